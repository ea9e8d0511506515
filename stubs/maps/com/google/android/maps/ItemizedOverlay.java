// Stand-in for the Google Maps v1 library's ItemizedOverlay: an overlay of items drawn with one
// marker. The stand-in map draws nothing and dispatches no taps: onTap runs only when it is called.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    public ItemizedOverlay(Drawable defaultMarker) {
    }

    protected static Drawable boundCenterBottom(Drawable marker) {
        marker.setBounds(-marker.getIntrinsicWidth() / 2, -marker.getIntrinsicHeight(), marker.getIntrinsicWidth() / 2, 0);
        return marker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
    }

    protected boolean onTap(int index) {
        return false;
    }
}
