package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.AppParameters;
import com.google.android.gcm.GCMBaseIntentService;
import com.prisavia.GCMIntentService;
import com.prisavia.R;
import com.synedor.views.MessageActivity;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.MessageOperations;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest extends AppTest {

	/**
	 * Each test starts from the seeded messages and alerts (the server of the run is shared by the class's tests),
	 * and with no alert screen open nor a message push pending, as in a fresh process (Robolectric keeps static
	 * fields between tests).
	 */
	@Before
	public void seededServer() throws Exception {
		AppRun.server().reset();
		ReflectionHelpers.setStaticField(AlertActivity.class, "currentActivity", null);
		SchedulerEventService.internetOn = false;
	}

	/** The scheduler's alarm fires (SchedulerEventReceiver → BackgroundSyncTask); waits until the inbox rows are in. */
	private static void schedulerSync() throws Exception {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		new SchedulerEventReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		AppRun.waitFor(() -> count("isMessage=0") == 2 && count("isMessage=1") == 2);
	}

	private static int count(String where) {
		return AppRun.count("SELECT * FROM INBOXTABLE WHERE " + where);
	}

	@Test
	public void schedulerSyncFetchesMessagesAndAlertsAndAcknowledgesThem() throws Exception {
		AppRun.login();
		schedulerSync();
		StandInServer server = AppRun.server();
		assertTrue(server.log.contains("GetSelectedAlertsAndMessages"));
		// new items were downloaded and reported back as downloaded (NewStatus 1)
		AppRun.waitFor(() -> count("m_status='1'") == 3);
		assertEquals("1", server.store.find("message", "id", "90002").get("status"));
		assertEquals("1", server.store.find("alert", "id", "90101").get("status"));
	}

	/** The side menu's Messaging item (on the add-job screen) → the popup → the item with this id. */
	private static void messagingPopup(int item) throws Exception {
		AppRun.dialogAfter(() -> AppRun.side(AppRun.launch(AddJob.class), R.string.messaging)).findViewById(item).performClick();
	}

	private static InboxActivity openInbox() throws Exception {
		AppRun.login();
		schedulerSync();
		messagingPopup(R.id.inbox_layout);
		return AppRun.next(InboxActivity.class);
	}

	@Test
	public void inboxListsMessagesInChosenOrderAndOpensTappedOne() throws Exception {
		InboxActivity inbox = openInbox();
		// newest first, then after a tap on the sort label oldest first
		assertEquals(90002, inbox.messageList.getItemIdAtPosition(0));
		inbox.findViewById(R.id.list_sorting_type_layout).performClick();
		assertEquals(90001, inbox.messageList.getItemIdAtPosition(0));
		inbox.findViewById(R.id.list_sorting_type_layout).performClick();
		assertEquals("Sorted by Title", ((TextView) inbox.findViewById(R.id.list_sorting_type)).getText().toString());
		assertEquals(90002, inbox.messageList.getItemIdAtPosition(0));
		shadowOf(inbox.messageList).performItemClick(0);
		MessageDetail detail = AppRun.next(MessageDetail.class);
		assertEquals("Harbor View asked if you can come before 10.", ((TextView) detail.findViewById(R.id.message_txt)).getText().toString());
		assertEquals(1, count("_id=90002 and m_st='read'"));
	}

	@Test
	public void messageDetailDeletesMessageAndLogsOutFromSideMenu() throws Exception {
		shadowOf(openInbox().messageList).performItemClick(1);
		MessageDetail detail = AppRun.next(MessageDetail.class);
		assertEquals("I left the spare filters in the van for tomorrow.", ((TextView) detail.findViewById(R.id.message_txt)).getText().toString());
		detail.findViewById(R.id.delete_img).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(detail::isFinishing);
		assertEquals(1, count("_id=90001 and m_st='del'"));
		AppRun.side(detail, R.string.exit);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> AppParameters.settingsHolder.getLoggedInLogin().getCount() == 0);
	}

	@Test
	public void sendMessageOffersPresetRepliesAndSendsToOthers() throws Exception {
		AppRun.login();
		StandInServer server = AppRun.server();
		messagingPopup(R.id.send_msg_layout);
		SendMessageActivity send = AppRun.next(SendMessageActivity.class);
		RadioGroup presets = send.findViewById(R.id.ReplyList);
		assertEquals(4, presets.getChildCount());
		RadioButton onMyWay = (RadioButton) presets.getChildAt(3);
		assertEquals("On my way", onMyWay.getText().toString());
		onMyWay.setChecked(true);
		send.findViewById(R.id.done_job_layout).performClick();
		AppRun.waitFor(() -> !server.store.where("message", "text", "On my way").isEmpty());
		Map<String, String> sent = server.store.where("message", "text", "On my way").get(0);
		assertEquals("sam", sent.get("to"));
		assertEquals("demo", sent.get("from"));
		// the screen restarts itself; a typed text goes out with Done, trimmed
		EditText typed = AppRun.next(SendMessageActivity.class).findViewById(R.id.replyField);
		typed.setText("  Back in 10 minutes ");
		typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppRun.waitFor(() -> !server.store.where("message", "text", "Back in 10 minutes").isEmpty());
	}

	/** The app's screen is on top and its process in the foreground (what the activity manager reports). */
	private static void foreground() {
		AppRun.front(MainActivity.class);
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.uid = RuntimeEnvironment.getApplication().getApplicationInfo().uid;
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(manager).setProcesses(Collections.singletonList(process));
	}

	@Test
	public void chatShowsThreadSendsAndReloadsAfterSync() throws Exception {
		AppRun.login();
		foreground();
		StandInServer server = AppRun.server();
		// sam's last message dates from before any run of the day, so the answer below is the newest
		server.store.find("message", "id", "90002").put("date", "2026-12-14 00:00:00");
		schedulerSync();
		AlertListviewActivity alerts = AppRun.launch(AlertListviewActivity.class);
		AppRun.waitFor(() -> alerts.listView != null && alerts.listView.getAdapter() != null);
		shadowOf(AppRun.dialogAfter(() -> AppRun.side(alerts, R.string.messaging))).clickOnItem(0);
		MessageActivity chat = AppRun.next(MessageActivity.class);
		ListView thread = chat.findViewById(R.id.message_listview);
		AppRun.waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 2);
		((EditText) chat.findViewById(R.id.message_input_edit_text)).setText("Can do, see you at 9:30");
		chat.findViewById(R.id.message_send_button).performClick();
		// sam answers a second after the message is sent
		String answeredOn = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 1000));
		assertEquals(3, thread.getAdapter().getCount());
		AppRun.waitFor(() -> !server.store.where("message", "text", "Can do, see you at 9:30").isEmpty());
		// the next sync reloads the open thread
		Map<String, String> answer = new HashMap<String, String>(server.store.find("message", "id", "90002"));
		answer.put("id", "90005");
		answer.put("date", answeredOn);
		answer.put("text", "Great, thanks");
		answer.put("status", "0");
		server.store.add("message", answer);
		MainActivity.startMessageSync();
		AppRun.waitFor(() -> thread.getAdapter().getCount() == 4);
	}

	@Test
	public void alertPopupShowsAlertAndDoneReportsItReadSoItStaysClosed() throws Exception {
		AppRun.login();
		foreground();
		StandInServer server = AppRun.server();
		schedulerSync();
		AlertActivity alert = AppRun.next(AlertActivity.class);
		assertEquals("Weather Warning", AppRun.text(alert, R.id.alert_name));
		assertEquals("Icy roads this morning: allow extra travel time.", AppRun.text(alert, R.id.msg_label));
		assertEquals(Color.parseColor("#FF0000"), ((ColorDrawable) alert.findViewById(R.id.alert_layout).getBackground()).getColor());
		alert.findViewById(R.id.done_alert_layout).performClick();
		AppRun.waitFor(() -> "3".equals(server.store.find("alert", "id", "90101").get("status")) && count("_id=90101 and m_status='3'") == 1);
		assertTrue(alert.isFinishing());
		// the next sync (it brings a new message, reported downloaded once the reply is handled) pops none up
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		Map<String, String> message = new HashMap<String, String>(server.store.find("message", "id", "90002"));
		message.put("id", "90005");
		message.put("date", "2099-01-01 08:00:00");
		server.store.add("message", message);
		MainActivity.startMessageSync();
		AppRun.waitFor(() -> "1".equals(server.store.find("message", "id", "90005").get("status")));
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertTrue(!AlertActivity.class.getName().equals(started.getComponent().getClassName()));
		}
	}

	@Test
	public void doneMarksTheShownAlertReadAndTheNextUnreadOnePopsUpLater() throws Exception {
		AppRun.login();
		foreground();
		StandInServer server = AppRun.server();
		schedulerSync();
		AlertActivity alert = AppRun.next(AlertActivity.class);
		Map<String, String> next = new HashMap<String, String>(server.store.find("alert", "id", "90101"));
		next.put("id", "90104");
		next.put("date", "2099-01-01 08:00:00");
		next.put("text", "Crew meeting at 2");
		server.store.add("alert", next);
		MainActivity.startMessageSync();
		AppRun.waitFor(() -> count("_id=90104") == 1);
		alert.findViewById(R.id.done_alert_layout).performClick();
		AppRun.waitFor(() -> AlertActivity.currentActivity == null && count("_id=90101 and m_status='3'") == 1);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		MainActivity.startMessageSync();
		assertEquals("Crew meeting at 2", AppRun.text(AppRun.next(AlertActivity.class), R.id.msg_label));
	}

	/** The push host delivers an intent to the app's GCMIntentService. */
	private static void push(Intent intent) {
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	@Test
	public void pushRegistersDeviceAndDeliversAlertsAndForceLogout() throws Exception {
		AppRun.login();
		foreground();
		StandInServer server = AppRun.server();
		push(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "reg-demo"));
		assertEquals("demo", server.store.find("device", "regid", "reg-demo").get("usr"));
		// the office sends an alert: tag A fetches it and the popup shows it
		new URL(server.baseUrl() + "/SendAlert?To=demo&alerttypeid=3&Message=Crew%20meeting%20at%202").openStream().close();
		String payload = MessageOperations.takePush(server, "reg-demo");
		assertTrue(payload.startsWith("A|note.m4r|"));
		push(new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("price", payload));
		AppRun.next(AlertActivity.class);
		assertEquals(1, count("AlertName='Schedule Change' and m_msg='Crew meeting at 2'"));
		// sam sends a message: tag M fetches it
		new URL(server.baseUrl() + "/SendMessage?UserName=sam&Password=sam123&Message=Call%20me&Time=0").openStream().close();
		push(new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("price", MessageOperations.takePush(server, "reg-demo")));
		AppRun.waitFor(() -> count("isMessage=0 and m_msg='Call me'") == 1);
		// another login of the same user: the next message push ends in the force-logout popup
		server.store.find("user", "usr", "demo").put("forcelogout", "true");
		AlertDialog popup = AppRun.dialogAfter(() -> push(new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("price", "M|Default|0|0|Hello")));
		assertEquals("Another user logged in", ((TextView) popup.findViewById(R.id.message_txt)).getText().toString());
		popup.findViewById(R.id.yes_click).performClick();
		AppRun.next(ExitActivity.class);
	}

	/**
	 * The push host answers the registration while the login screen shows: its broadcast (MessageBroadcaster →
	 * LoginBroadcastReceiver) takes the wake lock and lets it go, the login registers the device, and an
	 * unregistration removes it from the server.
	 */
	@Test
	public void pushRegistrationOnLoginScreenWakesDeviceAndLoginRegistersIt() throws Exception {
		StandInServer server = AppRun.server();
		AppRun.device();
		AppRun.launch(SplashActivity.class);
		LoginActivity login = AppRun.next(LoginActivity.class);
		ShadowPowerManager.clearWakeLocks();
		push(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "reg-new"));
		AppRun.waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null);
		assertEquals(1, shadowOf(ShadowPowerManager.getLatestWakeLock()).getTimesHeld());
		assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld());
		AppRun.signIn(login, "demo123");
		AppRun.next(MainActivity.class);
		AppRun.waitFor(() -> server.store.find("device", "regid", "reg-new") != null && "demo".equals(server.store.find("device", "regid", "reg-new").get("usr")));
		push(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("unregistered", "reg-new"));
		assertEquals(null, server.store.find("device", "regid", "reg-new"));
	}

	@Test
	public void rejectJobFromDetails() throws Exception {
		DetailsActivity details = AppRun.openJob();
		StandInServer server = AppRun.server();
		assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.downloaded_job_layout).getVisibility());
		details.findViewById(R.id.reject_job_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_click).performClick();
		AppRun.waitFor(() -> "6".equals(server.store.find("job", "id", "7001").get("status")));
		AppRun.next(AllJobs.class);
		assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.job_rejected)));
	}

	@Test
	public void alertsListOpensAlertAndToneChoiceReachesServer() throws Exception {
		AppRun.login();
		StandInServer server = AppRun.server();
		schedulerSync();
		AlertListviewActivity alerts = AppRun.launch(AlertListviewActivity.class);
		ListView list = AlertListviewActivity.alertListView.getRefreshableView();
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		shadowOf(list).performItemClick(1);
		AppRun.next(AlertActivity.class);
		// settings: the alert tones list (GetAlertMaster), a type, then a tone (SetAlertMaster)
		AlertToneListSettings tones = AppRun.launch(AlertToneListSettings.class);
		AppRun.waitFor(() -> tones.toneListView.getAdapter() != null && tones.toneListView.getAdapter().getCount() == 3);
		shadowOf(tones.toneListView).performItemClick(0);
		SelectAlertTone select = AppRun.next(SelectAlertTone.class);
		shadowOf(select.toneListView).performItemClick(4);
		AppRun.waitFor(() -> server.store.where("alerttone", "userid", "11").stream()
				.anyMatch(t -> "1".equals(t.get("alerttypeid")) && "circles.m4r".equals(t.get("tone"))));
	}

	@Test
	public void alertsListPullsNewerAlertsAndLogsOutFromSideMenu() throws Exception {
		AppRun.login();
		StandInServer server = AppRun.server();
		schedulerSync();
		AlertListviewActivity alerts = AppRun.launch(AlertListviewActivity.class);
		ListView list = AlertListviewActivity.alertListView.getRefreshableView();
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && alerts.listView != null && alerts.listView.getAdapter() != null);
		new URL(server.baseUrl() + "/SendAlert?To=demo&alerttypeid=3&Message=Crew%20meeting%20at%202").openStream().close();
		long now = android.os.SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
		AppRun.waitFor(() -> list.getAdapter().getCount() == 4);
		AppRun.side(alerts, R.string.exit);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_click).performClick();
		AppRun.waitFor(() -> AppParameters.settingsHolder.getLoggedInLogin().getCount() == 0);
	}
}
