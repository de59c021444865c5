/*
 * Shows a long network-unavailable toast through the application context. It does so only when
 * MainActivity is on top and SchedulerEventService still reports no internet, so a connection that
 * returns before this runs shows nothing.
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;

final class NetworkUnavailableRunnable implements Runnable {
    NetworkUnavailableRunnable() {
    }

    public final void run() {
        try {
            if (MainActivity.isAppOnTop() && !SchedulerEventService.internetOn) {
                Toast.makeText(App.getAppContext(), "Network Unavailable. Please try again later.", 1).show();
            }
        } catch (Exception e) {
            Logger.logError("SplashActivity", "networkUnavailableMsg()", SplashActivity.tagName, e);
        }
    }
}
