/*
 * Dialog click listener for a JSInterface dialog's neutral choice. Its empty onClick leaves every
 * field as it was.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class JsNeutralDialogListener implements DialogInterface.OnClickListener {

	final JSInterface jsInterface;

	JsNeutralDialogListener(JSInterface jsinterface2) {
		jsInterface = jsinterface2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
