// Stand-in for the maps SDK's com.google.android.gms.maps.model.BitmapDescriptor (not available here).
// A marker icon; the stand-in map draws none, so it holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
