package com.jalvilin;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.FormFetcher;
import com.jalvilin.worker.Globals;
import com.prisavia.R;

/**
 * Fetches forms in the background, then opens the single form, a form list, or an alert.
 */
final class FormLoadTask extends AsyncTask {
	final ChargesActivity activity;

	private FormLoadTask(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	/**
	 * The byte argument is ignored.
	 */
	FormLoadTask(ChargesActivity chargesActivity, byte byte0) {
		this(chargesActivity);
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		Log.e("formTest", "formLoadingTask doInBackground starting");
		// Fills the Globals form lists read in onPostExecute.
		new FormFetcher().fetchForms(activity, "1");
		return "executed";
	}

	@Override
	protected final void onPostExecute(Object string) {
		try {
			Globals.settingsHolder.setSortOrder(SplashActivity.getSortOrder());
			// a single form opens directly, several are shown as a list
			if (Globals.forms != null)
				if (Globals.forms.size() == 1) {
					// Globals.formFileSeqs, forms and formValues are read at index 0, so they must
					// stay parallel.
					Intent formIntent = new Intent(activity.getApplicationContext(), FormActivity.class);
					formIntent.putExtra("job", true);
					// A non-numeric file sequence throws NumberFormatException, which is
					// swallowed, so nothing opens.
					formIntent.putExtra("file_seq", Integer.parseInt((String) Globals.formFileSeqs.get(0)));
					Globals.selectedFormFileSeq = (String) Globals.formFileSeqs.get(0);
					Globals.selectedForm = (String) Globals.forms.get(0);
					Globals.selectedFormValue = (String) Globals.formValues.get(0);
					activity.startActivity(formIntent);
				} else if (Globals.forms.size() > 1) {
					Intent formIntent = new Intent(activity.getApplicationContext(), FormList.class);
					formIntent.putExtra("job", true);
					activity.startActivity(formIntent);
				} else {
					// An empty list and a null list both give the same alert.
					activity.showAlert(App.getContext().getResources().getString(R.string.form_is_unavailable),
							App.getContext().getResources().getString(R.string.login_jt_for_forms_msg));
				}
			else {
				activity.showAlert(App.getContext().getResources().getString(R.string.form_is_unavailable),
						App.getContext().getResources().getString(R.string.login_jt_for_forms_msg));
			}
		} catch (NumberFormatException e) {
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
