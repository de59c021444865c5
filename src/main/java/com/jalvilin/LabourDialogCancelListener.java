/*
 * Dialog button listener for SearchLabourItem with an empty click handler; the stored activity
 * reference is not used.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class LabourDialogCancelListener implements DialogInterface.OnClickListener {
	final SearchLabourItem activity;

	LabourDialogCancelListener(SearchLabourItem labourItem) {
		activity = labourItem;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
