/*
 * Accepts the job held in SplashActivity.extraSetting in three steps. onPreExecute saves the
 * "accept" status and hands the JobViewActivity to updateJobStatus. doInBackground calls
 * JobViewActivity.startAcceptThread with the job id. onPostExecute shows a "job accepted" toast,
 * calls AllJobs.finishMainActivity and opens AllJobs. Exceptions in the UI-thread steps are logged
 * through Logger and not rethrown.
 */
package com.jalvilin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class JobViewAcceptJobTask extends AsyncTask<Context, String, String> {

    final JobViewActivity activity;

    private JobViewAcceptJobTask(JobViewActivity jobviewactivity) {
        activity = jobviewactivity;
    }

    @Override
    protected final String doInBackground(Context acontext[]) {
        // The result string is fixed, and onPostExecute does not read it. It runs the same steps
        // however the accept call went, unless that call throws.
        JobViewActivity.startAcceptThread(SplashActivity.extraSetting);
        return "executed";
    }

    @Override
	protected final void onPostExecute(String s) {
        try {
            Toast toast = Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.job_accepted), 1);

            toast.show();
            AllJobs.finishMainActivity();
            Intent intent = new Intent(App.getAppContext(), AllJobs.class);
            // These flags ask the platform to bring an existing AllJobs in the task forward rather
            // than stack a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            Logger.logDebug((new StringBuilder(String.valueOf(JobViewActivity.logTag))).append(
                    ", AcceptJobTask").toString(), "onPostExecute()",
                    JobViewActivity.logCategory,
                    "trying to generate dialog");
        } catch (Exception exception) {
            Logger.logError(JobViewActivity.logTag, "AcceptJobTask, onPostExecute()",JobViewActivity.logCategory, exception);
        }
    }

    @Override
	protected final void onPreExecute() {
        try {
            // The status is saved on the UI thread before doInBackground starts, so the activity
            // is updated before the accept call is made.
            AppParameters.settingsHolder.updateJobStatus(SplashActivity.extraSetting,
                    "accept");
            JobViewActivity.updateJobStatus(activity);
            super.onPreExecute();
        } catch (Exception exception) {
            Logger.logError(JobViewActivity.logTag, "AcceptJobTask, onPreExecute()",JobViewActivity.logCategory, exception);
        }
    }

    /**
     * This package-visible constructor is how other classes build the task, because the
     * one-argument constructor is private. Callers here pass (byte) 0.
     */
    JobViewAcceptJobTask(JobViewActivity jobviewactivity, byte byte0) {
        this(jobviewactivity);
    }
}
