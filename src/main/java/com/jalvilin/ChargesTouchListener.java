/*
 * Lets a touched view keep its gesture inside a scrolling parent and passes every event on to the
 * view's own handling.
 */
package com.jalvilin;

import android.view.MotionEvent;
import android.view.View;

final class ChargesTouchListener implements View.OnTouchListener {
	final ChargesActivity activity;

	ChargesTouchListener(ChargesActivity chargesActivity) {
		activity = chargesActivity;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// keep the parent from stealing the gesture while the view is pressed
		switch (motionEvent.getAction()) {
		// 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP, so the parent is blocked only between
		// press and release.
		case 0:
			view.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case 1:
			view.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		view.onTouchEvent(motionEvent);
		// Returning true consumes the event whatever the view did with it.
		return true;
	}
}
