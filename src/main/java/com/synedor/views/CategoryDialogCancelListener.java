/*
 * Dismisses the alert dialog handed to its constructor when the cancel control is tapped, leaving
 * the category picker open; any exception from dismiss is printed and swallowed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class CategoryDialogCancelListener implements View.OnClickListener {
    CategoryDialogCancelListener(final CategoryActivity categoryActivity, final AlertDialog dialog) {
        activity = categoryActivity;
        this.dialog = dialog;
    }

    final CategoryActivity activity;
    private final AlertDialog dialog;

    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
