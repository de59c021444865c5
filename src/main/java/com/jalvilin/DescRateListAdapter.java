/*
 * Binds PaymentItem rows into the custom_row layout, each showing a description, a rate and a
 * formatted total, plus a checkbox whose state survives view recycling. Checked states live in
 * checkedStates, keyed by row position, and getView reads them back on every bind. Each box is
 * tagged with its position so listeners write to the right key. activePosition and hiddenPosition
 * decide when the box is shown.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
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

public final class DescRateListAdapter extends ArrayAdapter {
  List items;
  int layoutResId;
  Context context;
  /**
   * Maps row position to checked flag; a position never stored reads as false.
   */
  SparseBooleanArray checkedStates;
  /**
   * -1 means no active row, which hides every checkbox; see the visibility branch in getView.
   */
  protected int activePosition = -1;
  protected int hiddenPosition = -1;
  CompoundButton.OnCheckedChangeListener checkedChangeListener = new DescRateCheckListener(this);

  @Override
  public final void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }

  public DescRateListAdapter(Context context, List items) {
    super(context, R.layout.custom_row, items);
    this.items = items;
    this.context = context;
    this.layoutResId = R.layout.custom_row;
    checkedStates = new SparseBooleanArray();


  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    final DescRateViewHolder holder = new DescRateViewHolder();

    if (convertView == null) {
      convertView = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);


    }
    TextView itemCode = (TextView) convertView.findViewById(R.id.item_code_txt);
    TextView desc = (TextView) convertView.findViewById(R.id.desc_txt);
    TextView rate = (TextView) convertView.findViewById(R.id.rate_txt);
    TextView unit = (TextView) convertView.findViewById(R.id.unit_txt);
    TextView calculation = (TextView) convertView.findViewById(R.id.calculation_txt);
    final LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.chkEnable_layout);

    CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.swipe_button1);
    // The tag is set before setChecked and before the listener, so anything reading it sees this
    // bind's position, not the old position of a recycled view.
    checkBox.setTag(Integer.valueOf(position));
    checkBox.setChecked(checkedStates.get(position));

    linearLayout.setVisibility(View.GONE);
    convertView.setTag(holder);
    // Each row reads element position from its own item's descriptions and rates lists, so those
    // lists must hold more than position entries.
    PaymentItem recs = (PaymentItem) this.items.get(position);
    itemCode.setText("");
    desc.setText((CharSequence) recs.descriptions.get(position));
    rate.setText((CharSequence) recs.rates.get(position));
    unit.setText("");

    // With pattern #.00 the integer part is optional, so 0.5 shows .50 and 12.5 shows 12.50.
    DecimalFormat format = new DecimalFormat("#.00");

    // With a non-empty rate, the total equals the rate: "7" shows "7.00"; a non-number throws.
    // An empty rate blanks it.
    if (!(((String) recs.rates.get(position)).equalsIgnoreCase(""))) {

      calculation.setText(String.valueOf(format.format(Double.parseDouble((String) recs.rates.get(position)))));
    } else {
      calculation.setText("");
    }

    // Rows that match none of the three branches keep whatever visibility their reused view
    // already had.
    if (this.activePosition == -1) {
      checkBox.setVisibility(View.GONE);
    } else if (this.hiddenPosition == -1 && this.activePosition == position) {

      checkBox.setVisibility(View.VISIBLE);
    } else if (this.hiddenPosition == position) {

      checkBox.setVisibility(View.GONE);
    }
    checkBox.setOnCheckedChangeListener(new AdapterCheckListener(this, checkBox, linearLayout));


    return convertView;
  }


}
