package com.synedor.views;

import com.jalvilin.worker.Logger;

/**
 * Pull-to-refresh callback; a() is triggered by the library when the user pulls.
 */
final class RoutesRefreshListener implements com.handmark.pulltorefresh.library.h {
  final RoutesList list;
  
  RoutesRefreshListener(RoutesList routesList) {
    list = routesList;
  }
  
  public final void a() {
    try {
      list.routeManager.refreshRoutes();
    } catch (Exception e) {
      Logger.logError("RouteList", "onCreate", "RouteList", e);
    } 
  }
}
