/*
 * Drives the polling loop of GPSLoggerService. Each tick increments tickCount and, once it reaches
 * maxTicksBeforeRemove, calls removeLocationUpdates. onFinish resets the count and calls
 * startLoggerService2, which starts a new timer.
 */
package com.jalvilin.service;

import android.os.CountDownTimer;
import android.util.Log;

final class GpsPollTimer extends CountDownTimer {

	final GPSLoggerService gpsService;

	GpsPollTimer(GPSLoggerService service, long millis, long period) {
		super(millis, period);
		gpsService = service;
	}

	@Override
	public final void onFinish() {
		try {
			gpsService.tickCount = 0;
			Log.d("jttest", "startLoggerService c");
			gpsService.startLoggerService2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		try {
			gpsService.tickCount++;

			// Remove location updates once enough ticks have passed
			if (gpsService.tickCount >= gpsService.maxTicksBeforeRemove) {
				// This runs on every tick from the limit onward, not only once.
				gpsService.removeLocationUpdates();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
