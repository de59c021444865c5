/*
 * AsyncTask whose background step only posts a ProjectListLoader to the activity's UI thread and
 * returns an empty string. The menu is built by that loader, and onPostExecute does nothing with
 * the result.
 */
package com.synedor.views;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;

final class LoadProjectListTask extends AsyncTask
{

	private LoadProjectListTask(InvoiceListActivity invoicelistactivity)
	{
		super();
		activity = invoicelistactivity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	LoadProjectListTask(InvoiceListActivity invoicelistactivity, byte byte0)
	{
		this(invoicelistactivity);
	}

	private String loadProjectList()
	{
		try
		{
			// runOnUiThread queues the loader and returns at once, so doInBackground can finish
			// before the menu is built.
			activity.runOnUiThread(new ProjectListLoader(this));
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			Logger.logError("ListCustomer", "getProjectlistTask: doInBackground", "ListCustomer", exception);
		}
		return "";
	}

	protected final Object doInBackground(Object aobj[])
	{
		return loadProjectList();
	}

	protected final void onPostExecute(Object obj)
	{
	}

	protected final void onPreExecute()
	{
		try
		{
			super.onPreExecute();
		}
		catch (Exception exception)
		{
			Logger.logError("ListCustomer", "loadAllForms, onPreExecute()", "ListCustomer", exception);
		}
	}

	final InvoiceListActivity activity;
}
