// Stand-in for the maps SDK's com.google.android.gms.maps.model.Circle (not available here).
// A circle placed on the stand-in map.
package com.google.android.gms.maps.model;

public final class Circle {
}
