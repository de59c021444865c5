/*
 * Sends the prepared quotation request in the background, the same way InvoiceCreateTask does
 * except for its dialog and toast texts. onPreExecute shows a progress dialog, creates a new
 * JobTracWorker on the activity and clears the shared response state. doInBackground sends the
 * request with that worker. onPostExecute closes the dialog and reloads the screen only on a
 * "Success" response.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;

import java.io.IOException;

public final class QuotationCreateTask extends AsyncTask {
	final ChargesActivity activity;

	public QuotationCreateTask(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	private String saveQuotation() {
		try {
			// A failed send is only printed; whether it worked is decided later from
			// AppParameters.responseMessage alone.
			activity.jobSession.sendRequest(App.getAppContext(), "Invoicing_setQuotationOrInvoice");
		} catch (IOException iOException) {
			iOException.printStackTrace();
		}
		return "";
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		return saveQuotation();
	}

	@Override
	protected final void onPostExecute(Object string) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (AppParameters.responseMessage.equalsIgnoreCase("Success")) {
			SplashActivity.showToast(activity.getResources().getString(R.string.quotation_created_msg), 0);
			activity.startActivity(activity.getIntent());
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			activity.progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.creating_quotation_with_dots));
			// The exception below is swallowed, so a failure before this line leaves jobSession as
			// it was, and doInBackground still runs.
			activity.jobSession = new JobTracWorker();
			AppParameters.responseMessage = "";
			AppParameters.requestCompleted = false;
			super.onPreExecute();
		} catch (Exception exception) {
		}
	}
}
