package br.com.mivovia.exemplo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SuggestIT {

	private static final String LABEL = "form:cidade:suggestLabel";

	@Test
	public void searchGivesTheMatchingItemsOnly() throws Exception {
		Pagina pagina = new Pagina();
		String page = pagina.get("suggest.xhtml");
		assertTrue(page.contains("name=\"form:cidade:suggestId\" value=\"1\""));
		assertTrue(page.contains("name=\"" + LABEL + "\" autocomplete=\"off\" value=\"Curitiba\""));
		// After the suggest, #{component} is the form again while the view is built.
		assertTrue(page.contains("Formulário: form"));

		page = pagina.ajax("suggest.xhtml", LABEL, "autocompletesearch", "form:cidade", "form:cidade:source", LABEL, "sa");
		assertTrue(page.contains("<update id=\"form:cidade:source\">"));
		assertTrue(page.contains("return [{\"id\":3,\"label\":\"Santos\"},{\"id\":5,\"label\":\"Salvador\"}];"));
	}

	@Test
	public void selectionRendersTheSuggestsRenderIds() throws Exception {
		Pagina pagina = new Pagina();
		pagina.get("suggest.xhtml");
		String page = pagina.ajax("suggest.xhtml", LABEL, "autocompleteselect", "form:cidade", "", "form:cidade:suggestId", "4", LABEL, "Porto Alegre");
		assertTrue(page.contains("<update id=\"form:escolhida\"><![CDATA[<span id=\"form:escolhida\">4 Porto Alegre</span>"));
	}

	@Test
	public void postSetsTheChosenEntityAndEmptyGivesNull() throws Exception {
		Pagina pagina = new Pagina();
		pagina.get("suggest.xhtml");
		String page = pagina.post("suggest.xhtml", "form:cidade:suggestId", "2", LABEL, "São Paulo", "form:enviar", "Enviar");
		assertTrue(page.contains("<span id=\"form:escolhida\">2 São Paulo</span>"));
		page = pagina.post("suggest.xhtml", "form:cidade:suggestId", "", LABEL, "", "form:enviar", "Enviar");
		assertTrue(page.contains("<span id=\"form:escolhida\"> </span>"));
	}
}
