/*
 * Saves a manual stop time from the RouteManualTime form once a start has been chosen. It stores
 * the record twice through the route controller, first with millisecond strings and then with
 * formatted dates, keyed by one current-time value, and then closes the screen.
 */
package com.synedor.views;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SaveManualTimeClickListener implements View.OnClickListener {
  final RouteManualTime time;
  
  SaveManualTimeClickListener(RouteManualTime manualTime) {
    time = manualTime;
  }
  
  public final void onClick(View view) {
    try {
      if (time.startTimeInput.getText().toString().trim().equalsIgnoreCase("")) {
        time.showMessagePopup("Error", "Please select start time");
      } else {
        String startTime = String.valueOf(time.startMillis);
        String temp = String.valueOf(time.endMillis);
        // An endMillis of 0 means no end was picked and is saved as an empty string. For example,
        // 0 becomes "" while 5000 stays "5000".
        if (temp == null || temp.equalsIgnoreCase("0"))
          temp = ""; 
        String endTime = temp;
        String comments = time.noteInput.getText().toString().trim();
        String commentHash = String.valueOf(System.currentTimeMillis());
        time.routeManager.insertStopInTime(commentHash, startTime, endTime, time.routeId, time.stopId, 1, time.stopName, comments);
        // Both dates use a 24-hour yyyy-MM-dd HH:mm:ss pattern in the default time zone. An empty
        // end stays empty instead of being formatted.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = new Date();
        startDate.setTime(Long.parseLong(startTime));
        String strStartDate = simpleDateFormat.format(startDate);
        Date endDate = new Date();
        String strEndDate = "";
        if (!endTime.equalsIgnoreCase("")) {
          endDate.setTime(Long.parseLong(endTime));
          strEndDate = simpleDateFormat.format(endDate);
        } 
        time.routeManager.setEmployeeRouteTime(commentHash, comments, time.stopId, time.routeId, strStartDate, strEndDate, 1);
        time.finish();
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
