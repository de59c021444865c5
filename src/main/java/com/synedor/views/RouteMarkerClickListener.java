/*
 * Turns a tap on a map marker into a navigation prompt. It passes the marker's coordinates, as
 * decimal strings, to RouteDetails.showConfirmationPopup.
 */
package com.synedor.views;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

final class RouteMarkerClickListener implements GoogleMap.OnMarkerClickListener {
  final RouteDetails details;
  
  RouteMarkerClickListener(RouteDetails routeDetails) {
    details = routeDetails;
  }
  
  public final boolean onMarkerClick(Marker marker) {
    LatLng location = marker.getPosition();
    String latitude = String.valueOf(location.latitude);
    String longitude = String.valueOf(location.longitude);
    this.details.showConfirmationPopup("Navigate", "Do you want to use Maps to navigate to the location?", latitude, longitude);
    // Returning false keeps the map's default marker handling as well as showing the prompt.
    return false;
  }
}
