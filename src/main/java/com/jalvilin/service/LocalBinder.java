/*
 * Binder that GPSLoggerService.onBind returns, holding the service that created it.
 */
package com.jalvilin.service;

import android.os.Binder;

public final class LocalBinder extends Binder {
	final GPSLoggerService gpsService;

	public LocalBinder(GPSLoggerService service) {
		this.gpsService = service;

	}

}
