package br.com.mivovia.exemplo;

import br.com.mivovia.componentes.column.DynamicColumnModel;

import java.util.Arrays;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@ManagedBean(name = "colunasBean")
@RequestScoped
public class ColunasBean {

	public List<Cidade> getLinhas() {
		return SuggestBean.CIDADES.subList(0, 3);
	}

	public List<DynamicColumnModel> getColunas() {
		return Arrays.asList(new DynamicColumnModel("Id", "#{linha.id}"),
				new DynamicColumnModel("#{colunasBean.tituloNome}", "#{linha.nome}"),
				new DynamicColumnModel("País", "Brasil"),
				new DynamicColumnModel("Marcação", "<b>#{linha.nome}</b>", true));
	}

	public String getTituloNome() {
		return "Nome";
	}

	public String getClasse() {
		return "coluna";
	}

	public List<DynamicColumnModel> getNenhuma() {
		return null;
	}
}
