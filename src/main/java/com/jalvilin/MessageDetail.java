package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.splunk.mint.Mint;
import com.synedor.adapters.EntryListAdapter;

/**
 * Shows the inbox message chosen in InboxActivity (sender, date, time, priority, text), lets the
 * user delete it, and carries the side menu.
 */
public class MessageDetail extends Activity implements View.OnClickListener {
	public static Activity activity;
	public static MessageDetail instance;
	public static String logTag = "MessageDetail";
	public static String logSource = "synedor";

	ProgressDialog progressDialog;
	EntryListAdapter adapter;
	ListView listView;
	MenuHelper messagingHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(MessageDetail.this.getApplicationContext(), "YOUR_MINT_API_KEY");
			setContentView(R.layout.message_detail);

			MessageDetail.activity = this;
			MessageDetail.instance = this;

			((TextView) findViewById(R.id.header_title)).setText(getResources().getString(R.string.inbox));
			((TextView) findViewById(R.id.sender_txt)).setText(InboxActivity.selectedId);
			((TextView) findViewById(R.id.date_txt)).setText(InboxActivity.caption);
			((TextView) findViewById(R.id.time_txt)).setText(InboxActivity.filterText);
			((TextView) findViewById(R.id.priority_txt)).setText(InboxActivity.detail);
			((TextView) findViewById(R.id.message_txt)).setText(InboxActivity.selectedName);
			findViewById(R.id.delete_img).setOnClickListener(this);

			messagingHelper = new MenuHelper(MessageDetail.this);
			messagingHelper.setup();
			listView = (ListView) messagingHelper.findViewById(R.id.list);
			((TextView) messagingHelper.findViewById(R.id.user_name_txt)).setText("Hi " + SplashActivity.getFirstName());
			((TextView) messagingHelper.findViewById(R.id.org_info_txt)).setText(SplashActivity.getOrgName() + " (" + SplashActivity.getAccountId() + ")");
			findViewById(R.id.slider_img_layout).setOnClickListener(new MessagingClickListener(this));
			listView.setOnItemClickListener(new MessageMenuItemClickListener(this));

			App.setCurrentActivity(MessageDetail.activity);
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", logSource, e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Rebuilt on every start, because the shift and break items depend on the current state.
			adapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems(""));
			listView.setAdapter(adapter);
		} catch (Exception e) {
			Logger.logError(logTag, "onStart()", logSource, e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getLayoutInflater().setFactory(new IconMenuInflaterFactory(this));
		} catch (Exception e) {
			Logger.logError(logTag, "onCreateOptionsMenu()", logSource, e);
		}
		menu.add("Delete");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showDeleteDialog();
		return true;
	}

	/**
	 * The delete button.
	 */
	@Override
	public void onClick(View view) {
		showDeleteDialog();
	}

	/**
	 * Asks before deleting the message; yes deletes it and closes the screen.
	 */
	private void showDeleteDialog() {
		try {
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.app_name))
					.setMessage(getResources().getString(R.string.are_you_sure))
					.setPositiveButton(getResources().getString(R.string.yes), new DeleteMessageListener(this))
					.setNegativeButton(getResources().getString(R.string.no), new DeleteMessageCancelDialogListener(this))
					.show();
		} catch (Exception e) {
			Logger.logError(logTag, "showDeleteDialog()", logSource, e);
		}
	}

	/**
	 * Asks to log out; yes runs the logout.
	 */
	public final void showConfirmDialog(String title, String message) {
		try {
			new AlertDialog.Builder(this)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(getResources().getString(R.string.yes), new MessageLogoutConfirmListener(this))
					.setNegativeButton(getResources().getString(R.string.no), new MessageLogoutDismissDialogListener(this))
					.show();
		} catch (Exception e) {
			Logger.logError(logTag, "showConfirmDialog()", logSource, e);
		}
	}

	/**
	 * Restarts this screen with the same intent and no transition.
	 */
	public final void reload() {
		try {
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
		} catch (Exception e) {
			Logger.logError(logTag, "reload()", logSource, e);
		}
	}

	/**
	 * Called on touching the back button.
	 */
	public void goBack(View view) {
		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError(logTag, "goBack()", logSource, e);
		}
	}
}
