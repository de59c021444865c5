/*
 * Screen for entering a stop's start time, end time and note by hand. onCreate reads the route id,
 * stop id and stop name from the intent and fills the stop name field. It wires the two time
 * fields, the done layout and the back layout to separate listener classes.
 * initializeDateTimePicker builds the picker, and showMessagePopup gives those listeners a
 * one-button alert.
 */
package com.synedor.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.DateTimePicker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.RoutesController;

import java.util.Calendar;
import java.util.Date;

public class RouteManualTime extends Activity {

	/**
	 * Public statics set in onCreate, so other classes reach the latest screen's done and back
	 * layouts.
	 */
	public static LinearLayout doneJobLayout, backLayout;
	/**
	 * Latest instance, set in onCreate; showMessagePopup inflates and builds its dialog from it.
	 */
	static Activity activity;

	DateTimePicker dateTimePicker;
	Date pickerDate, startDate, endDate;
	Typeface typeface;
	EditText startTimeInput, endTimeInput, noteInput;
	RoutesController routeManager;
	TextView headerText;
	String stopId;
	String routeId;
	String dateText;
	String stopName;
	long startMillis, endMillis;

	/**
	 * Creates a picker opening at pickerDate (now when it is null); the chosen value reaches
	 * ManualTimeDateCallback.
	 */
	public final void initializeDateTimePicker() {
		try {
			dateTimePicker = new DateTimePicker(this, new ManualTimeDateCallback(this),
					pickerDate);
			dateTimePicker.initialize();
			// Called after initialize() with a Calendar for the current moment.
			dateTimePicker.setDateTime(Calendar.getInstance());
		} catch (Exception e) {
			Logger.logError("RouteManualTime", "initializeDateTimePicker", "RouteManualTime", e);
		}
	}
	
	/**
	 * Single-button alert with the given title and message; the button closes it through
	 * RouteManualTimeDismissListener, which is given the dialog.
	 */
	public final void showMessagePopup(String type, String message) {
		try {
			LayoutInflater inflater = activity.getLayoutInflater();

			final View alertPopupView = inflater.inflate(R.layout.alert_popup_only_single_button_layout, null);
			Button yesButton = (Button) alertPopupView.findViewById(R.id.yes_click);
			RelativeLayout popupLayout = (RelativeLayout) alertPopupView.findViewById(R.id.alert_popup_single_button_layout);
			TextView titleTxt = (TextView) alertPopupView.findViewById(R.id.title_txt);
			TextView msgTxt = (TextView) alertPopupView.findViewById(R.id.message_txt);

			titleTxt.setText(type);
			msgTxt.setText(message);
			AlertDialog.Builder error = new AlertDialog.Builder(activity);
			final AlertDialog dialog = error.create();
			dialog.setView(alertPopupView);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.show();
			yesButton
					.setOnClickListener(new RouteManualTimeDismissListener(this, dialog));
			// Fonts are overridden on the popup's root layout after show(), acting on the views
			// already inflated.
			CommonUtils.overrideFonts(App.getAppContext(),
					popupLayout);
		} catch (Exception e) {
			Logger.logError("RouteManualTime", "showMessagePopup", "RouteManualTime", e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.routes_time_layout);
			activity = this;
			App.setCurrentActivity(RouteManualTime.this);
			routeManager = RoutesController.getInstance(activity);
			headerText = (TextView) findViewById(R.id.header_title);
			doneJobLayout = (LinearLayout) findViewById(R.id.done_job_layout);
			backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			// Without extras, routeId, stopId and stopName stay null, and the stop name field is
			// then set from a null stopName.
			if (getIntent().getExtras() != null) {
				routeId = (String) getIntent().getExtras().getString("routeID");
				stopId = (String) getIntent().getExtras().getString("stopID");
				stopName = (String) getIntent().getExtras().getString("stopName");
			}
			// Loaded from assets on each onCreate and applied to the stop name field, the three
			// inputs and the header.
			typeface = Typeface.createFromAsset(activity.getAssets(),
					"Roboto-Regular.ttf");
			EditText stopNameInput = (EditText) findViewById(R.id.stop_name);
			startTimeInput = (EditText) findViewById(R.id.start_time);
			endTimeInput = (EditText) findViewById(R.id.end_time);
			noteInput = (EditText) findViewById(R.id.note_txt);
			TextView headerTxt = (TextView) findViewById(R.id.header_title);
			headerTxt.setText("Times");
			stopNameInput.setTypeface(typeface);
			endTimeInput.setTypeface(typeface);
			noteInput.setTypeface(typeface);
			headerTxt.setTypeface(typeface);
			startTimeInput.setTypeface(typeface);
			// The start and end fields open pickers through their own listeners; the done layout
			// saves through SaveManualTimeClickListener.
			startTimeInput.setOnClickListener(new StartPickClickListener(this));
			endTimeInput.setOnClickListener(new EndPickClickListener(this));
			doneJobLayout.setOnClickListener(new SaveManualTimeClickListener(this));
			stopNameInput.setText(stopName);
			backLayout.setOnClickListener(new RouteManualTimeBackClickListener(this));
		} catch (Exception e) {
			Logger.logError("RouteManualTime", "onCreate", "RouteManualTime", e);
		}
	}
}
