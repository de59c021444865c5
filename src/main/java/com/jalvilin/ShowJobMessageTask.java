package com.jalvilin;

/**
 * Runnable that posts a "New Message Received" text with a title taken from the message.
 */
final class ShowJobMessageTask implements Runnable {
    /**
     * The associated payload.
     */
    private final String message;

    /**
     * Creates a task that shows a new message notification.
     *
     * @param message The notification message.
     */
    ShowJobMessageTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            String msg = "New Message Received";
            // With a "-", only the part after the first "-" up to the next one is used; for
            // "a-b-c" that is "b". A message ending in "-" has no second element and throws.
            if (message.contains("-")) {
                msg = msg + " \n Title: " + message.split("-")[1];
            } else {
                msg += " \n Title: " + message;
            }
            // The text is posted only while the app is on top.
            boolean mainActivityAlive = MainActivity.isAppOnTop();
            if (mainActivityAlive) {
                SplashActivity.postNotification(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
