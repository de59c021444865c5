/*
 * Click handler that only calls saveLabour on its LabourActivity. Any exception is printed instead
 * of propagating out of the click.
 */
package com.jalvilin;

import android.view.View;

final class LabourLoadClickListener implements View.OnClickListener {

    final LabourActivity activity;

    LabourLoadClickListener(LabourActivity labouractivity) {
        activity = labouractivity;
    }

    @Override
	public final void onClick(View view) {
        try {
            activity.saveLabour();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
