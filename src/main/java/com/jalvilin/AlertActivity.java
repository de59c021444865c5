package com.jalvilin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.splunk.mint.Mint;

/**
 * 
 * This activity is used to show alert messages.
 *
 */
public class AlertActivity extends Activity {

	public static Activity currentActivity;
	TextView msgLabel;
	TextView alertName;
	LinearLayout alertLayout;
	LinearLayout doneAlertLayout;
	Typeface fontTypeface;
	String messageStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("AlertActivity", "Oncreate");

			setContentView(R.layout.activity_alert);

			alertLayout = (LinearLayout) findViewById(R.id.alert_layout);
			doneAlertLayout = (LinearLayout) findViewById(R.id.done_alert_layout);
			msgLabel = (TextView) findViewById(R.id.msg_label);
			fontTypeface = Typeface.createFromAsset(App.getAppContext()
					.getAssets(), "Roboto-Regular.ttf");
			currentActivity = this;
			App.setCurrentActivity(AlertActivity.this);

			alertName = (TextView) findViewById(R.id.alert_name);
			alertName.setText(AppParameters.alertName);

			TextView doneText = (TextView) findViewById(R.id.done_txt);

			doneText.setTypeface(fontTypeface);
			alertName.setTypeface(fontTypeface);
			msgLabel.setTypeface(fontTypeface);
			alertName.setTypeface(fontTypeface);

			// This guard keeps messageStatus as "" when the activity is started without extras.
			// Note that getString can still return null if the key is absent.
			if (getIntent().getExtras() != null) {
				messageStatus = getIntent().getExtras().getString(
						"messageStatus");
			}

			// This relaxes StrictMode, so network or disk work on the main thread from this
			// activity is not flagged.
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			backLayout
					.setOnClickListener(new AlertBackListener(this));

			msgLabel.setText(AppParameters.pendingMessageText);

			doneAlertLayout
					.setOnClickListener(new AlertDoneListener(this));

			// This accepts a colour stored either with or without a leading '#', for example
			// "FF0000" or "#FF0000". A value that parseColor cannot read throws, and the clear
			// step below is then skipped.
			if (!AppParameters.alertBgColor.contains("#")) {
				alertLayout.setBackgroundColor(Color
						.parseColor("#" + AppParameters.alertBgColor));
			} else {
				alertLayout.setBackgroundColor(Color
						.parseColor(AppParameters.alertBgColor));
			}
			// The message is cleared after display so the same pending text is not shown again the
			// next time this screen opens.
			AppParameters.pendingMessageText = "";
		} catch (Exception e) {
			Logger.logError("Alert Activity", "onCreate", "onCreate", e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.alert, menu);
		return true;
	}

	public void goBack(View view) {

		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError("Alert Activity", "goBack", "goBack", e);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
			try {
				// The task runs after super.onBackPressed() has already begun finishing the
				// activity. A failure in the task is logged separately and does not stop the back
				// action.
				new BackPressTask(this, (byte) 0).execute(this);
			} catch (Exception e) {
				Logger.logError("Alert Activity", "onBackPressed", "onBackPressed", e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
