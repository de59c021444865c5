/*
 * Loads time zones for the signup form as an AsyncTask that shares SignupActivity's static
 * progressDialog and profile. onPreExecute replaces any visible dialog, installs a new worker and
 * clears networkError. doInBackground sends getTimeZoneforCountryCode. onPostExecute closes the
 * dialog and then either shows a network-error toast or binds timeZoneNames to timezoneSpinner.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.IOException;

final class GetTimeZoneTask extends AsyncTask<Object, Integer, Object> {
    final SignupActivity activity;

    private GetTimeZoneTask(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    GetTimeZoneTask(SignupActivity signupActivity, byte b) {
        this(signupActivity);
    }

    /**
     * Returns an empty string both on success and on IOException. Only the log and AppParameters
     * show the difference.
     */
    private String fetchTimeZones() {
        String f;
        try {
            SignupActivity.profile.sendRequest(this.activity, "getTimeZoneforCountryCode");
            f = "";
        } catch (IOException e) {
            f = "";
            Logger.logError(SignupActivity.logTag, "getTimeZoneTask.doInBackground()", this.activity.screenName, e);
        }
        return f;
    }

    protected final Object doInBackground(Object[] objArr) {
        return fetchTimeZones();
    }

    protected final void onPostExecute(Object obj) {
        try {
            if (SignupActivity.progressDialog != null && SignupActivity.progressDialog.isShowing()) {
                SignupActivity.progressDialog.dismiss();
                SignupActivity.progressDialog = null;
            }
            if (AppParameters.networkError) {
                SplashActivity.showToast(App.getAppContext().getResources().getString(R.string.try_again_no_network), 0);
                // Returning here leaves the spinner's previous adapter and visibility unchanged.
                // The country-code task, by contrast, rebinds its list even on error.
                return;
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, AppParameters.timeZoneNames);
            // The list uses Android's stock spinner layouts, one for the closed item and one for
            // the drop-down rows.
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.activity.timezoneSpinner.setAdapter(arrayAdapter);
            // Only offer a choice when the country has more than one time zone
            if (AppParameters.timeZoneNames.size() > 1) {
                // 0 is View.VISIBLE. With two zones, size 2 is greater than 1, so the user can
                // pick one.
                this.activity.timezoneSpinner.setVisibility(0);
            } else {
                // 8 is View.GONE, which also frees the spinner's layout space. A single zone (size
                // 1) or an empty list hides the spinner, while the adapter still holds any entry.
                this.activity.timezoneSpinner.setVisibility(8);
            }
        } catch (Exception e) {
            Logger.logError(SignupActivity.logTag, "getTimeZoneTask.onPostExecute()", this.activity.screenName, e);
        }
    }

    protected final void onPreExecute() {
        try {
            // Any visible dialog is dismissed and replaced, so the shared progressDialog field
            // points at this task's dialog.
            if (SignupActivity.progressDialog == null || !SignupActivity.progressDialog.isShowing()) {
                SignupActivity.progressDialog = ProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.loading_time_zones));
            } else {
                SignupActivity.progressDialog.dismiss();
                SignupActivity.progressDialog = ProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.loading_time_zones));
            }
            SignupActivity.profile = new JobTracWorker();
            AppParameters.networkError = false;
            super.onPreExecute();
        } catch (Exception e) {
            Logger.logError(SignupActivity.logTag, "getTimeZoneTask.onPreExecute()", this.activity.screenName, e);
        }
    }
}
