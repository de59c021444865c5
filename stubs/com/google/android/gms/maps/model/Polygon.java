// Stand-in for the maps SDK's com.google.android.gms.maps.model.Polygon (not available here).
// A polygon placed on the stand-in map, made from the options it was added with.
package com.google.android.gms.maps.model;

public final class Polygon {

	final PolygonOptions options;

	public Polygon(PolygonOptions options) {
		this.options = options;
	}
}
