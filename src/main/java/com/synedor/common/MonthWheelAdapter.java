/*
 * Array-backed counterpart of DayWheelAdapter for month names: every entry is drawn bold, and the
 * one whose index equals selectedIndex in blue. getView stores the index it is building in
 * currentIndex, and configureTextView compares it with selectedIndex, which is fixed at
 * construction, so the highlight stays on the starting month.
 */
package com.synedor.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synedor.wheel.ArrayWheelAdapter;

final class MonthWheelAdapter extends ArrayWheelAdapter {
  int currentIndex, selectedIndex; 
  final DatePickerDialog picker;

  @Override 
  public final View getView(final int index, final View convertView, final ViewGroup parent) {
    currentIndex = index;
    return super.getView(index, convertView, parent);
  }

  @Override 
  protected final void configureTextView(final TextView view) {
    super.configureTextView(view);

    if(currentIndex == selectedIndex) {
      // blue highlight for the selected entry
      view.setTextColor(0xFF0000F0);
    }
    view.setTypeface(null, Typeface.BOLD);
  }

  public MonthWheelAdapter(
  	final DatePickerDialog _picker,
  	Context context,
    String[] items, 
    final int selDex
  ) {
    super(context, items);
    picker = _picker;
    selectedIndex = selDex;
    init();
  }
}
