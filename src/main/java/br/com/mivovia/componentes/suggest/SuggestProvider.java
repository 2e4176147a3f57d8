/*
 * Supplies a Suggest with matches for typed text and loads a chosen item by key.
 */
package br.com.mivovia.componentes.suggest;

import java.util.List;

public interface SuggestProvider<T> {
    public List<SuggestItem> getSuggestions(String src);
    public T load(Object key);
}
