/*
 * Shows a whole-route timetable as a grid whose rows are the stops of one route or corridor, in
 * order, and whose columns are a sliding window of trips read through a database adapter. onCreate
 * reads route, day, direction and schedule type from the launching intent, picks the database file
 * and restores saved state. It then starts GetScheduleTask, which builds the stop sequence,
 * fetches the ordered trip list and loads the times of the first window of trips off the UI
 * thread; its onPostExecute calls displayTripTimes to render the table. Paging buttons, swipes,
 * the jump dialog and preference changes all move the shared currentColIndex and go through
 * getMissingTripsAndDisplay. That method loads any trip times not yet fetched in
 * GetMissingTripsTask and redraws. The trip list, stop arrays and the initialInstance and
 * directionChanged flags are shared between the UI thread and these tasks, and every adapter query
 * is wrapped in its own open and close.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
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
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements View.OnClickListener for the four paging buttons and the jump button, and listens to
 * shared preferences so that column count, time format and button labels follow setting changes
 * while the screen is open.
 */
public class WholeRouteVMActivity2 extends Activity implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener
{
   /**
    * Static, so one progress dialog reference is shared by both background tasks: each task
    * creates it in onPreExecute and dismisses it in onPostExecute, and onDestroy dismisses it if
    * it is still showing.
    */
   static private Dialog progressDialog;
   /**
    * Adapter over the database file chosen in onCreate from the transit mode. Every query site
    * opens it just before use and closes it right after, on both the UI thread and the task
    * threads, and onDestroy closes it once more.
    */
   private TSDatabaseAdapter2 tsDatabaseAdapter2;
   /**
    * Index in transitTrips of the trip shown in the leftmost column. The navigation handlers wrap
    * it back into 0..size-1, and it is carried across a rotation only together with the retained
    * trip list.
    */
   private int currentColIndex = 0;
   /**
    * Number of trip columns drawn, read from the portrait or landscape preference. The row layout
    * names Trip1Column to Trip6Column for times, so six is the most columns that can hold trip
    * data.
    */
   private int currentOrientationOffset = 3; // portrait
   private Spinner daySpinner;
   /**
    * The day label from dayArray. setStopSequence compares it with the weekday string resource to
    * choose the weekday or non-weekday stop sequence, and a few express and bus routes compare it
    * to pick their ordering stop.
    */
   private String selectedDay;
   /**
    * Position of the selected day in dayArray, passed to every trip and trip-time query and to the
    * service-day labels.
    */
   private int selectedDayIndex;
   private String[] dayArray;
   private Spinner directionSpinner;
   /**
    * Direction flag passed to the database queries: false when the direction index is 0 and true
    * for any other index. onCreate forces it to true for N14 and N62B whatever index was chosen.
    */
   private boolean selectedDirection;
   private int selectedDirectionIndex;
   public static final int SCHEDULE_TYPE_ROUTE = 1;
   public static final int SCHEDULE_TYPE_CORRIDOR = 2;
   /**
    * Either SCHEDULE_TYPE_ROUTE or SCHEDULE_TYPE_CORRIDOR. It decides how trips, stop sequences,
    * colors and jump queries are chosen throughout the class.
    */
   private int selectedScheduleType;
   private String[] directionArray;
   /**
    * selectedRoute is the name shown and matched against route strings. selectedRouteKey is the
    * value handed to trip-time queries and header colors; for corridors it holds the first
    * corridor route and is used only for the header color.
    */
   private String selectedRoute,selectedRouteKey;
   private String selectedTransitMode;
   /**
    * Routes belonging to the selected corridor; the whole array is passed to the corridor form of
    * the jump-by-time query.
    */
   private String [] corridorRoutes;
   /**
    * Stop IDs in display order. Row m of the table shows stop m, and setStopSequence keeps
    * stopNameSequence the same length with the name of each ID at the same index.
    */
   private String [] stopIdSequence;
   private String [] stopNameSequence;
   /**
    * Zero-based trip position chosen in the jump dialog's trip spinner. It becomes the new first
    * column when no station is chosen or when no trip matches the chosen station and time.
    */
   private int currentJumpSelection = 0;
   /**
    * Position in the jump dialog's station spinner, where 0 is the blank entry meaning no station
    * and a value p above 0 stands for stopIdSequence[p-1]. displayTripTimes resets it to 0 on
    * every redraw.
    */
   private int currentStationSelection = 0;
   /**
    * Hour of the jump time, 0 to 23. GetScheduleTask and the dialog both default it to the current
    * time before it is used.
    */
   private int currentTimeHourSelection = 0;
   private int currentTimeMinuteSelection = 0;
   /**
    * Trips in the order returned by the trip query. Each trip's times are loaded lazily, and the
    * list is handed to the next activity instance on a configuration change so it need not be
    * fetched again.
    */
   private ArrayList<SingleTransitTrip> transitTrips = new ArrayList<SingleTransitTrip>();
   /**
    * True while a schedule load is in progress or has never finished. Both spinner listeners
    * ignore selections while it is set, which suppresses the first selection callback the spinners
    * report after setup. GetScheduleTask sets it in onPreExecute and clears it in onPostExecute.
    */
   private boolean initialInstance = true;
   /**
    * Set by the direction spinner before a reload so the next GetScheduleTask rebuilds the stop
    * sequence; setStopSequence clears it again.
    */
   private boolean directionChanged = false;
   /**
    * Number of stop rows. setStopSequence ends by setting it to stopIdSequence.length, and
    * displayTripTimes uses it to place the footer and header rows after the stops.
    */
   private int maxStops;
   private GestureDetector gestureDetector;
   View.OnTouchListener gestureListener;
   /**
    * Swipe limits used by HorizGestureDetector: the horizontal travel must exceed 50 px, the
    * vertical drift may not exceed 250 px, and the horizontal fling velocity from GestureDetector,
    * in pixels per second, must exceed 50.
    */
   private static final int SWIPE_MIN_DISTANCE = 50;
   private static final int SWIPE_MAX_OFF_PATH = 250;
   private static final int SWIPE_THRESHOLD_VELOCITY = 50;
   /**
    * Most recent schedule load. onCreate starts one only when no retained trips exist, and
    * onDestroy cancels it if it has not finished.
    */
   private GetScheduleTask lastTask;
   /**
    * Most recent partial load of trip times. getMissingTripsAndDisplay starts a new one only when
    * this is null or finished, so navigation during a running load does not queue a second task.
    */
   private GetMissingTripsTask missingTripsTask;
   /**
    * Stop ID used to fetch and order the trips. For corridors it comes from the corridor helper
    * for the current route and direction; for PATH routes GetScheduleTask sets it. Corridor
    * loading also uses it to choose the default station of the jump search.
    */
   private String commonStation;
   /**
    * Request code used when opening the settings screen from the options menu.
    */
   private static final int PREFERENCES_SUBACTIVITY = 1;
   private static final int JUMP_TO_DIALOG = 1;
   private static final int ROUTE_SCHEDULE_NOTES_DIALOG = 2;
   private static final int MENU_ROUTE_CURRENT_STATUS = Menu.FIRST;
   private static final int MENU_EQUIPMENT_OUTAGES = Menu.FIRST + 1;
   private static final int MENU_ROUTE_SCHEDULE_NOTES = Menu.FIRST + 2;
   private static final int MENU_PREFERENCES = Menu.FIRST + 3;
   /**
    * Default number of portrait columns; the landscape default is this plus 2, that is 5.
    */
   private static final int MAX_PORTRAIT_OFFSET = 3;
   private static final int MAX_LANDSCAPE_OFFSET = 6;
   /**
    * Time display flags read from preferences in onCreate and refreshed by
    * onSharedPreferenceChanged. Each change redraws the table, except the symbol flag, which only
    * relabels the paging buttons.
    */
   private boolean showSeconds = false;
   private boolean use24Hour = false;
   private boolean useSymbols = false;
   private Resources res = null;
   /**
    * Four formatters for the four combinations of seconds and 24-hour display, using the default
    * locale. In an English locale 13:05:30 prints as "1:05 PM", "1:05:30 PM", "13:05" and
    * "13:05:30". sdfSeconds is also used for every toast, and sdf24Seconds also parses the J
    * closure window.
    */
   private SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
   private SimpleDateFormat sdfSeconds = new SimpleDateFormat("h:mm:ss a");
   private SimpleDateFormat sdf24 = new SimpleDateFormat("H:mm");
   private SimpleDateFormat sdf24Seconds = new SimpleDateFormat("H:mm:ss");
   /**
    * Long Island Bus only: index in the stop sequence of the first discharge stop and of the last
    * boarding stop, or -1 when the route has none. They choose the station column colors and
    * survive rotation through the saved bundle.
    */
   private int dischargeBegin = -1;
   private int boardEnd = -1;
   
   /**
    * Order matters here: intent extras are read first, then restoreInstance overrides them with
    * saved values. Only after that are the spinners, header and gesture handling built and the
    * first load started or the retained trips redrawn.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) 
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.wholescheduleviewer);
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
      prefs.registerOnSharedPreferenceChangeListener(this);
      res = getResources();
      // A display rotated 90 or 270 degrees counts as landscape. The column-count preference is
      // stored as a string and parsed; the landscape default is 5 columns and the portrait default
      // 3.
      Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();       
      if(display.getOrientation() == Surface.ROTATION_90 || display.getOrientation() == Surface.ROTATION_270)
      {
         currentOrientationOffset = Integer.parseInt(prefs.getString("PREF_LANDSCAPE_TRIPS", Integer.toString(MAX_PORTRAIT_OFFSET + 2)));
      }
      else
      {
         currentOrientationOffset = Integer.parseInt(prefs.getString("PREF_PORTRAIT_TRIPS", Integer.toString(MAX_PORTRAIT_OFFSET)));
      }
      
      showSeconds = prefs.getBoolean("PREF_SECONDS", false);
      use24Hour = prefs.getBoolean("PREF_24HOUR", false);
      useSymbols = prefs.getBoolean("PREF_NAV_SYMBOLS", false);
      
      // The intent must carry these extras. Missing strings come back null, and a missing int
      // comes back as 0.
      Bundle bundle = getIntent().getExtras();
      selectedTransitMode = bundle.getString("Transit Mode");
      selectedDay = bundle.getString("Day");
      selectedScheduleType = bundle.getInt("Schedule Type");
      // A schedule type of 0 means the extra was absent, so the screen falls back to a
      // single-route timetable.
      if(selectedScheduleType == 0)
      {
         selectedScheduleType = SCHEDULE_TYPE_ROUTE;
      }
      
      selectedDayIndex = bundle.getInt("Day Index");
      selectedDirectionIndex = bundle.getInt("Direction Index");
      
      // Only direction index 0 maps to false; every other index, not only 1, maps to true.
      if(selectedDirectionIndex == 0)
      {
         selectedDirection = false;
      }
      else
      {
         selectedDirection = true;
      }
      
      if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
      {
         selectedRoute = bundle.getString("Route");
         // The route key differs from the display name for the two Staten Island string resources
         // and for Long Island Bus, where a helper reformats the route. Every other route uses its
         // name as the key.
         if(selectedRoute.equalsIgnoreCase(res.getString(R.string.staten_island_railway)))
         {
            selectedRouteKey = "SI";
         }
         else if(selectedRoute.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)))
         {
            selectedRouteKey = "SIF";
         }
         else if(selectedTransitMode.equalsIgnoreCase("Long Island Bus"))
         {
            selectedRouteKey = TransitStopHandlerBus.getLIBusFormatRoute(selectedRoute);
         }
         else
         {
            selectedRouteKey = selectedRoute;
         }
         
         // These two routes are always loaded in the true direction, regardless of the direction
         // index passed in.
         if(selectedRoute.equalsIgnoreCase("N14") || selectedRoute.equalsIgnoreCase("N62B"))
         {
            selectedDirection = true;
         }
      }
      else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
      {
         selectedRoute = bundle.getString("Route Corridor");
         // A corridor covers several routes. Only the first route becomes the key, and only so the
         // header can take a color.
         corridorRoutes = TransitStopHandler.getNYCSRouteCorridorRoutes
            (res, selectedRoute);
         selectedRouteKey = corridorRoutes[0]; // set this only for title header
      }
      
      String dbName;
      // The database file follows the transit mode. Every mode other than Long Island Bus and
      // PATH, including the subway, reads the third file.
      if(selectedTransitMode.equalsIgnoreCase("Long Island Bus"))
      {
         dbName = "NYCTBusLIBus.db";
      }
      else if(selectedTransitMode.equalsIgnoreCase("PATH"))
      {
         dbName = "PATHSubway.db";
      }
      else
      {
         dbName = "NYCTBusExpress.db";
      }
      tsDatabaseAdapter2 = new TSDatabaseAdapter2
         (getApplicationContext(), dbName);
     
      // The spinner contents come from the intent and are reused as is; restoreInstance may
      // replace both arrays with saved copies.
      dayArray = bundle.getStringArray("Day Array");
      directionArray = bundle.getStringArray("Direction Array");
      // Called after the intent values are read so that saved values win. On a fresh start the
      // bundle is null and only the retained-trip check runs.
      restoreInstance(savedInstanceState);
      
      // if necessary, initialize corridor-specific member variable commonStation
      if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
      {
         // Done after restoreInstance because the corridor name and direction may just have been
         // restored, and the common station depends on both.
         commonStation = TransitStopHandler.getNYCSCorridorCommonStation
            (res, selectedRoute, selectedDirection);
      }
      
      // Both spinners are filled from the day and direction arrays and preselect the saved
      // indexes. Their listeners reload the schedule only once the first load has finished.
      daySpinner = (Spinner)findViewById(R.id.daySpinner);
      directionSpinner = (Spinner)findViewById(R.id.directionSpinner);
      
      ArrayAdapter<CharSequence> daySpinnerAdapter = 
         new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, dayArray);
      daySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      daySpinner.setAdapter(daySpinnerAdapter);
      // Preselects the saved or passed day, so a rotation comes back on the same day.
      daySpinner.setSelection(selectedDayIndex);
      daySpinner.setOnItemSelectedListener(
         new OnItemSelectedListener()
         {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                  int pos, long id) 
            {
               // Ignored while a load is running or before the first one finishes, which also
               // swallows the initial callback that follows setSelection.
               if(!initialInstance)
               {
                  String daySpinnerSelection = parent.getItemAtPosition(pos).toString();
                  // Compares labels case-insensitively, so choosing the day already shown does not
                  // trigger a reload.
                  if(!daySpinnerSelection.equalsIgnoreCase(selectedDay))
                  {
                     selectedDay = daySpinnerSelection;
                     selectedDayIndex = pos;
                     // The list is emptied before the new task starts. Because
                     // GetScheduleTask.onPreExecute sets initialInstance, its background work also
                     // rebuilds the stop sequence for the new day.
                     transitTrips.clear();
                     lastTask = new GetScheduleTask();
                     lastTask.execute((Void[])null);
                  }
               }
            }

            // required by OnItemSelectedListener
            @Override
            public void onNothingSelected(AdapterView<?> arg0) 
            {
            }
         }
      );
      
      ArrayAdapter<CharSequence> directionSpinnerAdapter = 
         new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, directionArray);
      directionSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      directionSpinner.setAdapter(directionSpinnerAdapter);
      directionSpinner.setSelection(selectedDirectionIndex);
      // The direction spinner mirrors the day spinner but compares positions and also refreshes
      // the corridor common station before reloading.
      directionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() 
      {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view,
               int pos, long id) 
         {
            if(!initialInstance)
            {
               // Only a different position reloads; picking the current direction again does
               // nothing.
               if(pos != selectedDirectionIndex)
               {
                  selectedDirectionIndex = pos;
                  if(selectedDirectionIndex == 0)
                  {
                     selectedDirection = false;
                  }
                  else
                  {
                     selectedDirection = true;
                  }
                  
                  // A corridor's ordering stop differs by direction, so it must be recomputed
                  // before the reload queries trips.
                  if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
                  {
                     commonStation = TransitStopHandler.getNYCSCorridorCommonStation
                        (res, selectedRoute, selectedDirection);
                  }
                  
                  // Tells the next GetScheduleTask to rebuild the stop sequence for the new
                  // direction.
                  directionChanged = true;
                  transitTrips.clear();
                  lastTask = new GetScheduleTask();
                  lastTask.execute((Void[])null);
               }
            }
         }

         // required by OnItemSelectedListener
         @Override
         public void onNothingSelected(AdapterView<?> arg0) 
         {
         }
      });
    
      // The true argument also attaches this activity as click listener of the four paging
      // buttons, which happens only here.
      setNavSymbols(true);
      
      // The jump button opens JUMP_TO_DIALOG through onClick.
      Button jumpToButton = (Button)findViewById(R.id.scheduleJumpButton);
      jumpToButton.setOnClickListener(this);
      
      // Route header
      TextView headerView = 
         (TextView)findViewById(R.id.whole_schedule_viewer_header_land);
      
      TextView favoritesStarView = 
            (TextView)findViewById(R.id.favorites_star);
      
      // Header colors default to 0, a fully transparent color, when no branch below assigns them.
      int headerBackgroundColor = 0;
      int headerTextColor = 0;
      
      // Spanish is detected by the default locale's language code alone and switches the header
      // and button wording.
      boolean isSpanish = Locale.getDefault().
         getLanguage().equalsIgnoreCase("ES");
      
      // Corridor headers show the corridor name, colored by the first corridor route held in
      // selectedRouteKey.
      if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
      {
         if(isSpanish)
         {
            headerView.setText(Html.fromHtml("<b>Horario de " + 
               selectedRoute + "</b>"));
         }
         else
         {
            headerView.setText(Html.fromHtml("<b>" + selectedRoute + 
               " Timetable</b>"));
         }
         
         headerBackgroundColor = TransitStopHandlerBus.getNYCSBulletColor
            (res, selectedRouteKey);
         headerTextColor = TransitStopHandlerBus.getNYCSBulletTextColor
            (res, selectedRouteKey);
      }
      else if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
      {
         // When the mode name equals the route name, the header shows the name once instead of
         // repeating it as "mode, route".
         if(selectedTransitMode.equalsIgnoreCase(selectedRoute))
         {
            if(isSpanish)
            {
               headerView.setText(Html.fromHtml("<b>Horario de " + 
                  selectedRoute + "</b>"));
            }
            else
            {
               headerView.setText(Html.fromHtml("<b>" + selectedRoute + 
                  " Timetable</b>"));
            }
            headerBackgroundColor = TransitStopHandlerBus.getNYCSBulletColor
               (res, selectedRouteKey);
            headerTextColor = TransitStopHandlerBus.getNYCSBulletTextColor
               (res, selectedRouteKey);
         }
         else
         {
            // Routes starting with N show the corridor form of the route from the bus helper
            // instead of the raw route name.
            String selectedRouteString = selectedRoute;
            if(selectedRoute.startsWith("N"))
            {
               selectedRouteString = TransitStopHandlerBus.getLIBusCorridorRoute(selectedRoute);
            }

            // X23 and X24, and the BxM, QM and BM prefixes, get operator-specific header prefixes;
            // other routes are prefixed with the transit mode name.
            if(selectedRoute.equalsIgnoreCase("X23") || 
               selectedRoute.equalsIgnoreCase("X24"))
            {
               if(isSpanish)
               {
                  headerView.setText(Html.fromHtml("<b>Horario de " +
                     "Atlantic Express, " + selectedRouteString + "</b>"));
               }
               else
               {
                  headerView.setText(Html.fromHtml("<b>Atlantic Express, " + 
                     selectedRouteString + " Timetable</b>"));
               }
            }
            else if(selectedRoute.startsWith("BxM") || 
                    selectedRoute.startsWith("QM") ||
                    selectedRoute.startsWith("BM"))
            {
               if(isSpanish)
               {
                  headerView.setText(Html.fromHtml("<b>Horario de MTA Bus " + 
                     "Company, " + selectedRouteString + " Timetable</b>"));
               }
               else
               {
                  headerView.setText(Html.fromHtml("<b>MTA Bus Company, "
                     + selectedRouteString + " Timetable</b>"));
               }
            }
            else
            {
               if(isSpanish)
               {
                  headerView.setText(Html.fromHtml("<b>Horario de " + 
                     selectedTransitMode + ", " + selectedRouteString + 
                     "</b>"));
               }
               else
               {
                  headerView.setText(Html.fromHtml("<b>" + selectedTransitMode + 
                     ", " + selectedRouteString + " Timetable</b>"));
               }
            }
            // Unlike the branches above, these colors are looked up by the route name rather than
            // the route key.
            headerBackgroundColor = TransitStopHandlerBus.getNYCSBulletColor
               (res, selectedRoute);
            headerTextColor = TransitStopHandlerBus.getNYCSBulletTextColor
               (res, selectedRoute);
         }
      }
      
      // The favorites star shares the header background so the two appear as one colored bar.
      headerView.setBackgroundColor(headerBackgroundColor);
      headerView.setTextColor(headerTextColor);
      favoritesStarView.setBackgroundColor(headerBackgroundColor);
      
      // initialize the gesture detector and gesture listener
      gestureDetector = new GestureDetector(new HorizGestureDetector());
      // Attached to every table row by displayTripTimes, so horizontal flings anywhere on the grid
      // reach HorizGestureDetector.
      gestureListener = new View.OnTouchListener() 
      {
         @Override
         public boolean onTouch(View v, MotionEvent motionEvent) 
         {
             // send gestures to the gesture detector
             return gestureDetector.onTouchEvent(motionEvent);
         }
      };
      
      // finally, start processing the schedule data
      if(transitTrips.isEmpty() && (lastTask == null))
      {
         // Reached only when restoreInstance brought back no retained trips. lastTask has not been
         // set earlier in onCreate, so the choice rests on whether the trip list is empty.
         lastTask = new GetScheduleTask();
         lastTask.execute((Void[])null);
      }
      else
      {
         // Retained trips are redrawn at once only if the saved state said a load had finished;
         // otherwise nothing is drawn until a reload.
         if(!initialInstance)
         {
            displayTripTimes();
         }
      }
   }
   
   /**
    * Writes the keys that restoreInstance reads, so a renamed key must be changed in both places.
    * The trip list is not saved here; it travels through onRetainNonConfigurationInstance.
    */
   @Override
   protected void onSaveInstanceState(Bundle outState) 
   {
      super.onSaveInstanceState(outState);
      // Corridor and route schedules save the route under different keys. A corridor saves no
      // transit mode, so restoreInstance falls back to the subway mode string for it.
      outState.putInt("Schedule Type", selectedScheduleType);
      
      if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
      {
         if(selectedRoute != null)
         {
            outState.putString("Selected Route Corridor", selectedRoute);
         }
         
         if(selectedRouteKey != null)
         {
            outState.putString("Selected Route Corridor Key", selectedRouteKey);
         }
         
         if(corridorRoutes != null)
         {
            outState.putStringArray("Corridor Routes", corridorRoutes);
         }
      }
      else if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
      {
         if(selectedRoute != null)
         {
            outState.putString("Selected Route", selectedRoute);
         }
         
         if(selectedTransitMode != null)
         {
            outState.putString("Selected Transit Mode", selectedTransitMode);
         }
         
         if(selectedRouteKey != null)
         {
            outState.putString("Selected Route Key", selectedRouteKey);
         }
      }

      if(selectedDay != null)
      {
         outState.putString("Selected Day", selectedDay);
      }
      
      // Direction is saved both as the boolean and, below, as the spinner index, and
      // restoreInstance reads both back.
      outState.putBoolean("Selected Direction", selectedDirection);
      
      if(dayArray != null)
      {
         outState.putStringArray("Day Array", dayArray);
      }
      
      if(directionArray != null)
      {
         outState.putStringArray("Direction Array", directionArray);
      }
      
      outState.putInt("Selected Day Index", selectedDayIndex);
      outState.putInt("Selected Direction Index", selectedDirectionIndex);
      // The column index is saved here but restored only when the retained trip list also arrives.
      outState.putInt("Current Column Index", currentColIndex);
      
      // The stop arrays are saved so a restored instance can draw the table without rebuilding the
      // stop sequence first.
      if(stopIdSequence != null)
      {
         outState.putStringArray("Stop ID Sequence Array", stopIdSequence);
      }
      
      if(stopNameSequence != null)
      {
         outState.putStringArray("Stop Name Sequence Array", stopNameSequence);
      }
      
      outState.putInt("Max Stops", maxStops);
      // A restored instance clears initialInstance only if this was saved as false, so a rotation
      // during the first load keeps the spinners quiet.
      outState.putBoolean("Initial Instance", initialInstance);
      outState.putBoolean("Direction Changed", directionChanged);
      outState.putInt("Discharge Begin", dischargeBegin);
      outState.putInt("Board End", boardEnd);
   }
   
   /**
    * Restores what onSaveInstanceState wrote. Absent strings and arrays keep the values taken from
    * the intent, while ints and booleans fall back to their defaults.
    */
   private void restoreInstance(Bundle previousState)
   {
      if(previousState != null)
      {
         // The saved type defaults to ROUTE and replaces the intent value only when it is
         // positive.
         int tempInt = previousState.getInt("Schedule Type", SCHEDULE_TYPE_ROUTE);
         if(tempInt > 0)
         {
            selectedScheduleType = tempInt;
         }
         
         String tempString;
         
         if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
         {
            tempString = previousState.getString("Selected Route");
            if(tempString != null)
            {
               selectedRoute = tempString;
            }
            
            tempString = previousState.getString("Selected Route Key");
            if(tempString != null)
            {
               selectedRouteKey = tempString;
            }
            
            // Read under the route branch, while onSaveInstanceState writes this array only for
            // corridors, so here it keeps the value from the intent unless a saved copy is
            // present.
            String [] tempStringArray = previousState.getStringArray("Corridor Routes");
            if(tempStringArray != null)
            {
               corridorRoutes = tempStringArray;
            }
         }
         else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
         {
            tempString = previousState.getString("Selected Route Corridor");
            if(tempString != null)
            {
               selectedRoute = tempString;
            }
            
            tempString = previousState.getString("Selected Route Corridor Key");
            if(tempString != null)
            {
               selectedRouteKey = tempString;
            }
         }
         
         tempString = previousState.getString("Selected Day");
         if(tempString != null)
         {
            selectedDay = tempString;
         }
         
         // A corridor never saves a transit mode, so restoring a corridor always sets the subway
         // mode string here.
         tempString = previousState.getString("Selected Transit Mode");
         if(tempString != null)
         {
            selectedTransitMode = tempString;
         }
         else
         {
            selectedTransitMode = "New York City Subway";
         }

         // Missing in the bundle means false. The saved direction index below is restored
         // separately and is not re-derived from this flag.
         selectedDirection = previousState.getBoolean("Selected Direction");
         
         String [] tempStringArray = previousState.getStringArray("Day Array");
         if(tempStringArray != null)
         {
            dayArray = tempStringArray;
         }
         
         tempStringArray = previousState.getStringArray("Direction Array");
         if(tempStringArray != null)
         {
            directionArray = tempStringArray;
         }
         
         // Missing indexes default to 0, the first day and the first direction.
         selectedDayIndex = previousState.getInt("Selected Day Index");
         selectedDirectionIndex = previousState.getInt("Selected Direction Index");
         
         tempStringArray = previousState.getStringArray("Stop ID Sequence Array");
         if(tempStringArray != null)
         {
            stopIdSequence = tempStringArray;
         }
         
         tempStringArray = previousState.getStringArray("Stop Name Sequence Array");
         if(tempStringArray != null)
         {
            stopNameSequence = tempStringArray;
         }
         
         // A saved stop count of 0 or less keeps the current value instead of overwriting it.
         if(previousState.getInt("Max Stops") > 0)
         {
            maxStops = previousState.getInt("Max Stops");
         }
         
         if(!previousState.getBoolean("Initial Instance", true))
         {
            initialInstance = false;
         }
         
         // Discharge and boarding limits default to -1, meaning no special coloring, when they
         // were never saved.
         directionChanged = previousState.getBoolean("Direction Changed");
         dischargeBegin = previousState.getInt("Discharge Begin", -1);
         boardEnd = previousState.getInt("Board End", -1);
      }
      
      // check if there's any configuration data to restore
      // will only happen in landscape/portrait orientation change
      if(getLastNonConfigurationInstance() != null)
      {
         // Non-null only when the previous instance returned its loaded trips from
         // onRetainNonConfigurationInstance. The cast matches the type that method returns.
         transitTrips = (ArrayList<SingleTransitTrip>)getLastNonConfigurationInstance();
         // Reads the column from previousState and so relies on a saved bundle arriving together
         // with the retained list, as it does on a configuration change.
         currentColIndex = previousState.getInt("Current Column Index");
      }
   }
   
   /**
    * Hands the loaded trips, including any times already fetched, to the next instance on a
    * configuration change. It returns null while a first load has not finished, so the new
    * instance loads from scratch.
    */
   @Override
   public Object onRetainNonConfigurationInstance()
   {
      if(transitTrips != null && !transitTrips.isEmpty() && !initialInstance)
      {
         return transitTrips;
      }
      
      return null;
   }
   
   /**
    * Cancels unfinished tasks, requesting interruption, before dismissing the shared dialog,
    * unregistering the preference listener and closing the adapter. A task reference is cleared
    * only when cancel reports success.
    */
   @Override
   protected void onDestroy()
   {
      if(lastTask != null)
      {
         if(!lastTask.getStatus().equals(Status.FINISHED))
         {
            if(lastTask.cancel(true))
            {
                lastTask = null;
            }
         }
      }
      
      if(missingTripsTask != null)
      {
         if(!missingTripsTask.getStatus().equals(Status.FINISHED))
         {
            if(missingTripsTask.cancel(true))
            {
                missingTripsTask = null;
            }
         }
      }
      
      // The dialog is static and may belong to a task of this instance, so it is dismissed here if
      // still showing.
      if(progressDialog != null && progressDialog.isShowing())
      {
         progressDialog.dismiss();
      }
      PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
      
      tsDatabaseAdapter2.close();
      super.onDestroy();
   }
   
   /**
    * Status and outages are offered for every schedule; route notes only for a route schedule
    * whose route matches the J, Z or combined JZ string resources.
    */
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      super.onCreateOptionsMenu(menu);
      menu.add(0, MENU_ROUTE_CURRENT_STATUS, 0, R.string.next_trains_menu_current_status);
      menu.add(0, MENU_EQUIPMENT_OUTAGES, 0, R.string.next_trains_menu_equipment_outages);
      
      if(selectedScheduleType == SCHEDULE_TYPE_ROUTE &&
         (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)) ||
          selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) ||
          selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_z))))
      {
         menu.add(0, MENU_ROUTE_SCHEDULE_NOTES, 0, R.string.whole_route_vm_route_notes);
      }
      
      // The settings item label is a literal English string, unlike the other items.
      menu.add(0, MENU_PREFERENCES, 0, "Settings").setIcon(R.drawable.ic_menu_preferences);
      return true;
   }
   
   /**
    * Returns false for any item id it does not handle, after the base class has seen the item.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean returnVal = true;
      
      // handle all of the host's standard menu interactions here
      super.onOptionsItemSelected(item);
      switch(item.getItemId())
      {
      case MENU_ROUTE_CURRENT_STATUS:
         Intent intent = new Intent(this, ServiceStatusActivity2.class);
         startActivity(intent);
         break;
      case MENU_EQUIPMENT_OUTAGES:
         intent = new Intent(this, StationOutagesActivity.class);
         startActivity(intent);
         break;
      case MENU_ROUTE_SCHEDULE_NOTES:
         showDialog(ROUTE_SCHEDULE_NOTES_DIALOG);
         break;
      // Settings are opened for a result, but changes made there reach this screen through
      // onSharedPreferenceChanged.
      case MENU_PREFERENCES:
         intent = new Intent(this, SchedPreferences.class);
         startActivityForResult(intent, PREFERENCES_SUBACTIVITY);
         break;
      default:
         returnVal = false;
      }
      
      return returnVal;
   }
   
   /**
    * Runs on the GetScheduleTask thread. It fills stopIdSequence for the current mode, route, day
    * and direction, resolves a name for every ID into stopNameSequence, and for Long Island Bus
    * finds the boarding and discharge limits.
    */
   private void setStopSequence()
   {
      // The probe for this route key is done with its own open and close. Its result chooses the
      // XML stop-sequence path for bus routes and is passed on to getStopsFromStopsText.
      tsDatabaseAdapter2.open();
      String currentVersionString = "DUMMY_EXPRESS_DEFAULT";
      boolean hasDummyRoute = tsDatabaseAdapter2.checkForRoute(currentVersionString);
      tsDatabaseAdapter2.close();
      
      // set the stop ID sequence based on whether it's NYCS or NYCT schedule
      if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
      {
         // 200 is provisional; the stop count is reset from the loaded sequence length further
         // down.
         maxStops = 200;
         String routeCorridorShortName = TransitStopHandler.getNYCSCorridorShortName
            (res, selectedRoute);
         
         // Corridors and every bus branch below keep one sequence for weekdays and another for all
         // other days, chosen by comparing the day label with the weekday resource.
         if(selectedDay.equalsIgnoreCase(res.getString(R.string.select_weekday)))
         {
            stopIdSequence = TransitStopHandler.getCorridorStopSequenceSimple
               (res, routeCorridorShortName, true);
         }
         else
         {
            stopIdSequence = TransitStopHandler.getCorridorStopSequenceSimple
               (res, routeCorridorShortName, false);
         }
      }
      else if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
      {
         // Overwritten by every branch that follows and again by the sequence length, so the
         // fetched value never reaches the table.
         maxStops = TransitStopHandlerBus.fetchNYCSMaxStops(res, selectedRoute);
         
         // Matched against the transit mode, not the route, so this branch applies only when the
         // mode itself is the railway resource string.
         if(selectedTransitMode.equalsIgnoreCase(res.getString(R.string.staten_island_railway)))
         {
            maxStops = 22;
            // The railway uses a fixed list of 22 stop IDs, whose order is the row order of the
            // table.
            stopIdSequence = new String[] { "S31", "S30", "S29", "S28", "S27", 
               "S26", "S25", "S24", "S23", "S22", "S21", "S20", "S19", "S18", 
               "S17", "S16", "S15", "S14", "S13", "S12", "S10", "S09" };
         }
         else if(selectedTransitMode.equalsIgnoreCase
            (res.getString(R.string.staten_island_ferry)))
         {
            // The ferry has exactly two stops.
            maxStops = 2;
            stopIdSequence = new String[] { "SG", "WH" };
         }
         else if(selectedTransitMode.equalsIgnoreCase(res.getString(R.string.long_island_bus)))
         {
            // Long Island Bus and PATH read their sequences from their own XML resources, passing
            // mode, route, direction and the weekday flag.
            if(selectedDay.equalsIgnoreCase(res.getString(R.string.select_weekday)))
            {
               stopIdSequence = TransitStopHandlerBus.getBusStopSequenceSimple
                  (res.getXml(R.xml.libusstopseq), res, selectedTransitMode, 
                     selectedRoute, selectedDirection, true);
            }
            else
            {
               stopIdSequence = TransitStopHandlerBus.getBusStopSequenceSimple
                  (res.getXml(R.xml.libusstopseq), res, selectedTransitMode, 
                     selectedRoute, selectedDirection, false);
            }
         }
         else if(selectedTransitMode.equalsIgnoreCase("PATH"))
         {
            if(selectedDay.equalsIgnoreCase(res.getString(R.string.select_weekday)))
            {
               stopIdSequence = TransitStopHandlerBus.getBusStopSequenceSimple
                  (res.getXml(R.xml.pathstopseq), res, selectedTransitMode, 
                     selectedRoute, selectedDirection, true);
            }
            else
            {
               stopIdSequence = TransitStopHandlerBus.getBusStopSequenceSimple
                  (res.getXml(R.xml.pathstopseq), res, selectedTransitMode, 
                     selectedRoute, selectedDirection, false);
            }
         }
         else if(hasDummyRoute)
         {
            // pick the stop sequence resource by route prefix
            int xmlReference;
            // Prefix order matters: express prefixes are tested before the plain B and Q prefixes,
            // and Bx or BX before B. For example, BxM3 maps to the express resource, Bx12 to the
            // Bronx file, B41 to Brooklyn, and a route starting with any other letter falls to the
            // last file.
            if(selectedRoute.startsWith("BM") || selectedRoute.startsWith("BxM") ||
               selectedRoute.startsWith("BXM") || selectedRoute.startsWith("QM"))
            {
               xmlReference = R.xml.express_mtabus_stop_seq;
            }
            else
            {
               if(selectedRoute.startsWith("X"))
               {
                  xmlReference = R.xml.express_nyct_stop_seq;
               }
               else if(selectedRoute.startsWith("Bx") || selectedRoute.startsWith("BX"))
               {
                  xmlReference = R.xml.bronx_stop_seq;
               }
               else if(selectedRoute.startsWith("B"))
               {
                  xmlReference = R.xml.brooklyn_stop_seq;
               }
               else if(selectedRoute.startsWith("Q"))
               {
                  xmlReference = R.xml.queens_stop_seq;
               }
               else if(selectedRoute.startsWith("M"))
               {
                  xmlReference = R.xml.manhattan_stop_seq;
               }
               else
               {
                  xmlReference = R.xml.si_stop_seq;
               }
            }
            
            // The chosen XML resource is read for the weekday or the non-weekday sequence with the
            // same arguments as the other bus modes.
            if(selectedDay.equalsIgnoreCase(res.getString(R.string.select_weekday)))
            {
               stopIdSequence = TransitStopHandlerBus.getBusStopSequenceSimple
                 (res.getXml(xmlReference), res, selectedTransitMode, 
                     selectedRoute, selectedDirection, true);
            }
            else
            {
               stopIdSequence = TransitStopHandlerBus.getBusStopSequenceSimple
                 (res.getXml(xmlReference), res, selectedTransitMode, 
                     selectedRoute, selectedDirection, false);
            }
         }
      }
      
      // The row count always follows the loaded sequence length, so the numbers set above never
      // survive this point.
      maxStops = stopIdSequence.length;
      // Names are stored at the same index as their IDs, which keeps row m consistent across both
      // arrays.
      stopNameSequence = new String[maxStops];
      String lastBoardingStop = "";
      String firstDischargeStop = "";
      
      // Only Long Island Bus routes have boarding and discharge limits. Both indexes are reset to
      // -1 before the search, so a route with none keeps plain coloring.
      if(selectedTransitMode.equalsIgnoreCase("Long Island Bus"))
      {
         lastBoardingStop = TransitStopHandlerBus.getLastBoardingStop(selectedRoute);
         firstDischargeStop = TransitStopHandlerBus.getFirstDischargeStop(selectedRoute);
         // Reset here in case a previous route or direction had set them.
         boardEnd = -1;
         dischargeBegin = -1;
      }

      // Every mode except New York City Bus resolves names through the database, one query per
      // stop inside a single open and close.
      if(!selectedTransitMode.equalsIgnoreCase("New York City Bus"))
      {
         tsDatabaseAdapter2.open();
         for(int i = 0 ; i < stopNameSequence.length ; i++)
         {
            stopNameSequence[i] = tsDatabaseAdapter2.getTransitStopStringFromId
               (stopIdSequence[i]);
            if(selectedTransitMode.equalsIgnoreCase("Long Island Bus") &&
               !lastBoardingStop.equalsIgnoreCase(""))
            {
               // If a stop ID occurs more than once in the sequence, the last matching index wins
               // because the loop keeps overwriting. For example, a match at index 4 makes rows 0
               // to 4 boarding rows.
               if(lastBoardingStop.equalsIgnoreCase(stopIdSequence[i]))
               {
                  boardEnd = i;
               }

               if(firstDischargeStop.equalsIgnoreCase(stopIdSequence[i]))
               {
                  dischargeBegin = i;
               }
            }
         }
         
         tsDatabaseAdapter2.close();
      }
      else
      {
         // City bus names come from the database only for X23 and X24; all other city bus routes
         // scan a raw text stop file.
         if(selectedRoute.equalsIgnoreCase("X23") || selectedRoute.equalsIgnoreCase("X24"))
         {
            tsDatabaseAdapter2.open();
            for(int i = 0 ; i < stopNameSequence.length ; i++)
            {
               stopNameSequence[i] = tsDatabaseAdapter2.getStopNameAtlantic(stopIdSequence[i]);
            }
            tsDatabaseAdapter2.close();
         }
         else
         {
            getStopsFromStopsText(stopIdSequence, hasDummyRoute);
         }
      }
      
      // Cleared so the next reload without a direction change does not rebuild the sequence for
      // that reason alone.
      if(directionChanged)
      {
         directionChanged = false;
      }
   }

   // capitalizes each word of the stop name, keeping "the", "of" and "and" lower case
   private String getFormattedStopName(String stopName)
   {
      // Names of length 0 or 1 are returned unchanged. Otherwise each space-separated word is
      // rebuilt and the results are concatenated.
      if(stopName.length() > 1)
      {
         // Splitting on single spaces keeps empty tokens for double spaces; they take the
         // short-token path and each adds a single space.
         String[] stopNameArray = stopName.split(" ");
         String toReturn = "";
         
         for (int i=0 ; i < stopNameArray.length ; i++)
         {
            String stopNameInd = stopNameArray[i];
            // Words of one character are kept as is, followed by a space unless they are the last
            // word.
            if(stopNameInd.length() <= 1)
            {
               if(i == stopNameArray.length - 1)
               {
                  toReturn += stopNameInd;
               }
               else
               {
                  toReturn += stopNameInd + " ";
               }
            }
            else 
            {
               // "the", "of" and "and" are lowered only when they are not the first word, so a
               // name starting with "The" stays capitalized.
               if(i > 0 &&
                  (stopNameInd.equalsIgnoreCase("the") ||
                   stopNameInd.equalsIgnoreCase("of") ||
                   stopNameInd.equalsIgnoreCase("and")))
               {
                  toReturn += stopNameInd.toLowerCase() + " ";
               }
               else
               {
                  // Every longer word gets a trailing space, including the last one. For example,
                  // "WEST 4 ST" becomes "West 4 St " with a space at the end.
                  toReturn += stopNameInd.substring(0,1).toUpperCase() + 
                     stopNameInd.substring(1).toLowerCase() + " ";
               }
            }
            
         }
         return toReturn;
      }

      return stopName;
   }
   
   /**
    * Reverses both stop arrays in place by swapping pairs from the two ends. With 5 stops it swaps
    * (0,4) and (1,3) and leaves index 2 alone. stopNameSequence must be at least as long as
    * stopIdSequence.
    */
   private void reverseStopSequence()
   {
      int left = 0;
      for(int right = stopIdSequence.length - 1 ; left < right ; left++, right--)
      {
         String idTemp = stopIdSequence[left];
         String nameTemp = stopNameSequence[left];
         
         // exchange the first and last
         stopIdSequence[left] = stopIdSequence[right];
         stopNameSequence[left] = stopNameSequence[right];
         stopIdSequence[right] = idTemp;
         stopNameSequence[right] = nameTemp;
      }
      
      // Cleared just as setStopSequence does after building a sequence.
      if(directionChanged)
      {
         directionChanged = false;
      }
   }
   
   /**
    * Rebuilds both tables on the UI thread. Row m runs from -2 to maxStops + 2: -2 shows trip
    * numbers, -1 the service day at the first stop, 0 to maxStops - 1 the stops, maxStops the
    * service day at the last stop, maxStops + 1 trip numbers again and maxStops + 2 the header.
    * The header goes into the separate header table and is built last so it can take the widest
    * widths measured in the earlier rows.
    */
   private void displayTripTimes()
   {
      // A redraw forgets any station chosen in the jump dialog.
      currentStationSelection = 0;
      TableLayout scheduleTable = (TableLayout) findViewById(R.id.scheduleTable);
      // Both tables are cleared so each redraw replaces the grid instead of appending to it.
      scheduleTable.removeAllViews();
      TableLayout headerTable = (TableLayout) findViewById(R.id.headerTable);
      headerTable.removeAllViews();
      LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      
      // lowest index of each trip's tripTimesArray to start searching from
      int lowestIndex = 0;
      // Once a column reaches its terminal in a way that ends the table, the remaining stop rows
      // are skipped, while the footer and header rows are still built.
      boolean terminalReached = false;
      // Forces a row in which some trip reached its last stop to be shown even when the row would
      // otherwise be hidden.
      boolean lastTerminalRow = false;
      // Counts the columns that found their trip at the current stop; it is reset after every row.
      int numStopsFoundInRow = 0;
      boolean isSpanish = Locale.getDefault().
         getLanguage().equalsIgnoreCase("ES");
   
      // processingStatusArray for column-specific logic
      // 0 = not processed or not processed yet in this station for this trip
      // 1 = trip processing for this station in previous row
      // 2 = at terminal station - continue for rest of trip's run
      int processingStatusArray[] = new int[currentOrientationOffset];
      
      // used for sizing header-specific views from within trip times loop
      int[] headerTableRouteWidths = new int[currentOrientationOffset+1];
      
      // initialize processing status flags
      for(int i = 0 ; i < currentOrientationOffset ; i++)
      {
         // Java already zeroes new int arrays; the loop writes the same zeros, including the extra
         // width slot at index currentOrientationOffset.
         processingStatusArray[i] = 0;
         headerTableRouteWidths[i] = 0;
         if(i == currentOrientationOffset - 1)
         {
            headerTableRouteWidths[i+1] = 0;
         }
      }
      
      // set themed background and foreground colors
      int globalBoardColor = res.getColor(R.color.board_color);
      int globalDischargeColor = res.getColor(R.color.discharge_color);
      int globalWhiteBgColor = res.getColor(R.color.white_bg);
      int globalHeaderCyanColor = res.getColor(R.color.header_cyan_color);
      int globalTableRowBackground2 = res.getColor(R.color.table_row_background_2);
      int globalTableRowBackground4 = res.getColor(R.color.table_row_background_4);
      int globalTableRowBackgroundDarkGray = res.getColor(R.color.table_row_background_darkgray);
      int globalBlackText = res.getColor(R.color.black_text);
      // Index into transitTrips of the trip in the current column, recomputed for every column of
      // every row.
      int currentTransitTripIndex;
      
      // With maxStops = 10 the loop runs m = -2 to 12: two top rows, stops 0 to 9, two footer rows
      // and the header row, fifteen rows in all.
      int beginIndex = -2, endIndex = maxStops + 2;
      
      // m will iterate through rows (station times)
      for(int m = beginIndex ; m <= endIndex ; m++)
      {
         // Set by the last-column check when the row should be left out of the table.
         boolean skipDisplayFlag = false;
         
         // terminal reached in a previous row, so skip the remaining stations
         if(terminalReached && (m >= 0 && m < maxStops))
         {
            // Only stop rows are skipped after the terminal, so the service day and trip number
            // footers still appear.
            continue;
         }
         
         // Each row is inflated fresh from one of two layouts and filled cell by cell.
         TableRow currentTableRow;
         
         // this allows for zebra-striping, where every second row
         // is gray
         if(m % 2 == 0)
         {
            // Java's remainder keeps the sign, so m = -1 gives -1 and uses the second layout,
            // while m = -2 uses the first.
            currentTableRow = 
               (TableRow) vi.inflate(R.layout.scheduletablerow1, scheduleTable, false);
         }
         else
         {
            currentTableRow = 
               (TableRow) vi.inflate(R.layout.scheduletablerow2, scheduleTable, false);
         }
         
         // these are for handling right/left swipe
         currentTableRow.setOnClickListener(this);
         // The row's click goes to onClick, whose default case does nothing for rows; the touch
         // listener feeds swipes to the gesture detector.
         currentTableRow.setOnTouchListener(gestureListener);
         
         // The first cell of every row is the station column; it holds the stop name in stop rows
         // and the header label in the header row.
         TextView stationColumn = 
            (TextView) currentTableRow.findViewById(R.id.StationRowText);
         
         // The header row is black and sizes its station cell to the widest station name measured
         // in the stop rows.
         if(m == maxStops + 2)
         {
            // set up the black bar at the header
            currentTableRow.setBackgroundColor(globalBlackText);
            stationColumn.setBackgroundColor(globalBlackText);
            stationColumn.setTextColor(globalWhiteBgColor);
            stationColumn.setText(Html.fromHtml("<b>" + 
               res.getString(R.string.whole_route_vm_stop) + "</b>"));
            stationColumn.setGravity(Gravity.CENTER_HORIZONTAL);
            // headerTableRouteWidths[0] holds the widest station name seen in the stop rows.
            stationColumn.setWidth(headerTableRouteWidths[0]);
            
            currentTableRow.findViewById(R.id.Trip0Column).
               setBackgroundColor(globalBlackText);
            currentTableRow.findViewById(R.id.Trip1Column).
               setBackgroundColor(globalBlackText);
            currentTableRow.findViewById(R.id.Trip2Column).
               setBackgroundColor(globalBlackText);
            currentTableRow.findViewById(R.id.Trip3Column).
               setBackgroundColor(globalBlackText);
            currentTableRow.findViewById(R.id.Trip4Column).
               setBackgroundColor(globalBlackText);
            currentTableRow.findViewById(R.id.Trip5Column).
               setBackgroundColor(globalBlackText);
            currentTableRow.findViewById(R.id.Trip6Column).
               setBackgroundColor(globalBlackText);
         }
         else if(m != -2 && m != -1 && m != maxStops && m != maxStops + 1)
         {
            // render station name
            stationColumn.setText(stopNameSequence[m].replace('-', '\u2013'));
            
            // Long Island Bus stations use zebra colors when no limits exist. Otherwise the
            // discharge test comes first, so a stop at or after dischargeBegin gets the discharge
            // color even if it is also within boardEnd. For example, with boardEnd 3 and
            // dischargeBegin 8, rows 0 to 3 use the boarding color, 8 onward the discharge color,
            // and rows 4 to 7 keep the layout default.
            if(selectedTransitMode.equalsIgnoreCase("Long Island Bus"))
            {
               if(dischargeBegin == -1 && boardEnd == -1)
               {
                  if(m % 2 == 0)
                  {
                     stationColumn.setBackgroundColor(globalTableRowBackground2);
                  }
                  else
                  {
                     stationColumn.setBackgroundColor(globalTableRowBackground4);
                  }
                  stationColumn.setTextColor(res.getColor(R.color.black_text));
               }
               else if(dischargeBegin >= 0 &&  m >= dischargeBegin)
               {
                  // Discharge and boarding cells use white text on the theme color.
                  stationColumn.setBackgroundColor(globalDischargeColor);
                  stationColumn.setTextColor(globalWhiteBgColor);
               }
               else if(boardEnd >= 0 && m <= boardEnd)
               {
                  stationColumn.setBackgroundColor(globalBoardColor);
                  stationColumn.setTextColor(globalWhiteBgColor);
               }
            }
            
            // measure text to properly size column for header row
            stationColumn.measure(0,0);
            // measure(0,0) asks for the natural width with no constraint, so the largest station
            // name sets the header's station width.
            if(headerTableRouteWidths[0] < stationColumn.getMeasuredWidth())
            {
               headerTableRouteWidths[0] = stationColumn.getMeasuredWidth();
            }
         }
         
         // Fills one cell per visible column; column n takes its trip from the wrapped index and
         // its view from Trip(n+1)Column.
         for(int n = 0 ; n < currentOrientationOffset ; n++)
         {
            // get the correct index, wrapping around the trip list
            currentTransitTripIndex = n + currentColIndex;
            // Wraps around the trip list. With 10 trips, currentColIndex 8 and 3 columns, the
            // columns show trips 8, 9 and 0, labelled Trip 9, Trip 10 and Trip 1. With fewer trips
            // than columns it wraps again, so one trip fills every column.
            if(currentTransitTripIndex < 0)
            {
               // Reached only when currentColIndex is negative; adding the list size once brings
               // it back into range for indexes down to minus the size.
               currentTransitTripIndex += transitTrips.size();
            }
            else if(currentTransitTripIndex >= transitTrips.size())
            {
               // The modulo keeps the index in range even when there are fewer trips than columns.
               currentTransitTripIndex %= transitTrips.size();
            }
            
            TextView tripColumn = null;
            // Only columns 0 to 5 have a view; a larger column count would leave tripColumn null.
            switch(n)
            {
            case 0:
               tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip1Column);
               break;
            case 1:
               tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip2Column);
               break;
            case 2:
               tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip3Column);
               break;
            case 3:
               tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip4Column);
               break;
            case 4:
               tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip5Column);
               break;
            case 5:
               tripColumn = (TextView) currentTableRow.findViewById(R.id.Trip6Column);
               break;
            }
            
            // The route designation is rendered in the header row, m == maxStops + 2.
            if(m == -3 || m == maxStops + 2) // render route designation
            {
               String designation;
               // Long Island Bus columns show the trip's alias instead of its route ID.
               if(selectedTransitMode.equalsIgnoreCase("Long Island Bus"))
               {
                  // N6 in the true direction reuses the alias stored while the trips were loaded;
                  // other Long Island routes query the alias here on the UI thread and cache it on
                  // the trip.
                  if(selectedRoute.equalsIgnoreCase("N6") && selectedDirection)
                  {
                     designation = transitTrips.get(currentTransitTripIndex).
                        getRouteIdAlias();
                  }
                  else
                  {
                     String tripId = transitTrips.get(currentTransitTripIndex).
                        getTripId();
                     tsDatabaseAdapter2.open();
                     designation = tsDatabaseAdapter2.getLIBusAlias(tripId);
                     tsDatabaseAdapter2.close();
                     transitTrips.get(currentTransitTripIndex).
                        setRouteIdAlias(designation);
                  }
               }
               else
               {
                  // Every other mode shows the trip's route ID.
                  designation = transitTrips.get(currentTransitTripIndex).getRouteId();
               }
               
               // the untransformed designation is used for corridor colors
               String originalDesignation = designation;
               
               // H, GS and FS are all shown as S.
               if(designation.equalsIgnoreCase("H") ||
                  designation.equalsIgnoreCase("GS") ||
                  designation.equalsIgnoreCase("FS"))
               {
                  designation = "S";
               }
               else if(designation.endsWith("X"))
               {
                  // A trailing X marks a limited or express variant. Long Island Bus shows "N4X"
                  // as "N4 LTD", while other modes show "6X" as "&lt;6&gt;", which the HTML
                  // rendering turns into "<6>". replace drops every X in the designation, not only
                  // the last one.
                  if(selectedTransitMode.equalsIgnoreCase("Long Island Bus"))
                  {
                     designation = designation.replace("X", "") + " LTD";
                  }
                  else
                  {
                     // The angle brackets are written as HTML entities because the text passes
                     // through Html.fromHtml.
                     designation = "&lt;" + designation.replace("X", "") + "&gt;";
                  }
               }
               else if(designation.equalsIgnoreCase("X27") || 
                  designation.equalsIgnoreCase("X2737") ||
                  designation.equalsIgnoreCase("X28") || 
                  designation.equalsIgnoreCase("X2838"))
               {
                  // Combined X27/X37 and X28/X38 designations are split by the trip ID prefix
                  // before the first underscore, then by headsign, then collapsed to the base
                  // route. For example, trip ID "X37_..." gives X37, a headsign starting "X38"
                  // gives X38, and X2737 with neither gives X27.
                  String tripId = transitTrips.get(currentTransitTripIndex).
                     getTripId();
                  
                  String[] tripIdSplit = tripId.split("_");
                  if(tripIdSplit[0].equals("X37") || tripIdSplit[0].equals("X38"))
                  {
                     designation = tripIdSplit[0];
                  }
                  else
                  {
                     // fall back to the trip headsign
                     String tripHeadsign = 
                        transitTrips.get(currentTransitTripIndex).getTripHeadsign();
                     
                     if(tripHeadsign != null)
                     {
                        if(tripHeadsign.startsWith("X37"))
                        {
                           designation = "X37";
                        }
                        else if(tripHeadsign.startsWith("X38"))
                        {
                           designation = "X38";
                        }
                        else if(designation.equalsIgnoreCase("X2838"))
                        {
                           designation = "X28";
                        }
                        else if(designation.equalsIgnoreCase("X2737"))
                        {
                           designation = "X27";
                        }
                     }
                     else
                     {
                        // Without a headsign the combined codes fall back to their first route;
                        // plain X27 or X28 stays unchanged.
                        if(designation.equalsIgnoreCase("X2838"))
                        {
                           designation = "X28";
                        }
                        else if(designation.equalsIgnoreCase("X2737"))
                        {
                           designation = "X27";
                        }
                     }
                  }
               }
               else if(designation.equalsIgnoreCase("X10"))
               {
                  String tripId = transitTrips.get(currentTransitTripIndex).
                     getTripId();
                  
                  // X10 trips are labeled X10B when the trip ID starts with that prefix and X10C
                  // otherwise.
                  if(tripId.split("_")[0].equals("X10B"))
                  {
                     designation = "X10B";
                  }
                  else
                  {
                     designation = "X10C";
                  }
               }
               else if(designation.equalsIgnoreCase("X17"))
               {
                  String tripId = transitTrips.get(currentTransitTripIndex).
                     getTripId();
                  
                  String[] tripIdSplit = tripId.split("_");
                  // X17 has three variants: A and J are read from the trip ID prefix, and any
                  // other prefix is labeled X17C.
                  if(tripIdSplit[0].equals("X17A"))
                  {
                     designation = "X17A";
                  }
                  else if(tripIdSplit[0].equals("X17J"))
                  {
                     designation = "X17J";
                  }
                  else
                  {
                     designation = "X17C";
                  }
               }
               else if(designation.equalsIgnoreCase("X22"))
               {
                  String tripId = transitTrips.get(currentTransitTripIndex).
                     getTripId();
                  
                  // X22 trips are labeled X22A only when the trip ID prefix says so.
                  if(tripId.split("_")[0].equals("X22A"))
                  {
                     designation = "X22A";
                  }
                  else
                  {
                     designation = "X22";
                  }
               }
               
               tripColumn.setText(Html.fromHtml("<b>" + designation + "</b>"));
               tripColumn.setGravity(Gravity.CENTER_HORIZONTAL);
               
               // Route schedules color every header cell with the route's own colors, while
               // corridors color each cell by the trip's untransformed designation so mixed routes
               // stay distinct.
               if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
               {
                  tripColumn.setBackgroundColor(TransitStopHandlerBus.getNYCSBulletColor
                     (res, selectedRoute));
                  tripColumn.setTextColor(TransitStopHandlerBus.getNYCSBulletTextColor
                     (res, selectedRoute));
               }
               else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
               {
                  tripColumn.setBackgroundColor(TransitStopHandlerBus.getNYCSBulletColor
                     (res, originalDesignation));
                  tripColumn.setTextColor(TransitStopHandlerBus.getNYCSBulletTextColor
                     (res, originalDesignation));
               }
               if(m == maxStops + 2)
               {
                  // Index n+1 holds the widest cell measured for this column in the footer rows
                  // and the stop rows.
                  tripColumn.setWidth(headerTableRouteWidths[n+1]);
               }
            }
            else if(m == -2 || m == maxStops + 1) // render trip numbers
            {
               tripColumn.setGravity(Gravity.CENTER_HORIZONTAL);
               // Trip numbers are 1-based list positions, so index 0 is labeled with the trip
               // string followed by 1.
               tripColumn.setText(res.getString(R.string.whole_route_vm_trip) + " " + 
                  (currentTransitTripIndex + 1));
               
               // Only the footer trip-number row is measured; the top row has the same text.
               if(m == maxStops + 1)
               {
                  tripColumn.measure(0,0);
                  if(headerTableRouteWidths[n+1] < tripColumn.getMeasuredWidth())
                  {
                     headerTableRouteWidths[n+1] = tripColumn.getMeasuredWidth();
                  }
               }
            }
            else if(m == -1 || m == maxStops) // render service day
            {
               // The service day rows are the first rows that need trip times, so columns whose
               // times were not loaded by a task are loaded here, synchronously on the UI thread.
               SingleTransitTrip currentTransitTrip = transitTrips.get(currentTransitTripIndex);
               if(currentTransitTrip.getTripTimesArray() == null || 
                  currentTransitTrip.getTripTimesArray().isEmpty())
               {
                  // load the trip times only as needed
                  tsDatabaseAdapter2.open();
                  // Route schedules query with the selected mode and route key, while corridors
                  // query each trip under its own route in subway mode.
                  if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
                  {
                     tsDatabaseAdapter2.getTransitTripTimeArray(
                        currentTransitTrip.getTripId(), 
                        currentTransitTrip.getTripTimesArray(), selectedTransitMode, 
                        selectedRouteKey, selectedDayIndex);
                  }
                  else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
                  {
                     String tripRoute = currentTransitTrip.getRouteId();

                     // Corridor trips on 6X are queried as route 6, and Z trips as route J.
                     if(tripRoute.equalsIgnoreCase("6X"))
                     {
                        tripRoute = "6";
                     }
                     else if(tripRoute.equalsIgnoreCase("Z"))
                     {
                        tripRoute = "J";
                     }
                     tsDatabaseAdapter2.getTransitTripTimeArray
                        (currentTransitTrip.getTripId(), currentTransitTrip.getTripTimesArray(), 
                         "New York City Subway", tripRoute, selectedDayIndex);
                  }
                  tsDatabaseAdapter2.close();
               }
               // The top row compares against the first stop time and the footer against the last,
               // so the two rows can show different days.
               ArrayList<TransitTripTime> currentTripTimesArray = currentTransitTrip.getTripTimesArray();
               
               tripColumn.setGravity(Gravity.CENTER_HORIZONTAL);
               String scheduleDay;
               if(m == -1)
               {
                  int endStopSequence = currentTripTimesArray.get(0).getStopSequence();
                  tsDatabaseAdapter2.open();
                  // A trip's next-day stop sequence marks where it crosses into the following day,
                  // and 0 or less means it never does. For example, a trip with next-day sequence
                  // 12 and 20 stops shows the selected day at the top (12 > 1) and the following
                  // day at the bottom (12 <= 20).
                  int nextDayStopSequence = tsDatabaseAdapter2.getNextDayStopSequenceFromTrip(
                     currentTransitTrip.getTripId());
                  tsDatabaseAdapter2.close();
                  
                  // An offset of 1 asks the helper for the day after the selected one and 0 for
                  // the selected day itself, in Spanish when the locale says so.
                  if(nextDayStopSequence > 0 && (nextDayStopSequence <= endStopSequence))
                  {
                     scheduleDay = TransitStopHandlerBus.getAdjacentDay
                        (selectedDayIndex, 1, isSpanish);
                  }
                  else
                  {
                     scheduleDay = TransitStopHandlerBus.getAdjacentDay
                        (selectedDayIndex, 0, isSpanish);
                  }
                  tripColumn.setText(Html.fromHtml("<b><i>" + scheduleDay + "</i></b>"));
               }
               else
               {
                  int endStopSequence = currentTripTimesArray.get(currentTripTimesArray.size() - 1).getStopSequence();
                  tsDatabaseAdapter2.open();
                  int nextDayStopSequence = tsDatabaseAdapter2.getNextDayStopSequenceFromTrip(
                     currentTransitTrip.getTripId());
                  tsDatabaseAdapter2.close();
                  
                  if(nextDayStopSequence > 0 && (nextDayStopSequence <= endStopSequence))
                  {
                     scheduleDay = TransitStopHandlerBus.getAdjacentDay
                        (selectedDayIndex, 1, isSpanish);
                  }
                  else
                  {
                     scheduleDay = TransitStopHandlerBus.getAdjacentDay
                        (selectedDayIndex, 0, isSpanish);
                  }
                  tripColumn.setText(Html.fromHtml("<b><i>" + scheduleDay + "</i></b>"));
               }
               
               // The footer day row is measured so the header cell is at least as wide as the day
               // label.
               if(m == maxStops)
               {
                  tripColumn.measure(0,0);
                  if(headerTableRouteWidths[n+1] < tripColumn.getMeasuredWidth())
                  {
                     headerTableRouteWidths[n+1] = tripColumn.getMeasuredWidth();
                  }
               }
            }
            else if(processingStatusArray[n] == 2) // finished processing this trip - all up to last station accounted for
            {
               // A trip that already reached its last stop leaves its later cells dark gray and
               // empty.
               currentTableRow.setBackgroundColor(globalTableRowBackgroundDarkGray);
               tripColumn.setBackgroundColor(globalTableRowBackgroundDarkGray);
            }
            else
            {
               // Searches the trip's times for the stop of this row, starting at the shared
               // lowestIndex so entries for earlier rows are skipped.
               SingleTransitTrip currentTransitTrip = transitTrips.get(currentTransitTripIndex);
               ArrayList<TransitTripTime> tripTimesArray = currentTransitTrip.getTripTimesArray();
               // The trip's last stop supplies the destination name used in the toasts.
               String destinationStopId = tripTimesArray.get(tripTimesArray.size() - 1).getStopId();

               // iterate through this trip's time array 
               // and find the entry that matches the current stop ID
               for(int k = lowestIndex ; k < tripTimesArray.size() ; k++)
               {
                  TransitTripTime currentTripTime = tripTimesArray.get(k);
                  String tripStopId = currentTripTime.getStopId();

                  // A non-matching entry marks the cell as passed through ("||") once the trip has
                  // started, or dark gray before it starts. A later matching entry overwrites this
                  // text.
                  if(!tripStopId.equalsIgnoreCase(stopIdSequence[m]))
                  {
                     if(processingStatusArray[n] == 1)
                     {
                        tripColumn.setText("||");
                     }
                     else if(processingStatusArray[n] == 0)
                     {
                        currentTableRow.setBackgroundColor(globalTableRowBackgroundDarkGray);
                        tripColumn.setBackgroundColor(globalTableRowBackgroundDarkGray);
                     }
                     // Keeps scanning; if no entry matches, the cell keeps the last mark written
                     // above.
                     continue;
                  }
                  
                  // The current calendar fields are read for the skip rule below, which depends on
                  // today's date.
                  Date tableRowArrivalTime = currentTripTime.getArrivalTime();
                  Calendar currentDate = Calendar.getInstance();
                  int currentDay = currentDate.get(Calendar.DATE);
                  int currentMonth = currentDate.get(Calendar.MONTH);
                  int currentYear = currentDate.get(Calendar.YEAR);
                  String arrivalTimeString;
                  String toastString;
                  String destinationStopString;
                  
                  // express bus stops with a placeholder time of 12:00:01 AM
                  if((selectedRoute.startsWith("BM") ||
                      selectedRoute.startsWith("BxM") || 
                      selectedRoute.startsWith("QM")) && 
                      tableRowArrivalTime.getHours() == 0 && 
                      tableRowArrivalTime.getMinutes() == 0 && 
                      tableRowArrivalTime.getSeconds() == 1)
                  {
                     // Express routes with a time of exactly 00:00:01 show STOP and explain in a
                     // toast that the time is unknown.
                     arrivalTimeString = "STOP";
                     toastString = "Bus stops at this location, but schedule time is unknown.";
                  }
                  else if(currentTripTime.getDropoffType() > 0 || 
                          ((currentTransitTrip.getRouteId().equalsIgnoreCase("F") || 
                          currentTransitTrip.getRouteId().equalsIgnoreCase("G")) && 
                          currentTripTime.getStopId().equalsIgnoreCase("F22"))
                        || (currentTransitTrip.getRouteId().equalsIgnoreCase("1") && 
                            currentTransitTrip.getDirectionId() == 0 && 
                            currentTripTime.getStopId().equalsIgnoreCase("109") &&
                            (currentYear == 2011 || 
                             (currentYear == 2012 && (currentMonth < Calendar.MAY ||
                              (currentMonth == Calendar.MAY && currentDay <= 10))))))
                  {
                     // A stop is shown as SKIP when its drop-off type is positive, or for the
                     // route, stop and direction combinations tested above. The toast names the
                     // stop, the trip number, the destination and the scheduled passing time.
                     tsDatabaseAdapter2.open();
                     destinationStopString = tsDatabaseAdapter2.
                        getTransitStopStringFromId(destinationStopId);
                     tsDatabaseAdapter2.close();
                     
                     arrivalTimeString = "SKIP";
                     toastString = "@ " + stopNameSequence[m] + "\nTrip " + 
                        (currentTransitTripIndex + 1) + " to " + 
                        destinationStopString + 
                        "\n\nSkips the station due to construction" + 
                        "\nPasses at (scheduled): " +
                        sdfSeconds.format(tableRowArrivalTime);
                  }
                  else
                  {
                     // Normal stops take one of the four formats chosen by the seconds and 24-hour
                     // preferences.
                     if(showSeconds)
                     {
                        if(use24Hour)
                        {
                           arrivalTimeString = sdf24Seconds.format(tableRowArrivalTime); 
                        }
                        else
                        {
                           arrivalTimeString = sdfSeconds.format(tableRowArrivalTime); 
                        }
                     }
                     else
                     {
                        if(use24Hour)
                        {
                           arrivalTimeString = sdf24.format(tableRowArrivalTime); 
                        }
                        else
                        {
                           arrivalTimeString = sdf.format(tableRowArrivalTime); 
                        }
                     }

                     // Distinct arrival and departure times are shown in italics with a toast
                     // listing both times with seconds.
                     if(!currentTripTime.arrivalEqualsDeparture())
                     {
                        // separate arrival and departure times - shown in italics
                        tsDatabaseAdapter2.open();
                        destinationStopString = tsDatabaseAdapter2.
                           getTransitStopStringFromId(destinationStopId);
                        tsDatabaseAdapter2.close();
                        Date tableRowDepartureTime = currentTripTime.getDepartureTime();
                        arrivalTimeString = "<i>" + arrivalTimeString + "</i>";
                        toastString = "@ " + stopNameSequence[m] + "\nTrip " + 
                           (currentTransitTripIndex + 1) + " to " + 
                           destinationStopString + "\n\nScheduled times:" +
                           "\nArrives " + sdfSeconds.format(tableRowArrivalTime) + 
                           "\nDeparts " + sdfSeconds.format(tableRowDepartureTime);
                     }
                     else if(currentTransitTrip.getRouteId().equalsIgnoreCase("J") && 
                              currentTransitTrip.getServiceId().equalsIgnoreCase("F") && 
                              (currentTripTime.getStopId().equalsIgnoreCase("M22") || 
                             currentTripTime.getStopId().equalsIgnoreCase("M23")))
                     {
                        // M22 and M23 on route J, service F. Times
                        // inside the window are shown bold italic and get a pop-up; times outside
                        // get none.
                        Date closedMin = null, closedMax = null;
                        // J trips on service F at M22 and M23 use a window of 1:00 to 4:45 in
                        // direction 1 and 1:15 to 5:00 otherwise. Times inside the window, bounds
                        // included, get bold italics and a toast; times outside get neither.
                        try 
                        {
                           if(currentTransitTrip.getDirectionId() == 1)
                           {
                              closedMin = sdf24Seconds.parse("1:00:00");
                              closedMax = sdf24Seconds.parse("4:45:00");
                           }
                           else
                           {
                              closedMin = sdf24Seconds.parse("1:15:00");
                              closedMax = sdf24Seconds.parse("5:00:00");
                           }
                        }
                        catch (ParseException pe)
                        {
                        }
                        finally
                        {
                           if(tableRowArrivalTime.compareTo(closedMax) <= 0 &&
                              tableRowArrivalTime.compareTo(closedMin) >= 0)
                           {
                              tsDatabaseAdapter2.open();
                              destinationStopString = tsDatabaseAdapter2.
                                 getTransitStopStringFromId(destinationStopId);
                              tsDatabaseAdapter2.close();
                              arrivalTimeString = "<b><i>" + arrivalTimeString + "</i></b>";
                              toastString = "@ " + stopNameSequence[m] + "\nTrip " + 
                                 (currentTransitTripIndex + 1) + " to " + 
                                 destinationStopString + 
                                 "\n\nDoes not stop on Monday mornings (Sunday nights)" +
                                 "\n\nScheduled time: " + sdfSeconds.format(tableRowArrivalTime);
                           }
                           else
                           {
                              // An empty toast string means no click handler is attached to this
                              // cell.
                              toastString = "";
                           }
                        }
                     }
                     else
                     {
                        toastString = "";
                     }
                  }
                  
                  // N6 limited trips do not serve the local stops
                  if(selectedRoute.equalsIgnoreCase("N6") && selectedDirection 
                     && !stopIdSequence[m].equalsIgnoreCase("9")
                     && !stopIdSequence[m].equalsIgnoreCase("549")
                     && !stopIdSequence[m].equalsIgnoreCase("11")
                     && !stopIdSequence[m].equalsIgnoreCase("573")
                     && !stopIdSequence[m].equalsIgnoreCase("524")
                     && !stopIdSequence[m].equalsIgnoreCase("518")
                     && !stopIdSequence[m].equalsIgnoreCase("8")
                     && !stopIdSequence[m].equalsIgnoreCase("14")
                     && !stopIdSequence[m].equalsIgnoreCase("20")
                     && !stopIdSequence[m].equalsIgnoreCase("81")
                     && !stopIdSequence[m].equalsIgnoreCase("5647")
                     && !stopIdSequence[m].equalsIgnoreCase("60"))
                  { 
                     // For N6 in the true direction, trips whose stored alias ends in X show "||"
                     // at every stop not in the list above, while listed stops and other trips
                     // show the time.
                     String designation = currentTransitTrip.getRouteIdAlias();
                     if(designation.endsWith("X"))
                     {
                        tripColumn.setText("||");
                     }
                     else
                     {
                        tripColumn.setText(Html.fromHtml(arrivalTimeString));
                     }
                  }
                  else if(currentTransitTrip.getRouteId().equalsIgnoreCase("B") && 
                     (stopIdSequence[m].equalsIgnoreCase("D32") || 
                     stopIdSequence[m].equalsIgnoreCase("D34")))
                  {
                     // B trips always show "||" at D32 and D34, even where a time exists.
                     tripColumn.setText("||");
                  }
                  else
                  {
                     tripColumn.setText(Html.fromHtml(arrivalTimeString));
                  }

                  // Every time cell is measured so the header column matches the widest time in
                  // that column.
                  tripColumn.measure(0,0);
                  if(headerTableRouteWidths[n+1] < tripColumn.getMeasuredWidth())
                  {
                     headerTableRouteWidths[n+1] = tripColumn.getMeasuredWidth();
                  }
                  
                  // handle the click listener only if it's a stop *with* something to show
                  if(!toastString.equalsIgnoreCase(""))
                  {
                     // Copied into a final local so the anonymous click listener can read it.
                     final String s = toastString;
                     
                     // launch the toast
                     tripColumn.setOnClickListener(new View.OnClickListener() 
                     {
                        @Override
                        public void onClick(View view) 
                        {
                           Toast toast =  Toast.makeText(getApplicationContext(), 
                              s, Toast.LENGTH_LONG);
                           // The toast is placed near the top of the screen, offset 2 pixels on
                           // each axis.
                           toast.setGravity(Gravity.TOP, 2, 2);
                           toast.show();
                        }
                     });
                  }

                  // Counts matched columns so the row can decide whether to advance lowestIndex.
                  numStopsFoundInRow++;
                    
                  // now set up the next station for this trip
                  if(processingStatusArray[n] == 0)
                  {
                     // The first stop a trip serves is highlighted cyan, and the column moves to
                     // status 1, in progress.
                     tripColumn.setBackgroundColor(globalHeaderCyanColor);
                     processingStatusArray[n] = 1;
                  }
                  // Matching the trip's last entry marks its terminal: cyan, status 2, and the row
                  // is forced visible.
                  if(k == tripTimesArray.size() - 1)
                  {
                     // make the last station in this column cyan 
                     tripColumn.setBackgroundColor(globalHeaderCyanColor);
                     processingStatusArray[n] = 2;
                     lastTerminalRow = true;
                  }
                  
                  // no need to check stops remaining on this trip
                  break;
               }

               // end of the row, so increment the lowest required
               // index if every column found its stop
               if(n == currentOrientationOffset - 1 && 
                  numStopsFoundInRow == currentOrientationOffset)
               {
                  // Advances the shared start index only when all columns matched at this stop.
                  // For example, with 3 columns all matched at a stop, lowestIndex goes from 0 to
                  // 1 and later searches begin at entry 1 of every trip.
                  lowestIndex++;
               }
            }
            
            // at the last column, decide whether the row is shown
            // and whether the terminal has been reached
            if(n == currentOrientationOffset - 1 && (m >= 0 && m < maxStops))
            {
               // Decides, for stop rows at the last column, whether the row is hidden or ends the
               // stop rows. The loop stops at the first column still in progress (status 1), so a
               // row with any active trip is always shown. Before any shown trip has reached a
               // stop, every column is 0, the flag is set, and such leading stops are hidden.
               boolean tripTerminalFound = true;
               for(int l = 0 ; l <= n && processingStatusArray[l] != 1 ; l++)
               {
                  // A finished column other than the last one clears tripTerminalFound when the
                  // cell being checked has text.
                  if(processingStatusArray[l] == 2 && l != n)
                  {
                     if(!tripColumn.getText().toString().equalsIgnoreCase(""))
                     {
                        tripTerminalFound = false;
                     }
                  }
                  else if(l == n && tripTerminalFound)
                  {
                     // When the last column is finished and its cell shows text, the remaining
                     // stop rows are skipped; otherwise the row is hidden.
                     if(processingStatusArray[l] == 2 &&
                        !tripColumn.getText().toString().equalsIgnoreCase(""))
                     {
                        terminalReached = true;
                        break;
                     }
                     skipDisplayFlag = true;
                  }
               }
            }
         }
         
         // The count is per row, so it starts at zero for the next stop.
         numStopsFoundInRow = 0;
         
         // A row flagged as hidden is still shown when a trip reached its terminal in it.
         if(!skipDisplayFlag || lastTerminalRow)
         {
            // The header row goes to the fixed header table; every other row goes into the grid.
            if(m == maxStops + 2) // header
            {
               headerTable.addView(currentTableRow);
            }
            else
            {
               scheduleTable.addView(currentTableRow);
            }
         }
         // Reset so only the row in which a terminal was found is forced visible.
         lastTerminalRow = false;
      }
   }
   
   @Override
   public void onClick(View view) 
   {
      // Every paging case wraps currentColIndex into range and then calls
      // getMissingTripsAndDisplay, which loads missing times or redraws.
      switch(view.getId())
      {
      // Double arrows move by a whole page and single arrows by one trip, wrapping round. With 10
      // trips and 3 columns, right from 8 gives 11, wrapped to 1; left from 1 gives -2, wrapped to
      // 8. A page larger than the trip count wraps more than once.
      case R.id.scheduleRightButton:
         // The while loop allows a page larger than the trip count; for example, 3 columns over 2
         // trips from index 1 gives 4, then 2, then 0.
         currentColIndex += currentOrientationOffset;
         while(currentColIndex >= transitTrips.size())
         {
            currentColIndex -= transitTrips.size();
         }
         
         getMissingTripsAndDisplay();
         break;
      // The dialog is built once by onCreateDialog and refreshed by onPrepareDialog every time it
      // opens.
      case R.id.scheduleJumpButton:
         showDialog(JUMP_TO_DIALOG);
         break;
      case R.id.scheduleRightSingleButton:
         // One step right wraps from the last trip to the first.
         currentColIndex++;
         if(currentColIndex >= transitTrips.size())
         {
            currentColIndex -= transitTrips.size();
         }
         
         getMissingTripsAndDisplay();
         break;
      case R.id.scheduleLeftSingleButton:
         // One step left from 0 wraps to the last trip: size + (-1).
         currentColIndex--;
         if(currentColIndex < 0)
         {
            currentColIndex = transitTrips.size() + currentColIndex;
         }
         
         getMissingTripsAndDisplay();
         break;
      case R.id.scheduleLeftButton:
         // A page left subtracts the column count and adds the list size until the index is
         // non-negative.
         currentColIndex -= currentOrientationOffset;
         while(currentColIndex < 0)
         {
            currentColIndex = transitTrips.size() + currentColIndex;
         }
         
         getMissingTripsAndDisplay();
         break;
      default:
         break;
      }
   }
   
   /**
    * Applies setting changes at once. A column-count change takes effect only when its key matches
    * the current orientation; for example, changing the landscape count in portrait does nothing
    * until the next onCreate.
    */
   @Override
   public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
   {
      Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // Landscape again means rotation 90 or 270.
      if(key.equalsIgnoreCase("PREF_LANDSCAPE_TRIPS") &&
         (display.getOrientation() == Surface.ROTATION_90 || display.getOrientation() == Surface.ROTATION_270))
      {
         currentOrientationOffset = Integer.parseInt(prefs.getString("PREF_LANDSCAPE_TRIPS", Integer.toString(MAX_PORTRAIT_OFFSET + 2)));
         getMissingTripsAndDisplay();
      }
      else if(key.equalsIgnoreCase("PREF_PORTRAIT_TRIPS") &&
            display.getOrientation() != Surface.ROTATION_90 && display.getOrientation() != Surface.ROTATION_270)
      {
         currentOrientationOffset = Integer.parseInt(prefs.getString("PREF_PORTRAIT_TRIPS", Integer.toString(MAX_PORTRAIT_OFFSET)));
         getMissingTripsAndDisplay();
      }
      else if(key.equalsIgnoreCase("PREF_SECONDS"))
      {
         // Seconds and 24-hour changes only change formatting, so the table is redrawn without
         // reloading trips.
         showSeconds = prefs.getBoolean("PREF_SECONDS", false);
         getMissingTripsAndDisplay();
      }
      else if(key.equalsIgnoreCase("PREF_24HOUR"))
      {
         use24Hour = prefs.getBoolean("PREF_24HOUR", false);
         getMissingTripsAndDisplay();
      }
      else if(key.equalsIgnoreCase("PREF_NAV_SYMBOLS"))
      {
         // Symbol labels need no redraw of the grid, only of the button text.
         useSymbols = prefs.getBoolean("PREF_NAV_SYMBOLS", false);
         setNavSymbols(false);
      }
   }
   
   /**
    * Checks only the trip in the first column. If its times are missing, loads the whole window in
    * GetMissingTripsTask, whose onPostExecute redraws; otherwise redraws at once, and any other
    * column lacking times is loaded synchronously by displayTripTimes.
    */
   private void getMissingTripsAndDisplay()
   {
      if(transitTrips.get(currentColIndex).getTripTimesArray() == null || 
         transitTrips.get(currentColIndex).getTripTimesArray().isEmpty())
      {
         // While a previous partial load is still running, no new task starts and nothing is
         // redrawn now.
         if(missingTripsTask == null || missingTripsTask.getStatus().equals(Status.FINISHED))
         {
            missingTripsTask = new GetMissingTripsTask();
            // The end index is exclusive; for example, with currentColIndex 8 and 3 columns the
            // task covers 8, 9 and 10, which it wraps into the list.
            missingTripsTask.execute(currentColIndex, currentColIndex + currentOrientationOffset);
         }
      }
      else
      {
         displayTripTimes();
      }
      // Refreshes the button labels, which include the column count.
      setNavSymbols(false);
   }
   
   /**
    * Sets the paging button labels to arrows or to text with the page size, and attaches the click
    * listeners only when init is true.
    */
   private void setNavSymbols(boolean init)
   {
      Button leftButton = (Button)findViewById(R.id.scheduleLeftButton);
      Button rightButton = (Button)findViewById(R.id.scheduleRightButton);
      Button leftSingleButton = (Button)findViewById(R.id.scheduleLeftSingleButton);
      Button rightSingleButton = (Button)findViewById(R.id.scheduleRightSingleButton);
      
      // With symbols, single arrows page by one trip and double arrows by a full page.
      if(useSymbols)
      {
         leftSingleButton.setText("<");
         rightSingleButton.setText(">");
         leftButton.setText("<<");
         rightButton.setText(">>");
      }
      else
      {
         // The text labels show the page size, so a column-count change needs this method again to
         // relabel the page buttons.
         boolean isSpanish = Locale.getDefault().
            getLanguage().equalsIgnoreCase("ES");
         
         if(isSpanish)
         {
            leftSingleButton.setText("Prev\n1");
            rightSingleButton.setText("Próx\n1");
            leftButton.setText("Prev\n" + currentOrientationOffset);
            rightButton.setText("Próx\n" + currentOrientationOffset);
         }
         else
         {
            leftSingleButton.setText("Prev\n1");
            rightSingleButton.setText("Next\n1");
            leftButton.setText("Prev\n" + currentOrientationOffset);
            rightButton.setText("Next\n" + currentOrientationOffset);
         }
      }
      
      // Listeners are attached only on the first call from onCreate; later calls relabel the
      // buttons.
      if(init)
      {
         // initial button handlers
         leftButton.setOnClickListener(this);
         // All four buttons share onClick, which tells them apart by view id.
         rightButton.setOnClickListener(this);
         leftSingleButton.setOnClickListener(this);
         rightSingleButton.setOnClickListener(this);
      }
   }
   
   /**
    * Sets currentColIndex from the jump choices. With a station chosen it searches for a trip at
    * that stop and time; otherwise, or when nothing matches, it uses the chosen trip number. It
    * runs on the GetScheduleTask thread during loading and on the UI thread from the dialog.
    */
   private void getTripsFromJumpTime()
   {
      String jumpTripIndex;
      String jumpTimeString;
      String jumpStopId;
      
      // Position 0 of the station spinner is the blank entry, so only a positive selection names a
      // stop, at index selection - 1.
      if(currentStationSelection > 0)
      {
         jumpStopId = stopIdSequence[currentStationSelection - 1];
         // Builds an HH:MM:00 string; for example, 9:05 becomes "09:05:00".
         jumpTimeString = fillZeroTime(currentTimeHourSelection) + ":" + fillZeroTime(currentTimeMinuteSelection) + ":00";
         
         // times up to 4:59 am are looked up as hours past 24
         if(currentTimeHourSelection <= 4)
         {
            // Hours 0 to 4 are searched first as hours past 24, so 1:30 is queried as "25:30:00",
            // the form used for trips continuing from the previous service day.
            jumpTimeString = fillZeroTime(currentTimeHourSelection + 24) + ":" +
               fillZeroTime(currentTimeMinuteSelection) + ":00";
         }
         
         // get the trips stopping at this station at this time
         jumpTripIndex = "";
         // The query returns a trip ID string, empty when no trip matches.
         tsDatabaseAdapter2.open();
         
         // Route schedules search their own route key; corridors search all corridor routes in
         // subway mode.
         if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
         {
            jumpTripIndex = tsDatabaseAdapter2.getTripFromStationTime(
               jumpStopId, jumpTimeString, selectedTransitMode, 
               selectedRouteKey, selectedDayIndex, selectedDirection);
         }
         else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
         {
            jumpTripIndex = tsDatabaseAdapter2.getTripFromStationTime(
            jumpStopId, jumpTimeString, "New York City Subway", corridorRoutes, 
            selectedDayIndex, selectedDirection);
         }
         tsDatabaseAdapter2.close();
         
         // An empty result first falls back to the chosen trip number; only early-morning times
         // get a second search.
         if(jumpTripIndex.equalsIgnoreCase(""))
         {
            // if no trip found then fall back to the selected trip number
            currentColIndex = currentJumpSelection;
            
            // for early-morning times, retry with the plain time
            if(currentTimeHourSelection <= 4)
            {
               // The retry uses the plain hour, so 1:30 becomes "01:30:00".
               jumpTimeString = fillZeroTime(currentTimeHourSelection) + ":" +
                  fillZeroTime(currentTimeMinuteSelection) + ":00";
               tsDatabaseAdapter2.open();
               if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
               {
                  jumpTripIndex = tsDatabaseAdapter2.getTripFromStationTime(
                     jumpStopId, jumpTimeString, selectedTransitMode, 
                     selectedRouteKey, selectedDayIndex, selectedDirection);
               }
               else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
               {
                  jumpTripIndex = tsDatabaseAdapter2.getTripFromStationTime(
                     jumpStopId, jumpTimeString, "New York City Subway", 
                     corridorRoutes, selectedDayIndex, selectedDirection);
               }
               tsDatabaseAdapter2.close();
               
               // A retry hit replaces the fallback index; a miss keeps the chosen trip number.
               if(!jumpTripIndex.equalsIgnoreCase(""))
               {
                  // A trip ID not found in the list makes getTripPosition return the chosen trip
                  // number as well.
                  currentColIndex = getTripPosition(jumpTripIndex);
               }
            }
         }
         else // set the new column index to display based on the index of the trip returned
         {
            currentColIndex = getTripPosition(jumpTripIndex);
         }
      }
      else
      {
         // Without a station, the chosen trip position becomes the first column directly.
         currentColIndex = currentJumpSelection;
      }
   }
   
   private String fillZeroTime(int timeInt)
   {
      // Pads to at least two digits: 7 gives "07", and 25 stays "25".
      if(timeInt < 10)
      {
         return "0" + Integer.toString(timeInt);
      }
      else
      {
         return Integer.toString(timeInt);
      }
   }
   
   private int getTripPosition(String jumpTripId)
   {
      // Linear search comparing trip IDs case-insensitively; the first match wins.
      for(int i = 0 ; i < transitTrips.size() ; i++)
      {
         String tripString = transitTrips.get(i).getTripId();
         // Returning the list position lets the caller use it directly as currentColIndex.
         if(tripString.equalsIgnoreCase(jumpTripId))
         {
            return i;
         }
      }
      
      // default
      return currentJumpSelection;
   }

   @Override
   public Dialog onCreateDialog(int id)
   {
      // Built once per id under the platform's managed dialogs; an unknown id returns null.
      AlertDialog dialog = null;
      switch (id) 
      {
      case JUMP_TO_DIALOG:
         // The jump dialog's view is inflated without a parent because the AlertDialog hosts it.
         LayoutInflater jumpToDialogInflater = LayoutInflater.from(this);
         View jumpToDialogView = jumpToDialogInflater.inflate(R.layout.jumptodialoglayout, null);
         Builder jumpToDialog = new AlertDialog.Builder(this);
         jumpToDialog.setTitle(R.string.whole_route_vm_jump_to_ellipsis);
         jumpToDialog.setView(jumpToDialogView);
         jumpToDialog.setPositiveButton(R.string.ok_button, 
            new DialogInterface.OnClickListener()
            {
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                  // close dialog
                  dialog.cancel();
                  // The dialog is cancelled first; then the column index is computed from the
                  // dialog choices and the table redrawn or the missing trips loaded.
                  getTripsFromJumpTime();
                  getMissingTripsAndDisplay();  
               }
            }
         );
         jumpToDialog.setNegativeButton(R.string.cancel_button, 
            new DialogInterface.OnClickListener()
            {
               @Override
               public void onClick(DialogInterface dialog, int which)
               {
                  // close dialog
                  dialog.cancel();
               }
            }
         );
         // The builder's dialog is kept so onPrepareDialog can find the spinners and time picker
         // inside it.
         dialog = jumpToDialog.create();
         // Builds the view now, as Android does before onPrepareDialog looks into it.
         dialog.create();
         break;
         
      case ROUTE_SCHEDULE_NOTES_DIALOG:
         
         // The notes message is built once, when the dialog is first created, so it shows the
         // route selected at that time.
         String routeNoteBeginPrefix = "For the " + selectedRoute + ":\n\n";
         // Without a matching route the message is the heading followed by blank lines.
         String routeNotePrefix = "\n\n";
         
         // The J, Z and JZ route strings use the route notes resource, unless the route also
         // matches the 5 resource.
         if(!selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) &&
            (selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)) ||
             selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) ||
             selectedRoute.equalsIgnoreCase(res.getString(R.string.nycs_route_z))))
         {
            routeNotePrefix = res.getString(R.string.route_notes_jz);
         }
         
         LayoutInflater routeNoteInflater = LayoutInflater.from(this);
         // The view is set on the notes dialog but not filled; the text is shown as the dialog
         // message.
         View routeNoteView = routeNoteInflater.inflate(R.layout.stationoutagedetails, null);
         Builder routeNote = new AlertDialog.Builder(this);
         routeNote.setView(routeNoteView).setMessage(routeNoteBeginPrefix + routeNotePrefix).setPositiveButton("OK", 
            new DialogInterface.OnClickListener()
            {
               @Override
               public void onClick(DialogInterface dialog, int id)
               {
                  // close dialog
                  dialog.cancel();
               }
            }).setTitle("Notes");
         // The route notes dialog is reached only through the menu item, which onCreateOptionsMenu
         // adds for the same routes.
         dialog = routeNote.create();
         break;

      default:
         break;
      }
      return dialog;
   }
   
   /**
    * Runs every time a managed dialog is shown and refreshes the jump dialog from the current trip
    * list, stop names and clock.
    */
   @Override
   public void onPrepareDialog(int id, Dialog dialog)
   {
      switch (id) 
      {
      case JUMP_TO_DIALOG:
         AlertDialog jumpToDialog = (AlertDialog) dialog;
         // The label shows the valid trip range, 1 to the number of loaded trips.
         TextView jumpToIndexTV = (TextView) jumpToDialog.findViewById(R.id.JumpToTripIndexText);
         String jumpNumberText = res.getString(R.string.whole_route_vm_trip_number) + " (1 " + 
            res.getString(R.string.whole_route_vm_trip_number_to) + " " + Integer.toString(transitTrips.size()) + "):";
         jumpToIndexTV.setText(jumpNumberText);
         
         Spinner jumpToIndexSpinner = (Spinner) jumpToDialog.findViewById(R.id.JumpToTripIndexSpinner);
         // Spinner entries are the trip numbers 1 to size, so spinner position p means list index
         // p.
         Integer [] tripNumArray = new Integer[transitTrips.size()];
         for(int i = 0 ; i < transitTrips.size() ; i++)
         {
            tripNumArray[i] = new Integer(i+1);
         }
         
         ArrayAdapter<Integer> jumpToIndexAdapter = 
            new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, tripNumArray);
         jumpToIndexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         jumpToIndexSpinner.setAdapter(jumpToIndexAdapter);
         // Preselects the trip in the first column; the spinner's callback then stores that
         // position in currentJumpSelection.
         jumpToIndexSpinner.setSelection(currentColIndex);
         jumpToIndexSpinner.setOnItemSelectedListener(
            new OnItemSelectedListener()
            {
               @Override
               public void onItemSelected(AdapterView<?> parent, View view,
                     int pos, long id) 
               {
                  // Positions are zero-based, matching transitTrips indexes directly.
                  currentJumpSelection = pos;
               }

               // required by OnItemSelectedListener
               @Override
               public void onNothingSelected(AdapterView<?> arg0) 
               {
               }
            }
         );
         
         Spinner jumpToStationSpinner = (Spinner) jumpToDialog.findViewById(R.id.JumpToStationSpinner);
         // A blank first entry stands for no station, so names shift by one and position p means
         // stop p - 1.
         String [] stopNameSequenceFirstEmpty = new String[stopNameSequence.length+1];
         stopNameSequenceFirstEmpty[0] = "";
         
         // Copies every stop name after the blank entry, keeping the table's order.
         for(int i = 1 ; i <= stopNameSequence.length ; i++)
         {
            stopNameSequenceFirstEmpty[i] = stopNameSequence[i-1]; 
         }

         ArrayAdapter<String> jumpToStationAdapter = 
            new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
            stopNameSequenceFirstEmpty);
         jumpToStationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         jumpToStationSpinner.setAdapter(jumpToStationAdapter);
         jumpToStationSpinner.setOnItemSelectedListener(
            new OnItemSelectedListener()
            {
               @Override
               public void onItemSelected(AdapterView<?> parent, View view,
                     int pos, long id) 
               {
                  // Stored raw; getTripsFromJumpTime subtracts one to get the stop index.
                  currentStationSelection = pos;
               }

               // required by OnItemSelectedListener
               @Override
               public void onNothingSelected(AdapterView<?> arg0) 
               {
               }
            }
         );
         
         // default the time to the current time
         TimePicker jumpToTimePicker = (TimePicker) jumpToDialog.findViewById(R.id.JumpToTimePicker);
         // Each time the dialog opens, the picker and the stored hour and minute are reset to the
         // current time, replacing any earlier choice.
         Calendar c = Calendar.getInstance();
         jumpToTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
         jumpToTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
         // Stored directly as well, since the picker's listener fires only on a change.
         currentTimeHourSelection = c.get(Calendar.HOUR_OF_DAY);
         currentTimeMinuteSelection = c.get(Calendar.MINUTE);
         jumpToTimePicker.setOnTimeChangedListener(
            new OnTimeChangedListener() 
            {
               
               @Override
               public void onTimeChanged(TimePicker view, int hourOfDay,
                  int minute) 
               {
                  // The picker reports 0 to 23 hours, which getTripsFromJumpTime pads and may
                  // shift past 24.
                  currentTimeHourSelection = hourOfDay;
                  currentTimeMinuteSelection = minute;
               }
            }
         );
         break;
      }
   }
   
   /**
    * Fills stopNameSequence for city bus routes by scanning one raw comma-separated stop file line
    * by line, matching the first field against the wanted IDs. IDs never found get a
    * "Discontinued" label.
    */
   private void getStopsFromStopsText(String [] stopSequence, boolean isNewMTABus)
   {
      // to track whether stop was found in text file data
      int[] stopsFound = new int[stopSequence.length];
      // Counts IDs still unresolved so the scan can stop as soon as every one has been found.
      int stopsRemaining = stopSequence.length;
      // Replaces the name array, so its length always equals the sequence passed in.
      stopNameSequence = new String[stopsRemaining];
      
      InputStream is;
      int selectedStopsResource;
      InputStreamReader isReader;
      BufferedReader stopsFileBuf;
      String currentLine;

      try 
      {
         // File choice follows route prefixes in this order: the express prefixes and four listed
         // routes, then X, S, BX or Bx or M100, M, B, Q, with the first file as the default. M100
         // is tested before M, so it reads the Bronx file.
         if(selectedRoute.startsWith("BM") || selectedRoute.startsWith("BxM") || 
            selectedRoute.startsWith("BXM") || selectedRoute.startsWith("QM") ||
            selectedRoute.equalsIgnoreCase("B100") || selectedRoute.equalsIgnoreCase("B103") || 
            selectedRoute.equalsIgnoreCase("Bx23") || selectedRoute.equalsIgnoreCase("Q50"))
         {
            is = res.openRawResource(R.raw.stops_mtabus_new);
         }
         else if(selectedRoute.startsWith("X"))
         {
            // X routes map through getExpressResource, which returns a real resource for every
            // route starting with X.
            selectedStopsResource = getExpressResource(selectedRoute);
            is = res.openRawResource(selectedStopsResource);
         }
         else if(selectedRoute.startsWith("S"))
         {
            is = res.openRawResource(R.raw.stops_statenisland_new);
         }
         else if(selectedRoute.startsWith("BX") || selectedRoute.startsWith("Bx") || selectedRoute.equalsIgnoreCase("M100"))
         {
            is = res.openRawResource(R.raw.stops_bronx_new);
         }
         else if(selectedRoute.startsWith("M"))
         {
            is = res.openRawResource(R.raw.stops_manhattan_new);
         }
         else if(selectedRoute.startsWith("B"))
         {
            is = res.openRawResource(R.raw.stops_brooklyn_new);
         }
         else if(selectedRoute.startsWith("Q"))
         {
            is = res.openRawResource(R.raw.stops_queens_new);
         }
         else
         {
            is = res.openRawResource(R.raw.stops_mtabus_new);
         }
         
         // The stream is read with the platform's default charset.
         isReader = new InputStreamReader(is);
         stopsFileBuf = new BufferedReader(isReader);
         
         // start the blind scan through the file buffer
         // read each line trying to find each stop ID
         // as indicated in the stopIdSequence
         while((currentLine = stopsFileBuf.readLine()) != null)
         {
            // ignore the header line
            if(currentLine.startsWith("stop_id"))
            {
               // The header line, recognized by starting with stop_id, is skipped.
               continue;
            }
            
            // Ends the scan early once every stop has a name.
            if(stopsRemaining == 0) // found each one
            {
               break;
            }
            
            // Each line is matched against the unresolved IDs in order and satisfies at most one
            // of them. A stop ID listed twice in the sequence therefore needs two lines in the
            // file, or the second occurrence stays unresolved.
            for(int k = 0 ; k < stopSequence.length ; k++)
            {
               // Resolved positions are skipped so a repeated line does not resolve the same
               // position twice.
               if(stopsFound[k] == 1)
               {
                  // found this one already
                  continue;
               }
               
               // get the start of the stop_id
               int firstComma = currentLine.indexOf(",");
               // The ID is the text before the first comma, so every line after the header must
               // contain a comma.
               String currentLineStop =  currentLine.substring(0, firstComma);
               if(currentLineStop.equalsIgnoreCase(stopSequence[k]))
               {
                  // Marks the position as resolved and counts it off.
                  stopsFound[k] = 1;
                  stopsRemaining--;
                  
                  // split the elements of the current line
                  String[] elements = currentLine.split(",");
                  // A matched line needs at least five fields with numeric fourth and fifth
                  // values, since they are parsed below and only IOException is caught here.
                  String stopId = elements[0];
                  // The second field is stored as the stop name.
                  String stopName = elements[1];
                  
                  // Reads the last field as the borough for IDs starting with 6 to 9; the result
                  // is not used.
                  if(!stopId.startsWith("1") && !stopId.startsWith("2") && 
                     !stopId.startsWith("3") && !stopId.startsWith("4") &&
                     !stopId.startsWith("5") && 
                     (stopId.startsWith("6") || stopId.startsWith("7") ||
                      stopId.startsWith("8") || stopId.startsWith("9")))
                  {
                     String borough = elements[elements.length - 1];
                     if(borough.equalsIgnoreCase("0"))
                     {
                     }
                  }
                  
                  // coordinates are parsed but not used here
                  Float.parseFloat(elements[3]);
                  // Parsing the fifth field, like the fourth, only checks that it is numeric.
                  Float.parseFloat(elements[4]);

                  // The name lands at the same index as its ID, preserving the stop order.
                  stopNameSequence[k] = stopName;
                  
                  // break out of the stopSequence.length for loop since 
                  // found the current one
                  break;
               }
            }
         }
         
         // Any IDs missing from the file get a placeholder name that includes the ID, so their
         // rows still have text.
         if(stopsRemaining > 0)
         {
            // the stops not found are shown as "Discontinued"
            for(int k = 0 ; k < stopSequence.length ; k++)
            {
               if(stopsFound[k] == 0) // not found
               {
                  // For example, an unresolved ID 12345 is shown as "Discontinued: Stop 12345".
                  stopNameSequence[k] = "Discontinued: Stop " + stopSequence[k];
               }
            }
         }
      }
      catch (IOException e) 
      {
         // A read failure is only logged; stops not yet resolved keep null names.
         e.printStackTrace();
      }
   }

   /**
    * Maps express routes to the stop file to scan: X27, X37, X28 and X38 use the Brooklyn file,
    * X63, X64 and X68 the Queens file, and any other X route the Staten Island file.
    */
   private int getExpressResource(String route)
   {
      if(route.equalsIgnoreCase("X27") || route.equalsIgnoreCase("X37") ||
          route.equalsIgnoreCase("X28") || route.equalsIgnoreCase("X38"))
      {
          return R.raw.stops_brooklyn_new;
      }
      else if(route.equalsIgnoreCase("X63") || route.equalsIgnoreCase("X64") ||
          route.equalsIgnoreCase("X68") || route.equalsIgnoreCase("X38"))
      {
          // X38 is also named here, but the first test already catches it.
          return R.raw.stops_queens_new;
      }
      else if(route.startsWith("X")) 
      {
         return R.raw.stops_statenisland_new;
      }
      
      // Routes not starting with X get -1; the only caller passes routes starting with X.
      return -1;
   }
   
   /**
    * Loads the times of every trip in a column window whose times are still missing, showing
    * progress in the shared dialog, and redraws once done. The two Integer parameters are the
    * start index and the exclusive end index.
    */
   private class GetMissingTripsTask extends AsyncTask<Integer, String, Void>
   {
      @Override
      protected void onPreExecute()
      {
         // An indeterminate progress dialog with empty title and message; progress updates fill in
         // the message.
         progressDialog = ProgressDialog.show(WholeRouteVMActivity2.this, "", "", true);
      }

      @Override
      protected Void doInBackground(Integer... params) 
      {
         // The first message appears before any trip is checked.
         publishProgress("Getting trip itineraries from database");
         ArrayList<TransitTripTime> tripTimeArray;
    
         // The window may extend past the list end; indexes are wrapped inside the loop.
         int beginIndex = params[0];
         int endIndex = params[1];
         int tripLocal, tripCur;
      
         for(int i = beginIndex ; i < endIndex ; i++)
         {
            // tripLocal counts 1 to the window size for the message, and tripCur is first the
            // 1-based trip number.
            tripLocal = i + 1 - beginIndex;
            tripCur = i + 1;
            String progressString = "Getting " + Integer.toString(tripLocal) + " of " + 
               currentOrientationOffset + " trips\nRetrieving trip " + Integer.toString(tripCur);
            publishProgress(progressString);
            // The 1-based number is replaced by the list index, wrapped once; for example, with 10
            // trips the window 8 to 11 loads indexes 8, 9 and 0.
            tripCur = i;
            if(tripCur >= transitTrips.size())
            {
               tripCur -= transitTrips.size();
            }
            
            // Only trips without times are queried, so paging back and forth does not reload them.
            tripTimeArray = transitTrips.get(tripCur).getTripTimesArray();
            
            if(tripTimeArray == null || tripTimeArray.isEmpty())
            {
               // The adapter is opened and closed for each trip that needs loading.
               tsDatabaseAdapter2.open();
               if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
               {
                  tsDatabaseAdapter2.getTransitTripTimeArray
                     (transitTrips.get(tripCur).getTripId(),
                      transitTrips.get(tripCur).getTripTimesArray(), selectedTransitMode, 
                      selectedRouteKey, selectedDayIndex);
               }
               else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
               {
                  // Corridor trips are queried under a normalized route, 6X as 6 and Z as J, in
                  // subway mode.
                  String tripRoute = transitTrips.get(tripCur).getRouteId();

                  if(tripRoute.equalsIgnoreCase("6X"))
                  {
                     tripRoute = "6";
                  }
                  else if(tripRoute.equalsIgnoreCase("Z"))
                  {
                     tripRoute = "J";
                  }
                  
                  tsDatabaseAdapter2.getTransitTripTimeArray
                     (transitTrips.get(tripCur).getTripId(),
                      transitTrips.get(tripCur).getTripTimesArray(), 
                      "New York City Subway", tripRoute, selectedDayIndex);
               }
               tsDatabaseAdapter2.close();
            }
         }
         
         // Runs off the UI thread, so the table is drawn only in onPostExecute.
         return null;
      }

      @Override
      protected void onProgressUpdate(String... values) 
      {
         ((ProgressDialog)progressDialog).setMessage(values[0]);
         // Each published message replaces the dialog text.
         super.onProgressUpdate(values);
      }
      
      @Override
      protected void onPostExecute(final Void value)
      {
         ((ProgressDialog)progressDialog).setMessage("Loading timetable view");
         // Draws the window just loaded, then enables spinner handling if this was the first load.
         displayTripTimes();
         if(initialInstance)
         {
            initialInstance = false;
         }
         // Dismissed last, after the table is built.
         progressDialog.dismiss();
      }
   }
   
   /**
    * The full schedule load. It rebuilds the stop sequence, fetches the ordered trip list for the
    * route or corridor, picks the first column near the current time at a default station and
    * loads the times of that first window of trips before drawing.
    */
   private class GetScheduleTask extends AsyncTask <Void, String, Void>
   {
      @Override
      protected void onPreExecute()
      {
         // Marks a load in progress so both spinner listeners ignore selections until
         // onPostExecute clears it.
         initialInstance = true;
         // The same static dialog field used by GetMissingTripsTask.
         progressDialog = ProgressDialog.show(WholeRouteVMActivity2.this, "", "", true);
      }
      
      /**
       * Steps run in order: jump time, stop sequence, trip list, default station, starting column,
       * then trip times for the first window.
       */
      @Override
      protected Void doInBackground(Void... nothing)
      {
         int tempColIndex;
         int tempColIndEnd;
            
         // The first progress message appears before any database work.
         publishProgress("Getting schedule from database");
      
         // default the time to the current time
         Calendar c = Calendar.getInstance();
         // The jump search during loading uses the current clock time.
         currentTimeHourSelection = c.get(Calendar.HOUR_OF_DAY);
         currentTimeMinuteSelection = c.get(Calendar.MINUTE);
    
         // onPreExecute has just set initialInstance, so in practice the stop sequence is rebuilt
         // on every load, not only after a direction change.
         if(directionChanged)
         {
            publishProgress("Setting station sequence");
            setStopSequence();
         } 
         else if(initialInstance)
         {
            publishProgress("Setting station sequence");
            setStopSequence();
         }
         
         // Announces the trip query; its ordering stop is chosen per route below.
         publishProgress("Getting trip order");
         
         // One open covers the whole trip query and closes after the corridor or route branch.
         tsDatabaseAdapter2.open();
         if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
         {
            // The four PATH routes fetch trips stopping at one terminal chosen by route and
            // direction; the final else branches cover no other route.
            if(selectedRoute.equalsIgnoreCase("HOB-33") ||
               selectedRoute.equalsIgnoreCase("HOB-WTC") ||
               selectedRoute.equalsIgnoreCase("JSQ-33") ||
               selectedRoute.equalsIgnoreCase("NWK-WTC"))
            {
               // The true direction uses the second terminal of the route name, the false
               // direction the first.
               if(selectedDirection)
               {
                  
                  if(selectedRoute.equalsIgnoreCase("HOB-33"))
                  {
                     commonStation = "33RD";
                  }
                  else if(selectedRoute.equalsIgnoreCase("HOB-WTC"))
                  {
                     commonStation = "WTC";
                  }
                  else if(selectedRoute.equalsIgnoreCase("JSQ-33"))
                  {
                     commonStation = "33RD";
                  }
                  else if(selectedRoute.equalsIgnoreCase("NWK-WTC"))
                  {
                     commonStation = "WTC";
                  }
                  else
                  {
                     commonStation = "HOB";
                  }
                  // Trips on one line stopping at the chosen station, for the selected day and
                  // direction, with 0 as the last argument.
                  transitTrips = tsDatabaseAdapter2.getTripsStoppingAtStationSingleLine
                     (selectedRouteKey, commonStation, selectedDayIndex, 
                      selectedDirection, 0); 
               }
               else
               {
                  if(selectedRoute.equalsIgnoreCase("HOB-33"))
                  {
                     commonStation = "HOB";
                  }
                  else if(selectedRoute.equalsIgnoreCase("HOB-WTC"))
                  {
                     commonStation = "HOB";
                  }
                  else if(selectedRoute.equalsIgnoreCase("JSQ-33"))
                  {
                     commonStation = "JSQ";
                  }
                  else if(selectedRoute.equalsIgnoreCase("NWK-WTC"))
                  {
                     commonStation = "NWK";
                  }
                  else
                  {
                     commonStation = "HOB";
                  }
                  transitTrips = tsDatabaseAdapter2.getTripsStoppingAtStationSingleLine
                     (selectedRouteKey, commonStation, selectedDayIndex, 
                      selectedDirection, 0);
               }
            }
            // express buses: trips are ordered by a common stop per route and direction
            else if(selectedRoute.startsWith("X") || 
                    selectedRoute.startsWith("BM") || 
                    selectedRoute.startsWith("BxM") || 
                    selectedRoute.startsWith("QM"))
            {
               // Each express route maps to one stop per direction whose trips define the list
               // order. A local variable of the same name shadows the field here, so these choices
               // do not change the field. Routes not listed query with an empty stop ID.
               String commonStation = "";
               // Routes that share a corridor also share their ordering stops, as in the groups
               // tested here.
               if(selectedRoute.equalsIgnoreCase("X1")
               || (selectedRoute.equalsIgnoreCase("X2") || 
                   selectedRoute.equalsIgnoreCase("X3") ||
                   selectedRoute.equalsIgnoreCase("X9") ||
                   selectedRoute.equalsIgnoreCase("X15")))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "203345";
                  }
                  else // selectedDirection
                  {
                     commonStation = "203344";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X4")
               || selectedRoute.equalsIgnoreCase("X5")
               || selectedRoute.equalsIgnoreCase("X7")
               || selectedRoute.equalsIgnoreCase("X8"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "200171";
                  }
                  else // selectedDirection
                  {
                     commonStation = "200165";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X10")
               || selectedRoute.equalsIgnoreCase("X11"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "203765";
                  }
                  else // selectedDirection
                  {
                     commonStation = "203614";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X12")
                    || selectedRoute.equalsIgnoreCase("X42"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "200584"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "203615";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X14"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "203345";
                  }
                  else // selectedDirection
                  {
                     commonStation = "905020"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X17"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "200443";
                  }
                  else // selectedDirection
                  {
                     commonStation = "203772"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X19"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "250059";
                  }
                  else // selectedDirection
                  {
                     commonStation = "203592";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X22"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "202242";
                  }
                  else // selectedDirection
                  {
                     commonStation = "905086"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X23"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "X23_5500"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "X23_5000";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X24"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "X24_5500";
                  }
                  else // selectedDirection
                  {
                     commonStation = "X24_5000";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X30"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "203677"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "805123"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X31"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "905089"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "202842";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X27") ||
                       selectedRoute.equalsIgnoreCase("X2737"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "308107";
                  }
                  else // selectedDirection
                  {
                     commonStation = "300924";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X28") ||
                       selectedRoute.equalsIgnoreCase("X2838"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "305512"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "305505";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X63") ||
                       selectedRoute.equalsIgnoreCase("X64"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "504488"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "904036";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("X68"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "551578";
                  }
                  else // selectedDirection
                  {
                     commonStation = "904036"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BM1"))
               {
                  // A first stop ID six characters long marks the newer ID format; those branches
                  // use new-format IDs or the first stop of the sequence, the others the older
                  // IDs.
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "350019";
                     }
                     else // selectedDirection
                     {
                        commonStation = "350043";
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "15052";
                     }
                     else // selectedDirection
                     {
                        commonStation = "15052";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BM2"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "304090";
                     }
                     else // selectedDirection
                     {
                        commonStation = "302219";
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "18513";
                     }
                     else // selectedDirection
                     {
                        // Some older-format choices also depend on whether the selected day is the
                        // first entry of dayArray.
                        if(selectedDay.equalsIgnoreCase(dayArray[0]))
                        {
                           commonStation = "17610";
                        }
                        else
                        {
                           commonStation = "2731";
                        }
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BM3"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "350203";
                     }
                     else // selectedDirection
                     {
                        commonStation = "302695";
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "22638";
                     }
                     else // selectedDirection
                     {
                        commonStation = "12666"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BM4"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "306861";
                     }
                     else // selectedDirection
                     {
                        commonStation = "302219";
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "1722";
                     }
                     else // selectedDirection
                     {
                        commonStation = "1722";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BM5"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     // Here the first stop of the loaded sequence serves as the ordering stop in
                     // both directions.
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "3389";
                     }
                     else // selectedDirection
                     {
                        commonStation = "3388";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM1"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "14890"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "3767"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM2"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "14890"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "15269"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM3"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "400098";
                     }
                     else // selectedDirection
                     {
                        commonStation = stopIdSequence[0];
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "15325"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "5155"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM4"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "15360"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "15360"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM6"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "103294"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "450084"; 
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "4116"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "4116"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM7"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "401739"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = stopIdSequence[0];
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "14836"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "14558"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM8"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "103181"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = stopIdSequence[0];
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "15395"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "15395"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM9"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "3804";
                     }
                     else // selectedDirection
                     {
                        commonStation = "3855"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM10"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        // The false direction picks its stop by day: one for the first day entry
                        // and another for every other day.
                        if(selectedDay.equalsIgnoreCase(dayArray[0])) 
                        {
                           commonStation = "4606"; 
                        }
                        else
                        {
                           commonStation = "4635"; 
                        }
                     }
                     else // selectedDirection
                     {
                        commonStation = "4635";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM11"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "4897";
                     }
                     else // selectedDirection
                     {
                        commonStation = "15229"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("BxM18"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "14890"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "3767"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM1"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = stopIdSequence[0];
                     }
                     else // selectedDirection
                     {
                        commonStation = "552507"; 
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "7157"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "7157"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM2"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = stopIdSequence[0];
                     }
                     else // selectedDirection
                     {
                        commonStation = "552907"; 
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "14315"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "15943"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM3"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "13406"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "13406"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM4"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = stopIdSequence[0];
                     }
                     else // selectedDirection
                     {
                        commonStation = "552821"; 
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "15600";
                     }
                     else // selectedDirection
                     {
                        commonStation = "15600"; 
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM5"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = stopIdSequence[0];
                     }
                     else // selectedDirection
                     {
                        commonStation = "552507"; 
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "15868"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "12513";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM6"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = stopIdSequence[0];
                     }
                     else // selectedDirection
                     {
                        commonStation = "552507"; 
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "15881"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "15881";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM7"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "15851"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "15826";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM8"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "401797"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "403754"; 
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "15851"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "15826";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM10"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = stopIdSequence[0];
                     }
                     else // selectedDirection
                     {
                        commonStation = "553178";
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "16203"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "16203";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM11"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "17252"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "7871";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM12"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = stopIdSequence[0];
                     }
                     else // selectedDirection
                     {
                        commonStation = "502871"; 
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "22662"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "12968";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM15"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "550499"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = stopIdSequence[0];
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "16903"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "16826";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM16"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "16934"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "16934";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM17"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "17009"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "17009";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM18"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "14923"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "14923";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM20"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "12460"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "12462";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM21"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "13157"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "16599";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM24"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     if(!selectedDirection)
                     {
                        commonStation = stopIdSequence[0];
                     }
                     else // selectedDirection
                     {
                        commonStation = "551305"; 
                     }
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "8058"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "16559";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("QM25"))
               {
                  if(stopIdSequence[0].length() == 6) // new format
                  {
                     commonStation = stopIdSequence[0];
                  }
                  else
                  {
                     if(!selectedDirection)
                     {
                        commonStation = "8058"; 
                     }
                     else // selectedDirection
                     {
                        commonStation = "16559";
                     }
                  }
               }
               
               // A single query for every express route, using the stop chosen above.
               transitTrips = tsDatabaseAdapter2.getTripsStoppingAtStationSingleLine
                  (selectedRouteKey, commonStation, selectedDayIndex, 
                   selectedDirection, 0);
            }
            else if(selectedTransitMode.equalsIgnoreCase("Long Island Bus") &&
                    selectedRoute.startsWith("N"))
            {
               // Long Island Bus routes starting with N map to one ordering stop per direction;
               // like the express case, this shadows the field, and a route not listed queries
               // with an empty stop.
               String commonStation = "";
               if(selectedRoute.equalsIgnoreCase("N1"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "4918"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "4918";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N2"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "236"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "5";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N4"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "245";
                  }
                  else // selectedDirection
                  {
                     commonStation = "28";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N6"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "283"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "9";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N8"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "5"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "1998"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N14"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "29";
                  }
                  else // selectedDirection
                  {
                     commonStation = "29"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N15"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "283"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "60";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N16"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "283"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "60";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N19"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "266"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "22";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N20/21") ||
                  selectedRoute.equalsIgnoreCase("N20"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "6190"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "200"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N22/22A") ||
                  selectedRoute.equalsIgnoreCase("N22"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "430"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "9";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N23"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "437"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "6039"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N24"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "6039"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "9";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N25"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "1981"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "44";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N26"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "4923"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "9";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N27"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "418";
                  }
                  else // selectedDirection
                  {
                     commonStation = "60";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N31") ||
                  selectedRoute.equalsIgnoreCase("N31/32"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "2249"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "2318"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N33"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "277"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "61";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N35"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "283"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "60";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N36"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "4690"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "25";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N40/41") ||
                  selectedRoute.equalsIgnoreCase("N40"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "2689"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "60";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N43"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "310"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "22";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N45"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "310"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "34";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N46/47") ||
                  selectedRoute.equalsIgnoreCase("N46"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "106"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "2814"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N48/49") ||
                  selectedRoute.equalsIgnoreCase("N48"))
               {
                  if(!selectedDirection)
                  {
                     // The day is compared with the literal labels "Saturdays" and "Weekdays"
                     // rather than the weekday string resource.
                     if(selectedDay.equalsIgnoreCase("Saturdays"))
                     {
                        commonStation = "328"; 
                     }
                     else
                     {
                        commonStation = "333"; 
                     }
                  }
                  else // selectedDirection
                  {
                     if(selectedDay.equalsIgnoreCase("Weekdays"))
                     {
                        commonStation = "110"; 
                     }
                     else
                     {
                        commonStation = "60";
                     }
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N50"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "2960"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "2847"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N51"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "343"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "117";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N54/55") ||
                  selectedRoute.equalsIgnoreCase("N54"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "283"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "119";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N57"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "3303"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "3303"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N58"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "3344"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "3304"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N62A"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "22"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "22"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N62B"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "8022"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "8022";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N70") ||
                  selectedRoute.equalsIgnoreCase("N70/71/72"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "364"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "60";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N73") ||
                  selectedRoute.equalsIgnoreCase("N73/74"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "258"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "35";
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N78") ||
                  selectedRoute.equalsIgnoreCase("N78/79"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "333"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "6039"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N80"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "261";
                  }
                  else // selectedDirection
                  {
                     commonStation = "5946"; 
                  }
               }
               else if(selectedRoute.equalsIgnoreCase("N81"))
               {
                  if(!selectedDirection)
                  {
                     commonStation = "261"; 
                  }
                  else // selectedDirection
                  {
                     commonStation = "5946"; 
                  }
               }

               // Same single-line query as the express routes, keyed by the Long Island route key.
               transitTrips = tsDatabaseAdapter2.getTripsStoppingAtStationSingleLine
                  (selectedRouteKey, commonStation, selectedDayIndex,
                   selectedDirection, 0);

               // store the LI Bus alias of each N6 trip
               if(selectedRoute.equalsIgnoreCase("N6") && selectedDirection)
               {
                  // Each N6 trip is removed, given its alias from the database and put back at the
                  // same index, keeping the order. displayTripTimes later reads this alias for N6
                  // limited trips.
                  for(int p = 0 ; p < transitTrips.size() ; p++)
                  {
                     SingleTransitTrip tripToReplace = transitTrips.remove(p);
                     tsDatabaseAdapter2.open();
                     String designation = tsDatabaseAdapter2.
                        getLIBusAlias(tripToReplace.getTripId());
                     tsDatabaseAdapter2.close();
                     tripToReplace.setRouteIdAlias(designation);
                     transitTrips.add(p, tripToReplace);
                  }
               }
            }
            else
            {
               // Other routes take every trip of the route for the day and direction, in the order
               // the adapter returns.
               transitTrips = tsDatabaseAdapter2.getAllTransitTripsFromRoute
                  (selectedTransitMode, selectedRouteKey, selectedDayIndex, 
                   selectedDirection);
            }
         }
         else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
         {
            // Corridor trips are those stopping at the corridor's common station; only the Jamaica
            // corridor passes a filter value, and the others pass null.
            if(selectedRoute.equalsIgnoreCase(res.getString
               (R.string.nycs_corridor_jamaica)))
            {
               transitTrips = tsDatabaseAdapter2.getTripsStoppingAtStation
                  (commonStation, selectedDayIndex, selectedDirection, 0, 
                   "Jamaica");
            }
            else
            {
               transitTrips = tsDatabaseAdapter2.getTripsStoppingAtStation
                  (commonStation, selectedDayIndex, selectedDirection, 0, 
                   null);
            }
         }
         // Closes the adapter opened before the trip query, for every branch.
         tsDatabaseAdapter2.close();
         
         // The default station for the time search: 1 means the first stop of a route. Corridors
         // use the common station's position plus one, since selection p means stop p - 1.
         int prefsStationSelection = -1;
       
         if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
         {
            prefsStationSelection = 1;
            currentStationSelection = prefsStationSelection;
         }
         else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
         {
            // For example, a common station at index 7 gives selection 8, which
            // getTripsFromJumpTime maps back to stopIdSequence[7].
            for(int i = 0 ; i < stopIdSequence.length ; i++)
            {
               if(stopIdSequence[i].equalsIgnoreCase(commonStation))
               {
                  currentStationSelection = i;
                  break;
               }
            }
            // If the common station is not in the sequence, the value the field held before is
            // incremented instead.
            currentStationSelection++;
         }
     
         // Chooses the first column as the trip at the default station nearest the current time,
         // or the jump spinner's previous choice when none matches.
         getTripsFromJumpTime();
         // note we already set this in displayTripTimes() in onPostExecute
         currentStationSelection = 0;
         
         // The number of trips to preload is the smaller of the trip count and the column count;
         // with 2 trips and 3 columns only 2 are loaded and the display repeats one.
         tempColIndex = transitTrips.size();
         if(transitTrips.size() < currentOrientationOffset)
         {
            tempColIndex = transitTrips.size();
         }
         else
         {
            tempColIndex = currentOrientationOffset;
         }
         
         // Wraps the chosen column once into range before the window is computed.
         if(currentColIndex >= transitTrips.size())
         {
            currentColIndex = currentColIndex - transitTrips.size();
         }
         else if(currentColIndex < 0)
         {
            currentColIndex = transitTrips.size() + currentColIndex;
         }

         // Preloads times for the first window in one open. This is the only place that loads
         // trips whose times are already present, since the list has just been refetched.
         tsDatabaseAdapter2.open();
         for(int i = 0 ; i < tempColIndex ; i++)
         {
            // Progress names each trip with a 1-based number computed before wrapping.
            String progressString = "Getting " + Integer.toString(i + 1) + " of " + 
               currentOrientationOffset + " trips\nRetrieving trip " + 
               Integer.toString(i + currentColIndex + 1);
    
            // Route loads also name the default station, stopNameSequence[0], since
            // prefsStationSelection is 1.
            if(selectedScheduleType == SCHEDULE_TYPE_ROUTE && prefsStationSelection > 0)
            {
               progressString += "\n\nDefault station: " + 
                  stopNameSequence[prefsStationSelection - 1];
            }
            publishProgress(progressString);
            
            // Wraps past the end once; for example, with 10 trips, column 8 and 3 columns, it
            // loads 8, 9 and 0.
            tempColIndEnd = i + currentColIndex;
            if(tempColIndEnd >= transitTrips.size())
            {
               tempColIndEnd -= transitTrips.size();
            }
            
            // Each trip's own times list is handed to the adapter with the mode, key and day;
            // displayTripTimes reads the times from that list later.
            if(selectedScheduleType == SCHEDULE_TYPE_ROUTE)
            {
               tsDatabaseAdapter2.getTransitTripTimeArray
                  (transitTrips.get(tempColIndEnd).getTripId(),
                   transitTrips.get(tempColIndEnd).getTripTimesArray(), selectedTransitMode,
                   selectedRouteKey, selectedDayIndex);
            }
            else if(selectedScheduleType == SCHEDULE_TYPE_CORRIDOR)
            {
               String tripRoute = transitTrips.get(tempColIndEnd).getRouteId();

               // Corridor trips on 6X and Z are queried as 6 and J, as in the other loaders.
               if(tripRoute.equalsIgnoreCase("6X"))
               {
                  tripRoute = "6";
               }
               
               if(tripRoute.equalsIgnoreCase("Z"))
               {
                  tripRoute = "J";
               }
               
               tsDatabaseAdapter2.getTransitTripTimeArray
                  (transitTrips.get(tempColIndEnd).getTripId(),
                   transitTrips.get(tempColIndEnd).getTripTimesArray(), 
                   "New York City Subway", tripRoute, selectedDayIndex);
            }
         }
         // Closes the adapter after the last trip is loaded.
         tsDatabaseAdapter2.close();
         
         return null;
      }
    
      @Override
      protected void onProgressUpdate(String... values) 
      {
         ((ProgressDialog)progressDialog).setMessage(values[0]);
         // Each message replaces the text of the shared dialog.
         super.onProgressUpdate(values);
      }
      
      @Override
      protected void onPostExecute(final Void value)
      {
         ((ProgressDialog)progressDialog).setMessage("Loading timetable view");
         // The first draw happens before initialInstance is cleared, so spinner callbacks during
         // drawing are still ignored.
         displayTripTimes();
         // Re-enables day and direction reloads and makes onRetainNonConfigurationInstance keep
         // the trip list from now on.
         initialInstance = false;
         // Dismissing last keeps the dialog up while the table is built.
         progressDialog.dismiss();
      }
   }

   /**
    * Turns horizontal flings on the table rows into page moves of one full column count.
    */
   class HorizGestureDetector extends GestureDetector.SimpleOnGestureListener 
   {
      /**
       * Always returns false, so the gesture is not reported as consumed, whether or not it moved
       * the page.
       */
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2,
            final float velocityX, final float velocityY) {
         // Any exception while paging is swallowed, so a failed fling leaves the current view as
         // it was.
         try 
         {
            // skip left or right swipe if it's too far off path
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) 
            {
               // A fling that drifts more than 250 px vertically is ignored as a non-horizontal
               // gesture.
               return false;
            }
            
            // handle left swipe
            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE 
                  && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
            {
               // right of the current column index
               currentColIndex += currentOrientationOffset;
               // A left swipe moves forward a page, wrapping once; for example, column 8 with 3
               // columns over 10 trips becomes 1.
               if(currentColIndex >= transitTrips.size())
               {
                  currentColIndex -= transitTrips.size();
               }
               
               // Same path as the paging buttons: load missing times or redraw.
               getMissingTripsAndDisplay();
            }
            // handle right swipe
            else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE 
                  && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
            {
               // left of the current column index
               currentColIndex -= currentOrientationOffset;
               // A right swipe moves back a page; a negative result is wrapped by adding the list
               // size once, unlike the button handler, which repeats the addition.
               if(currentColIndex < 0)
               {
                  currentColIndex = transitTrips.size() + currentColIndex;
               }
               
                // Loads any missing times for the new window or redraws at once.
                getMissingTripsAndDisplay();
            }
         } 
         catch (Exception e) 
         {
            // nothing
         }
         // Reached both after paging and after an ignored gesture.
         return false;
      }
   }
}
