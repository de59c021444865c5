/*
 * Touch listener that passes every motion event to a GestureDetector backed by GestureListener,
 * which turns flings into calls on the four swipe methods here. All four methods have empty
 * bodies, so a detected swipe has no effect.
 */
package com.jalvilin;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeListener implements View.OnTouchListener {

    private final GestureDetector detector;
    final DetailsActivity activity;


    public SwipeListener(DetailsActivity activity1)
    {
        activity = activity1;
        detector = new GestureDetector(new GestureListener(this, (byte)0));
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // The detector's result is returned, so the view consumes the event only when the detector
        // handles it.
        return detector.onTouchEvent(motionevent);
    }

    public static void onSwipeLeft()
    {
    }

    public static void onSwipeUp()
    {
    }

    public static void onSwipeDown()
    {
    }

    public void onSwipeRight()
    {
    }


}
