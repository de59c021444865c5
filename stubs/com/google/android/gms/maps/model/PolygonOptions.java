// Stand-in for the maps SDK's com.google.android.gms.maps.model.PolygonOptions (not available here).
// Holds what it is given; the setters chain.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

	final List<LatLng> points = new ArrayList<LatLng>();
	int strokeColor;
	float strokeWidth;
	int fillColor;

	public PolygonOptions addAll(Iterable<LatLng> points) {
		for (LatLng point : points) {
			this.points.add(point);
		}
		return this;
	}

	public PolygonOptions strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public PolygonOptions strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public PolygonOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}
}
