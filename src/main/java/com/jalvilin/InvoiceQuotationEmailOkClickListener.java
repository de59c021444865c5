/*
 * Dialog click listener that holds a reference to the invoice and quotation email screen; its
 * onClick takes no action.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class InvoiceQuotationEmailOkClickListener implements DialogInterface.OnClickListener {
    final SendEmailForInvoiceQuotation quotation;

    InvoiceQuotationEmailOkClickListener( SendEmailForInvoiceQuotation quotation ) {
        this.quotation = quotation;
    }

    public final void onClick( DialogInterface p1, int p2 ) {
    }
}
