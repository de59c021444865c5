/*
 * Toggles tracking for the route shown on the route screen. The tracked route id is kept through
 * CommonUtils, and an empty string means no route is tracked. A tap starts this route if none is
 * tracked, stops it if it is the tracked one, or shows a warning if another route is tracked.
 * While GPS is enabled, every tap ends by stopping the GPS service and rescheduling the cell-site
 * alarm.
 */
package com.synedor.views;

import android.view.View;
import android.widget.Toast;

import com.jalvilin.MainActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.synedor.common.CommonUtils;

final class RouteStartStopListener implements View.OnClickListener {

    final RouteDetails activity;

    RouteStartStopListener(RouteDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // With GPS off, only a toast is shown; nothing else changes.
            if (!MainActivity.isGpsEnabled()) {
                Toast.makeText(App.getAppContext(), "GPS provider disable, Please enable your GPS provider", Toast.LENGTH_LONG).show();
            } else {
                view.startAnimation(RouteDetails.alphaAnimation);
                if (CommonUtils.getRouteId().equalsIgnoreCase("")) {
                    // At 15 percent battery or below the route is not started, and the warning
                    // toast appears only while the app is on top.
                    if (SplashActivity.getBatteryLevel() <= 15) {
                        if (MainActivity.isAppOnTop()) {
                            Toast.makeText(App.getAppContext(), "Low Battery -- GPS Activity Suspended", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        CommonUtils.saveRouteId(activity.routeId);
                        activity.startStopButton.setText("Stop");
                    }
                } else {
                    if (!CommonUtils.getRouteId().equalsIgnoreCase(activity.routeId)) {
                        // The saved route id is left as it is here; the popup is shown instead.
                        activity.showRoutePopup("Warning",
                                "Another route tracking is in progress, Do you want to stop the current route tracking and start this?");
                    } else {
                        CommonUtils.saveRouteId("");
                        activity.startStopButton.setText("Start");
                    }
                }
                // Runs after the start, stop, warning and low-battery cases alike.
                SplashActivity.stopGpsService2();
                SplashActivity.scheduleCellSiteAlarm();
            }
        } catch (Exception e) {
            Logger.logError("RouteDetails", "onCreate:route_start_stop_btn.setOnClickListener", "RouteDetails", e);
        }
    }
}
