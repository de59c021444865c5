/*
 * Handles a tap on an invoice row's mail icon. It reads the status at its fixed row position from
 * the adapter's parallel lists. For status "0" or "1" it starts InvoiceQuotationEmailActivity,
 * passing that row's invoice id, unique invoice id and status as extras. Otherwise it asks the
 * adapter to show an error popup.
 */
package com.synedor.adapter;

import android.content.Intent;
import android.view.View;

import com.synedor.views.InvoiceQuotationEmailActivity;

final class InvoiceEmailClickListener implements View.OnClickListener {
	/**
	 * Row index captured when getView built the row; every list lookup on click uses it.
	 */
	private final int	position;
	final InvoiceListAdapter adapter;

	InvoiceEmailClickListener(final InvoiceListAdapter adapter,final int p1) {
		super();
		this.adapter=adapter;
		this.position = p1;
	}

	@Override
	public final void onClick(final View v) {
		try {
			// A null or empty status means the row was never saved as invoice or quotation, so no
			// email screen opens.
			if (adapter.statuses.get(this.position) == null || ((String) adapter.statuses.get(this.position)).equalsIgnoreCase("")) {
				adapter.showMessagePopup("Error", "Please save it as Invoice or Quotation in order to send email");

			} else {
				// Status "0" (labelled Q in the list) and "1" (labelled I) take identical paths;
				// any other value falls to the error popup.
				if (((String) adapter.statuses.get(this.position)).equalsIgnoreCase("0")) {
					final Intent i = new Intent(adapter.activity, InvoiceQuotationEmailActivity.class);
					i.putExtra("invoiceID", (String) adapter.invoiceIds.get(this.position));
					i.putExtra("uniqueInvoiceID", (String) adapter.uniqueInvoiceIds.get(this.position));
					i.putExtra("statusID", (String) adapter.statuses.get(this.position));
					adapter.activity.startActivity(i);
				} else if (((String) adapter.statuses.get(this.position)).equalsIgnoreCase("1")) {
					final Intent i = new Intent(adapter.activity, InvoiceQuotationEmailActivity.class);
					i.putExtra("invoiceID", (String) adapter.invoiceIds.get(this.position));
					i.putExtra("uniqueInvoiceID", (String) adapter.uniqueInvoiceIds.get(this.position));
					i.putExtra("statusID", (String) adapter.statuses.get(this.position));
					adapter.activity.startActivity(i);
				} else {
					adapter.showMessagePopup("Error", "Please save it as Invoice or Quotation in order to send email");
				}
			}

		} catch (final Exception e) {
			// Any failure is printed and the click does nothing further, such as an index past a
			// list's end or a non-String element.
			e.printStackTrace();
		}
	}
}
