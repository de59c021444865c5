package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvilin.worker.Logger;

/**
 * "Upgrade now" of the critical update dialog: opens the app's page in the market and leaves the
 * dialog open, so the old version cannot be used.
 */
final class OkButtonClickListener implements View.OnClickListener {
	final DialogShowListener listener;

	OkButtonClickListener(DialogShowListener showListener) {
		listener = showListener;
	}

	@Override
	public void onClick(View view) {
		try {
			listener.activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + listener.activity.getPackageName())));
		} catch (Exception e) {
			Logger.logError(MainActivity.activityName, "upgradeNow()", MainActivity.logTag, e);
		}
	}
}
