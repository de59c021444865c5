/*
 * Handles a tap on one customer row; the outcome depends on where the list was opened from. From
 * "AddInvoice" it returns the customer's name and id to the caller. From "addJob" it builds a
 * landmark XML tag, stores the coordinates and id in shared parameters, and returns them along
 * with the name, address and first and last names. From anywhere else, including a null origin, it
 * opens the customer editor.
 */
package com.synedor.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class CustomerItemClickListener implements View.OnClickListener {
	final CustomerListAdapter adapter;
	private final int position;

	CustomerItemClickListener(CustomerListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	// Escapes characters that would otherwise end or corrupt an XML attribute value.
	private static String escapeXmlAttribute(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so that the entities added after it are not escaped a
		// second time; for example, a"b&c becomes a&quot;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public final void onClick(View view) {
		try {
			if (adapter.customer.requestFrom != null && adapter.customer.requestFrom.equals("AddInvoice")) {
				Intent intent = new Intent();
				intent.putExtra("customerName", adapter.customerNames.get(position).toString());
				intent.putExtra("customerID", adapter.customerIds.get(position).toString());
				adapter.customer.setResult(Activity.RESULT_OK, intent);
				adapter.customer.finish();
			} else if (adapter.customer.requestFrom != null && adapter.customer.requestFrom.equals("addJob")) {
				// Only the landmark and coordinate values go through escapeXmlAttribute; the org
				// id and user id are inserted as returned.
				adapter.customer.requestTag = "<Landmark  Landmarkname=\""
						+ escapeXmlAttribute(adapter.addresses.get(position)) + "\" Latitude=\""
						+ escapeXmlAttribute(adapter.latitudes.get(position)) + "\" Longitude=\""
						+ escapeXmlAttribute(adapter.longitudes.get(position)) + "\" orgid=\""
						+ AppParameters.settingsHolder.getOrgId()
						+ "\" Createdby=\"" + AppParameters.settingsHolder.getAuserId()
						+ "\" Address=\"" + escapeXmlAttribute(adapter.addresses.get(position)) + "\" />";
				AppParameters.textLatVal = adapter.latitudes.get(position);
				AppParameters.textLonVal = adapter.longitudes.get(position);
				AppParameters.strCID = adapter.customerIds.get(position).toString();
				// The result reuses the intent that launched this activity, so its original extras
				// come back along with the ones added here.
				Intent intent1 = adapter.customer.getIntent();
				intent1.putExtra("cust_name", adapter.customerNames.get(position));
				intent1.putExtra("address", adapter.addresses.get(position));
				intent1.putExtra("first_name", adapter.firstNames.get(position));
				intent1.putExtra("last_name", adapter.lastNames.get(position));
				intent1.putExtra("landmarkXML", adapter.customer.requestTag);
				adapter.customer.setResult(Activity.RESULT_OK, intent1);
				adapter.customer.finish();
			} else {
				Intent intent1 = new Intent(adapter.customer, AddCustomer.class);
				intent1.putExtra("customerId", adapter.customerIds.get(position).toString());
				adapter.customer.startActivity(intent1);
			}
		} catch (Exception e1) {
			Logger.logError("ListCustomer", "CustomerListAdapter", "ListCustomer", e1);
		}
	}
}
