/*
 * Closes the AlertDialog it was built with when the view is tapped; an exception from dismiss is
 * printed, not passed on.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    DismissDialogClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
