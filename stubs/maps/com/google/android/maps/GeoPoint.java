// Stand-in for the Google Maps v1 library's GeoPoint: a point in microdegrees. The stand-in map
// draws nothing, so the point keeps no coordinates.
package com.google.android.maps;

public class GeoPoint {
    public GeoPoint(int latitudeE6, int longitudeE6) {
    }
}
