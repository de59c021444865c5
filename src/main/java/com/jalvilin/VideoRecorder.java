/*
 * Records a video through a MediaRecorder shown on a full-screen landscape preview surface, then
 * asks for a name and stores the video against the current job. The start and stop actions live in
 * the options menu, which onWindowFocusChanged opens on each focus change. onPrepareOptionsMenu
 * shows only the action that fits the started and stopped flags. Stopping releases the recorder
 * and opens the name dialog, whose Save and Cancel listeners call back into saveRecording or
 * discardRecording. The static recording flag is true from onCreate until onDestroy, and activity1
 * exposes the instance.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class VideoRecorder extends Activity {

	/**
	 * Static, so other classes can tell whether a recorder screen exists at the moment.
	 */
	public static boolean recording;

	public static Activity activity1;

	static String logTag = "VideoRecorder";
	static String appName = "videotest";

	TextView headerTitle;

	MediaRecorder recorder;

	String recordId;
	boolean active = false;

	File outputFile; // file to store the video
	/**
	 * fileSeq is assigned by the preview surface, and the output file name is built from it.
	 */
	double fileSeq;

	/**
	 * Together these drive the menu: neither set means not started, started only means recording,
	 * and both mean finished.
	 */
	boolean started = false;
	boolean stopped = false;
	/**
	 * Timestamp pattern stored with each saved video, at one-second resolution.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static void collectGarbage() {
		try {
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private RecorderPreviewSurface previewView;

	/**
	 * Deletes the output file and closes the screen; finish runs even if deletion throws.
	 */
	public final void discardRecording() {
		try {
			outputFile.delete();
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	public final void saveRecording(String videoName) {
		try {
			// Stores a new row with the current time in milliseconds as text for the first value,
			// recordId twice, the formatted time, sync status "false" so the player offers it for
			// upload, the job id as an int, 0, the user's name and an empty string.
			AppParameters.settingsHolder
					.insertOrUpdateVideoData(String.valueOf(System.currentTimeMillis()),
							recordId, dateFormat.format(System
									.currentTimeMillis()), recordId, "false",
							Integer.parseInt(SplashActivity.getJobId()), 0,
							videoName, "");

			// Any open player screen is closed once the row is saved, so its list, built before
			// this insert, is not shown again.
			if (VideoPlayer.activity1 != null) {
				VideoPlayer.activity1.finish();
			}

			finish();
		} catch (IllegalStateException e) {
			Logger.logError(logTag, "stopRecording(), main", appName, e);
			finish();
		}

		catch (Exception e) {
			Logger.logError(logTag, "stopRecording(), main", appName, e);
			finish();
		}

	}

	public final void showNameDialog(String title, String message) {
		try {
			// fileSeq is a double, so its string form keeps a decimal part: 12345.0 gives
			// "12345.0.mp4" in the app's external files folder.
			outputFile = new File(this.getExternalFilesDir(null)
					.getAbsolutePath() + "/" + fileSeq + ".mp4");

			// The text field starts as "Video", so saving without typing stores that name.
			EditText input = new EditText(VideoRecorder.activity1);
			input.setText("Video");

			AlertDialog alertDialog = new AlertDialog.Builder(
					VideoRecorder.activity1).setTitle("Update Name")
					.setMessage(message).setView(input)
					.setPositiveButton("Save", new VideoRecorderRenameListener(this, input, title, message))
					.setNegativeButton("Cancel", new StopRecordingListener(this))
					.create();
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	private MediaRecorder mediaRecorder;
	public void goBack(View view) {
		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError(logTag, "go_back()", appName, e);
			finish();
		}
	}

	/**
	 * Configuration order follows MediaRecorder's state rules: the video source before the output
	 * format, and the format before the encoder; any other order throws IllegalStateException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(VideoRecorder.this.getApplicationContext(),"YOUR_MINT_API_KEY");
			Mint.addExtraData("VideoRecorder", "onCreate");

			// The screen stays on while this activity is shown so it does not sleep during a
			// recording.
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			recording = true;
			activity1 = this;

			headerTitle = (TextView) findViewById(R.id.header_title);

			mediaRecorder = new MediaRecorder();
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
			mediaRecorder
					.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediaRecorder
					.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);

			// The preview surface receives this activity and the configured recorder.
			previewView = new RecorderPreviewSurface(this,VideoRecorder.this,mediaRecorder);

			// Landscape is requested before the surface becomes the content view.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(previewView);

			App.setCurrentActivity(VideoRecorder.activity1);
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", appName, e);
			// Any setup failure closes the screen rather than leave it with no working recorder.
			finish();
		}
	}


	@Override
	protected void onDestroy() {
		try {
			// Cleared before super.onDestroy so the static flag is false from that point on.
			recording = false;
			recorder = null;
			Log.e("videotest", "inside onDestroy of videoRecorder");

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			// Item 0 starts recording; started then switches the menu to offer only Stop.
			case 0: {
				mediaRecorder.start();
				started = true;
			}
				break;
			case 1: {
				try {
					mediaRecorder.stop();
				} catch (RuntimeException e) {
					// stop() throws when no valid data was recorded; ignored
				}
				// The recorder is released and dropped right after stopping, so it cannot be
				// started again on this screen.
				mediaRecorder.release();
				mediaRecorder = null;
				stopped = true;
				showNameDialog("Save File", "Enter name");
			}
				break;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			finish();
		}
		// The result of the superclass handler is returned, after the switch has already handled
		// items 0 and 1.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			// recorder is assigned by the preview surface; after a failed prepare it is null, so this
			// call throws and the catch skips the garbage collection that follows.
			recorder.release();
			collectGarbage();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		try {
			// The menu is rebuilt on each preparation: both groups start hidden and at most one is
			// shown, so after Stop neither item appears.
			menu.clear();
			menu.add(0, 0, 0, "Start Recording");
			menu.add(1, 1, 0, "Stop Recording");
			menu.setGroupVisible(0, false);
			menu.setGroupVisible(1, false);
			if (!started) {
				menu.setGroupVisible(0, true);
			} else if (started && !stopped) {
				menu.setGroupVisible(1, true);
			}

		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		return true;
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			collectGarbage();
			App.setCurrentActivity(VideoRecorder.activity1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			// Opening the options menu on each focus change shows the Start or Stop action without
			// a menu key press.
			openOptionsMenu();
			super.onWindowFocusChanged(hasFocus);
		} catch (Exception e) {
			Logger.logError(logTag, "onWindowFocusChanged()", appName, e);
		}

	}
}
