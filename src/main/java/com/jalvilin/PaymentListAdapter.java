/*
 * Adapter that renders payment rows from a list of PaymentItem objects and tracks per-row checkbox
 * state for multi-selection. checkedStates maps row position to checked. activePosition and
 * hiddenPosition, where -1 means none, decide which row's checkbox is visible. getView binds each
 * row's text and builds fresh click, long-click and check listeners that capture the row position
 * and write back into this adapter's state. Those listeners then call notifyDataSetChanged so all
 * rows redraw from the shared state.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter to present payments in a list and it's own functions for controlling each view
 */
public final class PaymentListAdapter extends ArrayAdapter {

    List items;
    int layoutResId;
    Context context;
    /**
     * This map is keyed by row position, not by item. It survives view recycling, and a missing
     * key reads as unchecked.
     */
    SparseBooleanArray checkedStates;
    /**
     * -1 means no row is active, and getView then hides every checkbox.
     */
    protected int activePosition = -1;
    protected int hiddenPosition = -1;

    public PaymentListAdapter(Context context, List items) {
        super(context, R.layout.custom_row, items);
        this.items = items;
        this.context = context;
        layoutResId = R.layout.custom_row;
        checkedStates = new SparseBooleanArray();
    }

    /**
     * Only positions from 0 to items.size()-1 are checked. A stored state for a larger position,
     * for example after items shrink, is ignored.
     */
    public final ArrayList getCheckedPositions() {
        ArrayList checkedPositions = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            if (checkedStates.get(i)) {
                checkedPositions.add(i);
            }
        }
        return checkedPositions;
    }

    public final void setHiddenPosition(int position) {
        hiddenPosition = position;
        // The parent's notify redraws all rows so the new hidden position takes effect.
        super.notifyDataSetChanged();
    }

    /*
     * Maintains the view of the payment list items
     */
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // A new holder is created on every bind, including for recycled views, and set as the
        // view's tag.
        final PaymentViewHolder holder = new PaymentViewHolder();

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        TextView paymentModeTxt = (TextView) convertView.findViewById(R.id.item_code_txt);
        TextView paymentDescTxt = (TextView) convertView.findViewById(R.id.desc_txt);
        TextView paymentAmountTxt = (TextView) convertView.findViewById(R.id.rate_txt);
        TextView paymentStatusTxt = (TextView) convertView.findViewById(R.id.unit_txt);
        TextView paymentTotalTxt = (TextView) convertView.findViewById(R.id.calculation_txt);
        LinearLayout itemSelectedLayout = (LinearLayout) convertView.findViewById(R.id.chkEnable_layout);
        final CheckBox chkEnable = (CheckBox) convertView.findViewById(R.id.swipe_button1);
        FrameLayout innerLayout = (FrameLayout) convertView.findViewById(R.id.main_layout);

        // The tag carries the row position for RowCheckListener, which reads it back as an Integer
        // key.
        chkEnable.setTag(position);
        chkEnable.setChecked(checkedStates.get(position));
        convertView.setTag(holder);

        PaymentItem _item = (PaymentItem) items.get(position);

        try {
            paymentModeTxt.setText("Payment");
            // Each row reads its own item's lists at the row index. The item at row 2 therefore
            // needs at least three descriptions and rates, or the catch prints the error and the
            // row keeps earlier text.
            paymentDescTxt.setText((CharSequence) _item.descriptions.get(position));
            paymentAmountTxt.setText((CharSequence) _item.rates.get(position));
            paymentStatusTxt.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "#.00" always gives two decimals and may drop a leading zero. For example, "5" becomes
        // "5.00" and "0.5" becomes ".50".
        DecimalFormat df = new DecimalFormat("#.00");

		/* Format the rate with two decimal places */
        try {
            // An empty rate blanks the total, so a recycled view shows no earlier row's value.
            if (!((String) _item.rates.get(position)).equalsIgnoreCase("")) {
                // A non-numeric rate throws NumberFormatException here. The catch prints it and
                // the total text is left as the view had it.
                paymentTotalTxt.setText(String.valueOf(df.format(Double.parseDouble((String) _item.rates.get(position)))));
            } else {
                paymentTotalTxt.setText("");
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }

        // The listeners are recreated on each bind so they hold this row's position and views.
        innerLayout.setOnClickListener(new PaymentRowClickListener(this, chkEnable, itemSelectedLayout,position));
        innerLayout.setOnLongClickListener(new RowLongClickListener(this,_item,position));

        // show or hide the checkbox depending on the active and hidden positions
        if (activePosition == -1) {
            chkEnable.setVisibility(View.GONE);
        } else if (hiddenPosition == -1) {
            if (activePosition == position) {
                chkEnable.setVisibility(View.VISIBLE);
            }
        } else if (hiddenPosition == position) {
            chkEnable.setVisibility(View.GONE);
        }
        // This is attached after setChecked above, so this bind's setChecked does not reach this
        // new listener.
        chkEnable.setOnCheckedChangeListener(new RowCheckListener(this,chkEnable,itemSelectedLayout));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The override only calls the parent.
        super.notifyDataSetChanged();
    }
}
