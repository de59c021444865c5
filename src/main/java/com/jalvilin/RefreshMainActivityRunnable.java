/*
 * Refreshes MainActivity's list in place when it is the current activity. The current activity is
 * found by comparing its name with the package name plus .MainActivity, ignoring case. It
 * requeries the static cursor and redraws the list view; from any other screen it does nothing.
 */
package com.jalvilin;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;

final class RefreshMainActivityRunnable implements Runnable {
    RefreshMainActivityRunnable() {
    }

    public final void run() {
        try {
            if (SplashActivity.getCurrentActivityName().equalsIgnoreCase(App.getAppContext().getPackageName() + ".MainActivity")) {
                MainActivity.dbCursor.requery();
                MainActivity.listView.invalidate();
                MainActivity.listView.refreshDrawableState();
            }
        } catch (Exception e) {
            Logger.logError("SplashActivity", "getCurrentActivity()", SplashActivity.tagName, e);
        }
    }
}
