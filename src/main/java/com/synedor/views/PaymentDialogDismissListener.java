/*
 * Dismisses the alert dialog passed in at construction when its button is clicked, leaving the
 * add-payment screen open; any exception is printed and swallowed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class PaymentDialogDismissListener implements View.OnClickListener {

    final AddInvoicePayment payment;
    private final AlertDialog dialog;

    PaymentDialogDismissListener(AddInvoicePayment payment, AlertDialog dialog) {
        this.payment = payment;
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
