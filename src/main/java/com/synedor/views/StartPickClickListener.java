/*
 * Opens the shared date-time picker for the start time, reusing any chosen start as its initial
 * value. Setting dateText to "start" makes ManualTimeDateCallback fill the start fields.
 */
package com.synedor.views;

import android.view.View;

final class StartPickClickListener implements View.OnClickListener {
  final RouteManualTime time;
  
  StartPickClickListener(RouteManualTime manualTime) {
    time = manualTime;
  }
  
  public final void onClick(View view) {
    try {
      if (time.startDate != null)
        time.pickerDate = time.startDate; 
      time.dateText = "start";
      time.initializeDateTimePicker();
      time.dateTimePicker.show();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
