/*
 * Dismisses the dialog given at construction and does nothing else, so the user stays logged in; a
 * failing dismiss is printed and swallowed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class LogoutCancelListener implements View.OnClickListener {
    LogoutCancelListener(final InvoiceListActivity invoiceListActivity, final AlertDialog dialog) {
        activity = invoiceListActivity;
        this.dialog = dialog;
    }

    final InvoiceListActivity activity;
    private final AlertDialog dialog;

    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
