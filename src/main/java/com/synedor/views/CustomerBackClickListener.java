/*
 * Closes the customer list activity when its header back control is clicked, and logs any
 * exception from finish under the list screen's tag.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.worker.Logger;

final class CustomerBackClickListener implements View.OnClickListener {
	final ListCustomer customer;

	CustomerBackClickListener(ListCustomer customer) {
		this.customer = customer;
	}

	@Override
	public final void onClick(View view) {
		try {
			customer.finish();
		} catch (Exception e) {
			Logger.logError("ListCustomer", "onCreate:header.back_img_layout.setOnClickListener", "ListCustomer", e);
		}
	}
}
