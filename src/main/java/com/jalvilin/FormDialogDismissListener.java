/*
 * Dismisses the AlertDialog given at construction when a view is clicked, since a click on a plain
 * view does not close a dialog by itself; errors are printed rather than thrown.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class FormDialogDismissListener implements android.view.View.OnClickListener {
    final FormActivity activity;
    private final AlertDialog dialog;

    FormDialogDismissListener(FormActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View arg0)
    {
        try
        {
            dialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
