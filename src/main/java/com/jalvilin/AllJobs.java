/*
 * Shows the job list screen: it builds the header, date bar, sliding menu and pull-to-refresh
 * list, starts background loading tasks, and offers messaging, email, logout and exit actions.
 * Many views and flags are static, so static helpers and the separate listener, task and runnable
 * classes can reach the live screen. onCreate fills these fields and onStart builds the adapter
 * and sets started; only after that does postUiUpdate queue SortAndRefreshJobsRunnable on the main
 * thread. The chosen date and sort order are kept in SharedPreferences, the date as yyyy-MM-dd,
 * and read back into selectedDate and sortOrder. exitApp stops services and finishes each tracked
 * activity before ending in ExitActivity.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisavia.R;
import com.synedor.adapters.MenuAdapter;
import com.synedor.common.ActionSheet;
import com.synedor.common.ActionSheetListener;
import com.synedor.common.CommonUtils;
import com.synedor.data.CustomerController;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;
import com.synedor.views.MessageActivity;
import com.splunk.mint.Mint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllJobs extends FragmentActivity implements
		ActionSheetListener {
	/**
	 * Set to this activity in onCreate; onActionSheetButtonClick starts activities from it and
	 * showConfirmation builds its dialog on it.
	 */
	public static Context appContext;
	static String logSource = "jobtest", logTag = "PendingJobs";
	public static String sortOrder = "date_desc";
	public static Handler uiHandler;
	/**
	 * Static, so they refer to the views of the most recently created instance and are reassigned
	 * on every onCreate.
	 */
	static TextView noJobText, dateText;
	Typeface typeface;
	static LayoutInflater inflater;
	public static Activity currentActivity;
	static PullToRefreshListView jobList;
	static List pendingJobs = null;
	static LinearLayout sortingTypeLayout;
	ArrayList items = new ArrayList();
	static JobListAdapter receiver;
	static TextView sortingTypeText;
	/**
	 * alive turns true near the end of onCreate's view setup and gates finishMainActivity; started
	 * turns true in onStart and gates postUiUpdate.
	 */
	public static boolean alive = false, started = false;
	public static ProgressDialog progressDialog;
	JobRequest worker;
	ImageView sliderImage;
	static Cursor cursor;
	TextView headerTitle;
	MenuHelper menuHelper;
	public static String userName, password, companyName, serverUrl;
	static Animation fadeAnimation;
	int selectedIndex = 0;
	LinearLayout sliderLayout, addJobLayout, calendarLayout;
	int scrollPosition = 0;
	public int pageNumber;
	ListView list;
	static ScrollView scrollBar;

	/**
	 * Reparses a date string from one SimpleDateFormat pattern into another in the default locale;
	 * with "dd-MMM-yyyy" to "yyyy-MM-dd", a day-monthname-year label becomes a year-month-day key
	 * that sorts as text.
	 */
	public static String convertDate(String fromPattern, String toPattern,
			String dateFromString) {

		SimpleDateFormat from = new SimpleDateFormat(fromPattern,
				Locale.getDefault());

		SimpleDateFormat to = new SimpleDateFormat(toPattern,
				Locale.getDefault());
		Date date = null;
		try {
			date = from.parse(dateFromString);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return to.format(date);
	}

	/**
	 * Reads the sort choice from the "orderBy" preferences file, falling back to "latest_first"
	 * when nothing was saved; onCreate copies the result into sortOrder.
	 */
	static String getOrderBy() {
		SharedPreferences preferences = App.getAppContext()
				.getSharedPreferences("orderBy", Context.MODE_PRIVATE);

		return preferences.getString("orderBy", "latest_first");
	}

	/**
	 * Returns the saved yyyy-MM-dd filter date, or an empty string when none was saved;
	 * onActivityResult stores an empty string to mean all jobs.
	 */
	static String getSelectedDate() {
		SharedPreferences preferences = App.getAppContext()
				.getSharedPreferences("selected_calender_date",
						Context.MODE_PRIVATE);

		return preferences.getString("selected_calender_date", "");
	}

	/**
	 * Writes any key into the same "orderBy" file that getOrderBy reads; commit writes
	 * synchronously, and failures are logged rather than thrown.
	 */
	static void savePreferences(String key, String value) {

		try {
			SharedPreferences settings = App.getAppContext()
					.getSharedPreferences("orderBy", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putString(key, value);
			edit.commit();
		} catch (Exception e) {
			Logger.logError(logTag, "SavePreferences", logSource, e);
		}

	}

	/**
	 * Stores into the "selected_calender_date" file read by getSelectedDate; onCreate and
	 * onActivityResult both call it with that same key.
	 */
	static void saveSelectedDate(String key, String value) {

		try {
			SharedPreferences settings = App.getAppContext()
					.getSharedPreferences("selected_calender_date",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putString(key, value);
			edit.commit();
		} catch (Exception e) {
			Logger.logError(logTag, "selectedDateSavePreferences", logSource, e);
		}

	}

	/**
	 * Finishes the most recently created instance, but only once onCreate has set alive;
	 * exceptions are logged.
	 */
	public static void finishMainActivity() {

		try {

			if (alive == true) {
				currentActivity.finish();
			}

		} catch (Exception e) {

			Logger.logError(logTag, "finishActivity", logSource, e);
		}

	}

	/**
	 * Does nothing until onStart has set started, so calls made before the adapter exists are
	 * dropped. A missing handler is created on the main looper, so the runnable runs on the UI
	 * thread whichever thread calls this.
	 */
	public static void postUiUpdate() {

		try {

			if (started == true) {

				if (uiHandler == null) {
					Log.e("jttest", "UIHandler is null");
					AllJobs.uiHandler = new Handler(Looper.getMainLooper());
				}

				AllJobs.uiHandler.post(new SortAndRefreshJobsRunnable());

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Static copy of the saved filter date in yyyy-MM-dd form, or empty for all jobs; refreshed in
	 * onStart and after a date is picked.
	 */
	public static String selectedDate = "";
	/**
	 * Raw text returned by the date picker, in dd-MMM-yyyy form or empty.
	 */
	String pickedDate = "";

	/**
	 * Handles the picker started with request code 1. An empty "date" extra means all jobs and
	 * shows "All Jobs"; otherwise the label shows the picked date. Both paths hide the previous
	 * and next arrows. The date is then saved, read back into selectedDate, and a refresh is
	 * posted. Results without a "date" extra are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == 1) {
				if (data.hasExtra("date")) {
					pickedDate = data.getExtras().getString("date");
					if (pickedDate.equalsIgnoreCase("")) {
						dateText.setText("All Jobs");
						nextDateButton.setVisibility(View.GONE);
						backDateButton.setVisibility(View.GONE);
					} else {
						dateText.setText(data.getExtras().getString("date"));
						nextDateButton.setVisibility(View.GONE);
						backDateButton.setVisibility(View.GONE);
					}
					// Converts from the label rather than the extra; the two hold the same text
					// here. The empty case skips conversion because "All Jobs" is not a date.
					String date = !pickedDate.equalsIgnoreCase("") ? convertDate(
							"dd-MMM-yyyy", "yyyy-MM-dd", dateText.getText()
									.toString()) : "";
					saveSelectedDate("selected_calender_date", date);
					selectedDate = getSelectedDate();
					postUiUpdate();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built with this instance when the field is initialised, before onCreate runs.
	 */
	AdapterView.OnItemClickListener itemClickListener = new MainMenuItemClickListener(
			this);

	MenuAdapter connectionHelper;
	CustomerController settingsHelper;
	LinearLayout detailsListLayout;
	ImageView nextDateButton, backDateButton;

	/**
	 * Order matters: the layout is set before any findViewById, and currentActivity, appContext
	 * and settingsHolder are assigned before the tasks and listeners that use them are started.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("AllJobs", "Oncreate");
			setContentView(R.layout.job_details_list);

			typeface = Typeface.createFromAsset(App.getAppContext()
					.getAssets(), "Roboto-Regular.ttf");

			// Relaxes the main thread's StrictMode policy so disk or network work on the UI thread
			// is not flagged.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			settingsHelper = CustomerController.getInstance(this);

			AppParameters.settingsHolder = DatabaseHelper.getInstance(this);
			currentActivity = this;
			App.setCurrentActivity(currentActivity);
			appContext = this;

			findViewById(R.id.rll);

			headerTitle = (TextView) findViewById(R.id.header_title);

			headerTitle.setTypeface(typeface);
			headerTitle
					.setText(getResources().getString(R.string.jobs));

			headerTitle.setOnLongClickListener(new JobsLongClickListener(this));

			dateText = (TextView) findViewById(R.id.date_txt);

			dateText.setTypeface(typeface);

			backDateButton = (ImageView) findViewById(R.id.back_date);
			nextDateButton = (ImageView) findViewById(R.id.next_date);

			jobList = (PullToRefreshListView) findViewById(R.id.joblist);

			noJobText = (TextView) findViewById(R.id.no_job_txt);

			noJobText.setTypeface(typeface);

			sliderImage = (ImageView) findViewById(R.id.slider_img);

			sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);

			calendarLayout = (LinearLayout) findViewById(R.id.calender_img_layout);

			addJobLayout = (LinearLayout) findViewById(R.id.add_job_layout);

			menuHelper = new MenuHelper(this);
			menuHelper.setup();

			list = (ListView) findViewById(R.id.list);

			scrollBar = (ScrollView) findViewById(R.id.scroll_bar2);

			findViewById(R.id.user_details_icon);


			TextView orgName = (TextView)findViewById(R.id.org_info_txt);

			TextView fName = (TextView)findViewById(R.id.user_name_txt);


			// Header texts come from SplashActivity, shown as "Hi <first name>" and
			// "<organisation> (<account id>)".
			fName.setText("Hi "+SplashActivity.getFirstName());
			orgName.setText(SplashActivity.getOrgName()+" ("+SplashActivity.getAccountId()+")");
			orgName.setTypeface(typeface);
			fName.setTypeface(typeface);

			String imagePath = "";

			try {
				// Element 3 of the login info array is read as an image path; any exception here
				// is printed and setup continues.
				imagePath = AppParameters.settingsHolder.getLoginInfo()[3];
				BitmapFactory.decodeFile(imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}

			sortingTypeLayout = (LinearLayout) findViewById(R.id.list_sorting_type_layout);
			sortingTypeText = (TextView) findViewById(R.id.list_sorting_type);

			sortingTypeText.setTypeface(typeface);
			worker = new JobRequest();
			alive = true;
			// Replaces the "date_desc" field default with the stored preference.
			sortOrder = getOrderBy();
			AppParameters.setSessionToken(AppParameters.settingsHolder
					.getActiveUserName());

			jobList.setOnRefreshListener(new JobsRefreshListener(this));
			// Looks up the same ids as earlier, so these fields keep the same views.
			dateText = (TextView) findViewById(R.id.date_txt);
			backDateButton = (ImageView) findViewById(R.id.back_date);
			nextDateButton = (ImageView) findViewById(R.id.next_date);

			// calendar instance for today:
			final Calendar selectedDate = Calendar.getInstance();
			// The local Calendar above shadows the static selectedDate string inside this method;
			// it and sdf are handed to both the previous and next date listeners.
			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

			final Animation fadeAnimation1 = AnimationUtils.loadAnimation(this,
					R.anim.anim_alpha);
			final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			// print it to textview
			String str = sdf.format(selectedDate.getTime());
			dateText.setText(str);
			// Saves today's date as the initial filter, so onStart's getSelectedDate returns today
			// on a fresh launch rather than an earlier choice.
			saveSelectedDate("selected_calender_date", convertDate(
					"dd-MMM-yyyy", "yyyy-MM-dd", dateText.getText().toString()));
			// calendar clicker:
			calendarLayout.setOnClickListener(new CalendarImageClickListener(
					this));

			dateText.setOnClickListener(new CalendarDateClickListener(this));

			backDateButton.setOnClickListener(new PreviousDateClickListener(
					this, selectedDate, sdf));

			nextDateButton.setOnClickListener(new NextDateClickListener(
					this, selectedDate, sdf));

			jobList.setOnTouchListener(new ListTouchListener(this));
			detailsListLayout = (LinearLayout) findViewById(R.id.details_list_linearlayout);
			addJobLayout.setOnClickListener(new AddJobClickListener((this)));

			// The project list task runs on every create, with or without a connection; the form
			// and main-init tasks below run only when SplashActivity reports internet.
			new ProjectListTask(this, (byte) 0).execute(currentActivity);

			if (SplashActivity.isInternetAvailable()) {

				try {

					// Forms are loaded when none are stored.
					if (!AppParameters.settingsHolder.hasFormStore()) {
						new FormsLoadTask(this, (byte) 0).execute(getApplicationContext());
					}

					new MainInitTask(this, (byte) 0).execute(this);

				} catch (Exception e) {

					Logger.logError(logTag, "getJob()",
							logSource, e);

				}

			}

			// Clears all of the app's notifications once the screen is set up.
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", logSource, e);
		}

	}

	/**
	 * Action sheet with two options; their order sets the indices handled in onActionSheetButtonClick.
	 */
	public final void showOptionsMenu() {

		try {

			ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("Cancel")
					.setOtherButtonTitles("Messaging", "Send Email").setCancelableOnTouchOutside()
					.setListener(this).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index 0 is "Messaging" and 1 is "Send Email", matching the titles in showOptionsMenu; any
	 * other index does nothing. Messaging first clears the new-message flags and notification 1
	 * and marks the message screen open, then starts MessageActivity.
	 */
	@Override
	public final void onActionSheetButtonClick(ActionSheet actionSheet, final int index) {

		try {

			if (index == 0) {// inbox

				AppParameters.newMessageAlertActive = false;
				AppParameters.messageScreenOpen = true;
				SchedulerEventService.internetOn = false;
				if(AppParameters.notificationManager != null )
					AppParameters.notificationManager.cancel(1);

				Intent inbox = new Intent(appContext, MessageActivity.class);
				appContext.startActivity(inbox);

			} else if (index == 1) {// send email

				Intent forms = new Intent(appContext, SendEmailActivity.class);
				appContext.startActivity(forms);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the alert_popup layout with the given title and message in a transparent, title-less
	 * dialog. Its yes button gets JobsLogoutClickListener and its no button
	 * JobsDialogDismissListener; both receive the dialog.
	 */
	public final void showConfirmation(final String title, final String content) {

		try {

			View dialogView = getLayoutInflater().inflate(
					R.layout.alert_popup, null);

			Button button1 = (Button) dialogView.findViewById(R.id.yes_click);
			Button button2 = (Button) dialogView.findViewById(R.id.no_click);

			TextView tv1 = (TextView) dialogView.findViewById(R.id.title_txt);

			TextView tv2 = (TextView) dialogView.findViewById(R.id.message_txt);

			tv1.setText(title);
			tv2.setText(content);

			RelativeLayout baseLayout = (RelativeLayout)dialogView.findViewById(R.id.alert_popup_layout);
			CommonUtils.overrideFonts(App.getAppContext(), baseLayout);
			// custom dialog
			final AlertDialog dialog = new AlertDialog.Builder(AllJobs.appContext).create();

			dialog.setView(dialogView);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			dialog.show();

			button1.setOnClickListener(new JobsLogoutClickListener(this, dialog));

			button2.setOnClickListener(new JobsDialogDismissListener(this,dialog));

		} catch (final Exception e) {

			Logger.logError(logTag, "confirmationPopup",
					logSource, e);
		}

	}

	/**
	 * Shutdown order: GPS and event services stop and notifications clear first. Then MainActivity
	 * is finished and relaunched with an EXIT extra on top of a cleared stack. Each screen that
	 * keeps a static reference is finished if non-null. Finally ExitActivity starts in a fresh
	 * task excluded from recents.
	 */
	public final void exitApp() {
		try {
			SplashActivity.stopGpsService2();
			SplashActivity.appendGpsLog("GPS service is stopped, while exitting app");
			SplashActivity.stopEventService2();

			NotificationManager remindersManager = (NotificationManager) App
					.getAppContext().getSystemService(
							Context.NOTIFICATION_SERVICE);

			remindersManager.cancelAll();

			MainActivity.finishActivity();

			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			startActivity(intent);

			// Each null check skips screens that were never opened, whose static reference is
			// null.
			if (Help.activity != null) {
				Help.activity.finish();
			}
			if (ChangePassword.activity != null)
				ChangePassword.activity.finish();
			if (AppSettings.instance != null)
				AppSettings.instance.finish();
			if (UserDetailsActivity.activity != null) {
				UserDetailsActivity.activity.finish();
			}

			if (AddJob.activity != null) {
				AddJob.activity.finish();
			}
			if (ViewGPSData.activity != null)
				ViewGPSData.activity.finish();
			if (InboxActivity.activity != null) {
				InboxActivity.activity.finish();
			}
			if (MessageDetail.activity != null) {
				MessageDetail.activity.finish();
			}
			if(FormList.activity != null)
				FormList.activity.finish();
			if(FormActivity.activity != null)
				FormActivity.activity.finish();

			if(SendEmailActivity.currentActivity != null)
				SendEmailActivity.currentActivity.finish();
			if(SendMessageActivity.currentActivity != null)
				SendMessageActivity.currentActivity.finish();

			if(InvoiceListActivity.activity != null)
				InvoiceListActivity.activity.finish();
			if(InvoiceListActivity.activity != null)
				InvoiceListActivity.activity.finish();
			if(AlertActivity.currentActivity != null)
				AlertActivity.currentActivity.finish();
			if(AlertListviewActivity.activity != null)
				AlertListviewActivity.activity.finish();
			if(ListCustomer.activeActivity != null)
				ListCustomer.activeActivity.finish();
			if(InvoiceProductServiceList.activeActivity != null)
				InvoiceProductServiceList.activeActivity.finish();

			finish();

			// NEW_TASK with CLEAR_TASK removes every remaining activity from the task, and
			// NO_HISTORY keeps ExitActivity off the back stack.
			Intent new_activity = new Intent(this, ExitActivity.class);
			new_activity
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			new_activity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(new_activity);

		} catch (Exception e) {
			Logger.logError(logTag, "exit(), main", logSource,
					e);
		}

	}

	/**
	 * Takes a View so it can be bound as a layout click handler; it delegates to the normal back
	 * behaviour.
	 */
	public void goBack(View v) {

		try {

			onBackPressed();

		} catch (Exception e) {
			Logger.logError(logTag, "go_back()", logSource,
					e);
		}

	}

	/**
	 * The menu key toggles the sliding menu and is consumed; other keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU: {
				menuHelper.toggle();
				return true;
			}

			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * When the screen returns from being stopped, it reloads projects and shows the sliding menu;
	 * the menu is toggled only when hidden, so it always ends up showing.
	 */
	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			new ProjectListTask(this, (byte) 0).execute(currentActivity);
			App.setCurrentActivity(currentActivity);
			if(!menuHelper.isMenuShowing()){
				menuHelper.toggle();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}



	/**
	 * finish is requested when the application is not alive, but the rest of the method still
	 * runs. The refresh posted here works because onStart always runs before onResume and has set
	 * started.
	 */
	@Override
	protected void onResume() {
		try {

			super.onResume();

			if (SplashActivity.isApplicationAlive() == false) {

				finish();

			}

			postUiUpdate();
			jobList.setOnItemClickListener(
					new JobItemClickListener(this));
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			App.setCurrentActivity(currentActivity);
		} catch (Exception e) {
			Logger.logError(logTag, "onResume", logSource,
					e);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();

			// Resets the saved job id to "-1", with an empty second value, each time the screen
			// becomes visible.
			SplashActivity.saveJobId("-1", "");

			selectedDate = getSelectedDate();

			// A new adapter is made on each start before started is set, so the refresh posted
			// from onResume finds it.
			receiver = new JobListAdapter(this);

			started = true;

		} catch (Exception e) {
			Logger.logError(logTag, "onStart", logSource,
					e);
		}
	}

}
