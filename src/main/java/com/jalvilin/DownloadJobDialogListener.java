/*
 * Handles the dialog click that marks the current job as downloaded. It cancels notification 1,
 * saves "downloaded" as the status of SplashActivity.extraSetting, passes the activity to
 * JobViewActivity.updateJobStatus, then opens CommentActivity with that job id.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalvilin.worker.AppParameters;

final class DownloadJobDialogListener implements DialogInterface.OnClickListener {


    final JobViewActivity activity;

    DownloadJobDialogListener(JobViewActivity jobviewactivity) {
        activity = jobviewactivity;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        try {
            if (AppParameters.notificationManager != null)
                AppParameters.notificationManager.cancel(1);
            // summaryText is set first because the same field supplies the status that
            // settingsHolder saves on the next line.
            activity.summaryText = "downloaded";
            AppParameters.settingsHolder.updateJobStatus(SplashActivity.extraSetting,
                    activity.summaryText);
            JobViewActivity.updateJobStatus(activity);
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("jobID", SplashActivity.extraSetting);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a CommentActivity that is already in the task and
            // finishes the activities above it, instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
	
}
