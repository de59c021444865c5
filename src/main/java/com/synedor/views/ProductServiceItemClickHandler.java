/*
 * Handles a click on one row of ProductServiceAdapter. If the list screen was opened with
 * Request_From set to InvoiceProductService, it returns the row's name, price and id as strings
 * and closes. Otherwise it opens AddProduct for pricingTypeId "1" or AddService for "2", passing
 * the row's id.
 */
package com.synedor.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ProductServiceItemClickHandler
	implements android.view.View.OnClickListener
{

	ProductServiceItemClickHandler(ProductServiceAdapter productserviceadapter, int i)
	{
		super();
		adapter = productserviceadapter;
		position = i;
	}

	public final void onClick(View view)
	{
		try
		{
	    	// A list opened without the Request_From extra has a null requestFrom and falls
	    	// through to the edit screens.
	    	if(adapter.activity.requestFrom != null && adapter.activity.requestFrom.equals("InvoiceProductService"))
	    	{
	    		Intent resultIntent = new Intent();
	    		resultIntent.putExtra("inventoryName", ((String)adapter.names.get(position)).toString());
	    		// The price is sent as Double.toString, e.g. 12.5 becomes "12.5", and the id as a
	    		// decimal string.
	    		resultIntent.putExtra("maxSalePrice", ((Double)adapter.prices.get(position)).toString());
	    		resultIntent.putExtra("inventoryId", ((Integer)adapter.ids.get(position)).toString());
	    		adapter.activity.setResult(Activity.RESULT_OK, resultIntent);
	    		// Calling finish after setResult delivers the intent to the caller's
	    		// onActivityResult.
	    		adapter.activity.finish();
	    	}
	    	else if(adapter.activity.pricingTypeId.equals("1"))
	    	{
	    		Intent i = new Intent(adapter.activity, AddProduct.class);
		        i.putExtra("inventoryId", ((Integer)adapter.ids.get(position)).toString());
		        adapter.activity.startActivity(i);
	    	}
	    	else if(adapter.activity.pricingTypeId.equals("2"))
	    	{
	    		Intent i = new Intent(adapter.activity, AddService.class);
		        i.putExtra("inventoryId", ((Integer)adapter.ids.get(position)).toString());
		        adapter.activity.startActivity(i);
	    	}
	    }
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final ProductServiceAdapter adapter;
	private final int position;
}
