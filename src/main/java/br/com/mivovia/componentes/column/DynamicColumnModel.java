/*
 * Holds one table column's description for DynamicColumnsTagHandler: header text and cell value,
 * each either literal text or an EL expression, plus whether the cell output is escaped. It has no
 * setters.
 */
package br.com.mivovia.componentes.column;

import java.io.Serializable;

public final class DynamicColumnModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String header;
	private String value;
	private boolean escape;
	
	/**
	 * Escape defaults to false, so the cell value is written without HTML escaping.
	 */
	public DynamicColumnModel(String header, String value) {
		this(header, value, false);
	}
	
	public DynamicColumnModel(String header, String value, boolean escape) {
		this.header = header;
		this.value = value;
		this.escape = escape;
	}
	
	public String getHeader() {
		return header;
	}

	public String getValue() {
		return value;
	}

	public boolean isEscape() {
		return escape;
	}
	
}
