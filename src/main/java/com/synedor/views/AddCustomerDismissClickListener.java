/*
 * Closes a given dialog when a view is clicked, and prints any exception the dismissal throws
 * instead of letting it escape the click handler.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class AddCustomerDismissClickListener implements View.OnClickListener {
	final AddCustomer addCustomer;
	private final AlertDialog dialog;

	AddCustomerDismissClickListener(AddCustomer customer, AlertDialog dialog) {
		this.addCustomer = customer;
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
