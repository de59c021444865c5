/*
 * Opens the AddInvoicePayment screen for the current invoice, passing the shown outstanding amount
 * and both invoice ids read from AddInvoice's static fields.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class InvoicePaymentClickListener implements View.OnClickListener {

	final AddInvoice invoice;
	
	InvoicePaymentClickListener(AddInvoice invoice) {
		this.invoice = invoice;
	}

	@Override public final void onClick(View v) {
		try {
			AddInvoice.hasCustomerText = true;
			Intent intent=new Intent(this.invoice,AddInvoicePayment.class);
			// The amount travels as the displayed text with surrounding whitespace trimmed, not as
			// a parsed number.
			intent.putExtra("outstandingamount", AddInvoice.totalOutstandingView.getText().toString().trim());
			intent.putExtra("uniqueInvoiceId", AddInvoice.invoiceUid);
			intent.putExtra("invoiceID", AddInvoice.invoiceId);
			this.invoice.startActivity(intent);
		} catch (Exception e) {
			Logger.logError("AddInvoice", "onCreate: invoice_payment_image_layout.setOnClickListener", "AddInvoice", e);
		}
	}
	
}
