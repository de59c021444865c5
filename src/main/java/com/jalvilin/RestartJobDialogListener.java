/*
 * Click handler that restarts the job through DetailsActivity.performStartJob2() and then closes
 * its dialog. The inner try logs a failure of the restart so the dialog is still dismissed; a
 * failure while dismissing is printed instead.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.worker.Logger;

final class RestartJobDialogListener implements android.view.View.OnClickListener{
    final DetailsActivity activity;
    private final AlertDialog dialog;

    RestartJobDialogListener(DetailsActivity detailsactivity, AlertDialog alertdialog)
    {
        activity = detailsactivity;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        try
        {
            try
            {
                DetailsActivity.performStartJob2();
            }catch(Exception exception){ Logger.logError(DetailsActivity.logTag,"onClick()",DetailsActivity.analyticsTag, exception );}
            dialog.dismiss();
        }catch(Exception exc) {exc.printStackTrace();}
    }

}
