/*
 * Holds a script string in the component's saved state and sends rendering to
 * ScriptGroupPanelRenderer, which writes that string inside a script element.
 */
package br.com.mivovia.componentes.panel;

import javax.faces.component.FacesComponent;
import javax.faces.component.html.HtmlPanelGroup;

/**
 * Painel que escreve um trecho de JavaScript no HTML.
 */
@FacesComponent(ScriptGroupPanel.COMPONENT_TYPE)
public class ScriptGroupPanel extends HtmlPanelGroup {
	
	private enum PropertyKeys {
		script
	}

	public static final String RENDERER_TYPE = "br.com.mivovia.componentes.panel.ScriptGroupPanelRenderer";
	public static final String COMPONENT_TYPE = "br.com.mivovia.componentes.panel.ScriptGroupPanel";

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}
	
	/**
	 * Returns null until setScript is called; because it reads with get rather than eval, a value
	 * expression bound to script is not evaluated here.
	 */
	public String getScript() {
		return (String) getStateHelper().get(PropertyKeys.script);
	}
	
	public void setScript(String script) {
		getStateHelper().put(PropertyKeys.script, script);
	}

}
