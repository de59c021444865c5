/*
 * Click handler that only dismisses the dialog it was constructed with; an exception from
 * dismissing is printed to the stack trace output and not rethrown.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements android.view.View.OnClickListener {

    final DetailsActivity activity;
    private final AlertDialog dialog;

    CancelDialogListener(DetailsActivity detailsactivity, AlertDialog alertdialog)
    {
        activity = detailsactivity;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        try
        {
            dialog.dismiss();
        }catch(Exception ex) {ex.printStackTrace();}

    }

}
