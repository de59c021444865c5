/*
 * Asks to confirm deleting a product line and stores the tapped view's tag as the product
 * transaction id.
 */
package com.synedor.views;

import android.view.View;

final class ProductDeleteClickListener implements View.OnClickListener {

	final AddInvoice invoice;
	
	ProductDeleteClickListener(AddInvoice invoice) {
		this.invoice = invoice;
	}

	@Override public final void onClick(View v) {
		try {
			this.invoice.showConfirmationPopup("Delete", "Are you sure, you want to Delete?", "product");
			// String.valueOf turns a null tag into the text "null".
			this.invoice.productTransactionId = String.valueOf(v.getTag());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
