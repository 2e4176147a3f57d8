/*
 * Event carrying the previously selected tab and the newly selected tab, raised against a
 * component and delivered by JSF to tab change listeners.
 */
package br.com.mivovia.componentes.tabs;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class TabChangeEvent extends FacesEvent {
	
	private static final long serialVersionUID = 1L;
	private Tab oldTab;
	private Tab newTab;
	
	public TabChangeEvent(UIComponent component, Tab oldTab, Tab newTab) {
		super(component);
		this.oldTab = oldTab;
		this.newTab = newTab;
	}
	
	/**
	 * Listeners of any other type are skipped, so the cast in processListener cannot fail.
	 */
	@Override
	public boolean isAppropriateListener(FacesListener listener) {
		return listener instanceof TabChangeListener;
	}
	
	@Override
	public void processListener(FacesListener listener) {
		((TabChangeListener) listener).processTabChange(this);
	}
	
	public Tab getOldTab() {
		return oldTab;
	}
	
	public Tab getNewTab() {
		return newTab;
	}

}
