package com.jalvilin;

import android.view.View;

/**
 * Captures the click event over the primary part view and does further action.
 *
 */
final class PartsPrimaryClickListener implements View.OnClickListener {
	/**
	 * Toggles the parts panel.
	 */
	final PartsActivity activity;
	
	PartsPrimaryClickListener(PartsActivity partsActivity) {
		activity = partsActivity;
	}

	public final void onClick(View v) {
		try {
			// Exceptions are printed and the tap is otherwise ignored.
			activity.partsHelper.toggle();
		}catch(Exception e) {
			e.printStackTrace();
		}			
	}
}
