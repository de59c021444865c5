/*
 * Sends a filled-in form in the background. doInBackground builds a JobRequest and submits the
 * form name together with the text, unique key and sequence held in AppParameters and the form job
 * id from SplashActivity. Failures are logged under JSInterface's tags.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;

final class SubmitFormTask extends AsyncTask<Object, String, String> {

	String formName = "";
	final JSInterface jsInterface;
	
	public SubmitFormTask(JSInterface jsInterface2, String frmName) {
		jsInterface=jsInterface2;
		formName = frmName;
	}

	private String submitForm() {
		try {
			JobRequest request = new JobRequest();
			// The AppParameters values are read on the worker thread when the task runs, not when
			// it is created, so changes made before it runs are included.
			request.submitFormData(
					formName,
					AppParameters.tempText,
					AppParameters.formUniqueKey,
					AppParameters.currentFormSeq,
					SplashActivity.getFormJobId());

		} catch (Exception e) {
			Logger.logError(JSInterface.logTag, "submitformTask doInBackground()", JSInterface.errorTag, e);
		}
		
		// The result is always "", and onPostExecute only passes it to the superclass, so a failed
		// submit shows up only in the log.
		return "";
	}

	@Override
	protected final String doInBackground(Object... params) {
		return submitForm();
	}

	@Override
	protected final void onPostExecute(String result) {
		try {
			super.onPostExecute(result);
		}

		catch (Exception e) {
			Logger.logError(JSInterface.logTag,
					"submitformTask onPostExecute()", JSInterface.errorTag, e);
		}
	}

}
