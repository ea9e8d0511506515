// Stand-in for the Google Maps v1 library's MapController: keeps the centre and zoom it is given.
package com.google.android.maps;

public class MapController {
    private GeoPoint center;
    private int zoom;

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public int setZoom(int zoomLevel) {
        zoom = zoomLevel;
        return zoom;
    }
}
