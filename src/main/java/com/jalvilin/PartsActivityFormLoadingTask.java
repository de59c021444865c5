/*
 * Fetches forms on a worker thread for a PartsActivity and then opens the matching form screen on
 * the UI thread. FormFetcher fills the shared store. onPostExecute rebuilds
 * AppParameters.formIdList, formNameList and formHtmlList from it and branches on the number of
 * names. One form goes straight to FormActivity, more than one goes to FormList, and zero or a
 * null list shows an alert through the parts activity. The three lists are read as parallel, so
 * entry 0 of each belongs to the same form.
 */
package com.jalvilin;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

/**
 * Load all forms in background asynchronously, then open them.
 */
final class PartsActivityFormLoadingTask extends AsyncTask {

    final PartsActivity activity;

    private PartsActivityFormLoadingTask(PartsActivity activity) {
        this.activity = activity;
    }

    PartsActivityFormLoadingTask(PartsActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Methods executed on background
     */
    @Override
    protected Object doInBackground(Object... params) {
    	Log.e("formTest", "formLoadingTask doInBackground starting");
        FormFetcher formFetcher = new FormFetcher();
        // The parts activity is the context for the fetch. The "executed" result is not read by
        // onPostExecute.
        formFetcher.getForms(activity, "1");
        return "executed";
    }

    /*
     * Method executed in foreground
     */
    @Override
    protected void onPostExecute(Object result) {
        try {
        	Log.e("formTest", "formLoadingTask onPostExecute starting");
            // Runs on the UI thread, after getForms has returned.
            AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
            // The null check and the zero-size else lead to the same alert text.
            if (AppParameters.formNameList != null) {

                /*
                 * if form list size is 1, directly view that form
                 */
                if (AppParameters.formNameList.size() == 1) {
                    // The single-form path parses the id before the globals are touched.
                    Intent _intent = new Intent(activity.getApplicationContext(),
                            FormActivity.class);
                    _intent.putExtra("job", true);
                    // parseInt throws NumberFormatException on a non-numeric id. The catch at the
                    // bottom logs it, no screen opens, and the current-form globals below keep
                    // their earlier values.
                    _intent.putExtra("file_seq", Integer.parseInt((String) AppParameters.formIdList.get(0)));
                    // The id, name and HTML at index 0 become the current form before the launch
                    // is requested.
                    AppParameters.currentFormSeq = (String) AppParameters.formIdList.get(0);
                    AppParameters.currentFormName = (String) AppParameters.formNameList.get(0);
                    AppParameters.currentFormValue = (String) AppParameters.formHtmlList.get(0);
                    activity.startActivity(_intent);
                    /*
                     * if form list size is greater than 1, view list of forms
                     */
                } else if (AppParameters.formNameList.size() > 1) {
                    // Several forms open the list screen, with the same "job" flag as the direct
                    // path.
                    Intent _intent = new Intent(
                            activity.getApplicationContext(),
                            FormList.class);
                    _intent.putExtra("job", true);
                    activity.startActivity(_intent);
                    /*
                     * If no forms, tell the user
                     */
                } else {
                    activity.showAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
                            App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
                }

            } else {
            	 activity.showAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
                         App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is handled. Other exceptions, such as an index error from
            // a shorter formHtmlList, propagate out.
            Logger.logError("formLoadingTask", "onPostExecute", "", e);
        }
    }

    /*
     * Methods executed in foreground
     */
    @Override
    protected void onPreExecute() {
        // Pre-execute only runs the default, so no progress dialog is shown while forms are
        // fetched.
        super.onPreExecute();
    }

}
