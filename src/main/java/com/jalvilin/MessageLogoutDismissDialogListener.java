/*
 * Does nothing on click, so declining the logout leaves the user logged in; the dialog button
 * dismisses the dialog itself.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class MessageLogoutDismissDialogListener implements DialogInterface.OnClickListener {
	final MessageDetail detail;
	
	MessageLogoutDismissDialogListener(MessageDetail md) {
		this.detail = md;
	}
	
	public final void onClick(DialogInterface dialog, int id) {
	}
}
