/*
 * Copies the tapped payment row's data from the view tag into AddInvoice's fields, then asks for
 * delete confirmation under the payment key.
 */
package com.synedor.views;

import android.view.View;

import java.util.List;

final class PaymentDeleteClickListener implements View.OnClickListener {

	final AddInvoice invoice;
	
	PaymentDeleteClickListener(AddInvoice invoice) {
		this.invoice = invoice;
	}

	@Override public final void onClick(View v) {
		try {
			// The tag must list at least five strings in this order: amount, type, id, date,
			// transaction id; a shorter list throws, is printed, and shows no popup.
			this.invoice.paymentId = ((List<String>) v.getTag()).get(2).toString();
			this.invoice.paymentType = ((List<String>) v.getTag()).get(1).toString();
			this.invoice.paymentAmount = ((List<String>) v.getTag()).get(0).toString();
			this.invoice.paymentDate = ((List<String>) v.getTag()).get(3).toString();
			this.invoice.paymentTransactionId = ((List<String>) v.getTag()).get(4).toString();
			this.invoice.showConfirmationPopup("Delete", "Are you sure  you want to Delete?", "payment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
