/*
 * Dismisses the AlertDialog given at construction when its button is clicked, for a popup over
 * AddInvoiceTax.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalvilin.worker.Logger;

final class InvoiceTaxDialogDismissListener implements OnClickListener {

    private final AlertDialog dialog;
    final AddInvoiceTax tax;

    InvoiceTaxDialogDismissListener(final AddInvoiceTax tax, final AlertDialog dialog) {
        this.tax = tax;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {

        try {

            dialog.dismiss();

        } catch (Exception ex) {
            // Failures go to Logger under the showMessagePopup yes_txt labels, which name the
            // popup button rather than this class.
            Logger.logError("AddInvoiceTax", "showMessagePopup: yes_txt",
                    "AddInvoiceTax", ex);
        }

    }
}
