/*
 * Posts a CustomerListSetupTask to the customer activity's UI thread as its only background work,
 * then returns an empty string. Its pre-execute step only calls the base method and logs a
 * failure, and its post-execute step does nothing.
 */
package com.synedor.views;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;

final class CustomerRefreshTask extends AsyncTask {
	final ListCustomer customer;

	private CustomerRefreshTask(ListCustomer customer) {
		this.customer = customer;
	}

	CustomerRefreshTask(ListCustomer customer, byte unused) {
		this(customer);
	}

	private String refreshOnUiThread() {
		try {
			// runOnUiThread queues the runnable and returns, so this task can finish before the
			// posted work has run.
			customer.runOnUiThread(new CustomerListSetupTask(this));
		}

		catch (Exception e) {
			e.printStackTrace();
			Logger.logError("ListCustomer", "getProjectlistTask: doInBackground", "ListCustomer", e);
		}
		return "";
	}

    @Override
    protected final Object doInBackground(Object... params) {
		return refreshOnUiThread();
	}

    @Override
    protected final void onPostExecute(Object result) {
    }

    @Override
    protected final void onPreExecute() {
		try {
			super.onPreExecute();

		} catch (Exception e) {
			Logger.logError("ListCustomer", "loadAllForms, onPreExecute()", "ListCustomer", e);
		}
	}
}
