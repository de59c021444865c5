package com.jalvilin;

import android.content.DialogInterface;

/**
 * Used where a dialog button only needs to close the dialog; the dialog dismisses itself.
 */
final class DismissDialogListener4 implements DialogInterface.OnClickListener
{
    final QuotationList activity;
    
    DismissDialogListener4(final QuotationList quotationList)
    {
        this.activity = quotationList;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id)
    {
        // do nothing
    }
}
