/*
 * Dismisses the alert dialog given at construction when its button is tapped, leaving the
 * add-service screen in place; any exception from dismiss is printed and swallowed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class ServiceDialogDismissListener implements View.OnClickListener {
    final AddService service;
    ServiceDialogDismissListener(final AddService addService, final AlertDialog dialog) {
        service = addService;
        this.dialog = dialog;
    }

    private final AlertDialog dialog;

    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
