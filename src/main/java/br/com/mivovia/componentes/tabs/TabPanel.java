package br.com.mivovia.componentes.tabs;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.FacesComponent;
import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;

/**
 * Panel of Tab children, of which only the selected one is shown. Its tab change listeners are kept
 * as the component's faces listeners, so broadcast hands them each TabChangeEvent.
 */
@FacesComponent(TabPanel.COMPONENT_TYPE)
public class TabPanel extends UIPanel implements TabChangeSource {

	public static final String COMPONENT_TYPE = "br.com.mivovia.componentes.tabs.TabPanel";

	private enum PropertyKeys {
		selected
	}

	public TabPanel() {
		setRendererType(TabPanelRenderer.RENDERER_TYPE);
	}

	/**
	 * Index of the selected tab among the Tab children; the first tab at the start.
	 */
	public int getSelected() {
		return (Integer) getStateHelper().eval(PropertyKeys.selected, 0);
	}

	public void setSelected(int selected) {
		getStateHelper().put(PropertyKeys.selected, selected);
	}

	public List<Tab> getTabs() {
		List<Tab> tabs = new ArrayList<Tab>();
		for (UIComponent child : getChildren()) {
			if (child instanceof Tab) {
				tabs.add((Tab) child);
			}
		}
		return tabs;
	}

	@Override
	public void addTabChangeListener(TabChangeListener listener) {
		addFacesListener(listener);
	}

	@Override
	public TabChangeListener[] getTabChangeListeners() {
		return (TabChangeListener[]) getFacesListeners(TabChangeListener.class);
	}

	@Override
	public void removeTabChangeListener(TabChangeListener listener) {
		removeFacesListener(listener);
	}
}
