/*
 * Shared HTML element, attribute and event names that the renderers pass to the JSF response
 * writer, so each tag or attribute name is spelled in one place.
 */
package br.com.mivovia.componentes;

public interface HtmlConstants {
	
	String DIV_ELEMENT = "div";
	String SCRIPT_ELEMENT = "script";
	String UL_ELEMENT = "ul";
	String LI_ELEMENT = "li";
	String A_ELEMENT = "a";
	String PRE_ELEMENT = "pre";
	
	String ID_ATTR = "id";
	String STYLE_ATTR = "style";
	String CLASS_ATTR = "class";
	String HREF_ATTR = "href";
	String NAME_ATTR = "name";

	String ONCHANGE_EVENT = "onchange";
	String ONCLICK_EVENT = "onclick";
	String ONBLUR_EVENT = "onblur";

}
