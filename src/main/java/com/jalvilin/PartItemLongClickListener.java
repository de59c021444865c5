package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;

/**
 * Long-press handler for one row of an item code list. It copies that row's column values into the
 * shared AppParameters fields and then opens PartsActivity.
 */
final class PartItemLongClickListener implements View.OnLongClickListener {

    private final ItemCodeRecords rowData;
    private final int position;
    final CheckableRowAdapter adapter;

    PartItemLongClickListener(CheckableRowAdapter checkableRowAdapter, ItemCodeRecords records, int pos) {
        adapter = checkableRowAdapter;
        rowData = records;
        position = pos;
    }

    // Stores the long-pressed row's values and opens the parts screen
    @Override
	public final boolean onLongClick(View v) {
		// All seven lists must have an entry at position. A shorter list throws
		// IndexOutOfBoundsException, and nothing here catches it.
		AppParameters.textCc = (String) rowData.a.get(position);
		AppParameters.textCe = (String) rowData.c.get(position);
		AppParameters.textCd = (String) rowData.d.get(position);
		AppParameters.textCh = (String) rowData.b.get(position);
		AppParameters.textCi = (String) rowData.e.get(position);
		AppParameters.textCp = (String) rowData.f.get(position);
		AppParameters.textCq = (String) rowData.g.get(position);
		Intent intent = new Intent(adapter.context, PartsActivity.class);
		adapter.context.startActivity(intent);
		// Returning false leaves the long click unconsumed, so other handlers for the same event
		// still run.
		return false;
	}
}
