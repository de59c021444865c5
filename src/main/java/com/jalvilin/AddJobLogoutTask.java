/*
 * Runs the logout request for the AddJob screen off the main thread. A progress dialog is shown
 * before it starts and kept in the static AddJob.pDialog, so onPreExecute and onPostExecute share
 * it. Once the request ends, the task clears the stored login, dismisses that dialog, marks the
 * application as not alive and exits.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.LogoutProcess;
import com.prisavia.R;

final class AddJobLogoutTask extends AsyncTask {
  final AddJob job;

  private AddJobLogoutTask(AddJob main_activity) {
    super();
    job = main_activity;
  }

  AddJobLogoutTask(AddJob main_activity, byte byte0) {
    this(main_activity);
  }

  /**
   * Returns "exception caught" when sendLogout throws and "executed" otherwise. onPostExecute
   * ignores this value, so the local logout and the exit happen in both cases.
   */
  private String runLogout() {
    try {
      (new LogoutProcess()).sendLogout(job);
    } catch (Exception e) {
      Logger.logError(AddJob.logTag + ", LogoutAppTask", "doInBackground", AddJob.logSource, e);
      return "exception caught";
    }
    return "executed";
  }

  protected final Object doInBackground(Object aobj[]) {
    return runLogout();
  }

  protected final void onPostExecute(Object obj) {
  	Log.e("jttest","1");
    try {
    	AppParameters.settingsHolder.logoutUser();
      AddJob.pDialog.dismiss();
      SplashActivity.saveApplicationAlive(false);
      job.exitApp();
    } catch (Exception e) {
      Logger.logError(AddJob.logTag + ", LogoutAppTask", "onPostExecute", AddJob.logSource, e);
    }
  }

  protected final void onPreExecute() {
    try {
      AddJob.pDialog = ProgressDialog.show(job, job.getResources().getString(R.string.please_wait), "Logging Out...");
      super.onPreExecute();
    } catch (Exception e) {
      Logger.logError(AddJob.logTag + ", LogoutAppTask", "onPreExecute", AddJob.logSource, e);
    }
  }

}
