/*
 * Logs out from the splash screen as an AsyncTask. onPreExecute shows a "Logging Out..." dialog on
 * the current activity and stores it in SplashActivity.progressDialog. doInBackground sends the
 * logout through LogoutProcess off the UI thread. onPostExecute clears the local user, dismisses
 * that dialog, marks the application as not alive and exits the app. The result string is never
 * read afterwards.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.MessageProcess;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.LogoutProcess;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

public final class SplashLogoutTask extends AsyncTask {


    protected final void onPreExecute() {
        try {
            SplashActivity.progressDialog = ProgressDialog.show(
                    App.getCurrentActivity(),
                    App.getCurrentActivity().getResources().getString(R.string.please_wait), "Logging Out...");
            super.onPreExecute();
        } catch (Exception ex) {
            Logger.logError(SplashActivity.logTag + ", " + "LogoutAppTask", "onPreExecute", SplashActivity.tagName,
                    ex);
        }
    }

    /**
     * Returns "executed" on success. Returns "exception caught" after logging a send failure under
     * the doInBackground label.
     */
    private static String performLogout() {

        try {
            LogoutProcess logoutProcess = new LogoutProcess();
            logoutProcess.sendLogout(App.getCurrentActivity());

        } catch (Exception ex) {
            Logger.logError(SplashActivity.logTag + ", " + "LogoutAppTask",
                    "doInBackground", SplashActivity.tagName, ex);
            return "exception caught";
        }
        return "executed";

    }

    protected final Object doInBackground(Object[] paramArrayOfString) {
        return performLogout();
    }

    protected final void onPostExecute(Object result) {
        Log.e("jttest", "1");
        try {
            AppParameters.settingsHolder.logoutUser();
            SplashActivity.progressDialog.dismiss();
            SplashActivity.saveApplicationAlive(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The exit call has its own try, so a failure in the cleanup above, such as a null dialog,
        // does not stop the app from exiting.
        try {
            MessageProcess.exitApp();
        } catch (Exception e) {
            Logger.logError(SplashActivity.logTag + ", " + "LogoutAppTask",
                    "onPostExecute", SplashActivity.tagName, e);
        }
    }
}
