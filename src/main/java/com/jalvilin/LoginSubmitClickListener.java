/*
 * Submit handler that LoginViewSetupRunnable attaches to the login button. After disabling the
 * button, it checks that the active form's username and password are filled. Offline, it shows a
 * progress dialog and looks the credentials up in settingsHolder. On a match it stores the
 * transaction URL, loads settings, marks the login active, runs completeLogin and starts
 * MainActivity; otherwise it shows an error toast. Online, it copies the credentials into static
 * fields and AppParameters and executes a LoginTask to do the check.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.SettingsLoader;
import com.prisavia.R;

/**
 * Submit button wired by {@link LoginViewSetupRunnable}: without network the credentials are
 * checked against the stored logins, otherwise an async {@link LoginTask} is started.
 */
final class LoginSubmitClickListener implements View.OnClickListener {

    final LoginViewSetupRunnable viewSetup;

    LoginSubmitClickListener(LoginViewSetupRunnable setup) {
        this.viewSetup = setup;
    }

    @Override
    public void onClick(View view) {
        try {
            // Disabled first to stop double submits. Each failing path re-enables it, while the
            // success and online paths leave it off.
            LoginActivity.loginButton.setEnabled(false);
            if (LoginActivity.loginWithAccountId) {
                // In account-ID mode only username and password are required. The account ID may
                // be empty and is trimmed further down.
                if (viewSetup.loginActivity.accountUserNameInput.getText().toString().equals("")) {
                    LoginActivity.loginButton.setEnabled(true);
                    // The error text is the R.string.empty resource alone, with no field-name
                    // prefix as in LoginButtonClickListener.
                    viewSetup.loginActivity.accountUserNameInput.setError(viewSetup.loginActivity.getResources().getString(R.string.empty), viewSetup.loginActivity.errorIcon);
                    viewSetup.loginActivity.accountUserNameInput.setFocusable(true);
                    viewSetup.loginActivity.accountUserNameInput.requestFocus();
                } else if (viewSetup.loginActivity.accountPasswordInput.getText().toString().equals("")) {
                    LoginActivity.loginButton.setEnabled(true);
                    viewSetup.loginActivity.accountPasswordInput.setError(viewSetup.loginActivity.getResources().getString(R.string.empty), viewSetup.loginActivity.errorIcon);
                    viewSetup.loginActivity.accountPasswordInput.setFocusable(true);
                    viewSetup.loginActivity.accountPasswordInput.requestFocus();
                } else {
                    // Without network, the credentials are checked against locally stored logins
                    // instead of going through LoginTask.
                    if (!viewSetup.loginActivity.isNetworkAvailable()) {
                        // The dialog is held in a static field and dismissed at the end of this
                        // branch, whether or not a match was found.
                        LoginActivity.progressDialog = ProgressDialog.show(viewSetup.loginActivity, "", viewSetup.loginActivity.
                                getResources().
                                getString(R.string.please_wait_dots));
                        LoginActivity.userName = viewSetup.loginActivity.accountUserNameInput.getText().toString();
                        LoginActivity.password = viewSetup.loginActivity.accountPasswordInput.getText().toString();
                        // selectedAccountId takes SplashActivity.accountId here, not the "-1" used
                        // by LoginButtonClickListener.
                        LoginActivity.selectedAccountId = SplashActivity.accountId;
                        // Trimmed, so an account ID typed as " 42 " is used as "42" both for the
                        // lookup and as the session ID.
                        LoginActivity.accountId = viewSetup.loginActivity.accountIdInput.getText().toString().trim();
                        AppParameters.setSessionToken(LoginActivity.userName);
                        // Only the offline branches set the user ID, from
                        // SplashActivity.localeCode; the online branches below do not.
                        AppParameters.setUserId(SplashActivity.localeCode);
                        AppParameters.setAuthToken(LoginActivity.password);
                        AppParameters.setSessionId(LoginActivity.accountId);
                        // Any first row in the returned cursor counts as a match, and only its
                        // transaction_url column is read.
                        Cursor cursor = AppParameters.settingsHolder.queryLoginWithAccount(LoginActivity.userName, LoginActivity.password, LoginActivity.accountId);
                        boolean isExist = false;
                        if (cursor.moveToFirst()) {
                            isExist = true;
                            String qqs = cursor.getString(cursor.getColumnIndex("transaction_url"));
                            AppParameters.transactionUrl = qqs;
                        }

                        // Closed before branching on the result, so the cursor is released on both
                        // the match and the no-match path.
                        cursor.close();

                        if (isExist) {
                            // Settings are loaded before MainActivity is started. The remember-me
                            // value is saved as active and completeLogin runs before the activity
                            // switch.
                            SettingsLoader.setSettingsFromXml();
                            Intent intent = new Intent(viewSetup.loginActivity, MainActivity.class);
                            AppParameters.settingsHolder.updateLoginData2(LoginActivity.rememberMeValue, "active");
                            LoginActivity.completeLogin();
                            viewSetup.loginActivity.startActivity(intent);
                        } else {
                            // No stored match: the button is re-enabled and a toast reports an
                            // invalid username or password.
                            LoginActivity.loginButton.setEnabled(true);
                            Toast.makeText(viewSetup.loginActivity, viewSetup.loginActivity.getResources().getString(R.string.invalid_username_password), Toast.LENGTH_LONG).show();
                        }
                        LoginActivity.progressDialog.dismiss();
                    } else {
                        // Online path: the same fields as offline are copied, except the user ID.
                        // LoginTask performs the check asynchronously and the button stays
                        // disabled.
                        LoginActivity.userName = viewSetup.loginActivity.accountUserNameInput.getText().toString();
                        LoginActivity.password = viewSetup.loginActivity.accountPasswordInput.getText().toString();
                        LoginActivity.selectedAccountId = SplashActivity.accountId;
                        LoginActivity.accountId = viewSetup.loginActivity.accountIdInput.getText().toString().trim();
                        AppParameters.setSessionToken(LoginActivity.userName);
                        AppParameters.setAuthToken(LoginActivity.password);
                        AppParameters.setSessionId(LoginActivity.accountId);
                        new LoginTask(viewSetup.loginActivity, (byte) 0).execute(viewSetup.loginActivity);
                    }
                }
            } else {
                // E-mail mode repeats the username and password checks on the e-mail form's
                // fields.
                if (viewSetup.loginActivity.emailUserNameInput.getText().toString().equals("")) {
                    LoginActivity.loginButton.setEnabled(true);
                    viewSetup.loginActivity.emailUserNameInput.setError(viewSetup.loginActivity.getResources().getString(R.string.empty), viewSetup.loginActivity.errorIcon);
                    viewSetup.loginActivity.emailUserNameInput.setFocusable(true);
                    viewSetup.loginActivity.emailUserNameInput.requestFocus();
                } else if (viewSetup.loginActivity.emailPasswordInput.getText().toString().equals("")) {
                    LoginActivity.loginButton.setEnabled(true);
                    viewSetup.loginActivity.emailPasswordInput.setError(viewSetup.loginActivity.getResources().getString(R.string.empty), viewSetup.loginActivity.errorIcon);
                    viewSetup.loginActivity.emailPasswordInput.setFocusable(true);
                    viewSetup.loginActivity.emailPasswordInput.requestFocus();
                } else {
                    if (!viewSetup.loginActivity.isNetworkAvailable()) {

                        LoginActivity.progressDialog = ProgressDialog.show(viewSetup.loginActivity, "", viewSetup.loginActivity.
                                getResources().
                                getString(R.string.please_wait_dots));
                        LoginActivity.userName = viewSetup.loginActivity.emailUserNameInput.getText().toString();
                        LoginActivity.password = viewSetup.loginActivity.emailPasswordInput.getText().toString();
                        LoginActivity.selectedAccountId = SplashActivity.accountId;
                        // E-mail logins carry a blank account ID.
                        LoginActivity.accountId = "";
                        AppParameters.setSessionToken(LoginActivity.userName);
                        AppParameters.setUserId(SplashActivity.localeCode);
                        // No session ID is set in e-mail mode, so AppParameters keeps whatever
                        // session ID it already held.
                        AppParameters.setAuthToken(LoginActivity.password);

                        // Looked up by username and password only, with no account ID.
                        Cursor cursor = AppParameters.settingsHolder.queryLogin(LoginActivity.userName, LoginActivity.password);
                        boolean isExist = false;
                        if (cursor.moveToFirst()) {
                            isExist = true;
                            String qqs = cursor.getString(cursor.getColumnIndex("transaction_url"));
                            AppParameters.transactionUrl = qqs;
                        }

                        cursor.close();

                        if (isExist) {

                            SettingsLoader.setSettingsFromXml();

                            Intent intent = new Intent(viewSetup.loginActivity, MainActivity.class);
                            AppParameters.settingsHolder.updateLoginData2(LoginActivity.rememberMeValue, "active");
                            LoginActivity.completeLogin();
                            viewSetup.loginActivity.startActivity(intent);

                        } else {
                            LoginActivity.loginButton.setEnabled(true);

                            Toast.makeText(viewSetup.loginActivity, viewSetup.loginActivity.getResources().getString(R.string.invalid_username_password), Toast.LENGTH_LONG).show();
                        }
                        LoginActivity.progressDialog.dismiss();
                    } else {
                        // Online e-mail login copies the same values as the offline one, without
                        // the user ID, and likewise sets no session ID before LoginTask runs.
                        LoginActivity.userName = viewSetup.loginActivity.emailUserNameInput.getText().toString();
                        LoginActivity.password = viewSetup.loginActivity.emailPasswordInput.getText().toString();
                        LoginActivity.selectedAccountId = SplashActivity.accountId;
                        LoginActivity.accountId = "";
                        AppParameters.setSessionToken(LoginActivity.userName);
                        AppParameters.setAuthToken(LoginActivity.password);
                        new LoginTask(viewSetup.loginActivity, (byte) 0).execute(viewSetup.loginActivity);
                    }

                }
            }

        } catch (Exception e) {
            // Any exception from the steps above is only printed.
            e.printStackTrace();
        }
    }
}
