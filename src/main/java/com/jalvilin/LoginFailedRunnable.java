/*
 * Restores the login screen after a failed login. It re-enables LoginActivity's static
 * loginButton, dismisses its progress dialog and shows LoginProcess.errorMessage in a long toast.
 * Any exception is logged, not rethrown.
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.LoginProcess;

final class LoginFailedRunnable implements Runnable {
    final SplashActivity activity;

    LoginFailedRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        try {
            LoginActivity.loginButton.setEnabled(true);
            LoginActivity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), LoginProcess.errorMessage, 1).show();
        } catch (Exception e) {
            Logger.logError("SplashActivity", "LoginUnSuccessfull()", SplashActivity.tagName, e);
        }
    }
}
