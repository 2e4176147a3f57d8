package br.com.mivovia.componentes.tabs;

import javax.faces.component.FacesComponent;
import javax.faces.component.UIPanel;

/**
 * One tab of a TabPanel: its title names the tab header, its children are the tab's content.
 */
@FacesComponent(Tab.COMPONENT_TYPE)
public class Tab extends UIPanel {

	public static final String COMPONENT_TYPE = "br.com.mivovia.componentes.tabs.Tab";

	private enum PropertyKeys {
		title
	}

	public String getTitle() {
		return (String) getStateHelper().eval(PropertyKeys.title);
	}

	public void setTitle(String title) {
		getStateHelper().put(PropertyKeys.title, title);
	}
}
