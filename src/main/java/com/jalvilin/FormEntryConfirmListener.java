package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.jalvilin.worker.AppParameters;

/**
 * Confirm button for the form entry dialog. It saves any typed text, opens the chosen form and
 * closes the dialog.
 */
final class FormEntryConfirmListener implements View.OnClickListener {

	private final EditText editText;
	private final String formName;
	private final AlertDialog dialog;
	final JSInterface jsInterface;
	
	FormEntryConfirmListener(JSInterface jsinterface, EditText editTxt, String frmName,
			AlertDialog dlg) {
		jsInterface=jsinterface;
		editText = editTxt;
		formName = frmName;
		dialog = dlg;
	}

	@Override
	public final void onClick(View v) {

		try {
			// trim() never returns null, so only the empty check filters. When the field is blank,
			// currentFormName keeps its earlier value.
			if (editText.getText().toString().trim() != null
					&& !editText.getText().toString().trim()
							.equalsIgnoreCase("")) {
				AppParameters.currentFormName = editText.getText().toString().trim();
			}
			jsInterface.setForm(formName);
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
