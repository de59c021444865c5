/*
 * Plays the default notification sound once; type 2 passed to getDefaultUri is
 * RingtoneManager.TYPE_NOTIFICATION. No vibration happens here, and failures are logged.
 */
package com.jalvilin;

import android.media.RingtoneManager;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;

final class PlayToneRunnable implements Runnable {
    PlayToneRunnable() {
    }

    public final void run() {
        try {
            RingtoneManager.getRingtone(App.getAppContext(), RingtoneManager.getDefaultUri(2)).play();
        } catch (Exception e) {
            Logger.logError("SplashActivity", "playToneAndVibrate1()", SplashActivity.tagName, e);
        }
    }
}
