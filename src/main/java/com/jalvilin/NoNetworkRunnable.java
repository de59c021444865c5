/*
 * Resets the login screen after a network failure, then warns the user. LoginActivity's static
 * progress dialog and login button are each null-checked, so this also runs when either one is
 * unset.
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.Logger;

final class NoNetworkRunnable implements Runnable {
    final SplashActivity activity;

    NoNetworkRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        try {
            if (LoginActivity.progressDialog != null) {
                LoginActivity.progressDialog.dismiss();
            }
            if (LoginActivity.loginButton != null) {
                LoginActivity.loginButton.setEnabled(true);
            }
            // The toast needs MainActivity on top and the internetOn flag still false. Otherwise
            // only the login controls are reset.
            if (MainActivity.isAppOnTop() && !SchedulerEventService.internetOn) {
                Toast.makeText(this.activity.getApplicationContext(), "Network Unavailable. Please try again later.", 1).show();
            }
        } catch (Exception e) {
            Logger.logError("SplashActivity", "noNetwork()", SplashActivity.tagName, e);
        }
    }
}
