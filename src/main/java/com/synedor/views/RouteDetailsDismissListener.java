/*
 * A button handler that only dismisses the dialog it was built with. It stores the RouteDetails
 * reference but never reads it.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class RouteDetailsDismissListener implements View.OnClickListener {
  private final AlertDialog dialog;
  
  final RouteDetails details;
  
  RouteDetailsDismissListener(RouteDetails routeDetails, AlertDialog alertDialog) {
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
