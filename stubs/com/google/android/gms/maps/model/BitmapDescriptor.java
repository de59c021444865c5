// Stand-in for the maps SDK's com.google.android.gms.maps.model.BitmapDescriptor (not available here).
// Holds what the marker icon was made from: a drawable resource id or a default-marker hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int resourceId;
	final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
