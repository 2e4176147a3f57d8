package br.com.mivovia.exemplo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AceIT {

	@Test
	public void rendersTheEditorsAndPostsTheHiddenInputToTheBean() throws Exception {
		Pagina pagina = new Pagina();
		String page = pagina.get("ace.xhtml");
		assertTrue(page.contains("<pre id=\"form:json\" style=\"height: 100px; width: 500px\" class=\"ace-editor json\">"
				+ "{&quot;texto&quot;: &quot;&lt;b&gt;negrito&lt;/b&gt; &amp; mais&quot;}</pre>"));
		assertTrue(page.contains("<input id=\"form:json:inputId\" type=\"hidden\" name=\"form:json:inputId\""));
		assertTrue(page.contains("ace.config.set('modePath', '/resources/br.com.mivovia.componentes.js/ace');"));
		assertTrue(page.contains("ace.edit('form:json');\n\teditor.session.setMode('ace/mode/json');"));
		assertTrue(page.contains("ace.edit('form:html');\n\teditor.session.setMode('ace/mode/html');"));
		assertTrue(page.contains("src=\"/javax.faces.resource/ace/ace.js.xhtml"));

		page = pagina.post("ace.xhtml", "form:json:inputId", "{\"novo\": 1}", "form:html:inputId", "<i>novo</i>", "form:enviar", "Enviar");
		assertTrue(page.contains("<span id=\"form:valorJson\">{\"novo\": 1}</span>"));
		assertTrue(page.contains("<span id=\"form:valorHtml\">&lt;i&gt;novo&lt;/i&gt;</span>"));
	}
}
