package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.AppParameters;

/**
 * Long-press row: stores the row's values in {@link AppParameters} and opens {@link LabourActivity}.
 */
final class LabourLongClickListener implements View.OnLongClickListener {

    final SelectableRowAdapter adapter;
    private final JobRowData jobRowData;
    private final int position;

    LabourLongClickListener(SelectableRowAdapter adapter, JobRowData jobRowData, int position) {
        this.adapter = adapter;
        this.jobRowData = jobRowData;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View v) {
        AppParameters.labourSecondColumn = jobRowData.secondColumn.get(position);
        AppParameters.labourThirdColumn = jobRowData.thirdColumn.get(position);
        AppParameters.labourFirstColumn = jobRowData.firstColumn.get(position);
        AppParameters.labourFourthColumn = jobRowData.fourthColumn.get(position);
        AppParameters.labourFifthColumn = jobRowData.fifthColumn.get(position);
        AppParameters.labourSixthColumn = jobRowData.sixthColumn.get(position);
        Intent i = new Intent(adapter.context, LabourActivity.class);
        adapter.context.startActivity(i);
        return false;
    }
}
