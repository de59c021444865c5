/*
 * Async wrapper whose background step only posts a ProjectListRunnable to the owner's UI thread,
 * so the menu is built there rather than on the worker thread. loadProjects always returns an
 * empty string and onPostExecute does nothing, so the task finishing does not mean the menu has
 * been built yet.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;

final class ProjectListTask extends AsyncTask {
    final AllJobs owner;

    private ProjectListTask(AllJobs enclosingClass) {

        owner = enclosingClass;
    }

    ProjectListTask(AllJobs enclosingClass, byte marker) {
        this(enclosingClass);
    }

    private String loadProjects() {
        try {
            owner.runOnUiThread(new ProjectListRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("ListCustomer", "getProjectlistTask: doInBackground", "ListCustomer", e);
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object... params) {

        return loadProjects();
    }

    @Override
    protected final void onPostExecute(Object result) {
    }

    @Override
    protected final void onPreExecute() {
        try {
            super.onPreExecute();
        } catch (Exception e) {
            Logger.logError("ListCustomer", "loadAllForms, onPreExecute()", "ListCustomer", e);
        }
    }
}
