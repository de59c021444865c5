/*
 * Opens AddInvoice for the tapped row of the invoice list. It passes six strings, each read at the
 * same position from parallel lists held by the static invoiceManager of InvoiceListActivity. Any
 * failure, such as a position past the end of one list, is logged and no screen opens.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.Logger;

final class InvoiceItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	InvoiceItemClickListener(InvoiceListActivity invoicelistactivity)
	{
		super();
		activity = invoicelistactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		try
		{
							// Every list is indexed by the adapter position, so all six must share
							// the order and length of the rows shown.
							String s = (String)InvoiceListActivity.invoiceManager.invoiceDiscounts.get(i);
							String s1 = (String)InvoiceListActivity.invoiceManager.invoiceItemNames.get(i);
							String s2 = (String)InvoiceListActivity.invoiceManager.invoiceItemIds.get(i);
							String s3 = (String)InvoiceListActivity.invoiceManager.invoiceStatuses.get(i);
                            String s4 = (String)InvoiceListActivity.invoiceManager.invoiceIds.get(i);
                            String s5 = (String)InvoiceListActivity.invoiceManager.invoiceItemPrices.get(i);
                            
                            // Each list goes under its own extra key: invoiceDiscounts under
                            // uniqueInvoiceID, invoiceItemNames under taxID, invoiceItemIds under
                            // discountID, invoiceStatuses under invoiceID, invoiceIds under
                            // invoiceStatusID and invoiceItemPrices under modifiedON.
                            Intent intent = new Intent(activity, AddInvoice.class);
                            intent.putExtra("uniqueInvoiceID", s);
                            intent.putExtra("taxID", s1);
                            intent.putExtra("discountID", s2);
                            intent.putExtra("invoiceID", s3);
                            intent.putExtra("invoiceStatusID", s4);
                            intent.putExtra("modifiedON", s5);
                            activity.startActivity(intent);
		}
		catch (Exception exception)
		{
			Logger.logError("InvoiceListActivity", "onCreate invoice_listview.setOnClickListener", "InvoiceListActivity", exception);
		}
	}

	final InvoiceListActivity activity;
}
