/*
 * Click handler for a dialog button that starts an AcceptJobTask, handing it the shared
 * DetailsActivity.currentActivity as its context, and then closes the dialog it was built with.
 * Failures are logged under the activity's tags.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.jalvilin.worker.Logger;

final class AcceptJobListener implements android.view.View.OnClickListener{
    final DetailsActivity activity;
    private final AlertDialog dialog;

    AcceptJobListener(DetailsActivity detailsactivity, AlertDialog alertdialog)
    {
        activity = detailsactivity;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        try
        {
            // The inner try keeps a failure in creating or launching the task from skipping the
            // dismiss below, so the dialog still closes.
            try
            {
                (new AcceptJobTask()).execute(new Context[] {
                    DetailsActivity.currentActivity
                });
            }catch(Exception exception) {Logger.logError(DetailsActivity.logTag,"onClick()",DetailsActivity.analyticsTag, exception );}

            dialog.dismiss();
        }catch(Exception exc) {
            Logger.logError(DetailsActivity.logTag, "Alertpopup_job_accept", DetailsActivity.analyticsTag, exc);}
    }


}
