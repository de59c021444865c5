/*
 * Opens a date picker seeded with the invoice's dueDateCalendar and hands the choice to
 * InvoiceDateTwoSelectListener, which writes it back to that calendar and to the due date view.
 */
package com.synedor.views;

import android.view.View;

import com.synedor.common.DatePickerDialog;

final class InvoiceDateTwoClickListener implements View.OnClickListener {

    final AddInvoice invoice;

    InvoiceDateTwoClickListener(AddInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Raises the shared hasCustomerText flag, as the other invoice listeners do before
            // opening another dialog or screen.
            AddInvoice.hasCustomerText = true;
            new DatePickerDialog(invoice, invoice.dueDateCalendar,
                    new InvoiceDateTwoSelectListener(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
