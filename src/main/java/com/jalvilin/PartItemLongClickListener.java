/*
 * Long-press handler for one row of a CheckableRowAdapter. It copies that row's code, rate,
 * quantity, description, record id, invoice flag and item id from a PartItem into static
 * AppParameters fields, then starts PartsActivity from the adapter's context.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;

final class PartItemLongClickListener implements View.OnLongClickListener {

    private final PartItem rowData;
    private final int position;
    final CheckableRowAdapter adapter;

    PartItemLongClickListener(CheckableRowAdapter checkableRowAdapter, PartItem records, int pos) {
        adapter = checkableRowAdapter;
        rowData = records;
        position = pos;
    }

    // Stores the long-pressed row's values and opens the parts screen
    @Override
	public final boolean onLongClick(View v) {
		// Every list in rowData is indexed by the same position, so each list needs at least
		// position+1 entries. Otherwise get throws IndexOutOfBoundsException, which is not caught
		// here.
		AppParameters.labourType = (String) rowData.itemCodes.get(position);
		AppParameters.savedChargeRate = (String) rowData.rates.get(position);
		AppParameters.quantity = (String) rowData.quantities.get(position);
		AppParameters.savedDescription = (String) rowData.descriptions.get(position);
		AppParameters.recordId = (String) rowData.uniqueReqIds.get(position);
		AppParameters.toInvoice = (String) rowData.invoiceFlags.get(position);
		AppParameters.itemId = (String) rowData.itemIds.get(position);
		Intent intent = new Intent(adapter.context, PartsActivity.class);
		adapter.context.startActivity(intent);
		// Returning false marks the long click as not consumed, so the view may still go on to
		// handle the press as a normal click.
		return false;
	}
}
