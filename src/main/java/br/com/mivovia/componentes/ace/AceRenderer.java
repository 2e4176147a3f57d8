/*
 * Renders an Ace component in three steps. encodeBegin writes a pre element holding the
 * HTML-escaped value. encodeChildren creates, on first render only, a hidden AceInputHidden child
 * bound to the same value expression and encodes it. encodeEnd fills the init.js Mustache template
 * with the editor id, mode, script path and hidden input id, and writes it inside a script
 * element. On submit, the hidden input's value flows back to the editor through
 * AceInputHidden.setSubmittedValue.
 */
package br.com.mivovia.componentes.ace;

import br.com.mivovia.componentes.HtmlConstants;

import com.samskivert.mustache.Mustache;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.UINamingContainer;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.FacesRenderer;
import javax.faces.render.Renderer;

import org.apache.commons.lang3.StringEscapeUtils;

@FacesRenderer(componentFamily = "br.com.mivovia.componentes.editor", rendererType = AceRenderer.RENDERER_TYPE)
public class AceRenderer extends Renderer {
	
	/**
	 * This is the local id given to the hidden child input, and it is also used to build the
	 * client id handed to the script.
	 */
	private static final String ID_INPUT = "inputId";
	
	public static final String RENDERER_TYPE = "br.com.mivovia.componentes.ace.aceRenderer";

	@Override
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
		super.encodeBegin(context, component);
		Ace editor = (Ace) component;
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement(HtmlConstants.PRE_ELEMENT, editor);
		writer.writeAttribute(HtmlConstants.ID_ATTR, editor.getClientId(), "clientId");
		writer.writeAttribute(HtmlConstants.STYLE_ATTR, editor.getStyle(), "style");
		writer.writeAttribute(HtmlConstants.CLASS_ATTR, "ace-editor " + editor.getStyleClass(), "styleClass");
		String value = (String) editor.getValue();
		if(value != null && !value.isEmpty()) {
			// Escaping makes markup in the value show as text inside the pre instead of being
			// parsed by the browser.
			writer.write(StringEscapeUtils.escapeHtml4(value));
		}
		writer.endElement(HtmlConstants.PRE_ELEMENT);
	}
	
	private String getClientIdInput(FacesContext context, Ace editor) {
		// For example, an editor client id "form:code" with the ':' separator gives
		// "form:code:inputId", passed to the template as clientIdInput.
		return editor.getClientId() + UINamingContainer.getSeparatorChar(context) + ID_INPUT;
	}
	
	@Override
	public boolean getRendersChildren() {
		// Returning true makes JSF call encodeChildren below instead of encoding the children
		// itself.
		return true;
	}
	
	@Override
	public void encodeChildren(FacesContext context, UIComponent component) throws IOException {
		if (context == null || component == null) {
         throw new NullPointerException();
     }
		Ace editor = (Ace) component;
		// The input is created only once. Later renders reuse child 0 and cast it, so the hidden
		// input must stay the first child.
		if(editor.getChildCount() == 0) {
			editor.getChildren().add(createValueInput(context, editor));
		}
		UIInput input = (UIInput) editor.getChildren().get(0);
		// The binding is re-copied on every render, so the hidden input reads and submits through
		// the same value expression as the editor.
		input.setValueExpression("value", editor.getValueExpression("value"));
		input.encodeAll(context);
	}

	private UIInput createValueInput(FacesContext context, Ace editor) {
		AceInputHidden input = (AceInputHidden) context.getApplication().createComponent(context, 
				"br.com.mivovia.componentes.ace.AceInputHidden", "javax.faces.Hidden");
		input.setId(ID_INPUT);
		// The stored editor client id is what setSubmittedValue later uses to find this editor.
		input.setIdAceEditor(editor.getClientId());
		input.setRendered(editor.isRendered());
		return input;
	}
	
	@Override
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		Ace editor = (Ace) component;
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement(HtmlConstants.SCRIPT_ELEMENT, editor);
		try (InputStreamReader text = new InputStreamReader(getClass().getResourceAsStream("/templates/componentes/ace/init.js"))) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("editorClientId", editor.getClientId());
			params.put("mode", getEditorMode(editor.getMode()));
			// The URL falls under a prefix that ResourceFilter maps, so the Ace scripts are served
			// from META-INF on the classpath.
			String path = context.getExternalContext().getRequestContextPath() + "/resources/br.com.mivovia.componentes.js/ace";
			params.put("path", path);
			params.put("clientIdInput", getClientIdInput(context, editor));
			String js = Mustache.compiler()
					.escapeHTML(false)
					.compile(text)
					.execute(params);
			writer.write(js);
		}
		writer.endElement(HtmlConstants.SCRIPT_ELEMENT);
	}
	
	private String getEditorMode(String mode) {
		// Only the exact value "json" selects JSON mode. Anything else, including null or empty,
		// falls back to HTML mode.
		if(mode != null && !mode.isEmpty() && mode.equals("json")) {
			return "ace/mode/json";
		} else {
			return "ace/mode/html";
		}
	}
	
}
