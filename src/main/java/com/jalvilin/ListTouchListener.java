/*
 * Keeps a scrollable view's parent from taking over its gestures: on press it blocks parent
 * interception, on release it allows it again, and it forwards every event to the view itself.
 */
package com.jalvilin;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements android.view.View.OnTouchListener {
    final AllJobs jobs;

    ListTouchListener(AllJobs allJobs) {
        jobs = allJobs;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            default:
                view.onTouchEvent(motionevent);
                break;

            // Action 0 is MotionEvent.ACTION_DOWN; interception stays blocked for the rest of the
            // gesture.
            case 0:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                view.onTouchEvent(motionevent);
                break;

            // Action 1 is ACTION_UP, which lets the parent intercept later gestures again.
            case 1:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                view.onTouchEvent(motionevent);
                break;
        }
        // Every event is reported as consumed because the view already received it through
        // onTouchEvent.
        return true;
    }
}
