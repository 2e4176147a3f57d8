/*
 * Builds a Suggest from its Facelets tag the first time apply runs with isNew(parent) true. Tag
 * attributes are copied onto the new component before it gets an id, is added to the parent, and
 * has its initial state marked. The provider is resolved to an object right away, while value, and
 * non-literal disabled and rendered attributes, stay as expressions that are evaluated later.
 * Attributes left off the tag are not set, so the component's own defaults apply.
 */
package br.com.mivovia.componentes.suggest;

import com.sun.faces.facelets.tag.jsf.ComponentSupport;

import java.io.IOException;

import javax.faces.application.ProjectStage;
import javax.faces.component.UIComponent;
import javax.faces.component.UniqueIdVendor;
import javax.faces.context.FacesContext;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.ComponentHandler;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.TagAttribute;

public class SuggestHandler extends ComponentHandler{
       
    /**
     * Field initializers run after super(config) has stored the tag config; getRequiredAttribute
     * fails when the tag has no suggestProvider or value, and getAttribute yields null for an
     * absent attribute.
     */
    private TagAttribute suggestProvider = getRequiredAttribute("suggestProvider");
    private TagAttribute value = getRequiredAttribute("value");
    private TagAttribute id = getAttribute("id");
    private TagAttribute required = getAttribute("required");
    private TagAttribute ajax = getAttribute("ajax");
    private TagAttribute render = getAttribute("render");
    private TagAttribute maxlength = getAttribute("maxlength");
    private TagAttribute width = getAttribute("width");
    private TagAttribute minChars = getAttribute("minChars");
    private TagAttribute execute = getAttribute("execute");
    private TagAttribute disabled = getAttribute("disabled");
    private TagAttribute style = getAttribute("style");
    private TagAttribute styleClass = getAttribute("styleClass");
    private TagAttribute rendered = getAttribute("rendered");
    
    public SuggestHandler(ComponentConfig config) {
        super(config);
    }
    
    @Override
    public void apply(FaceletContext ctx, UIComponent parent) throws IOException {
        if(isNew(parent)){
            FacesContext facesContext = ctx.getFacesContext();
            // The component type and renderer type here match the ones Suggest and SuggestRenderer
            // register.
            Suggest suggest = (Suggest) facesContext.getApplication().createComponent(facesContext,
                    Suggest.COMPONENT_ID, SuggestRenderer.RENDERER_TYPE);
            this.setFaceletsAttributes(ctx, suggest);
            // In the Development project stage, the tag location is recorded so that errors can
            // point to the source tag.
            if(facesContext.getApplication().getProjectStage().equals(ProjectStage.Development)){
                suggest.getAttributes().put(UIComponent.VIEW_LOCATION_KEY, getTag().getLocation());
            }
            this.generateId(ctx, suggest, parent);
            this.onComponentCreated(ctx, suggest, parent);
            // The component is current in EL while nested handlers run, and it is popped
            // afterwards so outer expressions see the previous component again.
            suggest.pushComponentToEL(facesContext, null);
            this.applyNextHandler(ctx, suggest);
            suggest.popComponentFromEL(facesContext);
            ComponentSupport.addComponent(ctx, parent, suggest);
            // This comes last so that everything set above is part of the initial state, and only
            // later changes are tracked.
            suggest.markInitialState();
        }
    }
    
    /**
     * An explicit id wins; otherwise the nearest ancestor that implements UniqueIdVendor makes the
     * id, and when no such ancestor exists the view root does.
     */
    private void generateId(FaceletContext ctx, Suggest suggest, UIComponent parent) {
        FacesContext facesContext = ctx.getFacesContext();
        if (id != null) {
            suggest.setId(id.getValue(ctx));
        } else {
            // Looks for the closest ancestor able to generate unique ids
            UIComponent c = parent;
            while (c != null && !(c instanceof UniqueIdVendor)) {            
                c = c.getParent();
            }
            if (c != null) {
                suggest.setId(((UniqueIdVendor) c).createUniqueId(facesContext, null));
            } else {
                suggest.setId(facesContext.getViewRoot().createUniqueId());
            }
        }
    }
    
    private void setFaceletsAttributes(FaceletContext ctx, Suggest suggest) {
        // The provider expression is evaluated once at build time and the resulting object is
        // stored, so a later change to the bean property is not seen by this component.
        suggest.setSuggestProvider((SuggestProvider<?>) suggestProvider.getValueExpression(ctx, SuggestProvider.class).getValue(ctx.getFacesContext().getELContext()));
        // value stays an expression so it can be read when rendering and written back when the
        // model is updated.
        suggest.setValueExpression("value", value.getValueExpression(ctx, Object.class));
        if(required != null) suggest.setRequired(required.getBoolean(ctx));
        if(ajax != null) suggest.setAjax(ajax.getBoolean(ctx));
        if(render != null) suggest.setRender(render.getValue(ctx));
        // getInt parses the attribute as an int, and the same holds for width below.
        if(maxlength != null) suggest.setMaxlength(maxlength.getInt(ctx));
        if(style != null) suggest.setStyle(style.getValue(ctx));
        if(styleClass != null) suggest.setStyleClass(styleClass.getValue(ctx));
        if(width != null) suggest.setWidth(width.getInt(ctx));
        if(execute != null) suggest.setExecute(execute.getValue(ctx));
        if(minChars != null) suggest.setMinChars(minChars.getValue(ctx));
        // A literal is evaluated once into the state, while an expression is kept so it is
        // evaluated on each access; rendered below follows the same rule.
        if(disabled != null){
        	if (!disabled.isLiteral()) {
        		suggest.setValueExpression(Suggest.PropertyKeys.disabled.toString(), disabled.getValueExpression(ctx, Boolean.class));
            } else {
            	suggest.setDisabled(disabled.getBoolean(ctx));
            }
        }
        if(rendered != null){
            if (!rendered.isLiteral()) {
                suggest.setValueExpression("rendered", rendered.getValueExpression(ctx, Boolean.class));
            } else {
                suggest.setRendered(rendered.getBoolean(ctx));
            }
        }
    }
}
