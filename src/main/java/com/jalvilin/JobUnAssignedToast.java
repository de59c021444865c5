/*
 * Shows a long toast saying a job was unassigned, using the splash activity's application context.
 * A failure is logged under jobUnAssigned().
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.worker.Logger;

final class JobUnAssignedToast implements Runnable {
    final SplashActivity activity;

    JobUnAssignedToast(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        try {
            Toast.makeText(this.activity.getApplicationContext(), "Job UnAssigned", 1).show();
        } catch (Exception e) {
            Logger.logError("SplashActivity", "jobUnAssigned()", SplashActivity.tagName, e);
        }
    }
}
