package com.synedor.views;

import com.jalvilin.worker.Logger;

/**
 * Pull-to-refresh callback; onRefresh() is triggered by the library when the user pulls.
 */
final class RoutesRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
  final RoutesList list;
  
  RoutesRefreshListener(RoutesList routesList) {
    list = routesList;
  }
  
  public final void onRefresh() {
    try {
      list.routeManager.requestRoutesAndStops();
    } catch (Exception e) {
      Logger.logError("RouteList", "onCreate", "RouteList", e);
    } 
  }
}
