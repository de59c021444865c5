/*
 * Closes a progress dialog and then, if the add-invoice screen still holds a static reference,
 * finishes that screen too. Any exception from either step is logged rather than thrown, so the
 * thread that runs this task never sees a failure.
 */
package com.synedor.data;

import android.app.Dialog;

import com.jalvilin.worker.Logger;
import com.synedor.views.AddInvoice;

final class DialogDismissTask implements Runnable
{
    /**
     * the dialog which needs to be dismissed
     */
    private final Dialog progressDialog;

    private final InvoiceController owner;

    DialogDismissTask(final InvoiceController owner, final Dialog dialog)
    {
        this.owner = owner;
        progressDialog = dialog;
    }

    /**
     * Dismiss the dialog
     */
    @Override
    public void run()
    {
        try
        {
            progressDialog.dismiss();

            // The reference is null when that screen is not open, and then only the dialog is
            // closed.
            if (AddInvoice.activity != null)
            {
                // finish the add invoice screen
                AddInvoice.activity.finish();
            }
        }
        catch (final Exception ex)
        {
            Logger.logError("InvoiceController", "timerDelayRemoveDialog",
                    "InvoiceController", ex);
        }
    }
}
