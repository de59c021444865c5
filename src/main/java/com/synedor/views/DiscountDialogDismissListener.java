/*
 * Dismisses the alert dialog passed in at construction when its button is clicked, leaving the
 * add-discount screen open; any exception is printed and swallowed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class DiscountDialogDismissListener implements View.OnClickListener {

    final AddInvoiceDiscount discount;
    private final AlertDialog dialog;

    DiscountDialogDismissListener(AddInvoiceDiscount discount, AlertDialog dialog) {
        this.discount = discount;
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
