/*
 * Exercises SIRIActivity, the live arrivals screen for one bus stop. Feeds come from the
 * FeedStandIn class rule, and a fresh install runs before each test. startStop reaches a stop from
 * a borough's bus menu through direction 1's stop list. It returns the activity controller so
 * tests can pause, resume and recreate the screen. rows renders every list row through the adapter
 * to read one text field. The tests use it to check bus rows, refresh timing, the favourite star,
 * today's schedule and the Q50 route.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LiveBusTest {
    @ClassRule
    public static final FeedStandIn feeds = new FeedStandIn();

    @Before
    public void install() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseInstallTest.installFromPrompt();
    }

    /** Opens a stop of a route from its borough's menu and stop list, as a user does. */
    static ActivityController<SIRIActivity> startStop(String borough, int header, int position) {
        // The mode, borough and an empty route build that borough's bus menu directly.
        Intent request = new Intent().putExtra("Transit Mode", "New York City Bus").putExtra("Borough", borough).putExtra("Route", "");
        RouteScheduleChoicesBusActivity menu = Robolectric.buildActivity(RouteScheduleChoicesBusActivity.class, request).setup().get();
        menu.findViewById(header).performClick();
        // Direction 1's live row opens the stop list. The intent from the tapped stop builds
        // SIRIActivity, and the looper is idled so its first fetch is shown before returning.
        menu.findViewById(R.id.real_time_direction_1).performClick();
        RouteStationListActivity2 stops = SubwayMenusTest.next(menu, RouteStationListActivity2.class);
        shadowOf((ListView) stops.findViewById(R.id.stationListListView)).performItemClick(position);
        ActivityController<SIRIActivity> controller = Robolectric.buildActivity(SIRIActivity.class, shadowOf(stops).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static SIRIActivity openStop(String borough, int header, int position) {
        return startStop(borough, header, position).get();
    }

    /** The first bus, below the schedule header; a refresh puts new buses in the list. */
    static Object firstBus(SIRIActivity siri) {
        // Position 0 is the schedule header, so item 1 is the first bus. The tests compare its
        // object identity to tell whether a fetch has replaced the list data.
        return ((ListView) siri.findViewById(R.id.siriListView)).getAdapter().getItem(1);
    }

    static List<String> rows(SIRIActivity siri, int id) {
        ListView list = (ListView) siri.findViewById(R.id.siriListView);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated anew. Rows without the id, such as the header, are skipped, and
            // line breaks become spaces so single-line patterns can match.
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) row.findViewById(id);
            if (text != null) texts.add(text.getText().toString().replace('\n', ' '));
        }
        return texts;
    }

    @Test
    public void approachingBusesRefreshAndTheStar() {
        ActivityController<SIRIActivity> screen = startStop("Staten Island", R.id.header_nyct_bus_s4898, 20);
        SIRIActivity siri = screen.get();
        assertTrue(rows(siri, R.id.route_text).toString(), rows(siri, R.id.route_text).contains("S48"));
        assertTrue(rows(siri, R.id.bus_model).toString(), rows(siri, R.id.bus_model).get(0).contains("Orion VII"));
        // A status passes when it has "away", "Approaching" or "At stop" followed somewhere later
        // by "min".
        assertTrue(rows(siri, R.id.bus_status).toString(), rows(siri, R.id.bus_status).stream().anyMatch(s -> s.matches(".*(away|Approaching|At stop).*min.*")));
        assertTrue(SubwayMenusTest.text(siri, R.id.last_retrieved).startsWith("Retrieved: "));

        siri.findViewById(R.id.refreshImg).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SubwayMenusTest.text(siri, R.id.last_retrieved).startsWith("Retrieved: "));
        // After a refresh tap, a paused screen fetches nothing; a turned screen goes on fetching every 20 s.
        Object shown = firstBus(siri);
        screen.pause();
        // Sixty seconds is three 20-second periods, yet the paused screen must keep the same
        // first-bus object.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertSame(shown, firstBus(siri));
        // The recreated activity must fetch within one 20-second period, which gives a different
        // first-bus object.
        siri = screen.resume().recreate().get();
        shown = firstBus(siri);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertNotSame(shown, firstBus(siri));

        // The star toggles the stop id taken from the screen's own intent. A separate bus
        // favourites adapter sees each change.
        String stopId = siri.getIntent().getStringExtra("Stop ID");
        FavoritesDBBusAdapter favourites = new FavoritesDBBusAdapter(siri);
        favourites.open();
        siri.findViewById(R.id.favorites_star).performClick();
        assertTrue(favourites.hasStopIdInFavorites(stopId));
        siri.findViewById(R.id.favorites_star).performClick();
        assertFalse(favourites.hasStopIdInFavorites(stopId));
        favourites.close();

        // Options item id 1 starts ServiceStatusActivity2.
        siri.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(ServiceStatusActivity2.class.getName(), shadowOf(siri).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todaysScheduleAtTheStop() {
        SIRIActivity siri = openStop("Staten Island", R.id.header_nyct_bus_s4898, 20);
        ListView list = (ListView) siri.findViewById(R.id.siriListView);
        // Clicking the header row opens today's schedule, and idling the looper lets the details
        // text fill in.
        list.findViewById(R.id.oba_header).performClick();
        ShadowLooper.idleMainLooper();
        String schedule = ((TextView) list.findViewById(R.id.oba_details)).getText().toString();
        assertTrue(schedule, schedule.startsWith("S48 to "));
        assertTrue(schedule, schedule.matches("(?s).*\\d:\\d\\d\u00a0[AP]M.*"));
    }

    @Test
    public void busCompanyRouteWithoutNextBus() {
        // Q50 opens from the Bronx menu at stop 15. It still gets a retrieved time and rows
        // labelled Q50.
        SIRIActivity siri = openStop("Bronx", R.id.header_nyct_bus_q50, 15);
        assertEquals("Q50", siri.getIntent().getStringExtra("Route"));
        assertTrue(SubwayMenusTest.text(siri, R.id.last_retrieved), SubwayMenusTest.text(siri, R.id.last_retrieved).startsWith("Retrieved: "));
        assertTrue(rows(siri, R.id.route_text).toString(), rows(siri, R.id.route_text).contains("Q50"));
    }
}
