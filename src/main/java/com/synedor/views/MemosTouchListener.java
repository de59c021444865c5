/*
 * Hides the soft keyboard on any touch of the memo view and returns false, so the touch still
 * reaches the view's normal handling.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;

final class MemosTouchListener implements View.OnTouchListener {
	final JobMemos memos;

	MemosTouchListener(JobMemos memos) {
		this.memos = memos;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		JobMemos.hideSoftKeyboard(memos);
		return false;
	}
}
