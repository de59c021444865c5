/*
 * Runs logout with a progress dialog. onPreExecute shows the dialog on the Header, doInBackground
 * sends the logout and returns a status string, and onPostExecute clears user settings, dismisses
 * the dialog, marks the app not alive and exits.
 */
package com.synedor.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.LogoutProcess;
import com.prisavia.R;

final class LogoutTask extends AsyncTask {
    final  Header header;

    LogoutTask(final  Header header) {
        this.header = header;
    }

    /**
     * Returns "executed" or "exception caught", but onPostExecute ignores the result, so cleanup
     * runs either way.
     */
    private static String logout() {
        String result;
        try {
            (new LogoutProcess()).sendLogout(Header.activity);
            result = "executed";
        } catch (Exception ex) {
            ex.printStackTrace();
            result = "exception caught";
        }

        return result;
    }

    protected final Object doInBackground(final Object... arg0) {
        return logout();
    }

    protected final void onPostExecute(final Object result) {
        Log.e("jttest", "1");

        try {
            // If one of these three steps throws, the later ones are skipped, yet exitApp below
            // still runs.
            AppParameters.settingsHolder.logoutUser();
            header.progressDialog.dismiss();
            SplashActivity.saveApplicationAlive(false);
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ex0) {
                ex = ex0;
                ex.printStackTrace();
                return;
            }
        }

        try {
            Header.exitApp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected final void onPreExecute() {
        try {
            // The dialog is stored on header so onPostExecute can dismiss it later.
            header.progressDialog = ProgressDialog.show(Header.activity, (header.getResources()).getString(R.string.please_wait), "Logging Out...");
            super.onPreExecute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
