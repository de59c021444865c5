/*
 * Click handler that dismisses its dialog and does nothing else, so no accept task is started from
 * this button. A failure to dismiss is logged with the label "Alertpopup_job_accept" and the
 * activity's tags.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.worker.Logger;

final class DismissAcceptListener implements android.view.View.OnClickListener {

    final DetailsActivity activity;
    private final AlertDialog dialog;

    DismissAcceptListener(DetailsActivity detailsactivity, AlertDialog alertdialog)
    {
        activity = detailsactivity;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        try
        {
            dialog.dismiss();
        }catch(Exception exc) {
            Logger.logError(DetailsActivity.logTag, "Alertpopup_job_accept", DetailsActivity.analyticsTag, exc);}
    }


}
