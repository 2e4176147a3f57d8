package br.com.mivovia.exemplo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DynamicColumnsIT {

	@Test
	public void addsOneColumnPerModelAndNoneForNull() throws Exception {
		String page = new Pagina().get("colunas.xhtml");
		String cidades = page.substring(0, page.indexOf("id=\"vazia\""));
		// Headers in order, literal and EL, with the EL headerClass evaluated
		assertTrue(cidades.replaceAll("\\s", "").contains("<thclass=\"coluna\"scope=\"col\">Id</th><thclass=\"coluna\"scope=\"col\">Nome</th>"
				+ "<thclass=\"coluna\"scope=\"col\">País</th><thclass=\"coluna\"scope=\"col\">Marcação</th>"));
		// Each row's EL and literal values; escape true shows the markup as text
		assertTrue(cidades.replaceAll("\\s", "").contains("<td>2</td><td>SãoPaulo</td><td>Brasil</td><td>&lt;b&gt;SãoPaulo&lt;/b&gt;</td>"));
		String vazia = page.substring(page.indexOf("id=\"vazia\""));
		assertFalse(vazia.contains("<td") || vazia.contains("<th"));
	}
}
