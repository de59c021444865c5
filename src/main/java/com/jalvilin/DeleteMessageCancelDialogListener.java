/*
 * Declines a message deletion: the click does nothing, and the dialog's own button handling closes
 * it with the message kept.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class DeleteMessageCancelDialogListener implements DialogInterface.OnClickListener {
	final MessageDetail detail;
	
	DeleteMessageCancelDialogListener(MessageDetail dt) {
		this.detail = dt;
	}

	public final void onClick(DialogInterface dialog, int id) {
	}
}
