/*
 * Shows the signed-in user's name, organization and phone on a screen with a slide-out menu, and
 * offers a whole-app exit. It reads user data from static fields of MessageProcess and menu
 * entries from SplashActivity, so those must be filled before the screen is created. onCreate
 * binds the views, fills the text and publishes the instance through the static activity field and
 * App.setCurrentActivity. onStart then attaches the "global" menu entries to the list found in
 * onCreate. exitApp stops the background services, relaunches MainActivity with an EXIT extra and
 * finishes every screen held in other classes' static fields.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;
import com.menu.MenuHelper;
import com.synedor.adapters.EntryListAdapter;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.util.ArrayList;

/**
 * The static activity field lets exitApp, here or in another instance, finish this screen; it is
 * set in onCreate.
 */
public class UserDetailsActivity extends Activity {
	public static Activity activity;

	ArrayList items = new ArrayList();

	ListView listView;

	static String logTag = "UserDetailsActivity";
	static String appName = "synedor";

	MenuHelper sliderHelper;

	EntryListAdapter adapter;

	public static ProgressDialog progressDialog;

	ImageView sliderImg;
	LinearLayout sliderImgLayout;
	LinearLayout phoneLayout;

	TextView headerTitle;
	TextView organizationLabel;
	TextView organizationValue;
	TextView phoneLabel;
	TextView phoneValue;
	TextView firstLastNameText;
	TextView userLabel;

	View phoneView;

	// Fills the organization and phone rows; hides the phone row when it has no label.
	private void showDetails() {
		try {
			// Only positions 0 and 1 are used: 0 fills the organization row and 1 the phone row,
			// each reading detailValues at the same index as detailNames, so detailValues needs at
			// least as many elements as detailNames. With one detail name the phone label is never
			// set by this loop.
			for (int i = 0; i < MessageProcess.detailNames.size(); i++) {
				if (i == 0) {
					organizationLabel.setText(App.getAppContext().getResources().getString(R.string.organization));
					organizationValue.setText((CharSequence) MessageProcess.detailValues.elementAt(0));
				}
				if (i == 1) {
					phoneLabel.setText(App.getAppContext().getResources().getString(R.string.phone));
					phoneValue.setText((CharSequence) MessageProcess.detailValues.elementAt(i));
				}
			}
			// The check runs after the loop, so the phone row and its separator are hidden only
			// when no text reached the label; the trim makes a label holding only spaces count as
			// empty.
			if (phoneLabel.getText().toString().trim().equalsIgnoreCase("")) {
				phoneLayout.setVisibility(View.GONE);
				phoneView.setVisibility(View.GONE);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built as the instance is created and attached to the menu list on every onStart.
	 */
	AdapterView.OnItemClickListener itemClickListener = new UserDetailsMenuClickListener(this);

	/**
	 * Shuts the app down from this screen: services first, then notifications, then MainActivity
	 * restarted with clear-top and the EXIT extra, then each screen still referenced statically,
	 * and this one last.
	 */
	public final void exitApp() {
		try {
			SplashActivity.stopGpsService2();
			SplashActivity.appendGpsLog("GPS service is stopped, while exitting app");
			SplashActivity.stopEventService2();
			App.getAppContext();
			// cancelAll removes every notification this app posted, so none stays behind after
			// exit.
			NotificationManager nm = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();

			MainActivity.finishActivity();
			// FLAG_ACTIVITY_NEW_TASK is set because the intent is built from the application
			// context; CLEAR_TOP plus the EXIT extra lets MainActivity act on the exit request.
			Intent mainIntent = new Intent(UserDetailsActivity.this.getApplicationContext(), MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainIntent.putExtra("EXIT", true);
			startActivity(mainIntent);

			// Each static reference is null-checked because those screens may never have been
			// opened in this run.
			if (Help.activity != null) {
				Help.activity.finish();
			}
			if (ChangePassword.activity != null) {
				ChangePassword.activity.finish();
			}
			if (AppSettings.instance != null) {
				AppSettings.instance.finish();
			}
			if (activity != null) {
				activity.finish();
			}
			if (AllJobs.currentActivity != null) {
				AllJobs.currentActivity.finish();

			}
			if (AddJob.activity != null) {
				AddJob.activity.finish();

			}
			if (ViewGPSData.activity != null) {
				ViewGPSData.activity.finish();
			}
			if (InboxActivity.activity != null) {
				InboxActivity.activity.finish();
			}
			if (MessageDetail.activity != null) {
				MessageDetail.activity.finish();
			}
			if (FormList.activity != null) {
				FormList.activity.finish();
			}
			if (FormActivity.activity != null) {
				FormActivity.activity.finish();
			}
			if (SendEmailActivity.currentActivity != null) {
				SendEmailActivity.currentActivity.finish();
			}
			if (SendMessageActivity.currentActivity != null) {
				SendMessageActivity.currentActivity.finish();
			}

			finish();

		} catch (Exception e) {
			Logger.logError(logTag, "exit(), main", appName, e);
		}

	}

	/**
	 * Asks a yes/no question whose Yes button goes to the logout confirm listener and No to the
	 * cancel listener; title and message come from the caller.
	 */
	public final void showAlert(String title, String message)
	{
		try{
			new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(getResources().getString(R.string.yes), new UserLogoutConfirmListener(this))
			.setNegativeButton(getResources().getString(R.string.no), new UserLogoutCancelDialogListener(this))
					.show();


		}catch(Exception e)
		{
			Logger.logError(logTag, "PopIt() main", appName, e);
		}
	}

	/**
	 * Called on touching the back button.
	 */
	public void goBack(View view) {
		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError(logTag, "go_back()", appName, e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// The Mint crash-reporting session is started right after super.onCreate, before the
			// layout is inflated.
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(UserDetailsActivity.this.getApplicationContext(), "YOUR_MINT_API_KEY");
			setContentView(R.layout.userdetails);

			// Published before showDetails and the menu setup so listeners built from here can
			// reach the instance.
			UserDetailsActivity.activity = this;

			headerTitle = (TextView) findViewById(R.id.header_title);

			organizationLabel = (TextView) findViewById(R.id.organization_txt);
			organizationValue = (TextView) findViewById(R.id.organization_value_txt);
			phoneLabel = (TextView) findViewById(R.id.phone_txt);
			phoneValue = (TextView) findViewById(R.id.phone_value_txt);
			userLabel = (TextView) findViewById(R.id.user_txt);
			firstLastNameText = (TextView) findViewById(R.id.first_last_name_txt);
			phoneLayout =(LinearLayout) findViewById(R.id.phone_layout);
			phoneView=(View)findViewById(R.id.phone_view);
			
			userLabel.setText(App.getAppContext().getResources().getString(R.string.user));
			headerTitle.setText(App.getAppContext().getResources().getString(R.string.user_details));
			// With either name null, string concatenation shows the word "null" in its place.
			firstLastNameText.setText(MessageProcess.firstName+" "+MessageProcess.lastName);
			 // Runs after every view it touches has been looked up; calling it earlier would throw
			 // and leave the detail rows blank.
			 showDetails();

			sliderImg = (ImageView) findViewById(R.id.slider_img);
			sliderImgLayout = (LinearLayout) findViewById(R.id.slider_img_layout);

			sliderHelper = new MenuHelper(UserDetailsActivity.this);
			sliderHelper.setup();
			listView = (ListView) findViewById(R.id.list);
			sliderImgLayout.setOnClickListener(new UserDetailsButtonListener(UserDetailsActivity.this));

			// App is told which screen is in front only after setup succeeds; an exception earlier
			// in onCreate skips this call.
			App.setCurrentActivity(UserDetailsActivity.activity);

		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", appName, e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// A new adapter is built on every start, so the menu reflects the current "global"
			// entries from SplashActivity each time the screen returns to view.
			adapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("global"));
			// listView is only assigned in onCreate; if onCreate failed before that, this throws
			// and the catch just prints the trace.
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
