/*
 * Logs the user out from MessageDetail in the background, showing a progress dialog stored on the
 * activity while the logout is sent. Afterwards it clears the stored user, dismisses the dialog,
 * marks the application as no longer alive and reloads the screen instead of exiting.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.LogoutProcess;
import com.prisavia.R;

/**
 * Process to logout the application.
 *
 */
final class MessageLogoutTask extends AsyncTask<Object, Object, Object> {
	final MessageDetail detail;
	
	private MessageLogoutTask(MessageDetail md) {
		this.detail = md;
	}

	/**
	 * The byte argument is ignored and only selects this package-visible constructor.
	 */
	MessageLogoutTask(MessageDetail md, byte ignored) {
		this(md);
	}

	private final String logout() {
		String result = "";
		
		try {
			new LogoutProcess().sendLogout(detail);
			result = "executed";
		} catch (Exception e) {
			Logger.logError(MessageDetail.logTag + ", LogoutAppTask", "doInBackground", MessageDetail.logSource, e);
			result = "exception caught";
		}
		
		return result;
	}

	protected final Object doInBackground(Object... uri) {
	    return logout();
	}

	protected final void onPostExecute(Object o) {
		// Runs whatever the logout returned; an exception in any step skips the steps after it and
		// is only logged.
		try {
			AppParameters.settingsHolder.logoutUser();
			detail.progressDialog.dismiss();
			SplashActivity.saveApplicationAlive(false);
			
			detail.reload();
		} catch (Exception e) {
			Logger.logError(MessageDetail.logTag + ", LogoutAppTask", "onPostExecute", MessageDetail.logSource, e);
		}
	}

    protected final void onPreExecute() {
		try {
			detail.progressDialog = ProgressDialog.show(detail, detail.getResources().getString(R.string.please_wait), "Logging Out...");
			super.onPreExecute();
		} catch (Exception e) {
			Logger.logError(MessageDetail.logTag + ", LogoutAppTask", "onPreExecute", MessageDetail.logSource, e);
	    }
	}
}
