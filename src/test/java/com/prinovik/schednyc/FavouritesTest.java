/*
 * Covers favourite subway stations and bus stops. They are starred from the arrival screens that
 * NextArrivalsTest and LiveBusTest open, then listed, opened, removed one at a time and cleared
 * all at once from their FavoritesTabWidget tabs. Each test starts from a fresh install, and the
 * FeedStandIn class rule serves the feeds those arrival screens fetch. Every favourites list ends
 * with an instructions footer, so each expected count is the number of favourites plus one. remove
 * sends real touch events and moves the looper clock past the long-press timeout, then checks that
 * nothing was started before it accepts the removal dialog.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Started once for the whole class. It routes HTTP through a local proxy that serves the feed
     * files the arrival screens read.
     */
    @ClassRule
    public static final FeedStandIn feeds = new FeedStandIn();

    @Before
    public void install() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseInstallTest.installFromPrompt();
    }

    static FavoritesTabWidget openFavourites() {
        // The favourites link on the home screen starts FavoritesTabWidget, and next builds that
        // activity from the started intent.
        TransitSchedulerApp home = Robolectric.buildActivity(TransitSchedulerApp.class).setup().get();
        home.findViewById(R.id.favoritesLinkTextView).performClick();
        return SubwayMenusTest.next(home, FavoritesTabWidget.class);
    }

    /** The list of a favourites screen: the favourites, then the instructions footer. */
    static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.favoritesListView);
    }

    /** Long-presses a favourite, as a finger does, and confirms its removal; the press opens nothing. */
    static void remove(Activity screen, int position) {
        ListView favourites = list(screen);
        // The list lays out its rows on the next frame.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getChildAt counts only the rows on screen. This matches the adapter position while the
        // list sits at its top, as it does here.
        View item = favourites.getChildAt(position);
        long down = SystemClock.uptimeMillis();
        // The touch lands 5 pixels inside the row's top-left corner. The looper clock then moves
        // past the tap timeout plus the long-press timeout plus 100 ms, so the long press fires
        // before the finger lifts.
        favourites.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        favourites.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5, 0));
        ShadowLooper.idleMainLooper();
        // A long press must start no screen. The confirmation dialog it raised is then accepted.
        assertNull(shadowOf(screen).getNextStartedActivity());
        DatabaseInstallTest.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    /** The colours that spans give word in a view's text; none where it keeps the view's own colour. */
    static List<Integer> colours(View view, String word) {
        // Casts the text to Spanned, so the view must hold styled text. The assertion fails with
        // the full text when the word is missing.
        Spanned text = (Spanned) ((TextView) view).getText();
        int start = text.toString().indexOf(word);
        assertTrue(text.toString(), start >= 0);
        List<Integer> colours = new ArrayList<Integer>();
        // Each ForegroundColorSpan overlapping the word adds its colour, so an empty list means
        // the word keeps the view's own colour.
        for (ForegroundColorSpan span : text.getSpans(start, start + word.length(), ForegroundColorSpan.class)) colours.add(span.getForegroundColor());
        return colours;
    }

    static void deleteAll(Activity screen) {
        // Options item id 1 asks to clear every favourite, and a confirming dialog follows.
        // Afterwards only the footer row remains.
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        DatabaseInstallTest.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void starredStationsOpenAndAreDeleted() {
        // Positions 0 and 24 of route 1's station list are starred. Times Sq, starred second, is
        // row 0 of the favourites list, so the list does not follow star order.
        NextArrivalsTest.openStation(0).findViewById(R.id.favorites_star).performClick();
        NextArrivalsTest.openStation(24).findViewById(R.id.favorites_star).performClick();

        TabHost tabs = openFavourites().getTabHost();
        assertEquals("subway_stations", tabs.getCurrentTabTag());
        FavoritesStationActivity stations = Robolectric.buildActivity(FavoritesStationActivity.class).setup().get();
        assertEquals(2 + 1, list(stations).getAdapter().getCount());
        assertTrue(((FavoriteStation) list(stations).getAdapter().getItem(0)).getStationName().contains("Times Sq"));

        shadowOf(list(stations)).performItemClick(0);
        Intent arrivals = shadowOf(stations).getNextStartedActivity();
        assertEquals(NextArrivalsActivity.class.getName(), arrivals.getComponent().getClassName());
        // Opening a station favourite passes its stop id to NextArrivalsActivity in the "Stop ID"
        // extra.
        assertEquals("127", arrivals.getStringExtra("Stop ID"));

        remove(stations, 0);
        // Removing row 0 leaves one favourite plus the footer. deleteAll then leaves the footer
        // alone.
        assertEquals(1 + 1, list(stations).getAdapter().getCount());
        deleteAll(stations);
        assertEquals(1, list(stations).getAdapter().getCount());
    }

    @Test
    public void starredBusStopsOpenAndAreDeleted() {
        // Stars two S48 stops at positions 20 and 10 of the Staten Island list, then a BxM3 stop
        // at position 30 from the Bronx menu.
        LiveBusTest.openStop("Staten Island", R.id.header_nyct_bus_s4898, 20).findViewById(R.id.favorites_star).performClick();
        LiveBusTest.openStop("Staten Island", R.id.header_nyct_bus_s4898, 10).findViewById(R.id.favorites_star).performClick();
        // A stop outside the city keeps the borough label's own text colour, in the header too.
        SIRIActivity westchester = LiveBusTest.openStop("Bronx", R.id.header_nyct_bus_bxm3, 30);
        assertEquals(new ArrayList<Integer>(), colours(westchester.findViewById(R.id.route_headsign), "Westchester"));
        westchester.findViewById(R.id.favorites_star).performClick();

        TabHost tabs = openFavourites().getTabHost();
        tabs.setCurrentTab(1);
        assertEquals("bus_stops", tabs.getCurrentTabTag());
        FavoritesBusStopActivity stops = Robolectric.buildActivity(FavoritesBusStopActivity.class).setup().get();
        assertEquals(3 + 1, list(stops).getAdapter().getCount());
        // getView with no recycled view inflates a fresh row, so the check does not depend on
        // layout. Row 0's borough carries exactly one span colour, while row 2's Westchester
        // carries none.
        assertEquals(Arrays.asList(0xFFFFE100), colours(list(stops).getAdapter().getView(0, null, list(stops)).findViewById(R.id.stop_borough), "Staten Island"));
        assertEquals(new ArrayList<Integer>(), colours(list(stops).getAdapter().getView(2, null, list(stops)).findViewById(R.id.stop_borough), "Westchester"));

        shadowOf(list(stops)).performItemClick(0);
        Intent arrivals = shadowOf(stops).getNextStartedActivity();
        assertEquals(SIRIActivity.class.getName(), arrivals.getComponent().getClassName());
        // Opening a bus favourite passes its route in the "Route" extra.
        assertEquals("S48", arrivals.getStringExtra("Route"));

        remove(stops, 0);
        assertEquals(2 + 1, list(stops).getAdapter().getCount());
        deleteAll(stops);
        assertEquals(1, list(stops).getAdapter().getCount());
    }
}
