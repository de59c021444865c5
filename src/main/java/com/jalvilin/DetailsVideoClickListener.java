/*
 * Opens the video recorder screen when its view is clicked. If starting the screen fails, the
 * error is logged under the activity's tags and not thrown.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class DetailsVideoClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsVideoClickListener(DetailsActivity detailsActivity) {
		activity = detailsActivity;
	}

	public final void onClick(View view) {
		try {
			Intent videoIntent = new Intent(activity, VideoRecorder.class);
			activity.startActivity(videoIntent);
		} catch (Exception exception) {
			Logger.logError(DetailsActivity.logTag, "onCreate(): add_video.setOnClickListener", DetailsActivity.analyticsTag, exception);
		}
	}
}
