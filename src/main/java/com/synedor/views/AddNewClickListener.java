/*
 * Opens the add screen for an InvoiceProductServiceList, chosen by its pricingTypeId: "1" opens
 * AddProduct, "2" opens AddService, and any other value does nothing.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

final class AddNewClickListener
	implements android.view.View.OnClickListener
{

	AddNewClickListener(InvoiceProductServiceList invoiceproductservicelist)
	{
		super();
		list = invoiceproductservicelist;
	}

	public final void onClick(View view)
	{
		try
		{
			// A null pricingTypeId throws here, and the catch only prints the trace.
			if(list.pricingTypeId.equals("1"))
			{
				Intent i = new Intent(list, AddProduct.class);
    	        list.startActivity(i);
			}
			else if(list.pricingTypeId.equals("2"))
			{
				Intent i = new Intent(list, AddService.class);
    	        list.startActivity(i);
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final InvoiceProductServiceList list;
}
