package com.jalvilin;

import com.jalvilin.worker.AppParameters;

/**
 * Runnable that flags a job notification and, when the app is in front, posts a text built from
 * the payload split on "-".
 */
final class ShowJobTask implements Runnable {

    /**
     * The associated item id.
     */
    private final int notificationId;
    /**
     * The associated payload.
     */
    private final String payload;

    /**
     * Creates a task that shows a job notification.
     *
     * @param notificationId The notification ID
     * @param payload        The notification message.
     */
    ShowJobTask(int notificationId, String payload) {
        this.notificationId = notificationId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            if (!AppParameters.offlineMode)
                SplashActivity.showJobNotification(notificationId);
            // The payload must hold at least one "-"; without one, index 1 throws, the catch logs
            // it, and nothing is posted, although the job notification above has already been
            // shown.
            String[] notifyMessage = payload.split("-");
            // For example, "Job 12-Fix pump" gives "Job 12 \n Title: Fix pump".
            String msg = notifyMessage[0] + " \n Title: " + notifyMessage[1];

            // The text is posted only while the app is on top.
            boolean appAlive = MainActivity.isAppOnTop();
            if (appAlive) {
                SplashActivity.postNotification(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
