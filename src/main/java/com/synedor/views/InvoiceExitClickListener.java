/*
 * Asks for confirmation before leaving the invoice screen unsaved, by calling
 * showConfirmationPopup with the exit key; nothing is discarded here.
 */
package com.synedor.views;

import android.view.View;

final class InvoiceExitClickListener implements View.OnClickListener {

	final AddInvoice invoice;
	
	InvoiceExitClickListener(AddInvoice invoice) {
		this.invoice = invoice;
	}

	@Override public final void onClick(View v) {
		try {
			this.invoice.showConfirmationPopup("Delete", "Are you sure, you want to go back without saving?", "exit");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
