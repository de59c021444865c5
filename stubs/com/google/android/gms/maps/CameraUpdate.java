// Stand-in for the maps SDK's com.google.android.gms.maps.CameraUpdate (not available here).
// Holds the camera move it describes: a new target (or null to keep it) and a zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
