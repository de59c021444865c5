package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.AddNewCustomer;
import com.jalvilin.worker.Logger;

/**
 * Opens the add-customer screen. The empty customer id tells that screen to create a new customer
 * rather than edit one.
 */
final class CustomerAddClickListener implements View.OnClickListener {
	final ListCustomer customer;

	CustomerAddClickListener(ListCustomer customer) {
		this.customer = customer;
	}

	@Override
	public final void onClick(View view) {
		try {
			// From AddJob the new customer goes back with the job (AddNewCustomer's result is
			// passed on to AddJob), not to the server on its own.
			if ("addJob".equals(customer.requestFrom)) {
				Intent newCustomer = new Intent(customer, AddNewCustomer.class);
				newCustomer.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				customer.startActivity(newCustomer);
				customer.finish();
				return;
			}
			Intent objIntent = new Intent(customer, AddCustomer.class);
			objIntent.putExtra("customerId", "");
			customer.startActivity(objIntent);
		} catch (Exception e) {
			Logger.logError("ListCustomer", "onCreate:header.add_layout.setOnClickListener", "ListCustomer", e);
		}
	}
}
