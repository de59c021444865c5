/*
 * Dialog button listener holding a QuotationList reference; its click does nothing, so the button
 * only gets the dialog's own handling.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class QuotationListDismissDialogListener implements DialogInterface.OnClickListener
{
    final QuotationList activity;
    
    QuotationListDismissDialogListener(final QuotationList quotationList)
    {
        this.activity = quotationList;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id)
    {
        // do nothing
    }
}
