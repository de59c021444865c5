// Stand-in for the maps SDK's com.google.android.gms.maps.model.LatLng (not available here).
// A plain point: holds the latitude and longitude it is given.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
