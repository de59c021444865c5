/*
 * Builds the login screen's state when run. It looks up the views under the root layout, stores
 * them on the LoginActivity, prepares the error icon and optional logo, and attaches the click,
 * toggle and text-change handlers. Remembered credentials are read from settingsHolder into
 * LoginActivity's static stored fields and, when flagged, copied into both login forms. It must
 * run after the activity's content view is set, because every lookup assumes the views exist.
 */
package com.jalvilin;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

import java.io.File;

/**
 * Binds the {@link LoginActivity} views, wires the forgot-password, login-type animation,
 * remember-me and submit handlers, and fills in remembered credentials.
 */
final class LoginViewSetupRunnable implements Runnable {

    final LoginActivity loginActivity;

    LoginViewSetupRunnable(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void run() {
        try {
            // Nearly all lookups go through this root, except login_type_text and the toggle,
            // which are looked up on the activity itself.
            LinearLayout linearLayout = (LinearLayout) loginActivity.findViewById(R.id.rl);
            // The submit handlers pass this icon to setError, which needs the drawable's bounds
            // already set, as done a few steps below.
            loginActivity.errorIcon = loginActivity.getResources().getDrawable(R.drawable.error_icon);
            LoginActivity.loginButton = (Button) linearLayout.findViewById(R.id.login);
            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.image1);
            // The logo is replaced only when the flag is set and the file exists in logoDirectory.
            // Otherwise the layout's own image stays.
            if (LoginActivity.hasLogoImage) {
                File imgFileLocal = new File(loginActivity.logoDirectory + "/" + LoginActivity.logoFileName);
                if (imgFileLocal.exists()) {
                    Uri imageuriLocal = Uri.fromFile(imgFileLocal);
                    imageView.setImageURI(imageuriLocal);
                }
            }
            int h = loginActivity.errorIcon.getIntrinsicHeight();
            int w = loginActivity.errorIcon.getIntrinsicWidth();
            // Bounds start at the origin and use the intrinsic size, e.g. a 24 by 24 icon gets
            // Rect(0, 0, 24, 24).
            loginActivity.errorIcon.setBounds(new Rect(0, 0, h, w));

            loginActivity.loginUsingEmailLayout = (LinearLayout) linearLayout.findViewById(R.id.login_using_email_layout);
            loginActivity.loginUsingAccountIdLayout = (LinearLayout) linearLayout.findViewById(R.id.login_using_account_id_layout);
            loginActivity.forgotPassLayout = (LinearLayout) linearLayout.findViewById(R.id.forgot_pass_layout);
            loginActivity.loginDetailsLayout = (LinearLayout) linearLayout.findViewById(R.id.login_details_layout);
            loginActivity.loginTypeLayout = (LinearLayout) linearLayout.findViewById(R.id.login_type_layout);
            loginActivity.loginTypeText = (TextView) loginActivity.findViewById(R.id.login_type_text);

            loginActivity.accountUserNameInput = (EditText) linearLayout.findViewById(R.id.account_id_using_name);
            loginActivity.accountPasswordInput = (EditText) linearLayout.findViewById(R.id.account_id_using_pass);
            loginActivity.emailAccountIdInput = (EditText) linearLayout.findViewById(R.id.using_email_accid);
            loginActivity.emailUserNameInput = (EditText) linearLayout.findViewById(R.id.using_email_name);
            loginActivity.emailPasswordInput = (EditText) linearLayout.findViewById(R.id.using_email_pass);
            loginActivity.accountIdInput = (EditText) linearLayout.findViewById(R.id.accid);
            loginActivity.accountTypeIdLayout = (LinearLayout) linearLayout.findViewById(R.id.account_type_id_layout);
            loginActivity.orLayout = (LinearLayout) linearLayout.findViewById(R.id.or_layout);
            loginActivity.signUpLayout = (LinearLayout) linearLayout.findViewById(R.id.sign_up_layout);

            loginActivity.orLayout.setVisibility(View.GONE);

            // These handlers receive this runnable, not the activity, and reach the activity
            // through its loginActivity field.
            loginActivity.forgotPassLayout.setOnClickListener(new ForgotPasswordLinkListener(this));

            loginActivity.loginTypeLayout.setOnClickListener(new LoginDetailsAnimationListener(this));
            loginActivity.passwordInput = (EditText) linearLayout.findViewById(R.id.pass);
            loginActivity.accountUserNameInput.setSingleLine();
            loginActivity.emailUserNameInput.setSingleLine();

            Logger.logDebug("LoginActivity", "showUI()", "logintest", "before on checked change");

            loginActivity.rememberMeToggle = (ToggleButton) loginActivity.findViewById(R.id.on_off_toggleButton1);
            loginActivity.rememberMeToggle.setOnCheckedChangeListener(new AutoLoginToggleListener(this));

            // Seeds the string flag from the toggle's initial state, since the listener fires only
            // on later changes. The boolean rememberMe is not set here.
            if (loginActivity.rememberMeToggle.isChecked()) {
                LoginActivity.rememberMeValue = "true";
            } else if (!loginActivity.rememberMeToggle.isChecked()) {
                LoginActivity.rememberMeValue = "false";
            }

            // Only the first matching row is read, by column positions 0 to 6, so the query's
            // column order must stay fixed.
            Cursor c = AppParameters.settingsHolder.getRememberedLogin("true");
            if (c.getCount() != 0) {
                c.moveToFirst();

                // A read failure is logged and finally still closes the cursor. Fields read before
                // the failure keep their new values.
                try {
                    LoginActivity.storedUserName = c.getString(0);
                    LoginActivity.storedPassword = c.getString(1);
                    LoginActivity.storedAccountId = c.getString(2);
                    LoginActivity.storedColumnFour = c.getString(3);
                    LoginActivity.storedColumnFive = c.getString(4);
                    LoginActivity.storedRememberMe = c.getString(5);
                    LoginActivity.storedColumnSeven = c.getString(6);
                } catch (Exception e) {
                    Logger.logError("LoginActivity", "showUI()", "logintest", e);
                } finally {
                    if (c != null && !c.isClosed()) {
                        c.deactivate();
                        c.close();
                    }
                }
                // Both forms receive the same stored username and password, so either login mode
                // starts filled in.
                if (LoginActivity.storedRememberMe.equalsIgnoreCase("true")) {

                    loginActivity.accountUserNameInput.setText(LoginActivity.storedUserName);
                    loginActivity.accountPasswordInput.setText(LoginActivity.storedPassword);
                    loginActivity.emailUserNameInput.setText(LoginActivity.storedUserName);
                    loginActivity.emailPasswordInput.setText(LoginActivity.storedPassword);
                    loginActivity.accountIdInput.setText(LoginActivity.storedAccountId);
                    LoginActivity.loginButton.setBackgroundColor(Color.parseColor("#4282ef"));
                    LoginActivity.loginButton.setEnabled(true);
                    // Inverting the toggle fires AutoLoginToggleListener, and the next statement
                    // then forces it on regardless.
                    loginActivity.rememberMeToggle.setChecked(!loginActivity.rememberMeToggle.isChecked());
                }
                // Any remembered row turns remember-me on. If the toggle was not already on, this
                // fires the listener and sets both flags to true.
                loginActivity.rememberMeToggle.setChecked(true);
                loginActivity.emailAccountIdInput.setText(LoginActivity.storedAccountId);

            }
            // Text watchers are added after the remembered text is filled in, so that setText does
            // not reach the activity's watcher callbacks.
            loginActivity.accountIdInput.addTextChangedListener(loginActivity);
            loginActivity.accountUserNameInput.addTextChangedListener(loginActivity);
            loginActivity.accountPasswordInput.addTextChangedListener(loginActivity);
            loginActivity.emailUserNameInput.addTextChangedListener(loginActivity);
            loginActivity.emailPasswordInput.addTextChangedListener(loginActivity);

            // A view holds a single OnClickListener, so this replaces any click listener set on
            // the button before.
            LoginActivity.loginButton.setOnClickListener(new LoginSubmitClickListener(this));

            // Fonts are applied to the whole root layout once every view has been configured.
            CommonUtils.overrideFonts(App.getAppContext(), linearLayout);

        } catch (Exception e) {
            // Any failure skips the rest of setup, leaving later views unbound and their handlers
            // unattached.
            Logger.logError("LoginActivity", "showUI()", "logintest", e);
        }
    }
}
