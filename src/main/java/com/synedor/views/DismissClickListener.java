/*
 * Dismisses the dialog it was created with when clicked; it is used with the customer list, and
 * any exception from dismiss is printed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final ListCustomer customer;
	private final AlertDialog dialog;

	DismissClickListener(ListCustomer customer, AlertDialog dialog) {
		this.customer = customer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
