/*
 * Click handler holding only a dialog, which it dismisses on each click; a failure while
 * dismissing is printed, not rethrown.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class CloseDialogListener implements android.view.View.OnClickListener {

    private final AlertDialog dialog;

    CloseDialogListener(AlertDialog alertdialog)
    {
        dialog = alertdialog;
    }

    public final void onClick(View view){
        try
        {
            dialog.dismiss();
        }
        catch(Exception ex) {ex.printStackTrace();}
    }

}
