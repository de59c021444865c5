/*
 * Opens the manual time entry screen for one stop when its add-time row is tapped. It reads the
 * route id, stop id and stop name from the list that StopTimesRunnable stores as that row's tag.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

import java.util.List;

final class AddManualTimeClickListener implements View.OnClickListener {
  final StopTimesRunnable stopsRunnable;
  
  AddManualTimeClickListener(StopTimesRunnable stopTimesRunnable) {
    stopsRunnable = stopTimesRunnable;
  }
  
  public final void onClick(View view) {
    try {
      Intent intent = new Intent(RouteDetails.activity, RouteManualTime.class);
      // Index 1 holds the route and index 0 the stop. A tag with fewer than three entries throws,
      // and the error is only logged.
      intent.putExtra("routeID", ((List)view.getTag()).get(1).toString());
      intent.putExtra("stopID", ((List)view.getTag()).get(0).toString());
      intent.putExtra("stopName", ((List)view.getTag()).get(2).toString());
      stopsRunnable.details.startActivity(intent);
    } catch (Exception e) {
      Logger.logError("RouteDetails", "add_manual_route_time_layout:onclik", "RouteDetails", e);
    } 
  }
}
