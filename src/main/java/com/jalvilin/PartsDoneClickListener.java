package com.jalvilin;

import android.view.View;

/**
 * Captures click event on done view of parts and does possible operations.
 *
 */
final class PartsDoneClickListener implements View.OnClickListener {
	/**
	 * Applies the parts, then closes the search screen if open.
	 */
	final PartsActivity activity;
	
	PartsDoneClickListener(PartsActivity partsActivity) {
		activity = partsActivity;
	}

	public final void onClick(View v) {
		try {
			activity.applyParts();
			// The instance is static and may be null when search was never opened.
			if(SearchPartsItems.activityInstance != null){
				SearchPartsItems.activityInstance.finish();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}			
	}
}
