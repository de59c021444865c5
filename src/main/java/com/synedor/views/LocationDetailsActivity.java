/*
 * Shows a map and text fields for latitude, longitude, speed, altitude, battery and tracking time.
 * The fields are static so LocationUpdateRunnable, posted to the main looper by postUiUpdate, can
 * fill them from any thread; onResume posts one such refresh. The logout layout is wired to
 * LocationLogoutClickListener, and showAlertDialog builds a yes/no popup whose listeners get this
 * activity and the dialog. exitApplication stops the GPS and event services, clears notifications,
 * finishes each activity it holds a reference to and starts ExitActivity in a cleared task.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.AddJob;
import com.jalvilin.AlertActivity;
import com.jalvilin.AlertListviewActivity;
import com.jalvilin.AppSettings;
import com.jalvilin.ChangePassword;
import com.jalvilin.ExitActivity;
import com.jalvilin.FormActivity;
import com.jalvilin.FormList;
import com.jalvilin.Help;
import com.jalvilin.InboxActivity;
import com.jalvilin.MainActivity;
import com.jalvilin.MessageDetail;
import com.jalvilin.SendEmailActivity;
import com.jalvilin.SendMessageActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.UserDetailsActivity;
import com.jalvilin.ViewGPSData;
import com.jalvilin.worker.App;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.prisavia.R;

import java.text.DecimalFormat;

public class LocationDetailsActivity extends FragmentActivity {
	static LatLng defaultLocation = new LatLng(34.235, -119.008);
	/**
	 * Set from the map fragment in onCreate.
	 */
	static GoogleMap map;
	/**
	 * Static so code outside the instance can update them; each onCreate replaces them with the
	 * newest instance's views.
	 */
	public static TextView latitudeView, longitudeView, speedView, altitudeView, batteryView, trackTimeView;
	/**
	 * Set in onCreate and used as the dialog context in showAlertDialog, so that method needs
	 * onCreate to have run.
	 */
	public static Activity activeActivity;
	public static ProgressDialog progressDialog;
	/**
	 * Formats with at most two decimals and no trailing zeros: 12.5 gives "12.5", 3.14159 gives
	 * "3.14", 7.0 gives "7".
	 */
	public static final DecimalFormat decimalFormat = new DecimalFormat("0.##");
	/**
	 * Created on first use by postUiUpdate.
	 */
	public static Handler uiHandler;
		
	/**
	 * Posts a refresh of the location UI to the main thread.
	 */
	public static void postUiUpdate() {
		try {
			// The handler is bound to the main looper, not the caller's, so calls from worker
			// threads still run the update on the UI thread.
			if (uiHandler == null)
				uiHandler = new Handler(Looper.getMainLooper());
			uiHandler.post(new LocationUpdateRunnable());

	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

	/**
	 * Shows a confirmation dialog with yes and no buttons.
	 */
	public final void showAlertDialog(String title, String message) {
		try {
			View popupView = getLayoutInflater().inflate(R.layout.alert_popup, null);
			Button yes = (Button) popupView.findViewById(R.id.yes_click);
			Button no = (Button) popupView.findViewById(R.id.no_click);

			TextView titleText = (TextView) popupView.findViewById(R.id.title_txt);
			TextView messageText = (TextView) popupView.findViewById(R.id.message_txt);

			titleText.setText(title);
			messageText.setText(message);

			// Uses the static activeActivity, not this, as the dialog's context.
			AlertDialog.Builder dialog = new AlertDialog.Builder(activeActivity);
			final AlertDialog alertDialog = dialog.create();
			alertDialog.setView(popupView);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Set no title for the ALert Dialog
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// set transparent for the background
			alertDialog.show();

			// Listeners are attached after show; each receives this activity and the dialog to act
			// on.
			yes.setOnClickListener(new LocationLogoutConfirmListener(this, alertDialog));
			no.setOnClickListener(new LocationLogoutCancelListener(this, alertDialog));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes all open activities and exits the app.
	 */
	public final void exitApplication() {
		try {
			// Services are stopped before any activity is finished; the log line is written after
			// the GPS stop.
			SplashActivity.stopGpsService2();
			SplashActivity.appendGpsLog("GPS service is stopped, while exitting app");

			SplashActivity.stopEventService2();
			App.getAppContext();
			NotificationManager notificationManager = (NotificationManager) App.getAppContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();

			// MainActivity is finished, then restarted with EXIT set to true, NEW_TASK and
			// CLEAR_TOP, which removes activities above it in its task.
			MainActivity.finishActivity();
			Intent in = new Intent(getApplicationContext(), MainActivity.class);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			in.putExtra("EXIT", true);
			startActivity(in);

			// Each reference is null-checked because a NullPointerException here would jump to the
			// catch and skip every later step.
			if (Help.activity != null)
				Help.activity.finish();

			if (ChangePassword.activity != null)
				ChangePassword.activity.finish();

			if (AppSettings.instance != null)
				AppSettings.instance.finish();

			if (UserDetailsActivity.activity != null)
				UserDetailsActivity.activity.finish();

			if (AddJob.activity != null)
				AddJob.activity.finish();

			if (ViewGPSData.activity != null)
				ViewGPSData.activity.finish();

			if (InboxActivity.activity != null)
				InboxActivity.activity.finish();
			
			if (MessageDetail.activity != null)
				MessageDetail.activity.finish();

			if (FormList.activity != null)
				FormList.activity.finish();

			if (FormActivity.activity != null)
				FormActivity.activity.finish();

			if (SendEmailActivity.currentActivity != null)
				SendEmailActivity.currentActivity.finish();

			if (SendMessageActivity.currentActivity != null)
				SendMessageActivity.currentActivity.finish();
			
			if (InvoiceListActivity.activity != null)
				InvoiceListActivity.activity.finish();
			
			if (InvoiceListActivity.activity != null)
				InvoiceListActivity.activity.finish();

			if (AlertActivity.currentActivity != null)
				AlertActivity.currentActivity.finish();

			if (AlertListviewActivity.activity != null)
				AlertListviewActivity.activity.finish();
			
			if (ListCustomer.activeActivity != null)
				ListCustomer.activeActivity.finish();
			
			if(InvoiceProductServiceList.activeActivity!=null)
				InvoiceProductServiceList.activeActivity.finish();
			
			// This activity finishes after all the others, just before ExitActivity starts.
			finish();

			// CLEAR_TASK with NEW_TASK starts ExitActivity in a cleared task; NO_HISTORY and
			// EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list.
			Intent intent = new Intent(LocationDetailsActivity.this, ExitActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**  
	 * Called when the activity is first created. 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.location_details_layout);
			// Set before the other steps so showAlertDialog and App get the new instance.
			activeActivity = this;
			
	    SplashActivity.scheduleCellSiteAlarm();
		    
		// Allow net on current thread
		if (android.os.Build.VERSION.SDK_INT > 9) {
			// Permits all operations, including network and disk access, on the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

			// Overwrites the static views with this instance's ones, so refreshes posted later
			// update the newest screen.
			latitudeView = (TextView) findViewById(R.id.latitude_str);
			longitudeView = (TextView) findViewById(R.id.longitude_str);
			speedView = (TextView) findViewById(R.id.speed_str);
			altitudeView = (TextView) findViewById(R.id.altitude_str);
			batteryView = (TextView) findViewById(R.id.battery_str);
			trackTimeView = (TextView) findViewById(R.id.track_time_str);

			// The layout must hold a SupportMapFragment with id map; another fragment type makes
			// the cast throw, and the catch prints it.
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

			LinearLayout logoutLayout = (LinearLayout) findViewById(R.id.logout_layout);
			logoutLayout.setOnClickListener(new LocationLogoutClickListener(this));

			App.setCurrentActivity(activeActivity);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	protected void onResume() {
		try {
			// Posts a refresh that runs later on the main thread, after onResume returns.
			postUiUpdate();
			App.setCurrentActivity(activeActivity);
			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
