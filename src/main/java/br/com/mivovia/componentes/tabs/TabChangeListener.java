/*
 * Listener contract called by TabChangeEvent.processListener with the event being dispatched.
 */
package br.com.mivovia.componentes.tabs;

import javax.faces.event.FacesListener;

public interface TabChangeListener extends FacesListener {

	void processTabChange(TabChangeEvent event);
	
}
