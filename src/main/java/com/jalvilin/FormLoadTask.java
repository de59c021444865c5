/*
 * Fetches forms in the background and then opens them from ChargesActivity. doInBackground fetches
 * the forms through FormFetcher. onPostExecute runs on the UI thread: it has settingsHolder load
 * the forms in the sort order from SplashActivity. It then branches on how many names
 * AppParameters.formNameList holds.
 */
package com.jalvilin;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

final class FormLoadTask extends AsyncTask {
	final ChargesActivity activity;

	private FormLoadTask(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	/**
	 * The byte argument is ignored; it only gives callers a non-private constructor.
	 */
	FormLoadTask(ChargesActivity chargesActivity, byte byte0) {
		this(chargesActivity);
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		Log.e("formTest", "formLoadingTask doInBackground starting");
		// Fills the AppParameters form lists read in onPostExecute.
		new FormFetcher().getForms(activity, "1");
		// onPostExecute never reads the returned string.
		return "executed";
	}

	@Override
	protected final void onPostExecute(Object string) {
		try {
			AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
			// a single form opens directly, several are shown as a list
			if (AppParameters.formNameList != null)
				if (AppParameters.formNameList.size() == 1) {
					// AppParameters.formIdList, formNameList and formHtmlList are read at index 0, so they must
					// stay parallel.
					Intent formIntent = new Intent(activity.getApplicationContext(), FormActivity.class);
					formIntent.putExtra("job", true);
					// file_seq needs the first form id to parse as an int. If it does not, the
					// empty catch skips the remaining steps and no screen opens.
					formIntent.putExtra("file_seq", Integer.parseInt((String) AppParameters.formIdList.get(0)));
					// The first form's id, name and HTML are also kept in AppParameters as the
					// current form before FormActivity starts.
					AppParameters.currentFormSeq = (String) AppParameters.formIdList.get(0);
					AppParameters.currentFormName = (String) AppParameters.formNameList.get(0);
					AppParameters.currentFormValue = (String) AppParameters.formHtmlList.get(0);
					activity.startActivity(formIntent);
				} else if (AppParameters.formNameList.size() > 1) {
					Intent formIntent = new Intent(activity.getApplicationContext(), FormList.class);
					formIntent.putExtra("job", true);
					activity.startActivity(formIntent);
				} else {
					// An empty list and a null list end in the same form-unavailable message.
					activity.showMessage(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
							App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
				}
			else {
				activity.showMessage(App.getAppContext().getResources().getString(R.string.form_is_unavailable),
						App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
			}
		} catch (NumberFormatException e) {
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
