/*
 * Closes MainActivity's progress dialog if it is showing, then opens UserDetailsActivity. Failures
 * are logged under ViewUserDeatils().
 */
package com.jalvilin;

import android.content.Intent;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;

final class ViewUserDetailsRunnable implements Runnable {
    ViewUserDetailsRunnable() {
    }

    public final void run() {
        try {
            if (MainActivity.progressDialog != null && MainActivity.progressDialog.isShowing()) {
                MainActivity.progressDialog.dismiss();
            }
            Intent intent = new Intent(App.getAppContext(), UserDetailsActivity.class);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK. It is needed because the activity is started
            // from the application context rather than from an activity.
            intent.setFlags(268435456);
            App.getAppContext().startActivity(intent);
        } catch (Exception e) {
            Logger.logError("SplashActivity", "ViewUserDeatils()", SplashActivity.tagName, e);
        }
    }
}
