package br.com.mivovia.exemplo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FlashCopyIT {

	private static final String MENSAGEM = "<span id=\"mensagem\">Olá do flash</span>";

	/**
	 * Posts on flash.xhtml, which puts the message and redirects to flash-destino.xhtml, then reloads
	 * that page; answers whether the reload still read the message.
	 */
	private boolean reloadReads(String button) throws Exception {
		Pagina pagina = new Pagina();
		pagina.get("flash.xhtml");
		assertTrue(pagina.post("flash.xhtml", button, "x").contains(MENSAGEM));
		return pagina.get("flash-destino.xhtml").contains(MENSAGEM);
	}

	@Test
	public void flashCopyKeepsTheEntryForOneMoreRequest() throws Exception {
		assertTrue(reloadReads("form:comCopia"));
		assertFalse(reloadReads("form:semCopia"));
	}
}
