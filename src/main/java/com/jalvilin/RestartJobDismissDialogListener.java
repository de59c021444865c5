/*
 * Click handler that dismisses the AlertDialog it was given; the activity reference is kept but
 * not used, and a failing dismiss only prints a stack trace.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class RestartJobDismissDialogListener implements View.OnClickListener{
    final DetailsActivity activity;
    private final AlertDialog dialog;

    RestartJobDismissDialogListener( DetailsActivity ref, AlertDialog alertdialog)
    {
        activity = ref;
        dialog = alertdialog;
    }
    public void onClick(View view)
    {
        try{
            dialog.dismiss();

        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
