package br.com.mivovia.exemplo;

import br.com.mivovia.componentes.tabs.TabChangeEvent;
import br.com.mivovia.componentes.tabs.TabChangeListener;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/**
 * Records what each form of tabChangeListener was told.
 */
@ManagedBean(name = "abasBean")
@SessionScoped
public class AbasBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String objeto = "";
	private String metodo = "";
	private int contagem;

	public TabChangeListener getOuvinte() {
		return new TabChangeListener() {
			@Override
			public void processTabChange(TabChangeEvent event) {
				objeto = event.getOldTab().getTitle() + " -> " + event.getNewTab().getTitle();
			}
		};
	}

	public void mudou(TabChangeEvent event) {
		metodo = event.getOldTab().getTitle() + " -> " + event.getNewTab().getTitle();
	}

	public void contar() {
		contagem++;
	}

	public String getObjeto() {
		return objeto;
	}

	public String getMetodo() {
		return metodo;
	}

	public int getContagem() {
		return contagem;
	}
}
