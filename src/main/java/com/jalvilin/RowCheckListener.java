/*
 * Reacts to a payment row's checkbox changing state. It stores the new state in the adapter under
 * the position held in the button's tag. It then sets the adapter's hidden position to its active
 * position and redraws. Finally it colors the row green when checked and gray when not.
 */
package com.jalvilin;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Click on checkBox, change tag & layout color according to flag
 */
final class RowCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PaymentListAdapter adapter;
    private final CheckBox box;
    private final LinearLayout layout;

    RowCheckListener(PaymentListAdapter adapter, final CheckBox c, final LinearLayout l) {

        this.adapter = adapter;
        this.box = c;
        this.layout = l;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The tag is the row position set in getView, so the cast to Integer depends on that
        // binding.
        adapter.checkedStates.put((Integer) button.getTag(), isChecked);
        // setHiddenPosition already notifies the adapter, so the next line redraws a second time.
        adapter.setHiddenPosition(adapter.activePosition);
        adapter.notifyDataSetChanged();
        // After this, the adapter's add, remove and similar calls notify on their own.
        adapter.setNotifyOnChange(true);
        if (box.isChecked()) {
            layout.setBackgroundColor(Color.parseColor("#339734"));
        } else {
            layout.setBackgroundColor(Color.parseColor("#585858"));
        }
    }
}
