/*
 * Dismisses the dialog it was given and does nothing else; unlike FormListLogoutClickListener it
 * never calls logout, and a failing dismiss is printed.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.view.View;

final class FormListLogoutCancelClickListener implements View.OnClickListener {
    final FormList formList;

    FormListLogoutCancelClickListener(FormList formList, AlertDialog alertDialog) {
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
