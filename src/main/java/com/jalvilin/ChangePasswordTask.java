/*
 * Runs a ChangePassword job on an AsyncTask while a modal progress dialog is shown. onPreExecute
 * stores the dialog in the static ChangePassword.progressDialog. The background step calls
 * logoutUser on the activity, and onPostExecute dismisses that same static dialog, so the two
 * callbacks must share it.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class ChangePasswordTask extends AsyncTask {
    final ChangePassword passwordActivity;

    private ChangePasswordTask(ChangePassword changepassword) {
        passwordActivity = changepassword;
    }

    ChangePasswordTask(ChangePassword changepassword, byte unused) {
        this(changepassword);
    }

    /**
     * Returns "executed" on success or "exception caught" after logging. onPostExecute ignores
     * which one it gets.
     */
    private String runLogout() {
        try {
            passwordActivity.logoutUser();
            return "executed";
        } catch (Exception exception) {
            // The log tag is ChangePassword.TAG followed by ", LogoutAppTask".
            Logger.logError((new StringBuilder(String.valueOf(ChangePassword.TAG))).append(", ").append("LogoutAppTask").toString(), "doInBackground", ChangePassword.className, exception);
        }

        return "exception caught";
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runLogout();
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            // If show failed in onPreExecute, the field may be null or stale. The resulting
            // exception is caught and logged here.
            ChangePassword.progressDialog.dismiss();

        } catch (Exception exception) {
            Logger.logError((new StringBuilder(String.valueOf(ChangePassword.TAG))).append(", ").append("LogoutAppTask").toString(), "onPostExecute", ChangePassword.className, exception);
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            ChangePassword.progressDialog = ProgressDialog.show(passwordActivity, passwordActivity.getResources().getString(R.string.please_wait), "Changing Password...");
            super.onPreExecute();
        } catch (Exception exception) {
            Logger.logError((new StringBuilder(String.valueOf(ChangePassword.TAG))).append(", ").append("LogoutAppTask").toString(), "onPreExecute", ChangePassword.className, exception);
        }

    }
}
