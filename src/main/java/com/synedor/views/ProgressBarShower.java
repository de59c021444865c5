/*
 * Runnable that shows a progress dialog on the static activity of InvoiceListActivity and stores
 * it in the static progressDialog field, where ProgressBarHider looks for it. The title comes from
 * the please_wait string resource, and the message is fixed text.
 */
package com.synedor.views;

import android.app.ProgressDialog;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class ProgressBarShower
	implements Runnable
{

	ProgressBarShower(InvoiceListActivity invoicelistactivity)
	{
		super();
		activity = invoicelistactivity;
	}

	public final void run()
	{
		try
		{
			InvoiceListActivity.progressDialog = ProgressDialog.show(InvoiceListActivity.activity, InvoiceListActivity.activity.getResources().getString(R.string.please_wait), "Please wait...");
		}
		catch (Exception exception)
		{
			Logger.logError("InvoiceListActivity", "showProgressBar", "InvoiceListActivity", exception);
		}
	}

	final InvoiceListActivity activity;
}
