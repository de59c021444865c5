package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog without acting. The form list reference it holds is never used.
 */
final class CancelDialogClickListener2 implements View.OnClickListener {
    final FormList formList;

    CancelDialogClickListener2(FormList formList, AlertDialog alertDialog) {
        this.formList = formList;
        this.dialog = alertDialog;
    }

    private final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
