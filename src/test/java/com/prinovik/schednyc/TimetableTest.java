/*
 * Checks the whole-route timetable grid: its station rows and trip columns, paging, the jump
 * dialog, the settings that change the time format and the opening trip, and the day spinner. Each
 * test installs the database with AsyncTasks inline and opens a grid through the route menu with
 * openFromMenu. It then reads the grid with column, which joins each row's station text to one
 * trip cell. Paging, jumps and settings writes are each followed by idling the main looper, so the
 * grid's posted updates are applied before it is read.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Before
    public void install() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseInstallTest.installFromPrompt();
    }

    /** Opens route 1's weekday southbound timetable from the route menu. */
    static WholeRouteVMActivity openRouteOne() {
        // Route 1, weekday, southbound: the grid that most tests start from.
        return openFromMenu(R.id.header_nycs_1, R.id.weekday_southbound);
    }

    /** The texts of one column of the grid, station rows only. */
    static List<String> column(WholeRouteVMActivity grid, int columnId) {
        List<String> texts = new ArrayList<String>();
        TableLayout table = (TableLayout) grid.findViewById(R.id.scheduleTable);
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            // Each entry is station text, a bar and the cell text. Header rows have empty station
            // text, so the label row reads "|Trip ..." and a stop row reads like "96 St|10:05 AM".
            // Every table child must be a TableRow holding both ids, or the cast or text read
            // fails.
            texts.add(((TextView) row.findViewById(R.id.StationRowText)).getText() + "|" + ((TextView) row.findViewById(columnId)).getText());
        }
        return texts;
    }

    /** Jumps the grid to the first trip at a station (1-based) from a time, through the jump dialog. */
    static void jumpTo(WholeRouteVMActivity grid, int station, int hour, int minute) {
        grid.findViewById(R.id.scheduleJumpButton).performClick();
        AlertDialog jump = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) jump.findViewById(R.id.JumpToStationSpinner)).setSelection(station);
        TimePicker time = (TimePicker) jump.findViewById(R.id.JumpToTimePicker);
        // setCurrentHour takes 0 to 23, so 12 with minute 0 is noon and 23 is 11 PM.
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        // The positive button applies the jump, and idling lets the grid refill before callers
        // read it.
        jump.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String firstTrip(WholeRouteVMActivity grid) {
        // Entry 0 of the first trip column is its label row.
        return column(grid, R.id.Trip1Column).get(0);
    }

    @Test
    public void gridPagesJumpsAndFollowsSettings() {
        WholeRouteVMActivity grid = openRouteOne();
        List<String> first = column(grid, R.id.Trip1Column);
        assertTrue(first.get(0).startsWith("|Trip "));
        assertTrue(first.get(2).matches("Van Cortlandt Park\u2013242 St\\|\\d+:\\d\\d [AP]M"));
        // The last stop is third from the end, and the entry second from the end holds the day the
        // trip ends on.
        assertTrue(first.get(first.size() - 3).matches("South Ferry\\|\\d+:\\d\\d [AP]M"));

        TableLayout table = (TableLayout) grid.findViewById(R.id.scheduleTable);
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            // Clicking the first trip's 96 St cell must show a toast about its departure.
            if (((TextView) row.findViewById(R.id.StationRowText)).getText().toString().equals("96 St")) row.findViewById(R.id.Trip1Column).performClick();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Departs"));

        String start = firstTrip(grid);
        grid.findViewById(R.id.scheduleRightButton).performClick();
        ShadowLooper.idleMainLooper();
        // Paging right shows later trips, and paging left must bring back the same first trip.
        assertNotEquals(start, firstTrip(grid));
        grid.findViewById(R.id.scheduleLeftButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(start, firstTrip(grid));

        // Jumping at 12:00 must put a trip with a 12 o'clock Times Sq time in the first column.
        jumpTo(grid, 25, 12, 0);
        assertTrue(column(grid, R.id.Trip1Column).stream().anyMatch(t -> t.startsWith("Times Sq\u201342 St|12:")));

        // The menu item with id 5 must open the settings screen, which next asserts.
        grid.onOptionsItemSelected(new RoboMenuItem(5));
        SchedPreferences settings = SubwayMenusTest.next(grid, SchedPreferences.class);
        assertEquals("Use 24-hour times", settings.findPreference("PREF_24HOUR").getTitle().toString());
        // The settings are written straight to shared preferences while the grid stays open, so
        // the grid must follow these writes: 24-hour times and 2 trips in portrait.
        PreferenceManager.getDefaultSharedPreferences(grid).edit().putBoolean("PREF_24HOUR", true).putString("PREF_PORTRAIT_TRIPS", "2").commit();
        ShadowLooper.idleMainLooper();
        // In 24-hour form, the Times Sq cell ends at the minutes, with no AM or PM.
        assertTrue(column(grid, R.id.Trip1Column).stream().anyMatch(t -> t.matches("Times Sq\u201342 St\\|12:\\d\\d")));
    }

    @Test
    public void tripPastMidnightEndsOnTheNextDay() {
        WholeRouteVMActivity grid = openRouteOne();
        // A first-station trip from 23:30 runs past midnight, so the day row at its end names the
        // next day range.
        jumpTo(grid, 1, 23, 30);
        List<String> trip = column(grid, R.id.Trip1Column);
        assertEquals("|Mo-Fr", trip.get(1));
        assertEquals(trip.toString(), "|Tu-Sa", trip.get(trip.size() - 2));
    }

    /** A route's timetable, opened from the route menu's row. */
    static WholeRouteVMActivity openFromMenu(int header, int row) {
        RouteScheduleChoicesActivity routes = Robolectric.buildActivity(RouteScheduleChoicesActivity.class).setup().get();
        routes.findViewById(header).performClick();
        routes.findViewById(row).performClick();
        return SubwayMenusTest.next(routes, WholeRouteVMActivity.class);
    }

    /** Minutes after midnight at which the trip of a column reaches Times Sq. */
    static int timesSquareMinutes(WholeRouteVMActivity grid, int columnId) {
        // Takes the first Times Sq row; get() throws if the column has none.
        String time = column(grid, columnId).stream().filter(t -> t.startsWith("Times Sq\u201342 St|")).findFirst().get();
        String[] parts = time.substring(time.indexOf('|') + 1).split("[: ]");
        // Turns a 12-hour "h:mm AM/PM" cell into minutes after midnight: mod 12 maps 12 to 0, and
        // PM adds 720. Example: "12:05 AM" gives 5, "12:05 PM" gives 725, "1:30 PM" gives 60 + 30
        // + 720 = 810.
        return Integer.parseInt(parts[0]) % 12 * 60 + Integer.parseInt(parts[1]) + (parts[2].equals("PM") ? 720 : 0);
    }

    @Test
    public void gridOpensAtTheDefaultStationSetInTheSettings() {
        // A grid opened first loads the database adapter, whose format reads stop times in the
        // zone it was made in.
        openRouteOne();
        // Local noon, so that trips reach a station both before and after now. The grid then
        // shows stop times moved by the difference between the two zones.
        TimeZone zone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The UTC hour and minute give an offset under which local time now reads 12:00, with
        // seconds dropped. Example: at 15:20 UTC the offset is (12 - 15) * 60 - 20 = -200 minutes.
        TimeZone noon = new SimpleTimeZone(((12 - utc.get(Calendar.HOUR_OF_DAY)) * 60 - utc.get(Calendar.MINUTE)) * 60000, "noon");
        TimeZone.setDefault(noon);
        // zone.getOffset(0) is the original zone's offset at the epoch; the difference is in
        // minutes, and it is subtracted from each Times Sq time read below.
        int shift = (noon.getRawOffset() - zone.getOffset(0)) / 60000;
        // finally restores the default zone even when an assert fails, so later tests run in the
        // original zone.
        try {
            Object[][] cases = {{R.id.header_nycs_1, R.id.saturday_southbound, "PREF_DEFAULT_STATION_ONE_SAT_DIR0"},
                    {R.id.header_nycs_2, R.id.weekday_southbound, "PREF_DEFAULT_STATION_TWO_WEEK_DIR0"}};
            for (Object[] c : cases) {
                SchedPreferences settings = Robolectric.buildActivity(SchedPreferences.class).setup().get();
                ListPreference station = (ListPreference) settings.findPreference((String) c[2]);
                int timesSquare = Arrays.asList(station.getEntries()).indexOf("Times Sq\u201342 St");
                station.setValue(station.getEntryValues()[timesSquare].toString());
                // The stored value must be the entry's 1-based position; for example, a Times Sq
                // entry at index 24 is stored as "25".
                assertEquals(String.valueOf(timesSquare + 1), PreferenceManager.getDefaultSharedPreferences(settings).getString((String) c[2], ""));
                // The grid opens at the first trip that reaches Times Sq at or after noon: the
                // trip before it, last on the previous page, reaches it before noon.
                WholeRouteVMActivity grid = openFromMenu((Integer) c[0], (Integer) c[1]);
                // floorMod keeps the corrected minutes in 0..1439 when the shift crosses midnight;
                // for example, 30 - 90 gives 1380, not -60.
                int first = Math.floorMod(timesSquareMinutes(grid, R.id.Trip1Column) - shift, 1440);
                // Paging left shows the previous page, where Trip3Column is taken as the trip just
                // before the first one.
                grid.findViewById(R.id.scheduleLeftButton).performClick();
                ShadowLooper.idleMainLooper();
                int before = Math.floorMod(timesSquareMinutes(grid, R.id.Trip3Column) - shift, 1440);
                // 720 is noon in minutes; the message prints both values if this fails.
                assertTrue(before + " " + first, before < 720 && first >= 720);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void daySpinnerReloadsTheGrid() {
        WholeRouteVMActivity grid = openRouteOne();
        ((Spinner) grid.findViewById(R.id.daySpinner)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertTrue(column(grid, R.id.Trip1Column).toString().contains("Sun"));
    }
}
