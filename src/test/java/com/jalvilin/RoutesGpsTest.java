package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.jalvilin.service.GPSLoggerService;
import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.SettingsLoader;
import com.prisavia.GCMIntentService;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.views.LocationDetailsActivity;
import com.synedor.views.RouteDetails;
import com.synedor.views.RouteManualTime;
import com.synedor.views.RoutesList;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Location, routes and background work, from the launcher on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RoutesGpsTest extends AppTest {

	/** A fresh process also has fresh controllers and no last saved fix (Robolectric keeps statics between tests). */
	@Before
	public void freshControllers() {
		AppRun.freshControllers();
		AppParameters.lastLocationTime = null;
		AppParameters.lastLocationProvider = null;
		AppParameters.setLoginName("");
		AppParameters.setHoldObject("");
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A phone on 80 % battery, unplugged, with this app's screen in front. */
	private static void phone(Class<? extends Activity> front) {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0);
		app().sendStickyBroadcast(battery);
		AppRun.front(front);
	}

	/** Fires the scheduled location alarm as the system would, and answers with this gps fix. */
	private static void fix(double lat, double lon) throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = null;
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			if (SchedulerCellSite.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
				alarm = a;
			}
		}
		assertNotNull("location alarm", alarm);
		alarm.operation.send();
		AppRun.idle();
		gpsFix(lat, lon);
	}

	/** The device's gps reports this fix to the listeners the app registered. */
	private static void gpsFix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(10f);
		location.setAltitude(12.5);
		location.setSpeed(10f);
		location.setBearing(90f);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		AppRun.idle();
	}

	/** Logs in and opens the routes list from the job list's side menu, once the routes are loaded. */
	private static RoutesList routes() throws Exception {
		AppRun.login();
		AppRun.next(LocationDetailsActivity.class);
		phone(AllJobs.class);
		AppRun.side(AppRun.launch(AllJobs.class), R.string.routes);
		RoutesList list = AppRun.next(RoutesList.class);
		AppRun.waitFor(() -> RoutesList.routesListView.getAdapter() != null && RoutesList.routesListView.getAdapter().getCount() == 3);
		return list;
	}

	/** Opens the row with this route name, as a tap does. */
	private static RouteDetails route(RoutesList list, String name) throws Exception {
		ListView rows = RoutesList.routesListView;
		for (int i = 1; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (name.equals(((TextView) row.findViewById(R.id.routes_name_txt)).getText().toString())) {
				rows.performItemClick(row, i, i);
				return AppRun.next(RouteDetails.class);
			}
		}
		throw new AssertionError("no route " + name);
	}

	@Test
	public void locationScreenShowsFix() throws Exception {
		AppRun.login();
		LocationDetailsActivity screen = AppRun.next(LocationDetailsActivity.class);
		phone(LocationDetailsActivity.class);
		fix(43.65, -70.25);
		AppRun.waitFor(() -> AppRun.text(screen, R.id.latitude_str).equals("43.65"));
		assertEquals("-70.25", AppRun.text(screen, R.id.longitude_str));
		assertEquals("12.50 m", AppRun.text(screen, R.id.altitude_str));
		assertEquals("36.00 KMPH", AppRun.text(screen, R.id.speed_str));
		assertEquals("80%", AppRun.text(screen, R.id.battery_str));
		assertFalse(AppRun.text(screen, R.id.track_time_str).isEmpty());
		assertEquals(1, ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getStaticField(LocationDetailsActivity.class, "map"), "shapes")).size());
	}

	@Test
	public void routesListRefreshesAndRouteStartsStopsAndNavigates() throws Exception {
		RoutesList list = routes();
		RouteDetails details = route(list, "Downtown Service Loop");
		ListView stops = (ListView) details.findViewById(R.id.stop_name_list);
		assertEquals(3, stops.getAdapter().getCount());
		details.findViewById(R.id.map_radio_button).performClick();
		// a marker per stop point (1 + 4 + 1), two circles and a polygon
		assertEquals(9, ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(details, "map"), "shapes")).size());
		details.findViewById(R.id.times_radio_button).performClick();
		AppRun.idle();
		assertEquals(3, ((android.view.ViewGroup) details.findViewById(R.id.time_in_out_layout)).getChildCount());

		details.findViewById(R.id.route_start_stop_btn).performClick();
		assertEquals("R-101", CommonUtils.getRouteId());
		details.findViewById(R.id.route_start_stop_btn).performClick();
		assertEquals("", CommonUtils.getRouteId());

		stops.getAdapter().getView(0, null, stops).findViewById(R.id.stop_navigate_img).performClick();
		AppRun.idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.yes_click).performClick();
		Intent navigate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("google.navigation:q=43.6562,-70.2541", navigate.getData().toString());

		// a route the server drops is gone after a pull-to-refresh
		AppRun.store().find("route", "id", "R-102").put("active", "false");
		RoutesList.routesListView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		RoutesList.routesListView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500, 0));
		try {
			AppRun.waitFor(() -> RoutesList.routesListView.getAdapter().getCount() == 2);
		} finally {
			AppRun.store().find("route", "id", "R-102").remove("active");
		}

		AppRun.side(list, R.string.exit);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.yes_click).performClick();
		AppRun.next(ExitActivity.class);
	}

	@Test
	public void manualStopTimeIsStoredAndSent() throws Exception {
		RouteDetails details = route(routes(), "Downtown Service Loop");
		details.findViewById(R.id.times_radio_button).performClick();
		AppRun.idle();
		details.findViewById(R.id.time_in_out_layout).findViewById(R.id.add_manual_route_time_layout).performClick();
		RouteManualTime manual = AppRun.next(RouteManualTime.class);
		manual.findViewById(R.id.start_time).performClick();
		AppRun.idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertFalse(AppRun.text(manual, R.id.start_time).isEmpty());
		((EditText) manual.findViewById(R.id.note_txt)).setText("Gate locked");
		manual.findViewById(R.id.done_job_layout).performClick();
		assertTrue(manual.isFinishing());
		assertEquals(1, AppRun.count("select * from RouteEvents where isManually=1"));
		AppRun.waitFor(() -> !AppRun.store().where("routetime", "ismanually", "1").isEmpty());
		Map<String, String> sent = AppRun.store().where("routetime", "ismanually", "1").get(0);
		assertEquals("S-201", sent.get("stopid"));
		assertEquals("Gate locked", sent.get("notes"));
		assertEquals("1", sent.get("ismanually"));
	}

	@Test
	public void trackingStoresPointsStopVisitsAndUploadsThem() throws Exception {
		AppRun.login();
		AppRun.next(LocationDetailsActivity.class);
		assertEquals("300", AppParameters.gpsFrequency);
		phone(LocationDetailsActivity.class);
		RouteDetails details = route(routesNoLogin(), "Downtown Service Loop");
		details.findViewById(R.id.route_start_stop_btn).performClick();

		fix(43.6562, -70.2541);
		assertEquals(1, AppRun.count("select * from LAST_LOCATION where PROVIDER='gps'"));
		assertEquals(1, AppRun.count("select * from LOCATION_POINTS"));
		AppRun.waitFor(() -> !AppRun.store().where("routetime", "ismanually", "0").isEmpty());
		Map<String, String> visit = AppRun.store().where("routetime", "ismanually", "0").get(0);
		assertEquals("S-201", visit.get("stopid"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		fix(43.70, -70.30);
		AppRun.waitFor(() -> !visit.get("timeout").isEmpty());
	}

	@Test
	public void gpsServiceRecordsVisitInsideDepotPolygon() throws Exception {
		AppRun.login();
		AppRun.next(LocationDetailsActivity.class);
		phone(LocationDetailsActivity.class);
		route(routesNoLogin(), "Downtown Service Loop").findViewById(R.id.route_start_stop_btn).performClick();
		int depot = AppRun.store().where("routetime", "stopid", "S-202").size();
		int dental = AppRun.store().where("routetime", "stopid", "S-201").size();
		// the GPS service the login started, as the system creates it, gets a fix inside depot S-202
		Robolectric.buildService(GPSLoggerService.class).create();
		gpsFix(43.6573, -70.2512);
		AppRun.waitFor(() -> AppRun.store().where("routetime", "stopid", "S-202").size() > depot);
		assertEquals(dental, AppRun.store().where("routetime", "stopid", "S-201").size());
	}

	private static RoutesList routesNoLogin() throws Exception {
		AppRun.side(AppRun.launch(AllJobs.class), R.string.routes);
		RoutesList list = AppRun.next(RoutesList.class);
		AppRun.waitFor(() -> RoutesList.routesListView.getAdapter() != null && RoutesList.routesListView.getAdapter().getCount() == 3);
		return list;
	}

	@Test
	public void servicesAndSchedulerAreStartedAndSync() throws Exception {
		AppRun.login();
		AppRun.next(LocationDetailsActivity.class);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		boolean scheduler = false;
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			scheduler |= SchedulerEventReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
		}
		assertTrue("scheduler alarm", scheduler);
		Intent gpsStart = null;
		Intent eventStart = null;
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			gpsStart = GPSLoggerService.class.getName().equals(started.getComponent().getClassName()) ? started : gpsStart;
			eventStart = SchedulerEventService.class.getName().equals(started.getComponent().getClassName()) ? started : eventStart;
		}
		assertNotNull("GPSLoggerService started", gpsStart);
		assertNotNull("SchedulerEventService started", eventStart);

		// the GPS service, as the system creates it, stores a fix as a location point
		phone(LocationDetailsActivity.class);
		Robolectric.buildService(GPSLoggerService.class, gpsStart).create();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(43.6562);
		location.setLongitude(-70.2541);
		location.setAccuracy(10f);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		AppRun.idle();
		assertEquals(1, AppRun.count("select * from LOCATION_POINTS"));

		// the scheduler service's task runs the periodic sync, which uploads the point; the server took it, so it is dropped
		Robolectric.buildService(SchedulerEventService.class, eventStart).create().startCommand(0, 1);
		AppRun.waitFor(() -> AppRun.count("select * from LOCATION_POINTS") == 0);
		assertTrue(AppRun.store().all("gpsdata").get(AppRun.store().all("gpsdata").size() - 1).get("data").contains("43.6562"));
	}

	@Test
	public void gpsDataScreenWaitsForFixThenSendsLocationAndShowsLog() throws Exception {
		AppRun.login();
		AppRun.next(LocationDetailsActivity.class);
		phone(AllJobs.class);
		AppRun.side(AppRun.launch(AllJobs.class), R.string.view_gps_data);
		ViewGPSData blank = AppRun.next(ViewGPSData.class);
		AppRun.waitFor(() -> blank.getString(R.string.location_unavailable).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(blank.isFinishing());
		fix(43.65, -70.25);
		AppRun.side(AppRun.launch(AllJobs.class), R.string.view_gps_data);
		ViewGPSData gps = AppRun.next(ViewGPSData.class);
		assertEquals("43.65", AppRun.text(gps, R.id.tv1));
		gps.findViewById(R.id.done_job_layout).performClick();
		AppRun.waitFor(() -> " GPS Location Sent".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("43.65", AppRun.store().all("location").get(AppRun.store().all("location").size() - 1).get("latitude"));
		SplashActivity.appendGpsLog("gps provider is now enabled");
		gps.findViewById(R.id.header_title).performLongClick();
		ViewGPSFile file = AppRun.next(ViewGPSFile.class);
		TextView log = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) file.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(log.getText().toString(), log.getText().toString().contains(" - gps provider is now enabled"));
		gps.findViewById(R.id.back_img_layout).performClick();
		assertTrue(gps.isFinishing());
	}

	@Test
	public void receiversDoTheirWork() throws Exception {
		AppRun.login();
		AppRun.next(LocationDetailsActivity.class);
		NotificationManager notes = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		notes.notify(3, new Notification());
		app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		AppRun.idle();
		assertNull(shadowOf(notes).getNotification(3));
		app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		AppRun.idle();
		assertTrue(Power.powerConnected);
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		AppRun.idle();
		assertTrue(Battery.isBatteryLow);
		assertEquals(2, AppRun.reboot().size());

		File log = new File(SplashActivity.logFile("log"), "12-05-2026.txt");
		log.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(log);
		writer.write("Phone restarted\n");
		writer.close();
		new FileWriter(new File(SplashActivity.logFile("log"), "12-06-2026.txt")).close();
		Intent push = new Intent(app(), GCMIntentService.class).setAction(GCMBaseIntentService.ACTION_RECEIVE).putExtra("price", "12-05-2026|phonelog");
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
		AppRun.waitFor(() -> !AppRun.store().all("phonelog").isEmpty());
		assertEquals("Phone restarted\n", AppRun.store().all("phonelog").get(0).get("logstring"));
	}

	/** Logs in and opens the settings from the jobs screen's side menu. */
	private static AppSettings settingsScreen() throws Exception {
		AppRun.login();
		AppRun.next(LocationDetailsActivity.class);
		AppRun.side(AppRun.launch(AllJobs.class), R.string.settings);
		return AppRun.next(AppSettings.class);
	}

	@Test
	public void settingsScreenSavesEditedValues() throws Exception {
		AppSettings settings = settingsScreen();
		((EditText) settings.findViewById(R.id.msg_txt)).setText("40");
		((EditText) settings.findViewById(R.id.job_txt)).setText("25");
		// a checked toggle stores 0, an unchecked one 1: the click flips it
		int kmOrMiles = ((android.widget.ToggleButton) settings.findViewById(R.id.on_off_toggleButton1)).isChecked() ? 1 : 0;
		settings.findViewById(R.id.on_off_toggleButton1).performClick();
		settings.findViewById(R.id.done_job_layout).performClick();
		AppRun.idle();
		assertTrue(settings.isFinishing());
		String xml = AppParameters.settingsHolder.getAppSettings();
		assertTrue(xml, xml.contains("<MSG>40</MSG>") && xml.contains("<Jobs>25</Jobs>") && xml.contains("<KmOrMiles>" + kmOrMiles + "</KmOrMiles>"));
		assertEquals(kmOrMiles, AppParameters.kmOrMiles);
		settings = AppRun.launch(AppSettings.class);
		settings.findViewById(R.id.alert_settings_layout).performClick();
		AppRun.next(AlertToneListSettings.class);
	}

	@Test
	public void settingsTypedWithAnAmpersandLoadAgain() throws Exception {
		AppSettings settings = settingsScreen();
		((EditText) settings.findViewById(R.id.msg_txt)).setText("40 & 50");
		((EditText) settings.findViewById(R.id.job_txt)).setText("<25");
		settings.findViewById(R.id.done_job_layout).performClick();
		AppRun.idle();
		// as the next start loads them
		AppParameters.msgSetting = AppParameters.jobsSetting = "";
		SettingsLoader.setSettingsFromXml();
		assertEquals("40 & 50|<25", AppParameters.msgSetting + "|" + AppParameters.jobsSetting);
	}
}
