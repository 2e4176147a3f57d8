/*
 * A component with no renderer that, when encoded, puts every current flash entry back into the
 * flash. Its children are never encoded: getRendersChildren returns true, and encodeAll neither
 * renders nor visits them.
 */
package br.com.mivovia.componentes.flash;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.faces.component.FacesComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.Flash;
import javax.faces.render.Renderer;

@FacesComponent("br.com.mivovia.componentes.flash.FlashCopy")
public class FlashCopy extends UIComponentBase {

	@Override
	public String getFamily() {
		return "br.com.mivovia.componentes.flash";
	}
	
	@Override
	public boolean getRendersChildren() {
		return true;
	}
	
	@Override
	protected Renderer getRenderer(FacesContext context) {
		// With no renderer and no renderer type, JSF performs no renderer lookup for this
		// component.
		return null;
	}
	
	@Override
	public String getRendererType() {
		return null;
	}
	
	@Override
	public void encodeAll(FacesContext context) throws IOException {
		if (context == null) {
         throw new NullPointerException();
     }
		if (!isRendered()) {
         return;
     }
		// Re-put every flash entry so it survives into the next request
		Flash flash = context.getExternalContext().getFlash();
		// The keys are copied first, so the puts in the loop do not touch the key view being
		// iterated.
		Set<String> keys = new HashSet<String>(flash.keySet());
		for (String key : keys) {
			flash.put(key, flash.get(key));
		}
	}
	
}
