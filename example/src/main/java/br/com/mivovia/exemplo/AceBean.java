package br.com.mivovia.exemplo;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@ManagedBean(name = "aceBean")
@SessionScoped
public class AceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String json = "{\"texto\": \"<b>negrito</b> & mais\"}";
	private String html = "<p>Olá</p>";

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}
}
