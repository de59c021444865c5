package com.jalvilin.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.util.List;

/**
 * Fast capture for the current job: pictures are cut from the camera preview, one per tap of
 * capture, or one after another while shooting is on. Each picture is written by SaveImageTask
 * to the Images folder, stored as an IMAGES row named "Image" and added to the gallery.
 */
@SuppressWarnings("deprecation")
public class ContShooting extends Activity
{
	static String logTag = "ContShooting";
	static String logCategory = "camera";

	CameraPreview cameraPreview;
	FocusView focusView;
	OrientationListener orientationListener;
	/**
	 * 0 idle, 1 shooting.
	 */
	int shootingState = 0;
	/**
	 * Device orientation in degrees: 0, 90, 180 or 270.
	 */
	int orientation = 0;

	Button captureButton;
	Button toggleButton;
	Button actionButton;
	SeekBar exposureSeek;
	SeekBar focusSeek;
	ProgressDialog savingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try{
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData(logTag, "onCreate");
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.cont_shooting);

			cameraPreview = new CameraPreview(this);
			focusView = new FocusView(cameraPreview, this);
			FrameLayout previewLayout = (FrameLayout) findViewById(R.id.camera_preview_layout);
			previewLayout.addView(cameraPreview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			previewLayout.addView(focusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			captureButton = (Button) findViewById(R.id.capture_btn);
			toggleButton = (Button) findViewById(R.id.shooting_toggle_btn);
			actionButton = (Button) findViewById(R.id.shooting_settings_btn);
			exposureSeek = (SeekBar) findViewById(R.id.exposure_seek);
			focusSeek = (SeekBar) findViewById(R.id.focus_seek);

			captureButton.setOnClickListener(new CaptureClickListener(this));
			toggleButton.setOnClickListener(new ToggleClickListener(this));
			actionButton.setOnClickListener(new ActionClickListener(this));
			exposureSeek.setOnSeekBarChangeListener(new ExposureSeekListener(this));
			focusSeek.setOnSeekBarChangeListener(new FocusSeekListener(this));
			toggleButton.setText("Start");

			orientationListener = new OrientationListener(this, this);
		}catch(Exception e){
			Logger.logError(logTag, "onCreate()", logCategory, e);
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		try{
			super.onResume();
			App.setCurrentActivity(this);
			if(orientationListener.canDetectOrientation()){
				orientationListener.enable();
			}
		}catch(Exception e){
			Logger.logError(logTag, "onResume()", logCategory, e);
		}
	}

	@Override
	protected void onPause()
	{
		try{
			super.onPause();
			orientationListener.disable();
			if(shootingState!=0){
				stopShooting();
			}
		}catch(Exception e){
			Logger.logError(logTag, "onPause()", logCategory, e);
		}
	}

	/**
	 * Called once the preview runs: the seek bars get the camera's exposure range and its
	 * number of focus modes.
	 */
	final void onCameraReady()
	{
		try{
			Camera.Parameters parameters = cameraPreview.camera.getParameters();
			int minExposure = parameters.getMinExposureCompensation();
			exposureSeek.setMax(parameters.getMaxExposureCompensation()-minExposure);
			exposureSeek.setProgress(parameters.getExposureCompensation()-minExposure);
			List<String> focusModes = parameters.getSupportedFocusModes();
			if(focusModes!=null && focusModes.size()>1){
				focusSeek.setMax(focusModes.size()-1);
				focusSeek.setProgress(Math.max(0, focusModes.indexOf(parameters.getFocusMode())));
			}else{
				focusSeek.setEnabled(false);
			}
		}catch(Exception e){
			Logger.logError(logTag, "onCameraReady()", logCategory, e);
		}
	}

	/**
	 * Without a camera the screen can do nothing: the dialog's button closes it.
	 */
	final void showCameraError()
	{
		try{
			new AlertDialog.Builder(this).setTitle("Camera").setMessage("The camera is not available.")
					.setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new FinishDialogListener(this)).show();
		}catch(Exception e){
			Logger.logError(logTag, "showCameraError()", logCategory, e);
			finish();
		}
	}

	/**
	 * Arms one capture: the frame after the next focus is kept.
	 */
	final void prepareCapture()
	{
		try{
			cameraPreview.capturePending = true;
		}catch(Exception e){
			Logger.logError(logTag, "prepareCapture()", logCategory, e);
		}
	}

	final void startShooting()
	{
		try{
			shootingState = 1;
			toggleButton.setText("Stop");
			captureButton.setEnabled(false);
			focusView.clearFocusMarker();
			if(isFastShooting()){
				cameraPreview.frameRequested = true;
			}else{
				cameraPreview.autoFocus();
			}
		}catch(Exception e){
			Logger.logError(logTag, "startShooting()", logCategory, e);
		}
	}

	/**
	 * A picture still being written keeps a "saving" dialog up that the back key cannot close.
	 */
	final void stopShooting()
	{
		try{
			shootingState = 0;
			cameraPreview.frameRequested = false;
			toggleButton.setText("Start");
			captureButton.setEnabled(true);
			if(cameraPreview.saving){
				savingDialog = new ProgressDialog(this);
				savingDialog.setMessage(getResources().getString(R.string.please_wait_dots));
				savingDialog.setCancelable(false);
				savingDialog.setOnKeyListener(new BackKeyListener(this));
				savingDialog.show();
			}
		}catch(Exception e){
			Logger.logError(logTag, "stopShooting()", logCategory, e);
		}
	}

	final boolean isShooting()
	{
		return shootingState!=0;
	}

	/**
	 * Fast shooting (a ContShootingPreference setting) takes the pictures without focusing
	 * between them.
	 */
	final boolean isFastShooting()
	{
		try{
			return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(ContShootingPreference.FAST_SHOOTING_KEY, false);
		}catch(Exception e){
			Logger.logError(logTag, "isFastShooting()", logCategory, e);
			return false;
		}
	}

	/**
	 * A touch on the preview removes the previous focus marker before a new focus starts.
	 */
	final void onPreviewTouch()
	{
		try{
			focusView.clearFocusMarker();
		}catch(Exception e){
			Logger.logError(logTag, "onPreviewTouch()", logCategory, e);
		}
	}

	final void onFocused()
	{
		try{
			if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(ContShootingPreference.FOCUS_MARKER_KEY, true)){
				focusView.drawFocus();
			}
		}catch(Exception e){
			Logger.logError(logTag, "onFocused()", logCategory, e);
		}
	}

	final void onActionClick()
	{
		try{
			if(shootingState!=0){
				stopShooting();
			}
			startActivity(new Intent(this, ContShootingPreference.class));
		}catch(Exception e){
			Logger.logError(logTag, "onActionClick()", logCategory, e);
		}
	}

	final void onImageSaved()
	{
		try{
			if(savingDialog!=null && savingDialog.isShowing()){
				savingDialog.dismiss();
			}
		}catch(Exception e){
			Logger.logError(logTag, "onImageSaved()", logCategory, e);
		}
	}

	final int getOrientationDegrees()
	{
		return orientation;
	}

	/**
	 * Adds a saved picture to the gallery.
	 */
	final void insertImage(ContentValues values)
	{
		try{
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}catch(Exception e){
			Logger.logError(logTag, "insertImage()", logCategory, e);
		}
	}

	/**
	 * The screen stays in portrait; the controls turn with the device so their text stays upright.
	 */
	static void applyOrientation(ContShooting shooting, int orientation)
	{
		try{
			View[] controls = {shooting.captureButton, shooting.toggleButton, shooting.actionButton};
			for(View control : controls){
				control.setRotation(-orientation);
			}
		}catch(Exception e){
			Logger.logError(logTag, "applyOrientation()", logCategory, e);
		}
	}
}
