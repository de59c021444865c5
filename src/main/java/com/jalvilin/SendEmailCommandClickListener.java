/*
 * Click handler that calls toggle on the invoice and quotation email screen's menuHelper; any
 * exception is printed and the click is otherwise ignored.
 */
package com.jalvilin;

import android.view.View;

final class SendEmailCommandClickListener implements View.OnClickListener {
    final SendEmailForInvoiceQuotation quotation;

    SendEmailCommandClickListener( SendEmailForInvoiceQuotation quotation ) {
        this.quotation = quotation;
    }

    public final void onClick( View p1 ) {
        try
        {
            quotation.menuHelper.toggle();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
