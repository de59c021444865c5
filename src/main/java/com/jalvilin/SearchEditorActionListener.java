/*
 * Editor action handler that saves the labour entry when the keyboard sends Enter or the Done
 * action. It then finishes any recorded SearchLabourItem screen.
 */
package com.jalvilin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final LabourActivity activity;

	SearchEditorActionListener(LabourActivity labouractivity) {
        activity = labouractivity;
    }

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyevent) {
		// && binds tighter than ||, so the test is (event is Enter) or (action is Done). A null
		// event still passes when the action is Done.
		if (keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			activity.saveLabour();
			if (SearchLabourItem.activityInstance != null)
				SearchLabourItem.activityInstance.finish();
		}

        // Returning false leaves the action unhandled, so the keyboard's default handling still
        // runs afterwards.
        return false;
	}

}
