package br.com.mivovia.exemplo;

import br.com.mivovia.componentes.suggest.SuggestItem;
import br.com.mivovia.componentes.suggest.SuggestProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/**
 * Suggests the cities of a fixed list whose name contains the text typed.
 */
@ManagedBean(name = "suggestBean")
@SessionScoped
public class SuggestBean implements SuggestProvider<Cidade>, Serializable {

	private static final long serialVersionUID = 1L;

	static final List<Cidade> CIDADES = Arrays.asList(new Cidade(1, "Curitiba"), new Cidade(2, "São Paulo"),
			new Cidade(3, "Santos"), new Cidade(4, "Porto Alegre"), new Cidade(5, "Salvador"));

	private Cidade cidade = CIDADES.get(0);

	@Override
	public List<SuggestItem> getSuggestions(String src) {
		List<SuggestItem> items = new ArrayList<SuggestItem>();
		for (Cidade c : CIDADES) {
			if (c.getNome().toLowerCase().contains(src.toLowerCase())) {
				items.add(new SuggestItem(c.getId(), c.getNome()));
			}
		}
		return items;
	}

	@Override
	public Cidade load(Object key) {
		for (Cidade c : CIDADES) {
			if (c.getId().equals(key)) {
				return c;
			}
		}
		return null;
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}
}
