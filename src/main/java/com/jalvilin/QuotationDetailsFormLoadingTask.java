/*
 * Fetches job forms in the background, then opens them from the quotation screen. doInBackground
 * asks FormFetcher for the forms with argument "1". onPostExecute, on the UI thread, has the
 * settings holder load them in SplashActivity's sort order into the shared AppParameters lists,
 * then branches on how many names came back. One name opens FormActivity directly, several open
 * FormList, and none or a null list shows a form-unavailable dialog.
 */
package com.jalvilin;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class QuotationDetailsFormLoadingTask extends AsyncTask {
  final QuotationDetails details;

  QuotationDetailsFormLoadingTask(QuotationDetails details) {
    this.details = details;
  }

  @Override
  protected final Object doInBackground(Object... params) {

    Log.e("formTest", "formLoadingTask doInBackground starting");

    FormFetcher fetcher = new FormFetcher();
    fetcher.getForms(details, "1");

    return "executed";
  }

  @Override
  protected final void onPostExecute(Object retVal) {

    try {

      Log.e("formTest", "formLoadingTask onPostExecute starting");

      AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity
          .getSortOrder());

      if (AppParameters.formNameList != null) {
        // The single-form case reads index 0 of formIdList, so that list must line
        // up with formNameList.
        if (AppParameters.formNameList.size() == 1) {
          Intent intent = new Intent(details.getApplicationContext(),
              FormActivity.class);
          intent.putExtra("job", true);
          // If the first id is not a whole number, parseInt throws here, before currentFormSeq and
          // currentFormName are set and before any screen opens. The catch only logs it.
          intent.putExtra("file_seq", Integer.parseInt((String) AppParameters.formIdList.get(0)));
          AppParameters.currentFormSeq = (String) AppParameters.formIdList.get(0);
          AppParameters.currentFormName = (String) AppParameters.formNameList.get(0);
          details.startActivity(intent);
        } else if (AppParameters.formNameList.size() > 1) {
          Intent intent = new Intent(details.getApplicationContext(),
              FormList.class);
          intent.putExtra("job", true);
          details.startActivity(intent);
        } else {
          // An empty name list lands here and gets the same dialog as the null list below.
          details
              .showDialog(
                  App.getAppContext().getResources()
                      .getString(R.string.form_is_unavailable),
                  App.getAppContext().getResources()
                      .getString(R.string.login_jt_for_forms_msg));
        }
      } else {
        details
            .showDialog(
                App.getAppContext().getResources()
                    .getString(R.string.form_is_unavailable),
                App.getAppContext().getResources()
                    .getString(R.string.login_jt_for_forms_msg));
      }
    } catch (NumberFormatException ex) {
      Logger.logError("formLoadingTask", "onPostExecute", "",
          ex);
    }
  }

  @Override
  protected final void onPreExecute() {
    // Does nothing beyond the base class, so no progress indicator shows while forms load.
    super.onPreExecute();
  }

}
