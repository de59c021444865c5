/*
 * Listener held in ItemCodeListAdapter.checkedChangeListener. On each toggle it shows a short
 * toast and writes the new state into the adapter's checkedStates under the box's Integer tag,
 * which is the row position.
 */
package com.jalvilin;

import android.widget.CompoundButton;
import android.widget.Toast;

final class ItemCodeCheckListener implements CompoundButton.OnCheckedChangeListener {
  final ItemCodeListAdapter adapter;

  ItemCodeCheckListener(ItemCodeListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onCheckedChanged(CompoundButton view, boolean booleanValue) {
    Toast.makeText(adapter.context, "check box state changed", Toast.LENGTH_SHORT).show();
    adapter.checkedStates.put((Integer) view.getTag(), booleanValue);
  }
}
