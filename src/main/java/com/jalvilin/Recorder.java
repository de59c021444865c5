/*
 * Records microphone audio into a temporary 3GP file under the app's external files directory,
 * then either stores and publishes it or deletes it. startRecording creates the file and starts a
 * MediaRecorder. stopRecording only opens a naming dialog, so the recorder keeps running until
 * saveRecording, cancelSaving, the back key or onDestroy stops and releases it. The shared flag
 * AppParameters.vibrateEnabled is set true while a recording runs and cleared on each path that
 * stops it. stopActiveRecorder relies on that flag to avoid a second stop.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Recorder extends Activity {
	
	private static String recorderTag = "Recorder";
	private static String logTag = "synedor";
	
	MediaRecorder mediaRecorder;
	private View startButton;
	private View stopButton;
	File outputFile = null;
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TextView title;
    LinearLayout img_back;
    /**
     * Static, so other classes can read it. It is true from onCreate until onDestroy.
     */
    public static boolean activity_ShowFlag = false;
    public static Activity activity_Activity = null;
    
    ArrayList items = new ArrayList();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
	        super.onCreate(savedInstanceState);
	        Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
	        Mint.addExtraData(recorderTag, "Oncreate");
	        setContentView(R.layout.record);
	        title = (TextView) findViewById(R.id.header_title);
	        RelativeLayout recorderLayout = (RelativeLayout) findViewById(R.id.recorder_layout);
	        startButton = (View)findViewById(R.id.start);
	        stopButton = (View)findViewById(R.id.stop);
	        // Clears the shared recording flag, so a stale true cannot make the back or destroy
	        // paths stop a recorder this instance never created.
	        AppParameters.vibrateEnabled = false;
	        title.setText("Recorder");
	        img_back = (LinearLayout) findViewById(R.id.back_img_layout);
	        Recorder.activity_Activity = this;
	        img_back.setOnClickListener(new RecorderCloseListener(this));    
	        
	        activity_ShowFlag = true;
	        App.setCurrentActivity(Recorder.activity_Activity);
	        CommonUtils.overrideFonts(App.getAppContext(),(View)recorderLayout);
	        
		} catch(Exception e) {
			// Any setup failure closes the screen instead of leaving views half-bound.
			Logger.logError(recorderTag, "onCreate()", logTag, e);
			this.finish();
		}
	}
	
	/**
	 * Deletes the temporary file before stopping the recorder. If stop throws
	 * IllegalStateException, the error is logged and the screen closes.
	 */
	public final void cancelSaving() {
		try {
			outputFile.delete();
			startButton.setEnabled(true);
	    	stopButton.setEnabled(false);
	    	AppParameters.vibrateEnabled = false;
	    	mediaRecorder.stop();
	    	mediaRecorder.release();
		} catch(IllegalStateException e) {
			Logger.logError(recorderTag, "cancelSaving()", logTag, e);
			this.finish();
		} 
	}
	
	/**
	 * Stores the database row before stopping the recorder. The id is the current time in ms,
	 * followed by the path, the formatted time, "false", the parsed job id, 0, the chosen name and
	 * "". If getJobId is not numeric, parseInt throws. The generic handler then runs
	 * stopActiveRecorder, which still sees the flag true and stops the recorder.
	 */
	public final void saveRecording(String fileName) {
		try {
			AppParameters.settingsHolder.insertAudioData(String.valueOf(System.currentTimeMillis()), outputFile.getPath(), dateFormat.format(System.currentTimeMillis()), "false", Integer.parseInt(SplashActivity.getJobId()), 0, fileName, "");
			startButton.setEnabled(true);
	    	stopButton.setEnabled(false);
	    	AppParameters.vibrateEnabled = false;
	    	mediaRecorder.stop();
	    	mediaRecorder.release();
	    	/*****************Audio is adding to Device. Start*********************/
	    	// Force the new audio file to appear in the user's media library
			try {
				// Four values follow, which matches the initial capacity.
				ContentValues cv = new ContentValues(4);
				long current = System.currentTimeMillis();
				cv.put(MediaStore.Audio.Media.TITLE, "audio" + outputFile.getName());
				// The media store expects seconds here, so 1,234,567 ms becomes 1234.
				cv.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
				cv.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");		
				cv.put(MediaStore.Audio.Media.DATA, outputFile.getAbsolutePath());
				Uri newUri = this.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv);
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
			} catch(Exception ex) {
				Logger.logError(recorderTag, "addRecordingToMediaLibrary(), main", logTag, ex);
				this.finish();
			}
			/*****************Audio is adding to Device. End*********************/
			Toast.makeText(this, getResources().getString(R.string.recording_saved), Toast.LENGTH_LONG).show();
			if(PlayList.currentActivity != null) {
				PlayList.currentActivity.finish();
			}
			this.finish();
		} catch(IllegalStateException e) {
			Logger.logError(recorderTag, "stopRecording(), main", logTag, e);
		} catch(Exception e) {
			Logger.logError(recorderTag, "stopRecording(), main", logTag, e);
			stopActiveRecorder();
			this.finish();
		}
	}
	
	/**
	 * Acts only when the flag says a recording is running and a recorder exists. Clearing the flag
	 * first makes a second call do nothing. Catching the RuntimeException from stop lets release
	 * still run.
	 */
	private void stopActiveRecorder() {
		if(AppParameters.vibrateEnabled && mediaRecorder != null) {
			AppParameters.vibrateEnabled = false;
			try {
				mediaRecorder.stop();
			} catch(RuntimeException e) {
				Logger.logError(recorderTag, "stopActiveRecorder()", logTag, e);
			}
			mediaRecorder.release();
		}
	}
	
	/**
	 * The dialog title is always "Update Name", with "Audio" prefilled. titleText and message are
	 * also handed to the Save listener, and input and updateNameEt are the same view.
	 */
	public final void promptFileName(String titleText, String message)
	{
		try {
			EditText input = new EditText(this);
			final EditText updateNameEt = input;
			updateNameEt.setText("Audio");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Update Name")
			       .setMessage(message)
			       .setView(input)
			       .setPositiveButton("Save", new RenameRecordingListener(this, updateNameEt, titleText, message))
			       .setNegativeButton("Cancel", new RecorderConfirmListener(this));

			AlertDialog alert = builder.create();
			alert.show();
		} catch(Exception e) {
			Logger.logError(recorderTag, "promptFileNameAlert()", logTag, e);
			this.finish();
		}
	}
	
	/**
	 * Delegates to onBackPressed so the recorder gets the same stop-and-release handling.
	 */
	public void goBack(View v) {
		try {
			onBackPressed();
		} catch(Exception ex) {
			Logger.logError(recorderTag, "go_back()", logTag, ex);
		}
	}
	
	@Override
	public void onBackPressed() {
		 try {
			 // Stops a running recording before the default back action finishes the screen. The
			 // temporary file is left on disk.
			 if(AppParameters.vibrateEnabled) {
				 startButton.setEnabled(true);
				 stopButton.setEnabled(false);
				 AppParameters.vibrateEnabled = false;
				 mediaRecorder.stop();
				 mediaRecorder.release();
			 }
			 super.onBackPressed();
		 } catch(IllegalStateException e) {
			Logger.logError(recorderTag, "onBackPressed()", logTag, e);
			this.finish();
		 } catch(Exception ex) {
			Logger.logError(recorderTag, "onBackPressed()", logTag, ex);
			this.finish();
		 }
	}
	
	public void startRecording(View view) {
		try {
			// createTempFile picks a unique name, such as "sound" plus digits plus ".3gp". If it
			// fails, the method returns before any recorder exists and the flag stays false.
			File sampleDir = this.getExternalFilesDir(null);	    	
	        try {
	    		outputFile = File.createTempFile("sound", ".3gp", sampleDir);
	    		startButton.setEnabled(false);
		    	stopButton.setEnabled(true);
		    	// The flag is set before prepare. If prepare or start throws, the screen finishes,
		    	// and onDestroy finds the flag true and releases the recorder.
		    	AppParameters.vibrateEnabled = true;
	    	} catch(IOException e) {
	    		Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	    		Logger.logError(recorderTag, "startRecording()", logTag, e);
	    		Log.e("SoundRecordingActivity", "sdcard access error");
	    		return;
	    	}        	
	    	mediaRecorder = new MediaRecorder();
	    	// MediaRecorder needs source, format, encoder and output file set in this order before
	    	// prepare; another order throws IllegalStateException.
	    	mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	    	mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	    	mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	    	mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
	       	mediaRecorder.prepare();
	    	mediaRecorder.start();
	    	Toast.makeText(this, getResources().getString(R.string.recording_started), Toast.LENGTH_LONG).show();
		} catch(Exception e) {
    		Logger.logError(recorderTag, "startRecording(), main", logTag, e);
    		this.finish();
    	}
	}
	
	/**
	 * Does not stop the recorder; audio keeps being captured while the dialog is open.
	 */
	public void stopRecording(View view) {
		try {
			promptFileName(("Save File"), ("Enter name"));
    	} catch(Exception e) {
    		Logger.logError(recorderTag, "stopRecording()", logTag, e);
    		this.finish();
    	}
	}

	@Override
	protected void onDestroy() {
		try {
			// Cleared first, so the flag is false even if stopping the recorder fails.
			activity_ShowFlag = false;
			try {
				stopActiveRecorder();
			} catch(Exception e) {
				Logger.logError(recorderTag, "onDestroy()", logTag, e);
			}
			super.onDestroy();		
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	} 
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){    
		switch(keyCode) {
			// Consumes the Menu key so it has no effect on this screen.
			case KeyEvent.KEYCODE_MENU:
		          return true;
			default:
				return super.onKeyDown(keyCode, event);
		}      
    } 
	
}
