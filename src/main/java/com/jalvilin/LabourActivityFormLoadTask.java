/*
 * Fetches forms for a LabourActivity in the background, then opens a screen based on how many
 * forms there are. doInBackground asks a new FormFetcher for forms with the argument "1".
 * onPostExecute calls loadFormsForDisplay with the current sort order and then counts
 * formHtmlList. One form opens FormActivity directly with that form set as current. More than one
 * opens FormList. None, or a null list, shows a "form unavailable" alert.
 */
package com.jalvilin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class LabourActivityFormLoadTask extends AsyncTask<Context, String, String> {

    final LabourActivity activity;

    private LabourActivityFormLoadTask(LabourActivity labouractivity) {
        activity = labouractivity;
    }

    @Override
    protected final String doInBackground(Context acontext[]) {
        FormFetcher formfetcher = new FormFetcher();
        // The result is fixed, so onPostExecute runs even when the fetch found nothing, and it
        // shows the alert in that case.
        formfetcher.getForms(activity, "1");
        return "executed";
    }

    @Override
	protected final void onPostExecute(String s) {
        try {
            Log.e("formTest", "formLoadingTask onPostExecute starting");
            // The form lists are read only after this call, with the order given by
            // SplashActivity.getSortOrder.
            AppParameters.settingsHolder.loadFormsForDisplay(
                    SplashActivity.getSortOrder());
            if (AppParameters.formHtmlList != null) {
                // With exactly one form, it is opened directly. formIdList and formNameList must have
                // entries at index 0 that match formHtmlList.
                if (AppParameters.formHtmlList.size() == 1) {
                    Intent intent = new Intent(
                            activity.getApplicationContext(),
                            FormActivity.class);
                    intent.putExtra("job", true);
                    // file_seq needs the id as an int, so "12" becomes 12. A non-numeric id throws
                    // NumberFormatException, which is caught below. No screen then opens and the
                    // current-form fields stay unchanged.
                    intent.putExtra("file_seq", Integer
                            .parseInt(((String) AppParameters.formIdList
                                    .get(0))));
                    AppParameters.currentFormSeq = (String) AppParameters.formIdList
                            .get(0);
                    AppParameters.currentFormValue = (String) AppParameters.formHtmlList
                            .get(0);
                    AppParameters.currentFormName = (String) AppParameters.formNameList
                            .get(0);
                    activity.startActivity(intent);

                } else if (AppParameters.formHtmlList.size() > 1) {
                    // With more than one form, FormList opens with the same "job" flag and no form
                    // preset as current.
                    Intent intent1 = new Intent(
                            activity.getApplicationContext(),
                            FormList.class);
                    intent1.putExtra("job", true);
                    activity.startActivity(intent1);
                } else {
                    // An empty list and a null list end in the same alert, built from the
                    // application context's resources.
                    activity.showAlert(
                            App.getAppContext().getResources()
                                    .getString(R.string.form_is_unavailable),
                            App.getAppContext().getResources()
                                    .getString(R.string.login_jt_for_forms_msg));
                }
            } else {
                activity.showAlert(
                        App.getAppContext().getResources().getString(
                                R.string.form_is_unavailable),
                        App.getAppContext().getResources().getString(
                                R.string.login_jt_for_forms_msg));
            }

        } catch (NumberFormatException numberformatexception) {
            // Only NumberFormatException is caught here. Any other exception in onPostExecute
            // propagates on the main thread.
            Logger.logError("formLoadingTask",
                    "onPostExecute",
                    "", numberformatexception);
        }
    }

    @Override
	protected final void onPreExecute() {

        super.onPreExecute();
    }

    /**
     * This package-visible constructor is used by LabourItemClickListener, because the
     * one-argument constructor is private.
     */
    LabourActivityFormLoadTask(LabourActivity labouractivity, byte byte0) {
        this(labouractivity);
    }
}
