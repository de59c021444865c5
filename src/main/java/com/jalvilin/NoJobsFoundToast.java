/*
 * Shows the no_new_jobs string resource as a long toast through the splash activity's application
 * context. A missing resource or other failure is logged under noJobsFoundToast().
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class NoJobsFoundToast implements Runnable {
    final SplashActivity activity;

    NoJobsFoundToast(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        try {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.no_new_jobs), 1).show();
        } catch (Exception e) {
            Logger.logError("SplashActivity", "noJobsFoundToast()", SplashActivity.tagName, e);
        }
    }
}
