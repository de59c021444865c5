/*
 * Handles the popup's single button, which always dismisses the popup. After a "Success" title it
 * also closes any open add-invoice and invoice-list screens, opens a fresh invoice list and
 * finishes the email screen.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class PopupButtonClickListener implements View.OnClickListener {
    final MessagePopupRunnable parent;
    private final AlertDialog dialog;
    private final String title;

    PopupButtonClickListener(MessagePopupRunnable parent, AlertDialog dialog, String title) {
        this.parent = parent;
        this.dialog = dialog;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        try {
            dialog.dismiss();

            if (title.equalsIgnoreCase("Success")) {
                // A null static reference means that screen is skipped.
                if (AddInvoice.activity != null)
                    AddInvoice.activity.finish();

                if (InvoiceListActivity.activity != null) {
                    InvoiceListActivity.activity.finish();
                }

                // The new list is started from the email screen before that screen is finished.
                Intent i = new Intent(parent.activity, InvoiceListActivity.class);
                parent.activity.startActivity(i);
                parent.activity.finish();
            }
        } catch (Exception e) {
            Logger.logError("InvoiceQuotationEmailActivity", "showMessagePopup", "InvoiceQuotationEmailActivity", e);
        }
    }
}
