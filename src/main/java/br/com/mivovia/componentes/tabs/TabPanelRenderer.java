package br.com.mivovia.componentes.tabs;

import br.com.mivovia.componentes.HtmlConstants;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.FacesRenderer;
import javax.faces.render.Renderer;

/**
 * Writes the tab headers as a list of links and the content of the selected tab only. A click on a
 * header posts the chosen tab's index over ajax, executing and rendering the panel.
 */
@FacesRenderer(componentFamily = "javax.faces.Panel", rendererType = TabPanelRenderer.RENDERER_TYPE)
public class TabPanelRenderer extends Renderer {

	public static final String RENDERER_TYPE = "br.com.mivovia.componentes.tabs.TabPanelRenderer";

	private static final String TAB_PARAM = "_tab";

	@Override
	public void decode(FacesContext context, UIComponent component) {
		TabPanel panel = (TabPanel) component;
		String chosen = context.getExternalContext().getRequestParameterMap().get(panel.getClientId() + TAB_PARAM);
		int selected = chosen == null ? panel.getSelected() : Integer.parseInt(chosen);
		// Choosing the tab that is already selected fires nothing.
		if (selected != panel.getSelected()) {
			List<Tab> tabs = panel.getTabs();
			panel.queueEvent(new TabChangeEvent(panel, tabs.get(panel.getSelected()), tabs.get(selected)));
			panel.setSelected(selected);
		}
	}

	@Override
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
		TabPanel panel = (TabPanel) component;
		String clientId = panel.getClientId();
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement(HtmlConstants.DIV_ELEMENT, panel);
		writer.writeAttribute(HtmlConstants.ID_ATTR, clientId, "clientId");
		writer.writeAttribute(HtmlConstants.CLASS_ATTR, "tab-panel", null);
		writer.startElement(HtmlConstants.UL_ELEMENT, null);
		List<Tab> tabs = panel.getTabs();
		for (int i = 0; i < tabs.size(); i++) {
			writer.startElement(HtmlConstants.LI_ELEMENT, null);
			if (i == panel.getSelected()) {
				writer.writeAttribute(HtmlConstants.CLASS_ATTR, "tab-selected", null);
			}
			writer.startElement(HtmlConstants.A_ELEMENT, null);
			writer.writeAttribute(HtmlConstants.HREF_ATTR, "#", null);
			writer.writeAttribute(HtmlConstants.ONCLICK_EVENT, "jsf.ajax.request(this, event, {'execute': '" + clientId
					+ "', 'render': '" + clientId + "', '" + clientId + TAB_PARAM + "': '" + i + "'}); return false;", null);
			writer.writeText(tabs.get(i).getTitle(), null);
			writer.endElement(HtmlConstants.A_ELEMENT);
			writer.endElement(HtmlConstants.LI_ELEMENT);
		}
		writer.endElement(HtmlConstants.UL_ELEMENT);
	}

	@Override
	public boolean getRendersChildren() {
		return true;
	}

	@Override
	public void encodeChildren(FacesContext context, UIComponent component) throws IOException {
		TabPanel panel = (TabPanel) component;
		List<Tab> tabs = panel.getTabs();
		if (panel.getSelected() < tabs.size()) {
			tabs.get(panel.getSelected()).encodeAll(context);
		}
	}

	@Override
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		context.getResponseWriter().endElement(HtmlConstants.DIV_ELEMENT);
	}
}
