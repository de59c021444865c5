/*
 * Runnable that dismisses the static progress dialog of InvoiceListActivity if one exists, logging
 * any failure instead of throwing. The field is not cleared afterwards.
 */
package com.synedor.views;

import com.jalvilin.worker.Logger;

final class ProgressBarHider
	implements Runnable
{

	ProgressBarHider(InvoiceListActivity invoicelistactivity)
	{
		super();
		activity = invoicelistactivity;
	}

	public final void run()
	{
		try
		{
			if(InvoiceListActivity.progressDialog != null)
			{
				InvoiceListActivity.progressDialog.dismiss();
			}
		}
		catch (Exception exception)
		{
			Logger.logError("InvoiceListActivity", "hideProgressBar", "InvoiceListActivity", exception);
		}
	}

	final InvoiceListActivity activity;
}
