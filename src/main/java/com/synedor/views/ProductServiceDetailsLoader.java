/*
 * Runnable that loads every inventory entry for the list's pricingTypeId, using an empty search
 * string. It splits each map entry into the id, name and price lists and shows them through a new
 * ProductServiceAdapter.
 */
package com.synedor.views;

import com.jalvilin.worker.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class ProductServiceDetailsLoader
	implements Runnable
{

	ProductServiceDetailsLoader(InvoiceProductServiceList invoiceproductservicelist)
	{
		super();
		list = invoiceproductservicelist;
	}

	public final void run()
	{
		try
		{
			list.searchResults = new LinkedHashMap<Integer, ArrayList<?>>();
			// Each map value is read as a row whose element 0 is the name String and element 1 the
			// price Double. Any other type throws ClassCastException, which is logged, and the
			// list view keeps its previous adapter.
			list.searchResults = list.inventoryStore.selectInventoryParts(list.pricingTypeId, "");
			list.resultNames = new ArrayList<String>();
			list.resultIds = new ArrayList<Integer>();
			list.resultPrices = new ArrayList<Double>();
			// One pass adds to all three lists per entry, which keeps them aligned by index in the
			// map's iteration order.
			for (Map.Entry<Integer, ArrayList<?>> entry : list.searchResults.entrySet())
			{
				list.resultIds.add(entry.getKey());
				list.currentRow = (ArrayList<Object>) entry.getValue();
				list.resultNames.add((String)list.currentRow.get(0));
				list.resultPrices.add((Double) list.currentRow.get(1));
			}
			list.adapter = new ProductServiceAdapter(list, list, list.resultIds, list.resultNames, list.resultPrices);
			list.inventoryList.setAdapter(list.adapter);
			return;
		}
		catch (Exception exception)
		{
			Logger.logError("InvoiceListActivity", "getProductServiceDetails", "InvoiceListActivity", exception);
		}
	}

	final InvoiceProductServiceList list;
}
