package br.com.mivovia.componentes.ace;

import javax.faces.application.ResourceDependency;
import javax.faces.component.FacesComponent;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIInput;

/**
 * Ace editor: its value is shown in the editor and comes back through the AceInputHidden child,
 * whose id "inputId" is unique within each editor.
 */
@FacesComponent(Ace.COMPONENT_TYPE)
@ResourceDependency(library = "br.com.mivovia.componentes.js", name = "ace/ace.js", target = "head")
public class Ace extends UIInput implements NamingContainer {

	public static final String COMPONENT_TYPE = "br.com.mivovia.componentes.ace.Ace";
	public static final String COMPONENT_FAMILY = "br.com.mivovia.componentes.editor";

	private enum PropertyKeys {
		mode, style, styleClass
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return AceRenderer.RENDERER_TYPE;
	}

	public String getMode() {
		return (String) getStateHelper().eval(PropertyKeys.mode);
	}

	public void setMode(String mode) {
		getStateHelper().put(PropertyKeys.mode, mode);
	}

	public String getStyle() {
		return (String) getStateHelper().eval(PropertyKeys.style, "");
	}

	public void setStyle(String style) {
		getStateHelper().put(PropertyKeys.style, style);
	}

	public String getStyleClass() {
		return (String) getStateHelper().eval(PropertyKeys.styleClass, "");
	}

	public void setStyleClass(String styleClass) {
		getStateHelper().put(PropertyKeys.styleClass, styleClass);
	}
}
