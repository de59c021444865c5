/*
 * Click handler that saves the labour entry through LabourActivity.saveLabour, then finishes the
 * SearchLabourItem screen if an instance is recorded.
 */
package com.jalvilin;

import android.view.View;

final class LabourLoadAndCloseClickListener implements View.OnClickListener {

    final LabourActivity activity;

    LabourLoadAndCloseClickListener(LabourActivity labouractivity) {
        activity = labouractivity;
    }

    @Override
	public final void onClick(View view) {
        try {
            activity.saveLabour();
            // If saveLabour throws, this line is skipped and the search screen stays open.
            if (SearchLabourItem.activityInstance != null)
                SearchLabourItem.activityInstance.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
