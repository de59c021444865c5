/*
 * Asks the user to confirm rejecting the job by showing the activity's reject popup with fixed
 * English title and message text; errors while showing it are logged.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.Logger;

final class RejectJobClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	RejectJobClickListener(final DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		try {
			activity.showJobRejectPopup("Confirm", "Are you sure, you want to reject the Job?");
		} catch (final Exception e) {
			Logger.logError(DetailsActivity.logTag, "onCreate()", DetailsActivity.analyticsTag, e);
		}

	}
}
