/*
 * Fetches forms in the background for SearchPartsItems, then routes the user by how many are
 * available. doInBackground calls FormFetcher.getForms with "1". onPostExecute reloads the display
 * lists through settingsHolder.loadFormsForDisplay with the splash screen's sort order, then reads
 * AppParameters.formNameList. One form opens FormActivity directly, more than one opens FormList,
 * and an empty or null list shows the form-unavailable alert.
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

final class PartsFormLoadTask extends AsyncTask {
  final SearchPartsItems activity;

  private PartsFormLoadTask(SearchPartsItems partsItems) {
    super();
    activity = partsItems;
  }

  PartsFormLoadTask(SearchPartsItems partsItems, byte byte0) {
    this(partsItems);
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
          // file_seq is the first form id parsed to an int, so "7" gives 7. The id, name and HTML
          // at index 0 are assumed to describe the same form. A non-numeric id throws
          // NumberFormatException before the current-form fields are set; it is only logged and no
          // screen opens.
          intent1.putExtra("file_seq", (new Integer((String)AppParameters.formIdList.get(0))).intValue());         
          AppParameters.currentFormSeq = (String)AppParameters.formIdList.get(0);
          AppParameters.currentFormName = (String)AppParameters.formNameList.get(0);  			 
		  AppParameters.currentFormValue = (String)AppParameters.formHtmlList.get(0);
		  activity.startActivity(intent1);
        } else if (AppParameters.formNameList.size() > 1) {
          Intent intent = new Intent(activity.getApplicationContext(), FormList.class);
          intent.putExtra("job", true);
          activity.startActivity(intent);
        } else {
          activity.showAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
        		  		App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
        }
      } else {
        activity.showAlert(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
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
