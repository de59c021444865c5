/*
 * Hides the AddJob screen's soft keyboard whenever the view this listener is attached to is
 * touched.
 */
package com.jalvilin;

import android.view.MotionEvent;
import android.view.View;

final class AddJobTouchListener implements View.OnTouchListener{
	
	final AddJob job;
	
	AddJobTouchListener(AddJob aJob)
	{
		job = aJob;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hide soft keyboard
		AddJob.hideSoftKeyboard(job);
		// Returning false leaves the touch unconsumed, so the view still gets its normal touch
		// handling.
		return false;
	}

}
