/*
 * Fetches forms in the background for InvoicingList. It then opens FormActivity when exactly one
 * form is listed, FormList when several are, and a message dialog when none are or the list is
 * null. It shows no progress dialog, reloads the display lists with the saved sort order before
 * choosing, and leaves the invoicing screen open.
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

final class InvoicingFormLoadingTask extends AsyncTask
{
	final InvoicingList list;

	InvoicingFormLoadingTask(final InvoicingList list)
	{
		this.list = list;
	}

	/**
	 * The returned marker is ignored; onPostExecute reads the form lists from AppParameters
	 * instead.
	 */
	private String loadForms()
	{
		Log.e("formTest", "formLoadingTask doInBackground starting");
		new FormFetcher().getForms(list, "1");
		return "executed";
	}

	@Override
	protected final Object doInBackground(final Object... args0)
	{
		return loadForms();
	}

	@Override
	protected final void onPostExecute(final Object object)
	{
		try
		{
			// Reloads the display lists with the saved sort order before they are inspected.
			AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
			if(AppParameters.formNameList!=null) {
				if (AppParameters.formNameList.size() == 1) {
					final Intent intent = new Intent(list.getApplicationContext(), FormActivity.class);
					intent.putExtra("job", true);
					// A non-numeric first id throws NumberFormatException, which is only logged,
					// so no screen opens.
					intent.putExtra("file_seq", Integer.parseInt(AppParameters.formIdList.get(0)));
					AppParameters.currentFormSeq = AppParameters.formIdList.get(0);
					AppParameters.currentFormName = AppParameters.formNameList.get(0);
					AppParameters.currentFormValue = AppParameters.formHtmlList.get(0);
					list.startActivity(intent);
				} else if (AppParameters.formNameList.size() > 1) {
					final Intent intent = new Intent(list.getApplicationContext(), FormList.class);
					intent.putExtra("job", true);
					list.startActivity(intent);
				} else {
					list.showMessageDialog(App.getAppContext().getResources().getString(R.string.form_is_unavailable), App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
				}
			}else{
				list.showMessageDialog(App.getAppContext().getResources().getString(R.string.form_is_unavailable), App.getAppContext().getResources().getString(R.string.login_jt_for_forms_msg));
			}
		}
		catch(NumberFormatException e)
		{
			Logger.logError("formLoadingTask", "onPostExecute", "formTest", e);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}
