/*
 * Rejects the current job in three stages, each catching and logging its own errors. onPreExecute
 * marks the job "reject" in the local settings store and sets the global flags for a status change
 * and for leaving offline mode. doInBackground then sends an empty reply for the job id held by
 * SplashActivity. onPostExecute shows a toast, closes any open AllJobs screen and starts a fresh
 * one, so a failed send still navigates back to the list.
 */
package com.jalvilin;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class DetailsJobRejectTask extends AsyncTask<Object, Object, String>
{
    final DetailsActivity activity;

    private DetailsJobRejectTask(DetailsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it is the package's way to reach the private constructor.
     */
    DetailsJobRejectTask(DetailsActivity activity, byte unused)
    {
        this(activity);
    }

    private String rejectJob()
    {
        try
        {
            activity.sendReplyToServer("", SplashActivity.getJobId());
        }
        catch (Exception e)
        {
            Logger.logError(DetailsActivity.logTag, "verifyTask, doInBackground", DetailsActivity.analyticsTag, e);
        }

        // The result is the same whatever happened, so onPostExecute cannot tell a failed send
        // from a successful one.
        return "executed";
    }

    @Override
    protected final String doInBackground(Object... arg0)
    {
        return rejectJob();
    }

    @Override
    protected final void onPostExecute(String result)
    {
        try
        {
            Toast.makeText(DetailsActivity.appContext, activity.getResources().getString(R.string.job_rejected), Toast.LENGTH_LONG).show();

            // The old AllJobs screen is finished before the new one starts, so only the newly
            // started list stays open.
            if (AllJobs.currentActivity != null)
                AllJobs.currentActivity.finish();

            Intent intent = new Intent(DetailsActivity.currentActivity, AllJobs.class);
            activity.startActivity(intent);
            activity.finish();
        }
        catch (Exception e)
        {
            Logger.logError(DetailsActivity.logTag, "verifyTask, onPostExecute", DetailsActivity.analyticsTag, e);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        try
        {
            // The local status is written before the network call, so it stays "reject" even if
            // the send later fails.
            AppParameters.settingsHolder.updateJobStatus(SplashActivity.getJobId(), "reject");
            Log.d("test", "updating job status to reject, before sending request, job id=" + activity.unusedText);
            AppParameters.jobStatusChanged = true;
            AppParameters.offlineMode = false;
            super.onPreExecute();
        }
        catch (Exception e)
        {
            Logger.logError(DetailsActivity.logTag, "verifyTask, onPreExecute", DetailsActivity.analyticsTag, e);
        }
    }
}
