/*
 * Sends a job request on its own thread: it sets the given job id on the JobRequest and executes
 * it.
 */
package com.jalvilin;

import android.util.Log;

import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;

final class CommentReplyThread extends Thread {
	final CommentActivity activity;
	private final JobRequest worker;
	private final String jobId;

	CommentReplyThread(CommentActivity commentActivity, JobRequest jobRequest, String s) {
		activity = commentActivity;
		worker = jobRequest;
		jobId = s;
	}

	public final void run() {
		try {
			Log.d("jobid", (new StringBuilder()).append("inside jobviewActivity, in getJob(), setting jobId on reject=").append(SplashActivity.extraSetting).toString());
			worker.setJobId(jobId);
			worker.execute();
		} catch (Exception exception) {
			// Failures are logged under the sendReplyToServer name and not rethrown, so they never
			// leave the thread.
			Logger.logError(CommentActivity.logTag, "sendReplyToServer", activity.sourceName, exception);
		}
	}
}
