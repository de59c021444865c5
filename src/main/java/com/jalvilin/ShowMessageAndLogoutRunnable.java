/*
 * Sets LogoutActivity's static flags before starting the next screen, so they are in place when it
 * opens. Both intents start from the application context and therefore carry the new-task flag.
 */
package com.jalvilin;

import android.content.Intent;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;

/**
 * Forces logout: from MainActivity it opens LogoutActivity directly; from anywhere else it
 * relaunches MainActivity with pendingLogout set, which opens LogoutActivity.
 */
final class ShowMessageAndLogoutRunnable implements Runnable {
    ShowMessageAndLogoutRunnable() {
    }

    public final void run() {
        try {
            if (SplashActivity.getCurrentActivityName().equalsIgnoreCase("com.jalvilin.MainActivity")) {
                LogoutActivity.fromMainActivity = true;
                LogoutActivity.forceLogout = true;
                Intent intent = new Intent(App.getAppContext(), LogoutActivity.class);
                intent.setFlags(67108864);
                // setFlags replaces the whole flag set, so the clear-top value set just before
                // does not survive. The intent ends with FLAG_ACTIVITY_NO_HISTORY plus the
                // single-top and new-task flags added below.
                intent.setFlags(1073741824);
                intent.addFlags(536870912);
                intent.addFlags(268435456);
                App.getAppContext().startActivity(intent);
            } else {
                LogoutActivity.forceLogout = true;
                LogoutActivity.pendingLogout = true;
                Intent intent2 = new Intent(App.getAppContext(), MainActivity.class);
                intent2.setFlags(67108864);
                // The same flag sequence as the first branch; the result is no-history, single-top
                // and new-task.
                intent2.setFlags(1073741824);
                intent2.addFlags(536870912);
                intent2.addFlags(268435456);
                App.getAppContext().startActivity(intent2);
            }
        } catch (Exception e) {
            Logger.logError("SplashActivity", "showMessageAndLogout()", SplashActivity.tagName, e);
        }
    }
}
