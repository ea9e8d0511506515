/*
 * Checks the database install and removal flows: the first-start prompt, a reinstall and a delete
 * from the options menu, and DatabaseInstallService run on its own. The @Before makes AsyncTasks
 * run synchronously. click presses a dialog button and then drains the main looper, so each step's
 * dialogs, toasts and files exist before the next line reads them. installFromPrompt is also the
 * install step of the other test classes; it confirms both dialogs without touching their
 * checkboxes.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabaseInstallTest {

    @Before
    public void runTasksAtOnce() {
        // Runs AsyncTask work on the calling thread, so installs and deletes finish within the
        // click that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // A button click posts work to the main looper. Idling the looper runs that work and
        // brings up any dialog or toast that follows.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the app, installs from the first-start prompt to internal storage, and returns the home screen. */
    static TransitSchedulerApp installFromPrompt() {
        // The first click confirms the first-start prompt, and the second confirms the dialog that
        // follows it, with its checkboxes left as they are.
        TransitSchedulerApp home = Robolectric.buildActivity(TransitSchedulerApp.class).setup().get();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        return home;
    }

    @Test
    public void installFromThePromptOpensTheScheduleModeList() {
        TransitSchedulerApp home = installFromPrompt();
        assertEquals("The database has been installed.", ShadowToast.getTextOfLatestToast());

        Context context = RuntimeEnvironment.getApplication();
        // A new adapter on the application context must see the file the activity's install wrote,
        // then open it to read the stored version and the stop count.
        TSDatabaseAdapter adapter = new TSDatabaseAdapter(context);
        assertTrue(adapter.checkDataBase());
        adapter.openDataBase();
        assertEquals(8, adapter.getDatabaseVersionThroughDummyValue());
        assertTrue(adapter.getTransitStopCount() >= 494);
        adapter.close();

        // The schedule link only records a started intent, so the test builds
        // SystemSelectionActivity from that intent to check that the subway mode is shown.
        home.findViewById(R.id.scheduleLinkTextView).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SystemSelectionActivity.class.getName(), next.getComponent().getClassName());
        SystemSelectionActivity modes = Robolectric.buildActivity(SystemSelectionActivity.class, next).setup().get();
        assertTrue(modes.findViewById(R.id.mode_nyct_subway).isShown());
    }

    @Test
    public void reinstallFromTheMenuInstallsAgain() {
        // The first install ticks Express and the reinstall clears it. The Express file from the
        // first install must therefore be removed, not left behind.
        TransitSchedulerApp home = Robolectric.buildActivity(TransitSchedulerApp.class).setup().get();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog location = ShadowDialog.getLatestDialog();
        ((CheckBox) location.findViewById(R.id.express_checkbox)).setChecked(true);
        click(location, DialogInterface.BUTTON_POSITIVE);
        // Cleared so that the toast checked below can only come from the reinstall.
        ShadowToast.reset();
        home = Robolectric.buildActivity(TransitSchedulerApp.class).setup().get();
        // A start after an install shows no prompt, so options item id 1 is used to reach the
        // install dialogs again.
        home.onOptionsItemSelected(new RoboMenuItem(1));
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        location = ShadowDialog.getLatestDialog();
        ((CheckBox) location.findViewById(R.id.express_checkbox)).setChecked(false);
        click(location, DialogInterface.BUTTON_POSITIVE);
        assertEquals("The database has been installed.", ShadowToast.getTextOfLatestToast());
        assertTrue(new TSDatabaseAdapter(home).checkDataBase());

        // The Express database left out of the reinstall is gone, so the next start must not try to open it.
        ShadowDialog.reset();
        // Because of the reset just above, any dialog found next can only come from this start.
        Robolectric.buildActivity(TransitSchedulerApp.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteFromTheMenuBringsThePromptBack() {
        TransitSchedulerApp home = installFromPrompt();
        // Options item id 2 leads to a confirming dialog. Confirming it removes the database file,
        // so the next start of the app shows the prompt with its "Install now" button again.
        home.onOptionsItemSelected(new RoboMenuItem(2));
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("The database has been deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(new TSDatabaseAdapter(home).checkDataBase());

        Robolectric.buildActivity(TransitSchedulerApp.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Install now", ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void installServiceFillsStopsFromTheStationFiles() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, DatabaseInstallService.class);
        // Creating the service and delivering one start command runs the install with no dialogs.
        // Idling the looper lets the work it posts finish.
        Robolectric.buildService(DatabaseInstallService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        // The lock is read with a default of true, so this passes only if the service has written
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Database Install Lock", true));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("stopsDatabaseDivided.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // S31 has two rows in stopsTable. The row with location_type 0 holds the coordinates,
        // which are compared to within 0.0001 degrees.
        Cursor rows = db.rawQuery("SELECT COUNT(*) FROM stopsTable WHERE stop_id = ?", new String[] {"S31"});
        rows.moveToFirst();
        assertEquals(2, rows.getInt(0));
        rows.close();
        rows = db.rawQuery("SELECT stop_lat, stop_lon FROM stopsTable WHERE stop_id = ? AND location_type = 0", new String[] {"S31"});
        rows.moveToFirst();
        assertEquals(40.643748, rows.getDouble(0), 0.0001);
        assertEquals(-74.073643, rows.getDouble(1), 0.0001);
        rows.close();
        db.close();
    }
}
