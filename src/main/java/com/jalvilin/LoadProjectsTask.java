/*
 * First step of the chained initial load: it requests the project list through the AllJobs worker,
 * then starts LoadClientsTask, which leads on to LoadUsersTask and LoadFormsTask.
 * AllJobs.progressDialog is passed along the chain, and each later task dismisses the dialog left
 * by the one before it.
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

import java.io.IOException;

final class LoadProjectsTask extends AsyncTask {
    final AllJobs jobs;

    private LoadProjectsTask(AllJobs allJobs) {
        jobs = allJobs;
    }

    LoadProjectsTask(AllJobs allJobs, byte byte0) {
        this(allJobs);
    }

    private String loadProjects() {
        Log.d("formTest", "Forms are getting loaded");
        try {
            // Any exception, not only an I/O error, is printed, logged and then ignored, so the
            // chain moves on to clients even when the project request fails.
            jobs.worker.requestJobProcess(jobs, "getProjectListWithLastSyncOn");
        } catch (Exception ioexception) {
            ioexception.printStackTrace();
            Logger.logError(AllJobs.logTag, "getProjectlistTask: doInBackground", AllJobs.logSource, ioexception);
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadProjects();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        try {
            // The dialog opened in onPreExecute is not closed here; LoadClientsTask.onPreExecute
            // dismisses it if it is still showing.
            new LoadClientsTask(jobs, (byte) 0).execute(new Context[] {AllJobs.currentActivity});
        } catch (Exception exception) {
            Logger.logError(AllJobs.logTag, "getProjectlistTask: onPostExecute", AllJobs.logSource, exception);
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            // No earlier dialog is dismissed first, and a new one appears only when the stored
            // projects last-sync date equals "1/1/1900".
            if (AppParameters.settingsHolder.getProjectsLastSyncDate().equalsIgnoreCase("1/1/1900"))
                AllJobs.progressDialog = ProgressDialog.show(jobs, jobs.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.loading_projects));
            AppParameters.syncFlag = false;
            super.onPreExecute();
            return;
        } catch (Exception exception) {
            Logger.logError(AllJobs.logTag, "loadAllForms, onPreExecute()", AllJobs.logSource, exception);
        }
    }
}
