// Stand-in for the maps SDK's com.google.android.gms.maps.model.Polygon (not available here).
// A polygon placed on the stand-in map.
package com.google.android.gms.maps.model;

public final class Polygon {
}
