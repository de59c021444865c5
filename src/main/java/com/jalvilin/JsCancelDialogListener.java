/*
 * Dialog click listener tied to a JSInterface. Its onClick takes no action, so a click changes no
 * app state.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class JsCancelDialogListener implements DialogInterface.OnClickListener {

	final JSInterface jsInterface;

	JsCancelDialogListener(JSInterface jsinterface) {
		jsInterface = jsinterface;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
