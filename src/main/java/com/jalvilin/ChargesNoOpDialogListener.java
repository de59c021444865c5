/*
 * Dialog click listener whose onClick ignores the press; it keeps a reference to ChargesActivity
 * but never reads it.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class ChargesNoOpDialogListener implements android.content.DialogInterface.OnClickListener {
	final ChargesActivity activity;

	ChargesNoOpDialogListener(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	public final void onClick(DialogInterface dialog, int id) {
	}
}
