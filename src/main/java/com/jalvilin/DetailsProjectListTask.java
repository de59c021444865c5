/*
 * Shows a wait dialog, then from the worker thread posts ProjectListStarter to the UI thread,
 * which starts ProjectUiTask and parses the job details; onPostExecute dismisses the dialog. The
 * dialog is held in a static DetailsActivity field, so any other code using that field shares it.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class DetailsProjectListTask extends AsyncTask<Object, Object, String> {
    final DetailsActivity activity;

    private DetailsProjectListTask(DetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only leads to the private constructor.
     */
    DetailsProjectListTask(DetailsActivity activity, byte unused) {
        this(activity);
    }

    private String loadProjects() {
        try {
            // The background thread only queues this runnable, so the dialog is dismissed without
            // waiting for ProjectUiTask, which itself runs asynchronously.
            activity.runOnUiThread(new ProjectListStarter(this));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("ListCustomer", "getProjectlistTask: doInBackground",
                    "ListCustomer", e);
        }
        return "";
    }

    @Override
    protected final String doInBackground(Object... params) {
        return loadProjects();
    }

    @Override
    protected final void onPostExecute(String result) {
        try {
            // The null check covers onPreExecute failing before the dialog was created.
            if (DetailsActivity.progressDialog != null) {
                DetailsActivity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("ListCustomer", "getProjectlistTask: onPostExecute",
                    "ListCustomer", e);
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            DetailsActivity.progressDialog = ProgressDialog.show(activity, activity.getResources()
                    .getString(R.string.please_wait), "");
            super.onPreExecute();
        } catch (Exception e) {
            Logger.logError("ListCustomer", "loadAllForms, onPreExecute()",
                    "ListCustomer", e);
        }
    }
}
