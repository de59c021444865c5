/*
 * Rejects a job from CommentActivity. onPreExecute marks the job as rejected locally, sets the
 * reject flags and calls prepareRejection. doInBackground sends the reply text with the job id and
 * then waits 1.5 seconds. onPostExecute shows a long toast and closes the screen.
 */
package com.jalvilin;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class JobRejectTask extends AsyncTask {
	final CommentActivity activity;

	private JobRejectTask(CommentActivity commentActivity) {
		activity = commentActivity;
	}

	JobRejectTask(CommentActivity commentActivity, byte byte0) {
		this(commentActivity);
	}

	private String sendRejection() {
		activity.sendReplyToServer(activity.replyText, activity.jobId);
		try {
			// The 1500 ms pause runs on the background thread, so the screen stays up that long
			// after the send call returns.
			Thread.sleep(1500L);
		} catch (InterruptedException interruptedException) {
			Logger.logError(CommentActivity.logTag, "verifyTask, doInBackground", activity.sourceName, interruptedException);
		}
		return "executed";
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		return sendRejection();
	}

	@Override
	protected final void onPostExecute(Object string) {
		try {
			Toast.makeText(activity.appContext, activity.getResources().getString(R.string.job_rejected), 1).show();
			// The screen closes no matter what the send produced; no response is checked here.
			activity.finish();
		} catch (Exception exception) {
			Logger.logError(CommentActivity.logTag, "verifyTask, onPostExecute", activity.sourceName, exception);
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			// The job status is saved as "reject" before the request is sent.
			AppParameters.settingsHolder.updateJobStatus(activity.jobId, "reject");
			Log.d("test", (new StringBuilder()).append("updating job status to reject, before sending request, job id=").append(activity.jobId).toString());
			// Both flags are set before prepareRejection runs, so it sees rejectPending as true
			// and offline mode as off.
			AppParameters.rejectPending = true;
			AppParameters.offlineMode = false;
			activity.prepareRejection();
			super.onPreExecute();
		} catch (Exception exception) {
			Logger.logError(CommentActivity.logTag, "verifyTask, onPreExecute", activity.sourceName, exception);
		}
	}
}
