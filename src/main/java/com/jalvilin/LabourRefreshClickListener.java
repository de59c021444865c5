/*
 * Click handler whose only action is to toggle LabourActivity's sliderHelper. Exceptions are
 * printed rather than propagated.
 */
package com.jalvilin;

import android.view.View;

final class LabourRefreshClickListener implements View.OnClickListener {

    final LabourActivity activity;

    LabourRefreshClickListener(LabourActivity labouractivity) {
        activity = labouractivity;
    }

    @Override
	public final void onClick(View view) {
        try {
            activity.sliderHelper.toggle();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
