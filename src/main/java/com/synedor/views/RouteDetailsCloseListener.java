/*
 * Closes the route screen on click by finishing the activity; any exception from finish is printed
 * and swallowed.
 */
package com.synedor.views;

import android.view.View;

final class RouteDetailsCloseListener implements View.OnClickListener {

    final RouteDetails activity;

    RouteDetailsCloseListener(RouteDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
