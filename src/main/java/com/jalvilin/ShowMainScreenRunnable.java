/*
 * Shows AppParameters.mainScreenMessage in a long toast and then opens MainActivity from the
 * splash activity. Failures are logged under showMainScreen().
 */
package com.jalvilin;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

final class ShowMainScreenRunnable implements Runnable {
    final SplashActivity activity;

    ShowMainScreenRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        try {
            Toast.makeText(this.activity.getApplicationContext(), AppParameters.mainScreenMessage, 1).show();
            Intent intent = new Intent(this.activity, MainActivity.class);
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. It closes the activities above an
            // existing MainActivity in the task instead of stacking a new one on top.
            intent.setFlags(67108864);
            Log.d("test", "inside showMainScreen(), before starting mainActivity");
            this.activity.startActivity(intent);
        } catch (Exception e) {
            Logger.logError("SplashActivity", "showMainScreen()", SplashActivity.tagName, e);
        }
    }
}
