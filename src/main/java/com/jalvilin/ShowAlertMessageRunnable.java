/*
 * Shows the splash activity's pendingStatus text as a long toast. The field is read when run
 * executes, not when the runnable is built, so later changes to it are shown.
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.worker.Logger;

final class ShowAlertMessageRunnable implements Runnable {
    final SplashActivity activity;

    ShowAlertMessageRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        try {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.pendingStatus, 1).show();
        } catch (Exception e) {
            Logger.logError("SplashActivity", "showAlertMessage()", SplashActivity.tagName, e);
        }
    }
}
