package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.AppParameters;

/**
 * Close button: if a record id is set, deletes that record before finishing this screen.
 */
final class LabourCloseClickListener implements View.OnClickListener {

    final LabourActivity activity;

    LabourCloseClickListener(LabourActivity labouractivity) {
        activity = labouractivity;
    }

    @Override
	public final void onClick(View view) {
        try {
            // textCi must not be null, or equalsIgnoreCase throws. A non-numeric value fails in
            // parseLong and skips finish().
            if (AppParameters.textCi.equalsIgnoreCase("")) {
                activity.finish();
            } else {
                AppParameters.settingsHolder.deleteRecord(Long.valueOf(Long
                        .parseLong(AppParameters.textCi)));
                activity.finish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
	
}
