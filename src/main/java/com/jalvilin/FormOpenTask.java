/*
 * Fetches the job's forms on a worker thread, then picks a screen on the UI thread from what was
 * loaded. doInBackground hands the activity to FormFetcher. onPostExecute rebuilds the form lists
 * held in AppParameters, then branches on how many form names it finds. One form opens
 * FormActivity directly, several open FormList, and none, or a null list, shows an alert on the
 * activity. The three lists formIdList, formNameList and formHtmlList are read as parallel, so
 * index 0 of each must describe the same form.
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
final class FormOpenTask extends AsyncTask {

    final PaymentActivity activity;

    private FormOpenTask(PaymentActivity activity) {
        this.activity = activity;
    }

    FormOpenTask(PaymentActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Methods executed on background
     */
    @Override
    protected Object doInBackground(Object... params) {
    	Log.e("formTest", "formLoadingTask doInBackground starting");
        // The fetch runs on the worker thread. The returned string only marks completion, and
        // onPostExecute does not read it.
        FormFetcher formFetcher = new FormFetcher();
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
            // Rebuilds the display lists from what the fetch stored, ordered by SplashActivity's
            // sort order. Every branch below reads the lists this fills.
            AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
            if (AppParameters.formNameList != null) {

                /*
                 * if form list size is 1, directly view that form
                 */
                if (AppParameters.formNameList.size() == 1) {
                    Intent _intent = new Intent(activity.getApplicationContext(),
                            FormActivity.class);
                    _intent.putExtra("job", true);
                    // parseInt throws NumberFormatException on an id such as "12a". The catch
                    // below then logs it and nothing opens. Because the throw comes before the
                    // three assignments, the current-form globals keep their earlier values.
                    _intent.putExtra("file_seq", Integer.parseInt((String) AppParameters.formIdList.get(0)));
                    // The current form's id, name and HTML go into globals before the launch,
                    // taken from index 0 of the parallel lists.
                    AppParameters.currentFormSeq = (String) AppParameters.formIdList.get(0);
                    AppParameters.currentFormName = (String) AppParameters.formNameList.get(0);
                    AppParameters.currentFormValue = (String) AppParameters.formHtmlList.get(0);
                    activity.startActivity(_intent);
                    /*
                     * if form list size is greater than 1, view list of forms
                     */
                } else if (AppParameters.formNameList.size() > 1) {
                    Intent _intent = new Intent(
                            activity.getApplicationContext(),
                            FormList.class);
                    // The same "job" flag is passed whether one form opens directly or the list
                    // opens.
                    _intent.putExtra("job", true);
                    activity.startActivity(_intent);
                    /*
                     * If no forms, tell the user
                     */
                } else {
                    // Size 0 reaches this branch, and a null list reaches the identical alert in
                    // the outer else.
                    activity.showAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
                            App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
                }

            } else {
                activity.showAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
                        App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught. Any other exception thrown above, for example
            // an index error if formIdList is shorter than formNameList, propagates out of
            // onPostExecute.
            Logger.logError("formLoadingTask", "onPostExecute", "", e);
        }
    }

    /*
     * Methods executed in foreground
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
