/*
 * Logs the user out: it shows a "Logging Out..." dialog, sends the logout through LogoutProcess on
 * a background thread, then clears the local session, marks the application as not alive and exits
 * through AllJobs. exitApp runs even when the server call or the local cleanup fails.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.LogoutProcess;
import com.prisavia.R;

final class LogoutTask extends AsyncTask {
    final AllJobs jobs;

    private LogoutTask(AllJobs allJobs) {
        jobs = allJobs;
    }

    LogoutTask(AllJobs allJobs, byte byte0) {
        this(allJobs);
    }

    private String logout() {
        String s;
        try {
            // The status string is "executed" or "exception caught", but onPostExecute does not
            // read it, so a failed request does not stop the local logout.
            new LogoutProcess().sendLogout(jobs);
            s = "executed";
        } catch (Exception exception) {
            Logger.logError((new StringBuilder(String.valueOf(AllJobs.logTag))).append(", LogoutAppTask").toString(), "doInBackground", AllJobs.logSource, exception);
            s = "exception caught";
        }
        return s;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return logout();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Log.e("jttest", "1");
        try {
            // The three cleanup calls share one inner try. If logoutUser throws, or
            // AllJobs.progressDialog is null, the calls after it are skipped and the error is
            // logged, but exitApp still runs.
            try {
                AppParameters.settingsHolder.logoutUser();
                AllJobs.progressDialog.dismiss();
                SplashActivity.saveApplicationAlive(false);
            } catch (Exception exception) {
                Logger.logError(AllJobs.logTag, "LogoutAppTask: onPostExecute", AllJobs.logSource, exception);
            }
            jobs.exitApp();
            return;
        } catch (Exception exception1) {
            Logger.logError((new StringBuilder(String.valueOf(AllJobs.logTag))).append(", LogoutAppTask").toString(), "onPostExecute", AllJobs.logSource, exception1);
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            // The dialog is kept in the shared AllJobs.progressDialog so that onPostExecute can
            // dismiss it.
            AllJobs.progressDialog = ProgressDialog.show(jobs, jobs.getResources().getString(R.string.please_wait), "Logging Out...");
            super.onPreExecute();
            return;
        } catch (Exception exception) {
            Logger.logError((new StringBuilder(String.valueOf(AllJobs.logTag))).append(", LogoutAppTask").toString(), "onPreExecute", AllJobs.logSource, exception);
        }
    }
}
