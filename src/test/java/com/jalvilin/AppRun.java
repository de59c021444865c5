package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.prisavia.GCMIntentService;
import com.prisavia.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** Test helper: runs the app on the stand-in server and waits for what its threads do. */
final class AppRun {

	private AppRun() {
	}

	/** A device as the app expects one: a phone id, and on Wi-Fi. */
	static void device() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		network(true);
	}

	/** Puts the device on Wi-Fi (connected) or off every network, with the type names real devices report. */
	static void network(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false,
				NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(manager).setActiveNetworkInfo(connected ? wifi : null);
	}

	/** The stand-in server, and a fresh app process: Robolectric keeps static fields between tests, a process would not. */
	static StandInServer server() throws Exception {
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		return StandInServer.start();
	}

	/** The running stand-in server's records (AppRun.server() would also reset the app's database). */
	static StandInServer.Store store() {
		try {
			return StandInServer.start().store;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The record the stand-in server holds under this field's value, once it has arrived. */
	static Map<String, String> sent(String kind, String field, String value) throws InterruptedException {
		waitFor(() -> store().find(kind, field, value) != null);
		return store().find(kind, field, value);
	}

	/** A fresh process has no controllers yet; Robolectric keeps them (and their first activity) between tests. */
	static void freshControllers() {
		for (Class<?> controller : new Class<?>[] { com.synedor.data.InvoiceController.class, com.synedor.data.CustomerController.class,
				com.synedor.data.InventoryTaxController.class, com.synedor.data.InventoryDiscountController.class,
				com.synedor.data.InventoryPaymentTypeController.class, com.synedor.data.InventoryDb.class,
				com.synedor.data.InvoiceQuotationEmailController.class, com.synedor.data.InventoryCategoryController.class,
				com.synedor.data.InventoryUnitOfMeasureController.class, com.synedor.data.InventoryManufacturerController.class,
				com.synedor.data.MemosController.class, com.synedor.data.MobileDataController.class, com.synedor.data.RoutesController.class }) {
			ReflectionHelpers.setStaticField(controller, "instance", null);
		}
	}

	/** Takes the device off the network or back on: its requests fail (a closed port stands for the lost link) or reach the server. */
	static void offline(boolean off) {
		network(!off);
		for (String table : new String[] { "LOGIN SET transaction_url = replace(transaction_url", "EVENT SET EDATA = replace(EDATA" }) {
			AppParameters.settingsHolder.executeSql("UPDATE " + table + (off ? ", ':8085/', ':9/')" : ", ':9/', ':8085/')"));
		}
	}

	/** The rows this query finds in the app's database. */
	static int count(String sql) {
		android.database.Cursor rows = AppParameters.settingsHolder.rawQuery(sql);
		try {
			return rows.getCount();
		} finally {
			rows.close();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background threads run for real meanwhile). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for the app to start an activity of this type, then builds and resumes it as the system would. */
	static <T extends Activity> T next(Class<T> type) throws InterruptedException {
		return open(type).get();
	}

	/** As next, but answers the screen's controller so the test can come back to it later. */
	static <T extends Activity> ActivityController<T> open(Class<T> type) throws InterruptedException {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				if (type.getName().equals(intent.getComponent().getClassName())) {
					found[0] = intent;
				}
			}
			return found[0] != null;
		});
		return Robolectric.buildActivity(type, found[0]).setup();
	}

	/** A user's action; it may throw, as the tests do. */
	interface Tap {
		void run() throws Exception;
	}

	/** Does the tap, then waits for the dialog it brings up: not the one shown before it, nor a progress dialog. */
	static AlertDialog dialogAfter(Tap tap) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap.run();
		waitFor(() -> {
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			return latest != null && latest != before && !(latest instanceof ProgressDialog);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Hands a picker's result back to the screen that asked for it, as the system does when the picker finishes. */
	static void answer(Activity caller, Activity picker) {
		assertTrue(picker.isFinishing());
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps the side-menu item with this label on a screen's slider list (every side menu lists the login's menu labels). */
	static void side(Activity screen, String label) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		int position = SplashActivity.getGlobalMessages().indexOf(label);
		assertTrue(label, position >= 0);
		list.performItemClick(null, position, position);
		idle();
	}

	static void side(Activity screen, int label) {
		side(screen, screen.getString(label));
	}

	/** Taps an item of a screen's job slider, by its title. */
	static void slider(Activity screen, int title) {
		ListView slider = (ListView) screen.findViewById(R.id.list);
		for (int i = 0; i < slider.getAdapter().getCount(); i++) {
			if (((com.synedor.adapters.ListEntry) slider.getAdapter().getItem(i)).title.equals(screen.getString(title))) {
				slider.performItemClick(slider, i, i);
				return;
			}
		}
		throw new AssertionError("no slider item " + screen.getString(title));
	}

	/** The job list's row (its first row is a header) whose column shows this value, or -1. */
	static int row(String column, String value) {
		for (int i = 0; AllJobs.cursor != null && AllJobs.cursor.moveToPosition(i); i++) {
			if (value.equals(AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex(column)))) {
				return i + 1;
			}
		}
		return -1;
	}

	/** Restarts the phone: no alarm is left, then the boot broadcast goes out; answers the alarms set on it. */
	static List<ShadowAlarmManager.ScheduledAlarm> reboot() {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		alarms.cancelAll();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		return shadowOf(alarms).getScheduledAlarms();
	}

	/** Logs the seeded user in through the launcher and the login screen, as a user does; answers the main screen. */
	static MainActivity login() throws Exception {
		server();
		device();
		launch(SplashActivity.class);
		signIn(next(LoginActivity.class), "demo123");
		return next(MainActivity.class);
	}

	/** Types account 1001, user demo and this password into the login screen and taps Login. */
	static void signIn(LoginActivity login, String password) {
		type(login, R.id.accid, "1001");
		type(login, R.id.account_id_using_name, "demo");
		type(login, R.id.account_id_using_pass, password);
		login.findViewById(R.id.login).performClick();
	}

	/**
	 * Ends a test as a process would end: waits (up to 20 s) until no other thread runs the app's code, so
	 * nothing it started posts into the next test's main looper.
	 */
	static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end && appThreadRunning()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static boolean appThreadRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getKey() == Thread.currentThread() ? new StackTraceElement[0] : thread.getValue()) {
				// com.pnestec. is the HTTP helper that carries the app's requests and posts their replies
				if (frame.getClassName().startsWith("com.jalvilin.") || frame.getClassName().startsWith("com.synedor.")
						|| frame.getClassName().startsWith("com.pnestec.")) {
					return true;
				}
			}
		}
		return false;
	}

	static <T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Logs in, opens the jobs screen and taps this entry of its side menu; answers the screen it opens. */
	static <T extends Activity> T menu(String label, Class<T> screen) throws Exception {
		login();
		side(launch(AllJobs.class), label);
		return next(screen);
	}

	/** Logs in, waits for the seeded jobs and opens job 7001 ("Replace air filter") from the job list. */
	static DetailsActivity openJob() throws Exception {
		login();
		MainActivity.setSyncState(1);
		waitFor(() -> !AppParameters.settingsHolder.getJobName("7001").isEmpty());
		launch(AllJobs.class);
		return openFromList();
	}

	/** Logs in, accepts job 7001 in the popup of its push, as a user does, and opens it from the job list. */
	static DetailsActivity acceptJob() throws Exception {
		login();
		popup("J|Default|0|0|Job 7001-Replace air filter", "7001").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(AllJobs.class);
		return openFromList();
	}

	/** Taps job 7001 in the job list, once the list shows it. */
	private static DetailsActivity openFromList() throws InterruptedException {
		waitFor(() -> row("_id", "7001") > 0);
		AllJobs.jobList.performItemClick(null, row("_id", "7001"), row("_id", "7001"));
		return next(DetailsActivity.class);
	}

	/** This screen of the app is on top, as the activity manager reports it. */
	static void front(Class<? extends Activity> screen) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), screen);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
	}

	/** Delivers a push as the push host would (the payload in the "price" extra), with the app in front. */
	static void push(String payload) {
		front(AllJobs.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GCMIntentService.class)
				.setAction(GCMBaseIntentService.ACTION_RECEIVE).putExtra("price", payload);
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	/** Pushes a job and opens its popup the way the user does: through its notification, once the job is stored. */
	static AlertDialog popup(String payload, String jobId) throws Exception {
		push(payload);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getNotification(6) != null && !AppParameters.settingsHolder.getJobName(jobId).isEmpty());
		shadowOf(manager).getNotification(6).contentIntent.send();
		next(JobViewActivity.class);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps the tool with this title in the options menu the job screen opens; answers the screen it starts. */
	static <T extends Activity> T tool(DetailsActivity job, int title, Class<T> screen) throws InterruptedException {
		Menu menu = shadowOf(job).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (job.getString(title).equals(menu.getItem(i).getTitle().toString())) {
				job.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
			}
		}
		return next(screen);
	}

	/** Serves job 7001's attachment 9101 as a PDF file (a reset server has the seeded record again). */
	static void servePdfAttachment(StandInServer server) throws IOException {
		Files.write(new File(server.mediaFolder, "9101_Filter_sizes.pdf").toPath(), "%PDF-1.4 filter sizes".getBytes());
		Map<String, String> attachment = server.store.find("attachment", "attchamentid", "9101");
		attachment.put("title", "Filter sizes.pdf");
		attachment.put("url", server.mediaUrl() + "/files/9101_Filter_sizes.pdf");
	}

	/** Picks this gallery image as the attachment, as AddJob's add-attachment button asks the gallery to. */
	static void attach(AddJob add, String path) {
		add.findViewById(R.id.add_attachment_layout).performClick();
		Uri picked = Uri.parse("content://gallery/images/7");
		shadowOf(add.getContentResolver()).setCursor(picked, new BaseCursor() {
			@Override
			public int getColumnIndexOrThrow(String column) {
				return 0;
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return path;
			}

			@Override
			public void close() {
			}
		});
		Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
	}
}
