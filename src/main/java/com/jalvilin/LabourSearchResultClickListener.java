/*
 * Handles a tap on a SearchLabourItem result row by storing that row's code, name, price and id in
 * shared AppParameters fields, then opening the quantity dialog. A position missing from any of
 * the four lists throws, and the exception is only printed, so no dialog appears.
 */
package com.jalvilin;

import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;

final class LabourSearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchLabourItem activity;

	LabourSearchResultClickListener(SearchLabourItem labour) {
		activity = labour;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		try {
			// item code
			AppParameters.openedItemCode = (String) activity.itemCodes.get(position);
			// item name
			AppParameters.description = (String) activity.itemNames.get(position);
			// item price
			AppParameters.chargeRate = (String) activity.unitPrices.get(position);
			// item id
			AppParameters.itemId = (String) activity.itemIds.get(position);
			// Show popup for enter the quantity
			activity.showQuantityDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
