/*
 * Handles the positive button of an alert raised by MainActivity, choosing the action from the
 * reason text it was built with: opening location or Wi-Fi settings, or logging the user out.
 */
package com.jalvilin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class AlertClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
    private final String reason;
    
    AlertClickListener(MainActivity ma, String reason) {
        this.activity = ma;
        this.reason = reason;
    }

    public final void onClick(DialogInterface dialog, int i) {
			try {
				// Reasons are matched ignoring case; any reason that matches none of the four
				// known texts falls through to logout, and a null reason throws inside the try and
				// is only logged.
				if (reason.equalsIgnoreCase("GPS Provider Disabled")) {
					activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}else if (reason.equalsIgnoreCase("Mobile Data Disabled")) {
					// Resets the shown flag before opening Wi-Fi settings; the location branch
					// below does the same for its own flag.
					AppParameters.mobileDataDialogShown = false;
					activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				} else if(reason.equalsIgnoreCase("Location Provider Disabled")) {
					AppParameters.locationDialogShown = false;
					activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}else if(reason.equalsIgnoreCase("Wifi Disabled")) {
					activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				}else {
					SplashActivity.appendGpsLog("User Logged out");
					SplashActivity.appendCatchLog2("User Logged out");
					new MainLogoutTask(activity, (byte) 0).execute(new Context[] { activity });
				}
			} catch (Exception e) {
				Logger.logError(MainActivity.activityName, "PopIt()", MainActivity.logTag, e);
			}
	}
}
