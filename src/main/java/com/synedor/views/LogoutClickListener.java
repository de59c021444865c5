/*
 * Confirms logout from the customer list: it records the logout in the GPS log, logs out through
 * the customer store, then closes the dialog.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.SplashActivity;

final class LogoutClickListener implements View.OnClickListener {
	final ListCustomer customer;
	private final AlertDialog dialog;

	LogoutClickListener(ListCustomer customer, AlertDialog dialog) {
		this.customer = customer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		try {
			SplashActivity.appendGpsLog("User Logged out ");
			customer.customerStore.logout();
			// The dialog is dismissed only after logout returns; if logout throws, the dialog
			// stays open.
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
