/*
 * Applies the current parts on a back click, printing any failure instead of throwing.
 */
package com.jalvilin;

import android.view.View;

final class PartsBackClickListener implements View.OnClickListener {
	final PartsActivity activity;
	
	PartsBackClickListener(PartsActivity partsActivity) {
		activity = partsActivity;
	}

	public final void onClick(View v) {
		try {
			activity.applyParts();
		}catch(Exception e) {
			e.printStackTrace();
		}			
	}
}
