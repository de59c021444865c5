/*
 * Geocodes the customer's search text off the UI thread, then loads the first group of returned
 * suggestions into the address field's autocomplete list. doInBackground stores its result in a
 * field of the shared AddCustomer object, and onPostExecute reads that field back on the UI
 * thread.
 */
package com.synedor.views;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.util.ArrayList;

final class AddCustomerDataTask extends AsyncTask {

	final AddCustomer customer;
	
	private AddCustomerDataTask(AddCustomer customer) {
		super();
		this.customer = customer;
	}

	// Entry point used by AddCustomer to reach the private constructor
	AddCustomerDataTask(AddCustomer customer, byte marker) {
		// The marker byte is ignored; it only gives this constructor a signature distinct from the
		// private one.
		this(customer);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		this.customer.addressSuggestions = this.customer.dbHelper.geocodeAddress(this.customer.searchText);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			// A null or empty result leaves the field's current adapter untouched.
			if(this.customer.addressSuggestions!=null&&this.customer.addressSuggestions.size()!=0)
			{ 
				String[] addressSuggestionsArray = this.customer.addressSuggestions.get(0).toArray(new String[this.customer.addressSuggestions.get(0).size()]);
				this.customer.addressAdapter = new ArrayAdapter<>(App.getAppContext(), R.layout.auto_complete_text_view, addressSuggestionsArray);
				this.customer.addressAdapter.notifyDataSetChanged();
				this.customer.addressField.setAdapter(this.customer.addressAdapter);
			}
		} catch (Exception e) {
			Logger.logError("AddCustomer", "onPostExecute", "AddCustomer", e);
		}
	}
	
}
