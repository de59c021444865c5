/*
 * Animation callbacks for the calendar screen's slide-down animation. All three are empty, so
 * nothing happens when it starts, repeats or ends.
 */
package com.jalvilin;

import android.view.animation.Animation;

final class SlideDownListener implements android.view.animation.Animation.AnimationListener {
    final CaldroidSampleActivity activity;

    SlideDownListener(CaldroidSampleActivity caldroidsampleactivity) {
        activity = caldroidsampleactivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
