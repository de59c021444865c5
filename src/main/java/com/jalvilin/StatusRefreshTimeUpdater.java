/*
 * Runnable that adds 1000 ms to DetailsActivity.elapsedBaseMillis on each run, shows the formatted
 * total in jobTimeText and reposts itself on timerHandler.
 */
package com.jalvilin;

import android.widget.TextView;

// Advances the job timer display once a second
final class StatusRefreshTimeUpdater implements Runnable{

    public final void run()
    {
        try {
            DetailsActivity.elapsedBaseMillis += 1000L;
            TextView textview = DetailsActivity.jobTimeText;
            String s = String.valueOf(DetailsActivity.formatElapsedTime(DetailsActivity.elapsedBaseMillis));
            textview.setText(String.valueOf(s));
            // An exception before this line skips the repost and ends the loop.
            DetailsActivity.timerHandler.postDelayed(this, 1000L);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

}
