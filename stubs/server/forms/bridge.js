/*
 * Part of the stand-in server's forms: the page side of the app's form bridge, inlined by FormOperations into
 * every form page it serves. Fields are the elements with a name; the entry's XML is <FormData> with one element
 * per field. The app calls ApplyCssFontstyleBasedOnPhone, CheckFormEditing, generateXML, SetInOutTime,
 * SetJobPicturebasebit, SetAjaxResultValue, StartJob and EndJob; the page calls window.Android.
 */
var formEdited = false;

function formFields() {
	return document.querySelectorAll('input[name], select[name], textarea[name]');
}

function escapeXml(text) {
	return String(text).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
}

function hasOption(select, value) {
	for (var i = 0; i < select.options.length; i++) {
		if (select.options[i].value == value) {
			return true;
		}
	}
	return false;
}

function setField(name, value) {
	var field = document.getElementsByName(name)[0];
	if (field && field.tagName == 'SELECT' && value && !hasOption(field, value)) {
		field.add(new Option(value, value));
	}
	if (field) {
		field.value = value;
	}
	var preview = document.getElementById(name + '_preview');
	if (preview && value) {
		preview.src = 'data:image/jpeg;base64,' + value;
	}
}

function ApplyCssFontstyleBasedOnPhone(font) {
	document.body.style.fontFamily = font;
}

function CheckFormEditing() {
	Android.isFormEditted(formEdited);
}

function generateXML() {
	var xml = '<FormData>';
	var fields = formFields();
	for (var i = 0; i < fields.length; i++) {
		xml += '<' + fields[i].name + '>' + escapeXml(fields[i].value) + '</' + fields[i].name + '>';
	}
	Android.showToast(xml + '</FormData>');
}

function SetInOutTime(times) {
	var parts = times.split('|');
	setField('Job_Start', parts[0]);
	setField('Job_End', parts.length > 1 ? parts[1] : '');
}

function SetJobPicturebasebit(data) {
	if (data) {
		setField('Picture', data);
		formEdited = true;
	}
}

function SetAjaxResultValue(encoded) {
	if (window.onAjaxResult) {
		onAjaxResult(decodeURIComponent(encoded.replace(/\+/g, ' ')));
	}
}

function StartJob() {
	setField('Job_Start', Android.getCurrentTime());
	formEdited = true;
}

function EndJob() {
	setField('Job_End', Android.getCurrentTime());
	formEdited = true;
}

function useLocation() {
	setField('Latitude', Android.getLat());
	setField('Longitude', Android.getLng());
	formEdited = true;
}

(function () {
	var fields = formFields();
	for (var i = 0; i < fields.length; i++) {
		fields[i].addEventListener('change', function () { formEdited = true; });
		fields[i].addEventListener('input', function () { formEdited = true; });
	}
	if (!window.Android) {
		return;
	}
	var saved = Android.GeneratedXML();
	if (saved) {
		var root = new DOMParser().parseFromString(saved, 'text/xml').documentElement;
		for (var node = root.firstElementChild; node; node = node.nextElementSibling) {
			setField(node.nodeName, node.textContent);
		}
	}
})();
