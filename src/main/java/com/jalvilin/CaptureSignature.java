package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;

/**
 * Signature of the current job: the customer signs on SignatureView and types the signer's name;
 * Save writes the drawing as a PNG, stores it in the SIGNATURE table and starts its upload.
 */
public class CaptureSignature extends Activity {

	static String logTag = "CaptureSignature";
	static String logCategory = "synedor";
	/**
	 * PNG written by SignatureView.saveSignatureImage; a new name for every opened screen.
	 */
	static String signatureFilePath;
	static CaptureSignature activity;

	Bitmap signatureBitmap;
	View canvasLayout;
	View signatureArea;
	SignatureView signatureView;
	View inputLayout;
	EditText nameField;
	Button saveButton;
	boolean signatureDrawn = false;
	boolean clearRequested = false;
	DatabaseHelper signatureDb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData(logTag, "onCreate");
			setContentView(R.layout.capture_signature);
			activity = this;
			signatureDb = AppParameters.settingsHolder;

			File imagePath;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				imagePath = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + App.getAppContext().getPackageName() + "/files" + "/Images");
			} else {
				imagePath = App.getAppContext().getCacheDir();
			}
			if (!imagePath.exists()) {
				imagePath.mkdirs();
			}
			signatureFilePath = new File(imagePath, "sign_" + SplashActivity.getJobId() + "_" + System.currentTimeMillis() + ".png").getAbsolutePath();

			canvasLayout = findViewById(R.id.signature_canvas_layout);
			signatureArea = findViewById(R.id.signature_area_layout);
			inputLayout = findViewById(R.id.signer_input_layout);
			nameField = (EditText) findViewById(R.id.signer_name_edit_text);
			saveButton = (Button) findViewById(R.id.signature_save_btn);
			Button clearButton = (Button) findViewById(R.id.signature_clear_btn);
			Button closeButton = (Button) findViewById(R.id.signature_close_btn);

			signatureView = new SignatureView(this, this);
			// The area is drawn into an RGB_565 bitmap, so it needs an opaque white background.
			signatureArea.setBackgroundColor(Color.WHITE);
			((LinearLayout) signatureArea).addView(signatureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Saving is enabled by the first touch on the drawing.
			saveButton.setEnabled(false);
			saveButton.setOnClickListener(new SaveSignatureClickListener(this));
			clearButton.setOnClickListener(new ClearSignatureClickListener(this));
			closeButton.setOnClickListener(new CloseClickListener(this));
			nameField.setOnEditorActionListener(new EditorDoneListener(this));
			nameField.addTextChangedListener(new EmptyTextWatcher(this));
			App.setCurrentActivity(this);
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", logCategory, e);
			finish();
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			App.setCurrentActivity(this);
		} catch (Exception e) {
			Logger.logError(logTag, "onResume()", logCategory, e);
		}
	}

	/**
	 * Hides the keyboard of the open signature screen.
	 */
	static void disableSoftKeyboard() {
		try {
			if (activity != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.nameField.getWindowToken(), 0);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "disableSoftKeyboard()", logCategory, e);
		}
	}

	/**
	 * Stores the saved PNG with the signer's name for the current job (replacing the job's
	 * earlier signature), flags it for upload and starts the upload.
	 */
	final void uploadSignature() {
		try {
			File file = new File(signatureFilePath);
			byte[] imageData = new byte[(int) file.length()];
			FileInputStream input = new FileInputStream(file);
			try {
				int read = 0;
				while (read < imageData.length) {
					int count = input.read(imageData, read, imageData.length - read);
					if (count < 0) {
						break;
					}
					read += count;
				}
			} finally {
				input.close();
			}
			int jobId = Integer.parseInt(SplashActivity.getJobId());
			String signerName = nameField.getText().toString();
			if (signatureDb.hasSignatureForJob(jobId)) {
				signatureDb.saveJobSignature(imageData, jobId, signerName, signatureFilePath);
			} else {
				signatureDb.insertSignatureData(signatureFilePath, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), signatureFilePath, "false", jobId, imageData, signerName);
			}
			signatureDb.requestAllSignaturesSync(SplashActivity.getJobId());
			new SyncWorkerThread().start();
		} catch (Exception e) {
			Logger.logError(logTag, "uploadSignature()", logCategory, e);
		}
	}

	final void showAlert(String title, String message) {
		try {
			View alertPopupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_popup, null);
			Button yesButton = (Button) alertPopupView.findViewById(R.id.yes_click);
			Button noButton = (Button) alertPopupView.findViewById(R.id.no_click);
			((TextView) alertPopupView.findViewById(R.id.title_txt)).setText(title);
			((TextView) alertPopupView.findViewById(R.id.message_txt)).setText(message);
			noButton.setVisibility(View.GONE);
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setView(alertPopupView);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.show();
			yesButton.setOnClickListener(new SignatureAlertDismissClickListener(this, dialog));
		} catch (Exception e) {
			Logger.logError(logTag, "showAlert()", logCategory, e);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			if (activity == this) {
				activity = null;
			}
		} catch (Exception e) {
			Logger.logError(logTag, "onDestroy()", logCategory, e);
		}
		super.onDestroy();
	}
}
