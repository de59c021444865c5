/*
 * Binds PartItem rows into the custom_row layout, showing item code, description, rate, quantity
 * and their product as a total, with a checkbox per row. Checked flags are kept in checkedStates
 * by position and restored on every bind. Each box gets a fresh ItemCodeRowCheckListener, which
 * writes back to that map and refreshes the list. activePosition and hiddenPosition, both -1 by
 * default, control which rows show the box.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavia.R;

import java.text.DecimalFormat;
import java.util.List;

public final class ItemCodeListAdapter extends ArrayAdapter {
  List items;
  int layoutResId;
  Context context;
  SparseBooleanArray checkedStates;
  protected int activePosition = -1;
  protected int hiddenPosition = -1;
  CompoundButton.OnCheckedChangeListener checkedChangeListener = new ItemCodeCheckListener(this);

  @Override
  public final void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }

  public ItemCodeListAdapter(Context context, List items) {
    super(context, R.layout.custom_row, items);
    this.items = items;
    this.context = context;
    this.layoutResId = R.layout.custom_row;
    checkedStates = new SparseBooleanArray();


  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    TextView itemCode;
    TextView desc;
    TextView rate;
    TextView unit;
    TextView calculation;
    CheckBox checkBox;
    LinearLayout linearLayout;
    // The holder has no fields; a new one is tagged onto the view on each bind.
    ItemCodeViewHolder holder = new ItemCodeViewHolder();

    if (convertView == null) {
      convertView = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);


    }
    itemCode = (TextView) convertView.findViewById(R.id.item_code_txt);
    desc = (TextView) convertView.findViewById(R.id.desc_txt);
    rate = (TextView) convertView.findViewById(R.id.rate_txt);
    unit = (TextView) convertView.findViewById(R.id.unit_txt);
    calculation = (TextView) convertView.findViewById(R.id.calculation_txt);
    linearLayout = (LinearLayout) convertView.findViewById(R.id.chkEnable_layout);

    checkBox = (CheckBox) convertView.findViewById(R.id.swipe_button1);
    // Tagging before setChecked matters when a recycled box still carries a listener from an
    // earlier bind. If that listener fires, it records the restored value under this row's own
    // position, so the map is left unchanged.
    checkBox.setTag(Integer.valueOf(position));
    checkBox.setChecked(checkedStates.get(position));

    linearLayout.setVisibility(View.GONE);
    convertView.setTag(holder);
    // The lists are indexed by the row position inside the item at that same position, so each of
    // the four lists must hold more than position entries.
    PartItem recs = (PartItem) this.items.get(position);
    itemCode.setText((CharSequence) recs.itemCodes.get(position));
    desc.setText((CharSequence) recs.descriptions.get(position));
    rate.setText((CharSequence) recs.rates.get(position));
    unit.setText((CharSequence) recs.quantities.get(position));
    DecimalFormat format = new DecimalFormat("#.00");


    Log.d("synedor", "value:itemcode:" + (String) recs.itemCodes.get(position));
    Log.d("synedor", "valuedesc:" + (String) recs.descriptions.get(position));
    Log.d("synedor", "valuerate:" + (String) recs.rates.get(position));
    Log.d("synedor", "valuequantity:" + (String) recs.quantities.get(position));

    // The total is shown only when both rate and quantity are non-empty; rate 2.5 times quantity 4
    // shows "10.00". Otherwise it is blank, so a recycled view shows no old total.
    if (!(((String) recs.rates.get(position)).equalsIgnoreCase("")) && !(((String) recs.quantities.get(position)).equalsIgnoreCase(""))) {
      // Double.parseDouble throws NumberFormatException on non-numeric text, and that exception
      // propagates out of getView.
      double calc = Double.parseDouble((String) recs.rates.get(position)) * Double.parseDouble((String) recs.quantities.get(position));

      calculation.setText(String.valueOf(format.format(calc)));
    } else {
      calculation.setText("");
    }

    // -1 hides the box on every row. Once a row is active, its box shows only while hiddenPosition
    // is -1, and the row matching hiddenPosition hides it. Other rows keep the visibility their
    // reused view had.
    if (this.activePosition == -1) {
      checkBox.setVisibility(View.GONE);
    } else if (this.hiddenPosition == -1 && this.activePosition == position) {

      checkBox.setVisibility(View.VISIBLE);
    } else if (this.hiddenPosition == position) {

      checkBox.setVisibility(View.GONE);
    }
    // A new listener per bind captures this row's box and layout, so color changes land on the row
    // being toggled.
    checkBox.setOnCheckedChangeListener(new ItemCodeRowCheckListener(this, checkBox, linearLayout));


    return convertView;
  }


}
