/*
 * Checks the map screens: the home map link opens the region menu, each region opens a map whose
 * WebView loads a bundled HTML page, the region spinner swaps the page, and the legend button
 * opens the legend. openRegion builds the map from the intent that the region click started. page
 * reads the last URL the WebView shadow recorded, so the tests check which page was requested, not
 * what was drawn.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransitMapsTest {

    static TransitMapActivity openRegion(TransitMapMenuActivity menu, int region) {
        menu.findViewById(region).performClick();
        // The map is built from the intent that the region click started, so it loads the region
        // chosen there; idling runs the work it posts while opening.
        TransitMapActivity map = Robolectric.buildActivity(TransitMapActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return map;
    }

    static String page(TransitMapActivity map) {
        return shadowOf((WebView) map.findViewById(R.id.webViewImage)).getLastLoadedUrl();
    }

    @Test
    public void regionsSpinnerAndLegend() {
        TransitSchedulerApp home = Robolectric.buildActivity(TransitSchedulerApp.class).setup().get();
        home.findViewById(R.id.geographicMapTextView).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        TransitMapMenuActivity menu = Robolectric.buildActivity(TransitMapMenuActivity.class, next).setup().get();

        assertEquals("file:///android_asset/systemmap-bronx.html", page(openRegion(menu, R.id.geo_map_bronx_upper)));
        TransitMapActivity map = openRegion(menu, R.id.geo_map_staten_island);
        assertEquals("file:///android_asset/systemmap-si.html", page(map));

        Spinner regions = (Spinner) map.findViewById(R.id.mapChoicesSpinner);
        // Position 3 must load the lower Manhattan page; Spinner delivers its selection through a
        // posted callback, so the looper is idled before the check.
        regions.setSelection(3);
        ShadowLooper.idleMainLooper();
        assertEquals("file:///android_asset/systemmap-manh-lower.html", page(map));

        map.findViewById(R.id.LegendButton).performClick();
        Intent legendIntent = shadowOf(map).getNextStartedActivity();
        TransitMapLegendActivity legend = Robolectric.buildActivity(TransitMapLegendActivity.class, legendIntent).setup().get();
        // The disclaimer is checked only by its opening word.
        assertTrue(((TextView) legend.findViewById(R.id.map_disclaimer)).getText().toString().startsWith("Disclaimer"));
    }
}
