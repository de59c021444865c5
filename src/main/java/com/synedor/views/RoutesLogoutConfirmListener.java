/*
 * Confirms logout from the routes list. It writes a line to the GPS log, asks the stop time
 * manager to log out, then closes the dialog.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.view.View;

import com.jalvilin.SplashActivity;

final class RoutesLogoutConfirmListener implements View.OnClickListener {
  final RoutesList list;
  
  private final AlertDialog dialog;
  
  RoutesLogoutConfirmListener(RoutesList routesList, AlertDialog alertDialog) {
    list = routesList;
    dialog = alertDialog;
  }
  
  public final void onClick(View view) {
    try {
      SplashActivity.appendGpsLog("User Logged out ");
      list.stopTimeManager.logout();
      // If either earlier call throws, this line is skipped and the dialog stays open.
      dialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
