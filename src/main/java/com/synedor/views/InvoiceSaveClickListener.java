/*
 * Checks connectivity, then requires at least one product line or payment on the invoice before
 * showing the save confirmation popup for the current invoiceStatusId; otherwise it shows an error
 * popup.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.SplashActivity;

final class InvoiceSaveClickListener implements View.OnClickListener {

    final AddInvoice invoice;

    InvoiceSaveClickListener(AddInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (!SplashActivity.isInternetAvailable()) {
                invoice
                        .showMessagePopup(
                                "Error",
                                "Internet is not available, please try again later");
            } else {
                // Either list being non-null and non-empty is enough: for example, no products and
                // one payment still passes.
                if ((invoice.productDescriptions != null && invoice.productDescriptions.size() != 0) || (AddInvoice.paymentIds != null && AddInvoice.paymentIds.size() != 0)) {
                    AddInvoice.showInvoiceSaveAlertPopup(invoice.invoiceStatusId);
                } else {
                    invoice
                            .showMessagePopup("Error",
                                    "Please add atleast one Transaction or Payment");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
