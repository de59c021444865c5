package com.jalvilin;

import android.content.DialogInterface;

/**
 * Button handler with no action; clicking only closes the dialog.
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final MessageDetail detail;
	
	CancelDialogListener2(MessageDetail dt) {
		this.detail = dt;
	}

	public final void onClick(DialogInterface dialog, int id) {
	}
}
