/*
 * Toggles a payment row's selection when the row is clicked. It flips the checkbox and recolors
 * the row, green when checked and gray otherwise. It then records the new state in the adapter's
 * checkedStates under the row position captured at bind time and redraws the list. Setting the
 * checkbox also notifies any checked-change listener attached to it, which writes the same map
 * entry.
 */
package com.jalvilin;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * When row clicked, change layout of selection & maintain the flag
 */
final class PaymentRowClickListener implements View.OnClickListener {

    final PaymentListAdapter adapter;
    private final CheckBox box;
    private final LinearLayout layout;
    private final int position;

    PaymentRowClickListener(PaymentListAdapter adapter, final CheckBox c, final LinearLayout l, final int position) {
        this.adapter = adapter;
        this.box = c;
        this.layout = l;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        try {
            if (box.isChecked()) {
                box.setChecked(false);
                layout.setBackgroundColor(Color.parseColor("#585858"));
            } else {
                box.setChecked(true);
                layout.setBackgroundColor(Color.parseColor("#339734"));
            }
            // Saving to the adapter lets a recycled view restore this state when getView next
            // binds the position.
            adapter.checkedStates.put(position, box.isChecked());
            // The redraw rebinds every row from checkedStates, so visible checkboxes match the
            // map.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
