/*
 * On each touch, reruns the inventory query for pricingTypeId filtered by the trimmed search text
 * and replaces the shown list with a new ProductServiceAdapter over the results. Returns false so
 * the touch is not consumed.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class ProductServiceListTouchListener
	implements android.view.View.OnTouchListener
{

	ProductServiceListTouchListener(InvoiceProductServiceList invoiceproductservicelist)
	{
		super();
		list = invoiceproductservicelist;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		list.searchResults = new LinkedHashMap<Integer, ArrayList<?>>();
		// Rows are split the same way as in ProductServiceDetailsLoader, but there is no catch
		// here, so a row of another type throws out of onTouch.
		list.searchResults = list.inventoryStore.selectInventoryParts(list.pricingTypeId, list.searchText.getText().toString().trim());
		list.resultNames = new ArrayList<String>();
		list.resultIds = new ArrayList<Integer>();
		list.resultPrices = new ArrayList<Double>();
		for (Map.Entry<Integer, ArrayList<?>> entry : list.searchResults.entrySet())
		{
			list.resultIds.add(entry.getKey());
			list.currentRow = (ArrayList<Object>) entry.getValue();
			list.resultNames.add((String)list.currentRow.get(0));
			list.resultPrices.add((Double)list.currentRow.get(1));
		}
		list.adapter = new ProductServiceAdapter(list, list, list.resultIds, list.resultNames, list.resultPrices);
		list.inventoryList.setAdapter(list.adapter);
		return false;
	}

	final InvoiceProductServiceList list;
}
