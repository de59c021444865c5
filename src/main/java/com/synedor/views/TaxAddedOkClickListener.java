/*
 * Runs when the OK button of the popup built by TaxAddedPopupRunnable is clicked. It dismisses the
 * dialog, replaces any open ListInvoiceTax with a new instance, and finishes AddInvoiceTax.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class TaxAddedOkClickListener implements OnClickListener {

    private final AlertDialog dialog;
    final TaxAddedPopupRunnable popup;

    TaxAddedOkClickListener(final TaxAddedPopupRunnable popup,
                            final AlertDialog dialog) {
        this.popup = popup;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final View v) {
        try {

            dialog.dismiss();

            // Finishing the old list first keeps only one ListInvoiceTax open. The null check
            // handles the case where no instance is recorded.
            if (ListInvoiceTax.currentActivity != null)
                ListInvoiceTax.currentActivity.finish();

            // popup.tax is the AddInvoiceTax that showed the popup; it starts the new list and
            // then finishes itself.
            Intent intent = new Intent(popup.tax, ListInvoiceTax.class);
            popup.tax.startActivity(intent);
            popup.tax.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
