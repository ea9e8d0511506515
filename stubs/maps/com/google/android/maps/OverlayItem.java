// Stand-in for the Google Maps v1 library's OverlayItem: a point with a title and a snippet; it keeps
// the title and snippet, which the popups show, and not the point, which nothing draws.
package com.google.android.maps;

public class OverlayItem {
    private final String title;
    private final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
