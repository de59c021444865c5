/*
 * Recomputes the day wheel when the year or month wheel changes by calling the picker's
 * getSelectedDate with the three wheels. The returned Calendar is dropped; what matters is the day
 * wheel's rebuilt range and clamped position. It is attached to the month and year wheels only.
 */
package com.synedor.common;

import com.synedor.wheel.OnWheelChangedListener;
import com.synedor.wheel.WheelView;

final class DatePickerChangeListener implements OnWheelChangedListener {
  final DatePickerDialog picker;

  private final WheelView yearWheel;
  private final WheelView monthWheel;
  private final WheelView dayWheel;

  @Override 
  public final void onChanged() {
    picker.getSelectedDate(yearWheel, monthWheel, dayWheel);
  }

  DatePickerChangeListener(
      final DatePickerDialog _picker,
      final WheelView _yearWheel,
      final WheelView _monthWheel,
      final WheelView _dayWheel
  ) {
    picker = _picker;

    yearWheel = _yearWheel;
    monthWheel = _monthWheel;
    dayWheel = _dayWheel;
  }
}
