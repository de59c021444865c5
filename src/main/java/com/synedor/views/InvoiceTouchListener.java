/*
 * Hides the soft keyboard whenever the watched view is touched.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;

final class InvoiceTouchListener implements View.OnTouchListener {

	final AddInvoice invoice;
	
	InvoiceTouchListener(AddInvoice invoice) {
		this.invoice = invoice;
	}

	@Override public final boolean onTouch(View v, MotionEvent event) {
		AddInvoice.hideSoftKeyboard(this.invoice);
		// Returning false leaves the event unconsumed, so the view still handles its own touch.
		return false;
	}
	
}
