/*
 * Shows a list of messages and sends new ones. loadMessages posts MessageLoadRunnable to the main
 * looper, which can reach the list through the static fields set in onCreate; onCreate calls it
 * once after the controller is fetched. The send button stamps the current time and hands the
 * input field and stamp to SendMessageListener, while sendMessage wraps text in a "SendMessage"
 * MessageProcess and runs it on a MessageSendThread.
 */
package com.synedor.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;
import com.prisavia.R;
import com.synedor.adapter.MessageListAdapter;
import com.synedor.common.CommonUtils;
import com.synedor.data.MessageController;
import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageActivity extends Activity {

	/**
	 * Static so MessageLoadRunnable and other classes can reach the adapter, list and controller
	 * without an instance.
	 */
	static MessageListAdapter messageAdapter;
	static ListView messageList;	
	static MessageController messageRepository;
	public static Activity activeActivity;
	public static Handler uiHandler;

	/**
	 * Posts a reload of the message list to the main thread.
	 */
	public static void loadMessages() {
		try {
			if (uiHandler == null)
				uiHandler = new Handler(Looper.getMainLooper());
			// Posting to the main looper lets any thread call this; the runnable then runs on the
			// UI thread.
			uiHandler.post(new MessageLoadRunnable());

		} catch (Exception e) {
			Logger.logError("MessageActivity", "getMessageData", "MessageActivity", e);
		}
	}    		

	/**
	 * Sends the given message on a background thread.
	 * @param messageText message to send
	 */
	public final void sendMessage(String messageText) {
		try {
			MessageProcess messageProcess = new MessageProcess("SendMessage", messageText);
			// The work runs on a new thread, so this returns at once and exceptions thrown inside
			// that thread are not caught here.
			new MessageSendThread(this, messageProcess).start();
			
		} catch (Exception e) {
			Logger.logError("MessageActivity", "performSendMessage", "MessageActivity", e);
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
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("MessageActivity", "Oncreate");
			setContentView(R.layout.message_layout);
			activeActivity = this;
			App.setCurrentActivity(this);

			LinearLayout rootLayout = (LinearLayout) findViewById(R.id.message_layout);
			messageList = (ListView) findViewById(R.id.message_listview);
			Button sendButton = (Button) findViewById(R.id.message_send_button);
			final EditText messageEditText = (EditText) findViewById(R.id.message_input_edit_text);

			// The timestamp is taken on each click, so every send gets the time it was made.
			final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			//Binding event to the several controls
			backLayout.setOnClickListener(new MessageCloseListener(this));
			// A SendMessageListener is built on each click with a fresh timestamp and invoked
			// directly.
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String todayAsString = timestampFormat.format(new Date());
					new SendMessageListener(MessageActivity.this, messageEditText, todayAsString).onClick(v);
				}
			});

			// loadMessages runs after the list view and controller are assigned.
			messageRepository = MessageController.getInstance(this);
			loadMessages();
	    	CommonUtils.overrideFonts(App.getAppContext(), rootLayout); 

		} catch (Exception e) {
			Logger.logError("MessageActivity", "onCreate", "MessageActivity", e);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			// Cleared after destroy so other code can tell no message screen is open; the other
			// static fields keep their last values.
			activeActivity = null;
		} catch (Exception e) {
			Logger.logError("MessageActivity", "onDestroy", "MessageActivity", e);
		}
	}

}
