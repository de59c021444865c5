/*
 * Loads forms for the current job and opens the matching form screen. doInBackground fetches the
 * forms through FormFetcher. onPostExecute reloads them into AppParameters with the current sort
 * order and branches on formNameList. One form opens FormActivity directly and is stored as the
 * current form; several forms open FormList; none, or a null list, shows an unavailable dialog.
 * Both launches set the "job" extra to true.
 */
package com.jalvilin;

import android.content.Intent;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class VideoFormLoadingTask extends AsyncTask {
    /**
     * The associated activity instance.
     */
    final VideoComponent component;

    VideoFormLoadingTask(VideoComponent component) {
        this.component = component;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // "1" is passed through to getForms unchanged.
        new FormFetcher().getForms(component, "1");
        return "executed";
    }

    protected final void onPostExecute(Object result) {

        try {
            AppParameters.settingsHolder
                    .loadFormsForDisplay(SplashActivity.getSortOrder());

            // A null list and an empty list end in the same dialog; only sizes of 1 or more lead
            // to a screen.
            boolean hasForms = AppParameters.formNameList != null;
            if (hasForms) {
                if (AppParameters.formNameList.size() == 1) {

                    // case: only one form, we don't show the list, just open
                    // the form.
                    Intent intent = new Intent(
                            component.getApplicationContext(), FormActivity.class);
                    intent.putExtra("job", true);
                    // The form id must be a numeric string; for example, "15" becomes file_seq 15.
                    // A non-numeric id throws NumberFormatException, which the catch below logs,
                    // and no screen opens.
                    intent.putExtra("file_seq", Integer
                            .parseInt(AppParameters.formIdList.get(0)));
                    // The selected form values are set from index 0 of parallel lists, so forms,
                    // formIdList and formHtmlList must line up.
                    AppParameters.currentFormSeq = AppParameters.formIdList.get(0);
                    AppParameters.currentFormName = AppParameters.formNameList.get(0);
                    AppParameters.currentFormValue = AppParameters.formHtmlList.get(0);

                    component.startActivity(intent);

                } else if (AppParameters.formNameList.size() > 1) {

                    Intent intent = new Intent(
                            component.getApplicationContext(), FormList.class);
                    intent.putExtra("job", true);
                    component.startActivity(intent);
                } else {
                    component.showDialog(
                            App.getAppContext().getResources().getString(R.string.form_is_unavailable),
                            App.getAppContext().getResources()
                                    .getString(R.string.login_jt_for_forms_msg));

                }
            } else {
                component.showDialog(
                        App.getAppContext().getResources().getString(R.string.form_is_unavailable),
                        App.getAppContext().getResources()
                                .getString(R.string.login_jt_for_forms_msg));
            }
        } catch (NumberFormatException ex) {
            // Only NumberFormatException is caught here, so other runtime errors from the lists
            // propagate out of onPostExecute.
            Logger.logError("formLoadingTask", "onPostExecute",
                    VideoComponent.appName, ex);

        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
