/*
 * Handles messages on the looper given at construction. Message 0 fetches the app settings through
 * UrlFetcher and then opens LoginActivity; every other message code goes straight to the base
 * Handler. Both steps run in order on that looper's thread, so the settings fetch finishes before
 * the login screen starts.
 */
package com.jalvilin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalvilin.worker.App;
import com.jalvilin.worker.UrlFetcher;

final class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity, android.os.Looper looper) {
        super(looper);
        this.activity = splashActivity;
    }

    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 0:
                    UrlFetcher fetcher = new UrlFetcher();
                    App.getAppContext();
                    fetcher.fetchAppSettings();
                    Intent intent = new Intent(this.activity.getApplicationContext(), LoginActivity.class);
                    this.activity.startActivity(intent);
                    break;
            }
            super.handleMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
