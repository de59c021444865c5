/*
 * Forwards every touch on the view to MainLayout.handleTouch, whose return value tells Android
 * whether the event was consumed.
 */
package com.jalvilin;

import android.view.MotionEvent;
import android.view.View;

final class LayoutTouchListener implements View.OnTouchListener {
	final MainLayout layout;
	
    LayoutTouchListener(MainLayout ml) {
        this.layout = ml;
	}

    public final boolean onTouch(View view, MotionEvent motionevent) {
        return layout.handleTouch(motionevent);
    }
}
