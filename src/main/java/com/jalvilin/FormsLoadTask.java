/*
 * Loads forms in the background, then starts project loading. onPreExecute dismisses any shown
 * progress dialog, opens a new one only when the stored forms sync date equals the literal tested
 * there, and clears the shared loaded-forms list. doInBackground fetches forms through
 * FormFetcher. onPostExecute closes the dialog, rebuilds the display list in the current sort
 * order and starts LoadProjectsTask. The steps share state through static fields on AllJobs and
 * AppParameters rather than passing it between them.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class FormsLoadTask extends AsyncTask {
    final AllJobs owner;

    private FormsLoadTask(AllJobs enclosingClass) {

        owner = enclosingClass;
    }

    FormsLoadTask(AllJobs enclosingClass, byte marker) {
        this(enclosingClass);
    }

    /**
     * Fetch errors are logged, not rethrown, so the result is always an empty string and
     * onPostExecute runs either way.
     */
    private String loadForms() {
        Log.d("formTest", "Forms are getting loaded");
        try {
            FormFetcher ff = new FormFetcher();
            ff.getForms(owner, "1");

        } catch (Exception e) {
            Logger.logError(AllJobs.logTag, "loadAllForms",
                    AllJobs.logSource, e);
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object... params) {

        return loadForms();
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            if (AllJobs.progressDialog != null && AllJobs.progressDialog.isShowing()) {
                AllJobs.progressDialog.dismiss();
                // Nulling the static reference keeps later isShowing checks from reaching a
                // dismissed dialog.
                AllJobs.progressDialog = null;

            }
            AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
            new LoadProjectsTask(owner, (byte) 0).execute(new Context[]{AllJobs.currentActivity});
        } catch (Exception e) {
            Logger.logError(AllJobs.logTag, "loadAllForms: onPostExecute",
                    AllJobs.logSource, e);
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            if (AllJobs.progressDialog != null && AllJobs.progressDialog.isShowing()) {
                AllJobs.progressDialog.dismiss();
            }

            if (AppParameters.settingsHolder.getFormsLastSyncDate().equalsIgnoreCase("1/1/1900")) {
                AllJobs.progressDialog = ProgressDialog.show(owner, owner.getResources().getString(R.string.please_wait_dots),
                        App.getAppContext().getResources().getString(R.string.loading_forms));
            }
            // Empties the shared list before the background fetch starts; a null or already empty
            // list is left as it is.
            if (AppParameters.loadedForms != null && !AppParameters.loadedForms.isEmpty()) {
                AppParameters.loadedForms.clear();
            }
            super.onPreExecute();
        } catch (Exception e) {
            Logger.logError(AllJobs.logTag,
                    "loadAllForms, onPreExecute()",
                    AllJobs.logSource, e);
        }
    }
}
