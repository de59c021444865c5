/*
 * Opens the add-invoice screen from the invoice list. It passes the activity's jobNumber as the
 * customerID extra and jobId as the customerName extra.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class InvoiceAddListener implements View.OnClickListener {
    InvoiceAddListener(final InvoiceListActivity invoiceListActivity) { activity = invoiceListActivity; }
    final InvoiceListActivity activity;

    public void onClick(View v) {
        try {
            Intent i = new Intent(activity, AddInvoice.class);

            i.putExtra("customerID", activity.jobNumber);
            i.putExtra("customerName", activity.jobId);
            activity.startActivity(i);
        } catch (Exception e) {
            // The print is wrapped in a second try, so a failure while printing is logged instead
            // of escaping onClick.
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                Logger.logError("InvoiceListActivity", "onCreate header.add_layout.setOnClickListener", "InvoiceListActivity", e2);
            }
        }
    }
}
