// Stand-in for the maps SDK's com.google.android.gms.maps.model.PolygonOptions (not available here).
// The stand-in map draws nothing, so the setters only chain.
package com.google.android.gms.maps.model;

public final class PolygonOptions {

	public PolygonOptions addAll(Iterable<LatLng> points) {
		return this;
	}

	public PolygonOptions strokeColor(int strokeColor) {
		return this;
	}

	public PolygonOptions strokeWidth(float strokeWidth) {
		return this;
	}

	public PolygonOptions fillColor(int fillColor) {
		return this;
	}
}
