/*
 * Fetches forms in the background for SearchLabourItem, then routes the user by how many are
 * available. doInBackground calls FormFetcher.getForms with "1". onPostExecute then reloads the
 * display lists through settingsHolder.loadFormsForDisplay using the splash screen's sort order,
 * and reads AppParameters.formNameList. One form opens FormActivity directly, more than one opens
 * FormList, and an empty or null list shows the form-unavailable exit alert.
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

final class LabourFormLoadTask extends AsyncTask {
  final SearchLabourItem activity;

  private LabourFormLoadTask(SearchLabourItem labourItem) {
    super();
    activity = labourItem;
  }

  LabourFormLoadTask(SearchLabourItem labourItem, byte byte0) {
    this(labourItem);
  }

  protected final Object doInBackground(Object aobj[]) {
    Log.e("formTest", "formLoadingTask doInBackground starting");
    (new FormFetcher()).getForms(activity, "1");
    return "executed";
  }

  protected final void onPostExecute(Object obj) {
    try {
      Log.e("formTest", "formLoadingTask onPostExecute starting");
      AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());     
      if (AppParameters.formNameList != null) {
        if (AppParameters.formNameList.size() == 1) {
          Intent intent1 = new Intent(activity.getApplicationContext(), FormActivity.class);
          intent1.putExtra("job", true);
          // file_seq is the first form id parsed to an int, so "12" gives 12. This assumes
          // formIdList and formHtmlList are index-aligned with formNameList. A non-numeric id
          // throws NumberFormatException before the current-form fields are set; the catch below
          // only logs it, so no screen opens.
          intent1.putExtra("file_seq", (new Integer((String)AppParameters.formIdList.get(0))).intValue());       
          AppParameters.currentFormSeq =(String)AppParameters.formIdList.get(0);
          AppParameters.currentFormName = (String)AppParameters.formNameList.get(0);  
		  AppParameters.currentFormValue = (String)AppParameters.formHtmlList.get(0);
          activity.startActivity(intent1);
        } else if (AppParameters.formNameList.size() > 1) {
          Intent intent = new Intent(activity.getApplicationContext(), FormList.class);
          intent.putExtra("job", true);
          activity.startActivity(intent);
        } else {
          activity.showExitAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
        		  								  App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
        }
      } else {
        activity.showExitAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
        		 								 App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
      }
    } catch (NumberFormatException nfe) {
      Logger.logError("formLoadingTask", "onPostExecute", "", nfe);
    }
  }

  protected final void onPreExecute() {
    super.onPreExecute();
  }

}
