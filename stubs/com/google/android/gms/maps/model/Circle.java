// Stand-in for the maps SDK's com.google.android.gms.maps.model.Circle (not available here).
// A circle placed on the stand-in map, made from the options it was added with.
package com.google.android.gms.maps.model;

public final class Circle {

	final CircleOptions options;

	public Circle(CircleOptions options) {
		this.options = options;
	}
}
