/*
 * Reacts when a row checkbox in a CheckableRowAdapter changes. It stores the new state under the
 * position kept in the button's tag, sets the adapter's hidden position to its active position,
 * refreshes the list, and colors the row green when checked or grey when not.
 */
package com.jalvilin;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

final class PartRowCheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    private final CheckBox checkBox;
    private final LinearLayout layout;
    final CheckableRowAdapter adapter;

    PartRowCheckChangeListener(CheckableRowAdapter checkableRowAdapter, CheckBox checkbox, LinearLayout linearlayout) {
        adapter = checkableRowAdapter;
        checkBox = checkbox;
        layout = linearlayout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        try {
        	// The button's tag must hold the row position as an Integer. Otherwise the cast or put
        	// fails, the exception is printed and the change is not recorded.
        	adapter.checkedStates.put((Integer) compoundbutton.getTag(), flag);
        	adapter.setHiddenPosition(adapter.activePosition);
            adapter.notifyDataSetChanged();
            adapter.setNotifyOnChange(true);
            // The color follows checkBox.isChecked(), not the flag argument. The two agree when
            // this listener is attached to that same box.
            if (checkBox.isChecked())
                layout.setBackgroundColor(Color.parseColor("#339734"));
            else
                layout.setBackgroundColor(Color.parseColor("#585858"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
