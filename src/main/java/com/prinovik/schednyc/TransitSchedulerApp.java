/*
 * Runs the app's main screen: seven text links open schedules, favorites, service status, station
 * outages, real-time bus choices and maps, while the rest of the class installs, checks, updates
 * and deletes the local schedule databases. At start, getStoredPreferences reads shared
 * preferences and database versions and may open the install, update or error dialog. Dialogs go
 * through showDialog: onCreateDialog builds each one once and onPrepareDialog refreshes it before
 * each display. Their buttons set installChoice, installExpress and installPath and then start
 * BuildStopsDatabaseTableTask. The task copies the main database and any chosen Express or PATH
 * database in the background, seeds stored schedule rows, and writes the outcome back into the
 * same preferences. The prefs and tsDatabaseAdapter fields are shared by the dialogs,
 * deleteDatabase, the click listener and the task, so a button must set the install fields after
 * onPrepareDialog clears them and before execute is called.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * The main screen of the application, with links to schedules, favorites,
 * service status, station outages, real-time bus information and maps.
 */

public class TransitSchedulerApp extends Activity {
    /**
     * Dialog to be shown at application first installation to determine
     * where the database will be stored (internal and external)
     */
    private static final int DATABASE_LOCATION_DIALOG = 3;
    /**
     * Dialog that pops up when the user selects to uninstall the database
     */
    private static final int DELETE_DATABASE_DIALOG = 4;
    /**
     * Dialog to be shown upon user's request through the options
     * menu with the welcome message about the database.
     */
    private static final int DATABASE_MESSAGE_DIALOG = 5;
    /**
     * Dialog to be shown if the database is missing although it
     * has already been installed.
     */
    private static final int DATABASE_APP_UPGRADE_DIALOG = 6;

    /**
     * Shown when the main, Express or PATH database on the device reports a version below the one
     * this build expects. Its update button deletes and reinstalls at once, without asking for a
     * storage location.
     */
    private static final int DATABASE_UPDATE_DIALOG = 7;

    /**
     * Shown when the main database reports version 0, or when opening or reading an installed
     * Express or PATH database throws SQLException. It only informs and offers no action.
     */
    private static final int DATABASE_ERROR_DIALOG = 9;
    /**
     * Dialog to alert the user that the database will be reinstalled
     * (through the option Menu)
     */
    private static final int REINSTALL_DATABASE_DIALOG = 2;
    /**
     * Dialog to be shown at application's first install. Prompts
     * the user to install the database or else the application
     * will not work.
     */
    private static final int INIT_DATABASE_DIALOG = 1;
    public static final int RESULT_RETURN_HOME = 1;
    /**
     * Request code for SystemSelectionActivity, started from the schedule link. Request codes and
     * dialog ids are separate number spaces, so sharing the value 3 with DATABASE_LOCATION_DIALOG
     * causes no clash.
     */
    private static final int VIEW_SCHEDULE_SUBACTIVITY = 3;
    /**
     * Request code used by both real-time bus links, which both start
     * RouteScheduleChoicesBusActivity.
     */
    private static final int VIEW_BUS_SCHEDULE_SUBACTIVITY = 8;
    /**
     * Code to represent the Reinstall option in Options Menu
     */
    private static final int REINSTALL_DATABASE_MENU = Menu.FIRST;
    /**
     * Code to represent the Delete option in Options Menu
     */
    private static final int DELETE_DATABASE_MENU = Menu.FIRST + 1;
    /**
     * Code to represent the Welcome message option in Options Menu
     */
    private static final int WELCOME_DATABASE_MENU = Menu.FIRST + 2;

    /**  Shared Preference that is set to false if the database has already been installed */
    public static final String SHOW_INIT_DATABASE_DIALOG_PREF = "Show first install";
    /**  Shared Preference that is set to true if the database will be installed 
     * on external storage, otherwise false. */
    public static final String DATABASE_LOCATION_PREF = "Database location";

    public static final String DATABASE_DATE_PREF = "Database date";

    public static final String CURRENT_DATABASE_DATE_PATH_PREFIX = "DUMMY_EXPRESS_";
    public static final String CURRENT_DATABASE_DATE_EXPRESS_PREFIX = "DUMMY_EXPRESS_";

    /**
     * Lowest version the main database may report through getDatabaseVersionThroughDummyValue
     * before getStoredPreferences offers an update. A file reporting 7 leads to
     * DATABASE_UPDATE_DIALOG, while 0 is caught earlier as an error.
     */
    public static final int CURRENT_DATABASE_DATE = 8;

    /**
     * Lowest PATH database version accepted. It is kept as a string and parsed with
     * Integer.parseInt at each comparison, so it must stay a valid decimal integer or the startup
     * check throws NumberFormatException.
     */
    public static final String CURRENT_DATABASE_DATE_PATH = "2";
    /**
     * Lowest Express database version accepted, parsed the same way as the PATH value. An Express
     * file reporting 2 is below 3 and triggers the update dialog.
     */
    public static final String CURRENT_DATABASE_DATE_EXPRESS = "3";

    /**
     * Member variable used to handle (store) the application's
     * preferences.
     */
    SharedPreferences prefs;
    /**
     * Activity.RESULT_FIRST_USER is 1, so this result code is 2.
     */
    public static final int RESULT_DOWNLOAD_SCHEDULE = RESULT_FIRST_USER + 1;
    /**
     * Database adapter
     */
    private TSDatabaseAdapter tsDatabaseAdapter;
    /**
     * Member variable used  to store the last AsyncTask
     */
    private BuildStopsDatabaseTableTask lastTaskExecution = null;

    /**
     * Set to 1 by the reinstall, app-upgrade and update buttons, which makes the location dialog's
     * storage buttons call reinstallDatabase instead of prepareDatabaseFirstUse. Nothing sets it
     * back to 0, so it stays 1 for the rest of this activity instance.
     */
    private int installChoice = 0;
    /**
     * Whether the next install task copies the Express database. Cleared whenever a dialog is
     * created or prepared, then set from the location dialog's checkbox or by deleteDatabase
     * during a reinstall. onPostExecute stores it as the installed flag when the install succeeds.
     */
    private boolean installExpress = false;
    /**
     * Whether the next install task copies the PATH database. It follows the same clear, set and
     * store cycle as installExpress.
     */
    private boolean installPath = false;

    /**
     * Lays out the screen and wires the links, then runs the startup database check. That check
     * can open the install, update or error dialog over the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main3);
        registerButtons();
        getStoredPreferences();
    }

    /**
     * Android calls this, instead of recreating the activity, only for configuration changes the
     * manifest lists in configChanges. setContentView then inflates new views that carry no click
     * listeners.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //we have to re-register the buttons because the layout may change
        setContentView(R.layout.main3);
        registerButtons();
    }

    /**
     * Registers the listeners in to Buttons
     */
    private void registerButtons() {
        // One listener instance serves all seven links and tells them apart by view id in onClick.
        MyOnClickListener myOnClickListener = new MyOnClickListener();
        findViewById(R.id.scheduleLinkTextView).setOnClickListener(myOnClickListener);
        findViewById(R.id.systemStatusLinkTextView).setOnClickListener(myOnClickListener);
        findViewById(R.id.equipmentLinkTextView).setOnClickListener(myOnClickListener);
        findViewById(R.id.favoritesLinkTextView).setOnClickListener(myOnClickListener);
        findViewById(R.id.realTimeTextView).setOnClickListener(myOnClickListener);
        findViewById(R.id.realTimeTextView2).setOnClickListener(myOnClickListener);
        findViewById(R.id.geographicMapTextView).setOnClickListener(myOnClickListener);
    }

    /**
     * Restores the stored (using <b>Shared Preferences</b>) values
     * of the application's preferences and checks whether the
     * databases have to be installed or updated.
     */
    private void getStoredPreferences() {
        // Kept in the field so the dialog handlers, deleteDatabase, the click listener and the
        // install task all read and write through this preferences object.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Defaults to true, so a fresh install with no stored preferences gets the install prompt
        // and skips every version check below.
        boolean showInitDBDialog = prefs.getBoolean(TransitSchedulerApp.SHOW_INIT_DATABASE_DIALOG_PREF, true);
        if (showInitDBDialog) {
            showDialog(INIT_DATABASE_DIALOG);
        }
        else {

            // Starts at 1 so a missing main file counts as out of date rather than broken. With no
            // file, 1 < CURRENT_DATABASE_DATE (8), which leads to DATABASE_UPDATE_DIALOG and not
            // the error dialog.
            int databaseDate = 1;
            TSDatabaseAdapter tsDatabaseAdapter1 = new TSDatabaseAdapter(getApplicationContext());
            if (!tsDatabaseAdapter1.checkDataBase()) {
                tsDatabaseAdapter1.close();
            }
            else {
                tsDatabaseAdapter1.openDataBase();
                // A reported version of 0 is handled as a damaged database just below, before the
                // version comparison.
                databaseDate = tsDatabaseAdapter1.getDatabaseVersionThroughDummyValue();
                tsDatabaseAdapter1.close();
            }
            if (databaseDate == 0) {
                showDialog(DATABASE_ERROR_DIALOG);
            }
            else if (databaseDate < CURRENT_DATABASE_DATE) {
                showDialog(DATABASE_UPDATE_DIALOG);
            }
            else {
                // Express and PATH are checked only once the main database is current. Both
                // branches run the same PATH check, so PATH is checked whether or not Express is
                // installed.
                boolean expressInstall = prefs.getBoolean("Express database installed", false);
                if (expressInstall) {
                    TSDatabaseAdapter2 tsDatabaseAdapter2 = new TSDatabaseAdapter2(getApplicationContext(),
                            "NYCTBusExpress.db");
                    try {
                        tsDatabaseAdapter2.openDataBase();
                        int databaseExpressDate = tsDatabaseAdapter2.getDatabaseVersionThroughDummyValue();
                        // Example: an Express file reporting 2 is below Integer.parseInt("3") = 3,
                        // so the update dialog opens.
                        if (databaseExpressDate < Integer.parseInt(CURRENT_DATABASE_DATE_EXPRESS)) {
                            tsDatabaseAdapter2.close();
                            showDialog(DATABASE_UPDATE_DIALOG);
                        }
                        else {
                            tsDatabaseAdapter2.close();
                        }
                    } catch (SQLException e) {
                        // Opening or reading the Express file failed. The error dialog is
                        // requested, and the PATH check below still runs.
                        showDialog(DATABASE_ERROR_DIALOG);
                    }
                    boolean pathInstall = prefs.getBoolean("PATH database installed", false);
                    if (pathInstall) {
                        tsDatabaseAdapter2 = new TSDatabaseAdapter2(getApplicationContext(),
                                "PATHSubway.db");
                        try {
                            tsDatabaseAdapter2.openDataBase();
                            int databasePathDate = tsDatabaseAdapter2.getDatabaseVersionThroughDummyValue();
                            // PATH must report at least 2. A file at 1 triggers the update dialog.
                            if (databasePathDate < Integer.parseInt(CURRENT_DATABASE_DATE_PATH)) {
                                tsDatabaseAdapter2.close();
                                showDialog(DATABASE_UPDATE_DIALOG);
                            }
                            else {
                                tsDatabaseAdapter2.close();
                            }
                        } catch (SQLException e) {
                            showDialog(DATABASE_ERROR_DIALOG);
                        }
                    }
                }
                else {
                    // Same PATH check as in the Express branch, reached when Express is not marked
                    // installed.
                    boolean pathInstall = prefs.getBoolean("PATH database installed", false);
                    if (pathInstall) {
                        TSDatabaseAdapter2 tsDatabaseAdapter2 = new TSDatabaseAdapter2(getApplicationContext(),
                                "PATHSubway.db");
                        try {
                            tsDatabaseAdapter2.openDataBase();
                            int databasePathDate = tsDatabaseAdapter2.getDatabaseVersionThroughDummyValue();
                            if (databasePathDate < Integer.parseInt(CURRENT_DATABASE_DATE_PATH)) {
                                tsDatabaseAdapter2.close();
                                showDialog(DATABASE_UPDATE_DIALOG);
                            }
                            else {
                                tsDatabaseAdapter2.close();
                            }
                        } catch (SQLException e) {
                            showDialog(DATABASE_ERROR_DIALOG);
                        }
                    }
                }
            }
        }
    }

    /**
     * Android calls this only on the first showDialog for an id and keeps the returned dialog.
     * Later shows of that id go only to onPrepareDialog, which refreshes the text that depends on
     * current preferences. An id with no case here returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        // Cleared so a selection from an earlier dialog is not carried into the next install. The
        // location dialog's storage buttons set them again from the checkboxes.
        installExpress = false;
        installPath = false;
        // Every case below reads prefs, so it is loaded here if the field is still null.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());   
        }
        String databaseLocationMessage;
        // True while the install prompt is still pending, which is shown as Not installed.
        // Otherwise the location flag chooses between External storage and Internal storage.
        boolean databaseLocationDecisionMade = prefs.getBoolean(TransitSchedulerApp.SHOW_INIT_DATABASE_DIALOG_PREF, true);
        String dbLocation = null;
        if (databaseLocationDecisionMade) {
            dbLocation = "Not installed";
        }
        else {
            boolean extLocation = prefs.getBoolean(TransitSchedulerApp.DATABASE_LOCATION_PREF, false);
            if (extLocation) {
                dbLocation = "External storage";
            }
            else {
                dbLocation = "Internal storage";
            }
        }
        switch (id) {
            case INIT_DATABASE_DIALOG:
                LayoutInflater li = LayoutInflater.from(this);
                // The station outage details layout is reused as a container; its text view
                // receives the HTML install message below.
                View initDatabaseDialogView = li.inflate(R.layout.stationoutagedetails, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Not cancelable, so the prompt closes only through its two buttons. Install now
                // continues to the location dialog; Install later leaves SHOW_INIT true, so the
                // prompt returns on the next start.
                builder.setCancelable(false)
                        .setView(initDatabaseDialogView)
                        .setPositiveButton(R.string.install_now, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   // installChoice is left unchanged here; on a first install it
                                   // is 0, so the storage buttons then go to
                                   // prepareDatabaseFirstUse.
                                   dialog.cancel();
                                   showDialog(DATABASE_LOCATION_DIALOG);
                               }
                           })
                        .setNegativeButton(R.string.install_later, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                               }
                           })
                        .setTitle(R.string.database_install);
                dialog = builder.create();
                TextView installDatabaseTextView = (TextView) initDatabaseDialogView.findViewById(R.id.stationOutageDetailsTextView);
                // The resource string is parsed with Html.fromHtml, so its tags are shown as
                // formatting rather than as raw text.
                installDatabaseTextView.setText(Html.fromHtml(getResources().getString(R.string.first_database_install)));
                break;
            case REINSTALL_DATABASE_DIALOG:
                builder = new AlertDialog.Builder(this);
                // The English labels set above are only markers. Each one is swapped for its
                // localized resource string before display, and every case that shows the location
                // repeats this mapping.
                if (dbLocation.equalsIgnoreCase("Internal storage")) {
                    dbLocation = getResources().getString(R.string.internal_storage);
                }
                else if (dbLocation.equalsIgnoreCase("External storage")) {
                    dbLocation = getResources().getString(R.string.external_storage);
                }
                else if (dbLocation.equalsIgnoreCase("Not installed")) {
                    dbLocation = getResources().getString(R.string.database_status_not_installed);
                }
                // Message layout: the reinstall text, a blank line, then the current-location
                // label, a space and the localized location. For example, with install done and
                // the location flag false, it ends with the internal storage string.
                databaseLocationMessage = new StringBuilder(getResources().
                        getString(R.string.database_reinstall)).
                        append("\n\n").append(getResources().
                                getString(R.string.current_database_location)).append(" ").append(dbLocation).toString();
                // onPrepareDialog replaces this text on every show, so the location shown stays
                // current after the dialog is first built.
                builder.setMessage(Html.fromHtml(databaseLocationMessage))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                                   // With reinstall true, deleteDatabase keeps the Express and
                                   // PATH flags, so the location dialog's checkboxes still show
                                   // them ticked. installChoice 1 makes the storage buttons
                                   // reinstall rather than run a first install.
                                   deleteDatabase(false, true);
                                   installChoice = 1;
                                   showDialog(DATABASE_LOCATION_DIALOG);
                               }
                           })
                        .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                               }
                           })
                        .setTitle(R.string.database_reinstall_title);
                dialog = builder.create();
                break;
            case DATABASE_LOCATION_DIALOG:
                builder = new AlertDialog.Builder(this);
                li = LayoutInflater.from(this);
                // Declared final so the button listeners below can read the checkboxes from this
                // same view when clicked.
                final View dbLocationView = li.inflate(R.layout.databaselocationdiag, null);
                TextView dbLocationQuestion = (TextView) dbLocationView.findViewById(R.id.installQuestion);
                // The tag keeps the layout's original question text. onPrepareDialog rebuilds the
                // message from the tag, so the location line is not appended again on each show.
                dbLocationQuestion.setTag(dbLocationQuestion.getText());
                if (dbLocation.equalsIgnoreCase("Internal storage")) {
                    dbLocation = getResources().getString(R.string.internal_storage);
                }
                else if (dbLocation.equalsIgnoreCase("External storage")) {
                    dbLocation = getResources().getString(R.string.external_storage);
                }
                else if (dbLocation.equalsIgnoreCase("Not installed")) {
                    dbLocation = getResources().getString(R.string.database_status_not_installed);
                }
                // The question text followed by a bold current-location label and the localized
                // location, passed through Html.fromHtml so the br and b tags take effect.
                databaseLocationMessage = new StringBuilder().append(dbLocationQuestion.getText()).
                        append("<br/><br/><b>").append(getResources().
                                getString(R.string.current_database_location)).append("</b> ").append(dbLocation).toString();
                dbLocationQuestion.setText(Html.fromHtml(databaseLocationMessage));

                // Both checkboxes start from the stored installed flags, so a reinstall offers the
                // same set of databases by default.
                CheckBox expressCheckBox = (CheckBox) dbLocationView.findViewById(R.id.express_checkbox);
                boolean installExpressDatabase = prefs.getBoolean("Express database installed", false);
                if (installExpressDatabase) {
                    expressCheckBox.setChecked(true);
                }
                else {
                    expressCheckBox.setChecked(false);
                }
                CheckBox pathCheckBox = (CheckBox) dbLocationView.findViewById(R.id.path_checkbox);
                boolean installPathDatabase = prefs.getBoolean("PATH database installed", false);
                if (installPathDatabase) {
                    pathCheckBox.setChecked(true);
                }
                else {
                    pathCheckBox.setChecked(false);
                }
                // Internal storage is the positive button and External storage the neutral one.
                // onPrepareDialog disables the neutral button when external storage is not
                // mounted.
                builder.setView(dbLocationView)
                        .setPositiveButton(R.string.internal_storage, new DialogInterface.OnClickListener() {
                               // Reads the checkboxes at click time. installExpress and
                               // installPath were cleared when the dialog was prepared, so only
                               // ticked boxes turn them on.
                               public void onClick(DialogInterface dialog, int id) {
                                   CheckBox expressCheckBox = (CheckBox) dbLocationView.findViewById(R.id.express_checkbox);
                                   if (expressCheckBox.isChecked()) {
                                       installExpress = true;
                                   }
                                   CheckBox pathCheckBox = (CheckBox) dbLocationView.findViewById(R.id.path_checkbox);
                                   if (pathCheckBox.isChecked()) {
                                       installPath = true;
                                   }
                                   // commit writes synchronously, so reinstallDatabase, which
                                   // reads SHOW_INIT next, sees false and runs the task with true:
                                   // delete, then copy.
                                   SharedPreferences.Editor editor = prefs.edit();
                                   editor.putBoolean(TransitSchedulerApp.SHOW_INIT_DATABASE_DIALOG_PREF, false);
                                   editor.putBoolean(TransitSchedulerApp.DATABASE_LOCATION_PREF, false);
                                   editor.commit();
                                   dialog.cancel();
                                   // installChoice 0 (first install) copies only when the main
                                   // file is absent; 1 always deletes and copies.
                                   if (installChoice == 1) {
                                       reinstallDatabase();
                                   }
                                   else {
                                       prepareDatabaseFirstUse();
                                   }
                               }
                           })
                        .setNeutralButton(R.string.external_storage, new DialogInterface.OnClickListener() {
                               // Same steps as the internal button, except the location flag is
                               // stored as true.
                               public void onClick(DialogInterface dialog, int id) {
                                   CheckBox expressCheckBox = (CheckBox) dbLocationView.findViewById(R.id.express_checkbox);
                                   if (expressCheckBox.isChecked()) {
                                       installExpress = true;
                                   }
                                   CheckBox pathCheckBox = (CheckBox) dbLocationView.findViewById(R.id.path_checkbox);
                                   if (pathCheckBox.isChecked()) {
                                       installPath = true;
                                   }
                                   SharedPreferences.Editor editor = prefs.edit();
                                   editor.putBoolean(TransitSchedulerApp.SHOW_INIT_DATABASE_DIALOG_PREF, false);
                                   editor.putBoolean(TransitSchedulerApp.DATABASE_LOCATION_PREF, true);
                                   editor.commit();
                                   dialog.cancel();
                                   if (installChoice == 1) {
                                       reinstallDatabase();
                                   }
                                   else {
                                       prepareDatabaseFirstUse();
                                   }
                               }
                           })
                        .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                               }
                           })
                        .setTitle(R.string.set_database_location);
                dialog = builder.create();
                // Builds the buttons now, as Android does before onPrepareDialog looks up the neutral one.
                dialog.create();
                break;
            case DELETE_DATABASE_DIALOG:
                if (dbLocation.equalsIgnoreCase("Internal storage")) {
                    dbLocation = getResources().getString(R.string.internal_storage);
                }
                else if (dbLocation.equalsIgnoreCase("External storage")) {
                    dbLocation = getResources().getString(R.string.external_storage);
                }
                else if (dbLocation.equalsIgnoreCase("Not installed")) {
                    dbLocation = getResources().getString(R.string.database_status_not_installed);
                }
                builder = new AlertDialog.Builder(this);
                // Same layout as the reinstall message, with the delete text first. This dialog is
                // not cancelable.
                builder.setMessage(new StringBuilder(getResources().
                        getString(R.string.database_delete)).
                        append("\n\n").append(getResources().
                                getString(R.string.current_database_location)).append(" ").append(dbLocation).toString())
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                                   // With reinstall false, deleteDatabase clears each secondary
                                   // installed flag it finds set, and a toast reports whether
                                   // deletion worked.
                                   deleteDatabase(true, false);
                                   // Written after deleteDatabase returns, whatever it reported.
                                   // This puts the app back in the first-install state, so the
                                   // next start and the schedule link offer INIT_DATABASE_DIALOG
                                   // again.
                                   SharedPreferences.Editor editor = prefs.edit();
                                   editor.putBoolean(SHOW_INIT_DATABASE_DIALOG_PREF, true);
                                   editor.putBoolean(DATABASE_LOCATION_PREF, false);
                                   editor.commit();
                               }
                           })
                        .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                               }
                           })
                        .setTitle(R.string.database_deletion_title);
                dialog = builder.create();
                break;
            case DATABASE_MESSAGE_DIALOG:
                LayoutInflater lif = LayoutInflater.from(this);
                // Reuses the station outage details layout the same way the first-install prompt
                // does.
                View databaseMsgDialogView = lif.inflate(R.layout.stationoutagedetails, null);
                builder = new AlertDialog.Builder(this);
                builder.setCancelable(false)
                        .setView(databaseMsgDialogView)
                        .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                               }
                           })
                        .setTitle(R.string.first_database_welcome);
                dialog = builder.create();
                TextView databaseMsgTextView = (TextView) databaseMsgDialogView.findViewById(R.id.stationOutageDetailsTextView);
                // Uses the first_database_install_old string, a different resource from the one
                // the first-install prompt shows.
                databaseMsgTextView.setText(Html.fromHtml(getResources().getString(R.string.first_database_install_old)));
                break;
            // Opened from the schedule link when an install was recorded but the main file is
            // missing. Reinstall now takes the same delete-then-choose-location path as
            // REINSTALL_DATABASE_DIALOG.
            case DATABASE_APP_UPGRADE_DIALOG:
                builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.app_upgrade_database_problem)).setCancelable(false)
                        .setPositiveButton("Reinstall now", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                                   deleteDatabase(false, true);
                                   installChoice = 1;
                                   showDialog(DATABASE_LOCATION_DIALOG);
                               }
                           })
                        .setNegativeButton("Reinstall later", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                               }
                           })
                        .setTitle("Application update");
                dialog = builder.create();
                break;
            case DATABASE_UPDATE_DIALOG:
                // Same localization of the location marker as the other cases; this message is
                // built once and is not refreshed in onPrepareDialog.
                if (dbLocation.equalsIgnoreCase("Internal storage")) {
                    dbLocation = getResources().getString(R.string.internal_storage);
                }
                else if (dbLocation.equalsIgnoreCase("External storage")) {
                    dbLocation = getResources().getString(R.string.external_storage);
                }
                else if (dbLocation.equalsIgnoreCase("Not installed")) {
                    dbLocation = getResources().getString(R.string.database_status_not_installed);
                }
                builder = new AlertDialog.Builder(this);
                String messageForUpdate = new StringBuilder(getResources().
                        getString(R.string.database_update)).
                        append("\n\n").append(getResources().
                                getString(R.string.current_database_location)).append(" ").append(dbLocation).toString();
                builder.setMessage(messageForUpdate).setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                                   // No dialog is shown between deleteDatabase and
                                   // reinstallDatabase, so installExpress and installPath keep
                                   // what deleteDatabase set after onPrepareDialog cleared them.
                                   // Example: with only PATH marked installed, the task reinstalls
                                   // the main and PATH databases and not Express.
                                   deleteDatabase(false, true);
                                   installChoice = 1;
                                   reinstallDatabase();
                               }
                           })
                        .setNegativeButton(getResources().getString(R.string.update_later), new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                               }
                           })
                        .setTitle(getResources().getString(R.string.database_update_title));
                dialog = builder.create();
                break;
            case DATABASE_ERROR_DIALOG:
                LayoutInflater linf = LayoutInflater.from(this);
                View databaseErrDialogView = linf.inflate(R.layout.stationoutagedetails, null);
                builder = new AlertDialog.Builder(this);
                // Cancelable, unlike the other dialogs, because it offers no action to take.
                builder.setCancelable(true)
                        .setView(databaseErrDialogView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                               }
                           })
                        .setTitle(R.string.database_missing_route_title);
                dialog = builder.create();
                TextView databaseErrTextView = (TextView) databaseErrDialogView.findViewById(R.id.stationOutageDetailsTextView);
                // setText takes the resource id directly, so this message is not parsed as HTML.
                databaseErrTextView.setText(R.string.database_error_message);
                break;
        }
        return dialog;
    }

    /**
     * Deletes the main database first and, only if that succeeds, each secondary database
     * (Express, Nassau, PATH) whose installed flag is set. With reinstall false their flags are
     * cleared. With reinstall true the flags are kept, and installExpress and installPath are
     * turned on so a following install copies those databases again.
     */
    private void deleteDatabase(boolean showToast, boolean reinstall) {
        if (tsDatabaseAdapter == null) {
            tsDatabaseAdapter = new TSDatabaseAdapter(getApplicationContext());
        }
        if (tsDatabaseAdapter.isOpen()) {
            tsDatabaseAdapter.close();
        }
        boolean result = tsDatabaseAdapter.deleteDatabase();
        // When the main delete fails, no secondary file is touched and no preference changes; only
        // the failure toast may appear.
        if (result) {
            boolean existsNYCExpressDB = prefs.getBoolean("Express database installed", false);
            if (existsNYCExpressDB) {
                TSDatabaseAdapter2 tsDatabaseAdapter2 =
                        new TSDatabaseAdapter2(getApplicationContext(), "NYCTBusExpress.db");
                tsDatabaseAdapter2.deleteDatabase();
                if (!reinstall) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("Express database installed", false);
                    editor.commit();
                }
                else {
                    // Kept true for callers that start the install without showing the location
                    // dialog, as the update dialog does, so Express is copied again.
                    installExpress = true;
                }
            }
            // The Nassau file is deleted the same way; with reinstall false its flag is cleared.
            boolean existsLIDB = prefs.getBoolean("Nassau database installed", false);
            if (existsLIDB) {
                TSDatabaseAdapter2 tsDatabaseAdapter2 =
                        new TSDatabaseAdapter2(getApplicationContext(), "NYCTBusLIBus.db");
                tsDatabaseAdapter2.deleteDatabase();
                if (!reinstall) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("Nassau database installed", false);
                    editor.commit();
                }
            }
            boolean existsPATHDB = prefs.getBoolean("PATH database installed", false);
            if (existsPATHDB) {
                TSDatabaseAdapter2 tsDatabaseAdapter2 =
                        new TSDatabaseAdapter2(getApplicationContext(), "PATHSubway.db");
                tsDatabaseAdapter2.deleteDatabase();
                if (!reinstall) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("PATH database installed", false);
                    editor.commit();
                }
                else {
                    // Same as Express: a reinstall keeps the PATH flag and marks PATH for copying.
                    installPath = true;
                }
            }
            // Only the delete menu passes true; the reinstall, upgrade and update paths delete
            // silently.
            if (showToast) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.delete_successful, Toast.LENGTH_LONG);
                toast.show();
            }
        }
        else {
            if (showToast) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.delete_not_successful, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Runs before every display of a dialog shown through showDialog, including the first. It
     * refreshes the location text for the reinstall, location and delete dialogs from current
     * preferences, because the dialog object built in onCreateDialog is reused.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        String databaseLocationMessage, dbLocation = null;
        // Cleared before any dialog is shown. This is why the location dialog's buttons must set
        // them afresh, and why the update path relies on deleteDatabase setting them after this
        // point.
        installExpress = false;
        installPath = false;
        switch (id) {
            // Same location lookup and localization as onCreateDialog, repeated here because
            // onCreateDialog runs only once per id.
            case REINSTALL_DATABASE_DIALOG:
                if (prefs == null) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                }
                boolean databaseLocationDecisionMade = prefs.
                        getBoolean(TransitSchedulerApp.SHOW_INIT_DATABASE_DIALOG_PREF, true);
                if (databaseLocationDecisionMade) {
                    dbLocation = "Not installed";
                }
                else {
                    boolean extLocation = prefs.getBoolean(TransitSchedulerApp.DATABASE_LOCATION_PREF, false);
                    if (extLocation) {
                        dbLocation = "External storage";
                    }
                    else {
                        dbLocation = "Internal storage";
                    }
                }
                if (dbLocation.equalsIgnoreCase("Internal storage")) {
                    dbLocation = getResources().getString(R.string.internal_storage);
                }
                else if (dbLocation.equalsIgnoreCase("External storage")) {
                    dbLocation = getResources().getString(R.string.external_storage);
                }
                else if (dbLocation.equalsIgnoreCase("Not installed")) {
                    dbLocation = getResources().getString(R.string.database_status_not_installed);
                }
                databaseLocationMessage = new StringBuilder(getResources().
                        getString(R.string.database_reinstall)).
                        append("\n\n").append(getResources().
                                getString(R.string.current_database_location)).append(" ").append(dbLocation).toString();
                // onCreateDialog builds this id with AlertDialog.Builder, so the cast holds.
                AlertDialog alert2 = (AlertDialog) dialog;
                alert2.setMessage(databaseLocationMessage);
                break;
            case DATABASE_LOCATION_DIALOG:

                if (prefs == null) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                }
                databaseLocationDecisionMade = prefs.
                        getBoolean(TransitSchedulerApp.SHOW_INIT_DATABASE_DIALOG_PREF, true);
                if (databaseLocationDecisionMade) {
                    dbLocation = "Not installed";
                }
                else {
                    boolean extLocation = prefs.getBoolean(TransitSchedulerApp.DATABASE_LOCATION_PREF, false);
                    if (extLocation) {
                        dbLocation = "External storage";
                    }
                    else {
                        dbLocation = "Internal storage";
                    }
                }
                if (dbLocation.equalsIgnoreCase("Internal storage")) {
                    dbLocation = getResources().getString(R.string.internal_storage);
                }
                else if (dbLocation.equalsIgnoreCase("External storage")) {
                    dbLocation = getResources().getString(R.string.external_storage);
                }
                else if (dbLocation.equalsIgnoreCase("Not installed")) {
                    dbLocation = getResources().getString(R.string.database_status_not_installed);
                }
                databaseLocationMessage = new StringBuilder(getResources().
                        getString(R.string.database_location_prompt)).
                        append("\n\n").append(getResources().
                                getString(R.string.current_database_location)).append(" ").append(dbLocation).toString();
                AlertDialog alert = (AlertDialog) dialog;
                alert.setMessage(databaseLocationMessage);
                // Rebuilt from the tag saved in onCreateDialog rather than from the current text,
                // which already holds a location line. Example: after a switch to external storage
                // the line shows the external label once, instead of adding it after the old
                // internal one.
                TextView dbLocationQuestion = (TextView) alert.findViewById(R.id.installQuestion);
                dbLocationQuestion.setText(Html.fromHtml(new StringBuilder().append(dbLocationQuestion.getTag()).
                        append("<br/><br/><b>").append(getResources().
                                getString(R.string.current_database_location)).append("</b> ").append(dbLocation).toString()));
                ((CheckBox) alert.findViewById(R.id.express_checkbox)).setChecked(prefs.getBoolean("Express database installed", false));
                ((CheckBox) alert.findViewById(R.id.path_checkbox)).setChecked(prefs.getBoolean("PATH database installed", false));
                // This code checks if the external storage is available and enables the "External storage button" if this is the case.
                Button neutralButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
                // Only MEDIA_MOUNTED, which means read-write access, enables the External storage
                // button. Any other state, such as read-only or removed, disables it.
                String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    neutralButton.setEnabled(false);
                }
                else {
                    if (!neutralButton.isEnabled()) {
                        neutralButton.setEnabled(true);
                    }
                }
                break;
            // Same location refresh for the delete dialog, using the delete text as the message
            // head.
            case DELETE_DATABASE_DIALOG:
                if (prefs == null) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                }
                databaseLocationDecisionMade = prefs.
                        getBoolean(TransitSchedulerApp.SHOW_INIT_DATABASE_DIALOG_PREF, true);
                if (databaseLocationDecisionMade) {
                    dbLocation = "Not installed";
                }
                else {
                    boolean extLocation = prefs.getBoolean(TransitSchedulerApp.DATABASE_LOCATION_PREF, false);
                    if (extLocation) {
                        dbLocation = "External storage";
                    }
                    else {
                        dbLocation = "Internal storage";
                    }
                }
                if (dbLocation.equalsIgnoreCase("Internal storage")) {
                    dbLocation = getResources().getString(R.string.internal_storage);
                }
                else if (dbLocation.equalsIgnoreCase("External storage")) {
                    dbLocation = getResources().getString(R.string.external_storage);
                }
                else if (dbLocation.equalsIgnoreCase("Not installed")) {
                    dbLocation = getResources().getString(R.string.database_status_not_installed);
                }
                databaseLocationMessage = new StringBuilder(getResources().
                        getString(R.string.database_delete)).
                        append("\n\n").append(getResources().
                                getString(R.string.current_database_location)).append(" ").append(dbLocation).toString();
                alert = (AlertDialog) dialog;
                alert.setMessage(databaseLocationMessage);
                break;
        }
    }

    /**
     * Starts the copy only when the main database file is absent. When the file is already there,
     * no task starts and no toast appears.
     */
    private void prepareDatabaseFirstUse() {
        // Stored in the field because the task's doInBackground and onPostExecute both use
        // tsDatabaseAdapter.
        tsDatabaseAdapter = new TSDatabaseAdapter(getApplicationContext());
        boolean databaseExists = tsDatabaseAdapter.checkDataBase();
        if (!databaseExists) {
            lastTaskExecution = new BuildStopsDatabaseTableTask();
            lastTaskExecution.execute(false);
        }
    }

    /**
     * The first branch copies without deleting, which needs a missing file and SHOW_INIT still
     * true. The location buttons and the update dialog arrive here with SHOW_INIT false, so they
     * take the else branch and delete before copying.
     */
    private void reinstallDatabase() {
        tsDatabaseAdapter = new TSDatabaseAdapter(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean dbInit = prefs.getBoolean(TransitSchedulerApp.SHOW_INIT_DATABASE_DIALOG_PREF, true);
        boolean databaseExistsOrNotInit = tsDatabaseAdapter.checkDataBase();
        if (!databaseExistsOrNotInit && dbInit) {
            lastTaskExecution = new BuildStopsDatabaseTableTask();
            lastTaskExecution.execute(false);
        }
        else {
            //delete database if it exists, re-install it
            lastTaskExecution = new BuildStopsDatabaseTableTask();
            lastTaskExecution.execute(true);
        }
    }

    /**
     * Menu.FIRST is 1, so the three items get ids 1, 2 and 3. Returning true lets the menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, // Group,
                REINSTALL_DATABASE_MENU, // Item ID
                Menu.NONE, // Order
                R.string.menu_reinstall_database); // name
        menu.add(Menu.NONE, // Group,
                DELETE_DATABASE_MENU, // Item ID
                Menu.NONE, // Order
                R.string.menu_delete_database); // name
        menu.add(Menu.NONE, // Group,
                WELCOME_DATABASE_MENU, // Item ID
                Menu.NONE, // Order
                R.string.menu_welcome_message); // name
        return true;
    }

    /**
     * Each of the three handled items opens its dialog and returns true. Any other id returns
     * false, leaving it unhandled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean retResult;
        switch (item.getItemId()) {
            case REINSTALL_DATABASE_MENU:
                showDialog(REINSTALL_DATABASE_DIALOG);
                retResult = true;
                break;
            case DELETE_DATABASE_MENU:
                showDialog(DELETE_DATABASE_DIALOG);
                retResult = true;
                break;
            case WELCOME_DATABASE_MENU:
                showDialog(DATABASE_MESSAGE_DIALOG);
                retResult = true;
                break;
            default:
                retResult = false;
                break;
        }
        return retResult;
    }

    /**
     * Results from the schedule and bus activities are passed to the superclass only; no request
     * code is acted on here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the main database and then seeds the stored schedules table. It then copies the
     * Express and PATH databases when their flags are set. A parameter of true deletes the
     * existing main database first. errorCode carries the outcome to onPostExecute: 2 means IO
     * failure, 1 means external storage not mounted, -1 means the install did not complete, and -10 means the
     * secondary copy returned -1.
     */
    private class BuildStopsDatabaseTableTask extends AsyncTask<Boolean, String, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI
         * thread.
         */
        ProgressDialog progressDialog;
        /**
         * Value passed to setProgress on each progress update; it starts at 0.
         */
        int internalCounter;
        /**
         * Starts at -1, which onPostExecute reports as a failed install. Each copy step overwrites
         * it, and every catch block sets it back to -1.
         */
        int errorCode;
        /**
         * Resources taken from the activity when the task is built; they supply the route, system
         * and day strings used for seeding.
         */
        Resources res = getResources();

        BuildStopsDatabaseTableTask() {
            internalCounter = 0;
            errorCode = -1;
        }

        /**
         * The spinner dialog cannot be cancelled, so the user waits until onPostExecute dismisses
         * it.
         */
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(TransitSchedulerApp.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Installing database...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Runs on a background thread, using the tsDatabaseAdapter field the caller set just
         * before execute. params[0] false copies with createDataBase; true deletes the file first
         * and then copies with reinstallDatabase.
         */
        protected Void doInBackground(Boolean... params) {
            String storedRoute;
            try {
                if (!params[0]) {
                    publishProgress("Step 1 of 2: Copying database (~1 min)");
                    errorCode = tsDatabaseAdapter.createDataBase();
                }
                else { //we delete the existing one in order to copy the database
                    // Each publishProgress text reaches onProgressUpdate on the UI thread and
                    // replaces the progress dialog's message.
                    publishProgress("Deleting existing database");
                    tsDatabaseAdapter.deleteDatabase();
                    publishProgress("Step 1 of 2: Copying database (~1 min)");
                    errorCode = tsDatabaseAdapter.reinstallDatabase();
                }
                // A positive code from the copy stops the task before seeding, after closing the
                // adapter. Zero or negative values go on to open the database and seed it.
                if (errorCode > 0) {
                    tsDatabaseAdapter.close();
                    if (errorCode == 2) {
                        publishProgress("IO Exception");
                        return null;
                    }
                    else if (errorCode == 1) {
                        publishProgress("External Storage not mounted");
                        return null;
                    }
                }
                else {
                    // Seeding needs the copied file open. Subway routes are inserted first, then
                    // the Staten Island rows.
                    tsDatabaseAdapter.openDataBase();
                    long result;
                    // Each subway route gets weekday, Saturday and Sunday rows through
                    // insertStoredScheduleEntries, except the B route, which gets only a weekday
                    // row.
                    storedRoute = res.getString(R.string.nycs_route_1);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_2);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_3);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_4);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_5);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_6);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_7);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_a);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_b);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_c);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_d);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_e);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_f);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_g);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_jz);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_l);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_m);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_n);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_q);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_r);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_s42);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_sf);
                    insertStoredScheduleEntries(storedRoute);
                    storedRoute = res.getString(R.string.nycs_route_sr);
                    insertStoredScheduleEntries(storedRoute);
                    //Staten Island entries
                    result = tsDatabaseAdapter.
                            insertStoredScheduleIntoStoredSchedulesTable(res.getString(R.string.staten_island_railway),
                                    res.getString(R.string.staten_island_railway), res.getString(R.string.select_weekday), 0);
                    // A negative row id means the insert failed. The exception is caught by the
                    // RuntimeException handler below and ends the task with -1.
                    if (result < 0) {
                        throw new RuntimeException("Row not inserted into database");
                    }
                    result = tsDatabaseAdapter.
                            insertStoredScheduleIntoStoredSchedulesTable(res.getString(R.string.staten_island_railway),
                                    res.getString(R.string.staten_island_railway), res.getString(R.string.select_saturday), 0);
                    if (result < 0) {
                        throw new RuntimeException("Row not inserted into database");
                    }
                    result = tsDatabaseAdapter.
                            insertStoredScheduleIntoStoredSchedulesTable(res.getString(R.string.staten_island_railway),
                                    res.getString(R.string.staten_island_railway), res.getString(R.string.select_sunday), 0);
                    if (result < 0) {
                        throw new RuntimeException("Row not inserted into database");
                    }
                    result = tsDatabaseAdapter.
                            insertStoredScheduleIntoStoredSchedulesTable(res.getString(R.string.staten_island_ferry),
                                    res.getString(R.string.staten_island_ferry), res.getString(R.string.select_weekday), 0);
                    if (result < 0) {
                        throw new RuntimeException("Row not inserted into database");
                    }
                    result = tsDatabaseAdapter.
                            insertStoredScheduleIntoStoredSchedulesTable(res.getString(R.string.staten_island_ferry),
                                    res.getString(R.string.staten_island_ferry), res.getString(R.string.select_saturday), 0);
                    if (result < 0) {
                        throw new RuntimeException("Row not inserted into database");
                    }
                    result = tsDatabaseAdapter.
                            insertStoredScheduleIntoStoredSchedulesTable(res.getString(R.string.staten_island_ferry),
                                    res.getString(R.string.staten_island_ferry), res.getString(R.string.select_sunday), 0);
                    if (result < 0) {
                        throw new RuntimeException("Row not inserted into database");
                    }
                    // At this point result holds the last Staten Island insert, which has already
                    // passed its check.
                    if (installExpress && result >= 0) {
                        publishProgress("Installing Express Bus database");
                        TSDatabaseAdapter2 tsDatabaseAdapter2 =
                                new TSDatabaseAdapter2(getApplicationContext(), 
                                        "NYCTBusExpress.db");
                        // Copied only when the Express file is absent; an existing file leaves
                        // errorCode as the main copy set it.
                        boolean databaseExpressExists = tsDatabaseAdapter2.checkDataBase();
                        if (!databaseExpressExists) {
                            tsDatabaseAdapter2.close();
                            errorCode = tsDatabaseAdapter2.createDataBase();
                            tsDatabaseAdapter2.close();
                            // A positive code returns before the PATH step. onPostExecute then
                            // shows the toast for codes 2 and 1.
                            if (errorCode > 0) {
                                if (errorCode == 2) {
                                    publishProgress("IO Exception");
                                    return null;
                                }
                                else if (errorCode == 1) {
                                    publishProgress("External Storage not mounted");
                                }
                                return null;
                            }
                            // Mapping -1 to -10 lets onPostExecute tell a failed Express copy
                            // apart from a failed main install.
                            if (errorCode == -1) {
                                errorCode = -10;
                            }
                        }
                    }
                    // PATH runs after Express, so if Express returned a positive code the task has
                    // already stopped.
                    if (installPath && result >= 0) {
                        publishProgress("Installing PATH database");
                        TSDatabaseAdapter2 tsDatabaseAdapter2 =
                                new TSDatabaseAdapter2(getApplicationContext(), 
                                        "PATHSubway.db");
                        boolean databasePathExists = tsDatabaseAdapter2.checkDataBase();
                        if (!databasePathExists) {
                            tsDatabaseAdapter2.close();
                            // Saved because the PATH copy overwrites errorCode. Example: Express
                            // leaves -10, the PATH copy returns 0, errorCode becomes 0, and the
                            // check below restores -10.
                            int expressCode = errorCode;
                            errorCode = tsDatabaseAdapter2.createDataBase();
                            tsDatabaseAdapter2.close();
                            if (errorCode > 0) {
                                if (errorCode == 2) {
                                    publishProgress("IO Exception");
                                    return null;
                                }
                                else if (errorCode == 1) {
                                    publishProgress("External Storage not mounted");
                                }
                                return null;
                            }
                            // Same -1 to -10 mapping as in the Express step, and a failed
                            // Express copy keeps its -10 outcome.
                            if (errorCode == -1 || expressCode == -10) {
                                errorCode = -10;
                            }
                        }
                    }
                }
            } catch (MalformedURLException e) {
                // MalformedURLException and FileNotFoundException are subclasses of IOException,
                // so Java requires them to be caught before it.
                e.printStackTrace();
                errorCode = -1;
            } catch (FileNotFoundException e) {
                //do not retry, just abort
                errorCode = -1;
            } catch (IOException e) {
                e.printStackTrace();
                errorCode = -1;
            } catch (SQLException e) {
                // android.database.SQLException extends RuntimeException, so this handler has to
                // come before the RuntimeException one.
                e.printStackTrace();
                errorCode = -1;
            } catch (RuntimeException e) {
                // Catches the Row not inserted exceptions thrown by the seeding steps.
                errorCode = -1;
            }
            // The outcome reaches onPostExecute only through errorCode.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            progressDialog.setProgress(internalCounter);
            progressDialog.setMessage(new StringBuilder(res.getString(R.string.installing_ellipsis)).
                    append("...\n\n").append(values[0]).toString());
            super.onProgressUpdate(values);

        }

        /**
         * Runs on the UI thread after doInBackground returns, including its early returns. It
         * closes the adapter and shows one toast chosen by errorCode: 2 IO error, 1 storage not
         * mounted, -1 failed, -10 secondary database failed, and any other value success.
         */
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            tsDatabaseAdapter.close();
            if (errorCode == 2) {
                Toast toast = Toast.makeText
                        (getApplicationContext(), R.string.database_has_not_been_installed_io_exception, Toast.LENGTH_LONG);
                toast.show();
            }
            else if (errorCode == 1) {
                Toast toast = Toast.makeText
                        (getApplicationContext(), R.string.database_has_not_been_installed_sd_card, Toast.LENGTH_LONG);
                toast.show();
                //reset this preference, so it will present the user with the installation choice
                //the next time the app is started
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(TransitSchedulerApp.SHOW_INIT_DATABASE_DIALOG_PREF, true);
                editor.putBoolean(TransitSchedulerApp.DATABASE_LOCATION_PREF, false);
                editor.commit();
            }
            else if (errorCode == -1) {
                Toast toast = Toast.makeText
                        (getApplicationContext(), R.string.database_has_not_been_installed, Toast.LENGTH_LONG);
                toast.show();
            }
            else if (errorCode == -10) {
                Toast toast = Toast.makeText
                        (getApplicationContext(), R.string.database_has_not_been_installed_express, Toast.LENGTH_LONG);
                toast.show();
            }
            else {
                // Reached for any errorCode other than 2, 1, -1 and -10, for example 0 when the
                // main copy returned 0 and no secondary step changed it.
                Toast toast = Toast.makeText
                        (getApplicationContext(), R.string.database_has_been_installed, Toast.LENGTH_LONG);
                toast.show();
                // The installed flags below are written through prefs, so it is loaded here if
                // still null.
                if (prefs == null) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                }
                SharedPreferences.Editor editor2 = prefs.edit();
                // Each flag is written, so a database left out of this install is no longer
                // marked as installed.
                editor2.putBoolean("Express database installed", installExpress);
                editor2.putBoolean("PATH database installed", installPath);
                editor2.commit();
            }
        }

        /**
         * Adds a weekday, Saturday and Sunday row for the route, except the B route, which gets
         * only the weekday row. A negative row id throws RuntimeException, which doInBackground
         * catches and reports as a failed install. With the 23 routes above this makes 22 × 3 + 1 = 67
         * rows, plus 6 Staten Island rows, for 73 in total.
         */
        private void insertStoredScheduleEntries(String route) throws RuntimeException {
            long result = tsDatabaseAdapter.
                    insertStoredScheduleIntoStoredSchedulesTable(route,
                            res.getString(R.string.new_york_city_subway)
                            , res.getString(R.string.select_weekday), 0);
            if (result < 0) {
                throw new RuntimeException("Row not inserted into database");
            }
            else {
                // Compared case-insensitively with the B route resource, the same string the
                // caller passes for that route.
                if (!route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))) {
                    //no weekend entries for the B train
                    result = tsDatabaseAdapter.
                            insertStoredScheduleIntoStoredSchedulesTable(route,
                                    res.getString(R.string.new_york_city_subway)
                                    , res.getString(R.string.select_saturday), 0);
                    if (result < 0) {
                        throw new RuntimeException("Row not inserted into database");
                    }
                    result = tsDatabaseAdapter.
                            insertStoredScheduleIntoStoredSchedulesTable(route,
                                    res.getString(R.string.new_york_city_subway)
                                    , res.getString(R.string.select_sunday), 0);
                    if (result < 0) {
                        throw new RuntimeException("Row not inserted into database");
                    }
                }
            }

        }
    }

    /**
     * Dispatches clicks from the main-screen links by view id. The schedule link checks the
     * database first; every other link starts its activity straight away.
     */
    public class MyOnClickListener implements View.OnClickListener {

        public void onClick(View v) {
            Bundle bundle;
            Intent intent;
            switch (v.getId()) {
                case R.id.scheduleLinkTextView:
                    //check the install lock first, then whether the database exists
                    if (prefs == null) {
                        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    }
                    // When the Database Install Lock preference is true, the schedule screen opens
                    // without checking that the database file exists.
                    boolean databaseInstallLock = prefs.getBoolean("Database Install Lock", false);
                    if (databaseInstallLock) {
                        intent = new Intent(TransitSchedulerApp.this, SystemSelectionActivity.class);
                        startActivityForResult(intent, VIEW_SCHEDULE_SUBACTIVITY);
                        break;
                    }
                    // checkDataBase decides between opening the schedules and showing one of the
                    // install dialogs.
                    tsDatabaseAdapter = new TSDatabaseAdapter(getApplicationContext());
                    if (!tsDatabaseAdapter.checkDataBase()) {
                        tsDatabaseAdapter.close();
                        if (prefs == null) {
                            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        }
                        //if this is the uninitialized state (first install), we show INIT_DATABASE_DIALOG, else we show a warning that the DB
                        //is missing
                        boolean result = prefs.
                                getBoolean(SHOW_INIT_DATABASE_DIALOG_PREF, true);
                        // True means no install was ever recorded, so the first-install prompt is
                        // offered. False means an install was recorded but the file is gone, so
                        // the reinstall dialog is offered.
                        if (result) {
                            showDialog(INIT_DATABASE_DIALOG);
                        }
                        else {
                            showDialog(DATABASE_APP_UPGRADE_DIALOG);
                        }

                    }
                    else {
                        tsDatabaseAdapter.close();
                        intent = new Intent(TransitSchedulerApp.this, SystemSelectionActivity.class);
                        startActivityForResult(intent, VIEW_SCHEDULE_SUBACTIVITY);
                    }
                    break;
                // The favorites, service status, outage and map links start their activity with
                // startActivity and expect no result.
                case R.id.favoritesLinkTextView:
                    intent = new Intent(TransitSchedulerApp.this, FavoritesTabWidget.class);
                    startActivity(intent);
                    break;
                case R.id.systemStatusLinkTextView:
                    intent = new Intent(TransitSchedulerApp.this, ServiceStatusActivity2.class);
                    startActivity(intent);
                    break;
                case R.id.equipmentLinkTextView:
                    intent = new Intent(TransitSchedulerApp.this, StationOutagesActivity.class);
                    startActivity(intent);
                    break;
                case R.id.realTimeTextView:
                    // Both real-time links open the same activity with an empty route and Selected
                    // Direction set to true. They differ only in Borough: Staten Island here and
                    // Bronx below.
                    bundle = new Bundle();
                    bundle.putString("Transit Mode", "New York City Bus");
                    bundle.putString("Borough", "Staten Island");
                    bundle.putString("Route", "");
                    bundle.putBoolean("Selected Direction", true);
                    intent = new Intent(TransitSchedulerApp.this, RouteScheduleChoicesBusActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, VIEW_BUS_SCHEDULE_SUBACTIVITY);
                    break;
                case R.id.realTimeTextView2:
                    bundle = new Bundle();
                    bundle.putString("Transit Mode", "New York City Bus");
                    bundle.putString("Borough", "Bronx");
                    bundle.putString("Route", "");
                    bundle.putBoolean("Selected Direction", true);
                    intent = new Intent(TransitSchedulerApp.this, RouteScheduleChoicesBusActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, VIEW_BUS_SCHEDULE_SUBACTIVITY);
                    break;
                case R.id.geographicMapTextView:
                    intent = new Intent(TransitSchedulerApp.this, TransitMapMenuActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
