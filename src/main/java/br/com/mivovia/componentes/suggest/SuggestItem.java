package br.com.mivovia.componentes.suggest;

/**
 * One suggestion of the autocomplete list: label is the text shown, id goes into the hidden field.
 */
public class SuggestItem {

    private final Integer id;
    private final String label;

    public SuggestItem(Integer id, String label) {
        this.id = id;
        this.label = label;
    }
}
