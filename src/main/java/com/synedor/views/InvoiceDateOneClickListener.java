/*
 * Opens a date picker seeded with the invoice's invoiceDateCalendar and hands the choice to
 * InvoiceDateOneSelectListener, which writes it back to that calendar and to the invoice date
 * view.
 */
package com.synedor.views;

import android.view.View;

import com.synedor.common.DatePickerDialog;

final class InvoiceDateOneClickListener implements View.OnClickListener {

    final AddInvoice invoice;

    InvoiceDateOneClickListener(AddInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Raises the shared hasCustomerText flag, as the other invoice listeners do before
            // opening another dialog or screen.
            AddInvoice.hasCustomerText = true;
            new DatePickerDialog(invoice, invoice.invoiceDateCalendar,
                    new InvoiceDateOneSelectListener(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
