/*
 * Edits the message and job settings and an on/off toggle, then writes them back through
 * SettingsLoader. onCreate fills the fields from AppParameters and wires the done, back,
 * editor-action and alert-tone listeners. saveSettings validates the input, updates AppParameters,
 * rewrites the settings XML, prunes stored messages, completed jobs and media, and closes the
 * screen. The static instance lets AllJobs.exitApp finish this screen.
 */
package com.jalvilin;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MediaRemover;
import com.jalvilin.worker.SettingsLoader;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class AppSettings extends Activity {

	public static LinearLayout doneJobLayout, backImageLayout;
	/**
	 * Set in onCreate; AllJobs.exitApp finishes it when non-null.
	 */
	public static Activity instance;
	TextView headerTitle;

	static String logTag = "AppSettings",

	sourceTag = "jtsettings";

	EditText messageInput, jobInput;
	String messageValue = "", jobValue = "";
	ToggleButton onOffToggle;
	/**
	 * Value passed to updateSettingsXml: 1 by default, 0 when the toggle is checked.
	 */
	int onOffState = 1;
	/**
	 * Icon shown beside an empty field; setError with a drawable draws it at the bounds it already
	 * has, so onCreate sets them.
	 */
	private Drawable error;
	public static LinearLayout alertSettingsLayout;
	ArrayList items = new ArrayList();

	public void goBack(View v) {

		try {

			onBackPressed();

		} catch (Exception e) {
			Logger.logError(logTag, "go_back", sourceTag,
					e);

		}

	}

	/**
	 * Only the first empty field is flagged, the message before the job, and nothing is saved
	 * until both have text. On success the trimmed values go into AppParameters and, together with
	 * the existing log, form id and poll settings, into updateSettingsXml with the fixed arguments
	 * "True" and "user".
	 */
	public final void saveSettings() {

		try {

			messageValue = messageInput.getText().toString();
			jobValue = jobInput.getText().toString();

			if (messageValue.equals("")) {

				messageInput.setError(getResources().getString(
						R.string.empty), error);
				messageInput.setFocusable(true);
				messageInput.requestFocus();

			} else if (jobValue.equals("")) {

				jobInput.setError(getResources().getString(
						R.string.empty), error);
				jobInput.setFocusable(true);
				jobInput.requestFocus();

			} else {
				SettingsLoader.setSettingsFromXml();
				AppParameters.jobsSetting = jobValue.trim();
				AppParameters.msgSetting = messageValue.trim();
				// The mapping is inverted: a checked toggle stores 0 and an unchecked one stores
				// 1. This matches onCreate, where kmOrMiles == 1 shows the toggle unchecked.
				if (onOffToggle.isChecked())
					onOffState = 0;
				else if (!onOffToggle.isChecked())
					onOffState = 1;

				String message = messageValue.trim();
				String job = jobValue.trim();
				String textCs = AppParameters.logSetting.trim();
				String textCl = AppParameters.shiftFormId;
				String textCm = AppParameters.lunchFormId;
				String textCn = AppParameters.assignmentFormId;
				SettingsLoader.updateSettingsXml(message,
						job, "True", textCs, "user",
						AppParameters.tryCatchLogSetting,
						AppParameters.gpsLogSetting, AppParameters.completeLogSetting,
						AppParameters.pollMsgDuration,
						Integer.toString(AppParameters.minLogFileSize),
						AppParameters.checkTimeDiff, onOffState);

				SplashActivity.showToast(App.getAppContext()
						.getResources()
						.getString(R.string.application_settings_updated),
						Toast.LENGTH_SHORT);
				// Cleanup runs only after the new values are stored, just before the screen
				// closes.
				AppParameters.settingsHolder.removeExtraMessages2();
				AppParameters.settingsHolder.removeExtraCompletedJobs2();
				new MediaRemover().removeMediaFiles();
				finish();

			}

		} catch (Exception e) {
			Logger.logError(logTag, "onCreate(), onClick",
					sourceTag, e);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
			Mint.addExtraData("AppSettings", "Oncreate");
			setContentView(R.layout.setting_page);

			try {
				instance = this;
				App.setCurrentActivity(this);

				headerTitle = (TextView) findViewById(R.id.header_title);

				messageInput = (EditText) findViewById(R.id.msg_txt);

				jobInput = (EditText) findViewById(R.id.job_txt);

				RelativeLayout baseLayout = (RelativeLayout)findViewById(R.id.rl);

				headerTitle.setText(getResources().getString(
						R.string.settings));

				onOffToggle = (ToggleButton) findViewById(R.id.on_off_toggleButton1);
				// Unchecked when kmOrMiles is 1 and checked otherwise; saveSettings maps the
				// toggle back the same way.
				if (AppParameters.kmOrMiles == 1)
					onOffToggle.setChecked(false);
				else
					onOffToggle.setChecked(true);

				doneJobLayout = (LinearLayout) findViewById(R.id.done_job_layout);

				backImageLayout = (LinearLayout) findViewById(R.id.back_img_layout);

				alertSettingsLayout = (LinearLayout) findViewById(R.id.alert_settings_layout);

				alertSettingsLayout
						.setOnClickListener(new OpenAlertToneClickListener(
								this));

				jobInput.setSingleLine();

				// message input

				jobInput.setOnEditorActionListener(new SettingsEditorActionListener(this));

				// message back

				backImageLayout.setOnClickListener(new SettingsBackClickListener(this));


				error = getResources()
						.getDrawable(R.drawable.error_icon);

				// Working values are reset; the inputs are filled from AppParameters at the end of
				// setup.
				messageValue = "";
				jobValue = "";

				int h = error.getIntrinsicHeight();
				int w = error.getIntrinsicWidth();

				CommonUtils.overrideFonts(App.getAppContext(), baseLayout);

				// Bounds must be set here before setError uses this drawable in saveSettings.
				error.setBounds(new Rect(0, 0, h, w));

				doneJobLayout.setOnClickListener(new SettingsSaveClickListener(this));

				messageInput.setText(AppParameters.msgSetting.trim());
				jobInput.setText(AppParameters.jobsSetting.trim());
			} catch (Exception e) {
				Logger.logError(logTag, "onCreate()", sourceTag, e);
			}
			// Repeated outside the inner try, so it still happens if setup fails partway.
			App.setCurrentActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// The menu key is consumed with no action, so the default menu does not open.
		case KeyEvent.KEYCODE_MENU: {
			return true;
		}

		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onResume() {

		try {
			super.onResume();

			// Closes this screen when SplashActivity reports the application as not alive.
			if (SplashActivity.isApplicationAlive() == false) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {

		try {

			super.onStart();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Same as goBack; it also takes a View so it can serve as a layout click handler.
	 */
	public void redirect_to_back(View v) {

		try {

			onBackPressed();

		} catch (Exception e) {
			Logger.logError(logTag, "go_back", sourceTag,
					e);

		}

	}

}
