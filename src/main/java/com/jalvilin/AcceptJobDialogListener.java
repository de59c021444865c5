/*
 * Handles the dialog click that accepts the current job. It switches offline mode off, cancels
 * notification 1 if a notification manager exists, and starts JobViewAcceptJobTask for the owning
 * JobViewActivity.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

final class AcceptJobDialogListener implements DialogInterface.OnClickListener {

    final JobViewActivity activity;

    AcceptJobDialogListener(JobViewActivity jobviewactivity) {
        activity = jobviewactivity;
    }

    @Override
	public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            // offlineMode is cleared before the accept task starts, so the task's work runs with
            // it false. Any exception here is only printed.
            AppParameters.offlineMode = false;
            if (AppParameters.notificationManager != null)
                AppParameters.notificationManager.cancel(1);
            new JobViewAcceptJobTask(activity, (byte) 0).execute(activity);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



}
