/*
 * Shows one customer name per row of the customer list and hands taps to
 * CustomerItemClickListener, which reads this adapter's parallel lists and owner activity. Every
 * list is indexed by the same row position, but the row count comes from customerNames alone. Each
 * other list must therefore hold at least as many entries, or a tap fails with an index error that
 * the listener logs.
 */
package com.synedor.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.util.ArrayList;

public final class CustomerListAdapter extends BaseAdapter {

	Context context;

	final ListCustomer customer;

	/**
	 * The field initializers below run before this body, so the lists passed in replace the empty
	 * defaults; the lists are kept by reference, not copied.
	 */
	public CustomerListAdapter(ListCustomer customer, Context context,
			ArrayList<String> customerIds, ArrayList<String> customerNames,
			ArrayList<String> addresses, ArrayList<String> corpPhones,
			ArrayList<String> latitudes, ArrayList<String> longitudes,
			ArrayList<String> firstNames, ArrayList<String> lastNames) {

		this.customer = customer;
		this.customerNames = customerNames;
		this.customerIds = customerIds;
		this.addresses = addresses;
		this.corpPhones = corpPhones;
		this.latitudes = latitudes;
		this.longitudes = longitudes;
		this.firstNames = firstNames;
		this.lastNames = lastNames;
		this.context = context;
	}

	ArrayList<String> customerNames = new ArrayList<String>();
	ArrayList<String> customerIds = new ArrayList<String>();
	ArrayList<String> corpPhones = new ArrayList<String>();
	ArrayList<String> addresses = new ArrayList<String>();
	ArrayList<String> latitudes = new ArrayList<String>();
	ArrayList<String> longitudes = new ArrayList<String>();
	ArrayList<String> firstNames = new ArrayList<String>();
	ArrayList<String> lastNames = new ArrayList<String>();

	@Override
	public final int getCount() {
		return customerNames.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than a customer, so callers get an Integer equal to
		// the row index.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater objInflater = (LayoutInflater) customer.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; convertView is not reused.
		View perListView = objInflater.inflate(R.layout.listview_customer_content, null);

		final TextView customerName = (TextView) perListView.findViewById(R.id.customerName);

		customerName.setText(customerNames.get(position));
		LinearLayout linearLayout = (LinearLayout) perListView.findViewById(R.id.listview_customer_layout);
		customerName.setOnClickListener(new CustomerItemClickListener(this, position));

		CommonUtils.overrideFonts(App.getAppContext(), linearLayout);
		return perListView;
	}
}
