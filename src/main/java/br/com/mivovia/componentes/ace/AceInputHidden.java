/*
 * A hidden input that forwards its decoded value to an Ace editor component whenever a submitted
 * value is set. The editor's client id is kept in component state, so it survives between
 * requests. The editor is found with an absolute search from the view root.
 */
package br.com.mivovia.componentes.ace;

import javax.faces.component.FacesComponent;
import javax.faces.component.UINamingContainer;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.context.FacesContext;

@FacesComponent("br.com.mivovia.componentes.ace.AceInputHidden")
public class AceInputHidden extends HtmlInputHidden {

	@Override
	public void setSubmittedValue(Object submittedValue) {
		super.setSubmittedValue(submittedValue);
		FacesContext context = FacesContext.getCurrentInstance();
		// Prefixing the separator character makes findComponent treat the stored client id as
		// absolute from the view root, not relative to this input.
		Ace aceEditor = (Ace) context.getViewRoot().findComponent(
				UINamingContainer.getSeparatorChar(context) + getIdAceEditor());
		aceEditor.setSubmittedValue(getSubmittedValue());
	}
	
	public String getIdAceEditor() {
		return (String) getStateHelper().get("idAceEditor");
	}

	public void setIdAceEditor(String idAceEditor) {
		getStateHelper().put("idAceEditor", idAceEditor);
	}
}
