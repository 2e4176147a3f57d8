jQuery(function($) {
	$('#{{suggestLabelClientIdEscaped}}').autocomplete({
		minLength: {{minLength}},
		source: function(request, response) {
			// The search re-renders the panel "source", whose script redefines {{initSourceFunctionName}}.
			jsf.ajax.request(document.getElementById('{{suggestLabelClientId}}'), {'type': 'autocompletesearch'}, {
				'execute': '{{suggestClientId}}',
				'render': '{{suggestClientId}}{{separatorChar}}source',
				'onevent': function(data) {
					if (data.status == 'success') {
						response({{initSourceFunctionName}}());
					}
				}
			});
		},
		select: function(event, ui) {
			$('#{{suggestIdClientIdEscaped}}').val(ui.item.id);
			$(this).val(ui.item.label);
			if ({{ajax}}) {
				jsf.ajax.request(this, {'type': 'autocompleteselect'}, {'execute': '{{suggestClientId}}'});
			}
			return false;
		}
	});
});
