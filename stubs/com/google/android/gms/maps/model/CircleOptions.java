// Stand-in for the maps SDK's com.google.android.gms.maps.model.CircleOptions (not available here).
// The stand-in map draws nothing, so the setters only chain.
package com.google.android.gms.maps.model;

public final class CircleOptions {

	public CircleOptions center(LatLng center) {
		return this;
	}

	public CircleOptions radius(double radius) {
		return this;
	}

	public CircleOptions strokeWidth(float strokeWidth) {
		return this;
	}

	public CircleOptions strokeColor(int strokeColor) {
		return this;
	}

	public CircleOptions fillColor(int fillColor) {
		return this;
	}
}
