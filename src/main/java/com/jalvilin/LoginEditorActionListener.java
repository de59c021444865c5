/*
 * Keyboard submit for the account-ID login form. On Enter or IME Done it disables the login
 * button, validates username then password, and checks the network. It then copies the credentials
 * into LoginActivity and AppParameters and executes a LoginTask. Unlike LoginButtonClickListener,
 * it does not check the account ID field and does not save the remember-me value.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

/**
 * Enter / done submit for the account-ID login fields; validates them and starts {@link LoginTask}.
 */
final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity loginActivity;

    LoginEditorActionListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for many IME actions, so it is null-checked before getKeyCode. Done
        // alone can still submit.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            LoginActivity.loginButton.setEnabled(false);
            // A failed check re-enables the button, sets the error with the shared icon on the
            // empty field and moves focus there. Only the first empty field is reported.
            if (loginActivity.accountUserNameInput.getText().toString().equals("")) {
                LoginActivity.loginButton.setEnabled(true);
                loginActivity.accountUserNameInput.setError("Username " + loginActivity.getResources().getString(R.string.empty), loginActivity.errorIcon);
                loginActivity.accountUserNameInput.setFocusable(true);
                loginActivity.accountUserNameInput.requestFocus();
            } else if (loginActivity.accountPasswordInput.getText().toString().equals("")) {
                LoginActivity.loginButton.setEnabled(true);
                loginActivity.accountPasswordInput.setError("Password " + loginActivity.getResources().getString(R.string.empty), loginActivity.errorIcon);
                loginActivity.accountPasswordInput.setFocusable(true);
                loginActivity.accountPasswordInput.requestFocus();
            } else if (!loginActivity.isNetworkAvailable()) {
                LoginActivity.loginButton.setEnabled(true);
                SplashActivity.showToast(loginActivity.getResources().getString(R.string.try_again_no_network), Toast.LENGTH_LONG);
            } else {
                LoginActivity.userName = loginActivity.accountUserNameInput.getText().toString();
                LoginActivity.password = loginActivity.accountPasswordInput.getText().toString();
                AppParameters.setSessionToken(LoginActivity.userName);
                AppParameters.setAuthToken(LoginActivity.password);
                // The account ID is taken as typed, even when empty, since this path never
                // validates it.
                LoginActivity.accountId = loginActivity.accountIdInput.getText().toString();
                AppParameters.setSessionId(LoginActivity.accountId);
                LoginActivity.selectedAccountId = "-1";
                new LoginTask(loginActivity, (byte) 0).execute(loginActivity);
            }
        }
        // Returns false in every case, so the key or action is never consumed.
        return false;
    }
}
