/*
 * Runs logout behind a progress dialog. onPreExecute shows the dialog and stores it in the static
 * LocationDetailsActivity.progressDialog. doInBackground sends the logout through LogoutProcess.
 * onPostExecute then calls logoutUser on the settings holder, dismisses that dialog, saves the app
 * as not alive and exits the application.
 */
package com.synedor.views;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.LogoutProcess;
import com.prisavia.R;

final class LogoutTask extends AsyncTask {

    final LocationDetailsActivity activity;

    LogoutTask(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns "executed" or "exception caught"; onPostExecute does not read this value and runs
     * its local steps either way.
     */
    private String performLogout() {
        try {
            new LogoutProcess().sendLogout(activity);
            return "executed";
        } catch (Exception e) {
            e.printStackTrace();
            return "exception caught";
        }
    }

    @Override
    protected final Object doInBackground(Object... uri) {
        return performLogout();
    }


    @Override
    protected final void onPostExecute(Object result) {
        Log.e("jttest", "1");
        try {
            // The first group has its own try, so exitApplication is still called if logoutUser,
            // dismiss or saveApplicationAlive throws.
            try {
                AppParameters.settingsHolder.logoutUser();
                LocationDetailsActivity.progressDialog.dismiss();
                SplashActivity.saveApplicationAlive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                activity.exitApplication();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            // Kept in a static field because onPostExecute dismisses it from there.
            LocationDetailsActivity.progressDialog = ProgressDialog.show(
                    activity,
                    activity.getResources().getString(R.string.please_wait),
                    "Logging Out...");
            super.onPreExecute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
