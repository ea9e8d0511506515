/*
 * Walks the subway schedule menus: the mode list, the tabbed schedule screen, the route menu, the
 * corridor list and a route's station list, checking their texts and the intents they start.
 * Before each test, AsyncTasks are made to run inline and the database is installed through the
 * install prompt. next pops the last started intent, asserts its target and builds that screen
 * from it. TimetableTest reuses next and modes' pattern, so a change to next's checks affects both
 * classes.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SubwayMenusTest {

    @Before
    public void install() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Runs for every test, so each test body starts after the install prompt has been gone
        // through.
        DatabaseInstallTest.installFromPrompt();
    }

    /**
     * Reads and consumes the most recent intent started by from and fails if it targets another
     * class. It then builds the target with setup() and idles the looper, so that work the screen
     * posts while opening is done before the caller reads its views.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static String text(Activity activity, int id) {
        // id must name a TextView; any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the home screen's schedule link to the mode list. */
    static SystemSelectionActivity modes() {
        TransitSchedulerApp home = Robolectric.buildActivity(TransitSchedulerApp.class).setup().get();
        home.findViewById(R.id.scheduleLinkTextView).performClick();
        return next(home, SystemSelectionActivity.class);
    }

    @Test
    public void modeListOpensTabsAndBoroughs() {
        SystemSelectionActivity modes = modes();
        modes.findViewById(R.id.mode_nyct_bus).performClick();
        assertEquals(View.VISIBLE, modes.findViewById(R.id.bus_borough_list_scroll_view).getVisibility());
        assertEquals("Select a borough or service", text(modes, R.id.transit_mode_header));
        // Back on the borough list returns to the mode list instead of finishing the screen, as
        // the next assert checks.
        modes.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, modes.findViewById(R.id.transit_mode_list_scroll_view).getVisibility());

        modes.findViewById(R.id.mode_nyct_subway).performClick();
        ScheduleTabWidget tabs = next(modes, ScheduleTabWidget.class);
        TabHost host = tabs.getTabHost();
        assertEquals("routes", host.getCurrentTabTag());
        // Tab index 2 is the third tab; the choice is kept, so a new instance built without an
        // intent opens on the corridors tab.
        host.setCurrentTab(2);
        ScheduleTabWidget reopened = Robolectric.buildActivity(ScheduleTabWidget.class).setup().get();
        assertEquals("corridors", reopened.getTabHost().getCurrentTabTag());
    }

    @Test
    public void routeMenuShowsTheRouteAndOpensItsTimetable() {
        // Built without an intent; clicking a header fills the detail views, whose ids are the
        // same for every route, with that route's texts.
        RouteScheduleChoicesActivity routes = Robolectric.buildActivity(RouteScheduleChoicesActivity.class).setup().get();
        routes.findViewById(R.id.header_nycs_a).performClick();
        assertEquals("A", text(routes, R.id.route_short_designation));
        assertEquals("8 Avenue Express", text(routes, R.id.route_title));
        assertTrue(text(routes, R.id.weekday_southbound_terminals).contains("Far Rockaway"));
        assertTrue(text(routes, R.id.weekday_southbound_boroughs).startsWith("Manhattan\u2192 Brooklyn\u2192 Queens"));

        // Switching to another header replaces the detail texts, and switching back restores route
        // A before its Saturday row is used.
        routes.findViewById(R.id.header_staten_island_ferry).performClick();
        assertEquals("To St George Terminal", text(routes, R.id.weekday_northbound_terminals));
        routes.findViewById(R.id.header_nycs_a).performClick();
        routes.findViewById(R.id.saturday_northbound).performClick();
        Intent timetable = shadowOf(routes).getNextStartedActivity();
        assertEquals(WholeRouteVMActivity.class.getName(), timetable.getComponent().getClassName());
        // For Saturday northbound, the request carries the route letter and 1 for both the day
        // index and the direction index.
        assertEquals("A", timetable.getStringExtra("Route"));
        assertEquals(1, timetable.getIntExtra("Day Index", -1));
        assertEquals(1, timetable.getIntExtra("Direction Index", -1));

        // A stored route is written first, yet the station list opens for route A, so the route
        // shown in the menu decides the list over this setting.
        PreferenceManager.getDefaultSharedPreferences(routes).edit().putString("Selected Timetable Station Route NYCS", "1").commit();
        routes.findViewById(R.id.route_info).performClick();
        RouteStationListActivity2 stations = next(routes, RouteStationListActivity2.class);
        assertEquals("Stations: A", text(stations, R.id.station_list_header));
        routes.findViewById(R.id.current_status).performClick();
        assertEquals(ServiceStatusActivity2.class.getName(), shadowOf(routes).getNextStartedActivity().getComponent().getClassName());
        routes.findViewById(R.id.twitter_subway).performClick();
        // External links start an intent whose data is the link, checked here as a string.
        assertEquals("http://mobile.twitter.com/nyctsubwayscoop", shadowOf(routes).getNextStartedActivity().getDataString());
    }

    @Test
    public void corridorExpandsAndOpensItsTimetable() {
        // visible() attaches the window, so clicks and visibility changes act on an attached
        // hierarchy.
        CorridorScheduleChoicesActivity corridors = Robolectric.buildActivity(CorridorScheduleChoicesActivity.class).setup().visible().get();
        int[] names = {R.id.BroadwaySeventhTextView, R.id.EighthTextView, R.id.SixthTextView, R.id.BroadwayTextView, R.id.EasternTextView,
                R.id.WhitePlainsTextView, R.id.JamaicaTextView, R.id.FourthTextView, R.id.BrightonTextView, R.id.CPWTextView, R.id.QueensTextView,
                R.id.CulverTextView, R.id.LexingtonTextView};
        // Every corridor name is clicked in turn, ending with Lexington, so its choices are
        // checked after all the others have been toggled.
        for (int name : names) corridors.findViewById(name).performClick();
        View choices = corridors.findViewById(R.id.LexingtonChoices);
        assertEquals(View.VISIBLE, choices.getVisibility());
        assertEquals("Manhattan", ((TextView) choices.findViewById(R.id.weekday_southbound_boroughs)).getText().toString());
        choices.findViewById(R.id.weekday_southbound).performClick();
        Intent timetable = shadowOf(corridors).getNextStartedActivity();
        assertEquals("Lexington Av (4 5 6)", timetable.getStringExtra("Route Corridor"));
        // Weekday southbound from a corridor sends the corridor's label and schedule type 2
        // instead of a route.
        assertEquals(2, timetable.getIntExtra("Schedule Type", -1));
    }

    @Test
    public void stationListShowsTheRouteInOrderAndOpensArrivals() {
        // The station list is built straight from an intent naming the mode and route, without
        // going through the menus.
        Intent request = new Intent().putExtra("Transit Mode", "New York City Subway").putExtra("Route", "1");
        RouteStationListActivity2 list = Robolectric.buildActivity(RouteStationListActivity2.class, request).setup().get();
        ShadowLooper.idleMainLooper();
        ListView stations = (ListView) list.findViewById(R.id.stationListListView);
        // Route 1 must list 38 stops, with Van Cortlandt Park-242 St at position 0.
        assertEquals(38, stations.getAdapter().getCount());
        assertEquals("Van Cortlandt Park-242 St", ((TransitStop) stations.getAdapter().getItem(0)).getStopName());
        // The stop at position 24 is clicked, and its ID must arrive as an extra on the arrivals
        // screen.
        shadowOf(stations).performItemClick(24);
        Intent arrivals = shadowOf(list).getNextStartedActivity();
        assertEquals(NextArrivalsActivity.class.getName(), arrivals.getComponent().getClassName());
        assertEquals("127", arrivals.getStringExtra("Stop ID"));
    }
}
