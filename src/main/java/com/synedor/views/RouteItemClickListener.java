/*
 * Opens RouteDetails for a tapped route row. It passes the route id and name taken, at that row's
 * index, from the controller's parallel lists.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.Logger;

final class RouteItemClickListener implements AdapterView.OnItemClickListener {
  final RoutesList list;
  
  RouteItemClickListener(RoutesList routesList) {
    list = routesList;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      Intent routeDetailsIntent = new Intent(RoutesList.activity, RouteDetails.class);
      // Positions are offset by one for the list header
      String routeId = (String)list.routeManager.routeNames.get(position - 1);
      // The id comes from routeNames and the display name from routes. Tapping position 0 indexes
      // -1, which throws, and the error is only logged.
      String routeName = (String)list.routeManager.routes.get(position - 1);
      routeDetailsIntent.putExtra("routeID", routeId);
      routeDetailsIntent.putExtra("routeName", routeName);
      list.startActivity(routeDetailsIntent);
    } catch (Exception e) {
      Logger.logError("RouteList", "onCreate", "RouteList", e);
    } 
  }
}
