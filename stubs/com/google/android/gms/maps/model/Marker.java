// Stand-in for the maps SDK's com.google.android.gms.maps.model.Marker (not available here).
// A marker placed on the stand-in map, made from the options it was added with.
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}
}
