package com.jalvilin.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.jalvilin.SchedulerEventReceiver;
import com.jalvilin.SplashActivity;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.SettingsLoader;
import com.synedor.common.CommonUtils;

import java.util.Calendar;

/**
 * Runs at boot and, when app settings and a logged-in login exist, restores settings and schedules a
 * repeating SchedulerEventReceiver alarm.
 */
public class AutoStartNotifyReceiver extends BroadcastReceiver {
	/**
	 * Repeat period of the scheduler alarm in milliseconds: 2 * 60 * 1000 = 120000, two minutes.
	 */
	private static int repeatIntervalMillis = 2 * 60 * 1000; //120000
	private final String bootAction = "android.intent.action.BOOT_COMPLETED";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Only boot completion is handled; any other action does nothing.
			if (intent.getAction().equals(bootAction)){
				// The shared database helper may not exist yet after a reboot, so it is created
				// here before any query.
				if(AppParameters.settingsHolder == null) {
					AppParameters.settingsHolder = DatabaseHelper.getInstance(context);
				}
				Cursor cursor = AppParameters.settingsHolder.rawQuery("SELECT settings_data FROM " + DatabaseHelper.appSettingsTable);
				try {
					if (cursor.moveToFirst()) {
						Cursor loginCursor = AppParameters.settingsHolder.getLoggedInLogin();
						// With no logged-in login nothing is restored or scheduled, so the alarm
						// stays off until someone logs in.
						if (loginCursor.getCount() != 0) {
							loginCursor.moveToFirst();
							try {
								// Column 7 of the login record is read; a failure here is logged
								// and restoring continues.
								AppParameters.setUserId(loginCursor.getString(7));
							} catch (Exception e) {
								Logger.logError("SplashActivity", "onCreate()", "catch", e);
							}
							// Settings are restored from the database before the XML settings are
							// applied, so the XML values win where both set a field.
							AppParameters.settingsHolder.loadCellSettings();
							SettingsLoader.setSettingsFromXml();
							SplashActivity.scheduleCellSiteAlarm();
							CommonUtils.writeLog(" status:Phone restarted");
							AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
							Intent i = new Intent(context, SchedulerEventReceiver.class);
							if(AppParameters.pollMsgDuration != null){
								repeatIntervalMillis = Integer.parseInt(AppParameters.pollMsgDuration)*1000;
							}else{
								repeatIntervalMillis = 2 * 60 * 1000;
							}
							// This unconditionally resets the period to 120000 ms, so the value
							// derived from pollMsgDuration above never reaches setRepeating.
							repeatIntervalMillis = 2 * 60 * 1000;			
							// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
							// a repeated boot replaces the alarm instead of adding a second one.
							PendingIntent pi = PendingIntent.getBroadcast(context,0, i,PendingIntent.FLAG_UPDATE_CURRENT);
							Calendar cal = Calendar.getInstance();
							// Start 5 sec after boot completed
							cal.add(Calendar.SECOND, 5);
							// RTC_WAKEUP wakes the device, so the first alarm fires about 5
							// seconds from now even while asleep, then every repeatIntervalMillis.
							am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), repeatIntervalMillis, pi);
						}
						loginCursor.close();
					}
				} catch (Exception e) {
					Logger.logError("AutoStartNotifyReceiver", "onReceive()", "AutoStartNotifyReceiver", e);
				}
				cursor.close();
	        }
		} catch (Exception E) {
			Logger.logError("AutoStartNotifyReceiver", "onReceive()", "AutoStartNotifyReceiver", E);
		}
	}
}
