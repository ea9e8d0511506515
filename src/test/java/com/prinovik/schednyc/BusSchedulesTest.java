/*
 * Drives the bus and PATH schedule screens under Robolectric, after a fresh database install that
 * includes the Express and PATH data. Each test walks the app as a user does: it reaches
 * RouteScheduleChoicesBusActivity from the mode list or a direct intent, then clicks a route
 * header and a direction row to open a stop list or a WholeRouteVMActivity2 timetable grid. It
 * then checks the texts shown. firstColumn turns the grid into plain text, and the assertions
 * match that text with regular expressions. Navigation and text reading are delegated to
 * SubwayMenusTest and DatabaseInstallTest.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BusSchedulesTest {

    @Before
    public void installWithExpressAndPath() {
        // From here on, AsyncTasks run at once on the calling thread, so the install finishes
        // inside each dialog click instead of waiting on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The first start shows the install prompt, and its positive button leads to a second
        // dialog holding the database checkboxes.
        Robolectric.buildActivity(TransitSchedulerApp.class).setup();
        DatabaseInstallTest.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The latest dialog is now the checkbox dialog. Ticking Express and PATH installs the data
        // that the BxM3, NYCTBusExpress.db and PATH tests below read.
        AlertDialog location = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) location.findViewById(R.id.express_checkbox)).setChecked(true);
        ((CheckBox) location.findViewById(R.id.path_checkbox)).setChecked(true);
        DatabaseInstallTest.click(location, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Reads a view's text by id, delegating to SubwayMenusTest.
     */
    static String text(android.app.Activity activity, int id) {
        return SubwayMenusTest.text(activity, id);
    }

    /** The stop names down the first trip column of a timetable grid. */
    static String firstColumn(WholeRouteVMActivity2 grid) {
        // Builds one line per table row in the form "stop name|first trip cell". A row whose
        // station cell is empty comes out starting with '|', and the patterns in the tests rely on
        // that.
        StringBuilder column = new StringBuilder();
        TableLayout table = (TableLayout) grid.findViewById(R.id.scheduleTable);
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            column.append(((TextView) row.findViewById(R.id.StationRowText)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.Trip1Column)).getText()).append('\n');
        }
        return column.toString();
    }

    /** The Staten Island bus menu, from the app's mode list. */
    static RouteScheduleChoicesBusActivity statenIslandMenu() {
        // Clicks the NYCT bus mode and then the Staten Island borough. SubwayMenusTest.next then
        // builds the activity that the last click started.
        SystemSelectionActivity modes = SubwayMenusTest.modes();
        modes.findViewById(R.id.mode_nyct_bus).performClick();
        modes.findViewById(R.id.mode_borough_staten_island).performClick();
        RouteScheduleChoicesBusActivity menu = SubwayMenusTest.next(modes, RouteScheduleChoicesBusActivity.class);
        return menu;
    }

    @Test
    public void statenIslandRouteMenuAndStopList() {
        RouteScheduleChoicesBusActivity menu = statenIslandMenu();
        // Before any header is clicked, the menu shows the borough's first route, X1.
        assertEquals("X1", text(menu, R.id.route_short_designation));

        menu.findViewById(R.id.header_nyct_bus_s4898).performClick();
        assertEquals("S48/98", text(menu, R.id.route_short_designation));
        // Direction 0's live row names its terminal after a "To " prefix, and clicking that row
        // opens the stop list for that direction.
        assertTrue(text(menu, R.id.real_time_direction_0_terminals).startsWith("To "));
        menu.findViewById(R.id.real_time_direction_0).performClick();
        RouteStationListActivity2 stops = SubwayMenusTest.next(menu, RouteStationListActivity2.class);
        ListView list = (ListView) stops.findViewById(R.id.stationListListView);
        assertTrue(list.getAdapter().getCount() > 20);
        assertTrue(text(stops, R.id.station_list_header).endsWith("S48"));
        // Tapping the fourth stop must start SIRIActivity with that stop's id in the "Stop ID"
        // extra, compared against the adapter's own TransitStop at position 3.
        shadowOf(list).performItemClick(3);
        Intent arrivals = shadowOf(stops).getNextStartedActivity();
        assertEquals(SIRIActivity.class.getName(), arrivals.getComponent().getClassName());
        assertEquals(((TransitStop) list.getAdapter().getItem(3)).getStopId(), arrivals.getStringExtra("Stop ID"));
    }

    @Test
    public void menuRowOpensTheDirectionAndTerminalItNames() {
        RouteScheduleChoicesBusActivity menu = statenIslandMenu();
        assertEquals("Weekday Southbound", text(menu, R.id.weekday_southbound));
        assertTrue(text(menu, R.id.weekday_southbound_terminals).startsWith("To Eltngvlle"));
        assertEquals("Manhattan\u2192 Brooklyn\u2192 Staten Island", text(menu, R.id.weekday_southbound_boroughs));
        menu.findViewById(R.id.weekday_southbound).performClick();
        WholeRouteVMActivity2 grid = SubwayMenusTest.next(menu, WholeRouteVMActivity2.class);
        String column = firstColumn(grid);
        // The pattern allows only rows with an empty stop name before BROADWAY/WEST HOUSTON ST and
        // only empty-name rows after ELTINGVILLE/TRANSIT CENTER, with anything in between. So
        // Broadway must be the first named stop and Eltingville the last.
        assertTrue(column, column.matches("(\\|[^\n]*\n)*BROADWAY/WEST HOUSTON ST\\|(?s).*\nELTINGVILLE/TRANSIT CENTER\\|[^\n]*\n(\\|[^\n]*\n)*"));
        // The grid's direction spinner opens on the direction of the menu row that was clicked.
        assertEquals("Southbound", ((Spinner) grid.findViewById(R.id.directionSpinner)).getSelectedItem().toString());
    }

    /** The BxM3 weekday southbound timetable, from the Bronx bus menu. */
    static WholeRouteVMActivity2 bxm3Timetable() {
        // Builds the Bronx bus menu straight from an intent carrying the mode, the borough and an
        // empty route, instead of clicking through the mode list.
        Intent request = new Intent().putExtra("Transit Mode", "New York City Bus").putExtra("Borough", "Bronx").putExtra("Route", "");
        RouteScheduleChoicesBusActivity menu = Robolectric.buildActivity(RouteScheduleChoicesBusActivity.class, request).setup().get();
        menu.findViewById(R.id.header_nyct_bus_bxm3).performClick();
        menu.findViewById(R.id.weekday_southbound).performClick();
        return SubwayMenusTest.next(menu, WholeRouteVMActivity2.class);
    }

    @Test
    public void expressBusTimetable() {
        WholeRouteVMActivity2 grid = bxm3Timetable();
        assertTrue(text(grid, R.id.whole_schedule_viewer_header_land).contains("BxM3"));
        // Passes when any row's first trip cell is a time such as "7:05 AM". The (?s) flag lets .*
        // run across the row breaks.
        assertTrue(firstColumn(grid), firstColumn(grid).matches("(?s).*\\|\\d+:\\d\\d [AP]M\n.*"));
    }

    @Test
    public void oneTripFillsEveryColumnAndPagesRound() {
        // Opens the installed Express database directly. The subquery keeps the lowest _id of each
        // route, service and direction group, and only BxM3 rows are deleted, so each BxM3
        // timetable is left with exactly one trip.
        SQLiteDatabase express = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("NYCTBusExpress.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        express.execSQL("DELETE FROM tripsTable WHERE route_id = 'BxM3' AND _id NOT IN (SELECT MIN(_id) FROM tripsTable GROUP BY route_id, service_id, direction_id)");
        express.close();
        WholeRouteVMActivity2 grid = bxm3Timetable();
        String column = firstColumn(grid);
        assertTrue(column, column.matches("(?s).*\\|\\d+:\\d\\d [AP]M\n.*"));
        // With a single trip, paging right and then left must show the same first column again.
        // Each press is followed by idling the main looper so the redraw it posts has run before
        // the column is read.
        grid.findViewById(R.id.scheduleRightButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(column, firstColumn(grid));
        grid.findViewById(R.id.scheduleLeftButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(column, firstColumn(grid));
    }

    @Test
    public void pathTimetable() {
        SystemSelectionActivity modes = SubwayMenusTest.modes();
        // PATH takes a single click with no borough step and lands on the same menu activity as
        // the buses.
        modes.findViewById(R.id.mode_path_subway).performClick();
        RouteScheduleChoicesBusActivity menu = SubwayMenusTest.next(modes, RouteScheduleChoicesBusActivity.class);
        assertEquals("HOB-33", text(menu, R.id.route_short_designation));
        menu.findViewById(R.id.header_path_jsq_33).performClick();
        menu.findViewById(R.id.weekday_northbound).performClick();
        WholeRouteVMActivity2 grid = SubwayMenusTest.next(menu, WholeRouteVMActivity2.class);
        assertTrue(firstColumn(grid), firstColumn(grid).contains("Journal Square|"));
        assertTrue(firstColumn(grid).contains("33rd Street|"));
    }

    @Test
    public void longIslandBusMenuByIntent() {
        // Long Island Bus needs only the Transit Mode extra. The menu opens on N1, and the N6
        // header switches the full route title.
        Intent request = new Intent().putExtra("Transit Mode", "Long Island Bus");
        RouteScheduleChoicesBusActivity menu = Robolectric.buildActivity(RouteScheduleChoicesBusActivity.class, request).setup().get();
        assertEquals("N1", text(menu, R.id.route_short_designation));
        menu.findViewById(R.id.header_nassau_n6).performClick();
        assertEquals("Nassau Inter-County Express N6", text(menu, R.id.route_title));
    }
}
