package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppTest {

	/** Shift and break events the server held before this test. */
	private static int eventsBefore;

	/** The server outlives a test: its seeded jobs go back to their seeded states. */
	@Before
	public void seededJobs() {
		String[] states = { "7001", "0", "7002", "2", "7003", "0", "7004", "0" };
		for (int i = 0; i < states.length; i += 2) {
			Map<String, String> job = job(states[i]);
			job.put("status", states[i + 1]);
			job.put("title", job.get("title").replace("Oven and grill", "Oven"));
			job.remove("actual");
			job.put("modified", String.valueOf(System.currentTimeMillis()));
		}
		// Oven inspection is tomorrow's job, whatever the day the tests run on.
		String tomorrow = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L));
		job("7002").put("startdate", tomorrow + " 13:00:00");
		job("7002").put("enddate", tomorrow + " 15:00:00");
		eventsBefore = AppRun.store().all("event").size();
	}

	/** Other tests read the seeded dates. */
	@After
	public void seededDates() {
		job("7002").put("startdate", "2026/12/15 13:00:00");
		job("7002").put("enddate", "2026/12/15 15:00:00");
	}

	/** A job as the stand-in server holds it. */
	private static Map<String, String> job(String id) {
		return AppRun.store().find("job", "id", id);
	}

	@Test
	public void pushedJobPopupAcceptsOrRejectsWithReason() throws Exception {
		AppRun.login();
		AlertDialog dialog = AppRun.popup("J|Default|0|0|Job 7001-Replace air filter", "7001");
		assertTrue(shown(dialog).contains("Replace the HVAC air filters"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		CommentActivity comment = AppRun.next(CommentActivity.class);
		((android.widget.RadioButton) ((android.widget.RadioGroup) comment.findViewById(R.id.CommentList)).getChildAt(1)).setChecked(true);
		comment.findViewById(R.id.reply_button).performClick();
		AppRun.waitFor(() -> "6".equals(job("7001").get("status")) && comment.isFinishing());
		assertEquals("Personal", job("7001").get("rejectreason"));
		assertEquals(1, AppRun.count("SELECT * FROM JOBTABLE WHERE _id = 7001 AND ST = 'reject'"));

		AppRun.popup("J|Default|0|0|Job 7003-Network cabling", "7003").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.next(AllJobs.class);
		AppRun.waitFor(() -> "2".equals(job("7003").get("status")));
	}

	/** The text a job popup shows. */
	private static String shown(AlertDialog dialog) {
		android.view.ViewGroup shown = (android.view.ViewGroup) ((android.view.ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		return ((android.widget.TextView) shown.getChildAt(0)).getText().toString();
	}

	@Test
	public void pushedJobWithoutEndDateShowsNoEndTimeAndHidesReject() throws Exception {
		job("7002").put("enddate", "");
		try {
			AppRun.login();
			AlertDialog first = AppRun.popup("J|Default|0|0|Job 7001-Replace air filter", "7001");
			assertTrue(shown(first).contains("End time"));
			first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AlertDialog dialog = AppRun.popup("J|Default|0|0|Job 7002-Oven inspection", "7002");
			assertTrue(shown(dialog).contains("Yearly safety inspection") && !shown(dialog).contains("End time"));
			assertEquals(android.view.View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppRun.next(AllJobs.class);
		} finally {
			job("7002").put("enddate", "2026/12/15 15:00:00");
		}
	}

	@Test
	public void pushedJobIsFetchedWhileARequestWaitsInTheQueue() throws Exception {
		AppRun.login();
		AppRun.offline(true);
		AllJobs list = AppRun.launch(AllJobs.class);
		AppRun.waitFor(() -> ((android.widget.ListView) list.findViewById(R.id.list)).getOnItemClickListener() != null);
		AppRun.side(list, R.string.shift_start);
		AppRun.waitFor(() -> AppParameters.settingsHolder.hasUnreadEvents());
		AppRun.offline(false);
		assertEquals("", AppParameters.settingsHolder.getJobName("7001"));
		AlertDialog dialog = AppRun.popup("J|Default|0|0|Job 7001-Replace air filter", "7001");
		assertTrue(shown(dialog).contains("Replace the HVAC air filters"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.next(AllJobs.class);
	}

	/** Logs in and waits for the seeded jobs the app fetches (MainActivity.setSyncState(1), as the periodic sync does). */
	private static void loginWithJobs() throws Exception {
		AppRun.login();
		MainActivity.setSyncState(1);
		AppRun.waitFor(() -> !AppParameters.settingsHolder.getJobName("7003").isEmpty());
	}

	/** The job list, opened with the intent the app's "Jobs" menu items send, once its rows are up. */
	private static AllJobs jobList() throws Exception {
		AllJobs list = AppRun.launch(AllJobs.class);
		AppRun.waitFor(() -> AllJobs.jobList.getAdapter() != null && AllJobs.cursor != null && AppRun.row("title", "Replace air filter") > 0);
		return list;
	}

	@Test
	public void jobListFiltersByDaySortsAndOpensDetails() throws Exception {
		loginWithJobs();
		AllJobs list = jobList();
		assertTrue(AppRun.row("title", "Replace air filter") > 0);
		assertEquals(-1, AppRun.row("title", "Oven inspection"));
		job("7001").put("title", "Replace air filter and belt");
		job("7001").put("modified", String.valueOf(System.currentTimeMillis()));
		long now = android.os.SystemClock.uptimeMillis();
		AllJobs.jobList.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
		AllJobs.jobList.onTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
		AppRun.waitFor(() -> AppRun.row("title", "Replace air filter and belt") > 0);
		job("7001").put("title", "Replace air filter");
		list.findViewById(R.id.next_date).performClick();
		AppRun.waitFor(() -> AppRun.row("title", "Oven inspection") > 0);
		list.findViewById(R.id.back_date).performClick();
		AppRun.waitFor(() -> AppRun.row("title", "Oven inspection") == -1);
		list.findViewById(R.id.next_date).performClick();
		AppRun.waitFor(() -> AppRun.row("title", "Oven inspection") > 0);
		list.findViewById(R.id.list_sorting_type_layout).performClick();
		assertEquals("Sorted by Start Date Descending", ((android.widget.TextView) list.findViewById(R.id.list_sorting_type)).getText().toString());
		assertEquals("date_desc", AllJobs.sortOrder);
		int position = AppRun.row("title", "Oven inspection");
		AllJobs.jobList.performItemClick(null, position, position);
		DetailsActivity details = AppRun.next(DetailsActivity.class);
		assertEquals("7002", SplashActivity.getJobId());
	}

	@Test
	public void jobSyncPagesAndStoresJobsWithMemosAndAttachments() throws Exception {
		loginWithJobs();
		StandInServer server = StandInServer.start();
		AppRun.waitFor(() -> server.log.stream().filter(m -> m.equals("GetSelectedJobsWithSyncOn")).count() >= 2);
		assertEquals("", AppParameters.settingsHolder.getJobName("7004"));
		assertEquals(1, com.synedor.db.MemosModel.getMemosCount("7001"));
		assertEquals(1, AppParameters.settingsHolder.queryAttachmentsByJob("7001").getCount());
		job("7002").put("title", "Oven and grill inspection");
		job("7002").put("modified", String.valueOf(System.currentTimeMillis()));
		MainActivity.setSyncState(1);
		AppRun.waitFor(() -> AppParameters.settingsHolder.getJobName("7002").contains(StandInServer.hex("Oven and grill inspection")));
	}

	/** The details screen of a job of today or tomorrow, opened from its row of the job list. */
	private static DetailsActivity details(String title) throws Exception {
		AllJobs list = jobList();
		if (AppRun.row("title", title) < 0) {
			list.findViewById(R.id.next_date).performClick();
			AppRun.waitFor(() -> AppRun.row("title", title) > 0);
		}
		int position = AppRun.row("title", title);
		AllJobs.jobList.performItemClick(null, position, position);
		return AppRun.next(DetailsActivity.class);
	}

	/** Answers the confirmation popup on screen with its yes button. */
	private static void yes() {
		AppRun.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_click).performClick();
		AppRun.idle();
	}

	@Test
	public void jobDetailsShowJobAndCallNavigateEdit() throws Exception {
		loginWithJobs();
		DetailsActivity details = details("Replace air filter");
		AppRun.waitFor(() -> AppRun.text(details, R.id.job_title_txt).equals("Replace air filter"));
		assertEquals("Harbor View Dental", AppRun.text(details, R.id.client_name_txt));
		assertEquals("High", AppRun.text(details, R.id.priority_txt));
		assertTrue(AppRun.text(details, R.id.memos_text), AppRun.text(details, R.id.memos_text).contains("1"));
		assertEquals(1, ((android.view.ViewGroup) details.findViewById(R.id.attachment_layout)).getChildCount());
		details.findViewById(R.id.call_img).performClick();
		AppRun.idle();
		assertEquals("tel:555-0140", shadowOf(details).getNextStartedActivity().getDataString());
		details.findViewById(R.id.navigate_img).performClick();
		AppRun.idle();
		assertEquals("google.navigation:q=43.6562,-70.2541", shadowOf(details).getNextStartedActivity().getDataString());
		details.findViewById(R.id.edit_job_img).performClick();
		assertEquals(AddJob.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void navigateOnAJobWithoutPlaceSaysNoAddress() throws Exception {
		job("7002").put("customerid", "-1");
		try {
			loginWithJobs();
			DetailsActivity first = details("Replace air filter");
			AppRun.waitFor(() -> AppRun.text(first, R.id.job_title_txt).equals("Replace air filter"));
			first.onBackPressed();
			DetailsActivity details = details("Oven inspection");
			AppRun.waitFor(() -> AppRun.text(details, R.id.job_title_txt).equals("Oven inspection"));
			details.findViewById(R.id.navigate_img).performClick();
			AppRun.idle();
			assertEquals(details.getString(R.string.no_address), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		} finally {
			job("7002").put("customerid", "302");
		}
	}

	@Test
	public void acceptStartEndRestartJob() throws Exception {
		loginWithJobs();
		DetailsActivity details = details("Replace air filter");
		details.findViewById(R.id.accept_job_btn).performClick();
		yes();
		// the shift starts on its own thread, beside the accept
		AppRun.waitFor(() -> "2".equals(job("7001").get("status")) && "0".equals(events()));
		details.findViewById(R.id.job_btn).performClick();
		yes();
		AppRun.waitFor(() -> "3".equals(job("7001").get("status")));
		details.findViewById(R.id.job_btn).performClick();
		yes();
		AppRun.waitFor(() -> "4".equals(job("7001").get("status")));
		android.database.Cursor times = AppParameters.settingsHolder.getJobStartStops("7001");
		assertTrue(times.moveToLast());
		assertTrue(times.getString(times.getColumnIndex("End_DateTime")).length() > 0);
		details.findViewById(R.id.job_btn).performClick();
		yes();
		AppRun.waitFor(() -> "3".equals(job("7001").get("status")));
	}

	/** The job list with its side menu wired. */
	private static AllJobs jobListWithMenu() throws Exception {
		AllJobs list = jobList();
		AppRun.waitFor(() -> ((android.widget.ListView) list.findViewById(R.id.list)).getOnItemClickListener() != null);
		return list;
	}

	/** The shift and break events the server holds, in order. */
	private static String events() {
		StringBuilder ids = new StringBuilder();
		List<Map<String, String>> all = AppRun.store().all("event");
		for (Map<String, String> event : all.subList(eventsBefore, all.size())) {
			ids.append(event.get("eventid"));
		}
		return ids.toString();
	}

	@Test
	public void shiftAndBreakFromSideMenuQueuedOffline() throws Exception {
		loginWithJobs();
		AllJobs list = jobListWithMenu();
		AppRun.side(list, R.string.shift_start);
		AppRun.waitFor(() -> "0".equals(events()));
		AppRun.network(false);
		AppRun.side(list, R.string.break_start);
		AppRun.waitFor(() -> AppParameters.settingsHolder.hasUnreadEvents());
		assertEquals("0", events());
		AppRun.network(true);
		SplashActivity.processQueuedEvents();
		AppRun.waitFor(() -> "06".equals(events()) && !AppParameters.settingsHolder.hasUnreadEvents());
		AppRun.side(list, R.string.break_end);
		AppRun.waitFor(() -> "067".equals(events()));
	}

	@Test
	public void offlineJobStartIsQueuedAndReplayed() throws Exception {
		loginWithJobs();
		AllJobs list = jobListWithMenu();
		AppRun.side(list, R.string.shift_start);
		DetailsActivity details = details("Oven inspection");
		AppRun.offline(true);
		details.findViewById(R.id.job_btn).performClick();
		yes();
		AppRun.waitFor(() -> AppParameters.settingsHolder.hasUnreadEvents());
		assertEquals("2", job("7002").get("status"));
		AppRun.offline(false);
		SplashActivity.processQueuedEvents();
		AppRun.waitFor(() -> "3".equals(job("7002").get("status")) && !AppParameters.settingsHolder.hasUnreadEvents());
	}

	@Test
	public void pushedJobShowsBannerOnScreen() throws Exception {
		loginWithJobs();
		DetailsActivity details = details("Replace air filter");
		AppRun.push("J|Default|0|0|Job 7002-Oven inspection");
		AppRun.waitFor(() -> banner(details.getWindow().getDecorView(), "Job 7002 \n Title: Oven inspection"));
	}

	private static boolean banner(android.view.View view, String text) {
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (banner(((android.view.ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void userDetailsAndExitFromJobMenu() throws Exception {
		loginWithJobs();
		AllJobs list = jobListWithMenu();
		AppRun.side(list, R.string.user_details);
		UserDetailsActivity user = AppRun.next(UserDetailsActivity.class);
		assertEquals("Dana Reyes", AppRun.text(user, R.id.first_last_name_txt));
		assertEquals("Northwind Field Services", AppRun.text(user, R.id.organization_value_txt));
		AppRun.side(list, R.string.exit);
		yes();
		AppRun.next(ExitActivity.class);
		assertEquals(0, AppParameters.settingsHolder.getLoggedInLogin().getCount());
	}
}
