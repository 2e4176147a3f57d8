package br.com.mivovia.exemplo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputUUIDIT {

	@Test
	public void splitsTheUuidAndJoinsThePostedParts() throws Exception {
		Pagina pagina = new Pagina();
		String page = pagina.get("uuid.xhtml");
		assertTrue(page.contains("name=\"form:uuid:first\" value=\"123e4567\""));
		assertTrue(page.contains("name=\"form:uuid:fifth\" value=\"426614174000\""));
		page = pagina.post("uuid.xhtml", "form:uuid:first", "aaaaaaaa", "form:uuid:second", "bbbb", "form:uuid:third", "cccc",
				"form:uuid:fourth", "dddd", "form:uuid:fifth", "eeeeeeeeeeee", "form:enviar", "Enviar");
		assertTrue(page.contains("<span id=\"form:valor\">aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee</span>"));
	}
}
