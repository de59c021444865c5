package com.jalvilin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalvilin.service.GPSLoggerService;
import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.SettingsLoader;
import com.prisavia.R;
import com.synedor.adapters.ListEntry;
import com.synedor.common.CommonUtils;
import com.synedor.common.MessageUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Launcher screen and the app's shared static helpers: stored session values, job id of the
 * current job, dates, battery, network, log files, side-menu entries and the UI messages that
 * worker threads post through it.
 */
public class SplashActivity extends Activity implements SettingsListener {

	public static String logTag = "SplashActivity";
	public static String tagName = "splashtest";
	public static String accountId = "";
	/** Job id (saveJobId, showJobNotification) and title (showJobsIfAny2) of the job JobViewActivity shows. */
	public static String extraSetting = "-1";
	public static String extraValue = "";
	/** Handed to AppParameters.setUserId on offline login: the stored AUSERID. */
	public static String localeCode = "";
	/** True while the device allows mock locations; MainActivity then refuses to work. */
	public static boolean isRunning = false;
	public static ProgressDialog progressDialog;

	/** Set by showNewPassword, read by UpdatePasswordRunnable. */
	String newPassword;
	/** Set by updateStatusText, read by ShowAlertMessageRunnable. */
	String pendingStatus;

	private static final String prefsName = "SplashActivity";
	private static final String displayDateTimeFormat = "dd MMM yyyy hh:mm a";
	private static final String displayDateFormat = "dd MMM yyyy";
	private static final String serverDateTimeFormat = "M/d/yyyy h:mm:ss a";
	private static final String storedDateTimeFormat = "yyyy/MM/dd HH:mm:ss";
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			AppParameters.setSplashScreen(this);
			App.setCurrentActivity(this);
			AppParameters.setAppContext(getApplicationContext());
			AppParameters.settingsListener = this;
			AppParameters.settingsHolder = DatabaseHelper.getInstance(getApplicationContext());
			accountId = getAccountId();
			localeCode = AppParameters.settingsHolder.getAuserId();
			isRunning = "1".equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
			getApplicationContext().registerReceiver(new BatteryReceiver(this), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (isSessionActive()) {
				// A login that was never logged out goes straight on to the main screen.
				Cursor cursor = AppParameters.settingsHolder.getLoggedInLogin();
				if (cursor.moveToFirst()) {
					AppParameters.setSessionToken(cursor.getString(0));
					AppParameters.setAuthToken(cursor.getString(1));
					AppParameters.setSessionId(cursor.getString(2));
					AppParameters.setUserId(cursor.getString(7));
					LoginActivity.userName = cursor.getString(0);
					LoginActivity.password = cursor.getString(1);
					LoginActivity.accountId = cursor.getString(2);
				}
				cursor.close();
				AppParameters.transactionUrl = AppParameters.settingsHolder.getServiceUrl();
				SettingsLoader.setSettingsFromXml();
				LoginActivity.completeLogin();
				new InitThread().start();
				startActivity(new Intent(this, MainActivity.class));
			} else {
				// The settings fetch is network work, so the handler runs on its own looper.
				HandlerThread thread = new HandlerThread("SplashHandler");
				thread.start();
				new SplashHandler(this, thread.getLooper()).sendEmptyMessage(0);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", tagName, e);
		}
	}

	@Override
	public void onSettingsUnavailable() {
		try {
			showNetworkUnavailableMessage();
		} catch (Exception e) {
			Logger.logError(logTag, "onSettingsUnavailable()", tagName, e);
		}
	}

	// ---- messages posted by worker threads through AppParameters.splashScreen ----

	public final void loginFailed() {
		try {
			runOnUiThread(new LoginFailedRunnable(this));
		} catch (Exception e) {
			Logger.logError(logTag, "loginFailed()", tagName, e);
		}
	}

	public final void noNetwork() {
		try {
			runOnUiThread(new NoNetworkRunnable(this));
		} catch (Exception e) {
			Logger.logError(logTag, "noNetwork()", tagName, e);
		}
	}

	public final void notifySendMessage(String message) {
		try {
			runOnUiThread(new SendMessagePerformedRunnable(this, message));
		} catch (Exception e) {
			Logger.logError(logTag, "notifySendMessage()", tagName, e);
		}
	}

	public final void showJobUnassigned() {
		try {
			runOnUiThread(new JobUnAssignedToast(this));
		} catch (Exception e) {
			Logger.logError(logTag, "showJobUnassigned()", tagName, e);
		}
	}

	public final void showMainScreen2(String message) {
		try {
			AppParameters.mainScreenMessage = message;
			runOnUiThread(new ShowMainScreenRunnable(this));
		} catch (Exception e) {
			Logger.logError(logTag, "showMainScreen2()", tagName, e);
		}
	}

	public final void showNewPassword(String password) {
		try {
			newPassword = password;
			runOnUiThread(new UpdatePasswordRunnable(this));
		} catch (Exception e) {
			Logger.logError(logTag, "showNewPassword()", tagName, e);
		}
	}

	public final void showNoJobsToast() {
		try {
			runOnUiThread(new NoJobsFoundToast(this));
		} catch (Exception e) {
			Logger.logError(logTag, "showNoJobsToast()", tagName, e);
		}
	}

	public final void showSendMessage() {
		try {
			runOnUiThread(new ShowSendMessageRunnable(this));
		} catch (Exception e) {
			Logger.logError(logTag, "showSendMessage()", tagName, e);
		}
	}

	public final void updateStatusText(String status) {
		try {
			pendingStatus = status;
			runOnUiThread(new ShowAlertMessageRunnable(this));
		} catch (Exception e) {
			Logger.logError(logTag, "updateStatusText()", tagName, e);
		}
	}

	// ---- stored values ----

	private static SharedPreferences preferences() {
		return App.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	private static String getPreference(String key, String defaultValue) {
		try {
			return preferences().getString(key, defaultValue);
		} catch (Exception e) {
			Logger.logError(logTag, "getPreference()", tagName, e);
		}
		return defaultValue;
	}

	private static void savePreference(String key, String value) {
		try {
			preferences().edit().putString(key, value).commit();
		} catch (Exception e) {
			Logger.logError(logTag, "savePreference()", tagName, e);
		}
	}

	/** Called by insertLoginData2 with the values of the user who logged in. */
	public static void saveUserDetails(String name, String orgName, String accId) {
		try {
			savePreference("firstName", name);
			savePreference("orgName", orgName);
			savePreference("accountId", accId);
			accountId = accId;
		} catch (Exception e) {
			Logger.logError(logTag, "saveUserDetails()", tagName, e);
		}
	}

	public static String getFirstName() {
		return getPreference("firstName", "");
	}

	public static String getOrgName() {
		return getPreference("orgName", "");
	}

	public static String getAccountId() {
		return getPreference("accountId", "");
	}

	public static String getImei() {
		String imei = "";
		try {
			TelephonyManager manager = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = manager.getDeviceId();
		} catch (Exception e) {
			Logger.logError(logTag, "getImei()", tagName, e);
		}
		if (imei == null || imei.equals("")) {
			imei = Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	/** Id of the job opened last ("-1" when none); its XML is passed along but kept by the caller. */
	public static void saveJobId(String jobId, String jobXml) {
		try {
			extraSetting = jobId;
			savePreference("jobId", jobId);
		} catch (Exception e) {
			Logger.logError(logTag, "saveJobId()", tagName, e);
		}
	}

	public static String getJobId() {
		return getPreference("jobId", "-1");
	}

	public static void saveFormJobId(String jobId) {
		savePreference("formJobId", jobId);
	}

	public static String getFormJobId() {
		return getPreference("formJobId", "-1");
	}

	public static boolean getHoldFlag(String jobId) {
		try {
			return "hold".equalsIgnoreCase(AppParameters.settingsHolder.getJobStatus(jobId));
		} catch (Exception e) {
			Logger.logError(logTag, "getHoldFlag()", tagName, e);
		}
		return false;
	}

	/** Sort order of the forms lists: the "orderBy" preference, read as "date_desc" until a list order is chosen. */
	public static String getSortOrder() {
		String order = CommonUtils.getOrderBy();
		return order.equals("latest_first") ? "date_desc" : order;
	}

	public static void saveOrderBy(String key, String value) {
		try {
			App.getAppContext().getSharedPreferences("orderBy", Context.MODE_PRIVATE).edit().putString(key, value).commit();
		} catch (Exception e) {
			Logger.logError(logTag, "saveOrderBy()", tagName, e);
		}
	}

	public static boolean isApplicationAlive() {
		return Boolean.parseBoolean(getPreference("applicationAlive", "false"));
	}

	public static void saveApplicationAlive(boolean alive) {
		savePreference("applicationAlive", String.valueOf(alive));
	}

	public static String getLastServiceAccessTime() {
		return getPreference("lastServiceAccessTime", "0");
	}

	public static void saveLastServiceAccessTime(String time) {
		savePreference("lastServiceAccessTime", time);
	}

	public static String getLastBatteryServiceAccessTime() {
		return getPreference("lastBatteryServiceAccessTime", "0");
	}

	public static void saveLastBatteryServiceAccessTime(String time) {
		savePreference("lastBatteryServiceAccessTime", time);
	}

	/** Poll interval of the web service in milliseconds; "" until the server sent one. */
	public static String getServiceInterval() {
		return getPreference("wsPollTimeInterval", "");
	}

	public static void saveWebServicePollTimeInterval(String interval) {
		savePreference("wsPollTimeInterval", interval);
	}

	public static String getBatteryStatus() {
		return getPreference("batteryStatus", "");
	}

	public static void saveBatteryStatus(String status) {
		savePreference("batteryStatus", status);
	}

	// ---- device state ----

	public static int getBatteryLevel() {
		int level = -1;
		try {
			Intent battery = App.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			if (raw >= 0 && scale > 0) {
				level = (raw * 100) / scale;
			}
		} catch (Exception e) {
			Logger.logError(logTag, "getBatteryLevel()", tagName, e);
		}
		return level;
	}

	public static boolean isInternetAvailable() {
		return CommonUtils.isNetworkAvailable();
	}

	public static boolean isOffline() {
		return !isInternetAvailable();
	}

	public static boolean isGpsFunctioning() {
		try {
			LocationManager manager = (LocationManager) App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
			return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			Logger.logError(logTag, "isGpsFunctioning()", tagName, e);
		}
		return false;
	}

	public static boolean hasPendingEvents() {
		try {
			return AppParameters.settingsHolder.hasUnreadEvents();
		} catch (Exception e) {
			Logger.logError(logTag, "hasPendingEvents()", tagName, e);
		}
		return false;
	}

	/** True while a login row is active and not logged out. */
	public static boolean isSessionActive() {
		boolean active = false;
		try {
			if (AppParameters.settingsHolder == null) {
				AppParameters.settingsHolder = DatabaseHelper.getInstance(App.getAppContext());
			}
			Cursor cursor = AppParameters.settingsHolder.getLoggedInLogin();
			active = cursor.moveToFirst();
			cursor.close();
		} catch (Exception e) {
			Logger.logError(logTag, "isSessionActive()", tagName, e);
		}
		return active;
	}

	public static String getCurrentActivityName() {
		try {
			return App.getCurrentActivity().getClass().getName();
		} catch (Exception e) {
			Logger.logError(logTag, "getCurrentActivityName()", tagName, e);
		}
		return "";
	}

	public static void finishCurrentActivity() {
		try {
			App.getCurrentActivity().finish();
		} catch (Exception e) {
			Logger.logError(logTag, "finishCurrentActivity()", tagName, e);
		}
	}

	/** Battery, network and GPS state sent with the message poll. */
	public static String getAppDiagnostics2() {
		try {
			return "Battery:" + getBatteryLevel() + "%,Network:" + CommonUtils.getNetworkType() + ",GPS:" + isGpsFunctioning()
					+ ",Version:" + App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			Logger.logError(logTag, "getAppDiagnostics2()", tagName, e);
		}
		return "";
	}

	/** _ID of the last point buildGpsDataQueue put in the queue (0: none); deleted once the queue is sent. */
	public static int lastGpsDataId;

	/** Unsent location points as "time,lat,lon,alt,accuracy,speed,bearing,provider" joined by ";". */
	public static String buildGpsDataQueue() {
		StringBuilder queue = new StringBuilder();
		lastGpsDataId = 0;
		try {
			Cursor cursor = AppParameters.settingsHolder.getLocationPoints();
			if (cursor.moveToFirst()) {
				do {
					lastGpsDataId = cursor.getInt(0);
					if (queue.length() > 0) {
						queue.append(";");
					}
					for (int i = 1; i <= 8; i++) {
						queue.append(cursor.getString(i));
						if (i < 8) {
							queue.append(",");
						}
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Logger.logError(logTag, "buildGpsDataQueue()", tagName, e);
		}
		return queue.toString();
	}

	/** Ids of the unread inbox messages, comma separated. */
	public static String getLastDownloadedMsgList2() {
		StringBuilder ids = new StringBuilder();
		try {
			Cursor cursor = AppParameters.settingsHolder.getUnreadInboxIds();
			if (cursor.moveToFirst()) {
				do {
					if (ids.length() > 0) {
						ids.append(",");
					}
					ids.append(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Logger.logError(logTag, "getLastDownloadedMsgList2()", tagName, e);
		}
		return ids.toString();
	}

	// ---- side menu ----

	/** Side-menu labels: the MAIN rows of the user, in menu order. */
	public static ArrayList getGlobalMessages() {
		ArrayList labels = new ArrayList();
		try {
			Cursor cursor = AppParameters.settingsHolder.getMainMenuItems();
			if (cursor.moveToFirst()) {
				do {
					labels.add(cursor.getString(1));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Logger.logError(logTag, "getGlobalMessages()", tagName, e);
		}
		return labels;
	}

	/** Slider entries: the job tools for "job", otherwise the side-menu labels. */
	public static ArrayList getUtilitySliderItems(String type) {
		ArrayList entries = new ArrayList();
		try {
			if (type.equalsIgnoreCase("job")) {
				int[] jobItems = { R.string.pictures, R.string.fast_pics, R.string.audio, R.string.video, R.string.signature, R.string.forms,
						R.string.navigate, R.string.charge_list_item, R.string.Quotation_list_item, R.string.Invoice_list_item,
						R.string.sync_item };
				for (int i = 0; i < jobItems.length; i++) {
					entries.add(new ListEntry(App.getAppContext().getResources().getString(jobItems[i])));
				}
			} else {
				ArrayList labels = getGlobalMessages();
				for (int i = 0; i < labels.size(); i++) {
					entries.add(new ListEntry((String) labels.get(i)));
				}
			}
		} catch (Exception e) {
			Logger.logError(logTag, "getUtilitySliderItems()", tagName, e);
		}
		return entries;
	}

	// ---- dates ----

	public static Date parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
		} catch (Exception e) {
			Logger.logError(logTag, "parseDate()", tagName, e);
		}
		return null;
	}

	public static String formatDate(Date date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
		} catch (Exception e) {
			Logger.logError(logTag, "formatDate()", tagName, e);
		}
		return "";
	}

	/** Date and time written in sourcePattern, shown in the display format. */
	public static String convertDateTimeFormat(String dateTime, String sourcePattern) {
		try {
			return formatDate(new SimpleDateFormat(sourcePattern, Locale.getDefault()).parse(dateTime), displayDateTimeFormat);
		} catch (Exception e) {
			Logger.logError(logTag, "convertDateTimeFormat()", tagName, e);
		}
		return dateTime;
	}

	/** Date written in sourcePattern, shown as a date only. */
	public static String convertDateFormat(String date, String sourcePattern) {
		try {
			return formatDate(new SimpleDateFormat(sourcePattern, Locale.getDefault()).parse(date), displayDateFormat);
		} catch (Exception e) {
			Logger.logError(logTag, "convertDateFormat()", tagName, e);
		}
		return date;
	}

	public static String convertDateTimeToLocale(Date date) {
		return formatDate(date, displayDateTimeFormat);
	}

	public static Date getDateByDateTimeString2(String displayDateTime) {
		return parseDate(displayDateTime, displayDateTimeFormat);
	}

	/** Server date and time turned into the stored yyyy/MM/dd HH:mm:ss form. */
	public static String to24HourDateTime(String serverDateTime) {
		try {
			return formatDate(new SimpleDateFormat(serverDateTimeFormat, Locale.US).parse(serverDateTime), storedDateTimeFormat);
		} catch (Exception e) {
			Logger.logError(logTag, "to24HourDateTime()", tagName, e);
		}
		return serverDateTime;
	}

	// ---- log files (read by ViewGPSFile and sent by LoginProcess) ----

	public static File logFile(String name) {
		File directory = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + App.getAppContext().getPackageName() + "/files");
		if (!directory.exists()) {
			directory.mkdirs();
		}
		return new File(directory, name);
	}

	private static synchronized void appendToFile(String name, String text) {
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(logFile(name), true));
			writer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " - " + text);
			writer.newLine();
			writer.close();
		} catch (Exception e) {
			// Not Logger.logError: it writes its errors through this method.
			Log.e(logTag, "appendToFile()", e);
		}
	}

	public static void appendGpsLog(String text) {
		appendToFile("JTGPSlog.txt", text);
	}

	public static void appendCatchLog2(String text) {
		appendToFile("JTCatchlog.txt", text);
	}

	public static void logServiceEvent(String text) {
		if (AppParameters.logSetting != null && AppParameters.logSetting.equalsIgnoreCase("true")) {
			appendToFile("JTlog.txt", text);
		}
	}

	// ---- services and alarms ----

	private static PendingIntent alarmIntent(Class receiver) {
		return PendingIntent.getBroadcast(App.getAppContext(), 0, new Intent(App.getAppContext(), receiver), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Starts GPSLoggerService and repeats the location alarm every gpsFrequency seconds (stopGpsService2 stops both). */
	public static void scheduleCellSiteAlarm() {
		try {
			long interval = 300;
			if (AppParameters.gpsFrequency != null && !AppParameters.gpsFrequency.equals("")) {
				interval = Long.parseLong(AppParameters.gpsFrequency);
			}
			AlarmManager manager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
			manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, interval * 1000, alarmIntent(SchedulerCellSite.class));
			App.getAppContext().startService(new Intent(App.getAppContext(), GPSLoggerService.class));
		} catch (Exception e) {
			Logger.logError(logTag, "scheduleCellSiteAlarm()", tagName, e);
		}
	}

	/** Starts SchedulerEventService and repeats the scheduler alarm every two minutes, with the PendingIntent AutoStartNotifyReceiver sets at boot (stopEventService2 stops both). */
	public static void scheduleEventAlarm() {
		try {
			AlarmManager manager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
			manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, 2 * 60 * 1000, alarmIntent(SchedulerEventReceiver.class));
			App.getAppContext().startService(new Intent(App.getAppContext(), SchedulerEventService.class));
		} catch (Exception e) {
			Logger.logError(logTag, "scheduleEventAlarm()", tagName, e);
		}
	}

	public static void stopGpsService2() {
		try {
			App.getAppContext().stopService(new Intent(App.getAppContext(), GPSLoggerService.class));
			((AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(SchedulerCellSite.class));
		} catch (Exception e) {
			Logger.logError(logTag, "stopGpsService2()", tagName, e);
		}
	}

	public static void stopEventService2() {
		try {
			App.getAppContext().stopService(new Intent(App.getAppContext(), SchedulerEventService.class));
			((AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(SchedulerEventReceiver.class));
		} catch (Exception e) {
			Logger.logError(logTag, "stopEventService2()", tagName, e);
		}
	}

	public static void processQueuedEvents() {
		try {
			MainActivity.processEventsInDb2();
		} catch (Exception e) {
			Logger.logError(logTag, "processQueuedEvents()", tagName, e);
		}
	}

	/** After an event changed the shift state offline: refresh the main list. */
	public static void applyEventState() {
		uiHandler.post(new RefreshMainActivityRunnable());
	}

	// ---- UI messages from any thread ----

	public static void showToast(String text, int duration) {
		MessageUtil.showToast(App.getAppContext(), text, duration);
	}

	public static void postNotification(String text) {
		uiHandler.post(new ShowNotificationTask(text));
	}

	public static void showSyncNotification() {
		postNotification("Sync \n Synchronizing media.");
	}

	public static void showConfirmationPopup(String title, String message) {
		uiHandler.post(new ConfirmationPopupRunnable(title, message));
	}

	/** Keeps the server's message for LogoutActivity, then logs out. */
	public static void showMessageAndLogout2(String message) {
		LogoutActivity.logoutMessage = message;
		uiHandler.post(new ShowMessageAndLogoutRunnable());
	}

	public static void showNetworkUnavailableMessage() {
		uiHandler.post(new NetworkUnavailableRunnable());
	}

	public static void showSentLocation() {
		uiHandler.post(new SentLocationToast());
	}

	public static void viewUserDetails() {
		uiHandler.post(new ViewUserDetailsRunnable());
	}

	public static void showJobMessage(String message) {
		uiHandler.post(new ShowJobMessageTask(message));
	}

	/** A pushed job "Job N-Title": notification for job N and the in-app banner. */
	public static void showJobsIfAny2(String message) {
		try {
			int jobId = Integer.parseInt(message.split("-")[0].replaceAll("[^0-9]", ""));
			extraValue = message.split("-")[1];
			uiHandler.post(new ShowJobTask(jobId, message));
		} catch (Exception e) {
			Logger.logError(logTag, "showJobsIfAny2()", tagName, e);
		}
	}

	/** Status-bar notification 6; tapping it opens the job popup for that job. */
	public static void showJobNotification(int jobId) {
		try {
			Context context = App.getAppContext();
			extraSetting = String.valueOf(jobId);
			Intent intent = new Intent(context, JobViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context, jobId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.app_icon)
					.setContentTitle(context.getResources().getString(R.string.app_name)).setContentText("New Job " + jobId)
					.setContentIntent(contentIntent).setAutoCancel(true).build();
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(6, notification);
		} catch (Exception e) {
			Logger.logError(logTag, "showJobNotification()", tagName, e);
		}
	}

	/** After messages were fetched: inbox when the app is in front, else the notification. */
	public static void showMessagesIfAny2() {
		uiHandler.post(new ContinueStartupRunnable());
	}

	public static void showInboxView(boolean refresh) {
		try {
			Intent intent = new Intent(App.getAppContext(), InboxActivity.class);
			intent.putExtra("refresh", refresh);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			App.getAppContext().startActivity(intent);
		} catch (Exception e) {
			Logger.logError(logTag, "showInboxView()", tagName, e);
		}
	}

	public static void showEventMessage() {
		AppParameters.writeNotificationOnNotificationBar();
	}

	public static void playToneAndVibrate2() {
		try {
			uiHandler.post(new PlayToneRunnable());
			((Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
		} catch (Exception e) {
			Logger.logError(logTag, "playToneAndVibrate2()", tagName, e);
		}
	}
}
