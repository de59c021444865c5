/*
 * Handles the login button. The button is disabled first, then the mode flag picks which form to
 * check: account ID, username and password, or username and password alone. The first empty field
 * gets an error with the shared error icon and takes focus; when every field is filled but there
 * is no network, a toast is shown instead. In both failure cases the button is re-enabled. When
 * all checks pass, the credentials are copied into LoginActivity's static fields and
 * AppParameters, the remember-me value is saved as active, and a LoginTask is executed with the
 * activity.
 */
package com.jalvilin;

import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

/**
 * Login submit: validates the account-ID or e-mail fields depending on
 * {@link LoginActivity#loginWithAccountId} and starts {@link LoginTask} with the entered credentials.
 */
final class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;

    LoginButtonClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Disabled up front to block repeat taps. Every failing branch below turns it back on,
            // while the path that starts LoginTask leaves it disabled.
            LoginActivity.loginButton.setEnabled(false);
            if (LoginActivity.loginWithAccountId) {
                // Checks run in field order and stop at the first empty one, so only one error
                // shows per tap. A field holding only spaces is not equal to "" and passes.
                if (loginActivity.accountIdInput.getText().toString().equals("")) {
                    LoginActivity.loginButton.setEnabled(true);
                    // The message is the field name prefixed to the R.string.empty text, e.g.
                    // "Account ID " followed by that resource string.
                    loginActivity.accountIdInput.setError("Account ID " + loginActivity.getResources().getString(R.string.empty), loginActivity.errorIcon);
                    // The field is made focusable before requestFocus, since requestFocus does
                    // nothing on a non-focusable view.
                    loginActivity.accountIdInput.setFocusable(true);
                    loginActivity.accountIdInput.requestFocus();
                } else if (loginActivity.accountUserNameInput.getText().toString().equals("")) {
                    LoginActivity.loginButton.setEnabled(true);
                    loginActivity.accountUserNameInput.setError("Username " + loginActivity.getResources().getString(R.string.empty), loginActivity.errorIcon);
                    loginActivity.accountUserNameInput.setFocusable(true);
                    loginActivity.accountUserNameInput.requestFocus();
                } else if (loginActivity.accountPasswordInput.getText().toString().equals("")) {
                    LoginActivity.loginButton.setEnabled(true);
                    loginActivity.accountPasswordInput.setError("Password " + loginActivity.getResources().getString(R.string.empty), loginActivity.errorIcon);
                    loginActivity.accountPasswordInput.setFocusable(true);
                    loginActivity.accountPasswordInput.requestFocus();
                } else {
                    // Network is checked only after all fields pass, so an offline user with an
                    // empty field sees the field error, not the toast.
                    if (!loginActivity.isNetworkAvailable()) {
                        LoginActivity.loginButton.setEnabled(true);
                        SplashActivity.showToast(loginActivity.getResources().getString(R.string.try_again_no_network), Toast.LENGTH_LONG);
                    } else {
                        LoginActivity.userName = loginActivity.accountUserNameInput.getText().toString();
                        LoginActivity.password = loginActivity.accountPasswordInput.getText().toString();
                        // Username is stored as the session token, password as the auth token, and
                        // the account ID as the session ID, all before LoginTask starts.
                        AppParameters.setSessionToken(LoginActivity.userName);
                        AppParameters.setAuthToken(LoginActivity.password);
                        LoginActivity.accountId = loginActivity.accountIdInput.getText().toString();
                        AppParameters.setSessionId(LoginActivity.accountId);
                        // The remember-me string is saved with status "active" before the task
                        // runs, so it is stored whatever the login outcome.
                        AppParameters.settingsHolder.updateLoginData2(LoginActivity.rememberMeValue, "active");
                        LoginActivity.selectedAccountId = "-1";
                        // This listener does not wait for the task. Control returns at once with
                        // the button still disabled.
                        new LoginTask(loginActivity, (byte) 0).execute(loginActivity);
                    }
                }
            } else {
                // E-mail mode has no account ID field to check, only username then password.
                if (loginActivity.emailUserNameInput.getText().toString().equals("")) {
                    LoginActivity.loginButton.setEnabled(true);
                    loginActivity.emailUserNameInput.setError("Username " + loginActivity.getResources().getString(R.string.empty), loginActivity.errorIcon);
                    loginActivity.emailUserNameInput.setFocusable(true);
                    loginActivity.emailUserNameInput.requestFocus();
                } else if (loginActivity.emailPasswordInput.getText().toString().equals("")) {
                    LoginActivity.loginButton.setEnabled(true);
                    loginActivity.emailPasswordInput.setError("Password " + loginActivity.getResources().getString(R.string.empty), loginActivity.errorIcon);
                    loginActivity.emailPasswordInput.setFocusable(true);
                    loginActivity.emailPasswordInput.requestFocus();
                } else {
                    if (!loginActivity.isNetworkAvailable()) {
                        LoginActivity.loginButton.setEnabled(true);
                        SplashActivity.showToast(loginActivity.getResources().getString(R.string.try_again_no_network), Toast.LENGTH_LONG);
                    } else {
                        LoginActivity.userName = loginActivity.emailUserNameInput.getText().toString();
                        LoginActivity.password = loginActivity.emailPasswordInput.getText().toString();
                        AppParameters.setSessionToken(LoginActivity.userName);
                        AppParameters.setAuthToken(LoginActivity.password);
                        // The account ID is forced to an empty string in e-mail mode, so the
                        // session ID never keeps a value from an earlier account-ID login.
                        LoginActivity.accountId = "";
                        AppParameters.setSessionId(LoginActivity.accountId);
                        AppParameters.settingsHolder.updateLoginData2(LoginActivity.rememberMeValue, "active");
                        LoginActivity.selectedAccountId = "-1";
                        new LoginTask(loginActivity, (byte) 0).execute(loginActivity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
