/*
 * Third step of the initial load chain: it sends a GetAllUsers request through a new JobTracWorker
 * on a background thread, then closes the shared progress dialog and, under the jobs last-sync
 * condition, starts LoadFormsTask. When that condition does not hold, the chain ends with this
 * task.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.IOException;

final class LoadUsersTask extends AsyncTask {
    final AllJobs jobs;

    private LoadUsersTask(AllJobs allJobs) {
        jobs = allJobs;
    }

    LoadUsersTask(AllJobs allJobs, byte byte0) {
        this(allJobs);
    }

    private String loadUsers() {
        Log.d("formTest", "Forms are getting loaded");
        try {
            // Only IOException is caught here, so any other exception from sendRequest is not
            // handled inside this method.
            JobTracWorker jobtracworker = new JobTracWorker();
            jobtracworker.sendRequest(jobs, "GetAllUsers");
        } catch (IOException ioexception) {
            Logger.logError(AllJobs.logTag, "getUsersGroupsListTask, doInBackground()", AllJobs.logSource, ioexception);
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadUsers();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        try {
            if (AllJobs.progressDialog != null && AllJobs.progressDialog.isShowing()) {
                AllJobs.progressDialog.dismiss();
                AllJobs.progressDialog = null;
            }
            // LoadFormsTask starts only when the stored jobs last-sync value equals "1/1/1900";
            // the Context passed to execute is not read by its doInBackground.
            if (AppParameters.settingsHolder.getJobsLastSync().equalsIgnoreCase("1/1/1900"))
                (new LoadFormsTask(jobs, (byte) 0)).execute(new Context[] {AllJobs.currentActivity});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            if (AllJobs.progressDialog != null && AllJobs.progressDialog.isShowing())
                AllJobs.progressDialog.dismiss();
            // The loading-users dialog appears only under the users-groups last-sync condition,
            // after any dialog left by LoadClientsTask has been dismissed above.
            if (AppParameters.settingsHolder.getUsersGroupsLastSync().equalsIgnoreCase("1/1/1900"))
                AllJobs.progressDialog = ProgressDialog.show(jobs, jobs.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.loading_users));
            AppParameters.syncFlag = false;
            super.onPreExecute();
            return;
        } catch (Exception exception) {
            // Setup errors are dropped without logging, and the background request still runs.
            return;
        }
    }
}
