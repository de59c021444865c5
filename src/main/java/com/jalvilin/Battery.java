/*
 * Broadcast receiver that keeps a static flag telling whether the last battery broadcast it
 * received was the low-battery action.
 */
package com.jalvilin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvilin.worker.Logger;

public  class Battery extends BroadcastReceiver {
	
	public static boolean isBatteryLow=false;
	
	public static String TAG="Battery";
	public static String batteryTag="battery";
	
	@Override
	 public void onReceive(Context context, Intent intent) {
	     try{
			// True only for ACTION_BATTERY_LOW, so any other action that reaches this receiver
			// sets the flag back to false.
			isBatteryLow = intent.getAction().equals(Intent.ACTION_BATTERY_LOW);

	     }
			catch(Exception ex){

				Logger.logError(TAG, "onPause",batteryTag, ex);
			}
	 }

	
}
