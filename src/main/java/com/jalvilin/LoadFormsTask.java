/*
 * Last step of the project, client and user load chain: on a background thread it calls
 * MainActivity.getJobs2(1), then closes the shared progress dialog and asks AllJobs to refresh its
 * UI. Its onPreExecute shows a loading-jobs dialog only under the jobs last-sync condition and
 * swallows any setup error.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

final class LoadFormsTask extends AsyncTask {
    final AllJobs jobs;

    private LoadFormsTask(AllJobs allJobs) {
        jobs = allJobs;
    }

    LoadFormsTask(AllJobs allJobs, byte byte0) {
        this(allJobs);
    }

    private static String loadFormsLocal() {
        Log.d("formTest", "Forms are getting loaded");
        try {
            // Exceptions are printed and an empty string is still returned, so the UI update in
            // onPostExecute also runs after a failed load.
            MainActivity.getJobs2(1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadFormsLocal();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        try {
            // Nulling the reference after dismissing it means a later isShowing check on
            // AllJobs.progressDialog finds nothing to close.
            if (AllJobs.progressDialog != null && AllJobs.progressDialog.isShowing()) {
                AllJobs.progressDialog.dismiss();
                AllJobs.progressDialog = null;
            }
            AllJobs.postUiUpdate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            if (AllJobs.progressDialog != null && AllJobs.progressDialog.isShowing())
                AllJobs.progressDialog.dismiss();
            // This reads the same getJobsLastSync value that LoadUsersTask checks before it starts
            // this task, so the dialog normally appears when the task comes from that chain.
            if (AppParameters.settingsHolder.getJobsLastSync().equalsIgnoreCase("1/1/1900"))
                AllJobs.progressDialog = ProgressDialog.show(jobs, jobs.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.loading_jobs));
            AppParameters.syncFlag = false;
            super.onPreExecute();
            return;
        } catch (Exception exception) {
            // Setup errors are dropped without logging, and the background load still runs even if
            // no dialog could be shown.
            return;
        }
    }
}
