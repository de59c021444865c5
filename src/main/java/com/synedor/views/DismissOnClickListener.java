/*
 * Click handler that closes the AlertDialog given to its constructor. A failure while dismissing
 * is only logged through Logger, never rethrown.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.worker.Logger;

final class DismissOnClickListener implements View.OnClickListener {

	private final AlertDialog dialog;

	DismissOnClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			Logger.logError("AddInvoice",
					"sendEmailInvoiceAndQuotationAlertPopup: cancel_btn onClick", "AddInvoice", e);
		}
	}

}
