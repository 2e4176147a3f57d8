/*
 * Renders a ScriptGroupPanel by putting one script element, holding the panel's script text, in
 * place of the group's children.
 */
package br.com.mivovia.componentes.panel;

import com.sun.faces.renderkit.html_basic.GroupRenderer;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.FacesRenderer;

@FacesRenderer(rendererType = ScriptGroupPanelRenderer.RENDERER_TYPE, componentFamily = UIPanel.COMPONENT_FAMILY)
public class ScriptGroupPanelRenderer extends GroupRenderer {
	
	public static final String RENDERER_TYPE = "br.com.mivovia.componentes.panel.ScriptGroupPanelRenderer";
	
	@Override
	public void encodeChildren(FacesContext context, UIComponent component)
			throws IOException {
		rendererParamsNotNull(context, component);
		// The script element is written only when shouldEncodeChildren allows it, and the panel's
		// own child components are never encoded by this method.
		if (!shouldEncodeChildren(component)) {
			return;
		}
		// The cast assumes a ScriptGroupPanel, so any other UIPanel given this renderer type would
		// throw ClassCastException.
		ScriptGroupPanel panel = (ScriptGroupPanel) component;
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("script", null);
		writer.writeText(panel.getScript(), null);
		writer.endElement("script");
	}

}
