/*
 * Opens SendMessageActivity from the splash activity, but only while MainActivity's static
 * shiftDialog is set. When it is null nothing happens, and failures are logged under
 * showSendMsg().
 */
package com.jalvilin;

import android.content.Intent;

import com.jalvilin.worker.Logger;

final class ShowSendMessageRunnable implements Runnable {
    final SplashActivity activity;

    ShowSendMessageRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        try {
            if (MainActivity.shiftDialog != null) {
                this.activity.startActivity(new Intent(this.activity, SendMessageActivity.class));
            }
        } catch (Exception e) {
            Logger.logError("SplashActivity", "showSendMsg()", SplashActivity.tagName, e);
        }
    }
}
