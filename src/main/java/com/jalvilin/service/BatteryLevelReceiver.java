/*
 * Copies the battery level from each ACTION_BATTERY_CHANGED broadcast into the static
 * GPSLoggerService.batteryLevel. GPSLoggerService.onCreate registers this receiver for those
 * broadcasts.
 */
package com.jalvilin.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryLevelReceiver extends BroadcastReceiver {
	final GPSLoggerService gpsService;

	BatteryLevelReceiver(GPSLoggerService service) {
		this.gpsService = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing level extra yields 0. The raw level is stored, not a percentage of the scale
		// extra.
		try {
			// Store the reported battery level
			GPSLoggerService.batteryLevel = intent.getIntExtra("level", 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
