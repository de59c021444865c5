/*
 * Receives results from the manual-time picker and writes them into the RouteManualTime fields
 * chosen by its dateText marker, "start" or "end". The displayed text, the Date and the
 * millisecond value are kept in step.
 */
package com.synedor.views;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.DateCallback;

import java.util.Date;

final class ManualTimeDateCallback implements DateCallback {
  final RouteManualTime time;
  
  ManualTimeDateCallback(RouteManualTime manualTime) {
    time = manualTime;
  }
  
  @Override
  public final void onDialogClosed() {
    try {
      // Closing the picker while editing the end clears any end time, and the start is left as it
      // was.
      if (time.dateText.equalsIgnoreCase("end")) {
        time.endDate = null;
        time.endTimeInput.setText("");
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  @Override
  public final void onDateChanged(Date date) {
    try {
      if (time.dateText.equalsIgnoreCase("start")) {
        time.startTimeInput.setText(SplashActivity.convertDateTimeToLocale(date));
        time.startDate = date;
        time.startMillis = date.getTime();
      } else if (time.dateText.equalsIgnoreCase("end")) {
        // An end equal to the start is accepted. An earlier end is rejected and the previous end
        // is kept. If no start is set, the call throws and the error is only printed.
        if (time.startDate.compareTo(date) <= 0) {
          time.endTimeInput.setText(SplashActivity.convertDateTimeToLocale(date));
          time.endDate = date;
          time.endMillis = date.getTime();
        } else {
          time.showMessagePopup("Error", "End time cannot be earlier than start time.");
        } 
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
