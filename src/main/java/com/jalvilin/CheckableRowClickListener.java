/*
 * Handles a tap on one adapter row. It flips the row's checkbox, recolours the row to match, and
 * records the new state under the row position in the adapter's checkedStates map before asking
 * the list to redraw.
 */
package com.jalvilin;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * Row tap: toggles the checkbox and row color and stores the checked state in the adapter.
 */
final class CheckableRowClickListener implements View.OnClickListener {

    final SelectableRowAdapter adapter;
    private final CheckBox checkBox;
    private final LinearLayout layout;
    private final int position;

    CheckableRowClickListener(SelectableRowAdapter adapter, CheckBox checkBox, LinearLayout layout, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        try {
            // A row that was checked goes back to black. One that was unchecked gets the highlight
            // colour, so the colour always mirrors the box after the flip.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                layout.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                checkBox.setChecked(true);
                layout.setBackgroundColor(Color.parseColor("#339734"));
            }
            // The box is read after the flip, so the map stores the new state for this position.
            // notifyDataSetChanged then asks the list to redraw its rows.
            adapter.checkedStates.put(position, checkBox.isChecked());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
