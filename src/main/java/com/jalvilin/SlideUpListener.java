/*
 * Finishes the calendar activity when the animation it listens to ends. Any result set earlier
 * with setResult is delivered at that point, so the click listeners only start the animation.
 */
package com.jalvilin;

import android.view.animation.Animation;

final class SlideUpListener implements android.view.animation.Animation.AnimationListener {
    final CaldroidSampleActivity activity;

    SlideUpListener(CaldroidSampleActivity caldroidsampleactivity) {
        activity = caldroidsampleactivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // Calling finish here, not in the click handlers, lets the slide-up play fully before
            // the screen closes.
            activity.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
