/*
 * Handles a row checkbox toggle for DescRateListAdapter. The new state is stored in the adapter's
 * checkedStates under the button's Integer tag, the adapter is told to redraw, and the row layout
 * gets one colour when checked and another when not.
 */
package com.jalvilin;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

final class AdapterCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final DescRateListAdapter adapter;

    private final LinearLayout rowLayout;

    private final CheckBox checkBox;

    AdapterCheckListener(final DescRateListAdapter descRateListAdapter, final CheckBox swipeButton, final LinearLayout linearLayout)
    {
        this.adapter = descRateListAdapter;
        this.checkBox = swipeButton;
        this.rowLayout = linearLayout;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked)
    {
        // The tag must be an Integer row position; any other tag type makes this cast throw.
        this.adapter.checkedStates.put((Integer) button.getTag(), isChecked);
        this.adapter.notifyDataSetChanged();
        this.adapter.setNotifyOnChange(true);

        if (this.checkBox.isChecked())
            rowLayout.setBackgroundColor(Color.parseColor("#339734"));
        else
            rowLayout.setBackgroundColor(Color.parseColor("#585858"));
    }
}
