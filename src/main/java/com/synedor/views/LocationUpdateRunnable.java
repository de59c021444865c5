/*
 * Refreshes the location screen from the last stored location values. It acts only while the app
 * is on top, a latitude is stored and the screen's static latitude view exists. It then fills
 * latitude, longitude, altitude, speed, battery and track time, and recenters the map on a single
 * marker. Values come as strings from CommonUtils.getLocationDetail and are parsed here. Altitude
 * and speed each catch their own errors, so a bad value there does not stop the remaining steps.
 */
package com.synedor.views;

import com.jalvilin.MainActivity;
import com.jalvilin.SplashActivity;
import com.jalvilin.worker.AppParameters;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

final class LocationUpdateRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            // An empty stored latitude means no location has been saved yet, so nothing is
            // updated.
            if ((MainActivity.isAppOnTop()) && (!CommonUtils.getLocationDetail("latitude").equalsIgnoreCase(""))) {

                // latitudeView is the only view checked for null before the static screen views
                // are written.
                if (LocationDetailsActivity.latitudeView != null) {
                    LocationDetailsActivity.latitudeView.setText(CommonUtils.getLocationDetail("latitude"));
                    LocationDetailsActivity.longitudeView.setText(CommonUtils.getLocationDetail("longitude"));

                    try {
                        // Shown with two decimals and a metre suffix, e.g. a stored "123.456"
                        // becomes "123.46 m".
                        LocationDetailsActivity.altitudeView.setText(String.format("%.2f", Float.parseFloat(CommonUtils.getLocationDetail(
                                "altitude")))
                                + " m");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The stored speed is in m/s: shown in KMPH or MPH as the KmOrMiles setting says, as ViewGPSData does.
                    try {
                        // With kmOrMiles 0, a speed of 10 gives 10 × 3.6 = "36.00 KMPH"; with any
                        // other value it gives 10 × 2.2369 = "22.37 MPH".
                        if (AppParameters.kmOrMiles == 0)
                            LocationDetailsActivity.speedView.setText(String.format("%.2f", Float.parseFloat(CommonUtils.getLocationDetail("speed")) * 3.6)
                                    + " KMPH");
                        else
                            LocationDetailsActivity.speedView.setText(String.format("%.2f", Float.parseFloat(CommonUtils.getLocationDetail("speed")) * 2.2369)
                                    + " MPH");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    LocationDetailsActivity.batteryView.setText(SplashActivity.getBatteryLevel() + "%");

                    LocationDetailsActivity.trackTimeView.setText(CommonUtils.formatUtcDate(CommonUtils.getLocationDetail("trackTime")));

                    // Both values are parsed as doubles, and the resulting point is also kept in
                    // the static defaultLocation.
                    LocationDetailsActivity.defaultLocation = new LatLng(Double.parseDouble(CommonUtils.getLocationDetail("latitude"
                    )), Double.parseDouble(CommonUtils.getLocationDetail("longitude")));
                    // Clearing first leaves only the newest marker on the map.
                    LocationDetailsActivity.map.clear();
                    LocationDetailsActivity.map.addMarker(new MarkerOptions().position(LocationDetailsActivity.defaultLocation).title("").icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.location)));
                    // Jumps straight to zoom 15 on the point, then runs a 3000 ms zoom animation
                    // to the same level.
                    LocationDetailsActivity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LocationDetailsActivity.defaultLocation, 15));
                    LocationDetailsActivity.map.animateCamera(CameraUpdateFactory.zoomTo(15), 3000, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
