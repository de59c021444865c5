// Stand-in for the maps SDK's com.google.android.gms.maps.model.CircleOptions (not available here).
// Holds what it is given; the setters chain.
package com.google.android.gms.maps.model;

public final class CircleOptions {

	LatLng center;
	double radius;
	float strokeWidth;
	int strokeColor;
	int fillColor;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public CircleOptions strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public CircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}
}
