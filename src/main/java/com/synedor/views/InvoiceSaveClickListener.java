package com.synedor.views;

import android.view.View;

import com.jalvilin.SplashActivity;

import java.text.SimpleDateFormat;

/**
 * Validates and saves the invoice.
 */
final class InvoiceSaveClickListener implements View.OnClickListener {

    final AddInvoice invoice;

    InvoiceSaveClickListener(AddInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        try {
            // An empty date label means no date was chosen, so an empty string is saved instead of
            // the calendar value.
            if (!invoice.invoiceDateView.getText().toString().equalsIgnoreCase("")) {
                // Converts to the save format; for example 03/05/2024 on screen becomes
                // 2024-03-05.
                AddInvoice.invoiceDate = new SimpleDateFormat(
                        "yyyy-MM-dd").format(invoice.invoiceDateCalendar
                        .getTime());
            } else {
                AddInvoice.invoiceDate = "";
            }

            if (!invoice.dueDateView.getText().toString().equalsIgnoreCase("")) {
                AddInvoice.dueDate = new SimpleDateFormat(
                        "yyyy-MM-dd").format(invoice.dueDateCalendar.getTime());
            } else {
                AddInvoice.dueDate = "";
            }
            if (!SplashActivity.isInternetAvailable()) {
                invoice
                        .showMessagePopup(
                                "Error",
                                "Internet is not available, please try again later");
            } else {
                // At least one product line or one payment is required before saving.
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
