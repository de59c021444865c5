/*
 * A long press opens TestActivity from RouteDetails. Returning false leaves the long click
 * unconsumed.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;

final class RouteLongClickListener implements View.OnLongClickListener {
  final RouteDetails details;
  
  RouteLongClickListener(RouteDetails routeDetails) {
    details = routeDetails;
  }
  
  public final boolean onLongClick(View view) {
    Intent startRouteIntent = new Intent(details, TestActivity.class);
    details.startActivity(startRouteIntent);
    return false;
  }
}
