package br.com.mivovia.exemplo;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@ManagedBean(name = "uuidBean")
@SessionScoped
public class UuidBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String valor = "123e4567-e89b-12d3-a456-426614174000";

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
