/*
 * Confirms ending an assignment from a web form. It marks the JSInterface and global state, sets
 * the report format to End_Assignment, calls endAssignment2 on the hosting FormActivity, then
 * finishes that activity.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

final class EndAssignmentDialogListener implements DialogInterface.OnClickListener {

	final JSInterface jsInterface;

	EndAssignmentDialogListener(JSInterface jsinterface) {
		jsInterface = jsinterface;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			jsInterface.pendingValue = "update";
			AppParameters.assignmentStatus = "update";
			// This replaces the "update" value set on the line above, so assignmentStatus ends up as
			// "ended".
			AppParameters.assignmentStatus = "ended";
			AppParameters.reportFormat = "End_Assignment";
			// jsInterface.context must be a FormActivity. If it is not, the cast throws
			// ClassCastException, which is caught and printed after the status fields have already
			// changed.
			FormActivity activity2 = (FormActivity) jsInterface.context;
			activity2.endAssignment2();
			((FormActivity) jsInterface.context).finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
