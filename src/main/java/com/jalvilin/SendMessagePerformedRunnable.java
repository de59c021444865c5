/*
 * Shows the message passed to the constructor as a long toast on the splash activity's application
 * context. Failures are logged under sendMessagePerformed().
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.worker.Logger;

final class SendMessagePerformedRunnable implements Runnable {
    final SplashActivity activity;
    private final String message;

    SendMessagePerformedRunnable(SplashActivity splashActivity, String str) {
        this.activity = splashActivity;
        this.message = str;
    }

    public final void run() {
        try {
            Toast.makeText(this.activity.getApplicationContext(), this.message, 1).show();
        } catch (Exception e) {
            Logger.logError("SplashActivity", "sendMessagePerformed()", SplashActivity.tagName, e);
        }
    }
}
