/*
 * Started by ProjectListStarter with DetailsActivity.currentActivity as its argument, which
 * doInBackground ignores. The updater reaches the activity given at construction through this
 * task's field.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;

/**
 * Like DetailsProjectListTask but without a dialog; it exists to post DetailsProjectListUiUpdater to the UI
 * thread.
 */
final class ProjectUiTask extends AsyncTask<Object, Object, String> {
    final DetailsActivity activity;

    private ProjectUiTask(DetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only leads to the private constructor.
     */
    ProjectUiTask(DetailsActivity activity, byte unused) {
        this(activity);
    }

    private String loadProjectDetails() {
        try {
            activity.runOnUiThread(new DetailsProjectListUiUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("ListCustomer", "getProjectlistTask: doInBackground",
                    "ListCustomer", e);
        }
        // Returns right after posting, so onPostExecute may run before the menu is built.
        return "";
    }

    @Override
    protected final String doInBackground(Object... params) {
        return loadProjectDetails();
    }

    @Override
    protected final void onPostExecute(String result) {}

    @Override
    protected final void onPreExecute() {
        try {
            super.onPreExecute();
        } catch (Exception e) {
            Logger.logError("ListCustomer", "loadAllForms, onPreExecute()",
                    "ListCustomer", e);
        }
    }
}
