package br.com.mivovia.exemplo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TabsIT {

	private static String escolher(Pagina pagina, String aba) throws Exception {
		return pagina.ajax("abas.xhtml", "form:abas", "click", "form:abas", "form:abas", "form:abas_tab", aba);
	}

	@Test
	public void changingTabTellsEachFormOfListener() throws Exception {
		Pagina pagina = new Pagina();
		assertTrue(pagina.get("abas.xhtml").contains("Conteúdo da primeira aba"));
		String page = escolher(pagina, "1");
		assertTrue(page.contains("<update id=\"form:abas\">"));
		assertTrue(page.contains("Conteúdo da segunda aba"));
		assertTrue(page.contains("Objeto: First -&gt; Second; método: First -&gt; Second; contagem: 1"));
	}

	@Test
	public void choosingTheSelectedTabRecordsNothing() throws Exception {
		Pagina pagina = new Pagina();
		pagina.get("abas.xhtml");
		String page = escolher(pagina, "0");
		assertTrue(page.contains("Conteúdo da primeira aba"));
		assertTrue(page.contains("Objeto: ; método: ; contagem: 0"));
	}
}
