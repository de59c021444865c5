package com.jalvilin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalvilin.worker.Logger;

/**
 * "Upgrade now" of the optional update dialog: opens the app's page in the market.
 */
final class UpgradeNowClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	UpgradeNowClickListener(MainActivity mainAct) {
		activity = mainAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (Exception e) {
			Logger.logError(MainActivity.activityName, "upgradeNow()", MainActivity.logTag, e);
		}
	}
}
