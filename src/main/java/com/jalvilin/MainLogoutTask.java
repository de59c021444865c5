/*
 * Logs the user out from MainActivity in the background: onPreExecute shows a progress dialog kept
 * in the static MainActivity.formDialog, doInBackground sends the logout, and onPostExecute clears
 * the stored user, dismisses that dialog and exits the app.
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
final class MainLogoutTask extends AsyncTask<Object, Object, Object> {
	final MainActivity activity;
	
	private MainLogoutTask(MainActivity ma) {
		this.activity = ma;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	MainLogoutTask(MainActivity ma, byte ignored) {
		this(ma);
	}

	/**
	 * Returns "executed" or, if sending fails, "exception caught"; onPostExecute never reads the
	 * result.
	 */
	private String logout() {
		String result = "";
		
		try {
			new LogoutProcess().sendLogout(activity);
			result = "executed";
		} catch (Exception e) {
			Logger.logError(MainActivity.activityName + ", LogoutAppTask", "doInBackground", MainActivity.logTag, e);
			result = "exception caught";
		}
		
		return result;
	}

	protected final Object doInBackground(Object... uri) {
	    return logout();
	}

	protected final void onPostExecute(Object result) {
		// The local logout and exit run whatever logout returned; because they share one try, a
		// failure in any step skips the remaining ones and is only logged.
		try {
			AppParameters.settingsHolder.logoutUser();
    		MainActivity.formDialog.dismiss();
    		
    		MainActivity.exitApp(); // Invoke function to exit the application
		} catch (Exception e) {
			Logger.logError(MainActivity.activityName + ", LogoutAppTask", "onPostExecute", MainActivity.logTag, e);
		}
	}

    protected final void onPreExecute() {
		try {
			MainActivity.formDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait), "Logging Out...");
			super.onPreExecute();
		} catch (Exception e) {
			Logger.logError(MainActivity.activityName + ", LogoutAppTask", "onPreExecute", MainActivity.logTag, e);
	    }
	}
}
