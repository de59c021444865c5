/*
 * Shows a screen for sending a short message, typed by the user or picked from the predefined
 * replies in MessageProcess.customMessages, which appear as radio buttons. sendMessage hands the
 * trimmed text to a new MessageProcess and starts a MessageSenderThread with it through start().
 * It then clears the field, confirms with a toast and restarts the screen. The radio group, the
 * reply field's keyboard action and the done layout are routed to MessageRadioCheckListener,
 * MessageEditorActionListener and MessageSendClickListener.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class SendMessageActivity extends Activity {

	/**
	 * Static handle to the newest instance, set in onCreate and also handed to
	 * App.setCurrentActivity.
	 */
	public static Activity currentActivity = null;
	static String logTag = "msgtest";
	private static String screenName = "SendMessageActivity";
	String message = "";
	static String lastReply = "";
	Button replyButton;
	/**
	 * Set to the application context in onCreate and used for the toasts in sendMessage.
	 */
	Context context;
	EditText replyField;
	RadioGroup replyList;
	ArrayList replies = new ArrayList();
	TextView headerTitle;
    LinearLayout backLayout,doneLayout;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			setContentView(R.layout.sendmsg);
			currentActivity = this;
			context = getApplicationContext();
			headerTitle = (TextView) findViewById(R.id.header_title);
			
			ImageView img = (ImageView) findViewById(R.id.sbackk);
			img.setOnClickListener(new BackPressClickListener(this));
			backLayout = (LinearLayout)findViewById(R.id.back_img_layout);
			doneLayout = (LinearLayout)findViewById(R.id.done_job_layout);
			backLayout.setOnClickListener(new MessageCloseClickListener(this));
			headerTitle.setText(App.getAppContext().getResources()
					.getString(R.string.send_message));
			// Keeps the soft keyboard hidden when the screen opens, even though the reply field is
			// on it.
			getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			replyList = (RadioGroup) findViewById(R.id.ReplyList);
			replyList.invalidate();
			replyList.refreshDrawableState();

			RadioButton btn;
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);

			// One radio button per predefined reply
			if (MessageProcess.customMessages.isEmpty() == false) {

				// Each button is inserted at index 0, so the messages appear in reverse order and
				// the last custom message ends up on top. A failure on one message is logged and
				// the loop goes on with the next.
				for (int i = 0; i < MessageProcess.customMessages.size(); i++) {
					try {
						btn = new RadioButton(this);
						btn.setText((String) MessageProcess.customMessages
								.elementAt(i));
						btn.setTextColor(Color.BLACK);
						replyList.addView(btn, 0, params);
					} catch (Exception e) {
						Logger.logError(screenName, "onCreate()", logTag, e);
					}
				}
			}

			replyField = (EditText) findViewById(R.id.replyField);
			replyField.setSingleLine();
			replyField
					.setOnEditorActionListener(new MessageEditorActionListener(this));
			replyList.setOnCheckedChangeListener(new MessageRadioCheckListener(this));
			replyButton = (Button) findViewById(R.id.reply_button);
			// setWidth takes pixels, not density-independent units.
			replyButton.setWidth(100);
			doneLayout.setOnClickListener(new MessageSendClickListener(this));
			App.setCurrentActivity(currentActivity);
		}

		catch (Exception e) {
			Logger.logError(screenName, "onCreate(), main", logTag, e);
		}
	}

	/**
	 * Closes this screen whenever it comes to the foreground while SplashActivity reports the
	 * application as no longer alive.
	 */
	protected void onResume() {
		super.onResume();
		if (SplashActivity.isApplicationAlive() == false) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goBack(View v) {
		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError(screenName, "go_back()", logTag, e);
		}
	}

	/**
	 * An empty or whitespace-only field shows the enter-message toast and sends nothing.
	 */
	public final void sendMessage()
	{
		try 
		{
			message = replyField.getText().toString();
			if(message.trim().equals("") && replyField.getText().toString().trim().equals(""))
			{
				Toast.makeText(context,getResources().getString(R.string.enter_msg_txt),Toast.LENGTH_LONG).show();
			}
			else
			{
				try {
					// Re-reads the field; the message sent is the trimmed field text.
					if(!replyField.getText().toString().trim().equals(""))
					{
						message = replyField.getText().toString().trim();
					}
					
					try {
						// A failure building the process or starting the thread is only logged;
						// the field is still cleared and the sent toast still shown below.
						MessageProcess messageProcess = new MessageProcess("SendMessage", message);
						new MessageSenderThread(this, messageProcess).start();
					} catch (Exception e) {
						Logger.logError(screenName, "performSendMessage", logTag, e);
					}
					
					replyField.setText("");
					// The toast appears as soon as the thread has been started, without waiting
					// for it.
					Toast.makeText(context, getResources().getString(R.string.msg_sent),Toast.LENGTH_LONG).show();
					
					// Reload the screen without animation
					try
					{
						// Reuses the intent that opened this screen, so the new instance gets the
						// same extras and rebuilds its radio buttons from customMessages.
						Intent intent = getIntent();
						overridePendingTransition(0, 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						overridePendingTransition(0, 0);
						startActivity(intent);
					}
					catch(Exception ex)
					{
						Logger.logError(screenName, "reload", logTag, ex);
					}
					
				} catch (Exception e) {
					Logger.logError(screenName, "onCreate(), onClick", logTag, e);
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	}
