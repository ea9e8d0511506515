// Stand-in for the Google Maps v1 library's Overlay: something a MapView holds.
package com.google.android.maps;

public abstract class Overlay {
}
