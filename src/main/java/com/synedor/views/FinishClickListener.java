/*
 * Closes the InvoiceProductService screen when clicked; any exception from finish is printed and
 * swallowed.
 */
package com.synedor.views;

import android.view.View;

final class FinishClickListener
	implements android.view.View.OnClickListener
{

	FinishClickListener(InvoiceProductService invoiceproductservice)
	{
		super();
		service = invoiceproductservice;
	}

	public final void onClick(View view)
	{
		try
		{
			service.finish();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final InvoiceProductService service;
}
