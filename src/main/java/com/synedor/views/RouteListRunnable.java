/*
 * Reloads the route lists from the controller, wraps them in a new RouteListAdapter and attaches
 * it to the shared routes ListView. When at least one route id exists, it hides the empty message
 * and shows the list.
 */
package com.synedor.views;

import android.view.View;

import com.jalvilin.worker.Logger;
import com.synedor.adapter.RouteListAdapter;

final class RouteListRunnable implements Runnable {
  final RoutesList list;
  
  RouteListRunnable(RoutesList routesList) {
    list = routesList;
  }
  
  public final void run() {
    try {
      list.routeManager.loadRoutesList();
      list.dataStore = new RouteListAdapter(RoutesList.activity, list.routeManager.routes, list.routeManager.routeAliases, list.routeManager.routeNames);
      boolean isRoutesAvailable = false;
      // Both operands are evaluated, so a null list ends in the error log
      if (list.routeManager.routeNames != null & list.routeManager.routeNames.size() != 0)
        isRoutesAvailable = true; 
      // With no routes, visibility is left unchanged, so a list that was shown earlier is not
      // hidden again.
      if (isRoutesAvailable) {
        RoutesList.noRoutesText.setVisibility(View.GONE);
        RoutesList.routeListLayout.setVisibility(View.VISIBLE);
      } 
      RoutesList.routesListView.setAdapter(list.dataStore);
    } catch (Exception e) {
      Logger.logError("RouteList", "getRouteList", "RouteList", e);
    } 
  }
}
