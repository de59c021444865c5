/*
 * Dialog button listener that, on click, has SearchLabourItem show its quantity dialog again.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class LabourDialogRetryListener implements DialogInterface.OnClickListener {
	final SearchLabourItem activity;

	LabourDialogRetryListener(SearchLabourItem labourItem) {
		activity = labourItem;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.showQuantityDialog();
	}
}
