package com.jalvilin.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.jalvilin.worker.Logger;

/**
 * Receiver that listens to broadcasted changes of
 * network connectivity and records whether mobile data is connected.
 *
 */
public class ConnectivityListener extends BroadcastReceiver {
	
	/* whether the active network is a connected mobile data connection */
	private volatile boolean mobileConnected;
	/**
	 * Refetched on every broadcast; the field only holds the last manager used.
	 */
	private ConnectivityManager cm = null;
	
	/*
	 * Process a change in network setting and
	 * cancel the connectivity notification when a network is active.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			cm = (ConnectivityManager) context.getSystemService(
					Context.CONNECTIVITY_SERVICE);

			// Null when no network is active, which the else branch treats as mobile data being
			// off.
			NetworkInfo info = cm.getActiveNetworkInfo();

			// test if the active network is mobile data
			if (info != null) {
				// True only for a mobile network that is connected or connecting; Wi-Fi yields
				// false.
				mobileConnected = info.getType() == ConnectivityManager.TYPE_MOBILE
				&& info.isConnectedOrConnecting();
				NotificationManager mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Notification id 3 is cancelled whenever any network is active, not only mobile.
				mNotificationManager.cancel(3);
			} else {
				Log.e("jtconnectivity", "packet data disabled");
				mobileConnected = false;
			}
		} catch (Exception e) {
			Logger.logError("ConnectivityListener", "onReceive()", "ConnectivityListener", e);
		}
	}
}
