/*
 * Click handler that closes its dialog without updating the job status or starting any reject
 * task. An exception from dismiss is logged with the label "Alertpopup_job_reject" under the
 * activity's tags.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.worker.Logger;

final class DismissRejectListener implements android.view.View.OnClickListener {

    final DetailsActivity activity;
    private final AlertDialog dialog;

    DismissRejectListener(DetailsActivity detailsactivity, AlertDialog alertdialog)
    {
        activity = detailsactivity;
        dialog = alertdialog;
    }

    public final void onClick(View view) {
        try
        {
            dialog.dismiss();
        }catch(Exception ex) {Logger.logError(DetailsActivity.logTag, "Alertpopup_job_reject", DetailsActivity.analyticsTag, ex);}
    }


}
