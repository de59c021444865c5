/*
 * When internet is available, sends any pending form requests in the background through
 * JobRequest's static method. The pre and post steps add nothing, and the result is always empty.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.JobRequest;

final class FormSyncTask extends AsyncTask<Object, Object, String> {
    final FormActivity activity;

    private FormSyncTask(FormActivity activity) {
        this.activity = activity;
    }

    FormSyncTask(FormActivity activity, byte unused) {
        this(activity);
    }

    protected final String doInBackground(Object... arg0) {
        if (SplashActivity.isInternetAvailable())
        {
            new JobRequest();
            JobRequest.firePendingFormRequests();
        }
        return "";
    }

    protected final void onPostExecute(String message) {
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
