/*
 * Dialog click listener holding a JSInterface. Pressing its button runs nothing beyond the
 * dialog's own handling.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class JsDismissDialogListener implements DialogInterface.OnClickListener {

	final JSInterface jsInterface;

	JsDismissDialogListener(JSInterface jsinterface) {
		jsInterface = jsinterface;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
