package br.com.mivovia.exemplo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The answer is checked by the verify stand-in of stubs/, which the build starts.
 */
public class RecaptchaIT {

	private static String responder(Pagina pagina, String resposta) throws Exception {
		return pagina.post("recaptcha.xhtml", "form:texto", "oi", "recaptcha_challenge_field", "Desafio",
				"recaptcha_response_field", resposta, "form:enviar", "Enviar");
	}

	@Test
	public void rightAnswerRunsTheAction() throws Exception {
		Pagina pagina = new Pagina();
		assertTrue(pagina.get("recaptcha.xhtml").contains("/challenge?k=chave-publica-exemplo"));
		String page = responder(pagina, " desafio ");
		assertTrue(page.contains("<span id=\"form:resultado\">sent</span>"));
		assertFalse(page.contains("Captcha inválido"));
	}

	@Test
	public void wrongAnswerStopsTheRequestAndCountsTheTry() throws Exception {
		Pagina pagina = new Pagina();
		pagina.get("recaptcha.xhtml");
		String page = responder(pagina, "errado");
		assertTrue(page.contains("Captcha inválido"));
		assertTrue(page.contains("<span id=\"form:resultado\"></span>"));
		assertTrue(page.contains("<span id=\"form:tentativas\">1</span>"));
	}
}
