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
		assertTrue(pagina.get("resources/br.com.mivovia.componentes.js/ace/worker-json.js").contains("ace/mode/json_worker"));
		// A worker's script runs only when it comes with a script type.
		assertEquals("application/javascript", pagina.contentType);
		pagina.get("resources/br.com.mivovia.componentes.js/nada.js");
		assertEquals(404, pagina.status);
	}
}
