/*
 * Dismisses the AlertDialog given at construction when clicked. Any exception is printed instead
 * of propagated, and the stored InvoiceProductService is not read by onClick.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelClickListener
	implements android.view.View.OnClickListener
{

	DialogCancelClickListener(InvoiceProductService invoiceproductservice, AlertDialog alertdialog)
	{
		super();
		service = invoiceproductservice;
		dialog = alertdialog;
	}

	public final void onClick(View view)
	{
		try
		{
			dialog.dismiss();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final InvoiceProductService service;
	private final AlertDialog dialog;
}
