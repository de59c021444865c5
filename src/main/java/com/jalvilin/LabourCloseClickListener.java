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
            // recordId must not be null, or equalsIgnoreCase throws. A non-numeric value fails in
            // parseLong and skips finish().
            if (AppParameters.recordId.equalsIgnoreCase("")) {
                activity.finish();
            } else {
                AppParameters.settingsHolder.deleteInvoiceReq(Long.valueOf(Long
                        .parseLong(AppParameters.recordId)));
                activity.finish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
	
}
