/*
 * Reloads the customer store for the current search query, then puts a new adapter, built from the
 * store's lists, into the customer list view.
 */
package com.synedor.views;

import com.jalvilin.worker.Logger;

final class CustomerDetailsRunnable implements Runnable {
	final ListCustomer customer;

	CustomerDetailsRunnable(ListCustomer customer) {
		this.customer = customer;
	}

	@Override
	public final void run() {
		try {
			customer.searchStore.loadCustomersFor(customer.searchQuery);
			CustomerListAdapter customerListAdapter = new CustomerListAdapter(customer, customer,
					customer.searchStore.customerNames, customer.searchStore.customerIds,
					customer.searchStore.customerAddresses, customer.searchStore.corpPhones,
					customer.searchStore.orgIds, customer.searchStore.emails, customer.searchStore.latLongs,
					customer.searchStore.fullAddresses);

			// Setting the adapter touches a view, so this runnable must run on the UI thread.
			customer.customerList.setAdapter(customerListAdapter);
		} catch (Exception e) {
			Logger.logError("ListCustomer", "getCustomerDetails", "ListCustomer", e);
		}
	}
}
