package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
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
import android.view.Window;
import android.widget.EditText;

import com.google.android.gcm.GCMBaseIntentService;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.prisavia.GCMIntentService;
import com.prisavia.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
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
		Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				if (type.getName().equals(intent.getComponent().getClassName())) {
					found[0] = intent;
				}
			}
			return found[0] != null;
		});
		return Robolectric.buildActivity(type, found[0]).setup().get();
	}

	/** Logs the seeded user in through the launcher and the login screen, as a user does; answers the main screen. */
	static MainActivity login() throws Exception {
		server();
		device();
		launch(SplashActivity.class);
		LoginActivity login = next(LoginActivity.class);
		((EditText) login.findViewById(R.id.accid)).setText("1001");
		((EditText) login.findViewById(R.id.account_id_using_name)).setText("demo");
		((EditText) login.findViewById(R.id.account_id_using_pass)).setText("demo123");
		login.findViewById(R.id.login).performClick();
		return next(MainActivity.class);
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
				if (frame.getClassName().startsWith("com.jalvilin.") || frame.getClassName().startsWith("com.synedor.")) {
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
		AllJobs jobs = launch(AllJobs.class);
		int position = SplashActivity.getGlobalMessages().indexOf(label);
		jobs.list.performItemClick(null, position, position);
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
		int[] row = new int[1];
		waitFor(() -> {
			for (int i = 0; AllJobs.cursor != null && AllJobs.cursor.moveToPosition(i); i++) {
				if ("7001".equals(AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("_id")))) {
					row[0] = i + 1;
				}
			}
			return row[0] > 0;
		});
		AllJobs.jobList.performItemClick(null, row[0], row[0]);
		return next(DetailsActivity.class);
	}

	/** Delivers a push as the push host would (the payload in the "price" extra), with the app in front. */
	static void push(String payload) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), AllJobs.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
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

	/** Serves job 7001's attachment 9101 as a PDF file; answers its record, which the test puts back. */
	static Map<String, String> servePdfAttachment(StandInServer server) throws IOException {
		Files.write(new File(server.mediaFolder, "9101_Filter_sizes.pdf").toPath(), "%PDF-1.4 filter sizes".getBytes());
		Map<String, String> attachment = server.store.find("attachment", "attchamentid", "9101");
		attachment.put("title", "Filter sizes.pdf");
		attachment.put("url", server.mediaUrl() + "/files/9101_Filter_sizes.pdf");
		return attachment;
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
