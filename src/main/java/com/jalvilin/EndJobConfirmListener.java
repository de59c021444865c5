/*
 * Confirmation-button handler that ends the current job. It stores the elapsed time, marks the job
 * "ended" with a timestamp, and saves the assignee and end details through
 * AppParameters.settingsHolder. It then calls DetailsActivity.performEndJob2, shows a toast and
 * refreshes the status view. Every step uses SplashActivity.getJobId() as the job key.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;

import java.text.SimpleDateFormat;
import java.util.Date;

final class EndJobConfirmListener implements android.view.View.OnClickListener{
    final DetailsActivity activity;
    private final AlertDialog dialog;

    EndJobConfirmListener(DetailsActivity detailsactivity, AlertDialog alertdialog)
    {
        activity = detailsactivity;
        dialog = alertdialog;
    }

    public final void onClick(View view) {
        try
        {
            Log.d("jobid", (new StringBuilder("inside pending jobs Activity, on OK click of starting job confirmation, id =")).append(activity.retryCount).toString());

            // The stored last activity time must parse as a long of milliseconds; e.g. now 900000
            // with 300000 stored gives 600000. A parse failure skips every later step, including
            // the dismiss, so the dialog stays open.
            DetailsActivity.elapsedBaseMillis = System.currentTimeMillis() - Long.parseLong(AppParameters.settingsHolder.getLastActivityTime());
            AppParameters.settingsHolder.saveElapsedTime(String.valueOf(DetailsActivity.elapsedBaseMillis), SplashActivity.getJobId());
            AppParameters.settingsHolder.updateJobStatus(SplashActivity.getJobId(), "ended");
            String s = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format(new Date());
            // The job id must also be an integer string here, or the same early exit happens.
            AppParameters.settingsHolder.updateJobLastEndDate(s, Integer.parseInt(SplashActivity.getJobId()));
            // An empty or "null" (in any case) assignee falls back to the stored job name before
            // being saved.
            if(AppParameters.jobAssignee.equalsIgnoreCase("") || AppParameters.jobAssignee.equalsIgnoreCase("null"))
            {
                AppParameters.jobAssignee = AppParameters.settingsHolder.getJobName(SplashActivity.getJobId());
            }


            AppParameters.settingsHolder.saveJobAssignee(SplashActivity.getJobId(), AppParameters.jobAssignee);
            AppParameters.settingsHolder.saveJobEndDetails(SplashActivity.getJobId(), AppParameters.jobAssignee, s);

            DetailsActivity.performEndJob2(SplashActivity.getJobId());
            Toast.makeText(activity,"Job ended",Toast.LENGTH_SHORT).show();

            DetailsActivity.refreshJobStatus();

            dialog.dismiss();
        }catch(Exception exception){ Logger.logError(DetailsActivity.logTag,"onClick()",DetailsActivity.analyticsTag, exception );}

    }


}
