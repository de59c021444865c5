/*
 * Handles the alert for a disabled service from MainActivity by resetting only the matching shown
 * flag, without opening any settings screen.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

final class DisabledAlertClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
    private final String reason;
    
    DisabledAlertClickListener(MainActivity ma, String reason) {
        this.activity = ma;
        this.reason = reason;
    }

    public final void onClick(DialogInterface dialog, int i) {
			try {
				// Only the mobile data and location reasons have an effect; other reasons, such as
				// "Wifi Disabled", do nothing.
				if (reason.equalsIgnoreCase("Mobile Data Disabled")) {
					AppParameters.mobileDataDialogShown = false;
				} else if(reason.equalsIgnoreCase("Location Provider Disabled")) {
					AppParameters.locationDialogShown = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
