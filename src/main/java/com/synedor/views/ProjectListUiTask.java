/*
 * A task whose background step only posts a RoutesViewSetup runnable onto the RoutesList UI
 * thread. Its pre and post steps do no work of their own.
 */
package com.synedor.views;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;

final class ProjectListUiTask extends AsyncTask {
  final RoutesList list;
  
  private ProjectListUiTask(RoutesList routesList) {
    list = routesList;
  }
  
  ProjectListUiTask(RoutesList routesList, byte ignored) {
    this(routesList);
  }
  
  private String postToUiThread() {
    try {
      // runOnUiThread queues the runnable on the main thread, so the background thread returns at
      // once while the view setup happens there.
      list.runOnUiThread(new RoutesViewSetup(this));
    } catch (Exception e) {
      e.printStackTrace();
      Logger.logError("ListCustomer", "getProjectlistTask: doInBackground", "ListCustomer", e);
    } 
    return "";
  }
  
  protected final Object doInBackground(Object... params) {
    return postToUiThread();
  }
  
  protected final void onPostExecute(Object result) {}
  
  protected final void onPreExecute() {
    try {
      super.onPreExecute();
    } catch (Exception e) {
      Logger.logError("ListCustomer", "loadAllForms, onPreExecute()", "ListCustomer", e);
    } 
  }
}
