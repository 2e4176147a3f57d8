/*
 * Facelets tag handler that registers a TabChangeListener on its parent, which must implement
 * TabChangeSource or the cast fails. The required listener attribute is first evaluated as a value
 * expression that yields a listener object. If that throws PropertyNotFoundException, the
 * attribute is treated as a method expression and wrapped in an anonymous listener. Child tags are
 * applied after registration.
 */
package br.com.mivovia.componentes.tabs;

import java.io.IOException;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.PropertyNotFoundException;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.view.facelets.ComponentHandler;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.TagAttribute;
import javax.faces.view.facelets.TagConfig;
import javax.faces.view.facelets.TagHandler;

public class TabChangeListenerHandler extends TagHandler {

	private TagAttribute listener;
	
	public TabChangeListenerHandler(TagConfig tagconfig) {
		super(tagconfig);
		listener = getRequiredAttribute("listener");
	}
	
	@Override
	public void apply(FaceletContext context, UIComponent parent) throws IOException {
		// Listeners are added only when the parent was just created, not each time an existing
		// parent passes through this handler.
		if (ComponentHandler.isNew(parent)) {
			TabChangeSource tabChangeSource = (TabChangeSource) parent;
			try {
				ValueExpression ve = listener.getValueExpression(context, TabChangeListener.class);

				TabChangeListener valueTabChangeListener = (TabChangeListener) ve.getValue(context.getFacesContext().getELContext());
				tabChangeSource.addTabChangeListener(valueTabChangeListener);
				
			} catch (PropertyNotFoundException pnfe) {
				// Not a listener instance: treat the attribute as a method expression, with or without the event argument
				MethodExpression me = listener.getMethodExpression(context, TabChangeListener.class, new Class[] {TabChangeEvent.class});
				try {
					me.getMethodInfo(context);
				} catch (ELException e) {
					me = listener.getMethodExpression(context, TabChangeListener.class, new Class[] {});
				}
				
				// Only the expression string and parameter types are kept; the listener rebuilds
				// the expression from the current FacesContext each time it fires.
				final String expressionString = me.getExpressionString();
				// The signature found above, with or without the event, is the one invoked.
				final Class<?>[] paramTypes = me.getMethodInfo(context).getParamTypes();
				
				tabChangeSource.addTabChangeListener(new TabChangeListener() {
					@Override
					public void processTabChange(TabChangeEvent event) {
						FacesContext fContext = FacesContext.getCurrentInstance();
						ELContext elContext = fContext.getELContext();
						ExpressionFactory factory = fContext.getApplication().getExpressionFactory();
						
						MethodExpression expr = factory.createMethodExpression(elContext, expressionString, Void.TYPE, paramTypes);
						// The event is passed only when the resolved method takes it; a method
						// with no parameters gets null as its argument array.
						expr.invoke(elContext, paramTypes.length == 0 ? null : new Object[] {event});
					}
				});

			}
		}
		
		nextHandler.apply(context, parent);
	}

}
