/*
 * Closes the invoice list when its back control is tapped; any exception from finish is printed
 * and not rethrown.
 */
package com.synedor.views;

import android.view.View;

final class InvoiceBackListener implements View.OnClickListener {
    InvoiceBackListener(final InvoiceListActivity invoiceListActivity) { activity = invoiceListActivity; }
    final InvoiceListActivity activity;

    public void onClick(View v) {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
