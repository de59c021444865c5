/*
 * Closes the calendar picker with an "all jobs" answer: the result is RESULT_OK (-1) with an empty
 * "date" extra, where a picked date would be a formatted one. Finishing is left to the slide-up
 * animation.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class AllJobsClickListener implements android.view.View.OnClickListener {
    final CaldroidSampleActivity activity;

    AllJobsClickListener(CaldroidSampleActivity caldroidsampleactivity) {
        activity = caldroidsampleactivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent();
            // An empty string, not a missing extra, tells the caller that no single date was
            // chosen.
            intent.putExtra("date", "");
            activity.setResult(-1, intent);
            activity.mainLayout.startAnimation(activity.slideUpAnimation);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
