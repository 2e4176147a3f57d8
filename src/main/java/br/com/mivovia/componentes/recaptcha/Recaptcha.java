/*
 * Checks a reCAPTCHA answer during validation. RecaptchaRenderer.decode stores the challenge and
 * response from the request, and processValidators sends them to ReCaptchaImpl with the private
 * key and the client address. The keys are filled by initKeys, which the renderer calls while
 * encoding. All values are kept in the component's StateHelper. A failed check runs the optional
 * triesListener method, queues an error message, marks validation failed and jumps to rendering.
 */
package br.com.mivovia.componentes.recaptcha;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.FacesComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import net.tanesha.recaptcha.ReCaptchaImpl;
import net.tanesha.recaptcha.ReCaptchaResponse;

@FacesComponent(Recaptcha.COMPONENT_ID)
public class Recaptcha extends UIComponentBase {

	public static final String COMPONENT_ID = "br.com.mivovia.componentes.recaptcha.Recaptcha";

	public static final String RENDERER_TYPE = "br.com.mivovia.componentes.recaptcha.RecaptchaRenderer";
	public static final String COMPONENT_FAMILY = "br.com.mivovia.componentes.recaptcha";
	/**
	 * Names of context init parameters whose values, either literal keys or EL expressions,
	 * initKeys turns into the private and public keys.
	 */
	public static final String RECAPTCHA_PUBLIC_KEY_PARAM = "COMPONENTES.recaptchaPublicKey";
	public static final String RECAPTCHA_PRIVATE_KEY_PARAM = "COMPONENTES.recaptchaPrivateKey";

	private enum PropertyKeys {
		privateKey, publicKey, challenge, response, triesListener
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	@Override
	public void processValidators(FacesContext context) {
		// A null context is rejected, and an unrendered component skips the check entirely, so it
		// never fails validation here.
		if (context == null) {
			throw new NullPointerException();
		}
		if (!isRendered()) {
			return;
		}
		// The cast assumes a servlet request; the client address is sent with the answer to the
		// check.
		String remoteAddr = ((HttpServletRequest) context.getExternalContext()
				.getRequest()).getRemoteAddr();
		ReCaptchaImpl c = new ReCaptchaImpl();
		// The private key is the one stored by initKeys during encoding; processValidators does
		// not call initKeys itself.
		c.setPrivateKey(getPrivateKey());
		ReCaptchaResponse recaptchaResponse = c.checkAnswer(remoteAddr,
				getChallenge(), getResponse());
		if (!recaptchaResponse.isValid()) {
			if (getTriesListener() != null) {
				// triesListener holds the bare body of an expression, so a value such as
				// bean.countFailure becomes #{bean.countFailure}, which is invoked with no
				// arguments and whose result is ignored.
				String exprStr = "#{" + getTriesListener() + "}";
				ELContext elContext = context.getELContext();
				MethodExpression expr = context.getApplication()
						.getExpressionFactory()
						.createMethodExpression(elContext, exprStr, Void.class, new Class<?>[0]);
				expr.invoke(elContext, null);
			}
			// The message has no client id, so it is global; validationFailed with renderResponse
			// skips the update-model and invoke-application phases.
			context.addMessage(null, new FacesMessage("Captcha inválido"));
			context.validationFailed();
			context.renderResponse();
		}
	}

	public String getChallenge() {
		return (String) getStateHelper().get(PropertyKeys.challenge);
	}

	public void setChallenge(String challenge) {
		getStateHelper().put(PropertyKeys.challenge, challenge);
	}

	public String getResponse() {
		return (String) getStateHelper().get(PropertyKeys.response);
	}

	public void setResponse(String response) {
		getStateHelper().put(PropertyKeys.response, response);
	}

	/**
	 * The keys and triesListener are read with eval, so a value expression set on those attributes
	 * is evaluated, while challenge and response use get and hold only what decode stored.
	 */
	public String getPublicKey() {
		return (String) getStateHelper().eval(PropertyKeys.publicKey);
	}

	public void setPublicKey(String publicKey) {
		getStateHelper().put(PropertyKeys.publicKey, publicKey);
	}

	public String getPrivateKey() {
		return (String) getStateHelper().eval(PropertyKeys.privateKey);
	}

	public void setPrivateKey(String privateKey) {
		getStateHelper().put(PropertyKeys.privateKey, privateKey);
	}

	public String getTriesListener() {
		return (String) getStateHelper().eval(PropertyKeys.triesListener);
	}

	public void setTriesListener(String triesListener) {
		getStateHelper().put(PropertyKeys.triesListener, triesListener);
	}

	public void initKeys(FacesContext context) {
		String privateKeyParam = context.getExternalContext()
				.getInitParameter(RECAPTCHA_PRIVATE_KEY_PARAM);
		String publicKeyParam = context.getExternalContext().getInitParameter(
				RECAPTCHA_PUBLIC_KEY_PARAM);
		ELContext elContext = context.getELContext();
		ExpressionFactory exprFactory = context.getApplication()
				.getExpressionFactory();
		ValueExpression privateKeyExpr = exprFactory.createValueExpression(
				elContext, privateKeyParam, String.class);
		ValueExpression publicKeyExpr = exprFactory.createValueExpression(
				elContext, publicKeyParam, String.class);
		// A literal init parameter is stored as written, while a parameter such as #{config.key}
		// is evaluated now in the current EL context.
		if (privateKeyExpr.isLiteralText()) {
			setPrivateKey(privateKeyExpr.getExpressionString());
		} else {
			setPrivateKey((String) privateKeyExpr.getValue(elContext));
		}
		if (publicKeyExpr.isLiteralText()) {
			setPublicKey(publicKeyExpr.getExpressionString());
		} else {
			setPublicKey((String) publicKeyExpr.getValue(elContext));
		}
	}
}
