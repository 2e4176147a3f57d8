/*
 * Facelets tag handler that, only during render response, turns each DynamicColumnModel from the
 * required "columns" attribute into a UIColumn and adds it to the parent. Each column has a header
 * output and one value output. Every string goes through ELText.isLiteral: literal text is set
 * directly, and anything else is compiled into a ValueExpression against the current ELContext.
 * The optional headerClass and styleClass attributes are copied the same way onto every column
 * built.
 */
package br.com.mivovia.componentes.column;

import com.sun.faces.facelets.el.ELText;

import java.io.IOException;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.TagAttribute;
import javax.faces.view.facelets.TagConfig;
import javax.faces.view.facelets.TagHandler;

public class DynamicColumnsTagHandler extends TagHandler {

	private TagAttribute columns;
	private TagAttribute headerClass;
	private TagAttribute styleClass;
	
	public DynamicColumnsTagHandler(TagConfig config) {
		super(config);
		// getRequiredAttribute makes building the tag fail when "columns" is absent, while the two
		// class attributes may be null.
		columns = this.getRequiredAttribute("columns");
		headerClass = this.getAttribute("headerClass");
		styleClass = this.getAttribute("styleClass");
	}

	@Override
	public void apply(FaceletContext ctx, UIComponent parent) throws IOException {
		// Outside render response, the parent gets no columns from this tag.
		if (ctx.getFacesContext().getCurrentPhaseId() == PhaseId.RENDER_RESPONSE) {
			@SuppressWarnings("unchecked")
			Iterable<DynamicColumnModel> models = (Iterable<DynamicColumnModel>) columns.getObject(ctx, Iterable.class);
			// A null or empty iterable adds nothing.
			if (models != null) {
				for (DynamicColumnModel model : models) {
					UIColumn column = createColumn(model, ctx);
					parent.getChildren().add(column);
				}
			}
		}
		// Nested handlers always run, after the dynamic columns, so any children they append come
		// after those columns.
		nextHandler.apply(ctx, parent);
	}

	private UIColumn createColumn(DynamicColumnModel columnModel, FaceletContext ctx) {
		UIOutput header = createHeader(columnModel, ctx);
		UIOutput value = createValue(columnModel, ctx);
		UIColumn column = new UIColumn();
		column.setHeader(header);
		column.getChildren().add(value);
		if(headerClass != null) {
			// getValue gives the raw attribute text, not its result. "#{row.cls}" becomes an
			// expression evaluated when the column renders, while "odd" is stored as a plain
			// attribute.
			String headerClass = this.headerClass.getValue();
			if(!ELText.isLiteral(headerClass)) {
				column.setValueExpression("headerClass", createValueExpression(headerClass, ctx.getFacesContext()));
			} else {
				column.getAttributes().put("headerClass", headerClass);
			}
		}
		if(styleClass != null) {
			String styleClass = this.styleClass.getValue();
			if(!ELText.isLiteral(styleClass)) {
				column.setValueExpression("styleClass", createValueExpression(styleClass, ctx.getFacesContext()));
			} else {
				column.getAttributes().put("styleClass", styleClass);
			}
		}
		return column;
	}

	private UIOutput createValue(DynamicColumnModel columnModel, FaceletContext ctx) {
		HtmlOutputText value = new HtmlOutputText();
		// The model's flag controls escaping. With the two-argument model constructor it is false,
		// and markup in the value is written raw.
		value.setEscape(columnModel.isEscape());
		if(ELText.isLiteral(columnModel.getValue())) {
			value.setValue(columnModel.getValue());
		} else {
			value.setValueExpression("value", createValueExpression(columnModel.getValue(), ctx.getFacesContext()));
		}
		return value;
	}

	private UIOutput createHeader(DynamicColumnModel columnModel, FaceletContext ctx) {
		UIOutput header = new HtmlOutputText();
		if(ELText.isLiteral(columnModel.getHeader())) {
			header.setValue(columnModel.getHeader());
		} else {
			header.setValueExpression("value", createValueExpression(columnModel.getHeader(), ctx.getFacesContext()));
		}
		return header;
	}
	
	private ValueExpression createValueExpression(String expression, FacesContext facesContext) {
		ExpressionFactory factory = facesContext.getApplication().getExpressionFactory();
		ELContext elContext = facesContext.getELContext();
		// Expected type Object means the result is returned as evaluated, with no coercion.
		return factory.createValueExpression(elContext, expression, Object.class);
	}
	
}
