(function() {
	// Modes and workers load from this path, through ResourceFilter.
	ace.config.set('basePath', '{{path}}');
	var editor = ace.edit('{{editorClientId}}');
	editor.session.setMode('{{mode}}');
	// The form posts the editor's text through the hidden input.
	var input = document.getElementById('{{clientIdInput}}');
	editor.session.on('change', function() {
		input.value = editor.getValue();
	});
})();
