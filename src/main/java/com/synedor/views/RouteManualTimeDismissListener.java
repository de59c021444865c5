/*
 * Closes the message dialog it was built with. The RouteManualTime reference is kept but not used,
 * and dismiss errors are only printed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class RouteManualTimeDismissListener implements View.OnClickListener {
  final RouteManualTime time;
  
  private final AlertDialog dialog;
  
  RouteManualTimeDismissListener(RouteManualTime manualTime, AlertDialog alertDialog) {
    time = manualTime;
    dialog = alertDialog;
  }
  
  public final void onClick(View view) {
    try {
      dialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
