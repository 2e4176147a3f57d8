function {{initSourceFunctionName}}() {
	return {{suggestionsJSON}};
}
