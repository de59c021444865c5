package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.jalvilin.worker.Logger;

import java.io.File;

/**
 * Video recorder for a web form, the twin of VideoRecorder: menu item 0 starts and 1 stops the
 * recording, after which the clip gets a name (VideoRenameFileClickListener) or is dropped
 * (VideoCancelClickListener). Nothing opens this screen yet.
 */
public class CaptureVideoFromJSInterface extends Activity {

	static Context context;
	static String logTag = "CaptureVideoFromJSInterface";
	static String className = "videotest";

	MediaRecorder recorder;
	double randomValue;
	String videoPath;
	File videoFile;
	boolean started = false;
	boolean stopped = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			context = this;
			MediaRecorder mediaRecorder = new MediaRecorder();
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
			setContentView(new VideoPreviewSurface(this, this, mediaRecorder));
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", className, e);
			finish();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		try {
			menu.clear();
			if (!started) {
				menu.add(0, 0, 0, "Start Recording");
			} else if (!stopped) {
				menu.add(1, 1, 0, "Stop Recording");
			}
		} catch (Exception e) {
			Logger.logError(logTag, "onPrepareOptionsMenu()", className, e);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			if (item.getItemId() == 0) {
				recorder.start();
				started = true;
			} else if (item.getItemId() == 1) {
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					// stop() throws when no valid data was recorded
				}
				recorder.release();
				recorder = null;
				stopped = true;
				showDialog("Save File", "Enter name");
			}
		} catch (Exception e) {
			Logger.logError(logTag, "onOptionsItemSelected()", className, e);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asks for the clip's name; VideoRenameFileClickListener reopens it for a blank or taken name.
	 */
	final void showDialog(String title, String message) {
		try {
			if (videoFile == null) {
				videoFile = new File(videoPath);
			}
			EditText input = new EditText(this);
			new AlertDialog.Builder(this).setTitle(title).setMessage(message).setView(input)
					.setPositiveButton("Save", new VideoRenameFileClickListener(this, input, title, message))
					.setNegativeButton("Cancel", new VideoCancelClickListener(this)).create().show();
		} catch (Exception e) {
			Logger.logError(logTag, "showDialog()", className, e);
		}
	}

	/**
	 * Drops the recorded clip and closes the screen.
	 */
	final void cancelRecording() {
		try {
			if (videoFile != null) {
				videoFile.delete();
			}
		} catch (Exception e) {
			Logger.logError(logTag, "cancelRecording()", className, e);
		}
		finish();
	}
}
