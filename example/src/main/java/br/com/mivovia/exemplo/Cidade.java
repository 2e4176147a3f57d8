package br.com.mivovia.exemplo;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Entity chosen in the suggest example and listed in the dynamic columns example.
 */
@Entity
public class Cidade implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;
	private String nome;

	public Cidade(Integer id, String nome) {
		this.id = id;
		this.nome = nome;
	}

	public Integer getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	@Override
	public String toString() {
		return nome;
	}
}
