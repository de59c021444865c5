/*
 * Starts SignupActivity from the held LoginActivity. If starting fails, the exception is printed
 * and also reported through Mint with fixed tag and message strings.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.splunk.mint.Mint;

/**
 * Opens signup flow; splunk logs exceptions from this entry point.
 */
final class SignupClickListener implements View.OnClickListener {

    final LoginActivity loginActivity;

    SignupClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Starting from an activity context means no new-task flag is needed on the Intent.
            loginActivity.startActivity(new Intent(loginActivity, SignupActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
            Mint.logExceptionMessage("LoginAcitivty", "ExceptionTestSignUpButton realease mode", e);
        }
    }
}
