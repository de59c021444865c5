/*
 * Opens the shared date-time picker to choose the end time. It sets dateText to "end" so that
 * ManualTimeDateCallback fills the end fields.
 */
package com.synedor.views;

import android.view.View;

import java.util.Calendar;

final class EndPickClickListener implements View.OnClickListener {
  final RouteManualTime time;
  
  EndPickClickListener(RouteManualTime manualTime) {
    time = manualTime;
  }
  
  public final void onClick(View view) {
    try {
      if (time.endDate != null) {
        time.pickerDate = time.endDate;
      } else {
        // Default the end time to one hour after the start
        Calendar calendar = Calendar.getInstance();
        // This step needs startDate to be set. With no start chosen, setTime throws and the picker
        // never opens. A start of 09:30 opens the picker at 10:30.
        calendar.setTime(time.startDate);
        calendar.add(11, 1);
        time.pickerDate = calendar.getTime();
      } 
      time.initializeDateTimePicker();
      time.dateText = "end";
      time.dateTimePicker.show();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
