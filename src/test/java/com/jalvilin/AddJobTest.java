package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.ConfigEntry;
import com.prisavia.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.synedor.views.AddCustomer;
import com.synedor.views.ListCustomer;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Adding and editing jobs, their projects, customers and addresses, and the calendar picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddJobTest.DeviceGeocoder.class)
public class AddJobTest extends AppTest {

	/** The device's geocoder: answers name look-ups (which SDK 35 makes with a bounding box) from a list. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		static List<Address> known = new ArrayList<Address>();

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected void getFromLocationName(String name, int max, double south, double west, double north, double east,
				Geocoder.GeocodeListener listener) {
			listener.onGeocode(new ArrayList<Address>(known.subList(0, Math.min(max, known.size()))));
		}
	}

	/** Logs in and opens the job list as the side menus' "Jobs" entry does; waits for the first-sync chain. */
	private static AllJobs jobList() throws Exception {
		AppRun.login();
		AllJobs jobs = Robolectric.buildActivity(AllJobs.class, new Intent(RuntimeEnvironment.getApplication(), AllJobs.class)).setup().get();
		AppRun.waitFor(() -> {
			AppParameters.settingsHolder.loadUserGroups();
			return AppParameters.groupNames.contains("Field Team North") && AppParameters.settingsHolder.getJobName("7001") != null;
		});
		return jobs;
	}

	private static AddJob addJob() throws Exception {
		jobList().findViewById(R.id.add_job_layout).performClick();
		return AppRun.next(AddJob.class);
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static Intent request;

	/** Opens a screen the way AddJob does for a result; returnTo hands its result back to AddJob. */
	private static <T extends Activity> T forResult(AddJob add, int button, Class<T> type) throws Exception {
		add.findViewById(button).performClick();
		request = shadowOf(add).getNextStartedActivityForResult().intent;
		return AppRun.next(type);
	}

	private static void returnTo(AddJob add, Activity from) {
		shadowOf(add).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static View rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			View name = row.findViewById(R.id.customerName);
			if (name != null && text.equals(((android.widget.TextView) name).getText().toString())) {
				return name;
			}
		}
		return null;
	}

	@Test
	public void addJobIsSavedAndListed() throws Exception {
		StandInServer server = AppRun.server();
		AddJob add = addJob();
		AppRun.type(add, R.id.title_txt, "Fit new lock");
		AppRun.type(add, R.id.desc_txt, "Front door lock");
		add.findViewById(R.id.start_time_txt).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		add.findViewById(R.id.end_time_txt).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> true);
		assertFalse(AppRun.text(add, R.id.end_time_txt).isEmpty());
		add.findViewById(R.id.projects_edittext).performClick();
		shadowOf(dialog()).clickOnItem(1);
		add.findViewById(R.id.priority_txt).performClick();
		shadowOf(dialog()).clickOnItem(2);
		ListCustomer customers = forResult(add, R.id.add_customer_btn, ListCustomer.class);
		ListView list = customers.findViewById(R.id.customerList);
		AppRun.waitFor(() -> list.getAdapter() != null && rowOf(list, "Harbor View Dental") != null);
		rowOf(list, "Harbor View Dental").performClick();
		returnTo(add, customers);
		assertEquals("Harbor View Dental", AppRun.text(add, R.id.client_edittext));
		AppRun.type(add, R.id.user_group_txt, "Field Team North");
		AppRun.attach(add, "/sdcard/DCIM/door.jpg");
		add.findViewById(R.id.done_job_layout).performClick();
		AppRun.waitFor(() -> server.store.find("job", "title", "Fit new lock") != null);
		Map<String, String> job = server.store.find("job", "title", "Fit new lock");
		assertEquals(SplashActivity.formatDate(add.startSDateTime, "yyyy/MM/dd HH:mm:ss"), job.get("startdate"));
		assertEquals("501", job.get("projectid"));
		assertEquals("301", job.get("customerid"));
		assertEquals("51", job.get("groupid"));
		assertEquals("2", job.get("priorityid"));
		assertFalse(job.get("enddate").isEmpty());
		AppRun.next(AllJobs.class);
		AppRun.waitFor(() -> AppRun.row("title", "Fit new lock") > 0);
		assertEquals(1, AppParameters.settingsHolder.queryAttachmentsByJob(job.get("id")).getCount());
	}

	@Test
	public void jobSavedOfflineIsQueuedAndSentWhenOnline() throws Exception {
		StandInServer server = AppRun.server();
		AddJob add = addJob();
		AppRun.type(add, R.id.title_txt, "Gate repair");
		AppRun.type(add, R.id.desc_txt, "Saved offline");
		AppRun.offline(true);
		add.findViewById(R.id.done_job_layout).performClick();
		AppRun.waitFor(() -> add.isFinishing() && AppParameters.settingsHolder.hasUnreadEvents());
		AppRun.next(AllJobs.class);
		AppRun.waitFor(() -> AppRun.row("title", "Gate repair") > 0);
		AllJobs.cursor.moveToPosition(AppRun.row("title", "Gate repair") - 1);
		String localId = AllJobs.cursor.getString(AllJobs.cursor.getColumnIndex("_id"));
		assertEquals(null, server.store.find("job", "title", "Gate repair"));
		AppRun.offline(false);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		new SchedulerEventReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		AppRun.waitFor(() -> {
			Map<String, String> sent = server.store.find("job", "title", "Gate repair");
			return sent != null && !AppParameters.settingsHolder.getJobName(sent.get("id")).isEmpty()
					&& AppParameters.settingsHolder.getJobName(localId).isEmpty();
		});
		assertEquals(localId, server.store.find("job", "title", "Gate repair").get("uniqueid"));
	}

	@Test
	public void endPickerReportsClosedOnlyWithoutSet() throws Exception {
		AppRun.server();
		AddJob add = addJob();
		add.findViewById(R.id.end_time_txt).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> true);
		assertFalse(AppRun.text(add, R.id.end_time_txt).isEmpty());
		add.findViewById(R.id.end_time_txt).performClick();
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppRun.waitFor(() -> true);
		assertEquals("", AppRun.text(add, R.id.end_time_txt));
		assertEquals(null, add.endSDateTime);
	}

	@Test
	public void editJobIsPrefilledAndKeepsItsLinksAndGroup() throws Exception {
		StandInServer server = AppRun.server();
		server.store.find("job", "id", "7001").put("userid", "-1");
		server.store.find("job", "id", "7001").put("groupid", "51");
		AllJobs jobs = jobList();
		List<?> shown = AppParameters.settingsHolder.selectAllJobs2(AllJobs.sortOrder, AllJobs.getSelectedDate());
		int position = 1;
		while (!"7001".equals(((ConfigEntry) shown.get(position - 1)).getTitle())) {
			position++;
		}
		AllJobs.jobList.performItemClick(null, position, 0);
		DetailsActivity details = AppRun.next(DetailsActivity.class);
		details.findViewById(R.id.edit_job_img).performClick();
		AddJob edit = AppRun.next(AddJob.class);
		assertEquals("Replace air filter", AppRun.text(edit, R.id.title_txt));
		assertEquals("Harbor View Dental", AppRun.text(edit, R.id.client_edittext));
		assertEquals("Spring Maintenance", AppRun.text(edit, R.id.projects_edittext));
		assertEquals("Field Team North", AppRun.text(edit, R.id.user_group_txt));
		AppRun.type(edit, R.id.title_txt, "Replace both air filters");
		edit.findViewById(R.id.done_job_layout).performClick();
		AppRun.waitFor(() -> "Replace both air filters".equals(server.store.find("job", "id", "7001").get("title")));
		assertEquals("301", server.store.find("job", "id", "7001").get("customerid"));
		assertEquals("501", server.store.find("job", "id", "7001").get("projectid"));
		assertEquals("-1 51", server.store.find("job", "id", "7001").get("userid") + " " + server.store.find("job", "id", "7001").get("groupid"));
	}

	@Test
	public void newProjectAndNewCustomerAreSentWithTheJob() throws Exception {
		StandInServer server = AppRun.server();
		AddJob add = addJob();
		AppRun.type(add, R.id.title_txt, "Survey");
		AppRun.type(add, R.id.desc_txt, "Site survey");
		add.findViewById(R.id.projects_edittext).performClick();
		shadowOf(dialog()).clickOnItem(1);
		AddNewProject project = forResult(add, R.id.add_project_btn, AddNewProject.class);
		AppRun.type(project, R.id.projectname_edittext, "Roof Works");
		AppRun.type(project, R.id.projectdesc_edittext, "New roofs");
		project.findViewById(R.id.done_job_layout).performClick();
		returnTo(add, project);
		add.findViewById(R.id.client_edittext).performClick();
		shadowOf(dialog()).clickOnItem(1);
		ListCustomer customers = forResult(add, R.id.add_customer_btn, ListCustomer.class);
		customers.findViewById(R.id.add_layout).performClick();
		AddNewCustomer customer = AppRun.next(AddNewCustomer.class);
		AppRun.type(customer, R.id.custname_edittext, "Pine Cafe");
		AppRun.type(customer, R.id.address_edittext, "8 Commercial Street");
		AppRun.type(customer, R.id.firstname_edittext, "Ann");
		AppRun.type(customer, R.id.lastname_edittext, "Pine");
		customer.findViewById(R.id.done_job_layout).performClick();
		returnTo(add, customer);
		add.findViewById(R.id.done_job_layout).performClick();
		AppRun.waitFor(() -> server.store.find("job", "title", "Survey") != null);
		Map<String, String> job = server.store.find("job", "title", "Survey");
		assertTrue(job + " " + server.store.all("project"), server.store.find("project", "id", job.get("projectid")) != null);
		assertEquals("Roof Works", server.store.find("project", "id", job.get("projectid")).get("projectname"));
		assertEquals("Ann", server.store.find("customer", "id", job.get("customerid")).get("firstname"));
		assertEquals("8 Commercial Street", job.get("address"));
	}

	@Test
	public void serverSuggestsAddressesWhenTheFieldLosesFocus() throws Exception {
		AppRun.server();
		AddJob add = addJob();
		AutoCompleteTextView address = add.findViewById(R.id.customer_address_txt);
		address.setText("Elm Avenue");
		shadowOf(AppRun.dialogAfter(() -> address.getOnFocusChangeListener().onFocusChange(address, false))).clickOnItem(0);
		assertEquals("45 Elm Avenue, Portland, Maine 04103, United States", address.getText().toString());
		assertEquals("43.6801", AppParameters.textLatVal);
	}

	@Test
	public void deviceGeocoderSuggestsAtMostFive() throws Exception {
		AppRun.server();
		AddJob add = addJob();
		AutoCompleteTextView field = add.findViewById(R.id.customer_address_txt);
		AddressSuggestionAdapter adapter = (AddressSuggestionAdapter) field.getAdapter();
		List<Address> found = new ArrayList<Address>();
		for (int i = 1; i <= 6; i++) {
			Address a = new Address(Locale.US);
			a.setAddressLine(0, i + " Harbor Street, Portland");
			a.setLatitude(43.6);
			a.setLongitude(-70.2);
			found.add(a);
		}
		DeviceGeocoder.known = found;
		field.setText("Harbor Street");
		AppRun.waitFor(() -> adapter.getCount() == 5);
		assertEquals("1 Harbor Street, Portland", adapter.getFilter().convertResultToString(adapter.getItem(0)).toString());
		DeviceGeocoder.known = new ArrayList<Address>();
	}

	@Test
	public void attachmentRowIsDeleted() throws Exception {
		AppRun.server();
		AddJob add = addJob();
		AppRun.attach(add, "/sdcard/DCIM/door.jpg");
		LinearLayout rows = add.findViewById(R.id.attachments_layout);
		LinearLayout row = (LinearLayout) rows.getChildAt(0);
		assertEquals("door.jpg", ((android.widget.TextView) row.getChildAt(0)).getText().toString());
		assertEquals(1, add.attachmentIdsList.size());
		row.getChildAt(2).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> true);
		assertEquals(-1, rows.indexOfChild(row));
		assertEquals(0, add.attachmentIdsList.size());
	}

	@Test
	public void calendarMarksJobDatesAndReturnsThePick() throws Exception {
		AppRun.server();
		AllJobs jobs = jobList();
		jobs.findViewById(R.id.calender_img_layout).performClick();
		Intent request = shadowOf(jobs).getNextStartedActivityForResult().intent;
		CaldroidSampleActivity calendar = AppRun.next(CaldroidSampleActivity.class);
		assertTrue(calendar.calendar.getCaldroidData().get("selectedDates").toString().contains("2026-12-15"));
		CaldroidFragment month = calendar.calendar;
		GridView grid = month.getFragments().get(month.getDateViewPager().getCurrentItem() % 4).getGridView();
		int day = 0;
		while (((DateTime) grid.getAdapter().getItem(day)).getDay() != 15) {
			day++;
		}
		grid.performItemClick(null, day, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(calendar.isFinishing());
		shadowOf(jobs).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		String picked = new SimpleDateFormat("dd-MMM-yyyy").format(((DateTime) grid.getAdapter().getItem(day)).getMilliseconds(TimeZone.getDefault()));
		assertEquals(picked, AllJobs.dateText.getText().toString());
	}

	@Test
	public void firstSyncFillsThePickers() throws Exception {
		StandInServer server = AppRun.server();
		AddJob add = addJob();
		add.findViewById(R.id.projects_edittext).performClick();
		assertEquals("Spring Maintenance", dialog().getListView().getAdapter().getItem(1).toString());
		shadowOf(dialog()).clickOnItem(0);
		add.findViewById(R.id.client_edittext).performClick();
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("Greenleaf Bakery", AppRun.text(add, R.id.client_edittext));
		assertEquals("302", AppParameters.strCID);
		assertEquals("43.6801", AppParameters.textLatVal);
		assertEquals("45 Elm Avenue", ((EditText) add.findViewById(R.id.customer_address_txt)).getText().toString());
		assertTrue(AppParameters.groupNames.contains("Field Team North"));
	}

	@Test
	public void webGeocoderAnswersFromTheStandIn() throws Exception {
		AppRun.login();
		ListCustomer customers = Robolectric.buildActivity(ListCustomer.class, new Intent(RuntimeEnvironment.getApplication(), ListCustomer.class)).setup().get();
		customers.findViewById(R.id.add_layout).performClick();
		AddCustomer add = AppRun.next(AddCustomer.class);
		AutoCompleteTextView field = add.findViewById(R.id.autoCompleteAddress);
		field.setText("Main Street, Springfield", false);
		AppRun.waitFor(() -> field.getAdapter().getCount() > 0 && field.getAdapter().getItem(0) instanceof String);
		assertEquals("300 Main Street, Springfield, Massachusetts 01103, United States", field.getAdapter().getItem(0));
	}
}
