package br.com.mivovia.exemplo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResourceFilterIT {

	@Test
	public void servesTheJarsFilesAndAnswers404ForOthers() throws Exception {
		Pagina pagina = new Pagina();
		assertTrue(pagina.get("resources/br.com.mivovia.componentes.js/jquery.js").contains("jQuery JavaScript Library"));
		assertEquals(200, pagina.status);
		assertTrue(pagina.get("resources/br.com.mivovia.componentes.js/ace/mode-json.js").contains("ace/mode/json"));
		pagina.get("resources/br.com.mivovia.componentes.js/nada.js");
		assertEquals(404, pagina.status);
	}
}
