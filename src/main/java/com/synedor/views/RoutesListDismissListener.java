/*
 * Dismisses the dialog it holds when tapped. The RoutesList reference is kept but unused, and a
 * failure to dismiss is only printed.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

final class RoutesListDismissListener implements View.OnClickListener {
  final RoutesList list;
  
  private final AlertDialog dialog;
  
  RoutesListDismissListener(RoutesList routesList, AlertDialog alertDialog) {
    list = routesList;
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
