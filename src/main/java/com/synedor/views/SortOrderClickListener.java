/*
 * Cycles the invoice list sort order on each click, using the label text as the current state. The
 * order runs Date Ascending, Status, Customer, Number, Latest First, Date Descending, then back to
 * Date Ascending. The new key is saved to the orderBy preferences and the list is reloaded.
 */
package com.synedor.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;

final class SortOrderClickListener
	implements android.view.View.OnClickListener
{

	SortOrderClickListener(InvoiceListActivity invoicelistactivity)
	{
		super();
		activity = invoicelistactivity;
	}

	public final void onClick(View view)
	{
		try
		{
			// Matching is case-insensitive. A label that matches none of the six leaves sortType
			// as it was, and that value is still saved and reloaded.
			if(activity.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Date Ascending"))
			{
				InvoiceListActivity.sortType = "status";
	            activity.sortingTypeText.setText("Sorted by Status");
			}
			else if(activity.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Status"))
			{
				InvoiceListActivity.sortType = "customer";
	            activity.sortingTypeText.setText("Sorted by Customer");
			}
			else if(activity.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Customer"))
			{
				InvoiceListActivity.sortType = "number";
	            activity.sortingTypeText.setText("Sorted by Number");
			}
			else if(activity.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Number"))
			{
				InvoiceListActivity.sortType = "latest_first";
	            activity.sortingTypeText.setText("Sorted by Latest First");
			}
			else if(activity.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Latest First"))
			{
				InvoiceListActivity.sortType =  "date_desc";
	            activity.sortingTypeText.setText("Sorted by Date Descending");
			}
			else if(activity.sortingTypeText.getText().toString().equalsIgnoreCase("Sorted by Date Descending"))
			{
				InvoiceListActivity.sortType = "date_asc";
				activity.sortingTypeText.setText("Sorted by Date Ascending");
			}
			// Read after the branches so the saved value is the key now in effect, e.g. a click on
			// "Sorted by Number" saves "latest_first".
			String st = InvoiceListActivity.sortType;
			try
			{
				// A failure while saving is printed but does not stop the reload below.
				SharedPreferences settings = App.getAppContext().getSharedPreferences("orderBy", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor editor = settings.edit();
		    	editor.putString("orderBy", st);
		    	// commit writes synchronously, so the stored order is already updated when the
		    	// reload starts.
		    	editor.commit();
		    } 
			catch (Exception e) 
		    {
		    	e.printStackTrace();
		    }
			activity.loadInvoiceList();
		}
		catch (Exception exception)
		{
			Logger.logError("InvoiceListActivity", "onCreate list_sorting_type_layout.setOnClickListener", "InvoiceListActivity", exception);
		}
	}

	final InvoiceListActivity activity;
}
