/*
 * Shows a long toast confirming that a GPS location was sent, using the application context so no
 * activity reference is needed. Failures are logged.
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;

final class SentLocationToast implements Runnable {
    SentLocationToast() {
    }

    public final void run() {
        try {
            Toast.makeText(App.getAppContext(), " GPS Location Sent", 1).show();
        } catch (Exception e) {
            Logger.logError("SplashActivity", "showSentLocation()", SplashActivity.tagName, e);
        }
    }
}
