package br.com.mivovia.exemplo;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

@ManagedBean(name = "flashBean")
@RequestScoped
public class FlashBean {

	/**
	 * Puts a message into the flash and redirects to the page that shows it, with or without
	 * flashCopy.
	 */
	public String enviar(boolean copia) {
		FacesContext.getCurrentInstance().getExternalContext().getFlash().put("mensagem", "Olá do flash");
		return "flash-destino?faces-redirect=true&copia=" + copia;
	}
}
