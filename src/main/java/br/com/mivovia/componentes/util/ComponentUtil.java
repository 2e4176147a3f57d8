package br.com.mivovia.componentes.util;

import java.util.Collection;

import javax.faces.component.UIComponent;
import javax.faces.component.UINamingContainer;
import javax.faces.context.FacesContext;
import javax.faces.context.PartialViewContext;

/**
 * Adds ids, resolved from a component as f:ajax resolves them, to a partial request.
 */
public class ComponentUtil {

    public void addToRender(PartialViewContext pvc, String ids, UIComponent component) {
        addResolved(pvc.getRenderIds(), ids, component);
    }

    public void addToExecute(PartialViewContext pvc, String ids, UIComponent component) {
        addResolved(pvc.getExecuteIds(), ids, component);
    }

    private void addResolved(Collection<String> clientIds, String ids, UIComponent component) {
        char separator = UINamingContainer.getSeparatorChar(FacesContext.getCurrentInstance());
        for (String id : ids.trim().split("\\s+")) {
            if (id.isEmpty()) {
                continue;
            }
            // An id that no component answers to is taken as a client id, without a leading separator.
            UIComponent resolved = component.findComponent(id);
            if (resolved != null) {
                clientIds.add(resolved.getClientId());
            } else {
                clientIds.add(id.charAt(0) == separator ? id.substring(1) : id);
            }
        }
    }
}
