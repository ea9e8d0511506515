/*
 * Shows a timetable grid for one route or for a corridor served by several routes: rows are the
 * stations of an ordered stop sequence, and columns are trips, with the column count taken from an
 * orientation-specific preference. onCreate reads the launch extras and any saved state, wires the
 * day and direction spinners, and starts GetScheduleTask. That task builds the stop sequence,
 * loads the trip list through TSDatabaseAdapter, picks a starting column with the jump logic and
 * loads stop times for the visible trips before displayTripTimes draws the table. Buttons, swipes
 * and the jump dialog move currentColIndex around the trip list with wrap-around, and
 * getMissingTripsAndDisplay loads unloaded columns through GetMissingTripsTask. Both tasks share
 * transitTrips, the stop arrays, currentColIndex and the static progressDialog with the UI code.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own click listener for the four paging buttons, the jump button and every
 * table row, and its own preference listener, registered in onCreate and unregistered in
 * onDestroy.
 */
public class WholeRouteVMActivity extends Activity implements OnClickListener, OnSharedPreferenceChangeListener {
	
	/**
	 * Values carried in the "Schedule Type" extra and in saved state; a missing extra reads as 0
	 * and onCreate turns it into SCHEDULE_TYPE_ROUTE.
	 */
	public static final int SCHEDULE_TYPE_ROUTE = 1;
	public static final int SCHEDULE_TYPE_CORRIDOR = 2;
	/**
	 * Defaults for the number of trip columns when the preference is absent; the landscape default
	 * actually applied is MAX_LANDSCAPE_OFFSET-1, that is 5 columns.
	 */
	private static final int MAX_PORTRAIT_OFFSET = 3;
	private static final int MAX_LANDSCAPE_OFFSET = 6;
	private static final int PREFERENCES_SUBACTIVITY = 1;
	private static final int JUMP_TO_DIALOG = 1;
	private static final int ROUTE_SCHEDULE_NOTES_DIALOG = 2;
	/**
	 * Menu ids are consecutive from Menu.FIRST, so each one is distinct within
	 * onOptionsItemSelected's switch.
	 */
	private static final int MENU_ROUTE_CURRENT_STATUS = Menu.FIRST;
	private static final int MENU_EQUIPMENT_OUTAGES = Menu.FIRST + 1;
	private static final int MENU_ROUTE_SCHEDULE_NOTES = Menu.FIRST + 2;
	private static final int MENU_ROUTE_INFO = Menu.FIRST + 3;
	private static final int MENU_PREFERENCES = Menu.FIRST + 4;
	/**
	 * Fling limits used by HorizGestureDetector: at least 50 px of horizontal travel, at most 250
	 * px of vertical drift, and more than 50 px per second of horizontal speed.
	 */
	private static final int SWIPE_MIN_DISTANCE = 50;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 50;
	/**
	 * Number of trip columns drawn, and also the step for the double paging buttons and for
	 * swipes; displayTripTimes maps only column positions 0 to 5 to views.
	 */
	private int currentOrientationOffset = MAX_PORTRAIT_OFFSET;
	/**
	 * Index in transitTrips of the leftmost visible trip; every paging path wraps it back into
	 * 0..size-1 with one addition or subtraction of the list size.
	 */
	private int currentColIndex = 0;
	/**
	 * Jump dialog state: trip spinner position, station spinner position (0 is the blank entry,
	 * otherwise a 1-based station), and the picker's 24-hour time.
	 */
	private int currentJumpSelection = 0;
	private int currentStationSelection = 0;
	private int currentTimeHourSelection = 0;
	private int currentTimeMinuteSelection = 0;
	/**
	 * Trips in display order; each trip's stop-time list starts empty and is filled on demand by
	 * the tasks or by displayTripTimes.
	 */
	private ArrayList<SingleTransitTrip> transitTrips = new ArrayList<SingleTransitTrip>();
	private String selectedDay;
	private int selectedDayIndex;
	private int selectedScheduleType;
	/**
	 * True from the start of GetScheduleTask until a load finishes; the spinner listeners ignore
	 * selections while it is true, so the setSelection calls made during setup do not start a
	 * second load.
	 */
	private boolean initialInstance = true;
	private String[] directionArray;
	private int selectedDirectionIndex;
	private String selectedTransitMode;
	private String selectedRoute;
	private String selectedRouteKey;
	private String[] dayArray;
	private Spinner daySpinner;
	private Spinner directionSpinner;
	private String[] corridorRoutes;
	private String[] stopIdSequence;
	private String[] stopNameSequence;
	private String commonStation;
	private int maxStops;
	/**
	 * Direction as a boolean: false for direction index 0, true for any other index; passed to the
	 * database and handler queries.
	 */
	private boolean selectedDirection;
	/**
	 * Set by the direction spinner so GetScheduleTask reverses the current stop arrays in place
	 * instead of rebuilding them; both sequence methods clear it.
	 */
	private boolean directionChanged = false;
	/**
	 * Static so both task classes and onDestroy reach the same dialog; each task replaces it in
	 * onPreExecute and dismisses it in onPostExecute.
	 */
	private static Dialog progressDialog;
	private TSDatabaseAdapter tsDatabaseAdapter;
	private GetScheduleTask lastTask;
	private GetMissingTripsTask missingTripsTask;
	private boolean showSeconds = false;
	private boolean use24Hour = false;
	private boolean useSymbols = false;
	private Resources res = null;
	/**
	 * Display formats chosen by the seconds and 24-hour preferences; sdfSeconds is used for every
	 * toast time regardless of preferences, and sdf24Seconds also parses the closure-window
	 * bounds.
	 */
	private SimpleDateFormat sdf  = new SimpleDateFormat("h:mm a");
	private SimpleDateFormat sdfSeconds  = new SimpleDateFormat("h:mm:ss a");
	private SimpleDateFormat sdf24  = new SimpleDateFormat("H:mm");
	private SimpleDateFormat sdf24Seconds  = new SimpleDateFormat("H:mm:ss");

	/**
	 * gestureListener forwards each row's touch events to the detector, so a horizontal fling
	 * anywhere on the table pages the columns.
	 */
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	// actual activity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Preferences are registered before any state is read so later changes to trip counts,
		// seconds, 24-hour time or symbols reach onSharedPreferenceChanged.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wholescheduleviewer);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefs.registerOnSharedPreferenceChangeListener(this);
		res = this.getResources();
		Display display =((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
		// Rotation 90 or 270 counts as landscape; the trip-count preference is stored as a string
		// and Integer.parseInt throws if it is not numeric.
		if (display.getOrientation() == Surface.ROTATION_90 || display.getOrientation() == Surface.ROTATION_270) {  
			//we are in landscape mode  
			currentOrientationOffset = Integer.parseInt(prefs.getString("PREF_LANDSCAPE_TRIPS", Integer.toString(MAX_LANDSCAPE_OFFSET-1)));
		}  
		else {  
			//we are in portrait mode  
			currentOrientationOffset = Integer.parseInt(prefs.getString("PREF_PORTRAIT_TRIPS", Integer.toString(MAX_PORTRAIT_OFFSET)));
		} 
		showSeconds = prefs.getBoolean("PREF_SECONDS", false);
		use24Hour = prefs.getBoolean("PREF_24HOUR", false);
		useSymbols = prefs.getBoolean("PREF_NAV_SYMBOLS", false);
		// The launching intent must supply extras: selectedTransitMode, selectedDay and the route
		// name are dereferenced later without null checks.
		Bundle bundle = this.getIntent().getExtras();
		selectedTransitMode = bundle.getString("Transit Mode");
		selectedDay = bundle.getString("Day");
		selectedScheduleType = bundle.getInt("Schedule Type");
		if (selectedScheduleType == 0) {
			selectedScheduleType = SCHEDULE_TYPE_ROUTE;
		}
		selectedDayIndex = bundle.getInt("Day Index");
		selectedDirectionIndex = bundle.getInt("Direction Index");
		// Any nonzero direction index maps to true, matching the spinner handler below.
		if (selectedDirectionIndex == 0) {
			selectedDirection = false;
		}
		else {
			selectedDirection = true;
		}
		// Route mode resolves a database route key from the display name; two routes compared
		// against string resources get the fixed keys "SI" and "SIF" instead of the handler
		// lookup.
		if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
			selectedRoute = bundle.getString("Route");
			// special case
			if (selectedRoute.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
				selectedRouteKey = "SI";
			}
			else if (selectedRoute.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {
				selectedRouteKey = "SIF";
			}
			else {
				selectedRouteKey = TransitStopHandler.fetchNYCSString(res, selectedRoute);
			}
		}
		else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
			// Corridor mode keeps the member routes for jump-time queries and uses the first one
			// as the key for header colours.
			selectedRoute = bundle.getString("Route Corridor");
			corridorRoutes = TransitStopHandler.getNYCSRouteCorridorRoutes(res, selectedRoute);   // necessary for DB access
			selectedRouteKey = corridorRoutes[0];   // the first route stands in for the corridor
		}
		tsDatabaseAdapter = new TSDatabaseAdapter(this.getApplicationContext());
		dayArray = bundle.getStringArray("Day Array");
		directionArray = bundle.getStringArray("Direction Array");
		// Runs after the extras are read so saved values replace them, and before the spinners are
		// built so the restored arrays and indices are the ones shown.
		restoreInstance(savedInstanceState); 
		if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
			// The common station depends on direction, so it is computed only after
			// restoreInstance may have changed selectedDirection.
			commonStation = TransitStopHandler.getNYCSCorridorCommonStation(res, selectedRoute, selectedDirection);
		}
		daySpinner = (Spinner) findViewById(R.id.daySpinner);
		directionSpinner = (Spinner) findViewById(R.id.directionSpinner);
		ArrayAdapter<CharSequence> daySpinnerAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, dayArray);
		daySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		daySpinner.setAdapter(daySpinnerAdapter);
		daySpinner.setSelection(selectedDayIndex);
		// Reloads only after the first load has finished and only when the chosen day text differs
		// from the current one, ignoring case; the trip list is cleared so the new task starts
		// empty.
		daySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent,
					View view, int pos, long id) {
				if (!initialInstance) {
					String daySpinnerSelection = parent.getItemAtPosition(pos).toString();
					if (!daySpinnerSelection.equalsIgnoreCase(selectedDay)) {
						selectedDay = daySpinnerSelection;
						selectedDayIndex = pos;
						transitTrips.clear();
						lastTask = new GetScheduleTask();
						lastTask.execute((Void[]) null);
					}
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing.
			}
		});
		ArrayAdapter<CharSequence> directionSpinnerAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, directionArray);
		directionSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		directionSpinner.setAdapter(directionSpinnerAdapter);
		directionSpinner.setSelection(selectedDirectionIndex);
		// A direction change also recomputes the corridor's common station and sets
		// directionChanged, so the new task reverses the existing stop arrays rather than
		// rebuilding them.
		directionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent,
					View view, int pos, long id) {
				if (!initialInstance) {
					if (pos != selectedDirectionIndex) {
						selectedDirectionIndex = pos;
						if (selectedDirectionIndex == 0) {
							selectedDirection = false;
						}
						else {
							selectedDirection = true;
						}
						if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
							commonStation = TransitStopHandler.getNYCSCorridorCommonStation(res, selectedRoute, selectedDirection);
						}
						directionChanged = true;
						transitTrips.clear();
						lastTask = new GetScheduleTask();
						lastTask.execute((Void[]) null);
					}
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing.
			}
		});
		// set the button text to symbols or words
		setNavSymbols(true);
		// set up the jump button
		Button jumpToButton = (Button) findViewById(R.id.scheduleJumpButton);
		jumpToButton.setOnClickListener(this);
		// set up the header stuff to make it look nice
		TextView headerView = (TextView) findViewById(R.id.whole_schedule_viewer_header_land);
		TextView favoritesStarView = (TextView) findViewById(R.id.favorites_star);
		// Header colours stay 0 if the schedule type matches neither branch.
		int headerBackgroundColor = 0;
		int headerTextColor = 0;
		boolean isSpanish = (Locale.getDefault().getLanguage().equalsIgnoreCase("ES"));
		if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
			if (isSpanish) {
				headerView.setText(Html.fromHtml("<b>Horario de " + selectedRoute+"</b>"));
			}
			else {
				headerView.setText(Html.fromHtml("<b>" + selectedRoute+" Timetable</b>"));
			}
			headerBackgroundColor = TransitStopHandler.getNYCSBulletColor(res, selectedRouteKey);
			headerTextColor = TransitStopHandler.getNYCSBulletTextColor(res, selectedRouteKey);
		}
		else if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
			// When the mode and route names match, colours come from the resolved route key;
			// otherwise they are looked up by the route display name.
			if (selectedTransitMode.equalsIgnoreCase(selectedRoute)) {   
				if (isSpanish) {
					headerView.setText(Html.fromHtml("<b>Horario de " + selectedRoute+"</b>"));
				}
				else {
					headerView.setText(Html.fromHtml("<b>" + selectedRoute+" Timetable</b>"));
				}
				headerBackgroundColor = TransitStopHandler.getNYCSBulletColor(res, selectedRouteKey);
				headerTextColor = TransitStopHandler.getNYCSBulletTextColor(res, selectedRouteKey);
			}
			else {
				if (isSpanish) {
					headerView.setText(Html.fromHtml("<b>Horario de " + selectedTransitMode + ", " + selectedRoute+"</b>"));
				}
				else {
					headerView.setText(Html.fromHtml("<b>" + selectedTransitMode + ", " + selectedRoute+" Timetable</b>"));
				}
				headerBackgroundColor = TransitStopHandler.getNYCSBulletColor(res, selectedRoute);
				headerTextColor = TransitStopHandler.getNYCSBulletTextColor(res, selectedRoute);
			}
		}
		headerView.setBackgroundColor(headerBackgroundColor);
		headerView.setTextColor(headerTextColor);
		favoritesStarView.setBackgroundColor(headerBackgroundColor);
		// set up the gesture detector to interpose on the TextViews and such
		gestureDetector = new GestureDetector(new HorizGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		// A fresh start, or a recreation with no retained trips, starts a load. Retained trips
		// with a completed first load are redrawn at once. onRetainNonConfigurationInstance only
		// hands back trips once initialInstance is false.
		if (transitTrips.isEmpty() && lastTask == null) {
			lastTask = new GetScheduleTask();
			lastTask.execute((Void[]) null);
		}
		else if (!initialInstance){
			displayTripTimes();
		}
	}

	// for state change
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Route and corridor state are saved under different keys, and restoreInstance reads the
		// matching set for the saved type; the transit mode is saved only in route mode.
		super.onSaveInstanceState(outState);
		outState.putInt("Schedule Type", selectedScheduleType);
		if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
			if (selectedRoute != null) {
				outState.putString("Selected Route Corridor", selectedRoute);
			}
			if (selectedRouteKey != null) {
				outState.putString("Selected Route Corridor Key", selectedRouteKey);
			}
			if (corridorRoutes != null) {
				outState.putStringArray("Corridor Routes", corridorRoutes);
			}
		}
		else if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
			if (selectedRoute != null) {
				outState.putString("Selected Route", selectedRoute);
			}
			if (selectedTransitMode != null) {
				outState.putString("Selected Transit Mode", selectedTransitMode);
			}
			if (selectedRouteKey != null) {
				outState.putString("Selected Route Key", selectedRouteKey);
			}
		}
		if (selectedDay != null) {
			outState.putString("Selected Day", selectedDay);
		}
		outState.putBoolean("Selected Direction", selectedDirection);
		if (dayArray != null) {
			outState.putStringArray("Day Array", dayArray);
		}
		if (directionArray != null) {
			outState.putStringArray("Direction Array", directionArray);
		}
		outState.putInt("Selected Day Index", selectedDayIndex);
		outState.putInt("Selected Direction Index", selectedDirectionIndex);
		outState.putInt("Current Column Index", currentColIndex);
		if (stopIdSequence != null) {
			outState.putStringArray("Stop ID Sequence Array", stopIdSequence);
		}
		if (stopNameSequence != null) {
			outState.putStringArray("Stop Name Sequence Array", stopNameSequence);
		}
		outState.putInt("Max Stops", maxStops);
		outState.putBoolean("Initial Instance", initialInstance);
		outState.putBoolean("Direction Changed", directionChanged);
	}

	// for state changes: this routine restores the instance from the saved bundle
	//                    and the retained trip list
	@SuppressWarnings("unchecked")
	private void restoreInstance(Bundle previousState) {
		// Copies saved values over the fields, keeping the existing value whenever a saved string
		// or array is missing. It then reattaches the trip list retained across a configuration
		// change.
		String tempString = "";
		String[] tempStringArray;
		if (previousState != null) {
			// Only a positive saved type replaces the one read from the intent.
			int prevScheduleType = previousState.getInt("Schedule Type", SCHEDULE_TYPE_ROUTE);
			if (prevScheduleType > 0) {
				selectedScheduleType = prevScheduleType;
			}
			if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
				tempString = previousState.getString("Selected Route");
				if (tempString != null) {
					selectedRoute = tempString;
				}
				tempString = previousState.getString("Selected Route Key");
				if (tempString != null) {
					selectedRouteKey = tempString;
				}
				tempStringArray = previousState.getStringArray("Corridor Routes");
				if (tempStringArray != null) {
					corridorRoutes = tempStringArray;
				}
			}
			else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
				tempString = previousState.getString("Selected Route Corridor");
				if (tempString != null) {
					selectedRoute = tempString;
				}
				tempString = previousState.getString("Selected Route Corridor Key");
				if (tempString != null) {
					selectedRouteKey = tempString;
				}
			}
			tempString = previousState.getString("Selected Day");
			if (tempString != null) {
				selectedDay = tempString;
			}
			tempString = previousState.getString("Selected Transit Mode");
			if (tempString != null) {
				selectedTransitMode = tempString;
			}
			else {
				// Corridor state never saves a transit mode, so restoring it always lands here
				// with the fixed subway mode string.
				selectedTransitMode = "New York City Subway";  	 // default when none was saved
			}
			selectedDirection = previousState.getBoolean("Selected Direction");
			tempStringArray = previousState.getStringArray("Day Array");
			if (tempStringArray != null) {
				dayArray = tempStringArray;
			}
			tempStringArray = previousState.getStringArray("Direction Array");
			if (tempStringArray != null) {
				directionArray = tempStringArray;
			}
			selectedDayIndex = previousState.getInt("Selected Day Index");
			selectedDirectionIndex = previousState.getInt("Selected Direction Index");
			tempStringArray = previousState.getStringArray("Stop ID Sequence Array");
			if (tempStringArray != null) {
				stopIdSequence = tempStringArray;
			}
			tempStringArray = previousState.getStringArray("Stop Name Sequence Array");
			if (tempStringArray != null) {
				stopNameSequence = tempStringArray;
			}
			// A saved maxStops of 0 means the sequence was never built, so the field keeps its
			// current value.
			if (previousState.getInt("Max Stops") > 0) {
				maxStops = previousState.getInt("Max Stops");
			}
			// initialInstance is only ever cleared here, never set, so a load that had not
			// finished before the save still counts as unfinished.
			if (!previousState.getBoolean("Initial Instance", true)) {
				initialInstance = false;
			}
			directionChanged = previousState.getBoolean("Direction Changed");
		}
		// The retained list is only non-null when a previous instance had finished loading; the
		// column index is restored alongside it so the same trips stay in view.
		if (getLastNonConfigurationInstance() != null) {  // restore the instance from the saved list
			transitTrips = (ArrayList<SingleTransitTrip>) getLastNonConfigurationInstance();
			currentColIndex = previousState.getInt("Current Column Index");
		}
	}

	// keeps the loaded trips across configuration changes
	@Override  
	public Object onRetainNonConfigurationInstance() {
		// Trips are handed to the next instance only after a finished load and when the list is
		// non-empty; otherwise onCreate starts a new load.
		if (transitTrips != null && !transitTrips.isEmpty() && !initialInstance) {
			return transitTrips;  
		}
		else return null;
	}

	// want to halt async task threads if possible
	@Override
	protected void onDestroy() {
		// Unfinished tasks are cancelled with interruption; the reference is dropped only if
		// cancel reports success.
		if (lastTask != null && !lastTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			if (lastTask.cancel(true)) {
				lastTask = null;        // thread is dead
			}
		}
		if (missingTripsTask != null && !missingTripsTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			if (missingTripsTask.cancel(true)) {
				missingTripsTask = null;        // thread is dead
			}
		}
		// The static dialog is dismissed here so it does not outlive the activity that showed it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
		// Closes the adapter after the tasks are cancelled; the other methods open and close it
		// around each query.
		tsDatabaseAdapter.close();
		super.onDestroy();
	}

	// options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_ROUTE_CURRENT_STATUS, 0, R.string.next_trains_menu_current_status);
		menu.add(0, MENU_EQUIPMENT_OUTAGES, 0, R.string.next_trains_menu_equipment_outages);
		// The schedule-notes item appears only for the three route strings that share a notes
		// text, and the station list item only in route mode.
		if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
			if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)) ||
					selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) ||
					selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_z))) {
				menu.add(0, MENU_ROUTE_SCHEDULE_NOTES, 0, R.string.whole_route_vm_route_notes);
			}
			menu.add(0, MENU_ROUTE_INFO, 0, R.string.whole_route_vm_station_list);
		}
		menu.add(0, MENU_PREFERENCES, 0, "Settings").setIcon(R.drawable.ic_menu_preferences);

		return true;
	}

	// handles clicks in the options menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Intent intent;
		// Unknown ids return false so the framework can keep handling the item.
		boolean toReturn = true;  // default return
		switch(item.getItemId())
		{
		case MENU_ROUTE_CURRENT_STATUS:
			intent = new Intent(this, ServiceStatusActivity2.class);
			startActivity(intent);
			break;
		case MENU_EQUIPMENT_OUTAGES:
			intent = new Intent(this, StationOutagesActivity.class);
			startActivity(intent);
			break;
		case MENU_ROUTE_SCHEDULE_NOTES:
			showDialog(ROUTE_SCHEDULE_NOTES_DIALOG);
			break;
		case MENU_ROUTE_INFO:
			// The station list screen receives the mode, route and boolean direction; the
			// preferences screen is started for a result under PREFERENCES_SUBACTIVITY.
			Bundle bundle = new Bundle();
			bundle.putString("Transit Mode", selectedTransitMode);
			bundle.putString("Route", selectedRoute);
			bundle.putBoolean("Selected Direction", selectedDirection);
			intent = new Intent(this, RouteStationListActivity2.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case MENU_PREFERENCES:
			intent = new Intent(this, SchedPreferences.class);
			startActivityForResult(intent, PREFERENCES_SUBACTIVITY);
			break;
		default:
			toReturn = false;
			break;
		}
		return toReturn;
	}

	/**
	 * Builds stopIdSequence for the current type, day and direction, sets maxStops to its length
	 * and fills stopNameSequence from the database. It is called from GetScheduleTask's background
	 * work.
	 */
	private void setStopSequence() {
		// Corrects the transit mode when the route name matches one of these two literals, so the
		// fixed sequences below are chosen for them.
		if (selectedRoute.equalsIgnoreCase("Staten Island Ferry") &&
				!selectedTransitMode.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {
			selectedTransitMode = res.getString(R.string.staten_island_ferry);
		}
		if (selectedRoute.equalsIgnoreCase("Staten Island Railway") &&
				!selectedTransitMode.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
			selectedTransitMode = res.getString(R.string.staten_island_railway);
		}
		// Corridors use one sequence for the weekday string resource and another for every other
		// day; 200 is a placeholder, since maxStops is reset to the array length below.
		if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
			maxStops = 200;
			String routeCorridorShortName = TransitStopHandler.getNYCSCorridorShortName(res, selectedRoute);
			if (selectedDay.equalsIgnoreCase(res.getString(R.string.select_weekday))) {
				stopIdSequence = TransitStopHandler.getCorridorStopSequenceSimple(res, routeCorridorShortName, true);
			}
			else {
				stopIdSequence = TransitStopHandler.getCorridorStopSequenceSimple(res, routeCorridorShortName, false);
			}
		}
		else if (selectedScheduleType == SCHEDULE_TYPE_ROUTE){
			maxStops = TransitStopHandler.fetchNYCSMaxStops(res, selectedRoute);
			// These two modes use fixed id arrays of 22 and 2 stops instead of the XML sequence;
			// other route modes read the weekday or non-weekday sequence from the station sequence
			// XML.
			if (selectedTransitMode.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
				maxStops = 22;
				stopIdSequence = new String[] {"S31", "S30", "S29", "S28", "S27", "S26", "S25", "S24", "S23", "S22", "S21", "S20", "S19", "S18", "S17", "S16", "S15", "S14", "S13", "S12", "S10", "S09"};
			}
			else if (selectedTransitMode.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {
				maxStops = 2;
				stopIdSequence = new String[] {"SG", "WH"};
			}
			else if (selectedDay.equalsIgnoreCase(res.getString(R.string.select_weekday))) {
				stopIdSequence = TransitStopHandler.getStopSequenceSimple(res.getXml(R.xml.nyctsubwaystationseq), res,
						selectedTransitMode, selectedRoute, true);
			}
			else {
				stopIdSequence = TransitStopHandler.getStopSequenceSimple(res.getXml(R.xml.nyctsubwaystationseq), res,
						selectedTransitMode, selectedRoute, false);
			}
		}
		// From here on maxStops always equals the number of stop ids, which displayTripTimes
		// relies on for its row indices.
		maxStops = stopIdSequence.length;
		// Direction index 1 shows the stored sequence backwards, for example [a, b, c] becomes [c,
		// b, a]; index 0 keeps the stored order.
		if (selectedDirectionIndex == 1) {     // reverse the order of the array
			String[] stopIdSequenceTemp = new String[stopIdSequence.length];
			for (int i=0; i<stopIdSequence.length; i++) {
				stopIdSequenceTemp[stopIdSequence.length - 1 - i] = stopIdSequence[i];
			}
			stopIdSequence = stopIdSequenceTemp;
		}
		// ******************************** now build out the stopName array
		stopNameSequence = new String[maxStops];
		tsDatabaseAdapter.open();
		for (int i=0; i< stopNameSequence.length; i++) {
			stopNameSequence[i] = tsDatabaseAdapter.getTransitStopStringFromId(stopIdSequence[i]);
		}
		tsDatabaseAdapter.close();
		if (directionChanged) {
			directionChanged = false;
		}
	}

	/**
	 * Reverses the id and name arrays together in place, keeping each name next to its id. For
	 * length 5 it swaps positions (0,4) and (1,3) and leaves the middle stop where it is.
	 */
	private void reverseStopSequence() {
		String idTemp;
		String nameTemp;
		for (int left = 0, right = stopIdSequence.length - 1; left < right; left++, right--) {
			idTemp = stopIdSequence[left];
			nameTemp = stopNameSequence[left];
			stopIdSequence[left]  = stopIdSequence[right];
			stopNameSequence[left]  = stopNameSequence[right];
			stopIdSequence[right] = idTemp;
			stopNameSequence[right] = nameTemp;
		}
		if (directionChanged) {
			directionChanged = false;
		}
	}

	// big time primary display routine
	// this is the routine that displays the train times at all the stations  
	// populates the TableLayout "scheduleTable" with TableRow objects
	private void displayTripTimes() {
		// Resets the jump station choice so the dialog opens on its blank entry. It then rebuilds
		// both tables from scratch, because every call redraws the whole visible grid.
		currentStationSelection = 0;
		TableLayout scheduleTable = (TableLayout) findViewById(R.id.scheduleTable);
		scheduleTable.removeAllViews();
		TableLayout headerTable = (TableLayout) findViewById(R.id.headerTable);
		headerTable.removeAllViews();
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		TableRow currentTableRow = null;
		TextView stationColumn = null;
		// lowestIndex is shared by all columns: it is the first stop-time position scanned for
		// each trip, and it only moves forward when every visible column matched the previous
		// station.
		int lowestIndex = 0;
		int numStopsFoundInRow = 0;
		boolean lastTerminalRow = false;
		boolean tripTerminalFound = false;
		boolean skipDisplayFlag = false;
		boolean terminalReached = false;
		boolean isSpanish = (Locale.getDefault().getLanguage().equalsIgnoreCase("ES"));
		// Slot 0 holds the widest station name and slot j+1 the widest cell of trip column j; the
		// header row is built last and copies these widths so it lines up with the body.
		int[] headerTableRouteWidths = new int[currentOrientationOffset + 1];
		// process flags, indexed by trip
		// 0 == trip not started yet
		// 1 == trip in process
		// 2 == trip completed
		int[] processingStatusArray = new int[currentOrientationOffset];
		for (int i=0; i<currentOrientationOffset; i++) {
			processingStatusArray[i] = 0;	
			headerTableRouteWidths[i] = 0;
			if (i == currentOrientationOffset - 1) {
				headerTableRouteWidths[i+1] = 0;
			}
		}
		// iterate over the stations
		for (int i = -2; i <= maxStops + 2; i++) {    // outer loop = stations (to be displayed at left)
			// Row indices run from -2 to maxStops+2. -2 and maxStops+1 are trip-number rows, -1
			// and maxStops are day rows, 0..maxStops-1 are stations, and maxStops+2 is the route
			// header. After terminalReached, station rows are dropped but the footer and header
			// rows are still built.
			if (!terminalReached || (i < 0 || i >= maxStops) ) {  // we need negative indices to support the header row
				// standard alternating background colors for the rows
				if (i % 2 == 0) {
					currentTableRow = (TableRow) vi.inflate(R.layout.scheduletablerow1, scheduleTable, false);
				}
				else {
					currentTableRow = (TableRow) vi.inflate(R.layout.scheduletablerow2, scheduleTable, false);
				}
				currentTableRow.setOnClickListener(this);
				currentTableRow.setOnTouchListener(gestureListener);
				stationColumn = (TextView) currentTableRow.findViewById(R.id.StationRowText);
				// The header row turns the station cell and all seven trip cells black and labels
				// the station cell with a bold, centred title at the measured station-column
				// width.
				if ((i == -3 || i == maxStops + 2)) {
					if (i == maxStops + 2) {
						currentTableRow.setBackgroundColor(res.getColor(R.color.black_text)); 
						stationColumn = (TextView) currentTableRow.findViewById(R.id.StationRowText);
						stationColumn.setBackgroundColor(res.getColor(R.color.black_text));
						stationColumn.setTextColor(res.getColor(R.color.white_bg));
						stationColumn.setText(Html.fromHtml("<b>"+res.getString(R.string.whole_route_vm_station)+"</b>"));
						stationColumn.setGravity(Gravity.CENTER_HORIZONTAL);
						stationColumn.setWidth(headerTableRouteWidths[0]);
					}
					currentTableRow.findViewById(R.id.Trip0Column).setBackgroundColor(res.getColor(R.color.black_text));
					currentTableRow.findViewById(R.id.Trip1Column).setBackgroundColor(res.getColor(R.color.black_text));
					currentTableRow.findViewById(R.id.Trip2Column).setBackgroundColor(res.getColor(R.color.black_text));
					currentTableRow.findViewById(R.id.Trip3Column).setBackgroundColor(res.getColor(R.color.black_text));
					currentTableRow.findViewById(R.id.Trip4Column).setBackgroundColor(res.getColor(R.color.black_text));
					currentTableRow.findViewById(R.id.Trip5Column).setBackgroundColor(res.getColor(R.color.black_text));
					currentTableRow.findViewById(R.id.Trip6Column).setBackgroundColor(res.getColor(R.color.black_text));
				}
				else if (i == -2 || i == -1 || i == maxStops || i == maxStops+1) {
					// trip number and day rows have no station name
				}
				else {
					// Hyphens in station names are shown as en dashes; each name is measured so
					// the header's station cell can match the widest one.
					stationColumn.setText(stopNameSequence[i].replace('-', '\u2013'));
					stationColumn.measure(0,0);
					if (headerTableRouteWidths[0] < stationColumn.getMeasuredWidth()) {
						headerTableRouteWidths[0] = stationColumn.getMeasuredWidth();
					}
				}
				int currentTransitTripIndex;
				for (int j = 0; j < currentOrientationOffset; j++) {    // inner loop; trips to be displayed across the top
					TextView tripColumn = null;
					// Column j shows trip currentColIndex+j wrapped once around the list; with 10
					// trips, currentColIndex 8 and j 3, the index is 11, shown as trip 1.
					currentTransitTripIndex = currentColIndex+j;
					if (currentTransitTripIndex < 0) {
						currentTransitTripIndex = currentTransitTripIndex + transitTrips.size();
					}
					else if (currentTransitTripIndex >= transitTrips.size()) {
						currentTransitTripIndex = currentTransitTripIndex - transitTrips.size();
					}
					switch (j) {
					case 0: tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip1Column);
					break;
					case 1: tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip2Column);
					break;
					case 2: tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip3Column);
					break;
					case 3: tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip4Column);
					break;
					case 4: tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip5Column);
					break;
					case 5: tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip6Column);
					break;
					}
					if (i == -3 || i == maxStops + 2) {   // set the designation (i.e. route) in the header of each column
						String designation = transitTrips.get(currentTransitTripIndex).getRouteId();
						String designation2 = designation;
						// Three shuttle route ids are shown as "S", and an id containing X appears
						// without the X in escaped angle brackets. For example, "6X" renders as
						// "<6>" after Html.fromHtml.
						if (designation.equalsIgnoreCase("H") || designation.equalsIgnoreCase("GS") || designation.equalsIgnoreCase("FS")) {   // shuttles
							designation = "S";
						}
						else if (designation.contains("X")) {    // express service
							designation = "&lt;" + designation.replace("X", "") + "&gt;";
						}
						tripColumn.setText(Html.fromHtml("<b>" + designation + "</b>"));
						tripColumn.setGravity(Gravity.CENTER_HORIZONTAL);
						// Route mode colours every header cell with the selected route's colours;
						// corridor mode colours each column by that trip's own route id.
						if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
							tripColumn.setBackgroundColor(TransitStopHandler.getNYCSBulletColor(res,selectedRoute));
							tripColumn.setTextColor(TransitStopHandler.getNYCSBulletTextColor(res,selectedRoute));
						}
						else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
							tripColumn.setBackgroundColor(TransitStopHandler.getNYCSBulletColor(res,designation2));
							tripColumn.setTextColor(TransitStopHandler.getNYCSBulletTextColor(res,designation2));
						}
						if (i == maxStops + 2) {
							tripColumn.setWidth(headerTableRouteWidths[j+1]);
						}
					}
					else if (i == -2 || i == maxStops+1) {     // present trip ID
						tripColumn.setGravity(Gravity.CENTER_HORIZONTAL);
						tripColumn.setText(res.getString(R.string.whole_route_vm_trip)+ " " + (currentTransitTripIndex+1));
						if (i == maxStops+1) {
							tripColumn.measure(0,0);
							if (headerTableRouteWidths[j+1] < tripColumn.getMeasuredWidth()) {
								headerTableRouteWidths[j+1] = tripColumn.getMeasuredWidth();
							}
						}
					}
					else if (i == -1 || i == maxStops) {     // present the schedule day
						// If the trip's stop times are not loaded yet, they are fetched here on
						// the UI thread. Corridor trips map "6X" to "6" and "Z" to "J" before the
						// query, as the tasks do.
						SingleTransitTrip currentTransitTrip = transitTrips.get(currentTransitTripIndex);
						if (currentTransitTrip.getTripTimesArray() == null || currentTransitTrip.getTripTimesArray().isEmpty()) {
							tsDatabaseAdapter.open();
							if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
								tsDatabaseAdapter.getTransitTripTimeArray(currentTransitTrip.getTripId(),
										currentTransitTrip.getTripTimesArray(), selectedTransitMode, selectedRouteKey, selectedDayIndex);
							}
							else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
								String tripRoute = currentTransitTrip.getRouteId();
								if (tripRoute.equalsIgnoreCase("6X")) {        // deal with express trains....
									tripRoute = "6";
								}
								else if (tripRoute.equalsIgnoreCase("Z")) {
									tripRoute = "J";
								}
								tsDatabaseAdapter.getTransitTripTimeArray(currentTransitTrip.getTripId(),
										currentTransitTrip.getTripTimesArray(), "New York City Subway", tripRoute, selectedDayIndex);
							}
							tsDatabaseAdapter.close();
						}
						ArrayList<TransitTripTime> currentTripTimesArray = currentTransitTrip.getTripTimesArray();
						tripColumn.setGravity(Gravity.CENTER_HORIZONTAL);
						String scheduleDay;
						// The top day row compares the trip's next-day stop sequence with its
						// first stop's sequence. With next-day 5 and first sequence 1, 5 <= 1
						// fails and the selected day is shown. A next-day value of 0 or less never
						// shifts the day.
						if (i == -1) {
							int endStopSequence = currentTripTimesArray.get(0).getStopSequence();
							tsDatabaseAdapter.open();
							int nextDayStopSequence = tsDatabaseAdapter.getNextDayStopSequenceFromTrip(currentTransitTrip.getTripId());
							tsDatabaseAdapter.close();
							if (nextDayStopSequence > 0 && nextDayStopSequence <= endStopSequence) {
								scheduleDay = TransitStopHandler.getAdjacentDay(selectedDayIndex, 1, isSpanish);
							}
							else {
								scheduleDay = TransitStopHandler.getAdjacentDay(selectedDayIndex, 0, isSpanish);
							}
							tripColumn.setText(Html.fromHtml("<b><i>" + scheduleDay + "</i></b>"));
						}
						else {
							// The bottom day row compares with the last stop's sequence. With
							// next-day 5 and last sequence 20, 5 <= 20 holds, so getAdjacentDay is
							// asked for the following day.
							int endStopSequence = currentTripTimesArray.get(currentTripTimesArray.size() - 1).getStopSequence();
							tsDatabaseAdapter.open();
							int nextDayStopSequence = tsDatabaseAdapter.getNextDayStopSequenceFromTrip(currentTransitTrip.getTripId());
							tsDatabaseAdapter.close();
							if (nextDayStopSequence > 0 && nextDayStopSequence <= endStopSequence) {
								scheduleDay = TransitStopHandler.getAdjacentDay(selectedDayIndex, 1, isSpanish);
							}
							else {
								scheduleDay = TransitStopHandler.getAdjacentDay(selectedDayIndex, 0, isSpanish);
							}
							tripColumn.setText(Html.fromHtml("<b><i>" + scheduleDay + "</i></b>"));
						}
						if (i == maxStops) {
							tripColumn.measure(0,0);
							if (headerTableRouteWidths[j+1] < tripColumn.getMeasuredWidth()) {
								headerTableRouteWidths[j+1] = tripColumn.getMeasuredWidth();
							}
						}
					}
					else if (processingStatusArray[j] == 2) {      // trip available but over
						currentTableRow.setBackgroundColor(res.getColor(R.color.table_row_background_darkgray)); 
						tripColumn.setBackgroundColor(res.getColor(R.color.table_row_background_darkgray));
					}
					else if (processingStatusArray[j] != 2) {   
						// page through the stop times for this trip
						SingleTransitTrip currentTransitTrip = transitTrips.get(currentTransitTripIndex);
						ArrayList<TransitTripTime> currentTripTimesArray = currentTransitTrip.getTripTimesArray();
						// The last stop id of the trip, turned into a stop name only when a toast
						// needs a destination.
						String destinationStopId = currentTripTimesArray.get(currentTripTimesArray.size() - 1).getStopId();
						for (int k = lowestIndex; k < currentTripTimesArray.size(); k++) {
							TransitTripTime currentTripTime = currentTripTimesArray.get(k);
							String tripStopId = currentTripTime.getStopId();
							// skip stop times that are not at this station
							if (!tripStopId.equalsIgnoreCase(stopIdSequence[i])) {
								if (processingStatusArray[j] == 1) {
									tripColumn.setText("||");
								} 
								else if (processingStatusArray[j] == 0) {
									currentTableRow.setBackgroundColor(res.getColor(R.color.table_row_background_darkgray)); 
									tripColumn.setBackgroundColor(res.getColor(R.color.table_row_background_darkgray));
								}
								continue;
							}
							// so this is where the column of train times is formatted and populated
							String arrivalTimeString;
							Date arrivalTime = currentTripTime.getArrivalTime();
							// Today's day, zero-based month and year are compared against fixed
							// calendar windows in the special cases below.
							Calendar todayDate = Calendar.getInstance();
							int day = todayDate.get(Calendar.DAY_OF_MONTH);
							int month = todayDate.get(Calendar.MONTH);
							int year = todayDate.get(Calendar.YEAR);
							String toastString;
							// special cases
							if (currentTripTime.getDropoffType() > 0 || 
									((currentTransitTrip.getRouteId().equalsIgnoreCase("F") || currentTransitTrip.getRouteId().equalsIgnoreCase("G")) && 
											currentTripTime.getStopId().equalsIgnoreCase("F22") && year == 2012 && (month < 11 || (month == 11 && day <= 31)))) {
								// trains that DO NOT STOP AT ALL on this stop
								tsDatabaseAdapter.open();
								destinationStopId = tsDatabaseAdapter.getTransitStopStringFromId(destinationStopId);
								tsDatabaseAdapter.close();
								if (isSpanish) {
									arrivalTimeString = "SALTA";
									toastString = "@ "+ stopNameSequence[i].replace('-', '\u2013') + "\n" + "Viaje " + (currentTransitTripIndex+1) + " hacia " + destinationStopId.replace('-', '\u2013') + 
									"\n\n" + "se salta la estación debido a la construcción" + "\n" + "Pasa a (tiempo programado): " + sdfSeconds.format(arrivalTime);
								}
								else {
									arrivalTimeString = "SKIP";
									toastString = "@ "+ stopNameSequence[i].replace('-', '\u2013') + "\n" + "Trip " + (currentTransitTripIndex+1) + " to " + destinationStopId.replace('-', '\u2013') + 
									"\n\n" + "Skips the station due to construction" + "\n" + "Passes at (scheduled): " + sdfSeconds.format(arrivalTime);
								}
							}
							else if (((currentTransitTrip.getRouteId().equalsIgnoreCase("M")) && currentTripTime.getStopId().equalsIgnoreCase("M09")) &&
									(year == 2012 || (year == 2013 && (month < 2 || (month == 2 && day <= 15))))){
								// trains that DO NOT STOP AT ALL on this stop
								tsDatabaseAdapter.open();
								destinationStopId = tsDatabaseAdapter.getTransitStopStringFromId(destinationStopId);
								tsDatabaseAdapter.close();
								if (isSpanish) {
									arrivalTimeString = "SALTA";
									toastString = "@ "+ stopNameSequence[i].replace('-', '\u2013') + "\n" + "Viaje " + (currentTransitTripIndex+1) + " hacia " + destinationStopId.replace('-', '\u2013') + 
									"\n\n" + "se salta la estación debido a la construcción" + "\n" + "Pasa a (tiempo programado): " + sdfSeconds.format(arrivalTime);
								}
								else {
									arrivalTimeString = "SKIP";
									toastString = "@ "+ stopNameSequence[i].replace('-', '\u2013') + "\n" + "Trip " + (currentTransitTripIndex+1) + " to " + destinationStopId.replace('-', '\u2013') + 
									"\n\n" + "Skips the station due to construction" + "\n" + "Passes at (scheduled): " + sdfSeconds.format(arrivalTime);
								}
							}
							else {
								// trains that DO STOP at this stop
								if (showSeconds) {
									if (use24Hour) {
										arrivalTimeString = sdf24Seconds.format(arrivalTime);
									}
									else {
										arrivalTimeString = sdfSeconds.format(arrivalTime);
									}
								} 
								else {
									if (use24Hour) {
										arrivalTimeString = sdf24.format(arrivalTime);
									}
									else {
										arrivalTimeString = sdf.format(arrivalTime);
									}
								}
								// When arrival and departure differ, the time is italic and a
								// click shows a toast with both times to the second.
								if (!currentTripTime.arrivalEqualsDeparture()) {
									tsDatabaseAdapter.open();
									destinationStopId = tsDatabaseAdapter.getTransitStopStringFromId(destinationStopId);
									tsDatabaseAdapter.close();
									Date departureTime = currentTripTime.getDepartureTime(); 
									arrivalTimeString = "<i>" + arrivalTimeString + "</i>";
									// set up for the toast pop up
									if (isSpanish) {
										toastString = "@ "+ stopNameSequence[i].replace('-', '\u2013') + "\n" + "Viaje " + (currentTransitTripIndex+1) + " hacia " + destinationStopId.replace('-', '\u2013') + 
										"\n\n" + "Tiempos programados:" + "\n" + "Llegada " + sdfSeconds.format(arrivalTime) + "\n" + "Salida " + sdfSeconds.format(departureTime);
									}
									else {
										toastString = "@ "+ stopNameSequence[i].replace('-', '\u2013') + "\n" + "Trip " + (currentTransitTripIndex+1) + " to " + destinationStopId.replace('-', '\u2013') + 
										"\n\n" + "Scheduled times:" + "\n" + "Arrives " + sdfSeconds.format(arrivalTime) + "\n" + "Departs " + sdfSeconds.format(departureTime);
									}
								}
								// overnight closure times at M22/M23
								else if (currentTransitTrip.getRouteId().equalsIgnoreCase("J") && currentTransitTrip.getServiceId().equalsIgnoreCase("F") &&
										(currentTripTime.getStopId().equalsIgnoreCase("M22") || currentTripTime.getStopId().equalsIgnoreCase("M23"))) {
									Date closedMin = null;
									Date closedMax = null;
									try {
										if (currentTransitTrip.getDirectionId() == 1) {
											closedMin = sdf24Seconds.parse("1:00:00");
											closedMax = sdf24Seconds.parse("4:45:00");
										}
										else {
											closedMin = sdf24Seconds.parse("1:15:00");
											closedMax = sdf24Seconds.parse("5:00:00");
										}
									}
									catch (ParseException pe) {
										// the closure check below runs regardless
									}
									finally {
										if (arrivalTime.compareTo(closedMax) <= 0 && arrivalTime.compareTo(closedMin) >= 0) {
											tsDatabaseAdapter.open();
											destinationStopId = tsDatabaseAdapter.getTransitStopStringFromId(destinationStopId);
											tsDatabaseAdapter.close();

											arrivalTimeString = "<b><i>" + arrivalTimeString + "</i></b>";
											if (isSpanish) {
												toastString = "@ "+ stopNameSequence[i].replace('-', '\u2013') + "\n" + "Viaje " + (currentTransitTripIndex+1) + " hacia " + destinationStopId.replace('-', '\u2013') + 
												"\n\n" + "No se salta lunes a la mañana más temprano (domingo a la noche más tarde)" + "\n\n" 
												+ "Tiempo programado: " + sdfSeconds.format(arrivalTime);
											}
											else {
												toastString = "@ "+ stopNameSequence[i].replace('-', '\u2013') + "\n" + "Trip " + (currentTransitTripIndex+1) + " to " + destinationStopId.replace('-', '\u2013') + 
												"\n\n" + "Does not stop on Monday mornings (Sunday nights)" + "\n\n" 
												+ "Scheduled time: " + sdfSeconds.format(arrivalTime);
											}
										}
										else {
											// An empty toast string means no click listener is
											// attached to the cell.
											toastString = "";
										}
									}
								}
								else {
									toastString = "";
								}
							}
							// set up the arrival time display in the column; some stations are shown as passed through
							if	 ((currentTransitTrip.getRouteId().equalsIgnoreCase("D") &&
				        		 (currentTripTime.getStopId().equalsIgnoreCase("B22") || currentTripTime.getStopId().equalsIgnoreCase("B23")
				        	   || currentTripTime.getStopId().equalsIgnoreCase("D43")) && year == 2012 && month == 6 && day <= 22) ||
				   		 	   (currentTransitTrip.getRouteId().equalsIgnoreCase("B") &&
				    		 (stopIdSequence[i].equalsIgnoreCase("D27") || stopIdSequence[i].equalsIgnoreCase("D29")
						   	   || stopIdSequence[i].equalsIgnoreCase("D30")
					   		 	   || stopIdSequence[i].equalsIgnoreCase("D32") || stopIdSequence[i].equalsIgnoreCase("D33") 
					   		 	   || stopIdSequence[i].equalsIgnoreCase("D34") || stopIdSequence[i].equalsIgnoreCase("D37")
					   		 	   || stopIdSequence[i].equalsIgnoreCase("D38")))) {
								tripColumn.setText("||");
							}
							else {
								tripColumn.setText(Html.fromHtml(arrivalTimeString));
							}
							// Every filled time cell is measured so the header cell for its column
							// is at least as wide.
							tripColumn.measure(0,0);
							if (headerTableRouteWidths[j+1] < tripColumn.getMeasuredWidth()) {
								headerTableRouteWidths[j+1] = tripColumn.getMeasuredWidth();
							}
							if (!toastString.equalsIgnoreCase("")) {
								final String s = toastString;
								tripColumn.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										Toast toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
										toast.setGravity(Gravity.TOP, 2, 2);
										toast.show();
									}
								});
							}
							// Counts the columns that found a time at this station; it feeds the
							// lowestIndex step below and is reset after each row.
							numStopsFoundInRow++;
							// The first time found turns the trip from not started (0) to running
							// (1) with a cyan cell.
							if (processingStatusArray[j] == 0) {
								tripColumn.setBackgroundColor(res.getColor(R.color.header_cyan_color));
								processingStatusArray[j] = 1;
							}
							// handle trips that end at this station
							if (k == currentTripTimesArray.size() - 1) {
								tripColumn.setBackgroundColor(res.getColor(R.color.header_cyan_color));
								processingStatusArray[j] = 2;
								lastTerminalRow = true;
							}
							// only one stop time per station and trip
							break;
						}
						// every displayed trip stops here, so later stations can start further along the trips
						if (j == currentOrientationOffset - 1 && numStopsFoundInRow == currentOrientationOffset) {    
							lowestIndex++;      
						}
					}
					// now check if the terminal has been reached
					if (j == currentOrientationOffset - 1 && i >= 0 && i < maxStops) {     
						tripTerminalFound = true;
						// need to check to make sure that any trip that is ending at one or more stations is at minimum completely processed
						// and displayed at least at one of them; otherwise, we'll grey it out even if trip times exist at the end terminal
						// such a situation is easy to encounter on longer trips which can run out of visible displayed column space
						// if it has been started and not all processed (1) or trying to display a time at the terminal before all others have 
						// been processed, we can't grey it out yet as it is still incomplete
						for (int l = 0; l <= j; l++) {     // only go to the maximum one
							if (processingStatusArray[l] == 1) {
								break;
							}
							else if (processingStatusArray[l] == 2 && l != j) {
								if (!tripColumn.getText().toString().equalsIgnoreCase("")) {
									tripTerminalFound = false;
								}
								continue;
							}
							if (l == j) {
								if (tripTerminalFound) {
									if (processingStatusArray[l] == 2 && !tripColumn.getText().toString().equalsIgnoreCase("")) {
										terminalReached = true;
										break;
									}
									skipDisplayFlag = true;
								}
							}
						}
					}
				}
				// A flagged row is left out of the table unless some trip reached its last stop on
				// it; the flags are cleared for the next row either way.
				numStopsFoundInRow = 0;
				if (skipDisplayFlag && !lastTerminalRow) {
					skipDisplayFlag = false;
					continue;
				}
				// The header row goes into the separate header table, which stays above the
				// scrolling body; all other rows go into the schedule table.
				if (i == maxStops + 2) {    // header column
					headerTable.addView(currentTableRow);
					skipDisplayFlag = false;
					lastTerminalRow = false;
				}
				else {
					scheduleTable.addView(currentTableRow);
					skipDisplayFlag = false;
					lastTerminalRow = false;
				}
			}
		}
	}

	// listens for single button clicks and jump button clicks
	public void onClick(View v) { 
		// The single buttons move one trip and the double buttons move a full page, wrapping once.
		// For example, with 10 trips, index 8 plus 3 becomes 1, and index 1 minus 3 becomes 8.
		switch (v.getId()) {
		case R.id.scheduleRightButton:
			currentColIndex = currentColIndex + currentOrientationOffset;
			if (currentColIndex >= transitTrips.size()) {
				currentColIndex = currentColIndex - transitTrips.size();
			}
			getMissingTripsAndDisplay();
			break;
		case R.id.scheduleJumpButton:
			// Shows the managed jump dialog; onPrepareDialog refreshes its contents before each
			// display.
			showDialog(JUMP_TO_DIALOG);
			break;
		case R.id.scheduleRightSingleButton:
			currentColIndex++;
			if (currentColIndex >= transitTrips.size()) {
				currentColIndex = currentColIndex - transitTrips.size();
			}
			getMissingTripsAndDisplay();
			break;
		case R.id.scheduleLeftSingleButton:
			currentColIndex--;
			if (currentColIndex < 0) {
				currentColIndex = transitTrips.size() + currentColIndex;
			}
			getMissingTripsAndDisplay();
			break;
		case R.id.scheduleLeftButton:
			currentColIndex = currentColIndex - currentOrientationOffset;
			if (currentColIndex < 0) {
				currentColIndex = transitTrips.size() + currentColIndex;
			}
			getMissingTripsAndDisplay();
			break;            
		} 
	}

	// when preferences change, redisplay with the new settings
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// A trip-count change applies only if it is for the current orientation; the other
		// orientation's key is ignored until the activity is recreated.
		Display display =((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
		if (key.equalsIgnoreCase("PREF_LANDSCAPE_TRIPS") && (display.getOrientation() == Surface.ROTATION_90 || display.getOrientation() == Surface.ROTATION_270)) {
			//we are in landscape mode  
			currentOrientationOffset = Integer.parseInt(prefs.getString("PREF_LANDSCAPE_TRIPS", Integer.toString(MAX_LANDSCAPE_OFFSET-1)));
			getMissingTripsAndDisplay();
		} 
		else if (key.equalsIgnoreCase("PREF_PORTRAIT_TRIPS") && (display.getOrientation() != Surface.ROTATION_90 && display.getOrientation() != Surface.ROTATION_270)) {
			//we are in portrait mode  
			currentOrientationOffset = Integer.parseInt(prefs.getString("PREF_PORTRAIT_TRIPS", Integer.toString(MAX_PORTRAIT_OFFSET)));
			getMissingTripsAndDisplay();
		}
		else if (key.equalsIgnoreCase("PREF_SECONDS")) {
			showSeconds = prefs.getBoolean("PREF_SECONDS", false);
			getMissingTripsAndDisplay();
		}
		else if (key.equalsIgnoreCase("PREF_24HOUR")) {
			use24Hour = prefs.getBoolean("PREF_24HOUR", false);
			getMissingTripsAndDisplay();
		}
		else if (key.equalsIgnoreCase("PREF_NAV_SYMBOLS")) {
			useSymbols = prefs.getBoolean("PREF_NAV_SYMBOLS", false);
			setNavSymbols(false);
		}
	}
	
	/**
	 * Only the leftmost visible trip is checked. If it has no stop times, a task loads the range
	 * currentColIndex up to currentColIndex+offset, exclusive. A request is dropped while an
	 * earlier missing-trips task is still running. Otherwise the grid is redrawn directly.
	 */
	private void getMissingTripsAndDisplay() {
		if (transitTrips.get(currentColIndex).getTripTimesArray() == null || transitTrips.get(currentColIndex).getTripTimesArray().isEmpty()) {
			if (missingTripsTask == null || missingTripsTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
				missingTripsTask = new GetMissingTripsTask();
				missingTripsTask.execute(new Integer[] {currentColIndex, currentColIndex+currentOrientationOffset});
			}
		}
		else {
			displayTripTimes();
		}
		// Labels are refreshed after every move, because the double buttons show the current page
		// size.
		setNavSymbols(false);
	}

	// just for setting the lettered buttons
	private void setNavSymbols(boolean init) {
		Button leftButton = (Button) findViewById(R.id.scheduleLeftButton);
		Button rightButton = (Button) findViewById(R.id.scheduleRightButton);
		Button leftSingleButton = (Button) findViewById(R.id.scheduleLeftSingleButton);
		Button rightSingleButton = (Button) findViewById(R.id.scheduleRightSingleButton);
		if (useSymbols) {
			leftSingleButton.setText("<");
			rightSingleButton.setText(">");
			leftButton.setText("<<");
			rightButton.setText(">>");
		}
		else {
			boolean isSpanish = (Locale.getDefault().getLanguage().equalsIgnoreCase("ES"));
			if (isSpanish) {
				leftSingleButton.setText("Prev\n1");
				rightSingleButton.setText("Próx\n1");
				leftButton.setText("Prev\n"+currentOrientationOffset);
				rightButton.setText("Próx\n"+currentOrientationOffset);
			} 
			else {
				leftSingleButton.setText("Prev\n1");
				rightSingleButton.setText("Next\n1");
				leftButton.setText("Prev\n"+currentOrientationOffset);
				rightButton.setText("Next\n"+currentOrientationOffset);
			}
		}
		if (init) {
			leftButton.setOnClickListener((OnClickListener) this);
			rightButton.setOnClickListener((OnClickListener) this);
			leftSingleButton.setOnClickListener((OnClickListener) this);
			rightSingleButton.setOnClickListener((OnClickListener) this);
		}
	}

	/**
	 * With the blank station entry, the trip chosen in the spinner becomes the first column.
	 * Otherwise the first trip at or after the chosen time at that station is looked up, and its
	 * position in transitTrips is used.
	 */
	private void getTripsFromJumpTime() {
		if (currentStationSelection > 0) {   // 1th is a blank space
			String jumpStopId = stopIdSequence[currentStationSelection-1];
			String jumpTimeString = fillZeroTime(currentTimeHourSelection)+":"+fillZeroTime(currentTimeMinuteSelection)+":00";
			// Hours up to 4 are first written past 24, for example 2:30 becomes "26:30:00", so
			// times after midnight that belong to the previous service day can match.
			if (currentTimeHourSelection <= 4) {
				jumpTimeString = fillZeroTime(currentTimeHourSelection+24)+":"+fillZeroTime(currentTimeMinuteSelection)+":00";
			}
			String jumpTripIndex = "";
			tsDatabaseAdapter.open();
			if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
				jumpTripIndex = tsDatabaseAdapter.getTripFromStationTime(jumpStopId,
						jumpTimeString, selectedTransitMode, selectedRouteKey, selectedDayIndex, selectedDirection);
			}
			else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
				jumpTripIndex = tsDatabaseAdapter.getTripFromStationTime(jumpStopId,
						jumpTimeString, "New York City Subway", corridorRoutes, selectedDayIndex, selectedDirection);		
			}
			tsDatabaseAdapter.close();
			// If no trip matched, the spinner choice is used; for early hours a second lookup with
			// the plain hour, such as "02:30:00", may still find a trip.
			if (jumpTripIndex.equalsIgnoreCase("")) {
				// try to make the times work for jumping to times that occur between midnight and 4:00 AM 
				// if the user is calling the jump dialog AFTER midnight
				currentColIndex = currentJumpSelection;
				if (currentTimeHourSelection <= 4) {
					jumpTimeString = fillZeroTime(currentTimeHourSelection)+":"+fillZeroTime(currentTimeMinuteSelection)+":00";
					tsDatabaseAdapter.open();
					if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
						jumpTripIndex = tsDatabaseAdapter.getTripFromStationTime(jumpStopId,
								jumpTimeString, selectedTransitMode, selectedRouteKey, selectedDayIndex, selectedDirection);
					}
					else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
						jumpTripIndex = tsDatabaseAdapter.getTripFromStationTime(jumpStopId,
								jumpTimeString, "New York City Subway", corridorRoutes, selectedDayIndex, selectedDirection);		
					}
					tsDatabaseAdapter.close();
					if (!jumpTripIndex.equalsIgnoreCase("")) {
						currentColIndex = getTripPosition(jumpTripIndex);
					}
				}
			}
			else {
				currentColIndex = getTripPosition(jumpTripIndex);
			}
		}
		else {
			currentColIndex = currentJumpSelection;
		}
	}

	/**
	 * Pads single digits to two places: 7 becomes "07", and 26 stays "26".
	 */
	private String fillZeroTime (int timeInt) {
		if (timeInt < 10) {
			return "0" + Integer.toString(timeInt);
		} 
		else return Integer.toString(timeInt);
	}

	/**
	 * Compares trip ids without case and returns the first match; an id not in the list falls back
	 * to the trip spinner choice.
	 */
	private int getTripPosition(String jumpTripId) {
		for (int i=0; i<transitTrips.size(); i++) {
			String tripString = transitTrips.get(i).getTripId();
			if (tripString.equalsIgnoreCase(jumpTripId)) {
				return i;
			}
		}
		return currentJumpSelection;
	}

	/**
	 * Each managed dialog is built once per id; per-show data such as the trip count and the
	 * current time is set in onPrepareDialog.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder;
		AlertDialog alert = null;
		switch(id) {
		case JUMP_TO_DIALOG:
			View jumpToDialogView = LayoutInflater.from(this).inflate(R.layout.jumptodialoglayout, null);
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.whole_route_vm_jump_to_ellipsis);
			builder.setView(jumpToDialogView);
			builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// OK first picks the new column from the dialog's choices, then loads any
					// missing trip times and redraws.
					dialog.cancel();
					getTripsFromJumpTime();
					getMissingTripsAndDisplay();
				}
			});
			builder.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alert = builder.create();
			// Builds the view now, as Android does before onPrepareDialog looks into it.
			alert.create();
			break;
		// The notes text is the route prefix followed by the shared note for the three route
		// strings, or only blank lines for any other route.
		case ROUTE_SCHEDULE_NOTES_DIALOG:
			String routeNoteBegin = "For the " + selectedRoute + ":\n\n";
			String routeNote = "\n\n";
			if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_5))) {
			}
			else if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)) ||
					selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) ||
					selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_z))) {
				routeNote = res.getString(R.string.route_notes_jz);
			}
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.stationoutagedetails, null);
			builder = new AlertDialog.Builder(this);
			builder.setView(textEntryView).setMessage(routeNoteBegin + routeNote)		
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			})
			.setTitle("Notes");
			alert = builder.create();
			break;
		}
		return alert;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case JUMP_TO_DIALOG:
			AlertDialog jumpToDialog = (AlertDialog) dialog;
			TextView jumpToIndexTV = (TextView) jumpToDialog.findViewById(R.id.JumpToTripIndexText);
			String jumpNumberText = res.getString(R.string.whole_route_vm_trip_number)+" (1 "+res.getString(R.string.whole_route_vm_trip_number_to)+" "+ Integer.toString(transitTrips.size()) + "):";
			jumpToIndexTV.setText(jumpNumberText);
			Spinner jumpToIndexSpinner = (Spinner) jumpToDialog.findViewById(R.id.JumpToTripIndexSpinner);
			// Trip choices run from 1 to the list size, and the spinner starts at the current
			// leftmost column.
			Integer[] tripNumArray = new Integer[transitTrips.size()];
			for (int i=0; i<transitTrips.size(); i++) {
				tripNumArray[i] = new Integer(i+1);	
			}
			ArrayAdapter<Integer> jumpToIndexAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, tripNumArray);
			jumpToIndexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			jumpToIndexSpinner.setAdapter(jumpToIndexAdapter);
			jumpToIndexSpinner.setSelection(currentColIndex);
			jumpToIndexSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent,
						View view, int pos, long id) {
					currentJumpSelection = pos;
				}
				public void onNothingSelected(AdapterView<?> parent) {
					// Do nothing.
				}
			});
			Spinner jumpToStationSpinner = (Spinner) jumpToDialog.findViewById(R.id.JumpToStationSpinner);
			// A blank entry is put first, so spinner position p means stop p-1 and position 0
			// means jump by trip number only.
			String[] stopNameSequenceFirstEmpty = new String[stopNameSequence.length+1];
			stopNameSequenceFirstEmpty[0] = "";
			for (int i=1; i<=stopNameSequence.length; i++) {
				stopNameSequenceFirstEmpty[i] = stopNameSequence[i-1];
			}
			ArrayAdapter<String> jumpToStationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stopNameSequenceFirstEmpty);
			jumpToStationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			jumpToStationSpinner.setAdapter(jumpToStationAdapter);
			jumpToStationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent,
						View view, int pos, long id) {
					currentStationSelection = pos;
				}
				public void onNothingSelected(AdapterView<?> parent) {
					// Do nothing.
				}
			});
			TimePicker jumpToTimePicker = (TimePicker) jumpToDialog.findViewById(R.id.JumpToTimePicker);
			// The picker and the stored selection both start at the current time; the listener is
			// attached afterward, so the fields are set directly.
			Calendar c = Calendar.getInstance();
			jumpToTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
			jumpToTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
			currentTimeHourSelection = c.get(Calendar.HOUR_OF_DAY);
			currentTimeMinuteSelection = c.get(Calendar.MINUTE);
			jumpToTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					currentTimeHourSelection = hourOfDay;   // 24-hour clock
					currentTimeMinuteSelection = minute;
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * The preference holds a 1-based station index as a string under a key built from mode, route,
	 * day and direction. The default "-1" means none, and parseInt throws on non-numeric text.
	 */
	private int getStationSelectionFromPreferences (SharedPreferences prefs) {
		String currentPrefsKey = TransitStopHandler.getStationPreferenceName(res, selectedTransitMode, selectedRoute, selectedDayIndex, selectedDirection);
		String stationIndexPrefString = prefs.getString(currentPrefsKey, "-1");
		int stationIndexPref = Integer.parseInt(stationIndexPrefString);
		return stationIndexPref;
	}

	/**
	 * 
	 * GetMissingTripsTask inner class
	 *
	 */
	private class GetMissingTripsTask extends AsyncTask<Integer, String, Void> {
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(WholeRouteVMActivity.this, "", "", true);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			publishProgress("Getting trip itineraries from database");
			int beginIndex = params[0];
			int endIndex = params[1];
			String progressString;
			// Positions are wrapped once: with 10 trips, the range 8 to 11 loads trips 8, 9 and 0.
			for (int i = beginIndex; i < endIndex; i++) {
				int tripLocal = i+1-beginIndex;
				int tripCur = i+1;
				progressString = "Getting "+Integer.toString(tripLocal)+" of "+currentOrientationOffset+" trips\nRetrieving trip "+Integer.toString(tripCur);
				publishProgress(progressString);
				tripCur = tripCur - 1;
				if (tripCur >= transitTrips.size()) {
					tripCur = tripCur - transitTrips.size();
				}
				ArrayList<TransitTripTime> tripTimeArray = transitTrips.get(tripCur).getTripTimesArray();
				if (tripTimeArray == null || tripTimeArray.isEmpty()) {
					tsDatabaseAdapter.open();
					// Corridor trips map "6X" to "6" and "Z" to "J" before the stop-time query, as
					// in displayTripTimes.
					if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
						tsDatabaseAdapter.getTransitTripTimeArray(transitTrips.get(tripCur).getTripId(),
								transitTrips.get(tripCur).getTripTimesArray(), selectedTransitMode, selectedRouteKey, selectedDayIndex);
					}
					else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
						String tripRoute = transitTrips.get(tripCur).getRouteId();
						if (tripRoute.equalsIgnoreCase("6X")) {        // deal with express trains....
							tripRoute = "6";
						}
						else if (tripRoute.equalsIgnoreCase("Z")) {
							tripRoute = "J";
						}
						tsDatabaseAdapter.getTransitTripTimeArray(transitTrips.get(tripCur).getTripId(),
								transitTrips.get(tripCur).getTripTimesArray(), "New York City Subway", tripRoute, selectedDayIndex);
					}
					tsDatabaseAdapter.close();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			((ProgressDialog) progressDialog).setMessage(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			((ProgressDialog) progressDialog).setMessage("Loading timetable view");
			displayTripTimes();
			initialInstance = false;
			progressDialog.dismiss();
		}
	}

	/**
	 * 
	 * GetScheduleTask inner class
	 *
	 */
	private class GetScheduleTask extends AsyncTask<Void, String, Void> {
		protected void onPreExecute() {
			// Setting initialInstance here blocks the spinner handlers during loading. It also
			// makes the background step rebuild the stop sequence unless a direction change asked
			// for a reversal.
			initialInstance = true;
			progressDialog = ProgressDialog.show(WholeRouteVMActivity.this, "", "", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			publishProgress("Getting schedule from database");
			// The current time seeds the jump lookup below, so the first column is the next trip
			// at the default station.
			Calendar c = Calendar.getInstance();
			currentTimeHourSelection = c.get(Calendar.HOUR_OF_DAY);
			currentTimeMinuteSelection = c.get(Calendar.MINUTE);
			// A direction change only reverses the existing arrays; a day change or a first load
			// rebuilds them, since weekday and other days use different sequences.
			if (directionChanged) {
				publishProgress("Setting station sequence");
				reverseStopSequence();
			}
			else if (initialInstance) {
				publishProgress("Setting station sequence");
				setStopSequence();
			}
			publishProgress("Getting trip order");
			tsDatabaseAdapter.open();
			// One route resource uses a station-based single-line trip query, and other routes
			// fetch all trips for the route key. Corridors query trips at the common station, with
			// an extra filter argument for the Jamaica corridor.
			if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
				if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_a))) {
					transitTrips = tsDatabaseAdapter.getTripsStoppingAtStationSingleLine(selectedRouteKey, "A55", selectedDayIndex, selectedDirection, 0);
				} 
				else {
					transitTrips = tsDatabaseAdapter.getAllTransitTripsFromRoute(selectedTransitMode,
							selectedRouteKey, selectedDayIndex, selectedDirection);
				}
			}
			else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR){
				if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica))) {     // special case for the Jamaica corridor
					transitTrips = tsDatabaseAdapter.getTripsStoppingAtStation(commonStation, selectedDayIndex, selectedDirection, 0, "Jamaica");
				}
				else {
					transitTrips = tsDatabaseAdapter.getTripsStoppingAtStation(commonStation, selectedDayIndex, selectedDirection, 0, null);
				}
			}
			tsDatabaseAdapter.close();
			// look up the preferred station and center the view on it
			int prefsStationSelection = -1;
			if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				prefsStationSelection = getStationSelectionFromPreferences(prefs);
				if (prefsStationSelection < 1) {
					currentStationSelection = 1;        // station 1 is the default choice
					if (selectedDay.equalsIgnoreCase(res.getString(R.string.select_weekday))) {
						if (selectedRoute.equalsIgnoreCase("N1") && selectedDirection) {
							currentStationSelection = 11;
						}    
						if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) && selectedDirection) {
							currentStationSelection = 11;
						}
						else if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) && selectedDirection) {
							currentStationSelection = 8;
						}
						else if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_5))) {
							if (!selectedDirection) {  
								currentStationSelection = 10;
							}
							else {
								currentStationSelection = 11;
							}
						}
						else if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) && selectedDirection) {
							currentStationSelection = 5;
						}
						else if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) && !selectedDirection) {
							currentStationSelection = 11;
						}
						else if (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_e)) && !selectedDirection) {
							currentStationSelection = 3;
						}
					}
				}
				else {
					currentStationSelection = prefsStationSelection;
				}
			}
			else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
				// Corridors start at the common station; the found 0-based position is turned into
				// the 1-based form that getTripsFromJumpTime expects.
				for (int i=0; i<stopIdSequence.length; i++) {
					if (stopIdSequence[i].equalsIgnoreCase(commonStation)) {
						currentStationSelection = i;
						break;
					}
				}
				currentStationSelection++;
			}
			// The jump lookup sets currentColIndex; the station choice is then cleared so the
			// dialog's blank entry is the default again.
			getTripsFromJumpTime();
			currentStationSelection = 0;
			// No more trips are preloaded than exist, so a list shorter than the column count is
			// not read past its end here.
			int transitTripsCount = transitTrips.size();
			int upperLimit = currentOrientationOffset;
			if (transitTripsCount < upperLimit) {
				upperLimit = transitTripsCount;
			}
			// One wrap pulls the jump result back into range before the preload loop indexes from
			// it.
			if (currentColIndex >= transitTrips.size()) {
				currentColIndex = currentColIndex - transitTrips.size();
			}
			else if (currentColIndex < 0) {
				currentColIndex = transitTrips.size() + currentColIndex;
			}
			tsDatabaseAdapter.open();
			String progressString;
			for (int i = 0; i < upperLimit; i++) {
				int tripLocal = i+1;
				int tripCur = i+currentColIndex;
				progressString = "Getting "+Integer.toString(tripLocal)+" of "+currentOrientationOffset+" trips\nRetrieving trip "+Integer.toString(tripCur+1);
				// The default station's name is shown in the progress text when a stored
				// preference exists, converting its 1-based index.
				if (selectedScheduleType == SCHEDULE_TYPE_ROUTE && prefsStationSelection > 0) {    // the preference index is 1-based
					progressString += "\n\nDefault station: " + stopNameSequence[prefsStationSelection-1];
				}
				publishProgress(progressString);
				if (tripCur >= transitTrips.size()) {
					tripCur = tripCur - transitTrips.size();
				}
				if (selectedScheduleType == SCHEDULE_TYPE_ROUTE) {
					tsDatabaseAdapter.getTransitTripTimeArray(transitTrips.get(tripCur).getTripId(),
							transitTrips.get(tripCur).getTripTimesArray(), selectedTransitMode, selectedRouteKey, selectedDayIndex);
				}
				else if (selectedScheduleType == SCHEDULE_TYPE_CORRIDOR) {
					String tripRoute = transitTrips.get(tripCur).getRouteId();
					if (tripRoute.equalsIgnoreCase("6X")) {        // deal with express trains....
						tripRoute = "6";
					}
					// Z and 6X cannot both match, so this second if behaves like the else-if used
					// in the other two copies.
					if (tripRoute.equalsIgnoreCase("Z")) {
						tripRoute = "J";
					}
					tsDatabaseAdapter.getTransitTripTimeArray(transitTrips.get(tripCur).getTripId(),
							transitTrips.get(tripCur).getTripTimesArray(), "New York City Subway", tripRoute, selectedDayIndex);
				}
			}
			tsDatabaseAdapter.close();
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			((ProgressDialog) progressDialog).setMessage(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			((ProgressDialog) progressDialog).setMessage("Loading timetable view");
			// The grid is drawn before initialInstance is cleared, so spinner events during the
			// draw are still ignored.
			displayTripTimes();
			initialInstance = false;
			progressDialog.dismiss();
		}
	}

	/**
	 * 
	 * Gesture detector inner class
	 *
	 */
	class HorizGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// Flings that drift more than 250 px vertically are ignored, so vertical scrolling
				// of the table does not page the columns.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					currentColIndex = currentColIndex + currentOrientationOffset;        
					if (currentColIndex >= transitTrips.size()) {
						currentColIndex = currentColIndex - transitTrips.size();
					}
					getMissingTripsAndDisplay();
				} 
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					currentColIndex = currentColIndex - currentOrientationOffset;
					if (currentColIndex < 0) {
						currentColIndex = transitTrips.size() + currentColIndex;
					}
					getMissingTripsAndDisplay();
				}
			} 
			catch (Exception e) {
				// nothing here
			}
			// Every outcome returns false, including a swallowed exception from the move or
			// redraw.
			return false;
		}
	}
}
