/*
 * Reloads the invoice list of InvoiceListActivity in the order returned by CommonUtils.getOrderBy.
 * It rebuilds the adapter from the manager's parallel lists and reattaches it while keeping the
 * list's scroll position. It touches views, so it must run on the UI thread.
 */
package com.synedor.views;

import android.os.Parcelable;

import com.jalvilin.worker.Logger;
import com.synedor.adapter.InvoiceListAdapter;
import com.synedor.common.CommonUtils;

final class InvoiceListRefresher implements Runnable
{

	InvoiceListRefresher(InvoiceListActivity invoicelistactivity)
	{
		super();
		activity = invoicelistactivity;
	}

	public final void run()
	{
		try
		{
			InvoiceListActivity.sortType = CommonUtils.getOrderBy();
			// Saved before the adapter swap, because setAdapter moves the list back to the top;
			// restoring afterwards returns the user to the same place.
			Parcelable parcelable = activity.invoiceListView.onSaveInstanceState();
			// This refills the manager's lists that the new adapter receives next, so it must come
			// before the adapter is built.
			InvoiceListActivity.invoiceManager.getInvoiceDetails(InvoiceListActivity.sortType);
			activity.invoiceListAdapter = new InvoiceListAdapter(InvoiceListActivity.activity, InvoiceListActivity.invoiceManager.invoiceStatuses, InvoiceListActivity.invoiceManager.invoiceTotals, InvoiceListActivity.invoiceManager.invoiceRunIds, InvoiceListActivity.invoiceManager.invoiceIds, InvoiceListActivity.invoiceManager.invoiceTaxes, InvoiceListActivity.invoiceManager.invoiceDates, InvoiceListActivity.invoiceManager.invoiceDiscounts);
			activity.invoiceListAdapter.notifyDataSetChanged();
			activity.invoiceListView.setAdapter(activity.invoiceListAdapter);
			activity.invoiceListView.onRestoreInstanceState(parcelable);
		}
		catch (Exception exception)
		{
			Logger.logError("InvoiceListActivity", "getInvoiceList", "InvoiceListActivity", exception);
		}
	}

	final InvoiceListActivity activity;
}
