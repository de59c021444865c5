/*
 * Click handler for one entry in a form-picking dialog. It passes its form name to
 * JSInterface.setForm and then dismisses the dialog.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class FormSelectClickListener implements View.OnClickListener {

	private final String formName;
	private final AlertDialog dialog;
	final JSInterface jsInterface;
	
	FormSelectClickListener(JSInterface jsinterface, String frmName,AlertDialog alertDoalog) {
		jsInterface=jsinterface;
		formName = frmName;
		dialog = alertDoalog;
	}

	@Override
	public final void onClick(View v) {
		try {
			// setForm runs before dismiss, so if setForm throws, the dialog stays open.
			jsInterface.setForm(formName);
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
