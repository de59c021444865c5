/*
 * Sends the prepared invoice request off the UI thread while a progress dialog is shown.
 * onPreExecute replaces any showing dialog, gives the activity a new JobTracWorker and resets the
 * shared response fields. doInBackground sends the request through that worker. onPostExecute
 * dismisses the dialog; only when the response message is "Success" does it toast and restart the
 * charges screen.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.prisavia.R;

import java.io.IOException;

public final class InvoiceCreateTask extends AsyncTask {
	final ChargesActivity activity;

	public InvoiceCreateTask(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	private String saveInvoice() {
		try {
			// An IOException is only printed; the result is judged by AppParameters.responseMessage
			// afterwards.
			activity.jobSession.sendRequest(App.getAppContext(), "Invoicing_setQuotationOrInvoice");
		} catch (IOException iOException) {
			iOException.printStackTrace();
		}
		return "";
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		return saveInvoice();
	}

	@Override
	protected final void onPostExecute(Object string) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			// Nulling the field means a later check sees no dialog to dismiss.
			activity.progressDialog = null;
		}
		if (AppParameters.responseMessage.equalsIgnoreCase("Success")) {
			SplashActivity.showToast(activity.getResources().getString(R.string.invoice_created_msg), 0);
			// Restarting with the same intent and then finishing reloads the screen. On any other
			// response the screen stays as it is, with no message.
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
			activity.progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait_dots), App.getAppContext().getResources().getString(R.string.creating_invoice_with_dots));
			activity.jobSession = new JobTracWorker();
			// Clearing responseMessage first means a "Success" left from an earlier request cannot
			// be taken as this one's.
			AppParameters.responseMessage = "";
			AppParameters.requestCompleted = false;
			super.onPreExecute();
		} catch (Exception exception) {
		}
	}
}
