package com.jalvilin;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.synedor.common.NotificationBuilder;
import com.synedor.common.NotificationStyle;

/**
 * Runnable that builds and shows a notification over the current activity using the default style.
 */
final class ShowNotificationTask implements Runnable {
    /**
     * The associated payload.
     */
    private final String message;

    /**
     * Creates a task that shows a notification.
     *
     * @param message The notification message.
     */
    ShowNotificationTask(String message) {
        this.message = message;
    }


    @Override
    public void run() {
        try {
            NotificationStyle style = NotificationBuilder.defaultStyle;
            // The builder is given App.getCurrentActivity(); a failure anywhere here is logged and
            // the notification is dropped.
            final NotificationBuilder notificationBuilder = NotificationBuilder
                    .create(App.getCurrentActivity(), message, style);

            // Setup notification builder.
            notificationBuilder.setup();

            // Show notification.
            notificationBuilder.show();
        } catch (Exception ex) {
            Logger.logError("SplashActivity", "showNotification()", "catch", ex);
        }
    }
}
