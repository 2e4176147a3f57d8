/*
 * Writes the reCAPTCHA widget for a Recaptcha component. On the postback it copies the widget's
 * challenge and answer fields from the request into the component, where processValidators checks
 * them.
 */
package br.com.mivovia.componentes.recaptcha;

import java.io.IOException;
import java.util.Properties;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.FacesRenderer;
import javax.faces.render.Renderer;

import net.tanesha.recaptcha.ReCaptcha;
import net.tanesha.recaptcha.ReCaptchaFactory;

@FacesRenderer(componentFamily = Recaptcha.COMPONENT_FAMILY, rendererType = Recaptcha.RENDERER_TYPE)
public class RecaptchaRenderer extends Renderer {

	public static final String RENDERER_TYPE = "br.com.mivovia.componentes.recaptcha.RecaptchaRenderer";
	public static final String COMPONENT_FAMILY = "br.com.mivovia.componentes.recaptcha";

	@Override
	public void encodeBegin(FacesContext context, UIComponent component)
			throws IOException {
		super.encodeBegin(context, component);
		Recaptcha recaptchaComponent = (Recaptcha) component;
		// initKeys runs on each encode, so the keys are set before the widget HTML is built, and
		// the private key stored here is the one that processValidators later uses.
		recaptchaComponent.initKeys(context);
		ReCaptcha recaptcha = ReCaptchaFactory.newReCaptcha(
				recaptchaComponent.getPublicKey(),
				recaptchaComponent.getPrivateKey(), false);
		ResponseWriter writer = context.getResponseWriter();
		Properties properties = new Properties();
		// Theme and language are fixed for every widget, and null is passed as the error argument.
		properties.setProperty("theme", "clean");
		properties.setProperty("lang", "pt");
		writer.write(recaptcha.createRecaptchaHtml(null, properties));
	}

	@Override
	public void decode(FacesContext context, UIComponent component) {
		super.decode(context, component);
		// These field names must match what the widget posts; a missing field leaves null in the
		// component.
		String challenge = context.getExternalContext()
				.getRequestParameterMap().get("recaptcha_challenge_field");
		String response = context.getExternalContext()
				.getRequestParameterMap().get("recaptcha_response_field");
		Recaptcha recaptcha = (Recaptcha) component;
		recaptcha.setChallenge(challenge);
		recaptcha.setResponse(response);
	}

}
