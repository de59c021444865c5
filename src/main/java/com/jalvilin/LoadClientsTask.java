/*
 * Background step that downloads the customer client list with credentials read from preferences,
 * then hands over to LoadUsersTask. LoadProjectsTask starts it, and it shares
 * AllJobs.progressDialog with the other load tasks: onPreExecute closes any dialog that is showing
 * and may open its own, and onPostExecute closes that dialog before the next task starts.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.PreferenceHelper;

final class LoadClientsTask extends AsyncTask {
    final AllJobs jobs;

    private LoadClientsTask(AllJobs allJobs) {
        jobs = allJobs;
    }

    LoadClientsTask(AllJobs allJobs, byte byte0) {
        this(allJobs);
    }

    private String loadForms() {
        Log.d("formTest", "Forms are getting loaded");
        try {
            // If orgID is missing or not a number, parseInt throws; the error is only logged, so
            // the chain still continues in onPostExecute.
            jobs.settingsHelper.fetchCustomerClients(PreferenceHelper.getValue("accountID"), PreferenceHelper.getValue("userName"), PreferenceHelper.getValue("passWord"), Integer.parseInt(PreferenceHelper.getValue("orgID")));
        } catch (Exception exception) {
            Logger.logError(AllJobs.logTag, "getClientsListTask: doInBackground", AllJobs.logSource, exception);
        }
        // The result is always an empty string, and onPostExecute does not read it.
        return "";
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadForms();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        try {
            // Dismissing and nulling the shared dialog here leaves LoadUsersTask with nothing to
            // dismiss; the Context passed to execute is not read by that task's doInBackground.
            if (AllJobs.progressDialog != null && AllJobs.progressDialog.isShowing()) {
                AllJobs.progressDialog.dismiss();
                AllJobs.progressDialog = null;
            }
            (new LoadUsersTask(jobs, (byte) 0)).execute(new Context[] {AllJobs.currentActivity});
        } catch (Exception exception) {
            Logger.logError(AllJobs.logTag, "getClientsListTask: onPostExecute", AllJobs.logSource, exception);
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            if (AllJobs.progressDialog != null && AllJobs.progressDialog.isShowing())
                AllJobs.progressDialog.dismiss();
            // A dialog is shown only when the stored clients last-sync value equals "1/1/1900",
            // ignoring case; otherwise the load runs with no visible dialog.
            if (AppParameters.settingsHolder.getClientsLastSync().equalsIgnoreCase("1/1/1900"))
                AllJobs.progressDialog = ProgressDialog.show(jobs, jobs.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.loading_customers));
            // syncFlag is cleared before the download starts, as the other dialog-showing load
            // tasks also do in onPreExecute.
            AppParameters.syncFlag = false;
            super.onPreExecute();
            return;
        } catch (Exception exception) {
            Logger.logError(AllJobs.logTag, "getClientsListTask, onPreExecute()", AllJobs.logSource, exception);
        }
    }
}
