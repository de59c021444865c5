package com.synedor.views;

import android.content.Intent;
import android.view.View;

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
			Intent objIntent = new Intent(customer, AddCustomer.class);
			objIntent.putExtra("customerId", "");
			customer.startActivity(objIntent);
		} catch (Exception e) {
			Logger.logError("ListCustomer", "onCreate:header.add_layout.setOnClickListener", "ListCustomer", e);
		}
	}
}
