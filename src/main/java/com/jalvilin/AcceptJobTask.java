/*
 * Background task that marks the current job as accepted. Before the task runs, it writes an
 * "accept" status for the job id from SplashActivity into the settings holder. It then calls
 * DetailsActivity.performAcceptJob off the UI thread. Afterwards it shows a toast on
 * DetailsActivity.currentActivity and refreshes the job status. Each phase catches and logs its
 * own exceptions, so a failure in one phase does not stop the next.
 */
package com.jalvilin;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

// Referenced classes of package com.jalvilin:
//            DetailsActivity

public final class AcceptJobTask extends AsyncTask
{
    protected final Object doInBackground(Object aobj[])
    {
        // The returned string is only a marker, because onPostExecute never reads its argument.
        DetailsActivity.performAcceptJob(SplashActivity.getJobId());
        return "executed";
    }
    protected final void onPostExecute(Object obj)
    {
        try{
            Toast.makeText(DetailsActivity.currentActivity, DetailsActivity.currentActivity.getResources().getString(R.string.job_accepted), Toast.LENGTH_LONG).show();
            DetailsActivity.refreshJobStatus();
            Logger.logDebug((new StringBuilder(String.valueOf(DetailsActivity.logTag))).append(", AcceptJobTask").toString(), "onPostExecute()", DetailsActivity.analyticsTag, "trying to generate dialog");
        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "AcceptJobTask, onPostExecute()", DetailsActivity.analyticsTag, exception);
        }
    }

    protected final void onPreExecute()
    {
        try{
            // The local status is stored on the UI thread before doInBackground starts, so it is
            // already "accept" even if the later call fails.
            AppParameters.settingsHolder.updateJobStatus(SplashActivity.getJobId(), "accept");
            super.onPreExecute();
        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "AcceptJobTask, onPreExecute()", DetailsActivity.analyticsTag, exception);
        }
    }

    public AcceptJobTask()
    {
    }
}
