/*
 * Tracks whether external power is connected by setting a static flag from power-connected and
 * power-disconnected broadcasts; other actions leave it unchanged, and it reads false until the
 * first broadcast arrives. Errors, including a null action, are caught and logged.
 */
package com.jalvilin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvilin.worker.Logger;

/* This broadcast receiver is called whenever the power 
 * connectivity status changes.
 */

public class Power extends BroadcastReceiver {
	public static boolean powerConnected;
	private static String logTag = "synedor";
	private static String tag = "Power";

	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
		String action = intent.getAction();

		if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
			powerConnected = true;
			Log.i("power connected","power connected");
		} else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
			powerConnected = false;
			Log.i("power not connected","power not connected");
		}
		}
		catch(Exception e){
			Logger.logError(tag, "onReceive()", logTag, e);
		}

	}

}
