package com.jalvilin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

/**
 * Change-password screen: checks the three fields, then ChangePasswordTask sends the ChangePassword
 * request; the server's answer comes back through SplashActivity.showNewPassword.
 */
public class ChangePassword extends Activity {

	public static Activity activity;
	public static ChangePassword instance;
	public static ProgressDialog progressDialog;
	public static String TAG = "ChangePassword";
	public static String className = "ChangePassword";

	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.change_password);
			activity = this;
			instance = this;
			App.setCurrentActivity(this);
			LinearLayout layout = (LinearLayout) findViewById(R.id.change_password_layout);
			((TextView) findViewById(R.id.header_title)).setText(getResources().getString(R.string.change_password));
			oldPasswordInput = (EditText) findViewById(R.id.old_password_txt);
			newPasswordInput = (EditText) findViewById(R.id.new_password_txt);
			confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_txt);
			confirmPasswordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
			((Button) findViewById(R.id.change_password_btn)).setOnClickListener(new ChangePasswordClickListener(this));
			((LinearLayout) findViewById(R.id.back_img_layout)).setOnClickListener(new ActivityBackClickListener(this));
			CommonUtils.overrideFonts(App.getAppContext(), layout);
		} catch (Exception e) {
			Logger.logError(TAG, "onCreate()", className, e);
		}
	}

	/** Shows the server's answer; its button closes the screen. */
	public static void showAlert(String title, String message) {
		try {
			instance.runOnUiThread(new ErrorPopupRunnable(title, message));
		} catch (Exception e) {
			Logger.logError(TAG, "showAlert()", className, e);
		}
	}

	/** Checks old, new and confirmed password, then sends the change. */
	final void changePassword() {
		try {
			String oldPassword = oldPasswordInput.getText().toString();
			String newPassword = newPasswordInput.getText().toString();
			oldPasswordInput.setError(null);
			newPasswordInput.setError(null);
			confirmPasswordInput.setError(null);
			if (oldPassword.equals("")) {
				oldPasswordInput.setError(getResources().getString(R.string.paswd_can_not_be_left_blank));
				oldPasswordInput.requestFocus();
			} else if (newPassword.equals("")) {
				newPasswordInput.setError(getResources().getString(R.string.paswd_can_not_be_left_blank));
				newPasswordInput.requestFocus();
			} else if (newPassword.length() < 6) {
				newPasswordInput.setError(getResources().getString(R.string.paswd_validation));
				newPasswordInput.requestFocus();
			} else if (!confirmPasswordInput.getText().toString().equals(newPassword)) {
				confirmPasswordInput.setError(getResources().getString(R.string.pasword_match_validation));
				confirmPasswordInput.requestFocus();
			} else {
				new ChangePasswordTask(this, (byte) 0).execute();
			}
		} catch (Exception e) {
			Logger.logError(TAG, "changePassword()", className, e);
		}
	}

	/** Sends the ChangePassword event (runs in ChangePasswordTask's background). */
	final void logoutUser() {
		try {
			new MessageProcess("ChangePassword", oldPasswordInput.getText().toString(), newPasswordInput.getText().toString()).sendRequest(false);
		} catch (Exception e) {
			Logger.logError(TAG, "logoutUser()", className, e);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			finish();
		} catch (Exception e) {
			Logger.logError(TAG, "onBackPressed()", className, e);
		}
	}
}
