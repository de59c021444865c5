/*
 * Listener held in DescRateListAdapter.checkedChangeListener. Each change shows a short toast and
 * stores the new state in the adapter's checkedStates, keyed by the Integer tag that getView puts
 * on the box.
 */
package com.jalvilin;

import android.widget.CompoundButton;
import android.widget.Toast;

final class DescRateCheckListener implements CompoundButton.OnCheckedChangeListener {
  final DescRateListAdapter adapter;

  DescRateCheckListener(DescRateListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onCheckedChanged(CompoundButton view, boolean booleanValue) {
    Toast.makeText(adapter.context, "check box state changed", Toast.LENGTH_SHORT).show();
    adapter.checkedStates.put((Integer) view.getTag(), booleanValue);
  }
}
