/*
 * Fills the entry fields of InvoiceProductService from the suggestion picked at position i. It
 * uses the product lists when itemType is "1" and the service lists when it is "2". Quantity is
 * reset to 1 and selectedId is set, which AddInvoiceItemClickListener needs before saving.
 */
package com.synedor.views;

import android.view.View;
import android.widget.AdapterView;

final class ProductServiceItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	ProductServiceItemClickListener(InvoiceProductService invoiceproductservice)
	{
		super();
		service = invoiceproductservice;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		try
		{
			if(service.itemType.equals("1"))
			{
				service.quantityInput.setText("1");
				// Position i indexes the lists that ProductServiceTouchListener last built, and
				// the suggestion adapter is built from those same names.
				service.selectedId = String.valueOf(service.productIds.get(i));
				service.nameInput.setText((CharSequence) service.productNames.get(i));
				service.priceInput.setText(String.valueOf(service.productPrices.get(i)));
			}
			else if(service.itemType.equals("2"))
			{
				service.quantityInput.setText("1");
				service.selectedId = String.valueOf(service.serviceIds.get(i));
				service.nameInput.setText((CharSequence) service.serviceNames.get(i));
				service.priceInput.setText(String.valueOf(service.servicePrices.get(i)));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	final InvoiceProductService service;
}
