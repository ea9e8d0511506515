/*
 * Tests NextArrivalsActivity for subway stations: scheduled trains each way, the transfer spinner
 * across a station complex, the favourite star, the trip opened by a long press, the entrance map
 * and the live train list. openStation opens route 1's station list from an intent and taps a
 * position. Position 0 is stop 101 and position 24 is Times Sq. Live trains come from the
 * FeedStandIn class rule. The longest test drives the activity controller through pause, stop and
 * resume to check that only a platform with live trains polls, and only while shown.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NextArrivalsTest {
    @ClassRule
    public static final FeedStandIn feeds = new FeedStandIn();

    @Before
    public void install() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseInstallTest.installFromPrompt();
    }

    /** Opens a station of route 1 from its station list, as a user does. */
    static NextArrivalsActivity openStation(int position) {
        Intent request = new Intent().putExtra("Transit Mode", "New York City Subway").putExtra("Route", "1");
        RouteStationListActivity2 list = Robolectric.buildActivity(RouteStationListActivity2.class, request).setup().get();
        // Idling runs any work the list posts after setup before a row is tapped.
        ShadowLooper.idleMainLooper();
        shadowOf((ListView) list.findViewById(R.id.stationListListView)).performItemClick(position);
        return SubwayMenusTest.next(list, NextArrivalsActivity.class);
    }

    /** The route labels of the visible rows of one direction (0 southbound, 1 northbound). */
    static List<String> routes(NextArrivalsActivity arrivals, int direction) {
        List<String> labels = new ArrayList<String>();
        ViewGroup trains = (ViewGroup) arrivals.findViewById(R.id.indTrainsLayout);
        for (int i = 0; i < 7; i++) {
            // Rows sit at fixed child indexes: southbound at 6 to 12 and northbound at 15 to 21.
            // For direction 1 and i = 2, for example, the child is 17. Hidden rows are left out.
            View row = trains.getChildAt(direction == 0 ? 6 + i : 15 + i);
            if (row.getVisibility() == View.VISIBLE) labels.add(((TextView) row.findViewById(R.id.idBar)).getText().toString());
        }
        return labels;
    }

    @Test
    public void scheduledTrainsEachWayAndTheTransferSpinner() {
        NextArrivalsActivity arrivals = openStation(24);
        assertEquals("Times Sq\u201342 St", SubwayMenusTest.text(arrivals, R.id.station_name_header));
        assertTrue(routes(arrivals, 0).contains("1"));
        assertTrue(routes(arrivals, 1).contains("1"));
        String next = ((TextView) ((ViewGroup) arrivals.findViewById(R.id.indTrainsLayout)).getChildAt(6).findViewById(R.id.nextTrainMain)).getText().toString();
        assertTrue(next, next.startsWith("Next train: "));

        Spinner complex = (Spinner) arrivals.findViewById(R.id.transferComplexSpinner);
        assertEquals(View.VISIBLE, complex.getVisibility());
        // The Times Sq complex offers five choices. Choice 3 switches the rows to a platform
        // served by N, Q or R.
        assertEquals(5, complex.getAdapter().getCount());
        complex.setSelection(3);
        ShadowLooper.idleMainLooper();
        assertTrue(routes(arrivals, 0).toString(), routes(arrivals, 0).contains("N") || routes(arrivals, 0).contains("Q") || routes(arrivals, 0).contains("R"));
    }

    @Test
    public void starAddsAndRemovesTheFavourite() {
        NextArrivalsActivity arrivals = openStation(0);
        FavoritesDBAdapter favourites = new FavoritesDBAdapter(arrivals);
        favourites.open();
        arrivals.findViewById(R.id.favorites_star).performClick();
        // Position 0 of route 1 is stop 101.
        assertTrue(favourites.hasStopIdInFavorites("101"));
        arrivals.findViewById(R.id.favorites_star).performClick();
        assertFalse(favourites.hasStopIdInFavorites("101"));
        favourites.close();
    }

    @Test
    public void longPressOpensTheTripWithEveryStop() {
        NextArrivalsActivity arrivals = openStation(24);
        ((ViewGroup) arrivals.findViewById(R.id.indTrainsLayout)).getChildAt(6).findViewById(R.id.nextTrainMain).performLongClick();
        IndividualTripActivity trip = SubwayMenusTest.next(arrivals, IndividualTripActivity.class);
        TableLayout stops = (TableLayout) trip.findViewById(R.id.scheduleTable);
        assertTrue(stops.getChildCount() >= 10);
        assertTrue(SubwayMenusTest.text(trip, R.id.trip_details_header).contains("at Times Sq"));
    }

    @Test
    public void stationMapShowsTheComplexEntrances() {
        NextArrivalsActivity arrivals = openStation(24);
        arrivals.findViewById(R.id.stationEntranceButton).performClick();
        StationMapActivity map = SubwayMenusTest.next(arrivals, StationMapActivity.class);
        assertTrue(SubwayMenusTest.text(map, R.id.testHeaderText), SubwayMenusTest.text(map, R.id.testHeaderText).endsWith("5 entrances"));
        StationItemizedOverlay markers = (StationItemizedOverlay) ((MapView) map.findViewById(R.id.mapview)).getOverlays().get(0);
        // The first overlay holds the entrance markers. onTap builds and shows a dialog from the
        // marker's title and snippet, and returns true.
        assertTrue(markers.onTap(0));
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
    }

    /** The live list's trains: destination, then track. */
    static List<String> liveRows(NextArrivalsActivity arrivals) {
        // Reads only rtListViewSouthbound. Rows without a destination view are skipped, and each
        // remaining row becomes "destination|track".
        ListView live = (ListView) arrivals.findViewById(R.id.rtListViewSouthbound);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < live.getAdapter().getCount(); i++) {
            View row = live.getAdapter().getView(i, null, live);
            TextView destination = (TextView) row.findViewById(R.id.train_destination);
            if (destination != null) rows.add(destination.getText() + "|" + ((TextView) row.findViewById(R.id.track_desc)).getText());
        }
        return rows;
    }

    @Test
    public void liveTrainsFollowThePlatformOfTheTransferSpinner() {
        // Opened directly by stop id. The live toggle stays hidden until spinner choice 0, the
        // platform with live trains, is selected.
        Intent request = new Intent().putExtra("Stop ID", "L03").putExtra("Stop Name", "14 St-Union Sq");
        ActivityController<NextArrivalsActivity> screen = Robolectric.buildActivity(NextArrivalsActivity.class, request).setup();
        NextArrivalsActivity arrivals = screen.get();
        ShadowLooper.idleMainLooper();
        View toggle = arrivals.findViewById(R.id.real_time_train_show_refresh);
        assertEquals(View.GONE, toggle.getVisibility());
        Spinner platforms = (Spinner) arrivals.findViewById(R.id.transferComplexSpinner);
        platforms.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(liveRows(arrivals).toString(), liveRows(arrivals).stream().anyMatch(r -> r.matches("[456]  .*")));
        // Every live row must start with 4, 5 or 6 followed by two spaces, and at least one such
        // row must exist.
        assertTrue(liveRows(arrivals).toString(), liveRows(arrivals).stream().allMatch(r -> r.matches("[456]  .*")));

        // Choice 1 hides both the toggle and the live list.
        platforms.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, toggle.getVisibility());
        assertEquals(View.GONE, arrivals.findViewById(R.id.rtListViewSouthbound).getVisibility());
        // Home and back again: nothing polls for a platform without live trains.
        screen.pause().stop().restart().start().resume();
        // Thirty seconds pass after returning, and the toggle must still be hidden.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.GONE, toggle.getVisibility());
        platforms.setSelection(0);
        ShadowLooper.idleMainLooper();
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        List<String> rows = liveRows(arrivals);
        // Back on choice 0, showing the list fills it again, and only with 4, 5 and 6 trains.
        assertTrue(rows.toString(), !rows.isEmpty() && rows.stream().allMatch(r -> r.matches("[456]  .*")));

        // Hidden, Home and back, shown again: the refresh posted on resume does not outlive the
        // Handler that showing replaces, so it never fires at the L.
        toggle.performClick();
        screen.pause().stop().restart().start().resume();
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        platforms.setSelection(1);
        // Choice 1 plus 60 seconds gives any stale refresh time to fire. The toggle and the list
        // must both stay hidden.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(View.GONE, toggle.getVisibility());
        assertEquals(View.GONE, arrivals.findViewById(R.id.rtListViewSouthbound).getVisibility());
        platforms.setSelection(0);
        ShadowLooper.idleMainLooper();
        // Showing once more must give exactly the six rows below. Both sides are turned into sets,
        // so order and duplicates do not count.
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        // The stand-in's 4, 5 and 6 at 635: express tracks 2 and 3, local tracks 1 and 4.
        assertEquals(new HashSet<String>(Arrays.asList("4  Atlantic Av\u2013Barclays Ctr|Downtown express track",
                "5  Atlantic Av\u2013Barclays Ctr|Downtown express track", "6  Brooklyn Bridge\u2013City Hall|Downtown local track",
                "4  125 St|Uptown express track", "5  125 St|Uptown express track", "6  125 St|Uptown local track")),
                new HashSet<String>(liveRows(arrivals)));
    }

    @Test
    public void liveTrainsComeFromTheFeed() {
        NextArrivalsActivity arrivals = openStation(24);
        // Times Sq's live list must hold a 1 to South Ferry and at least one 2 or 3 train.
        arrivals.findViewById(R.id.real_time_train_show_refresh).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, arrivals.findViewById(R.id.rtListViewSouthbound).getVisibility());
        List<String> rows = liveRows(arrivals);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("1  South Ferry")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("2  ") || r.startsWith("3  ")));
    }
}
