/*
 * Per-row checkbox listener for ItemCodeListAdapter. It stores the new state under the box's
 * position tag, then asks the adapter to refresh so getView rebinds rows from checkedStates. It
 * colors the row's layout one way when checked and another when unchecked. checkBox is the same
 * box the listener is attached to, so isChecked agrees with booleanValue.
 */
package com.jalvilin;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

final class ItemCodeRowCheckListener implements CompoundButton.OnCheckedChangeListener {
  final ItemCodeListAdapter adapter;
  private final CheckBox checkBox;
  private final LinearLayout rowLayout;

  ItemCodeRowCheckListener(ItemCodeListAdapter adapter, CheckBox checkBox, LinearLayout rowLayout) {
    this.adapter = adapter;
    this.checkBox = checkBox;
    this.rowLayout = rowLayout;
  }

  @Override
  public final void onCheckedChanged(CompoundButton view, boolean booleanValue) {
    adapter.checkedStates.put((Integer) view.getTag(), booleanValue);
    adapter.notifyDataSetChanged();
    adapter.setNotifyOnChange(true);
    if (checkBox.isChecked()) {
      rowLayout.setBackgroundColor(Color.parseColor("#339734"));
    } else
      rowLayout.setBackgroundColor(Color.parseColor("#585858"));
  }
}
