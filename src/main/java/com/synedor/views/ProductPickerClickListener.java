/*
 * Opens InvoiceProductServiceList as a picker for the screen's current itemType and waits for its
 * result under request code 2.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

final class ProductPickerClickListener
	implements android.view.View.OnClickListener
{

	ProductPickerClickListener(InvoiceProductService invoiceproductservice)
	{
		super();
		service = invoiceproductservice;
	}

	public final void onClick(View view)
	{
		try
		{
			Intent intent = new Intent(service, InvoiceProductServiceList.class);
			intent.putExtra("pricingTyprId", service.itemType);
			// With this Request_From value, ProductServiceItemClickHandler returns the chosen row
			// through setResult instead of opening an edit screen.
			intent.putExtra("Request_From", "InvoiceProductService");
			service.startActivityForResult(intent, 2);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final InvoiceProductService service;
}
