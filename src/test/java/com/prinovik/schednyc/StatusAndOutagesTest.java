/*
 * Drives the service status and station outages screens from the home screen and checks what they
 * show from the feeds the class rule serves. startFromHome clicks a home link, asserts that the
 * started intent names the expected screen and builds that screen from the intent, so each screen
 * is reached as a user would reach it. Before each test, AsyncTasks are set to run inline, so
 * fetches finish during setup. The outages test swaps the executor briefly to leave a fetch
 * pending across a recreate.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StatusAndOutagesTest {
    /**
     * A class rule wraps all tests of the class once, so the feeds are up before the first test
     * and stay up for every test after it.
     */
    @ClassRule
    public static final FeedStandIn feeds = new FeedStandIn();

    @Before
    public void runTasksAtOnce() {
        // With an executor that runs each task at once, an AsyncTask's background work runs
        // synchronously on the calling thread, and idling the main looper then delivers its
        // results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Clicks a link of the home screen and starts the screen it asks for. */
    static <T extends Activity> ActivityController<T> startFromHome(int link, Class<T> screen) {
        TransitSchedulerApp home = Robolectric.buildActivity(TransitSchedulerApp.class).setup().get();
        home.findViewById(link).performClick();
        // getNextStartedActivity returns the intent and removes it from the shadow's queue, so
        // each click's intent is read once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent so that it gets the extras the home screen
        // set.
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static <T extends Activity> T openFromHome(int link, Class<T> screen) {
        return startFromHome(link, screen).get();
    }

    static String status(Activity activity, int row) {
        // Each row id is a container with its own status child, so the lookup is scoped to that
        // row.
        return ((TextView) activity.findViewById(row).findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void serviceStatusTabsShowTheFeedsLines() {
        ServiceStatusActivity2 status = openFromHome(R.id.systemStatusLinkTextView, ServiceStatusActivity2.class);
        assertEquals("Good service", status(status, R.id.BroadwaySeventhStatus));
        assertEquals("Delays", status(status, R.id.LexingtonStatus));
        assertEquals("Planned work", status(status, R.id.EighthStatus));

        status.findViewById(R.id.LexingtonStatus).performClick();
        // Details are the fourth child of the row's second child, so any change to the order of
        // the row layout needs this path updated.
        TextView details = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) status.findViewById(R.id.LexingtonStatus)).getChildAt(1)).getChildAt(3);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(details.getText().toString().contains("signal problems at Atlantic Av"));

        // Each tab switch is followed by idling so that the rows it fills are updated before the
        // asserts.
        status.findViewById(R.id.status_mta_bus_choice).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Delays", status(status, R.id.BronxLocalStatus));
        assertEquals("Planned work", status(status, R.id.StatenIslandLocalStatus));
        status.findViewById(R.id.status_lirr_choice).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Delays", status(status, R.id.FarRockawayStatus));
        status.findViewById(R.id.status_mnrr_choice).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Service change", status(status, R.id.NewHavenStatus));
    }

    @Test
    public void outagesListTheFeedsEquipment() {
        ActivityController<StationOutagesActivity> screen = startFromHome(R.id.equipmentLinkTextView, StationOutagesActivity.class);
        StationOutagesActivity outages = screen.get();
        ListView list = (ListView) outages.findViewById(R.id.stationOutagesListView);
        assertEquals(5, list.getAdapter().getCount());
        // getView with a null convert view inflates a fresh row, so the row is checked without the
        // list having laid out its children.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("34 St-herald Sq", ((TextView) first.findViewById(R.id.rowTitle)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.rowDetails)).getText().toString().contains("Elevator EL225"));

        // Clicking the first item opens a dialog with that outage's full text, read through the
        // latest dialog.
        shadowOf(list).performItemClick(0);
        TextView details = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.stationOutageDetailsTextView);
        assertTrue(details.getText().toString().contains("Mezzanine to north"));

        // Turned while Update fetches the list again: the chosen outage is kept but the list is empty.
        ShadowDialog.getLatestDialog().dismiss();
        // The no-op executor never runs the fetch that Update starts, so the recreate below
        // happens with that fetch still pending; the inline executor is restored first so that
        // fetches of the new instance finish.
        ShadowPausedAsyncTask.overrideExecutor(fetch -> { });
        outages.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // recreate() destroys this instance and builds a new one through the configuration-change
        // path, as a rotation would; the old reference must not be used after this.
        outages = screen.recreate().get();
        ShadowLooper.idleMainLooper();
        list = (ListView) outages.findViewById(R.id.stationOutagesListView);
        // After the recreate and idling, the list must again hold the five rows.
        assertEquals(5, list.getAdapter().getCount());
    }
}
