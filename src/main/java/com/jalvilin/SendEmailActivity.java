/*
 * Shows a compose screen with a recipient, a subject and a body, and hands a valid recipient to
 * the system chooser as a send intent. onCreate wires the views and fills the recipient's
 * autocomplete from addresses read with getEmails2. sendEmail2 checks the address with
 * isEmailValid2, stores it with insertEmail2, starts the chooser and closes the screen. sendEmail2
 * reads the email, subject and body fields rather than the views, so they must be set before it
 * runs.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.synedor.common.CommonUtils;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SendEmailActivity extends Activity {

	/**
	 * Static, so it holds the newest instance across screens; set in onCreate and also handed to
	 * App.setCurrentActivity.
	 */
	public static Activity currentActivity = null;

	private static String logTag = "SendEmailActivity";
	private String source = "SendEmail";
	LinearLayout backLayout,doneLayout;
	TextView headerTitle;
	Context context = this;
	AutoCompleteTextView sendToField;
	EditText subjectField,descField;
	ArrayList items = new ArrayList();
	Button sendButton;
	ArrayList emailList ;
	EntryListAdapter listAdapter;
	String email, subject, body;

	private boolean isEmailValid2(String email) {
		boolean isValid = false;
		try {
			String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
			Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(email);
			if (matcher.matches()) {
				isValid = true;
			}
		} catch (PatternSyntaxException patternSyntaxException) {
			Logger.logError("SendEmailActivity", "isEmailValid()", source,
					patternSyntaxException);
		}
		return isValid;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: {
			// The menu key is swallowed on this screen
			return true;

		}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A null email throws at the first check and is only logged by the catch below. An empty
	 * address, or one that fails isEmailValid2, shows a toast and returns focus to the recipient
	 * field, leaving the screen open.
	 */
	public final void sendEmail2() {

		try {

			if (!email.equalsIgnoreCase("")) {
				boolean validEnail = isEmailValid2(email);
				if (validEnail) {

					// Stored before the chooser opens, so the address is kept even if the user
					// backs out of the chooser.
					AppParameters.settingsHolder.insertEmail2(email);

					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("plain/text");

					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { email });
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							subject);
					emailIntent.putExtra(Intent.EXTRA_TEXT, body);
					// The chooser lets the user pick which installed app sends the message;
					// finish() then closes this screen as soon as the chooser has been started.
					context.startActivity(Intent.createChooser(emailIntent,
							"Send mail..."));
					finish();
				} else {
					Toast.makeText(context, "invalid email", Toast.LENGTH_SHORT)
							.show();
					sendToField.requestFocus();

				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter an email address..", Toast.LENGTH_LONG)
						.show();
				sendToField.requestFocus();
			}

		} catch (Exception ex) {
			Logger.logError("SendEmailActivity", "sendEmail()", source, ex);
		}
	}

	public void goBack(View v) {
		onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		LinearLayout mainLayout;
		try {
			super.onCreate(savedInstanceState);
			// Starts a Mint crash-reporting session and tags it with this screen before any view
			// is built.
			Mint.initAndStartSession(App.getAppContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("SendEmailActivity", "onCreate");
			setContentView(R.layout.send_email);
			currentActivity = this;
			mainLayout = (LinearLayout) findViewById(R.id.send_email_layout);
			headerTitle = (TextView) findViewById(R.id.header_title);
			sendToField = (AutoCompleteTextView) findViewById(R.id.send_to_txt);
			subjectField = (EditText) findViewById(R.id.subject_txt);
			descField = (EditText) findViewById(R.id.desc_txt);
			
			backLayout = (LinearLayout)findViewById(R.id.back_img_layout);
			doneLayout = (LinearLayout)findViewById(R.id.done_job_layout);
			backLayout.setOnClickListener(new ActivityCloseListener(this));
			sendButton = (Button) findViewById(R.id.send_btn);
			sendToField.setSingleLine();
			subjectField.setSingleLine();
			descField.setSingleLine();
			// The description is single-line, so the keyboard's action key goes to
			// SendEmailEditorActionListener instead of adding a line.
			descField.setOnEditorActionListener(new SendEmailEditorActionListener(this));
			emailList = AppParameters.settingsHolder.getEmails2();
			// Threshold 1 shows saved-address suggestions from the first typed character.
			sendToField.setThreshold(1);
			sendToField.setAdapter(new ArrayAdapter<String>(
					getApplicationContext(), R.layout.email_row, emailList));
			
			headerTitle.setText("Send Email");
			doneLayout.setOnClickListener(new SendEmailDoneClickListener(this));
			App.setCurrentActivity(currentActivity);
			CommonUtils.overrideFonts(App.getAppContext(),mainLayout);
			
		} catch (Exception ex) {
			Logger.logError("SendEmailActivity", "onCreate()", source, ex);
		}
	}

	protected void onResume() {
		super.onResume();
		// Closes this screen whenever it comes to the foreground while SplashActivity reports the
		// application as no longer alive.
		if (SplashActivity.isApplicationAlive() == false) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.listAdapter = new EntryListAdapter(this,
				SplashActivity
						.getUtilitySliderItems(""));
	}


}
