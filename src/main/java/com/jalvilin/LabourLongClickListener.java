/*
 * Long-press handler for a SelectableRowAdapter row. It copies this row's entry from each parallel
 * list in a LabourItem into static AppParameters fields, then starts LabourActivity from the
 * adapter's context.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;

/**
 * Long-press row: stores the row's values in {@link AppParameters} and opens {@link LabourActivity}.
 */
final class LabourLongClickListener implements View.OnLongClickListener {

    final SelectableRowAdapter adapter;
    private final LabourItem jobRowData;
    private final int position;

    LabourLongClickListener(SelectableRowAdapter adapter, LabourItem jobRowData, int position) {
        this.adapter = adapter;
        this.jobRowData = jobRowData;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View v) {
        // All six lists are indexed by the same position, so they must have the same length and
        // row order. A shorter list throws IndexOutOfBoundsException here, after the earlier
        // fields were already overwritten.
        AppParameters.savedDescription = jobRowData.descriptions.get(position);
        AppParameters.savedChargeRate = jobRowData.rates.get(position);
        AppParameters.labourType = jobRowData.itemCodes.get(position);
        AppParameters.quantity = jobRowData.quantities.get(position);
        AppParameters.recordId = jobRowData.uniqueReqIds.get(position);
        AppParameters.toInvoice = jobRowData.invoiceFlags.get(position);
        Intent i = new Intent(adapter.context, LabourActivity.class);
        adapter.context.startActivity(i);
        // Returning false does not consume the long press, so the view may still treat the touch
        // as a normal click.
        return false;
    }
}
