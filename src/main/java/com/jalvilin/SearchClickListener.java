/*
 * Click handler that opens SearchLabourItem and finishes the current LabourActivity, so pressing
 * back from the search does not return to this instance.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    final LabourActivity activity;

	SearchClickListener(LabourActivity labouractivity) {
        activity = labouractivity;
    }

	@Override
	public final  void onClick(View arg0) {
		try {
			Intent intent = new Intent(activity, SearchLabourItem.class);
			activity.startActivity(intent);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
