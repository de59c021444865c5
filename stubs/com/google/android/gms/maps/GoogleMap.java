// Stand-in for the maps SDK's com.google.android.gms.maps.GoogleMap (not available here).
// A map that draws nothing: it keeps the shapes added to it (a run reads them) and takes the camera moves.
// There is no my-location layer, so getMyLocation() answers null, as before a first fix.
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface CancelableCallback {
	}

	private final List<Object> shapes = new ArrayList<Object>();

	public void clear() {
		shapes.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		shapes.add(marker);
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle();
		shapes.add(circle);
		return circle;
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon();
		shapes.add(polygon);
		return polygon;
	}

	public void moveCamera(CameraUpdate update) {
	}

	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
	}

	public Location getMyLocation() {
		return null;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}
}
