/*
 * Dialog button listener for SearchPartsItems with an empty click handler; the stored activity
 * reference is never used.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class PartsDialogCancelListener implements DialogInterface.OnClickListener {
	final SearchPartsItems activity;

	PartsDialogCancelListener(SearchPartsItems searchpartsitems) {
		activity = searchpartsitems;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
