/*
 * A background task that asks a RoutesList's route controller to request routes and stops. Before
 * that, onPreExecute runs the list's getRouteList on the UI thread.
 */
package com.synedor.views;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;

final class ProjectListLoadTask extends AsyncTask {
  final RoutesList list;
  
  private ProjectListLoadTask(RoutesList routesList) {
    list = routesList;
  }
  
  /**
   * The byte argument is unused, and this constructor only delegates to the private one.
   */
  ProjectListLoadTask(RoutesList routesList, byte ignored) {
    this(routesList);
  }
  
  private String loadProjects() {
    try {
      list.routeManager.requestRoutesAndStops();
    } catch (Exception e) {
      e.printStackTrace();
      Logger.logError("ListCustomer", "getProjectlistTask: doInBackground", "ListCustomer", e);
    } 
    // Errors are logged, not rethrown, and onPostExecute ignores the returned string.
    return "";
  }
  
  protected final Object doInBackground(Object... params) {
    return loadProjects();
  }
  
  protected final void onPostExecute(Object result) {}
  
  protected final void onPreExecute() {
    try {
      // If this call fails, the error is logged and super.onPreExecute is skipped.
      list.getRouteList();
      super.onPreExecute();
    } catch (Exception e) {
      Logger.logError("ListCustomer", "loadAllForms, onPreExecute()", "ListCustomer", e);
    } 
  }
}
