/*
 * Click handler that dismisses the AlertDialog it was built with; the activity reference is stored
 * but not used in onClick, and a failing dismiss only prints a stack trace.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener{
    final DetailsActivity activity;
    private final AlertDialog dialog;
    CancelDialogClickListener(DetailsActivity ref, AlertDialog alertdialog)
    {
        activity = ref;
        dialog = alertdialog;
    }
    public void onClick(View view)
    {
        try{
            dialog.dismiss();
        }
        catch(Exception exception){
            exception.printStackTrace();
        }
    }
}
