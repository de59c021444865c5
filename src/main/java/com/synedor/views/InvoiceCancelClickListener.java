/*
 * Closes the alert dialog it was built with when its button is tapped. Any failure while
 * dismissing is passed to the app's Logger and not rethrown.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.worker.Logger;

final class InvoiceCancelClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

	InvoiceCancelClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

    @Override public final void onClick(View v) {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            Logger.logError("AddInvoice", "sendEmailInvoiceAndQuotationAlertPopup: invoice_cancel_btn onClick", "AddInvoice", e);
        }
    }

}
