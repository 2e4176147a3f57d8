/*
 * Composite input that splits a hyphen-separated UUID string into five child inputs for display
 * and joins their submitted values back with hyphens. The five UIInput fields must be set through
 * their setters before rendering or submission, because encodeBegin and getSubmittedValue call
 * them directly.
 */
package br.com.mivovia.componentes.uuid;

import java.io.IOException;

import javax.faces.component.FacesComponent;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIInput;
import javax.faces.component.UINamingContainer;
import javax.faces.context.FacesContext;

@FacesComponent("inputUUID")
public class InputUUID extends UIInput implements NamingContainer {
	
	private UIInput first = null;
	private UIInput second = null;
	private UIInput third = null;
	private UIInput fourth = null;
	private UIInput fifth = null;
	
	@Override
	public String getFamily() {
		return UINamingContainer.COMPONENT_FAMILY; // javax.faces.NamingContainer
	}
	
	@Override
	public void encodeBegin(FacesContext context) throws IOException {
		String uuid = (String) getValue();
		if (uuid != null) {
			String[] fields = uuid.split("-");
			// A value that splits into any other count, such as four groups, leaves the children
			// with the values they already hold.
			if (fields.length == 5) {
				first.setValue(fields[0]);
				second.setValue(fields[1]);
				third.setValue(fields[2]);
				fourth.setValue(fields[3]);
				fifth.setValue(fields[4]);
			}
		}
		
		super.encodeBegin(context);
	}

	/**
	 * Joins the five parts with hyphens: "a","b","c","d","e" becomes "a-b-c-d-e". A null part
	 * appears as the text null.
	 */
	@Override
	public Object getSubmittedValue() {
		return first.getSubmittedValue() + "-" +
			   second.getSubmittedValue() + "-" +
			   third.getSubmittedValue() + "-" +
			   fourth.getSubmittedValue() + "-" +
			   fifth.getSubmittedValue();
	}
	
	public UIInput getFirst() {
		return first;
	}
	
	public void setFirst(UIInput first) {
		this.first = first;
	}
	
	public UIInput getSecond() {
		return second;
	}
	
	public void setSecond(UIInput second) {
		this.second = second;
	}
	
	public UIInput getThird() {
		return third;
	}
	
	public void setThird(UIInput third) {
		this.third = third;
	}
	
	public UIInput getFourth() {
		return fourth;
	}
	
	public void setFourth(UIInput fourth) {
		this.fourth = fourth;
	}
	
	public UIInput getFifth() {
		return fifth;
	}
	
	public void setFifth(UIInput fifth) {
		this.fifth = fifth;
	}
	

	
}
