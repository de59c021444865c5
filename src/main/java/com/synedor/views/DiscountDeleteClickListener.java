/*
 * Copies the tapped discount row's data from the view tag into AddInvoice's fields, then asks for
 * delete confirmation under the discount key.
 */
package com.synedor.views;

import android.view.View;

import java.util.List;

final class DiscountDeleteClickListener implements View.OnClickListener {

	final AddInvoice invoice;
	
	DiscountDeleteClickListener(AddInvoice invoice) {
		this.invoice = invoice;
	}

	@Override public final void onClick(View v) {
		try {
			// The tag must be a list of at least four strings: value, name, type at index 2,
			// amount at index 3; otherwise the exception is printed and no popup appears.
			this.invoice.discountValue = ((List<String>) v.getTag()).get(0).toString();
			this.invoice.discountName = ((List<String>) v.getTag()).get(1).toString();
			this.invoice.discountAmount = ((List<String>) v.getTag()).get(3).toString();
			this.invoice.discountType = ((List<String>) v.getTag()).get(2).toString();
			this.invoice.showConfirmationPopup("Delete", "Are you sure  you want to Delete?", "discount");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
