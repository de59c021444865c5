/*
 * Handles a plug-in broadcast by setting AppParameters.settingsHolder from
 * DatabaseHelper.getInstance and running the logged-in login query. Any failure is only logged.
 */
package com.jalvilin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;

/**
 * Receiver for device plug-in broadcasts
 *
 */
public class DevicePluggedInReceiver extends BroadcastReceiver {
	
	/*
	 * Opens the database and queries the logged-in login.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			// Unlike the boot receiver, this replaces settingsHolder even when one is already set.
			AppParameters.settingsHolder = DatabaseHelper.getInstance(context);
			Cursor cursor = AppParameters.settingsHolder.getLoggedInLogin();
			cursor.getCount();
			cursor.close();
		}catch(Exception e){
			Logger.logError("DevicePluggedInReceiver", "onReceive()", "DevicePluggedInReceiver", e);
		}
	}
}
