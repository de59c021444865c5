/*
 * Continues startup. When MainActivity is on top it shows the inbox without a refresh, because
 * refresh is always false; otherwise it shows the event message.
 */
package com.jalvilin;

final class ContinueStartupRunnable implements Runnable {
    private final boolean refresh = false;

    ContinueStartupRunnable() {
    }

    public final void run() {
        if (MainActivity.isAppOnTop()) {
            SplashActivity.showInboxView(this.refresh);
        } else {
            SplashActivity.showEventMessage();
        }
    }
}
