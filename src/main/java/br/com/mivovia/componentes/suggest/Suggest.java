/*
 * Implements a JSF autocomplete input whose value is the object a SuggestProvider loads for the
 * key held in a hidden child with id "suggestId", while a text child with id "suggestLabel" shows
 * the typed or selected text. Both children are created and filled by SuggestRenderer, so the
 * lookups of these children return null until the first render has added them. Configurable
 * properties live in the StateHelper, with defaults supplied through eval. The suggestion list is
 * kept in a plain field: decode fills it from the provider, and the renderer reads it as JSON when
 * it writes the panel script.
 */
package br.com.mivovia.componentes.suggest;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import javax.faces.application.ResourceDependencies;
import javax.faces.application.ResourceDependency;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.FacesComponent;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

@FacesComponent(Suggest.COMPONENT_ID)
@ResourceDependencies({
    @ResourceDependency(library = "br.com.mivovia.componentes.css", name = "jquery-ui.css", target = "head"),
    @ResourceDependency(library = "br.com.mivovia.componentes.css", name = "suggest.css", target = "head"),
    @ResourceDependency(library = "br.com.mivovia.componentes.js", name = "jquery.js", target = "head"),
    @ResourceDependency(library = "br.com.mivovia.componentes.js", name = "jquery-ui.js", target = "head")
})
public class Suggest extends UIInput implements NamingContainer{
    
    // COMPONENT_ID is the type SuggestHandler passes to createComponent, and RENDERER_TYPE and
    // COMPONENT_FAMILY hold the same strings that SuggestRenderer registers under, so the two
    // classes are matched to each other.
    public static final String COMPONENT_ID = "br.com.mivovia.componentes.suggest.Suggest";
    public static final String COMPONENT_FAMILY = "br.com.mivovia.componentes.suggest";
    public static final String RENDERER_TYPE = "br.com.mivovia.componentes.suggest.SuggestRenderer";

    // This list is a plain field and not part of the saved state, so it only carries suggestions
    // from decode to encoding within the same request.
    private List<SuggestItem> suggestions;
    
    // Each name is a StateHelper key, and the disabled name is also the key under which
    // SuggestHandler stores a non-literal disabled expression, so eval can resolve that
    // expression.
    enum PropertyKeys{
        suggestProvider, suggestions, minChars, render, onkeyup, 
        maxlength, ajax, style, styleClass, width, execute, disabled
    }
    
    @Override
    public void setId(String id) {
        super.setId(id);
    }
    
    @Override
    public String getFamily() {
        return COMPONENT_FAMILY;
    }

    @Override
    public String getRendererType() {
        return RENDERER_TYPE;
    }
    
    // The hidden child supplies the submitted value, so conversion and validation run on the
    // selected key and not on the label text; before the children exist, this returns null.
    @Override
    public Object getSubmittedValue() {
        EditableValueHolder suggestId = getSuggestId();
        if (suggestId != null) return suggestId.getSubmittedValue();
        return null;
    }
    
    // The child is found by its local id, and each colon in its client id becomes two backslashes
    // followed by a colon, e.g. form:s:suggestLabel becomes form\\:s\\:suggestLabel.
    public String escapeClientId(String id) {
        return findComponent(id).getClientId().replace(":", "\\\\:");
    }
    
    @Override
    protected Object getConvertedValue(FacesContext context, Object newSubmittedValue)
            throws ConverterException {
        // An empty or missing key means nothing is selected; otherwise the key must be an integer
        // string, e.g. "42" gives load(42) on the provider.
        if (newSubmittedValue == null || newSubmittedValue.equals("")) return null;
        return getSuggestProvider().load(Integer.valueOf((String) newSubmittedValue));
    }    

    // A null list is serialized as an empty JSON array, "[]".
    public String getSuggestionsJson() {
        Gson gson = new Gson();
        if (suggestions != null) {
            return gson.toJson(suggestions);
        }
        return gson.toJson(Collections.emptyList());
    }

    // This holds the provider object that the handler resolved once from its expression, not the
    // expression itself.
    public SuggestProvider<?> getSuggestProvider() {
        return (SuggestProvider<?>) getStateHelper().get(PropertyKeys.suggestProvider);
    }
    public void setSuggestProvider(SuggestProvider<?> suggestProvider) {
        getStateHelper().put(PropertyKeys.suggestProvider, suggestProvider);
    }

    public List<SuggestItem> getSuggestions() {
		return suggestions;
	}
    public void setSuggestions(List<SuggestItem> suggestions) {
        this.suggestions = suggestions;
    }

    public String getMinChars() {
        // The default is "1", and the string is passed to the script as minLength.
        return (String) getStateHelper().eval(PropertyKeys.minChars, "1");
    }
    public void setMinChars(String minChars) {
        getStateHelper().put(PropertyKeys.minChars, minChars);
    }
	public UIInput getSuggestId() {
		return (UIInput) findComponent("suggestId");
	}

	public UIInput getSuggestLabel() {
		return (UIInput) findComponent("suggestLabel");
	}

	public Integer getMaxlength() {
        // The default is 255, which the renderer copies to the label's maxlength.
        return (Integer) getStateHelper().eval(PropertyKeys.maxlength, 255);
    }
    public void setMaxlength(Integer maxlength) {
        getStateHelper().put(PropertyKeys.maxlength, maxlength);
    }

    public String getOnkeyup() {
        return (String) getStateHelper().get(PropertyKeys.onkeyup);
    }
    public void setOnkeyup(String onkeyup) {
        getStateHelper().put(PropertyKeys.onkeyup, onkeyup);
    }

    public String getRender() {
        return (String) getStateHelper().eval(PropertyKeys.render, "");
    }
    public void setRender(String render) {
        getStateHelper().put(PropertyKeys.render, render);
    }

    public boolean isAjax() {
        return (boolean) getStateHelper().eval(PropertyKeys.ajax, false);
    }
    public void setAjax(boolean ajax) {
        getStateHelper().put(PropertyKeys.ajax, ajax);
    }

    public String getStyle() {
        return (String) getStateHelper().eval(PropertyKeys.style, "");
    }
    public void setStyle(String style) {
        getStateHelper().put(PropertyKeys.style, style);
    }
    
    public Integer getWidth() {
        // This has no default; null means the label gets no inline width.
        return (Integer) getStateHelper().eval(PropertyKeys.width);
    }
    public void setWidth(Integer width) {
        getStateHelper().put(PropertyKeys.width, width);
    }
    
    public boolean isDisabled() {
		// eval also resolves a value expression registered under "disabled", falling back to
		// false.
		return (boolean) getStateHelper().eval(PropertyKeys.disabled, false);
	}
    public void setDisabled(boolean disabled) {
		getStateHelper().put(PropertyKeys.disabled, disabled);
	}

    public String getStyleClass() {
        return (String) getStateHelper().eval(PropertyKeys.styleClass, "");
    }
    public void setStyleClass(String styleClass) {
        getStateHelper().put(PropertyKeys.styleClass, styleClass);
    }
    
    public String getExecute() {
        return (String) getStateHelper().eval(PropertyKeys.execute, "");
    }
    public void setExecute(String execute) {
        getStateHelper().put(PropertyKeys.execute, execute);
    }
}
