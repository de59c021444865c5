/*
 * Closes the service units screen on click by finishing the activity; any exception from finish is
 * printed and swallowed.
 */
package com.synedor.views;

import android.view.View;

final class ServiceUnitsCloseListener implements View.OnClickListener {

    final ListServiceUnitsOfMeasure activity;

    ServiceUnitsCloseListener(ListServiceUnitsOfMeasure activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button_view) {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
