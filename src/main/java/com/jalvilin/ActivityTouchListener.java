package com.jalvilin;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch turns scrolling of the shared sticky scroll view back on.
 */
final class ActivityTouchListener implements View.OnTouchListener {
    final DetailsActivity activity;

    ActivityTouchListener(DetailsActivity detailsactivity){
        activity = detailsactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        DetailsActivity.stickyScrollView.setScrollEnabled(true);
        // Returning false leaves the event unconsumed, so child views still get the touch.
        return false;
    }

}
