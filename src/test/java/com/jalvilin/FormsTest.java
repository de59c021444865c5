package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The forms jobs from the launcher on the stand-in server; the test plays the page's part of the bridge. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppTest {

	/** Each test starts from the seeded server: it hands its forms out again, and no test's entries stay for the next. */
	@Before
	public void seededServer() throws Exception {
		AppRun.server().reset();
	}

	/** Logs in and opens the job list, as the app's other screens and notifications start it; its load downloads the forms. */
	private static AllJobs jobList() throws Exception {
		AppRun.login();
		AllJobs jobs = AppRun.launch(AllJobs.class);
		// The download's last step stores the server's LastSyncOn, after every page's forms and files.
		AppRun.waitFor(() -> stored() == 4 && !"1/1/1900".equals(AppParameters.settingsHolder.getFormsLastSyncDate())
				&& jobs.list.getOnItemClickListener() != null);
		return jobs;
	}

	private static int stored() {
		Cursor forms = AppParameters.settingsHolder.getFormStoreByIds("201,202,203,204");
		try {
			return forms.getCount();
		} finally {
			forms.close();
		}
	}

	/** The "Forms" item of the job list's side menu. */
	private static FormList formList() throws Exception {
		AppRun.side(jobList(), R.string.forms);
		return AppRun.next(FormList.class);
	}

	/** The row of a form or of a saved entry in the list, found by its text, once the list shows it. */
	private static TextView row(String text) throws InterruptedException {
		AppRun.waitFor(() -> find(text) != null);
		return find(text);
	}

	private static TextView find(String text) {
		for (int i = 0; i < FormList.formListLayout.getChildCount(); i++) {
			View view = FormList.formListLayout.getChildAt(i);
			TextView name = view.findViewById(view.findViewById(R.id.form_name) != null ? R.id.form_name : R.id.sub_form_name);
			if (name != null && name.getText().toString().startsWith(text)) {
				return name;
			}
		}
		return null;
	}

	/** Done on the form screen, then the page's answer: it reports edits and hands its XML to the bridge. */
	private static void done(FormActivity form, String xml) {
		form.findViewById(R.id.done_job_layout).performClick();
		assertEquals("javascript:generateXML()", shadowOf(FormActivity.webView).getLastLoadedUrl());
		JSInterface page = (JSInterface) shadowOf(FormActivity.webView).getJavascriptInterface("Android");
		page.isFormEditted(true);
		page.showToast(xml);
	}

	/** The entry the server keeps for a form. */
	private static Map<String, String> entry(String formId) {
		return AppRun.store().find("formentry", "formid", formId);
	}

	/** The dialog on screen with this title (progress dialogs of other screens may come and go meanwhile), or null. */
	private static AlertDialog dialog(String title) {
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof AlertDialog && shown.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))) {
				return (AlertDialog) shown;
			}
		}
		return null;
	}

	/** Entries the app keeps for resending. */
	private static int queued() {
		return AppRun.count("SELECT * FROM GENERATEDFORMTABLE WHERE status IN (1,2)");
	}

	/** Puts the device on or off the network, with the app in front; off it, the server is out of reach. */
	private static void reachable(boolean online) throws IOException {
		AppRun.front(FormActivity.class);
		AppRun.network(online);
		AppParameters.settingsHolder.updateLoginTransactionUrl(online ? StandInServer.start().baseUrl() : "http://127.0.0.1:9/service");
	}

	@Test
	public void formsDownloadStoresFormsAndPages() throws Exception {
		jobList();
		File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "forms/form201.html");
		assertTrue(new String(Files.readAllBytes(page.toPath())).contains("Android.GeneratedXML()"));
		assertTrue(!"1/1/1900".equals(AppParameters.settingsHolder.getFormsLastSyncDate()));
	}

	@Test
	public void formsAreFetchedAfterAnAcceptedPushedJobSyncedTheJobsFirst() throws Exception {
		AppRun.login();
		AppRun.popup("J|Default|0|0|Job 7003-Network cabling", "7003").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AllJobs jobs = AppRun.next(AllJobs.class);
		AppRun.waitFor(() -> stored() == 4 && jobs.list.getOnItemClickListener() != null);
		AppRun.side(jobs, R.string.forms);
		AppRun.next(FormList.class);
		row("Site Inspection");
	}

	@Test
	public void formListSortsOpensAndRenamesEntries() throws Exception {
		FormList list = formList();
		assertEquals("Sorted by Date Descending", ((TextView) list.findViewById(R.id.list_sorting_type)).getText().toString());
		assertEquals("Equipment Check", ((TextView) FormList.formListLayout.getChildAt(0).findViewById(R.id.form_name)).getText().toString());
		list.findViewById(R.id.list_sorting_type_layout).performClick();
		assertEquals("date_asc", SplashActivity.getSortOrder());
		// The screen's own download may still rebuild the list; it keeps the order the user chose.
		AppRun.waitFor(() -> "Site Inspection".equals(((TextView) FormList.formListLayout.getChildAt(0).findViewById(R.id.form_name)).getText().toString()));

		((View) row("Site Inspection").getParent()).performClick();
		FormActivity form = AppRun.next(FormActivity.class);
		done(form, "<FormData><Site>Dock 4</Site></FormData>");
		AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.updated_form_name_edit_text)).setText("Dock visit");
		name.findViewById(R.id.yes_click).performClick();
		AppRun.waitFor(() -> entry("201") != null);
		list.onRestart();
		row("Dock visit").performLongClick();
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.updated_form_name_edit_text)).setText("Dock 4 visit");
		rename.findViewById(R.id.yes_click).performClick();
		AppRun.waitFor(() -> true);
		row("Dock 4 visit").performClick();
		AppRun.next(FormActivity.class);
		JSInterface page = (JSInterface) shadowOf(FormActivity.webView).getJavascriptInterface("Android");
		assertEquals("<FormData><Site>Dock 4</Site></FormData>", page.GeneratedXML());
	}

	@Test
	public void filledFormIsSubmittedWithItsEmail() throws Exception {
		formList();
		((View) row("Customer Feedback").getParent()).performClick();
		FormActivity form = AppRun.next(FormActivity.class);
		AutoCompleteTextView email = form.findViewById(R.id.email_auto);
		assertEquals(View.VISIBLE, email.getVisibility());
		email.setText("ann@example.com");
		done(form, "<FormData><Rating>5</Rating></FormData>");
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes_click).performClick();
		AppRun.waitFor(() -> entry("202") != null);
		assertEquals("ann@example.com", entry("202").get("email"));
		assertEquals("-1", entry("202").get("jobid"));
		assertEquals("<FormData><Rating>5</Rating></FormData>", entry("202").get("xml"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void entrySavedOfflineIsResentWhenAFormOpens() throws Exception {
		formList();
		reachable(false);
		((View) row("Equipment Check").getParent()).performClick();
		done(AppRun.next(FormActivity.class), "<FormData><Reading>42</Reading></FormData>");
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes_click).performClick();
		AppRun.waitFor(() -> queued() == 1);
		assertEquals(null, entry("204"));

		reachable(true);
		((View) row("Equipment Check").getParent()).performClick();
		AppRun.next(FormActivity.class);
		AppRun.waitFor(() -> entry("204") != null && queued() == 0);
		assertEquals("<FormData><Reading>42</Reading></FormData>", entry("204").get("xml"));
	}

	@Test
	public void entrySavedOfflineIsResentByTheScheduler() throws Exception {
		String xml = "<FormData><Site>Yard 2</Site></FormData>";
		formList();
		reachable(false);
		((View) row("Site Inspection").getParent()).performClick();
		done(AppRun.next(FormActivity.class), xml);
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes_click).performClick();
		AppRun.waitFor(() -> queued() == 1);

		reachable(true);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		new SchedulerEventReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		AppRun.waitFor(() -> AppRun.store().find("formentry", "xml", xml) != null && queued() == 0);
	}

	@Test
	public void formFetchesListTakesPhotoAndStartsAssignment() throws Exception {
		formList();
		((View) row("Equipment Check").getParent()).performClick();
		FormActivity form = AppRun.next(FormActivity.class);
		JSInterface page = (JSInterface) shadowOf(FormActivity.webView).getJavascriptInterface("Android");
		Map<String, String> owners = new java.util.LinkedHashMap<String, String>();
		owners.put("list", "equipment");
		owners.put("value", "Owner's pump");
		AppRun.store().add("formlookup", owners);
		page.AjaxCall(StandInServer.start().baseUrl() + "/GetFormLookup?list=equipment");
		AppRun.waitFor(() -> String.valueOf(shadowOf(FormActivity.webView).getLastLoadedUrl()).startsWith("javascript:SetAjaxResultValue("));
		// the script the web view runs, after it percent-decodes the URL, still has the value URL-encoded
		String script = Uri.decode(shadowOf(FormActivity.webView).getLastLoadedUrl());
		assertTrue(script.contains("Boiler+B-1") && script.contains("Owner%27s+pump"));

		page.captureImageOpenCamera();
		CaptureImageFromJSInterface capture = AppRun.next(CaptureImageFromJSInterface.class);
		Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		new File(photo.getPath()).getParentFile().mkdirs();
		Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo.getPath()));
		shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(capture.isFinishing());
		form.onRestart();
		assertTrue(shadowOf(FormActivity.webView).getLastLoadedUrl().startsWith("javascript:SetJobPicturebasebit('/9j/"));

		// the on-screen back asks before it leaves the form unsaved
		form.findViewById(R.id.back_img_layout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(!form.isFinishing());

		page.startAssignment();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> true);
		assertEquals("javascript:StartJob()", shadowOf(FormActivity.webView).getLastLoadedUrl());
		assertEquals("started", AppParameters.assignmentStatus);
		assertTrue(form.isFinishing());
	}

	@Test
	public void jobFormIsFilledSavedEditedAndRenamedOnItsJob() throws Exception {
		jobList();
		AppRun.waitFor(() -> AppRun.row("_id", "7001") > 0);
		AllJobs.jobList.performItemClick(null, AppRun.row("_id", "7001"), 0);
		AppRun.next(DetailsActivity.class);
		AppRun.waitFor(() -> DetailsActivity.formsLayout.findViewById(R.id.form_add_img) != null);
		View section = DetailsActivity.formsLayout.getChildAt(0);
		assertEquals("Job Completion Report", ((TextView) section.findViewById(R.id.form_name)).getText().toString());
		section.findViewById(R.id.form_add_img).performClick();
		WebView view = (WebView) ((ViewGroup) section).getChildAt(1);
		assertEquals("javascript:ApplyCssFontstyleBasedOnPhone('sans')", shadowOf(view).getLastLoadedUrl());
		JSInterface page = (JSInterface) shadowOf(view).getJavascriptInterface("Android");
		page.isFormEditted(true);
		section.findViewById(R.id.save_btn).performClick();
		page.showToast("<FormData><WorkDone>Filters replaced</WorkDone></FormData>");
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes_click).performClick();
		AppRun.waitFor(() -> entry("203") != null);
		assertEquals("7001", entry("203").get("jobid"));

		AppRun.waitFor(() -> "1".equals(((TextView) DetailsActivity.formsLayout.findViewById(R.id.form_count)).getText().toString()));
		section = DetailsActivity.formsLayout.getChildAt(0);
		section.findViewById(R.id.form_count_layout).performClick();
		ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) section).getChildAt(3)).getChildAt(0);
		strip.getChildAt(0).performLongClick();
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.updated_form_name_edit_text)).setText("Room 2 filters");
		rename.findViewById(R.id.yes_click).performClick();
		AppRun.waitFor(() -> true);
		Cursor saved = AppParameters.settingsHolder.getGeneratedForms("7001", "203");
		saved.moveToFirst();
		assertEquals("Room 2 filters", saved.getString(saved.getColumnIndex("submitted_form_name")));
		saved.close();

		section = DetailsActivity.formsLayout.getChildAt(0);
		section.findViewById(R.id.form_count_layout).performClick();
		((ViewGroup) ((ViewGroup) ((ViewGroup) section).getChildAt(3)).getChildAt(0)).getChildAt(0).performClick();
		WebView entryView = (WebView) ((ViewGroup) section.findViewById(R.id.forms_sub_section_layout).getParent()).getChildAt(1);
		JSInterface entryPage = (JSInterface) shadowOf(entryView).getJavascriptInterface("Android");
		assertEquals("<FormData><WorkDone>Filters replaced</WorkDone></FormData>", entryPage.GeneratedXML());
		entryPage.isFormEditted(true);
		section.findViewById(R.id.sub_form_save_btn).performClick();
		assertEquals("javascript:generateXML()", shadowOf(entryView).getLastLoadedUrl());
		entryPage.showToast("<FormData><WorkDone>Filters and belts replaced</WorkDone></FormData>");
		AppRun.waitFor(() -> entry("203").get("xml").contains("belts"));
		assertEquals(1, AppRun.store().where("formentry", "formid", "203").size());
	}

	@Test
	public void helpPageOpensFromTheSideMenu() throws Exception {
		AppRun.side(jobList(), R.string.help);
		Help help = AppRun.next(Help.class);
		assertEquals("http://www.helpdesk.example/help.html", shadowOf((WebView) help.findViewById(R.id.webView1)).getLastLoadedUrl());
		help.findViewById(R.id.back_img_layout).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void attachmentWithNoViewerOffersTheViewerPage() throws Exception {
		AppRun.servePdfAttachment(AppRun.server());
		DetailsActivity details = AppRun.openJob();
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		details.findViewById(R.id.attachment_list_item_layout).performClick();
		String title = details.getString(R.string.unavailable_document_viewer);
		AppRun.waitFor(() -> dialog(title) != null);
		dialog(title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		WebViewActivity viewer = AppRun.next(WebViewActivity.class);
		assertTrue(shadowOf((WebView) viewer.findViewById(R.id.webView1)).getLastLoadedUrl().startsWith("https://play.google.com/store/apps/details"));
	}
}
