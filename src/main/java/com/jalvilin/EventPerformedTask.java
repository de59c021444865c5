/*
 * Shows the current session token from StateFlags as a long toast on the application context. Any
 * failure is logged under the eventPerformed() label instead of being thrown.
 */
package com.jalvilin;

import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.StateFlags;

final class EventPerformedTask implements Runnable {
    @Override
    public final void run() {

        try {
            Toast.makeText(App.getAppContext(), StateFlags.getSessionToken(),
                    Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Logger.logError("SplashActivity", "eventPerformed()", SplashActivity.tagName, ex);
        }

    }
}
