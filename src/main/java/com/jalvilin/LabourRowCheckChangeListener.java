/*
 * Records a row checkbox's new state in the shared adapter, refreshes the adapter and sets the
 * row's background color to match.
 */
package com.jalvilin;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Row checkbox: stores the check state, refreshes the adapter and recolors the row.
 */
final class LabourRowCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SelectableRowAdapter adapter;
    private final CheckBox checkBox;
    private final LinearLayout layout;

    LabourRowCheckChangeListener(SelectableRowAdapter adapter, CheckBox checkBox, LinearLayout layout) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // The button's tag must be an Integer, or this cast throws; that tag keys the stored
        // checked state.
        adapter.checkedStates.put((Integer) cb.getTag(), isChecked);
        // Copies the active position into the pending one before the refresh.
        adapter.setPendingPosition(adapter.activePosition);
        adapter.notifyDataSetChanged();
        adapter.setNotifyOnChange(true);
        // The color follows the held checkbox rather than the callback's button.
        if (checkBox.isChecked()) {
            layout.setBackgroundColor(Color.parseColor("#339734"));
        } else {
            layout.setBackgroundColor(Color.parseColor("#585858"));
        }
    }
}
