/*
 * Logs out from the user details screen as an AsyncTask. onPreExecute shows a progress dialog and
 * stores it in the static UserDetailsActivity.progressDialog. doInBackground sends the logout off
 * the UI thread. onPostExecute clears the local user, dismisses that dialog and calls exitApp() on
 * the activity.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.LogoutProcess;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class UserLogoutTask extends AsyncTask {
    final UserDetailsActivity activity;

    UserLogoutTask(UserDetailsActivity activity) {
        this.activity = activity;
    }

    protected final void onPreExecute() {
        try {
            UserDetailsActivity.progressDialog = ProgressDialog.show(activity,
                    activity.getResources().getString(R.string.please_wait), "Logging Out...");
            super.onPreExecute();
        } catch (Exception ex) {
            Logger.logError(UserDetailsActivity.logTag + ", " + "LogoutAppTask", "onPreExecute",
                    UserDetailsActivity.appName, ex);
        }
    }

    /**
     * Returns "executed" on success or "exception caught" after logging the failure. onPostExecute
     * ignores the result and runs the same cleanup either way.
     */
    private String performLogout() {

        try {
            LogoutProcess logoutProcess = new LogoutProcess();
            logoutProcess.sendLogout(activity);

        } catch (Exception ex) {
            Logger.logError(UserDetailsActivity.logTag + ", " + "LogoutAppTask",
                    "doInBackground", UserDetailsActivity.appName, ex);
            return "exception caught";
        }
        return "executed";

    }

    protected final Object doInBackground(Object[] paramArrayOfString) {
        return performLogout();
    }

    protected final void onPostExecute(Object result) {
        try {
            AppParameters.settingsHolder.logoutUser();

            // This relies on onPreExecute having stored the dialog. If showing it failed, this
            // line throws, exitApp() is skipped and the error is logged.
            UserDetailsActivity.progressDialog.dismiss();
            activity.exitApp();

        } catch (Exception ex) {
            Logger.logError(UserDetailsActivity.logTag + ", " + "LogoutAppTask",
                    "onPostExecute", UserDetailsActivity.appName, ex);
        }
    }


}
