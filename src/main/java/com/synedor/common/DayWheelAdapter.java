/*
 * Numeric wheel adapter that draws every entry bold and the entry at selectedIndex in blue.
 * getView records the index it is building in currentIndex, and configureTextView compares it with
 * selectedIndex to pick the highlight. selectedIndex is fixed at construction.
 */
package com.synedor.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synedor.wheel.NumericWheelAdapter;

final class DayWheelAdapter extends NumericWheelAdapter {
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

  public DayWheelAdapter(
  	final DatePickerDialog _picker,
    Context context,
    int minValue,
    int maxValue, 
    final int selDex
  ) {
    super(context, minValue, maxValue);
    picker = _picker;
    selectedIndex = selDex;
    init();
  }
}
