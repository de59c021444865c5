/*
 * Closes the alert dialog it was built with when its view is clicked, printing any exception
 * instead of passing it on.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    final AddInvoice invoice;
    private final AlertDialog dialog;

    DialogDismissClickListener(AddInvoice invoice, AlertDialog dialog) {
        this.invoice = invoice;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Only the dialog is closed; the invoice screen behind it stays open.
            dialog.dismiss();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
