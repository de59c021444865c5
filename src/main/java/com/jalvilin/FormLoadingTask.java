/*
 * Fetches forms for ImageCapture in the background, then picks the next screen from the refreshed
 * form lists in AppParameters. doInBackground calls FormFetcher.getForms on a worker thread.
 * onPostExecute runs on the UI thread, reloads the display lists and opens FormActivity when
 * exactly one form exists. It opens FormList when several forms exist, and shows an OK dialog when
 * there are none or the list is null.
 */
package com.jalvilin;

import android.content.Intent;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class FormLoadingTask extends AsyncTask {
    final ImageCapture imageCapture;

    private FormLoadingTask(ImageCapture imageCapture) {
        this.imageCapture = imageCapture;
    }

    FormLoadingTask(ImageCapture imageCapture, byte b) {
        this(imageCapture);
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // The fetch has to finish here before onPostExecute reads the form lists, because
        // AsyncTask only calls onPostExecute after this method returns.
        new FormFetcher().getForms(this.imageCapture, "1");
        return "executed";
    }

    @Override
    protected final void onPostExecute(Object obj) {
        try {
            // Refills the form name, id and HTML lists from storage in the current sort order. The
            // single-form branch reads entry 0 of all three together, so they must stay
            // index-aligned.
            AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
            if (AppParameters.formNameList != null) {
                // Size 1 goes straight to that form, size 2 or more shows the chooser, and size 0
                // falls through to the unavailable dialog, as the null case does.
                if (AppParameters.formNameList.size() == 1) {
                    Intent intent = new Intent(this.imageCapture.getApplicationContext(), FormActivity.class);
                    intent.putExtra("job", true);
                    // The form id is stored as a string. A non-numeric id throws
                    // NumberFormatException before any global is set, and the catch below logs it
                    // without opening a screen.
                    intent.putExtra("file_seq", Integer.parseInt((String) AppParameters.formIdList.get(0)));
                    AppParameters.currentFormSeq = (String) AppParameters.formIdList.get(0);
                    AppParameters.currentFormName = (String) AppParameters.formNameList.get(0);
                    AppParameters.currentFormValue = (String) AppParameters.formHtmlList.get(0);
                    this.imageCapture.startActivity(intent);
                } else if (AppParameters.formNameList.size() > 1) {
                    Intent intent2 = new Intent(this.imageCapture.getApplicationContext(), FormList.class);
                    intent2.putExtra("job", true);
                    this.imageCapture.startActivity(intent2);
                } else {
                    this.imageCapture.showOkDialog(App.getAppContext().getResources().getString(R.string.form_is_unavailable), App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
                }
            } else {
                this.imageCapture.showOkDialog(App.getAppContext().getResources().getString(R.string.form_is_unavailable), App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
            }
        } catch (NumberFormatException e) {
            // Only parse failures are caught here; the pic prefix is passed as the log's label
            // argument.
            Logger.logError("formLoadingTask", "onPostExecute", this.imageCapture.picPrefix, e);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
