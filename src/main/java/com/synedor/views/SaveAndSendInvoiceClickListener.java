/*
 * Saves the invoice through AddInvoice.saveInvoice with arguments 1 and true, then closes the
 * dialog; if saving throws, the dismiss is skipped and the failure goes to the Logger.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.worker.Logger;

final class SaveAndSendInvoiceClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

	SaveAndSendInvoiceClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override public final void onClick(View v) {
        try {
            AddInvoice.saveInvoice(1, true);
            this.dialog.dismiss();
        } catch (Exception e) {
            Logger.logError("AddInvoice", "sendEmailInvoiceAndQuotationAlertPopup: save_and_send_invoice_btn onClick", "AddInvoice", e);
        }
    }

}
