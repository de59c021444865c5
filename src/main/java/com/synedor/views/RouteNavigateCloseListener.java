/*
 * Closes the given dialog and does nothing else. It stores the RouteDetails reference without
 * reading it, and only prints errors from dismiss.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class RouteNavigateCloseListener implements View.OnClickListener {
  final RouteDetails details;
  
  private final AlertDialog dialog;
  
  RouteNavigateCloseListener(RouteDetails routeDetails, AlertDialog alertDialog) {
    details = routeDetails;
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
