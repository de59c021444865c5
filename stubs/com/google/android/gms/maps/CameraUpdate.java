// Stand-in for the maps SDK's com.google.android.gms.maps.CameraUpdate (not available here).
// A camera move; the stand-in map shows nothing, so it holds nothing.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
