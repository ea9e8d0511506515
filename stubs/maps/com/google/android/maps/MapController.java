// Stand-in for the Google Maps v1 library's MapController: takes the centre and zoom it is given;
// the stand-in map draws nothing, so it keeps neither.
package com.google.android.maps;

public class MapController {
    public void setCenter(GeoPoint point) {
    }

    public int setZoom(int zoomLevel) {
        return zoomLevel;
    }
}
