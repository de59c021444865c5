/*
 * Opens the parts search screen and finishes the parts screen, so the parts screen is no longer on
 * the back stack beneath the search.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class SearchPartsOpenListener implements View.OnClickListener {
	final PartsActivity activity;
	
	SearchPartsOpenListener(PartsActivity partsActivity) {
		activity = partsActivity;
	}

	public final void onClick(View v) {
		try {
        	Intent intent = new Intent(activity, SearchPartsItems.class);
			activity.startActivity(intent);
			activity.finish();
		}catch(Exception e) {
			e.printStackTrace();
		}			
	}
}
