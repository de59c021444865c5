/*
 * Starts navigation to a fixed latitude and longitude through a google.navigation: URI, then
 * dismisses the dialog the button belongs to.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvilin.worker.App;

final class GoogleNavigateClickListener implements View.OnClickListener {
  final RouteDetails details;
  
  private final String latitude;
  
  private final String longitude;
  
  private final AlertDialog dialog;
  
  GoogleNavigateClickListener(RouteDetails routeDetails, String lat, String lng, AlertDialog alertDialog) {
    details = routeDetails;
    latitude = lat;
    longitude = lng;
    dialog = alertDialog;
  }
  
  public final void onClick(View view) {
    try {
      String latString = latitude;
      String lonString = longitude;
      try {
        // The coordinates are inserted as given, so "12.5" and "-3.25" yield
        // google.navigation:q=12.5,-3.25.
        String navigationUri = "google.navigation:q=" + latString + "," + lonString;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(navigationUri));
        intent.setFlags(268435456);
        App.getAppContext().startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      } 
      // Because of the inner catch, the dialog is dismissed even when no app can handle the URI.
      dialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
