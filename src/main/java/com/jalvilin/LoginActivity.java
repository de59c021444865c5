package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobTracWorker;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

/**
 * Login screen: account-id or e-mail login, remembered login, sign-up, forgot password and the
 * resend-verification dialog. The login values are kept in its static fields.
 */
public class LoginActivity extends Activity implements TextWatcher {

	public static String tagName = "LoginActivity";
	public static String logCategory = "logintest";
	public static Activity currentActivity;
	public static Activity activityInstance;
	public static Context loginContext;
	public static Button loginButton;
	public static ProgressDialog progressDialog;
	public static ProgressDialog loadingDialog;
	/** Login values: user name, password and account id of the login under way. */
	public static String userName;
	public static String password;
	public static String accountId = "";
	public static String selectedAccountId;
	public static boolean loginWithAccountId = true;
	public static boolean rememberMe;
	public static String rememberMeValue = "false";
	/** Remembered LOGIN row: usr, pswd, accid, LST, imei, remember, orgid. */
	public static String storedUserName;
	public static String storedPassword;
	public static String storedAccountId;
	public static String storedColumnFour;
	public static String storedColumnFive;
	public static String storedRememberMe;
	public static String storedColumnSeven;
	public static boolean hasLogoImage;
	public static String logoFileName;
	/** Push registration values (LoginBackgroundTask, GCMIntentService). */
	public static String taskFirstArgument;
	public static String taskSecondArgument;
	public static String userEmail;

	Drawable errorIcon;
	String logoDirectory;
	LinearLayout loginUsingEmailLayout;
	LinearLayout loginUsingAccountIdLayout;
	LinearLayout forgotPassLayout;
	LinearLayout loginDetailsLayout;
	LinearLayout loginTypeLayout;
	LinearLayout accountTypeIdLayout;
	LinearLayout orLayout;
	LinearLayout signUpLayout;
	TextView loginTypeText;
	EditText accountUserNameInput;
	EditText accountPasswordInput;
	EditText emailAccountIdInput;
	EditText emailUserNameInput;
	EditText emailPasswordInput;
	EditText accountIdInput;
	EditText passwordInput;
	ToggleButton rememberMeToggle;
	Animation loginDetailsAnimation;
	AsyncTask runningTask;
	LoginBroadcastReceiver pushReceiver;
	JobTracWorker jobTracWorker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.login);
			currentActivity = this;
			App.setCurrentActivity(this);
			activityInstance = this;
			loginContext = getApplicationContext();
			loginDetailsAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
			loginDetailsAnimation.setAnimationListener(new LoginTypeAnimationListener(this));
			new LoginViewSetupRunnable(this).run();
			signUpLayout.setOnClickListener(new SignupClickListener(this));
			accountPasswordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
			pushReceiver = new LoginBroadcastReceiver(this);
			registerReceiver(pushReceiver, new IntentFilter("com.androidhive.pushnotifications.DISPLAY_MESSAGE"));
			showLoginType();
		} catch (Exception e) {
			Logger.logError(tagName, "onCreate()", logCategory, e);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			unregisterReceiver(pushReceiver);
		} catch (Exception e) {
			Logger.logError(tagName, "onDestroy()", logCategory, e);
		}
	}

	/** Shows the fields of the current login type (account id or e-mail). */
	final void showLoginType() {
		try {
			if (loginWithAccountId) {
				loginUsingAccountIdLayout.setVisibility(View.VISIBLE);
				loginUsingEmailLayout.setVisibility(View.GONE);
				loginTypeText.setText(getResources().getString(R.string.login_using_email));
			} else {
				loginUsingAccountIdLayout.setVisibility(View.GONE);
				loginUsingEmailLayout.setVisibility(View.VISIBLE);
				loginTypeText.setText(getResources().getString(R.string.login_using_account_id));
			}
			afterTextChanged(null);
		} catch (Exception e) {
			Logger.logError(tagName, "showLoginType()", logCategory, e);
		}
	}

	public final boolean isNetworkAvailable() {
		return CommonUtils.isNetworkAvailable();
	}

	/** Login refused: the message with Resend (verification e-mail) and OK. */
	public final void showErrorDialog(String title, String message) {
		try {
			new AlertDialog.Builder(this).setTitle(title).setMessage(message).setIcon(errorIcon)
					.setPositiveButton("Resend", new ResendClickListener(this))
					.setNegativeButton(getResources().getString(R.string.ok), new LoginDialogDismissListener(this)).show();
		} catch (Exception e) {
			Logger.logError(tagName, "showErrorDialog()", logCategory, e);
		}
	}

	/** Answer of the resend request: Result as title, Msg as text. */
	public final void showResult(String title, String message) {
		try {
			new AlertDialog.Builder(this).setTitle(title).setMessage(message)
					.setPositiveButton(getResources().getString(R.string.ok), new LoginResultDialogListener(this, title)).show();
		} catch (Exception e) {
			Logger.logError(tagName, "showResult()", logCategory, e);
		}
	}

	/** Session set-up shared by every successful login, just before MainActivity. */
	public static void completeLogin() {
		try {
			String culture = AppParameters.settingsHolder.getCulture();
			if (culture != null && !culture.trim().equals("")) {
				AppParameters.languageCode = culture.split("-")[0];
			} else {
				AppParameters.languageCode = AppParameters.languageCodeDefault;
			}
			SplashActivity.saveApplicationAlive(true);
			SplashActivity.scheduleCellSiteAlarm();
			SplashActivity.scheduleEventAlarm();
			// Registers the push id of this device for the user who logged in.
			if (AppParameters.gcmRegistrationId != null && currentActivity instanceof LoginActivity) {
				taskFirstArgument = userName;
				taskSecondArgument = userEmail;
				LoginActivity login = (LoginActivity) currentActivity;
				login.runningTask = new LoginBackgroundTask(login, AppParameters.gcmRegistrationId).execute();
			}
		} catch (Exception e) {
			Logger.logError(tagName, "completeLogin()", logCategory, e);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** The login button turns blue once user name and password of the current type are filled. */
	@Override
	public void afterTextChanged(Editable s) {
		try {
			boolean filled;
			if (loginWithAccountId) {
				filled = accountUserNameInput.getText().length() > 0 && accountPasswordInput.getText().length() > 0;
			} else {
				filled = emailUserNameInput.getText().length() > 0 && emailPasswordInput.getText().length() > 0;
			}
			loginButton.setBackgroundColor(Color.parseColor(filled ? "#4282ef" : "#a0a0a0"));
		} catch (Exception e) {
			Logger.logError(tagName, "afterTextChanged()", logCategory, e);
		}
	}
}
