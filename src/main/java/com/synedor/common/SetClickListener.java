/*
 * Handles the Set button: reads the wheels through the picker's getSelectedDate, which also clamps
 * the day to the chosen month's length, then passes the picker and the resulting Calendar to the
 * callback's onDateSet. The dialog stays open unless the callback closes it.
 */
package com.synedor.common;

import android.view.View;

import com.synedor.wheel.WheelView;

import java.util.Calendar;

final class SetClickListener implements View.OnClickListener {
  final DatePickerDialog picker;

  private final WheelView yearWheel;
  private final WheelView monthWheel; 
  private final WheelView dayWheel;

  private final DatePickerCallback callback;

  @Override
  public final void onClick(View v) {
    final Calendar calendar = picker.getSelectedDate(yearWheel, monthWheel, dayWheel);
    callback.onDateSet(picker, calendar);
  }

  SetClickListener(
      final DatePickerDialog _picker,
      final WheelView _yearWheel,
      final WheelView _monthWheel, 
      final WheelView _dayWheel, 
      final DatePickerCallback _callback
  ) {
    picker = _picker;
  
    yearWheel = _yearWheel;
    monthWheel = _monthWheel;
    dayWheel = _dayWheel;

    callback = _callback;
  }
}
