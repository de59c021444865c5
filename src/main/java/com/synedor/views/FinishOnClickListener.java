/*
 * Click handler that finishes the AddCustomer activity passed to its constructor. Any exception is
 * printed as a stack trace instead of propagating.
 */
package com.synedor.views;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

	final AddCustomer addCustomerActivity;

	FinishOnClickListener(AddCustomer addCustomer) {
		this.addCustomerActivity = addCustomer;
	}

	@Override
	public final void onClick(View v) {
		try {			
			addCustomerActivity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
