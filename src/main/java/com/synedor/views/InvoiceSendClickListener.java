/*
 * Decides how to send the current invoice. It requires at least one product description or
 * payment, then either opens the email screen directly or hands the status to AddInvoice's email
 * alert popup.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

final class InvoiceSendClickListener implements View.OnClickListener {

	final AddInvoice invoice;
	
	InvoiceSendClickListener(AddInvoice invoice) {
		this.invoice = invoice;
	}

	@Override public final void onClick(View v) {
		Intent emailIntent;
		try {
			// Both lists null or empty shows an error popup instead of sending.
			if((this.invoice.productDescriptions!=null && this.invoice.productDescriptions.size()!=0)||(AddInvoice.paymentIds!=null && AddInvoice.paymentIds.size()!=0)){
				// Status "0", or "1" while hasCustomerText is false, goes straight to the email
				// screen; any other status, such as "1" after one of these listeners set the flag,
				// goes through the alert popup.
				if(this.invoice.invoiceStatusId.equalsIgnoreCase("0") || (this.invoice.invoiceStatusId.equalsIgnoreCase("1")&&!AddInvoice.hasCustomerText)) {
					emailIntent = new Intent(this.invoice,InvoiceQuotationEmailActivity.class);
					emailIntent.putExtra("invoiceID", AddInvoice.invoiceId);
					emailIntent.putExtra("uniqueInvoiceID", AddInvoice.invoiceUid);
					emailIntent.putExtra("statusID", this.invoice.invoiceStatusId);
					this.invoice.startActivity(emailIntent);
				} else {
					AddInvoice.showEmailInvoiceAlertPopup(this.invoice.invoiceStatusId);
				}
			}else{
				this.invoice.showMessagePopup("Error", "Please add atleast one Transaction or Payment");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
