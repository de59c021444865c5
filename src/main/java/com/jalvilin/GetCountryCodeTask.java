/*
 * Fetches country codes for the signup form as an AsyncTask that shares SignupActivity's static
 * progressDialog and profile with the other signup tasks. onPreExecute shows a loading dialog,
 * installs a fresh worker and clears networkError. doInBackground sends the getcountrycode
 * request. onPostExecute closes the dialog, binds the list and shows a toast on a network error.
 * Unlike the signup task, it leaves responseMessage untouched.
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

/**
 * Loads country codes in the background and fills countryField from AppParameters.countryCodeNames
 * when it finishes.
 */
final class GetCountryCodeTask extends AsyncTask<Object, Integer, Object> {
    final SignupActivity activity;

    private GetCountryCodeTask(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    /**
     * The byte argument is unused; it only selects this package-visible constructor.
     */
    GetCountryCodeTask(SignupActivity signupActivity, byte b) {
        this(signupActivity);
    }

    /**
     * Always yields an empty string. An IOException is only logged, and the request outcome is
     * left in AppParameters for onPostExecute.
     */
    private String fetchCountryCodes() {
        String f;
        try {
            SignupActivity.profile.sendRequest(this.activity, "getcountrycode");
            f = "";
        } catch (IOException e) {
            f = "";
            Logger.logError(SignupActivity.logTag, "getCountryCodeTask.doInBackground()", this.activity.screenName, e);
        }
        return f;
    }

    protected final Object doInBackground(Object[] objArr) {
        return fetchCountryCodes();
    }

    protected final void onPostExecute(Object obj) {
        try {
            if (SignupActivity.progressDialog != null && SignupActivity.progressDialog.isShowing()) {
                SignupActivity.progressDialog.dismiss();
                SignupActivity.progressDialog = null;
            }
            // The adapter is set even after a network error, so the list shows whatever
            // countryCodeNames currently holds, possibly stale or empty values.
            this.activity.countryField.setAdapter(new ArrayAdapter(this.activity, R.layout.spinner_list_item, AppParameters.countryCodeNames));
            if (AppParameters.networkError) {
                SplashActivity.showToast(App.getAppContext().getString(R.string.try_again_no_network), 0);
            }
        } catch (Exception e) {
            Logger.logError(SignupActivity.logTag, "getCountryCodeTask.onPostExecute()", this.activity.screenName, e);
        }
    }

    protected final void onPreExecute() {
        try {
            // A dialog that is already showing, possibly left by another signup task, is dismissed
            // and replaced. This way the shared field tracks a single progress dialog.
            if (SignupActivity.progressDialog == null || !SignupActivity.progressDialog.isShowing()) {
                SignupActivity.progressDialog = ProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.please_wait_dots), App.getAppContext().getString(R.string.loading_countries));
            } else {
                SignupActivity.progressDialog.dismiss();
                SignupActivity.progressDialog = ProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.please_wait_dots), App.getAppContext().getString(R.string.loading_countries));
            }
            // Each run replaces the shared profile, so doInBackground uses the worker created
            // here.
            SignupActivity.profile = new JobTracWorker();
            // networkError is cleared before the request, so onPostExecute reports only this run's
            // failure.
            AppParameters.networkError = false;
            super.onPreExecute();
        } catch (Exception e) {
            Logger.logError(SignupActivity.logTag, "getCountryCodeTask.onPreExecute()", this.activity.screenName, e);
        }
    }
}
