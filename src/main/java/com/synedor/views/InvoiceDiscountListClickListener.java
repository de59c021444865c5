/*
 * Opens the ListInvoiceDiscount screen from the invoice screen, logging any failure instead of
 * rethrowing it.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class InvoiceDiscountListClickListener implements View.OnClickListener {

	final AddInvoice invoice;
	
	InvoiceDiscountListClickListener(AddInvoice invoice) {
		this.invoice = invoice;
	}

	@Override public final void onClick(View v) {
		try {
			// Setting this static flag changes InvoiceSendClickListener's later choice for status
			// "1" invoices.
			AddInvoice.hasCustomerText = true;
			Intent intent=new Intent(this.invoice,ListInvoiceDiscount.class);
			this.invoice.startActivity(intent);
		} catch (Exception e) {
			Logger.logError("AddInvoice", "onCreate: invoice_discounts_list_image_layout.setOnClickListener", "AddInvoice", e);
		}
	}
	
}
