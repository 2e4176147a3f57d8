/*
 * Implemented by components that hold tab change listeners, which the tag handler adds to.
 */
package br.com.mivovia.componentes.tabs;

public interface TabChangeSource {
	
	void addTabChangeListener(TabChangeListener listener);
	
	TabChangeListener[] getTabChangeListeners();
	
	void removeTabChangeListener(TabChangeListener listener);

}
