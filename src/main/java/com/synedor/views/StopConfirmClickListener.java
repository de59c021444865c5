/*
 * Confirms starting a route from RouteDetails. It saves the route id, relabels the button to
 * "Stop", calls SplashActivity to stop the GPS service and schedule the cell-site alarm, then
 * closes the dialog.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.SplashActivity;
import com.synedor.common.CommonUtils;

final class StopConfirmClickListener implements View.OnClickListener {
  final RouteDetails details;
  
  private final AlertDialog dialog;
  
  StopConfirmClickListener(RouteDetails routeDetails, AlertDialog alertDialog) {
    details = routeDetails;
    dialog = alertDialog;
  }
  
  public final void onClick(View view) {
    try {
      CommonUtils.saveRouteId(details.routeId);
      details.startStopButton.setText("Stop");
      SplashActivity.stopGpsService2();
      SplashActivity.scheduleCellSiteAlarm();
    } catch (Exception e) {
      try {
        e.printStackTrace();
      } catch (Exception e2) {
        // The dialog stays open if even the error report fails
        e2.printStackTrace();
        return;
      }
    } 
    // Dismissal runs whether the four steps succeed or stop partway. For example, a failing
    // saveRouteId leaves the button text unchanged but still closes the dialog.
    try {
      dialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
