/*
 * Gesture callbacks for SwipeListener: a fling is classified by its larger axis of travel and
 * forwarded to the matching swipe method.
 */
package com.jalvilin;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener{

    final SwipeListener owner;

    private GestureListener(SwipeListener swipelistener)
    {
        owner = swipelistener;
    }
    /**
     * The byte argument only selects this package-visible constructor; its value is ignored.
     */
    GestureListener(SwipeListener swipelistener, byte byte0)
    {
        this(swipelistener);
    }

    public final boolean onDown(MotionEvent motionevent)
    {
        // Returning true claims the gesture, which GestureDetector needs before it reports the
        // later fling.
        return true;
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        try{
            float f2 = motionevent1.getY() - motionevent.getY();
            float f3 = motionevent1.getX() - motionevent.getX();
            // Horizontal wins when the x distance is larger than the y distance, and then both
            // that distance and that velocity must exceed 100. For example, dx = -150 and dy = 40
            // at velocity -300 gives a left swipe.
            if(Math.abs(f3) > Math.abs(f2))
            {
                if(Math.abs(f3) > 100F && Math.abs(f) > 100F)
                {
                    if(f3 > 0.0F)
                    {
                        owner.onSwipeRight();
                    } else
                    {
                        SwipeListener.onSwipeLeft();
                    }
                }
            } else
            if(Math.abs(f2) > 100F && Math.abs(f1) > 100F)
            {
                if(f2 > 0.0F)
                {
                    SwipeListener.onSwipeDown();
                } else
                {
                    SwipeListener.onSwipeUp();
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return false;
    }


}
