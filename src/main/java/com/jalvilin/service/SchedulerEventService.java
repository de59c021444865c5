/*
 * Runs scheduled work as a started service. Each onStart call starts a new thread that runs
 * SchedulerTask with this service and a byte argument of 0, so overlapping starts run at the same
 * time. onBind returns null, so clients can start the service but not bind to it. The static
 * isInternetOn reports whether mobile or Wi-Fi is connected or connecting. It uses the application
 * context, so it needs no service instance.
 */
package com.jalvilin.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.synedor.data.CustomerController;
import com.synedor.data.MobileDataController;

public class SchedulerEventService extends Service {
	public static boolean internetOn = false;
	public boolean started = false;
	CustomerController database;
	MobileDataController settingsStore;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Exceptions from the superclass lifecycle calls are logged, not passed on.
		try {
			super.onCreate();
		} catch (Exception e) {
			Logger.logError("SchedulerEventService", "onCreate()",
					"SchedulerEventService", e);
		}
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
		} catch (Exception e) {
			Logger.logError("SchedulerEventService", "onDestroy()",
					"SchedulerEventService", e);
		}
	}

	@Override
	public void onStart(Intent intent, int startid) {
		try {
			super.onStart(intent, startid);
			// The thread is not kept or joined, so onDestroy does not stop a task that is still
			// running.
			Thread schedulerEventServiceThread = new Thread(new SchedulerTask(this, (byte) 0));
			schedulerEventServiceThread.start();

		} catch (Exception e) {
			Logger.logError("SchedulerEventService", "onStart (main)", "gpstest",
					e);
		}
	}

	/**
	 * Network types 0 and 1 are mobile and Wi-Fi; true if either is connected or connecting. A
	 * null NetworkInfo, as on a device without one of them, counts as not connected.
	 */
	public static final boolean isInternetOn() {
		try {
			ConnectivityManager cm = (ConnectivityManager) App.getAppContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile = cm.getNetworkInfo(0);
			NetworkInfo wifi = cm.getNetworkInfo(1);
			if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
					|| (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING)
					|| (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING)
					|| (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
				return true;

			} else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED)
					|| (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)) {
			}
			// Any other state, including disconnected, suspended or unknown, returns false.
			return false;

		} catch (Exception e) {
			// Any exception is logged and counts as no connection.
			Logger.logError("SchedulerEventService", "isInternetOn",
					"SchedulerEventService", e);
			return false;
		}
	}
}
