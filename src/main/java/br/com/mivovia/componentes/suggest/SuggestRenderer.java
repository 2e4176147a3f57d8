/*
 * Renders a Suggest as a div that holds a hidden key input, a text label input and a script panel,
 * followed by a script built from a Mustache template. The first render creates the three
 * children, and every render copies the current value's label and @Id key into them before
 * encoding. During decode, an Ajax search raised by the label asks the provider for matches and
 * rebuilds the panel script, while a select event adds the component's render and execute targets
 * to the partial request. Both templates share a function name derived from the client id.
 */
package br.com.mivovia.componentes.suggest;

import br.com.mivovia.componentes.panel.ScriptGroupPanel;
import br.com.mivovia.componentes.panel.ScriptGroupPanelRenderer;
import br.com.mivovia.componentes.reflection.Reflection;
import br.com.mivovia.componentes.util.ComponentUtil;

import com.samskivert.mustache.Mustache;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.UINamingContainer;
import javax.faces.component.html.HtmlInputHidden;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.FacesContext;
import javax.faces.context.PartialViewContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.FacesRenderer;
import javax.faces.render.Renderer;
import javax.persistence.Entity;
import javax.persistence.Id;

@FacesRenderer(componentFamily=SuggestRenderer.COMPONENT_FAMILY,
    rendererType=SuggestRenderer.RENDERER_TYPE)
public class SuggestRenderer extends Renderer{
    
    public static final String RENDERER_TYPE = "br.com.mivovia.componentes.suggest.SuggestRenderer";
    public static final String COMPONENT_FAMILY = "br.com.mivovia.componentes.suggest";
    
    /**
     * Returning true makes JSF call encodeChildren here instead of encoding each child by itself.
     */
    @Override
    public boolean getRendersChildren() {
        return true;
    }
    
    @Override
    public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
        super.encodeBegin(context, component);
        Suggest suggest = (Suggest) component;
        ResponseWriter writer = context.getResponseWriter();
        writer.startElement("div", suggest);
        writer.writeAttribute("id", suggest.getClientId(), "clientId");
        writer.writeAttribute("style", suggest.getStyle(), "style");
        writer.writeAttribute("class", suggest.getStyleClass(), "styleClass");
    }
    
    @Override
    public void encodeChildren(FacesContext context, UIComponent component)
            throws IOException {
    	
        if(context == null || component == null) throw new NullPointerException();
		
        Suggest suggest = (Suggest) component;
        
        // The children are created only when there are none, and the order matters: the label's
        // onkeyup needs the hidden input's client id, and the panel script needs the label, so
        // each one must already be added when the next is built.
        if(component.getChildCount() == 0){
            
            suggest.getChildren().add(createSuggestId(context, suggest));
            suggest.getChildren().add(createSuggestLabel(context, suggest));
            suggest.getChildren().add(createPanelGroup(context, suggest));
        }
        
        // This must run before the loop so the children hold the current value's text and key when
        // they are encoded.
        loadInputValues(suggest);
    	
        Iterator<UIComponent> kids = component.getChildren().iterator();
        
        while(kids.hasNext()){
            
            UIComponent kid = kids.next();
            
            // The label's flags are copied again on every render, so changes to the Suggest, e.g.
            // an evaluated disabled expression, reach it; with no value, stale label text is
            // cleared.
            if(kid.equals(suggest.getSuggestLabel())){
                HtmlInputText suggestLabel = (HtmlInputText) kid;
                suggestLabel.setImmediate(suggest.isImmediate());
                suggestLabel.setRendered(suggest.isRendered());
                suggestLabel.setRequired(suggest.isRequired());
                suggestLabel.setDisabled(suggest.isDisabled());
                suggestLabel.setStyleClass("suggest-background");
                if (suggest.getValue() == null) {
                    suggestLabel.setValue(null);
                }
            } else if (kid.equals(suggest.getSuggestId())) {
                // With no value, the hidden key is also cleared, so no earlier selection is posted
                // back.
                HtmlInputHidden suggestId = (HtmlInputHidden) kid;                
                if (suggest.getValue() == null) {
                    suggestId.setValue(null);
                }
            }
            kid.encodeAll(context);
        } 
    }

    @Override
    public void encodeEnd(FacesContext context, UIComponent component)
    		throws IOException {
    	super.encodeEnd(context, component);
    	ResponseWriter writer = context.getResponseWriter();
        // The script is written after the children and inside the div, so the elements it refers
        // to precede it in the markup.
        writer.startElement("script", null);
        writer.writeText(createAutocompleteScript(context, (Suggest) component), null);
        writer.endElement("script");
        writer.endElement("div");
    }

	private ScriptGroupPanel createPanelGroup(FacesContext context, Suggest suggest) {
        
        ScriptGroupPanel panel = (ScriptGroupPanel) context.getApplication()
            .createComponent(context, ScriptGroupPanel.COMPONENT_TYPE,
                    ScriptGroupPanelRenderer.RENDERER_TYPE);
        panel.setScript(createPanelScript(context, suggest));
        panel.setLayout("block");
        // decode finds this panel again by the id "source" to replace its script after a search.
        panel.setId("source");
        panel.setStyleClass("suggest-panel-hidden");
        return panel;
    }
    
    /**
     * The current suggestions JSON is written into the initSource template; escapeHTML(false)
     * leaves the JSON quotes intact, and an IOException is wrapped in a FacesException.
     */
    private String createPanelScript(FacesContext context, Suggest suggest) {
        
        Map<String, String> params = new HashMap<>();
        params.put("initSourceFunctionName", this.getInitSourceFunctionName(suggest));
        params.put("suggestionsJSON", suggest.getSuggestionsJson());
        params.put("suggestLabelClientIdEscaped", suggest.escapeClientId(suggest.getSuggestLabel().getId()));
        try (InputStreamReader text = new InputStreamReader(getClass().getResourceAsStream("/templates/componentes/suggest/initSource.js"))) {
            return Mustache.compiler().escapeHTML(false).compile(text).execute(params);
        } catch (IOException e) {
            throw new FacesException(e);
        }
    }
    
    private String getInitSourceFunctionName(Suggest suggest){
        // Colons are removed from the client id, e.g. form:city gives "formcityinitSource", and
        // both templates receive this same name.
        return suggest.getClientId().replace(":", "") + "initSource";
    }
    
	private String createAutocompleteScript(FacesContext context,
			Suggest suggest) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("initSourceFunctionName", this.getInitSourceFunctionName(suggest));
        params.put("separatorChar", String.valueOf(UINamingContainer.getSeparatorChar(context)));
        params.put("suggestLabelClientIdEscaped", suggest.escapeClientId(suggest.getSuggestLabel().getId()));
        params.put("suggestClientId", suggest.getClientId());
		params.put("suggestLabelClientId", suggest.getSuggestLabel().getClientId());
        params.put("minLength", suggest.getMinChars());
		params.put("suggestIdClientIdEscaped", suggest.escapeClientId(suggest.getSuggestId().getId()));
        params.put("ajax", String.valueOf(suggest.isAjax()));
        try (InputStreamReader text = new InputStreamReader(getClass().getResourceAsStream("/templates/componentes/suggest/suggest.js"))) {
            return Mustache.compiler().escapeHTML(false).compile(text).execute(params);
        }
	}


	/**
     * @param suggest componente cujo valor preenche os campos do suggest
     */
    private void loadInputValues(Suggest suggest) throws IOException {
        Object value = suggest.getValue();
    	if (value != null) {
            Reflection reflection = new Reflection(value.getClass());
    		if (reflection.isAnnotationPresent(Entity.class)) {
    			suggest.getSuggestLabel().setValue(value.toString());
    			try {
                    suggest.getSuggestId().setValue(reflection.getPropertyAnnotatedWith(Id.class, value));
    			} catch (ReflectiveOperationException e) {
    				// Reflection failures are rethrown as IOException so they pass through the
    				// encode methods' signatures.
    				throw new IOException(e);
    			}
    		}
    	}
    }
    
    @Override
    public void decode(FacesContext context, UIComponent component) {
        super.decode(context, component);
        Map<String,String> requestParameters = context.getExternalContext().getRequestParameterMap();
        Suggest suggest = (Suggest) component;
        UIInput suggestLabel = suggest.getSuggestLabel();
        String event = requestParameters.get("javax.faces.partial.event");
        String source = requestParameters.get("javax.faces.source");
        // Only requests whose Ajax source is the label are handled; other submits fall through to
        // the usual UIInput decoding of the children.
        if (suggestLabel.getClientId().equals(source)) {
            if ("autocompletesearch".equals(event)) {
                if (suggest.getSuggestProvider() == null) {
                    throw new IllegalArgumentException("Suggest provider não encontrado para o suggest "+suggest.getClientId()); 
                }                
                // The raw text submitted in the label is the search term passed to the provider.
                suggest.setSuggestions(suggest.getSuggestProvider().getSuggestions((String) suggestLabel.getSubmittedValue()));                
                ScriptGroupPanel panel = (ScriptGroupPanel) suggest.findComponent("source");
                panel.setScript(createPanelScript(context, suggest));
                // renderResponse skips the remaining phases, so a search request does not validate
                // or update the model and only renders the new suggestions.
                context.renderResponse();
            } else if ("autocompleteselect".equals(event)) {
                PartialViewContext pvc = context.getPartialViewContext();
                ComponentUtil componentUtil = new ComponentUtil();
                // The component's render and execute strings are passed to ComponentUtil along
                // with the partial view context, so a selection can refresh or process other
                // components.
                componentUtil.addToRender(pvc, suggest.getRender(), suggest);
                componentUtil.addToExecute(pvc, suggest.getExecute(), suggest);
            }
        }
    }

    
    private UIInput createSuggestLabel(FacesContext context, Suggest suggest) {
    	HtmlInputText input = (HtmlInputText) context.getApplication()
            .createComponent(context, HtmlInputText.COMPONENT_TYPE, "javax.faces.Text");
    	input.setId("suggestLabel");
    	input.setImmediate(suggest.isImmediate());
    	input.setRendered(suggest.isRendered());
    	input.setAutocomplete("off");
    	input.setRequired(suggest.isRequired());
        input.setDisabled(suggest.isDisabled());
    	// Width is given in pixels, e.g. 200 gives "width: 200px".
    	if (suggest.getWidth() != null)
    		input.setStyle("width: " + suggest.getWidth() + "px");
        // When the label is emptied, the script blanks the hidden key and sends an Ajax request
        // executing this Suggest; the empty key then converts to a null value.
        input.setOnkeyup("if (this.value == '') {" +
        		"document.getElementById('" + suggest.getSuggestId().getClientId() + "').value = '';" +
        		" jsf.ajax.request(this, {'type': 'keyup'}, {'execute': '"+suggest.getClientId()+"'});" +
        		" }");
        input.setMaxlength(suggest.getMaxlength());
    	return input;
    }
    
    /**
     * The hidden input carries the selected item's key, which getSubmittedValue reads and
     * getConvertedValue passes to the provider.
     */
    private UIInput createSuggestId(FacesContext context, Suggest suggest) {
        
        HtmlInputHidden input = (HtmlInputHidden) context.getApplication()
            .createComponent(context, HtmlInputHidden.COMPONENT_TYPE, "javax.faces.Hidden");
        input.setId("suggestId");
        input.setImmediate(suggest.isImmediate());
        input.setRendered(suggest.isRendered());
        return input;
    }
}
