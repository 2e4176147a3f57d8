(function() {
	// Modes and workers load from this path, through ResourceFilter; Ace takes its mode and worker
	// paths from its own script's address unless they are set too.
	ace.config.set('basePath', '{{path}}');
	ace.config.set('modePath', '{{path}}');
	ace.config.set('workerPath', '{{path}}');
	var editor = ace.edit('{{editorClientId}}');
	editor.session.setMode('{{mode}}');
	// The form posts the editor's text through the hidden input.
	var input = document.getElementById('{{clientIdInput}}');
	editor.session.on('change', function() {
		input.value = editor.getValue();
	});
})();
