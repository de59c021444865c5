/*
 * Copies the tapped tax row's data from the view tag into AddInvoice's fields, then asks for
 * delete confirmation under the tax key.
 */
package com.synedor.views;

import android.view.View;

import java.util.List;

final class TaxDeleteClickListener implements View.OnClickListener {

	final AddInvoice invoice;
	
	TaxDeleteClickListener(AddInvoice invoice) {
		this.invoice = invoice;
	}

	@Override public final void onClick(View v) {
		try {
			// The tag must list at least four strings in this order: name, id, value, type;
			// otherwise the exception is printed and no popup appears.
			this.invoice.taxId = ((List<String>) v.getTag()).get(1).toString();
			this.invoice.taxName = ((List<String>) v.getTag()).get(0).toString();
			this.invoice.taxValue = ((List<String>) v.getTag()).get(2).toString();
			this.invoice.taxType = ((List<String>) v.getTag()).get(3).toString();
			this.invoice.showConfirmationPopup("Delete", "Are you sure  you want to Delete?", "tax");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
