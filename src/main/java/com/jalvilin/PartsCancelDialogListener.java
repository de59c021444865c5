/*
 * Empty click handler for a parts dialog; the dialog button dismisses the dialog with no further
 * action.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class PartsCancelDialogListener implements DialogInterface.OnClickListener {
	final PartsActivity activity;
	
	PartsCancelDialogListener(PartsActivity partsActivity) {
		activity = partsActivity;
	}

	public final void onClick(DialogInterface dialog, int id) {
	}
}
