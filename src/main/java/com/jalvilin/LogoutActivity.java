package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

/**
 * Forced logout: shows the server's message (SplashActivity.showMessageAndLogout2) and logs the
 * user out when it is confirmed.
 */
public class LogoutActivity extends Activity {

	public static boolean fromMainActivity;
	public static boolean forceLogout;
	public static boolean pendingLogout;
	public static boolean launchedFromMain;
	/** Message of the server that forced the logout. */
	public static String logoutMessage = "";
	static String logTag = "LogoutActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			App.setCurrentActivity(this);
			pendingLogout = false;
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name)).setMessage(logoutMessage)
					.setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new ForcedLogoutClickListener(this)).show();
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", logTag, e);
		}
	}

	/** Queues the logout for the server, logs out locally and exits (SplashLogoutTask). */
	final void logout() {
		try {
			forceLogout = false;
			new SplashLogoutTask().execute(new Context[]{this});
		} catch (Exception e) {
			Logger.logError(logTag, "logout()", logTag, e);
		}
	}
}
