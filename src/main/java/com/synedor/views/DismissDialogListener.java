/*
 * Closes the given dialog when its view is clicked. Any exception from dismiss is printed and
 * swallowed, and the stored activity is not read here.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final ListServiceCategory activity;
    private final AlertDialog dialog;

    DismissDialogListener(ListServiceCategory activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
