/*
 * Finishes the email activity when its back control is clicked; an exception from finish is only
 * printed.
 */
package com.synedor.views;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final InvoiceQuotationEmailActivity activity;

	BackClickListener(InvoiceQuotationEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
