/*
 * Dismisses the calendar only by starting the slide-up animation. Because setResult is not called,
 * the caller gets whatever result was set before, which by default is RESULT_CANCELED.
 */
package com.jalvilin;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final CaldroidSampleActivity activity;

    CancelClickListener(CaldroidSampleActivity caldroidsampleactivity) {
        activity = caldroidsampleactivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.mainLayout.startAnimation(activity.slideUpAnimation);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
