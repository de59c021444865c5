/*
 * Runnable that dismisses the Dialog passed at construction when run. A null dialog is skipped,
 * and exceptions are only printed.
 */
package com.synedor.views;

import android.app.Dialog;

final class DialogDismisser
	implements Runnable
{

	DialogDismisser(InvoiceListActivity invoicelistactivity, Dialog dialog1)
	{
		super();
		activity = invoicelistactivity;
		dialog = dialog1;
	}

	public final void run()
	{
		try
		{
			if(dialog != null)
			{
				dialog.dismiss();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	final InvoiceListActivity activity;
	private final Dialog dialog;
}
