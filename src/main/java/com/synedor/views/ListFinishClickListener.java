/*
 * Closes the InvoiceProductServiceList screen on click; exceptions from finish are printed and
 * otherwise ignored.
 */
package com.synedor.views;

import android.view.View;

final class ListFinishClickListener
	implements android.view.View.OnClickListener
{

	ListFinishClickListener(InvoiceProductServiceList invoiceproductservicelist)
	{
		super();
		list = invoiceproductservicelist;
	}

	public final void onClick(View view)
	{
		try
		{
			list.finish();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final InvoiceProductServiceList list;
}
