/*
 * Click handler bound to a LoginActivity that starts the ForgotPassword screen. Any failure while
 * starting it is printed and also sent to Mint with a fixed tag and message.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.splunk.mint.Mint;

/**
 * Opens {@link ForgotPassword} for password recovery.
 */
final class ForgotPasswordClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The held activity serves as both the Intent context and the launcher, so no new-task
            // flag is needed.
            Intent switchActivityIntent = new Intent(loginActivity, ForgotPassword.class);
            loginActivity.startActivity(switchActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is also reported to the crash reporter, not only printed to the log.
            Mint.logExceptionMessage("LoginAcitivty", "ExceptionTest realease mode", e);
        }
    }
}
