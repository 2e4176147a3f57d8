package br.com.mivovia.exemplo;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "recaptchaBean")
@ViewScoped
public class RecaptchaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String texto;
	private String resultado;
	private int tentativas;

	public void enviar() {
		resultado = "sent";
	}

	/**
	 * Named by the recaptcha's triesListener: told of each wrong answer.
	 */
	public void contarTentativa() {
		tentativas++;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getResultado() {
		return resultado;
	}

	public int getTentativas() {
		return tentativas;
	}
}
