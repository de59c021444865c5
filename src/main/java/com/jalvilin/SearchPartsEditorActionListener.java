package com.jalvilin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Applies the entered parts and closes any open search screen on Enter or the keyboard's Done
 * action.
 */
final class SearchPartsEditorActionListener implements TextView.OnEditorActionListener {
	final PartsActivity activity;
	
	SearchPartsEditorActionListener(PartsActivity partsActivity) {
		activity = partsActivity;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		 // The key event is null for plain keyboard actions, so it is checked before its code is
		 // read.
		 if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
			    || (actionId == EditorInfo.IME_ACTION_DONE)) {
			 activity.applyParts();
			if(SearchPartsItems.activityInstance != null){
				SearchPartsItems.activityInstance.finish();
			}
		 }
		
		 // Returning false leaves the action unconsumed, so the text view's default handling still
		 // runs.
		 return false;
	}
}
