/*
 * Confirms starting an assignment. It records "started" in AppParameters and the JSInterface,
 * calls startAssignment2 on the hosting FormActivity, then finishes that activity.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

final class StartAssignmentDialogListener implements DialogInterface.OnClickListener {

	final JSInterface jsInterface;

	StartAssignmentDialogListener(JSInterface jsinterface) {
		jsInterface = jsinterface;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			AppParameters.assignmentStatus = "started";
			jsInterface.pendingValue = "started";
			// The context must be a FormActivity. If the cast fails, the exception is caught and
			// printed, and both "started" values stay set.
			FormActivity activity = (FormActivity) jsInterface.context;
			activity.startAssignment2();
			((FormActivity) jsInterface.context).finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
