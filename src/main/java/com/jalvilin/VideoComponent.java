/*
 * Hub screen for video capture tied to the current job: it opens the recorder at once, offers
 * buttons for the player, the recorder and syncing, and shows the user's name, organization and
 * avatar. onResume queries the job's videos to show their count on the player button, and onPause
 * closes that cursor, so the two must stay paired. Uploading runs on a separate
 * VideoBackgroundSyncThread started from uploadVideo2. The activity publishes itself through the
 * static activity1 field and App.setCurrentActivity.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;
import com.menu.MenuHelper;
import com.synedor.adapters.EntryListAdapter;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class VideoComponent extends Activity {

	public static Activity activity1;

	TextView headerTitle;
	ListView listView;

	/**
	 * Opened in onResume and closed in onPause; it is only read for its count.
	 */
	Cursor cursor;
	
	ImageView sliderImg;
	LinearLayout sliderImgLayout;
	static String logTag = "VideoComponent";
	static String appName = "videotest";

	ArrayList items = new ArrayList();
	
	EntryListAdapter adapter;
	
	private Button playerButton;
	private Button recorderButton;
	private Button synchronizeButton;
	
	MenuHelper sliderHelper;
	
	AdapterView.OnItemClickListener itemClickListener = new VideoComponentMenuClickListener(this);
	
	/**
	 * synchronized serializes callers on this instance only while a thread is created and started;
	 * the upload itself runs on that thread, so two calls can still run two uploads at once.
	 */
	final synchronized void uploadVideo2() {
		try {
			VideoBackgroundSyncThread btv = new VideoBackgroundSyncThread(this);
			btv.start();
		} catch (Exception e) {
			Logger.logError(logTag, "uploadVideo()", appName, e);
		}
	}
	
	public final void openRecorder() {
		try {
			// Failures to launch the recorder are only printed, leaving this hub screen open.
			startActivity(new Intent(VideoComponent.this, VideoRecorder.class));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * One-button notice whose OK runs a listener that takes this activity.
	 */
	public final void showDialog(String title, String message) {
		try {
			new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(getResources().getString(R.string.ok), new NoOpDialogListener(this))
					.show();

		} catch (Exception e) {
			Logger.logError(logTag, "exitApp()", appName, e);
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
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(VideoComponent.this.getApplicationContext(), "YOUR_MINT_API_KEY");
			setContentView(R.layout.video);
			// Stored before the listeners and the menu helper are built, so code reached from them
			// can use the static reference.
			activity1 = this;
			headerTitle = (TextView) findViewById(R.id.header_title);
			playerButton = (Button) findViewById(R.id.player);
			recorderButton = (Button) findViewById(R.id.recorder);
			synchronizeButton = (Button) findViewById(R.id.synchronize);

			headerTitle.setText("Video Capture");

			playerButton.setOnClickListener(new OpenVideoPlayerListener(VideoComponent.this));
			recorderButton.setOnClickListener(new VideoComponentRefreshListener(VideoComponent.this));
			synchronizeButton.setOnClickListener(new SyncAllVideosClickListener(VideoComponent.this));
			
			sliderImgLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			sliderImg = (ImageView) findViewById(R.id.slider_img);
			 
			sliderHelper = new MenuHelper(VideoComponent.this);
			sliderHelper.setup();
			listView = (ListView) findViewById(R.id.list);
			
			// This screen loads the "job" menu entries, unlike the "global" set used on the user
			// details screen.
			adapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("job"));
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			
			ImageView iconImg = (ImageView) findViewById(R.id.user_details_icon);
			TextView orgInfoText = (TextView) findViewById(R.id.org_info_txt);
			TextView userName = (TextView) findViewById(R.id.user_name_txt);
			
			// The inner try keeps a missing or unreadable avatar from aborting onCreate; element 3
			// of the login info is taken as a file path, and a null bitmap from decodeFile just
			// leaves the image empty.
			try {
				String path = AppParameters.settingsHolder.getLoginInfo()[3];
				iconImg.setImageBitmap(BitmapFactory.decodeFile(path));
			} catch (Exception e) {
				e.printStackTrace();
			}
			userName.setText("Hi "+SplashActivity.getFirstName());
			orgInfoText.setText(SplashActivity.getOrgName()+" ("+SplashActivity.getAccountId()+")");
			
			sliderImgLayout.setOnClickListener(new VideoRecordClickListener(this));
			
			// The recorder opens as soon as this screen is created, so the user first sees
			// recording and returns here afterwards.
			openRecorder();
			
			App.setCurrentActivity(VideoComponent.this.activity1);
			
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", appName, e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The null and isClosed checks keep onPause from failing when onResume did not get as
			// far as opening a cursor.
			if (cursor != null && !cursor.isClosed()) {
				cursor.deactivate();
				cursor.close();
			}

		} catch (Exception e) {
			Logger.logError(logTag, "onPause()", appName, e);
		}
	}

	@Override
	protected void onResume() {

		try {
			super.onResume();
			// Queried on every resume, so a recording saved while the recorder was in front is
			// counted; three rows for the job label the button "Player(3)".
			cursor = AppParameters.settingsHolder.getVideosForJob(SplashActivity.getJobId());
			playerButton.setText("Player(" + cursor.getCount() + ")");
			try {
				// GC is only requested; the runtime may ignore it.
				System.gc();
				Runtime.getRuntime().gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Logger.logError(logTag, "onResume()", appName, e);
		}
	}
}
