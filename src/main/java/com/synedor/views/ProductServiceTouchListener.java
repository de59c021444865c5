/*
 * On each touch of the name field of InvoiceProductService, queries inventory for the current
 * itemType, filtered by the trimmed typed text. It rebuilds the matching id, name and price lists
 * and sets the names as the field's autocomplete suggestions. Type "1" fills the product fields,
 * type "2" the service fields, and any other value changes nothing.
 * ProductServiceItemClickListener indexes the lists built here, and AddInvoiceItemClickListener
 * checks names against them.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jalvilin.worker.App;
import com.prisavia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class ProductServiceTouchListener
	implements android.view.View.OnTouchListener
{

	ProductServiceTouchListener(InvoiceProductService invoiceproductservice)
	{
		super();
		service = invoiceproductservice;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		if(service.itemType.equals("1"))
		{
			// Assigning the value just tested leaves itemType unchanged.
			service.itemType = "1";

			service.productMap = new LinkedHashMap<Integer, ArrayList<?>>();
			service.productMap = service.productService.selectInventoryParts(service.itemType, service.nameInput.getText().toString().trim());

			service.productNames = new ArrayList<String>();
			service.productIds = new ArrayList<Integer>();
			service.entryValues = new ArrayList<Object>();
			// Prices are kept as strings here, e.g. 12.5 becomes "12.5", so the item click
			// listener can pass them straight to setText.
			service.productPrices = new ArrayList<String>();
			for (Map.Entry<Integer, ArrayList<?>> entry : service.productMap.entrySet())
			{
				service.productIds.add(entry.getKey());
				service.entryValues = (ArrayList<Object>) entry.getValue();
				service.productNames.add((String) service.entryValues.get(0));
				service.productPrices.add(String.valueOf((Double) service.entryValues.get(1)));
			}
			// With no matches, the field keeps its previous adapter, so old suggestions remain
			// visible while the name lists are already empty.
			if(service.productNames != null && service.productNames.size() != 0)
			{
				// The array is built in query order, so suggestion position i lines up with
				// productIds and productPrices at i.
				String[] inventoryNamesArr = (String[]) service.productNames.toArray(new String[service.productNames.size()]);
				service.nameAdapter = new ArrayAdapter<Object>(App.getAppContext(), R.layout.auto_complete_text_view, inventoryNamesArr);
				service.nameAdapter.notifyDataSetChanged();
				service.nameInput.setAdapter(service.nameAdapter);
			}
		}
		else if(service.itemType.equals("2"))
		{
			service.serviceMap = new LinkedHashMap<Integer, ArrayList<?>>();
			service.itemType = "2";
			service.serviceMap = service.productService.selectInventoryParts(service.itemType, service.nameInput.getText().toString().trim());

			service.serviceNames = new ArrayList<String>();
			service.serviceIds = new ArrayList<Integer>();
			service.entryValues = new ArrayList<Object>();
			service.servicePrices = new ArrayList<String>();
			for (Map.Entry<Integer, ArrayList<?>> entry : service.serviceMap.entrySet())
			{
				service.serviceIds.add(entry.getKey());
				service.entryValues = (ArrayList<Object>) entry.getValue();
				service.serviceNames.add((String) service.entryValues.get(0));
				service.servicePrices.add(String.valueOf((Double) service.entryValues.get(1)));
			}
			// Same rule as for products: the suggestions are replaced only when at least one
			// service matched.
			if(service.serviceNames != null && service.serviceNames.size() != 0)
			{
				String[] inventoryNamesArr = (String[]) service.serviceNames.toArray(new String[service.serviceNames.size()]);
				service.nameAdapter = new ArrayAdapter<Object>(App.getAppContext(), R.layout.auto_complete_text_view, inventoryNamesArr);
				service.nameAdapter.notifyDataSetChanged();
				service.nameInput.setAdapter(service.nameAdapter);
			}
		}
		return false;
	}

	final InvoiceProductService service;
}
