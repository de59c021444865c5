/*
 * Click handler that rejects the current job: it first stores the status "reject" for
 * SplashActivity.getJobId(), then starts a DetailsJobRejectTask with the shared current activity
 * as context, and finally closes its dialog.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;

final class RejectJobListener implements android.view.View.OnClickListener {
    final DetailsActivity activity;
    private final AlertDialog dialog;

    RejectJobListener(DetailsActivity detailsactivity, AlertDialog alertdialog)
    {
        activity = detailsactivity;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        try
        {
            // Failures in the status update or task launch are logged here, so the dismiss below
            // still runs; if the update throws, the task is not started.
            try
            {
                AppParameters.settingsHolder.updateJobStatus(SplashActivity.getJobId(), "reject");
                (new DetailsJobRejectTask(activity, (byte) 0)).execute(new Context[] {
                    DetailsActivity.currentActivity
                });
            }catch(Exception exception){ Logger.logError(DetailsActivity.logTag,"onClick()",DetailsActivity.analyticsTag, exception );}

            dialog.dismiss();
        }catch(Exception exc){ Logger.logError(DetailsActivity.logTag, "Alertpopup_job_reject", DetailsActivity.analyticsTag, exc);}
    }


}
