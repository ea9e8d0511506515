/*
 * Shows the next scheduled subway departures at one stop, split into two directions, and can add a
 * live list built from a GTFS-realtime feed. onCreate reads the stop from the launching intent,
 * restores saved or retained state, and decides whether live data applies. It then either starts
 * GetScheduleTask, which fills southboundArray and northboundArray from the timetable database, or
 * redraws straight from retained trips. setTimesLayout turns those lists into fixed row slots and
 * wires the favorites star, the transfer-station spinner and the map button. While the live list
 * is shown, rtRefresh reposts itself on rtHandler every 30 seconds and starts GetRTScheduleTask
 * only after the previous fetch has finished; onPause and onResume suspend that cycle and
 * reschedule it.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.protobuf.ExtensionRegistry;
import com.google.transit.realtime.GtfsRealtime.Alert;
import com.google.transit.realtime.GtfsRealtime.EntitySelector;
import com.google.transit.realtime.GtfsRealtime.FeedEntity;
import com.google.transit.realtime.GtfsRealtime.FeedMessage;
import com.google.transit.realtime.GtfsRealtime.TripDescriptor;
import com.google.transit.realtime.GtfsRealtime.TripUpdate;
import com.google.transit.realtime.GtfsRealtime.TripUpdate.StopTimeUpdate;
import com.google.transit.realtime.GtfsRealtime.VehiclePosition;
import com.google.transit.realtime.GtfsRealtime.VehiclePosition.VehicleStopStatus;
import com.google.transit.realtime.GtfsRealtimeNYCT;
import com.google.transit.realtime.GtfsRealtimeNYCT.NyctTripDescriptor.Direction;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fields here are shared between the UI thread and the two AsyncTasks. GetScheduleTask replaces
 * the trip lists in the background, and GetRTScheduleTask sets systemTime in the background. Read
 * these only after the owning task has reached onPostExecute.
 */
public class NextArrivalsActivity extends Activity {

	// Database connection variables
    TSDatabaseAdapter tsDatabaseAdapter;
    /**
     * Opened and closed around each use: once while rendering to light the star, and again inside
     * the star's click handler.
     */
    FavoritesDBAdapter favoritesDbAdapter;	
	
	// Transit Stop Variables
	ArrayList<SingleTransitTrip> southboundArray = new ArrayList<SingleTransitTrip>();
	/**
	 * Same role as southboundArray for the other direction. It fills the second group of seven row
	 * slots, and its heading sits at child 13 of the trips layout.
	 */
	ArrayList<SingleTransitTrip> northboundArray = new ArrayList<SingleTransitTrip>();
	/**
	 * Starts empty. It is set from the "Stop ID" intent extra or from saved state, and replaced
	 * when another platform is picked in the transfer spinner.
	 */
	String stopId = "";
    /**
     * Set on every render from the stops table. The star and map click handlers read it later, so
     * it must be loaded before either can be tapped.
     */
    private TransitStop thisStationStop;
    private String stationName;
	/**
	 * Formats live times and the feed and finish timestamps as hours, minutes and seconds with
	 * AM/PM. It is used from the background fetch and from extractStopInfo.
	 */
	private SimpleDateFormat sdf3 = new SimpleDateFormat("h:mm:ss a", Locale.US);
	/**
	 * Formats scheduled arrival times on the UI thread for the row text and the trip detail array.
	 */
	private static final SimpleDateFormat sdfSeconds = new SimpleDateFormat("h:mm:ss a");
	/**
	 * True while a schedule load is in flight, because GetScheduleTask.onPreExecute sets it. It
	 * goes false after rendering or after restoreInstance runs. While it is true,
	 * onRetainNonConfigurationInstance hands nothing over, so half-filled lists are not carried
	 * across a rotation.
	 */
	private boolean initialInstance = true;
	/**
	 * From TransitStopHandler.getSharedStations. setTimesLayout uses element 0 as the station name
	 * and element 1 as the location line. GetScheduleTask queries the stop ids from element 2
	 * onward. It is null or empty for an ordinary single stop.
	 */
	private String[] sharedStations = null;
	/**
	 * Filled by setTimesLayout. Its order must match the entries of the spinner resource, because
	 * a spinner position is used directly as an index here.
	 */
	private String[] transferStations = null;
	/**
	 * The current or most recent schedule load. The transfer spinner ignores changes while it is
	 * unfinished, and onDestroy cancels it.
	 */
	private GetScheduleTask lastTask;
    /**
     * Endpoint whose response body is saved to the cache file and parsed as a GTFS-realtime
     * FeedMessage on each live refresh.
     */
    private static final String urlRtSubway = "http://datamine.mta.info/mta_esi.php?key=YOUR_API_KEY";
	/**
	 * Null until the first live refresh. rtRefresh and the spinner listener compare its status
	 * with FINISHED, so at most one fetch runs at a time.
	 */
	private GetRTScheduleTask lastLookupRt = null;
	/**
	 * Handed to the live list adapter when it is built. Clearing it and notifying the adapter
	 * empties the visible list when the live view is hidden.
	 */
	private ArrayList<RealTimeTrainTrip> trainListAll = new ArrayList<RealTimeTrainTrip>();	
	/**
	 * Built once by setRealTimeViews and kept for the activity's lifetime. Its null check is what
	 * stops the header, footer and toggle listener from being set up a second time.
	 */
	private RealTimeTrainTripAdapter realTimeTrainAdapter;
    /**
     * Stop ids that feed entries are matched against by prefix, or null when live data does not
     * apply to this stop. When it comes from shared stations, the array is packed from the front
     * and padded with nulls, which the matching loop skips.
     */
    private String[] realTimeStopIds = null;
	private ListView realTimeTrainListView;
    /**
     * Wall-clock milliseconds at which the last live fetch finished processing. It stays 0 until a
     * fetch completes, so the first resume after pausing triggers an immediate refresh.
     */
    private long systemTime;
    /**
     * Null until the live list is first shown or a resume needs one. Showing the list replaces it
     * with a new Handler, after removing the pending refresh from the old one.
     */
    private Handler rtHandler;
	/**
	 * Each tick reposts itself whether or not it started a fetch. A fetch that runs longer than 30
	 * seconds therefore causes skipped ticks, never overlapping tasks. The cycle ends only when
	 * removeCallbacks is called on the current handler.
	 */
	private final Runnable rtRefresh = new Runnable() {
        public void run() {
        	// Starts a fetch only when none exists yet or the previous one has finished. A pending
        	// or running task makes this tick do nothing but reschedule.
        	if (lastLookupRt == null || (lastLookupRt != null && lastLookupRt.getStatus().equals(AsyncTask.Status.FINISHED))) {
        		// Last task is complete, fire off a new one
            	lastLookupRt = new GetRTScheduleTask();
            	lastLookupRt.execute(new Boolean[] {new Boolean(true)});
        	}
            // The delay is counted from this tick, not from the end of the fetch. Refreshes
            // therefore start every 30 seconds no matter how long each one takes.
            rtHandler.postDelayed(rtRefresh, 30000);
        }
    };	
    /**
     * Set only when onPause removed a pending refresh from an existing handler. onResume checks it
     * to decide whether polling needs to be rescheduled.
     */
    private boolean pauseRtCallback = false;    
	
    // Resources for use by several functions
    Resources res;
    
    // Dialog for use in loading schedule
    private static Dialog progressDialog;
    
    // Static integers
    private static final int firstTimesBegin = 4;
    private static final int routeViewLimit = 7;        
    
    // Menu layout values
    private static final int MENU_UPDATE = Menu.FIRST;
    /**
     * Item ids are offsets from Menu.FIRST so they stay distinct within the single group that
     * onCreateOptionsMenu adds.
     */
    private static final int MENU_ROUTE_CURRENT_STATUS = Menu.FIRST + 1;
    private static final int MENU_EQUIPMENT_OUTAGES = Menu.FIRST + 2;
    
    // Boolean for flagging if Google Map package is present
    private static boolean hasMapPackage = false;

    static {
        // Calling checkAvailable forces MapActivityWrapperClass to initialise, and its static
        // block loads GeoPoint by name. If the maps library is absent, the loading failure arrives
        // as an Error, not an Exception, which is why Throwable is caught here.
        try {
            MapActivityWrapperClass.checkAvailable();
            hasMapPackage = true;
        } catch (Throwable t) {
            hasMapPackage = false;
        }
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById call below, including those made inside
        // setRealTimeViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nextscheduledarrivals);

    	// Initialize resources
    	res = getApplicationContext().getResources();
    	
        // Set up database connection, since we'll almost certainly need it               	
    	tsDatabaseAdapter = new TSDatabaseAdapter(getApplicationContext());
    	
    	// Set up favorites database connection
    	favoritesDbAdapter = new FavoritesDBAdapter(getApplicationContext());        	    	
        
    	// Get the stop id and stop name of the selected station
        Bundle bundle = getIntent().getExtras();
        // A missing station name becomes the empty string. setTimesLayout overwrites stationName
        // from the database anyway.
        String bundleString = bundle.getString("Stop Name");
        if (bundleString == null) {
        	stationName = "";
        }
        else {
        	stationName = bundleString;
        }
        bundleString = bundle.getString("Stop ID");
        // A missing stop id leaves the empty default. restoreInstance may still replace it from
        // saved state.
        if (bundleString != null) {
        	stopId = bundleString;
        }
        
		// If we are using an already stored instance of the list view with trip information           
        restoreInstance(savedInstanceState);
        
        // See if anything needs to be pulled from RT data
        sharedStations = TransitStopHandler.getSharedStations(stopId); // Figure out if this station is in more than one stop id
    	// Must follow the getSharedStations call above, because determineShowRealTimeOption reads
    	// sharedStations to build the live stop list.
    	realTimeStopIds = determineShowRealTimeOption();
    	// Runs on every create, so the live toggle is shown or hidden from the first frame, before
    	// any schedule has loaded.
    	setRealTimeViews();
		
    	// Start a new GetScheduleTask if necessary
        if (southboundArray.isEmpty() && northboundArray.isEmpty() && lastTask == null) {       	
        	// Starts a database load only when restoreInstance brought back no trips in either
        	// direction and no load is already held.
        	lastTask = new GetScheduleTask();
        	lastTask.execute((Void[])null);
        }
        // If data can be restored, do that instead
        else if (!initialInstance){
        	// restoreInstance always leaves initialInstance false. This branch therefore redraws
        	// from the retained trips whenever at least one direction was restored.
        	setTimesLayout();
        }
    }

    /**
     * Shows the real-time toggle for realTimeStopIds, setting up the live list the first time, or
     * hides the toggle when realTimeStopIds is null.
     */
    private void setRealTimeViews() {
		// The divider line and the toggle text are shown or hidden together. When shown, the text
		// acts as a show/hide switch for the live list.
		View refreshRealTimeLine = findViewById(R.id.rtLine1);
		TextView refreshRealTimeTextView = (TextView) findViewById(R.id.real_time_train_show_refresh);
		if (realTimeStopIds == null) {
			refreshRealTimeLine.setVisibility(View.GONE);
			refreshRealTimeTextView.setVisibility(View.GONE);
			// Polling stops, and without a Handler onPause leaves nothing for onResume to repost.
			if (rtHandler != null) {
				rtHandler.removeCallbacks(rtRefresh);
				rtHandler = null;
			}
			return;
		}
		// Later calls skip setup because the adapter already exists, so header, footer and
		// listener are added only once.
		if (realTimeTrainAdapter == null) {
			// Set up proper layout elements for real time subway data
			int layoutID = R.layout.realtimetrainind;
			// One ListView is used for both directions. GetRTScheduleTask separates them with
			// dummy rows, not with separate lists.
			realTimeTrainListView = (ListView) findViewById(R.id.rtListViewSouthbound);
		    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    TextView rtProcessingProgressHeader = (TextView) inflater.inflate(R.layout.realtimetrainprocessprogress, null, false);
		    // The header is added before setAdapter, as older ListView implementations require. It
		    // is not selectable, and it holds the progress_real_time_text_view that both tasks
		    // write status into.
		    realTimeTrainListView.addHeaderView(rtProcessingProgressHeader, null, false);
            TextView rtDisclaimerFooter = (TextView) inflater.inflate(R.layout.siriinstr, null, false);
            rtDisclaimerFooter.setText(res.getString(R.string.real_time_subway_time_disclaimer));
            // The disclaimer footer is also added before the adapter is attached, and it too is
            // not selectable.
            realTimeTrainListView.addFooterView(rtDisclaimerFooter, null, false);
			realTimeTrainAdapter = new RealTimeTrainTripAdapter(this, layoutID, trainListAll);
			realTimeTrainListView.setAdapter(realTimeTrainAdapter);
	        // The listener tells the two states apart only by the list's visibility. Any code that
	        // hides the list must go through this click, as the spinner listener does with
	        // performClick, or the toggle text and polling fall out of step.
	        refreshRealTimeTextView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Showing the list starts polling at once on a new Handler, leaving no refresh
	                // pending on the one it replaces. Hiding it clears the shown trips and stops
	                // further refreshes.
	                if (realTimeTrainListView.getVisibility() == View.GONE) {
	                    realTimeTrainListView.setVisibility(View.VISIBLE);
	                    TextView refreshRealTimeTextView = (TextView)v;
	                    refreshRealTimeTextView.setText(res.getString(R.string.next_scheduled_arrivals_refresh_real_time));
	                    if (rtHandler != null) {
	                        rtHandler.removeCallbacks(rtRefresh);
	                    }
	                    // A new Handler created on the UI thread posts to the main looper. The
	                    // first refresh runs right away, and later ones follow every 30 seconds.
	                    rtHandler = new Handler();
	                    rtHandler.post(rtRefresh);
	                    }
	                else {
	                    realTimeTrainListView.setVisibility(View.GONE);
	                    TextView refreshRealTimeTextView = (TextView)v;
	                    refreshRealTimeTextView.setText(res.getString(R.string.next_scheduled_arrivals_show_real_time));
	                    // Clear existing real time data while making sure there is no other process running
	                    trainListAll.clear();
	        			realTimeTrainAdapter.notifyDataSetChanged();
	        			if (rtHandler != null) {
		                    rtHandler.removeCallbacks(rtRefresh);
	        			}
	                }
	            }
	        });					
		}
		// Reached both right after first-time setup and on later calls, such as after a platform
		// change, so the toggle reappears for a stop that supports live data.
		refreshRealTimeLine.setVisibility(View.VISIBLE);
		refreshRealTimeTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only identifiers go into the bundle. The trip lists travel through
        // onRetainNonConfigurationInstance, because they are plain object lists.
        super.onSaveInstanceState(outState);
        // An empty stop id is not saved, so restoreInstance keeps whatever the intent supplied.
        if (stopId != null && !stopId.equalsIgnoreCase("")) {
        	outState.putString("Stop ID", stopId);
        }
        if (sharedStations != null && sharedStations.length > 0) {
        	outState.putStringArray("Shared Stations", sharedStations);        	
        }
        if (transferStations != null && transferStations.length > 0) {
         	outState.putStringArray("Transfer Stations", transferStations);             	
        }
    }   
   
    /**
     * Reads back what onSaveInstanceState stored and what onRetainNonConfigurationInstance
     * returned. onCreate then recomputes sharedStations right after, so only the restored stopId
     * affects that step.
     */
    private void restoreInstance(Bundle previousState) {
    	// If we are using an already stored instance of the list view with trip information
        if (previousState != null) {
        	// A saved stop id overrides the intent's, so a platform picked in the spinner survives
        	// recreation.
        	String tempString = previousState.getString("Stop ID");
        	if (tempString != null) {
        		stopId = tempString;
            }
        	String[] tempStringArray = previousState.getStringArray("Shared Stations");
        	if (tempStringArray != null) {
        		sharedStations = tempStringArray;
            }
        	tempStringArray = previousState.getStringArray("Transfer Stations");
        	if (tempStringArray != null) {
        		transferStations = tempStringArray;
            }         	
            }
        // Check if the lastNonConfigurationInstance is defined, and if so, use that
        // directly to restore data            
        if ((ArrayList<SingleTransitTrip>) getLastNonConfigurationInstance() != null) {
        	// If the instance is not null, then the initial creation has worked, and new values can be assigned
        	ArrayList<SingleTransitTrip> holdover = (ArrayList<SingleTransitTrip>) getLastNonConfigurationInstance();
        	// The retained list is one sequence with a null marker. Items before the first null
        	// are southbound and items after it are northbound. For example [S1, S2, null, N1]
        	// gives south [S1, S2] and north [N1]. Any later nulls are simply skipped.
        	boolean arraySwitch = false;
        	for (int i = 0; i < holdover.size(); i++) {
        		SingleTransitTrip singleTrip = holdover.get(i);
        		if (singleTrip == null) {
        			arraySwitch = true;
        		}
        		else {
        			if (arraySwitch) {
            			northboundArray.add(singleTrip);
        			}
        			else {
            			southboundArray.add(singleTrip);
        			}
        		}
        	}        	
        	}
        
        // Note that the initial instance is being copied, so that updating can safely occur
        initialInstance = false;
        
    }
	
    /**
     * Returns the trips as a single list for the next instance, or null to force a fresh database
     * load.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Save as minimal an instance as possible
    	if (initialInstance || southboundArray == null || southboundArray.isEmpty() || northboundArray == null || northboundArray.isEmpty()) {
    		// Returns null while a load is running or when either direction is empty. A stop with
    		// trips in only one direction is therefore reloaded from the database after every
    		// configuration change.
    		return null;
    	}

    	// If necessary, combine project instances into a single array, and return
    	southboundArray.add(null); // Add null object to help distinguish northbound array later
    	// This appends the null marker and the northbound trips to southboundArray itself and
    	// returns that same list. This instance is being torn down, and restoreInstance splits the
    	// list at the marker.
    	southboundArray.addAll(northboundArray);
    	return southboundArray;           
    }    

	@Override
	protected void onDestroy() {
	    // Only an unfinished schedule load is handled here. A cancelled AsyncTask never reaches
	    // onPostExecute, so its dialog would otherwise stay on screen.
	    if (lastTask != null && !lastTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
		    // The cancelled load never dismisses its dialog, so it is dismissed here.
		    if (progressDialog != null) {
		        progressDialog.dismiss();
		        progressDialog = null;
		    }
		    // cancel returns false when the task cannot be cancelled, and in that case lastTask is
		    // left set.
		    if (lastTask.cancel(true)) {
		        lastTask = null;
		        }
            }   
	    // Cleanup objects that didn't have their own onDestroy methods
	    tsDatabaseAdapter.close();
	    // Removes any pending refresh so the Runnable does not outlive the activity on the main
	    // looper.
	    if (rtHandler != null) {
            rtHandler.removeCallbacks(rtRefresh);
	    }
	    // The spinner is looked up through the scroll view and the trips layout that
	    // setTimesLayout fills. Its adapter is null if no transfer stations were ever set up.
	    View indLayout = findViewById(R.id.indTrainsScrollView);
	    LinearLayout nestedIndLayout = (LinearLayout) indLayout.findViewById(R.id.indTrainsLayout);
	    Spinner thisStationSpinner = (Spinner)nestedIndLayout.findViewById(R.id.transferComplexSpinner);
	    ArrayAdapter<CharSequence> thisStationSpinnerAdapter = 
	    		(ArrayAdapter<CharSequence>) thisStationSpinner.getAdapter();
	    if (thisStationSpinnerAdapter != null) {
		    thisStationSpinnerAdapter.notifyDataSetInvalidated();
	    }
		
	    // Finally, call parent class's on destroy
	    super.onDestroy();
	}
	
    @Override
    protected void onPause() {
        // No reason to continue update processes durng onPause
        if (rtHandler != null) {
            // The handler is kept and only its pending refresh is removed. pauseRtCallback tells
            // onResume that polling was active when the pause happened.
            rtHandler.removeCallbacks(rtRefresh);
            pauseRtCallback = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (pauseRtCallback) {
            long systemTimeCurrent = System.currentTimeMillis();
            // systemTime is when the last fetch finished. For example, if 12,000 ms passed, the
            // next refresh is posted after 18,000 ms. At 30,000 ms or more it runs at once. If the
            // clock went backwards and the difference is negative, it is clamped to 0, giving a
            // full 30-second wait.
            long systemTimeDifference = systemTimeCurrent - systemTime;
            pauseRtCallback = false;
            // Update immediately, since we've blown past the 30 second mark
            if (systemTimeDifference >= 30000) {
                // The handler can be null here if setRealTimeViews dropped it after the pause. A
                // new one is then made so the rescheduled refresh has somewhere to run.
                if (rtHandler == null) {
                    rtHandler = new Handler();
                }
                rtHandler.post(rtRefresh);
            }
            else {
                if (systemTimeDifference < 0) systemTimeDifference = 0;
                // If the difference between the two times is less than 30 seconds, then wait
                // for the difference before attempting to run again
                if (rtHandler == null) {
                    rtHandler = new Handler();
                }
                rtHandler.postDelayed(rtRefresh, 30000-systemTimeDifference);
            }
        }
        super.onResume();
    }

    // DEFINE MENU LAYOUT
    
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three items share group 0 and order 0, so they appear in the order they are added.
        super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_UPDATE, 0, R.string.menu_outage_update).setIcon(R.drawable.refresh);
        menu.add(0, MENU_ROUTE_CURRENT_STATUS, 0, R.string.next_trains_menu_current_status);
        menu.add(0, MENU_EQUIPMENT_OUTAGES, 0, R.string.next_trains_menu_equipment_outages);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
            switch (item.getItemId()) {
            case MENU_UPDATE:
            	// Clear current arrays, and reload
            	southboundArray.clear();
            	northboundArray.clear();
            	lastTask = new GetScheduleTask();
            	lastTask.execute((Void[])null);
               return true;
            // Opens other screens without passing any extras about this stop.
            case MENU_ROUTE_CURRENT_STATUS:
                Intent intent = new Intent(this, com.prinovik.schednyc.ServiceStatusActivity2.class);
                startActivity(intent);
                return true;
            case MENU_EQUIPMENT_OUTAGES:
                intent = new Intent(this, com.prinovik.schednyc.StationOutagesActivity.class);
                startActivity(intent);               
                return true;  
            }
        
        // Items not handled here are reported as not consumed.
        return false;
    }
    
    // CUSTOM METHODS
        
    private String[] determineShowRealTimeOption() {
        String[] sharedStationsRT = null;
    	boolean passFlag = false;
    	int participatingCounter = 0;
    	if (sharedStations == null || sharedStations.length == 0) {
    		// Station does not require multiple searches, so use a different test
    		// and return the single element of that list
    		if (stopId.startsWith("1") || stopId.startsWith("2") || stopId.startsWith("3") || 
    				stopId.startsWith("4") || stopId.startsWith("5") || stopId.startsWith("6") || stopId.startsWith("9")) {
    			if (!stopId.equalsIgnoreCase("138")) {
    				sharedStationsRT = new String[1];
    				sharedStationsRT[0] = stopId;
    		    	if (stopId.equalsIgnoreCase("142")) {
    		    		sharedStationsRT[0] = "140";
    		    	}
    			}
    		}
    		return sharedStationsRT;
    	}
    
    	// Start at 1, since 0 is the combined stop ID, and we're interested
    	// in checking only the component stops
    	for (int i = 1; i < sharedStations.length; i++) {
    		String chosenStation = sharedStations[i];
    		passFlag = false;
    		if (chosenStation.startsWith("1") || chosenStation.startsWith("2") || chosenStation.startsWith("3") || 
    				chosenStation.startsWith("4") || chosenStation.startsWith("5") || chosenStation.startsWith("6") || chosenStation.startsWith("9")) {
    			if (!chosenStation.equalsIgnoreCase("138")) {
    				passFlag = true;
    			}
    		}
	    	if (!passFlag) {
	    		continue;
	    	}
	    	if (sharedStationsRT == null) {
	    		sharedStationsRT = new String[sharedStations.length];
	    	}
	    	sharedStationsRT[participatingCounter] = chosenStation;
	    	if (chosenStation.equalsIgnoreCase("142")) {
	    		sharedStationsRT[participatingCounter] = "140";
	    	}
	    	participatingCounter++;
    	}
    	return sharedStationsRT;
    }
    
	/**
	 * Maps a route id to the label drawn on the route bullet. "H", "GS" and "FS" (any case) all
	 * become "S". An id containing an uppercase X loses the X and gets angle brackets, so "6X"
	 * becomes "<6>". Anything else is returned unchanged. Rows and their following trips are
	 * grouped by this label, not by the raw id.
	 */
	private String getDesignationFormatted(String designation) {
		String designationFormatted = designation;
		if (designation.equalsIgnoreCase("H") || designation.equalsIgnoreCase("GS") || designation.equalsIgnoreCase("FS")) {
			designationFormatted = "S";
		}
		else if (designation.contains("X")) {
			designationFormatted = "<" + designation.replace("X", "") + ">";
		}
		return designationFormatted;
	}
	
	/**
	 * Loads scheduled trips for the current stop on a background thread. It is started from
	 * onCreate, the refresh menu item and the transfer spinner.
	 */
	private class GetScheduleTask extends AsyncTask<Void, String, Void> {
		
	    @Override
	    protected void onPreExecute() {
    	// Marks the instance as loading before the background work starts, so a rotation during
    	// the load retains nothing.
    	initialInstance = true;
        // The dialog is indeterminate and starts with empty title and message. Progress updates
        // fill in its text.
        progressDialog = ProgressDialog.show(NextArrivalsActivity.this, "", "", true);
	    }
	
		@Override
		protected Void doInBackground(Void... params) {
			publishProgress(res.getString(R.string.getting_schedule_from_database));
			// Determine the correct service day
			int day = TransitStopHandler.getServiceDate("New York City Subway");
			// Remaps the service-day value before querying. 7 becomes 1, and 1 becomes 2. 2 stays
			// 2 only before 05:00 at stops M22 or M23. Every other case, including 2 at other
			// stops or later hours, becomes 0.
			if (day == 7) {
				day = 1;
			}
			else if ((day == 1) || (day == 2 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 5 && (stopId.equalsIgnoreCase("M22") || stopId.equalsIgnoreCase("M23")))) {
				day = 2;
			}
			else {
				day = 0;
			}
			
			// The query window in hours passed to each database call.
			int maxHours = 6;
			tsDatabaseAdapter.open();
			// A single stop needs two queries, one per direction. These replace the lists outright
			// instead of appending to them.
			if (sharedStations == null || sharedStations.length <= 0) {
				// Non-shared station stuff - just proceed
				southboundArray = tsDatabaseAdapter.getTripTimesStoppingAtStation(stopId, day, false, maxHours); // False parameter indicates southbound
		    	northboundArray = tsDatabaseAdapter.getTripTimesStoppingAtStation(stopId, day, true, maxHours); // True parameter indicates northbound		    	

			}
			else {
				// Order of shared stations should ensure valid results for first sharedStations array				
				for (int i = 2; i < sharedStations.length; i++) {
					// Results for each shared stop id are appended in sharedStations order. The
					// first non-empty result replaces the empty list, and later ones are
					// concatenated, so trips come out grouped by component stop.
					ArrayList<SingleTransitTrip> newArray = tsDatabaseAdapter.getTripTimesStoppingAtStation(sharedStations[i], day, false, maxHours); // False parameter indicates southbound
					if (southboundArray.isEmpty()) {
						southboundArray = newArray;
					}
					else {
						southboundArray.addAll(newArray);
					}
				}
				// The same gathering repeated for the other direction, using the true flag.
				for (int i = 2; i < sharedStations.length; i++) {
					ArrayList<SingleTransitTrip> newArray = tsDatabaseAdapter.getTripTimesStoppingAtStation(sharedStations[i], day, true, maxHours); // True parameter indicates northbound
					if (northboundArray.isEmpty()) {
						northboundArray = newArray;
					}
					else {
						northboundArray.addAll(newArray);
					}
				}
			}       	
			// The adapter is closed on the background thread. setTimesLayout reopens it on the UI
			// thread for the stop lookup.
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
			// Update progress dialog
			((ProgressDialog) progressDialog).setMessage(res.getString(R.string.loadiing_timetable_view));
			publishProgress(res.getString(R.string.loading_times));
			// Renders first and then clears initialInstance, so a rotation from here on can retain
			// the loaded lists. The dialog is dismissed last.
			setTimesLayout();
			initialInstance = false;    	
	        progressDialog.dismiss();
		}		
	}

	/**
	 * Draws the station header, the direction headings and up to seven route rows per direction,
	 * then wires the star, the spinner and the map button. It needs the trip lists to be filled or
	 * empty, never mid-load, and it opens and closes both database adapters itself.
	 */
	private void setTimesLayout() {
	    // See whether star should be lit or not
	    favoritesDbAdapter.open();
	    // Favorites are keyed by the common id of the shared-station group, so every platform of a
	    // complex lights the same star.
	    String favoriteStopId = TransitStopHandler.getSharedStationsCommonStopId(stopId);
	    boolean lightUpStar = favoritesDbAdapter.hasStopIdInFavorites(favoriteStopId);
	    favoritesDbAdapter.close();
    	View indScrollLayout = findViewById(R.id.indTrainsScrollView);
		LinearLayout indLayout = (LinearLayout) indScrollLayout.findViewById(R.id.indTrainsLayout);
    	int arrayCounter = 0;		// Number of UI layout locale being filled in
    	String designation = ""; 	// Letter/number of individual train of interest
    	boolean processNorthbound = false;
    	boolean skip = false;
    	boolean noTrains = false;
    	RelativeLayout indLayoutChild;
    	tsDatabaseAdapter.open();
    	// The stop row supplies borough, cross street and name. Special names for a few stop ids,
    	// and the shared-station name, override that name just below.
    	thisStationStop = tsDatabaseAdapter.getTransitStopFromStopsTable(stopId, false);
    	tsDatabaseAdapter.close();
    	String borough = thisStationStop.getBorough();
    	String crossStreet = thisStationStop.getCrossStreet();
    	stationName = thisStationStop.getStopName();
    	
    	if (stopId.equalsIgnoreCase("J31")) {
        	stationName = "Kosciuszko Street";	    		
    	}
    	if (stopId.equalsIgnoreCase("235") || stopId.equalsIgnoreCase("D24") ||
				stopId.equalsIgnoreCase("R31")) {
        	stationName = "Atlantic Avenue \u2013 Barclays Center";
		}
    	if (stopId.equalsIgnoreCase("D31")) {
    		stationName = "Newkirk Plaza";
    	}
    	
		// Set label for this station and crossroads
		TextView stationPlatformNotes = (TextView) indLayout.findViewById(R.id.station_platform_notes);
			
		// Spanish text is picked when the default locale's language is "es". Every other language
		// gets English.
		boolean isSpanish = Locale.getDefault().getLanguage().equalsIgnoreCase("ES");
		String platformNotesText = res.getString(R.string.detailed_trip_instruction);
		String stationLocation;
		// For a shared station, the location line and name come from sharedStations, and the
		// shared platform notes are appended after a blank line. In Spanish, a location starting
		// with "at " becomes "en ...". Because of the startsWith check, replaceFirst rewrites only
		// that leading word.
		if (sharedStations != null && sharedStations.length > 0) {
			// Get name and cross street from handler
			stationLocation = sharedStations[1];
			if (isSpanish) {
				if (stationLocation.startsWith("at ")) {
					stationLocation = stationLocation.replaceFirst("at", "en");
				}
			}
			stationName = sharedStations[0];
			platformNotesText = platformNotesText + "\n\n";
			platformNotesText += TransitStopHandler.getSharedStationsPlatformNotes(stopId, isSpanish);
		}
		else if (crossStreet.equalsIgnoreCase("")) {
			stationLocation = borough;
		}
		else {
			if (isSpanish) {
				stationLocation = "en " + crossStreet + ", " + borough;
			}
			else {
				stationLocation = "at " + crossStreet + ", " + borough;
			}
		}
		
		// Check for D temp stop notice
		if (TransitStopHandler.isDTempStop(stopId)) {
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			int hour = c.get(Calendar.HOUR_OF_DAY);
			if (year == 2012 && month == 6 && (day <= 22 || (day == 23 && hour < 5))) {
				if (!platformNotesText.equalsIgnoreCase("")) {
					platformNotesText = platformNotesText + "\n\n";
				}
				if (isSpanish) {
					platformNotesText += "AVISO: Hasta el 23 de julio, 5:00 A.M., no hay servicio en la ruta D entre Bay Parkway y Coney Island - Stillwell Avenue." +
							" Hay servicio sustituto con autob\u00fas." + " Este horario no refleja este cambio del servicio.";
				}
				else {
					platformNotesText += "NOTE: Until July 23, 5:00 A.M., there is no D service between Bay Parkway and Coney Island - Stillwell Avenue." +
							" Shuttle bus service is provided." + " This schedule does not reflect this service change.";
				}
			}
		}
		
		// The notes view is hidden only when the combined text ends up empty.
		if (platformNotesText.equalsIgnoreCase("")) {
			stationPlatformNotes.setVisibility(View.GONE);
		}
		else {
			stationPlatformNotes.setText(platformNotesText);
			stationPlatformNotes.setVisibility(View.VISIBLE);
		}	
		
    	// Hyphens in the name are shown as en dashes in the header only. stationName keeps
    	// hyphens, which matters for the South Ferry terminating check below.
    	String stationNameDash = stationName.replace('-', '\u2013');
    	TextView stationTitle = (TextView) findViewById(R.id.station_name_header);
    	stationTitle.setText(stationNameDash);
    	TextView stationDetails = (TextView) findViewById(R.id.station_details_header);
    	stationDetails.setText(stationLocation);    	
    	
	    // Set labels for north/southbound displays
	    if (borough.equalsIgnoreCase("Manhattan") || borough.equalsIgnoreCase("Bronx")) {
	    	TextView directionalTV = (TextView)indLayout.getChildAt(4);
	    	if (stopId.startsWith("L")) {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el este");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el oeste");
	    		}
	    		else {
	    			directionalTV.setText("Eastbound");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Westbound");
	    		}
	    	}
	    	else if (stopId.startsWith("7")) {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el oeste");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el este");
	    		}
	    		else {
	    			directionalTV.setText("Westbound");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Eastbound");
	    		}
	    	}
	    	else if (stopId.startsWith("9")) {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el este");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el oeste");
	    		}
	    		else {
	    			directionalTV.setText("Eastbound");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Westbound");
	    		}	    		
	    	}	            	
	    	else if (stopId.equalsIgnoreCase("M18")) {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el oeste \u2013 Downtown (J, Z) / Uptown (M)");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el este");
	    		}
	    		else {
	    			directionalTV.setText("Westbound \u2013 Downtown (J, Z) / Uptown (M)");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Eastbound");
	    		}	    		
	    	}            	
	    	else if (stopId.equalsIgnoreCase("B06")) {  
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el sur \u2013 Downtown");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el este");
	    		}
	    		else {
	    			directionalTV.setText("Southbound \u2013 Downtown");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Eastbound");
	    		}	            		
	    	}
	    	else if (stopId.equalsIgnoreCase("B08") || stopId.equalsIgnoreCase("F11") || stopId.equalsIgnoreCase("R11")) {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el sur \u2013 Downtown");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el este");
	    		}
	    		else {
	    			directionalTV.setText("Southbound \u2013 Downtown");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Eastbound");
	    		}
	    	}
	    	else {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el sur \u2013 Downtown");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el norte \u2013 Uptown");
	    		}
	    		else {
	    			directionalTV.setText("Southbound \u2013 Downtown");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Northbound \u2013 Uptown");
	    		}
	    	}
	    }
	    else if (borough.equalsIgnoreCase("Staten Island")) {
	    	TextView directionalTV = (TextView)indLayout.getChildAt(4);
    		if (isSpanish) {
    			directionalTV.setText("Hacia el sur");
    			directionalTV = (TextView)indLayout.getChildAt(13);
    			directionalTV.setText("Hacia el norte");
    		}
    		else {
    			directionalTV.setText("Southbound");
    			directionalTV = (TextView)indLayout.getChildAt(13);
    			directionalTV.setText("Northbound");
    		}	    		
	    }
	    else if (borough.equalsIgnoreCase("Brooklyn") || borough.equalsIgnoreCase("Queens")) {
	    	TextView directionalTV = (TextView)indLayout.getChildAt(4);
	    	if (stopId.equalsIgnoreCase("M11") || stopId.equalsIgnoreCase("M12") || stopId.equalsIgnoreCase("M13") || stopId.equalsIgnoreCase("M14") || stopId.equalsIgnoreCase("M16") ||
	        stopId.equalsIgnoreCase("J31") || stopId.equalsIgnoreCase("J30") || stopId.equalsIgnoreCase("J29") || stopId.equalsIgnoreCase("J28") || stopId.equalsIgnoreCase("J27")) {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el oeste (para Manhattan)");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el este");
	    		}
	    		else {
	    			directionalTV.setText("Westbound (to Manhattan)");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Eastbound");
	    		}
	    	}
	    	else if (stopId.startsWith("L") || stopId.equalsIgnoreCase("M10") || stopId.equalsIgnoreCase("M09") || stopId.equalsIgnoreCase("M08") || stopId.equalsIgnoreCase("M06") || stopId.equalsIgnoreCase("M05") ||
	        		stopId.equalsIgnoreCase("M04") || stopId.equalsIgnoreCase("M01")) {
	        	if (isSpanish) {
	        		directionalTV.setText("Hacia el este");
	        		directionalTV = (TextView)indLayout.getChildAt(13);
	        		directionalTV.setText("Hacia el oeste (para Manhattan)");
	        	}
	        	else {
	        		directionalTV.setText("Eastbound");
	        		directionalTV = (TextView)indLayout.getChildAt(13);
	        		directionalTV.setText("Westbound (to Manhattan)");
	        	}
	        }	 	    	
	    	else if ((stopId.compareTo("G05") >= 0  && stopId.compareTo("G21") <= 0) ||
	    			(stopId.compareTo("F01") >= 0 && stopId.compareTo("F09") < 0)) {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el oeste (para Manhattan)");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el este");
	    		}
	    		else {
	    			directionalTV.setText("Westbound (to Manhattan)");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Eastbound");
	    		}	    		
	    	}
	    	else if (stopId.startsWith("7")) {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el oeste (para Manhattan)");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el este ");
	    		}
	    		else {
	    			directionalTV.setText("Westbound (to Manhattan)");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Eastbound ");
	    		}
	    	}
	    	else {
	    		if (isSpanish) {
	    			directionalTV.setText("Hacia el sur");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Hacia el norte");
	    		}
	    		else {
	    			directionalTV.setText("Southbound");
	    			directionalTV = (TextView)indLayout.getChildAt(13);
	    			directionalTV.setText("Northbound");	            		
	    		}
	    	}
	    }      	
	    
	    // See how far we are in the day, in minutes
		Calendar rightNow = Calendar.getInstance();
		// Minutes since midnight, used for the countdowns. At 14:37 this is 877.
		int rightNowMinutes = rightNow.get(Calendar.HOUR_OF_DAY)*60 + rightNow.get(Calendar.MINUTE);		
	    
    	// Iterate over all child layouts for trip information
    	for( int i = 0; i < 14; i++ )
    	{
	    	// Slot mapping: i = 0..6 uses children 6..12, and i = 7..13 uses children 15..21. That
	    	// skips the heading at 13 and the filler bar at 14. At i = 7, the counters and flags
	    	// restart for the northbound list.
	    	if (i >= 7) {
	    		// Skip filler bar for northbound trains
	        	indLayoutChild = (RelativeLayout)indLayout.getChildAt(i+4+4);
	        	if (i == 7) {
	        		// Reset necessary variables to process north bound trips
	        		arrayCounter = 0;
	        		processNorthbound = true;
	        		skip = false;
	        		noTrains = false;
	        	}
	    	}
	    	else {
	    		indLayoutChild = (RelativeLayout)indLayout.getChildAt(i+4+2);
	    	}
	    	// Every slot is hidden first. Slots beyond the available routes, or after a no-trains
	    	// message, stay hidden.
	    	indLayoutChild.setVisibility(RelativeLayout.GONE);
	    	if (noTrains == true) {
    			continue;
    		}
	    	// True while the list for the direction being drawn still has an unread trip. The
	    	// other direction's size is ignored by the two halves of the test.
	    	if ((arrayCounter != southboundArray.size() || processNorthbound) && (arrayCounter != northboundArray.size() || !processNorthbound)) {
	    		
   	    		if (indLayoutChild.getVisibility() != RelativeLayout.VISIBLE)
   	    		{
   	    			indLayoutChild.setVisibility(RelativeLayout.VISIBLE);
   	    		}
   	    		SingleTransitTrip selectedTrip;
   	    		if (processNorthbound) {
   	    			selectedTrip = northboundArray.get(arrayCounter);
   	    		}
   	    		else {
   	    			selectedTrip = southboundArray.get(arrayCounter);
   	    		}  	    			
   	    		// Only the first entry of the trip's times is read. Its arrival time drives the
   	    		// countdown and the shown clock time.
   	    		TransitTripTime selectedTripTime = (TransitTripTime) selectedTrip.getTripTimesArray().get(0);
   	    		designation = getDesignationFormatted(selectedTrip.getRouteId());
   	    		TextView designationBar = (TextView) indLayoutChild.findViewById(R.id.idBar);			
   	    		designationBar.setText(designation);			
   	    		designationBar.setBackgroundColor(TransitStopHandler.getNYCSBulletColor(res, designation));	    			    	   			
   	    		designationBar.setTextColor(TransitStopHandler.getNYCSBulletTextColor(res, designation));
   	    		// Date parts used by the construction checks below. They compare against fixed
   	    		// calendar windows and specific stops.
   	    		int day = rightNow.get(Calendar.DAY_OF_MONTH);
   	    		int month = rightNow.get(Calendar.MONTH);
   	    		int year = rightNow.get(Calendar.YEAR);
   	    		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
   	    		// Each route branch can switch the row into a skip notice for a given stop,
   	    		// direction and calendar window. Stop 138 on the 1 is always treated as skipped,
   	    		// with no date test.
   	    		if (designation.equalsIgnoreCase("1")) {
   	    			// Check for station closure - if closed, go to next stop
   	    			if (year == 2012 && (month < Calendar.JUNE || month == Calendar.JUNE && day <= 15) &&
   	    					stopId.equalsIgnoreCase("109") && !processNorthbound) {
   	    				if (isSpanish) {
   	                		TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	                		nextTrainDestination.setText("Los trenes se saltan la estaci\u00f3n debido a la construcci\u00f3n");
   	                		skip = true;
   	                	}
   	                	else {
   	                		TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	                		nextTrainDestination.setText("Trains skip station due to construction");	                		
   	                		skip = true;
   	                	}                 				

   	    			}
   	    			// Check for construction project - if project active, skip stop
                	if (stopId.equalsIgnoreCase("106") && processNorthbound && (year == 2012 && (month == Calendar.APRIL && (day > 2 || (day == 2 && hour > 5)) || 
                			(month == Calendar.MAY && (day < 18 || (day == 18 && hour < 5)))))) {
   	                	if (isSpanish) {
   	                		TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	                		nextTrainDestination.setText("Los trenes se saltan la estaci\u00f3n debido a la construcci\u00f3n");
   	                		skip = true;
   	                	}
   	                	else {
   	                		TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	                		nextTrainDestination.setText("Trains skip station due to construction");	                		
   	                		skip = true;
   	                	} 
   	                }
   	    			if (stopId.equalsIgnoreCase("138")) {
   	    				// Station closed - go to next stop
   	    				if (isSpanish) {
   	                		TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	                		nextTrainDestination.setText("Los trenes se saltan la estaci\u00f3n debido a la construcci\u00f3n");
   	                		skip = true;
   	                	}
   	                	else {
   	                		TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	                		nextTrainDestination.setText("Trains skip station due to construction");	                		
   	                		skip = true;
   	                	}                 				
   	    			}
   	    		}
   	    		else if (designation.equalsIgnoreCase("F")) {
   	    			if (year == 2012 && (month < Calendar.DECEMBER || (month == Calendar.DECEMBER && day <= 31))) {
   	    				if (stopId.equalsIgnoreCase("F22")) {
   	               	    	if (isSpanish) {
   	               	            TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	               	            nextTrainDestination.setText("Los trenes se saltan la estaci\u00f3n debido a la construcci\u00f3n. Al contrario, usa la ruta del autob\u00fas B57 para Carroll Street o la ruta del autob\u00fas B61 para 4 Avenue.");
   	               	    		skip = true;
   	               	    	}
   	               	    	else {
   	               	            TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	               	            nextTrainDestination.setText("Trains skip station due to construction. Use the B57 to Carroll Street or the B61 to 4th Avenue instead.");   
   	               	    		skip = true;
   	               	    	}      
   	    				}
   	    			}
   	    		}
   	    		else if (designation.equalsIgnoreCase("G")) {
   	    			if (year == 2012 && (month < Calendar.DECEMBER || (month == Calendar.DECEMBER && day <= 31))) {
   	    				if (stopId.equalsIgnoreCase("F22")) {
   	               	    	if (isSpanish) {
   	               	            TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	               	            nextTrainDestination.setText("Los trenes se saltan la estaci\u00f3n debido a la construcci\u00f3n. Al contrario, usa la ruta del autob\u00fas B57 para Carroll Street o la ruta del autob\u00fas B61 para 4 Avenue.");
   	               	    		skip = true;
   	               	    	}
   	               	    	else {
   	               	            TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	               	            nextTrainDestination.setText("Trains skip station due to construction. Use the B57 to Carroll Street or the B61 to 4th Avenue instead.");   
   	               	    		skip = true;
   	               	    	}      
   	    				}
   	    			}
   	    		}
   	    		else if (designation.equalsIgnoreCase("M")) {
   	    			// 2012-2013 closure - stop is skipped
   	    			if ((year == 2012 || (year == 2013 && (month < Calendar.MARCH || (month == Calendar.MARCH && day < 15)))) &&
   	    					stopId.equalsIgnoreCase("M09")) {
   	    				if (isSpanish) {
   	    					TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	    					nextTrainDestination.setText("Los trenes se saltan la estaci\u00f3n debido a la construcci\u00f3n. Al contrario, usa la ruta del autob\u00fas B54 para Myrtle-Wyckoff Avenues o Central Avenue.");
   	    					skip = true;
   	    				}
   	    				else {
   	    					TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	    					nextTrainDestination.setText("Trains skip station due to construction. Use the B54 to Myrtle-Wyckoff Avenues or Central Avenue instead.");
   	    					skip = true;
   	    				}
   	    			}
   	    		}            
   	    		// In skip mode the row keeps only the notice. All consecutive trips with the same
   	    		// label are consumed so the next slot starts at the following route.
   	    		if (skip) {
   	             	TextView nextTrainMain = (TextView)indLayoutChild.findViewById(R.id.nextTrainMain);
   	             	// Clear other elements in case they are currently blank - remove if statement for safety
   	             	if (nextTrainMain.getText() != null) {
   	                  	nextTrainMain.setText("");
   	             	}       		
   	          		TextView followingTrips = (TextView)indLayoutChild.findViewById(R.id.followingTrips);    
   	             	if (followingTrips.getText() != null) {
   	          			followingTrips.setText("");
   	          		}         
   	             	// Increment in advance for processing any following routes
   	             	arrayCounter++; 
   	             	int processArraySize;
   	             	if (processNorthbound) processArraySize = northboundArray.size();
   	             	else processArraySize = southboundArray.size();    
   	             	// Skip past the remaining trips of the skipped route
   	             	while(arrayCounter < processArraySize) 
   	             	{
   	          			if (processNorthbound) {
   	          				selectedTrip = northboundArray.get(arrayCounter);
   	          			}
   	          			else {
   	          				selectedTrip = southboundArray.get(arrayCounter);
   	          			}                     				
   	          			selectedTripTime = (TransitTripTime) selectedTrip.getTripTimesArray().get(0);
   	          			String newDesignation = getDesignationFormatted(selectedTrip.getRouteId());
   	          			if (!(designation.equalsIgnoreCase(newDesignation))) {
   	          				break;
   	          			}
   	          			arrayCounter++;
   	             	}
   	             	continue;
   	    		}
   				Date arrivalTime = selectedTripTime.getArrivalTime();
   				int arrivalTimeMinutes = arrivalTime.getHours()*60 + arrivalTime.getMinutes();
   				// Arrival minus now, in minutes, wrapped across midnight. At 23:50 (1430) with an
   				// arrival at 00:05 (5), the difference is -1425, which becomes 15. A difference of
   				// -1 is treated as due now (0). Any other negative value wraps near a full day and
   				// is then capped.
   				int timeDifferenceMin = arrivalTimeMinutes - rightNowMinutes;
   				if (timeDifferenceMin == -1) timeDifferenceMin = 0;
   				if (timeDifferenceMin < 0) timeDifferenceMin+=1440; // Wrap times around midnight
   				
   				// Peg maximum time variation at an hour, since too long start times are just cluttery on the screen
   				if (timeDifferenceMin > 60) {
   					timeDifferenceMin = 60;
   				}    				
   				
   				TextView nextTrainMain = (TextView)indLayoutChild.findViewById(R.id.nextTrainMain);
   	    		// Route "SIF" is labelled as a ferry. Every other route is labelled as a train.
   	    		if (selectedTrip.getRouteId().equalsIgnoreCase("SIF")) {
   	    			if (isSpanish) {
   	    				nextTrainMain.setText("El ferry pr\u00f3ximo: " + Integer.toString(timeDifferenceMin) + " min");
   	    			}
   	    			else {
   	    				nextTrainMain.setText("Next ferry: " + Integer.toString(timeDifferenceMin) + " min");
   	    			}
   	    		}
   	    		else {
   	    			if (isSpanish) {
   	    				nextTrainMain.setText("El tren pr\u00f3ximo: " + Integer.toString(timeDifferenceMin) + " min");
   	    			}
   	    			else {
   	    				nextTrainMain.setText("Next train: " + Integer.toString(timeDifferenceMin) + " min");
   	    			}
   	    		}
   				TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
   	    		String headsign = selectedTrip.getTripHeadsign();
   	    		// A trip ending at this station reads as terminating. South Ferry headsigns also
   	    		// count when the station is "South Ferry - Whitehall Street".
   	    		if (headsign.equalsIgnoreCase(stationName) || ((headsign.equalsIgnoreCase("Whitehall Terminal (South Ferry)") || headsign.equalsIgnoreCase("South Ferry")) && 
   	    				stationName.equalsIgnoreCase("South Ferry - Whitehall Street"))) {
   	    			if (isSpanish) {
   	    				nextTrainDestination.setText(sdfSeconds.format(arrivalTime) + " \u00daltima parada");
   	    			}
   	    			else {
   	    				nextTrainDestination.setText(sdfSeconds.format(arrivalTime) + " Terminating");
   	    			}
   	    		}
   	    		else {
   	    			headsign = headsign.replace('-', '\u2013');
   	    			if (isSpanish) {
   	    				nextTrainDestination.setText(sdfSeconds.format(arrivalTime) + " hacia " + headsign);
   	    				}
   	    			else {
   	    				nextTrainDestination.setText(sdfSeconds.format(arrivalTime) + " to " + headsign);   				}

   	    		}
   	    		
   	    		// Set up click listeners for individual views of major frames/boxes
   	    		String[] nextTrainTripDetail = new String[8];
   	    		// Detail passed to IndividualTripActivity, indexed as: direction, route, service,
   	    		// headsign, formatted arrival, this stop's id from the trip times, station name,
   	    		// trip id. A new array is built for each row, so each listener captures its own
   	    		// trip.
   	    		nextTrainTripDetail[0] = Integer.toString(selectedTrip.getDirectionId());
   	    		nextTrainTripDetail[1] = selectedTrip.getRouteId();
   	    		nextTrainTripDetail[2] = selectedTrip.getServiceId();
   	    		nextTrainTripDetail[3] = selectedTrip.getTripHeadsign();            				
   	    		nextTrainTripDetail[4] = sdfSeconds.format(arrivalTime);
   	           	nextTrainTripDetail[5] = ((TransitTripTime) selectedTrip.getTripTimesArray().get(0)).getStopId();
	   	    	nextTrainTripDetail[6] = stationName;
	   	    	nextTrainTripDetail[7] = selectedTrip.getTripId();
	   	    	
	   	    	// A long press on the countdown opens the trip view and reports the press as
	   	    	// consumed.
	   	    	nextTrainMain.setOnLongClickListener(new View.OnLongClickListener() {
	   				@Override
	   				public boolean onLongClick(View view) {
	   					// Pass through specific elements from trip to start (parent) activity
	   					Bundle bundle = new Bundle();
	   					bundle.putStringArray("Individual Trip Array", nextTrainTripDetail);						
	   									
	   			  		Intent intent = new Intent(NextArrivalsActivity.this, com.prinovik.schednyc.IndividualTripActivity.class);
	   			  		intent.putExtras(bundle);
	   			  		startActivity(intent);				
	   					return true;
	   				}		
	   	    	});
	   					
	   	    	// The destination line opens the same trip view, but returns false, so the long
	   	    	// press is reported as not consumed.
	   	    	nextTrainDestination.setOnLongClickListener(new View.OnLongClickListener() {
	   				@Override
	   				public boolean onLongClick(View view) {
	   				// Pass through specific elements from trip to start (parent) activity
	   				Bundle bundle = new Bundle();
	   				bundle.putStringArray("Individual Trip Array", nextTrainTripDetail);									
	   				
	   		  		Intent intent = new Intent(NextArrivalsActivity.this, com.prinovik.schednyc.IndividualTripActivity.class);
	   		  		intent.putExtras(bundle);       
	   		  		startActivity(intent);
	   				return false;
	   				}		
	   	    	});              	      	
	   	    	
   	    	
   	    		// Builds one line per later trip with the same label, for example main A at 1:00
   	    		// and following "1:05 ...", "1:10 ...". Collection stops at the first trip of a
   	    		// different route, which becomes the next slot's main trip.
   	    		TextView followingTrips = (TextView)indLayoutChild.findViewById(R.id.followingTrips);
   	    		String followingTripsString = "";
   	    		arrayCounter++;
   	    		int processArraySize;
   	    		if (processNorthbound) processArraySize = northboundArray.size();
   	    		else processArraySize = southboundArray.size();    			
   	    		while(arrayCounter < processArraySize) 
   	    		{    
   	    			SingleTransitTrip selectedTrip1;
   	    			if (processNorthbound) {
   	    				selectedTrip1 = northboundArray.get(arrayCounter);
   	    			}
   	    			else {
   	    				selectedTrip1 = southboundArray.get(arrayCounter);
   	    			}       					
   	    			TransitTripTime selectedTripTime1 = (TransitTripTime) selectedTrip1.getTripTimesArray().get(0);
   	    			String newDesignation = getDesignationFormatted(selectedTrip1.getRouteId());
   	    			if (designation.equalsIgnoreCase(newDesignation)) {
   	    				headsign = selectedTrip1.getTripHeadsign();

	   	    			if (headsign.equalsIgnoreCase(stationName) || ((headsign.equalsIgnoreCase("Whitehall Terminal (South Ferry)") || headsign.equalsIgnoreCase("South Ferry")) && 
	   	    					stationName.equalsIgnoreCase("South Ferry - Whitehall Street"))) {
	   	    				if (isSpanish) {
	   	    					followingTripsString += sdfSeconds.format(selectedTripTime1.getArrivalTime()) + " \u00daltima parada";
	   	   	    			}
	   	    				else {
	   	    					followingTripsString += sdfSeconds.format(selectedTripTime1.getArrivalTime()) + " Terminating";
	   	   	    			}    					
	   	   	    			
	   	    			}
	   	    			else {
	   	    				headsign = headsign.replace('-', '\u2013');
	   	    				if (isSpanish) {
	   	    					followingTripsString += sdfSeconds.format(selectedTripTime1.getArrivalTime()) + " hacia " + headsign;
	   	    				}
	   	    				else {
	   	    					followingTripsString += sdfSeconds.format(selectedTripTime1.getArrivalTime()) + " to " + headsign;
	   	    				}
	   	    			}
   	    				// A newline follows each entry except the last trip of the whole direction
   	    				// list. When a different route ends the run instead, the extra newline is
   	    				// removed below.
   	    				if (!((!processNorthbound && arrayCounter == southboundArray.size()-1) || (processNorthbound && arrayCounter == northboundArray.size()-1))) {
   	    					followingTripsString += "\n";
	   	    			}
   	    				// Reassigning the label keeps it unchanged, because a match was just
   	    				// confirmed ignoring case.
   	    				designation = newDesignation;
   	    				arrayCounter++;
   	    			} 
   	    			else {
   	    				// Removes the trailing newline left by the last matched trip before
   	    				// handing the text to the view.
   	    				if (followingTripsString.length() > 0) {
   	    					followingTripsString = followingTripsString.substring(0, followingTripsString.length()-1);
   	    				}
   	    				break;
   	    			}                     				
   	    		}
   	    		followingTrips.setText(followingTripsString);    	    			
	    	}
	    	// No more trip information -- probably out of service, so say such
	    	else {
	       		// Only when the direction has no trips at all does the first slot show a no-trains
	       		// message. Once trips run out partway, the remaining slots simply stay hidden.
	       		if (arrayCounter == 0) {
	       			TextView designationBar = (TextView) indLayoutChild.findViewById(R.id.idBar);	
	       			designationBar.setBackgroundColor(res.getColor(R.color.white_bg));
	       			if (processNorthbound) {
	       				designationBar.setText("");
	       			}
            		TextView nextTrainDestination = (TextView)indLayoutChild.findViewById(R.id.nextTrainDestination);
            		TextView nextTrainMain = (TextView)indLayoutChild.findViewById(R.id.nextTrainMain);
            		// Clear other elements in case they are currently blank - remove if statement for safety
            		if (nextTrainMain.getText() != null) {
            			nextTrainMain.setText("");
            		}
            		TextView followingTrips = (TextView)indLayoutChild.findViewById(R.id.followingTrips);    
            		if (followingTrips.getText() != null) {
            			followingTrips.setText("");
            		}            		
            		if (isSpanish) {
            			// Stops starting with 9 point riders to the 7, and M22 or M23 point to the
            			// 4 or 5. Any other stop gets the plain message.
            			if (stopId.startsWith("9")) {
                            nextTrainDestination.setText("Los trenes no se paran aqu\u00ed en este tiempo\nAl contrario, usa la ruta 7");
            			}
            			else if (stopId.equalsIgnoreCase("M22") || stopId.equalsIgnoreCase("M23")){
                            nextTrainDestination.setText("Los trenes no se paran aqu\u00ed en este tiempo\nAl contrario, usa las rutas 4 o 5");
            			}
            			else {
            				nextTrainDestination.setText("Los trenes no se paran aqu\u00ed en este tiempo");
            			}
            		}
            		else {
            			if (stopId.startsWith("9")) {
                            nextTrainDestination.setText("No trains stop here at this time\nUse the 7 instead");
            			}
            			else if (stopId.equalsIgnoreCase("M22") || stopId.equalsIgnoreCase("M23")){
                            nextTrainDestination.setText("No trains stop here at this time\nUse the 4 or 5 instead");
                    	}
            			else {
                            nextTrainDestination.setText("No trains stop here at this time");            				
            			}
            		}       
	        		indLayoutChild.setVisibility(RelativeLayout.VISIBLE);
	       			// Makes the remaining slots of this direction skip straight to hidden.
	       			noTrains = true;
            	}         		
	    	}
    	}
	    
    	    	
	    // Add functionality to star for adding/removing favorites   		    	
    	TextView favoritesStar = (TextView)findViewById(R.id.favorites_star);
    	// The star's color stores the favorite state. The click handler reads it back by comparing
    	// against light gray.
    	if (lightUpStar) {
    		favoritesStar.setTextColor(res.getColor(R.color.header_yellow_color));
    	}
    	else { // Needs to be specific unlighted color
    		favoritesStar.setTextColor(res.getColor(R.color.light_gray));
    	}
        favoritesStar.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			TextView favoritesStar = (TextView) v;
    			ColorStateList favColors = favoritesStar.getTextColors();
    		    // Uses the common id of the loaded stop row, so adding and removing act on the
    		    // same key that lit the star.
    		    String favoriteStopId = TransitStopHandler.getSharedStationsCommonStopId(thisStationStop.getStopId());
    			if (favColors.equals(ColorStateList.valueOf(res.getColor(R.color.light_gray)))) {
    				favoritesStar.setTextColor(res.getColor(R.color.header_yellow_color));   
    		        String routesServed = getRoutesServed(thisStationStop.getStopId());
    		        String favoriteCrossStreet = thisStationStop.getCrossStreet();
    		        // A stored favorite shows either the borough alone or "Cross, Borough". Common
    		        // ids B16 and N04 always show only the borough.
    		        if (favoriteCrossStreet == null || favoriteCrossStreet.equalsIgnoreCase("")) {
    		        	favoriteCrossStreet = thisStationStop.getBorough();	        
    		        }
    		        // Special, shared lines mean only indicating borough
    		        else if (favoriteStopId.equalsIgnoreCase("B16") || favoriteStopId.equalsIgnoreCase("N04")) {
    		        	favoriteCrossStreet = thisStationStop.getBorough();	        	
    		        }
    		        else {
    		        	favoriteCrossStreet = favoriteCrossStreet + ", " + thisStationStop.getBorough();
    		        }
    				
    				// Padd stationName with 0 if first three characters are numeric
    				String beginString = stationName.substring(0, 3);
    				String stationInsertName = stationName;
    				if (beginString.charAt(0) > '0' && beginString.charAt(0) <= '9') {
    					if (beginString.charAt(1) < '0' || beginString.charAt(1) > '9') {
        					stationInsertName = "00" + stationInsertName;        						
    					}
    					else if (beginString.charAt(2) < '0' || beginString.charAt(2) > '9') {
    						stationInsertName = "0" + stationInsertName;
    					}
    				}				
    				
    				// Light up the star
    				favoritesDbAdapter.open();
    		        favoritesDbAdapter.insertStationFavorite("New York City Subway", stationInsertName, favoriteStopId, routesServed, favoriteCrossStreet);
    				favoritesDbAdapter.close();				
    			}
    			else {
    				favoritesStar.setTextColor(res.getColor(R.color.light_gray));
    				// Unlight the star
    				favoritesDbAdapter.open();
    				// Removal runs only when the favorite exists, so a repeated tap on an unlit
    				// star does not touch the table.
    				if (favoritesDbAdapter.hasStopIdInFavorites(favoriteStopId)) {
    		        	favoritesDbAdapter.removeStationFavorite("New York City Subway", favoriteStopId);
    				}
    		        favoritesDbAdapter.close();
    			}
    		}		
    	});        	
    	// Add functionality for spinner for selecting other stations if two+ stations in the same physical station complex
    	transferStations = TransitStopHandler.getTransferStations(stopId); 
    	// The spinner appears only for stops in a multi-platform complex. Its entries come from a
    	// separate string-array resource, whose order must match transferStations.
    	if (transferStations.length != 0) {
    		TextView transferStationsTextView = (TextView) indLayout.findViewById(R.id.transferComplexPrompt) ;
    		Spinner transferStationsSpinner = (Spinner) indLayout.findViewById(R.id.transferComplexSpinner);
    		int transferStationIndex = 0;
    		// Finds the current stop's position. If it is not listed, the index stays 0.
    		for (int i = 0; i < transferStations.length; i++) {
    			if (stopId.equalsIgnoreCase(transferStations[i])) {
    				transferStationIndex = i;
    				break;
    			}
    		}
    		transferStationsTextView.setVisibility(View.VISIBLE);
    		transferStationsSpinner.setVisibility(View.VISIBLE);
    	    ArrayAdapter<CharSequence> transferStationsAdapter = ArrayAdapter.createFromResource(
    	            this, TransitStopHandler.getTransferStationsResource(stopId), android.R.layout.simple_spinner_item);
    	    transferStationsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	    transferStationsSpinner.setAdapter(transferStationsAdapter);
    	    // The selection is set only when the current stop was actually found. Otherwise the
    	    // spinner keeps its default first entry.
    	    if (stopId.equalsIgnoreCase(transferStations[transferStationIndex])) {
    	    	transferStationsSpinner.setSelection(transferStationIndex);
    	    }
    	    transferStationsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 			
	    			// Selecting the current station, which also happens when the spinner first
	    			// reports its selection, does nothing. Changes made while a load or a live
	    			// fetch is running are ignored.
	    			if (!stopId.equalsIgnoreCase(transferStations[pos]) && (lastTask == null || lastTask.getStatus().equals(AsyncTask.Status.FINISHED))
	    					&& (lastLookupRt == null || lastLookupRt.getStatus().equals(AsyncTask.Status.FINISHED))) {
	    				// The new stop id is set before the live list is toggled off and the live
	    				// options are recomputed, so every later step uses the new platform.
	    				stopId = transferStations[pos];								
	    				// The live views start over for the new platform, as when the station is
	    				// opened at it: a shown list is hidden and cleared first.
	    				if (realTimeTrainListView != null && realTimeTrainListView.getVisibility() == View.VISIBLE) {
	    					// Clicking the toggle runs the same hide path as a user tap: the list
	    					// is hidden, cleared and its polling stopped.
	    					findViewById(R.id.real_time_train_show_refresh).performClick();
	    				}
	    				sharedStations = TransitStopHandler.getSharedStations(stopId);
	    				realTimeStopIds = determineShowRealTimeOption();
	    				setRealTimeViews();
	        			// Clearing both lists before the new load keeps old trips from being
	        			// merged into the new results.
	        			southboundArray.clear();
	        			northboundArray.clear();
	        			lastTask = new GetScheduleTask();
	        	    	lastTask.execute((Void[])null);    	    				
	    			}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}				    	    	
    	    });
    	}    
    	// Add functionality for providing a local map of the station, along with exit points and entrance points
		// Set up button for going to a station map, if desired/needed
		Button stationMapButton = (Button) findViewById(R.id.stationEntranceButton);
    	// Plain string comparison: "SG" and ids from S09 to S31 inclusive never get a map button.
    	if (stopId.equalsIgnoreCase("SG") || (stopId.compareTo("S09") >= 0 && stopId.compareTo("S31") <= 0)) { // Staten Island Ferry and SIR
    		stationMapButton.setVisibility(View.GONE);
    	}
    	else if (!hasMapPackage) {
			// Disable button if Google Maps is not installed
			stationMapButton.setVisibility(View.GONE);    		
    	}
    	else {
			stationMapButton.setVisibility(View.VISIBLE);
			stationMapButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					TransitStop stationMapStationStop = thisStationStop;
					// WH has no stops-table row, so coordinates and the stop id sent to the map
					// come from stop 142.
					if (stopId.equalsIgnoreCase("WH")) {
						// WH not in GTFS data - use stop 142
						// Set up database connection
						tsDatabaseAdapter.open();
						stationMapStationStop = tsDatabaseAdapter.getTransitStopFromStopsTable("142", false);
						tsDatabaseAdapter.close();
					}
					Intent intent = new Intent(NextArrivalsActivity.this, com.prinovik.schednyc.StationMapActivity.class);
					// Coordinates are narrowed to float for the Bundle extras that
					// StationMapActivity receives.
					float lat = (float)stationMapStationStop.getStopLat();
					float lon = (float)stationMapStationStop.getStopLon();
					Bundle bundle = new Bundle();
					if (stopId.equalsIgnoreCase("WH")) {
						// WH not in GTFS data - use stop 142
						bundle.putString("Stop ID", "142");
					}
					else {
						bundle.putString("Stop ID", stopId);
					}

					bundle.putFloat("Station Center Lat Float", lat); 
					bundle.putFloat("Station Center Lon Float", lon);
					bundle.putString("Station Name", stationName);
					intent.putExtras(bundle);       
					startActivity(intent);
				}
			});    		
    	}
    }
    	
    /**
     * Returns the route list stored with a favorite for a stop id, by prefix and then by exact id
     * or string range. The first matching branch wins, so the later R14 test is never reached
     * because R11 to R16 already covers it. Ids that match no branch return "0"; "202", for
     * instance, falls through every "2" case.
     */
    private String getRoutesServed(String routeStopId) {
    	String routesArray = "0";
    	if ( routeStopId.startsWith("1") ) {
    		// Ranges rely on comparing three-character ids as strings, which orders them the same
    		// as their numbers.
    		if (routeStopId.equalsIgnoreCase("120") || routeStopId.equalsIgnoreCase("123") || 
    				routeStopId.equalsIgnoreCase("127") || routeStopId.equalsIgnoreCase("128") || routeStopId.equalsIgnoreCase("132") || routeStopId.equalsIgnoreCase("137")) {
    			routesArray = new String("1, 2, 3");
    		}
    		else if (routeStopId.equalsIgnoreCase("121") || routeStopId.equalsIgnoreCase("122") || (routeStopId.compareTo("124") >= 0 && routeStopId.compareTo("126") <= 0) ||
    				(routeStopId.compareTo("129") >= 0 && routeStopId.compareTo("131") <= 0) || (routeStopId.compareTo("133") >= 0 && routeStopId.compareTo("136") <= 0)) 	{
    			routesArray = new String("1, (2)");
    		}
    		else if (routeStopId.equalsIgnoreCase("112")) {
    			routesArray = new String("A, C, 1");
    		}
    		else if (routeStopId.equalsIgnoreCase("142")) {
    			routesArray = new String ("R, (N), 1, Staten Island Ferry");
    		}
    		else {
    			routesArray = new String("1");
    		}
    	}
    	else if ( routeStopId.startsWith("2") ) {
    		if (routeStopId.equalsIgnoreCase("201")) {
    			routesArray = new String("2");
    		}
    		else if (routeStopId.compareTo("204") >= 0 && routeStopId.compareTo("212") <= 0) {
    			routesArray = new String("2, (5)");
    		}
    		else if ((routeStopId.compareTo("213") >= 0) &&  (routeStopId.compareTo("221") <= 0)) {
    			routesArray = new String("2, 5");
    		}
    		else if (routeStopId.equalsIgnoreCase("222")) {
    			routesArray = new String("2, 4, 5");
    		}   	    			
    		else if ((routeStopId.compareTo("224") >= 0 && routeStopId.compareTo("227") <= 0) || 
    				(routeStopId.compareTo("229") >= 0 && routeStopId.compareTo("231") <= 0)
    				|| routeStopId.equalsIgnoreCase("233")) {
    			routesArray = new String("2, 3");
    		}    	 
    		else if (routeStopId.equalsIgnoreCase("228")) {
    			routesArray = new String("2, 3");
    		}    		    		
    		else if (routeStopId.equalsIgnoreCase("232")) {
    			routesArray = new String("R, (N), 2, 3, 4, 5");
    		}    		    		    	
    		else if ((routeStopId.compareTo("234") >= 0 && routeStopId.compareTo("235") <= 0) || routeStopId.equalsIgnoreCase("239")) {
    			routesArray = new String("2, 3, 4, 5");
    		} 	    		    		    	
    		else if ((routeStopId.compareTo("236") >= 0 && routeStopId.compareTo("238") <= 0)) {
    			routesArray = new String("2, 3, (4)");
    		}    	    	
    		else if ((routeStopId.compareTo("241") >= 0 && routeStopId.compareTo("247") <= 0)) {
    			routesArray = new String("2, 5");
    		}
    		else if ((routeStopId.compareTo("248") >= 0 && routeStopId.compareTo("249") <= 0) || 
    				(routeStopId.compareTo("251") >= 0 && routeStopId.compareTo("257") <= 0)) {
    			routesArray = new String("3, (4)");
    		}
    		else if (routeStopId.equalsIgnoreCase("250")) {
    			routesArray = new String("3, 4");
    		}
    	} 
    	else if ( routeStopId.startsWith("3") ) {
    		routesArray = new String("3");
    	} 
    	else if ( routeStopId.startsWith("4") ) {
    		if (routeStopId.compareTo("401") >= 0 && routeStopId.compareTo("413") <= 0) {
    			routesArray = new String("4");
    		}	
    		else if (routeStopId.equalsIgnoreCase("414")) {
    			routesArray = new String("4, B, D");
    		}
    		else if (routeStopId.equalsIgnoreCase("415")) {
    			routesArray = new String("2, 4, 5");
    		}    		
    		else if (routeStopId.equalsIgnoreCase("416")) {
    			routesArray = new String("4, 5");
    		}    		
    		else if (routeStopId.compareTo("418") >= 0 && routeStopId.compareTo("420") <= 0) {
    			routesArray = new String("4, 5");
    		}
    		else if (routeStopId.equalsIgnoreCase("423")) {
    			routesArray = new String("2, 3, 4, 5, R, (N)");
    		}
    	}
    	else if ( routeStopId.startsWith("5") ) {
    		routesArray = new String("5");
    	}
    	else if ( routeStopId.startsWith("6") ) {
    		if (routeStopId.compareTo("601") >= 0 && routeStopId.compareTo("619") <= 0) {
    			routesArray = new String("6");
    		}   	    		
    		else if (routeStopId.equalsIgnoreCase("621") || routeStopId.equalsIgnoreCase("626") || routeStopId.equalsIgnoreCase("629") || routeStopId.equalsIgnoreCase("631") || 
    				routeStopId.equalsIgnoreCase("635") || routeStopId.equalsIgnoreCase("640")) {
    			routesArray = new String("4, 5, 6");
    		}
     		else {
    			routesArray = new String("6, (4)");
    		} 
    	}
    	else if ( routeStopId.startsWith("7") ) {
    		if (routeStopId.equalsIgnoreCase("718")) {
    			routesArray = new String("7, N, Q");
    		}
    		else {
        		routesArray = new String("7");
    		}
    	}
    	else if ( routeStopId.startsWith("9") ) {
    		routesArray = new String("S");
    	}
    	else if ( routeStopId.startsWith("A") ) {
    		// && binds tighter than ||, so this reads as A02 to A07, or A57 to A65.
    		if (routeStopId.compareTo("A02") >= 0 && routeStopId.compareTo("A07") <= 0 ||  (routeStopId.compareTo("A57") >= 0 && routeStopId.compareTo("A65") <= 0)) {
        		routesArray = new String("A");
    		}
    		else if (routeStopId.compareTo("A10") >= 0 && routeStopId.compareTo("A11") <= 0 || (routeStopId.compareTo("A43") >= 0 && routeStopId.compareTo("A45") <= 0) || 
    				(routeStopId.equalsIgnoreCase("A47") || routeStopId.equalsIgnoreCase("A49")) ||
    				(routeStopId.equalsIgnoreCase("A50")) || (routeStopId.compareTo("A52") >= 0 && routeStopId.compareTo("A54") <= 0)) {
        		routesArray = new String("C, (A)");
    		}  
    		else if ((routeStopId.equalsIgnoreCase("A38") || routeStopId.equalsIgnoreCase("A40") || routeStopId.equalsIgnoreCase("A46") || routeStopId.equalsIgnoreCase("A48") || 
    				routeStopId.equalsIgnoreCase("A51") || routeStopId.equalsIgnoreCase("A55"))) { 
        		routesArray = new String("A, C");
    		}
    		else if (routeStopId.equalsIgnoreCase("A09")) {
    			routesArray = new String("A, C, 1");
    		}
    		else if (routeStopId.equalsIgnoreCase("A12") || routeStopId.equalsIgnoreCase("A15")) {
    			routesArray = new String("A, B, C, D");
    		}
    		else if (routeStopId.equalsIgnoreCase("A14") || (routeStopId.compareTo("A16") >= 0 && routeStopId.compareTo("A22") <= 0)) {
    			routesArray = new String("B, C, (A)");
    		}
    		else if (routeStopId.equalsIgnoreCase("A24")) {
    			routesArray = new String("A, B, C, D, 1");
    		}    		
    		else if (routeStopId.equalsIgnoreCase("A25") || routeStopId.equalsIgnoreCase("A30") || routeStopId.equalsIgnoreCase("A33")) {
    			routesArray = new String("C, E, (A)");
    		}
    		else if (routeStopId.equalsIgnoreCase("A27") || routeStopId.equalsIgnoreCase("A28") || routeStopId.equalsIgnoreCase("A31") || routeStopId.equalsIgnoreCase("A34")) {
    			routesArray = new String("A, C, E");
    		}    		
    		else if (routeStopId.equalsIgnoreCase("A32")) {
    			routesArray = new String("A, C, E");
    		}
    		else if (routeStopId.equalsIgnoreCase("A36")) {
    			routesArray = new String("A, C");
    		}
    		else if (routeStopId.equalsIgnoreCase("A41")) {
    			routesArray = new String("A, C, F");
    		}
    		else if (routeStopId.equalsIgnoreCase("A42")) {
    			routesArray = new String("A, C, G");
    		}    		
    		else {
    			routesArray = new String("A");
    		}
    	}
    	else if ( routeStopId.startsWith("B") ) { 
    		if (routeStopId.compareTo("B04") >= 0 && routeStopId.compareTo("B10") <= 0) {
    			routesArray = new String("F");
    		}
    		else if ((routeStopId.compareTo("B12") >= 0 && routeStopId.compareTo("B15") <= 0) || (routeStopId.compareTo("B17") >= 0 && routeStopId.compareTo("B23") <= 0)) {
    			routesArray = new String("D");
    		}
    		else if (routeStopId.equalsIgnoreCase("B16")) {
    			routesArray = new String("D, N");
    		}
    	}
    	else if ( routeStopId.startsWith("D") ) {
    		if ((routeStopId.compareTo("D03") >= 0 && routeStopId.compareTo("D10") <= 0) || routeStopId.equalsIgnoreCase("D12") 
    				|| routeStopId.equalsIgnoreCase("D22") ||(routeStopId.compareTo("B17") >= 0 && routeStopId.compareTo("B23") <= 0)) {
    			routesArray = new String("B, D");
    		}
    		else if(routeStopId.equalsIgnoreCase("D01")) {
    			routesArray = new String("D");
    		}
    		else if (routeStopId.equalsIgnoreCase("D11")) {
    			routesArray = new String("B, D, 4");
    		}
    		else if (routeStopId.equalsIgnoreCase("D13")) {
    			routesArray = new String("A, B, C, D");
    		}
    		else if (routeStopId.equalsIgnoreCase("D14")) {
    			routesArray = new String("B, D, E");
    		}
    		else if (routeStopId.equalsIgnoreCase("D15") || routeStopId.equalsIgnoreCase("D16")) {
    			routesArray = new String("B, D, F, M");
    		}
    		else if (routeStopId.equalsIgnoreCase("D17")) {
    			routesArray = new String("B, D, F, M");
    		}
    		else if (routeStopId.equalsIgnoreCase("D18") || routeStopId.equalsIgnoreCase("D19")) {
    			routesArray = new String("F, M");
    		}
    		else if (routeStopId.equalsIgnoreCase("D20")) {	    				
    			routesArray = new String("B, D, F, M");
    		}
    		else if (routeStopId.equalsIgnoreCase("D21")) {
    			routesArray = new String("B, D, F, M");
    		}    		
    		else if (routeStopId.equalsIgnoreCase("D24") || routeStopId.equalsIgnoreCase("D25") || routeStopId.equalsIgnoreCase("D28")
    				|| routeStopId.equalsIgnoreCase("D31") || routeStopId.equalsIgnoreCase("D35") || routeStopId.equalsIgnoreCase("D39") ||
    				routeStopId.equalsIgnoreCase("D40")) {
    			routesArray = new String("B, Q");
    		}
    		else if (routeStopId.equalsIgnoreCase("D26")) {
    			routesArray = new String("B, Q, S");
    		}
    		else if (routeStopId.equalsIgnoreCase("D41")) {	    				
    			routesArray = new String("Q");
    		}
    		else if (routeStopId.equalsIgnoreCase("D42")) {	    				
    			routesArray = new String("F, Q");
    		}
    		else if (routeStopId.equalsIgnoreCase("D43")) {	    				
    			routesArray = new String("D, F, N, Q");
    		} 
			else if ((routeStopId.equalsIgnoreCase("D27")) || (routeStopId.compareTo("D29") >= 0 && routeStopId.compareTo("D30") <= 0) ||
				(routeStopId.compareTo("D32") >= 0 && routeStopId.compareTo("D34") <= 0) ||
				(routeStopId.compareTo("D37") >= 0 && routeStopId.compareTo("D38") <= 0)) {	    				
				routesArray = new String("Q");
			}
    	}
    	else if ( routeStopId.startsWith("E") ) {
    		routesArray = new String("E");
    	}
    	else if ( routeStopId.startsWith("F") ) {
    		if (routeStopId.equalsIgnoreCase("F01") || routeStopId.equalsIgnoreCase("F03")) {
    			routesArray = new String("F, (E)");
    		}
    		else if (routeStopId.equalsIgnoreCase("F02") || routeStopId.equalsIgnoreCase("F04")) {
    			routesArray = new String("F");
    		}   	    		
    		else if (routeStopId.compareTo("F05") >= 0 && routeStopId.compareTo("F07") <= 0) {
    			routesArray = new String("E, F");
    		}
    		else if (routeStopId.equalsIgnoreCase("F09") || routeStopId.equalsIgnoreCase("F11") || routeStopId.equalsIgnoreCase("F12")) { 
    			routesArray = new String("E, M");   
    		}
    		else if (routeStopId.equalsIgnoreCase("F14") || routeStopId.equalsIgnoreCase("F16") || routeStopId.equalsIgnoreCase("F18")) {
    			routesArray = new String("F");
    		} 
    		else if (routeStopId.equalsIgnoreCase("F15")) {
    			routesArray = new String("F");
    		}
    		else if (routeStopId.compareTo("F20") >= 0 && routeStopId.compareTo("F27") <= 0) {
    			routesArray = new String("F, G");
    		} 			    		
    		else if (routeStopId.compareTo("F29") >= 0 && routeStopId.compareTo("F39") <= 0) {
    			routesArray = new String("F");
    		} 	    		    		
    	}
    	else if ( routeStopId.startsWith("G") ) {			    	
    		if ( (routeStopId.compareTo("G09") >= 0 && routeStopId.compareTo("G13") <= 0) || (routeStopId.compareTo("G15") >= 0 && routeStopId.compareTo("G20") <= 0) ) {
    			routesArray = new String("M, R, (E)");
    		}
    		else if (routeStopId.equalsIgnoreCase("G08") || routeStopId.equalsIgnoreCase("G14")) {
    			routesArray = new String("E, F, M, R");
    		}
    		else if (routeStopId.compareTo("G22") >= 0 && routeStopId.compareTo("G36") <= 0) {
    			routesArray = new String("G");
    		}
    		else if (routeStopId.equalsIgnoreCase("G21")) {
    			routesArray = new String("E, M, R");
    		}
    		else if (routeStopId.equalsIgnoreCase("G07")) {
    			routesArray = new String("E");
    		}		    	
    		else if (routeStopId.equalsIgnoreCase("G05") || routeStopId.equalsIgnoreCase("G06")) {
    			routesArray = new String("E, J, Z");
    		}
    	}
    	else if ( routeStopId.startsWith("H") ) {
    		if (routeStopId.equalsIgnoreCase("H04")) {
    			routesArray = new String("A, S");
    		}
    		else if (routeStopId.compareTo("H12") >= 0 && routeStopId.compareTo("H15") <= 0) {
    			routesArray = new String("S, (A)");
    		}
    		else {
    			routesArray = new String("A");
    		}
    	}
    	else if ( routeStopId.startsWith("J") ) { 
    		if (routeStopId.equalsIgnoreCase("J12") || routeStopId.equalsIgnoreCase("J14") || routeStopId.equalsIgnoreCase("J17") ||
    				routeStopId.equalsIgnoreCase("J21") || routeStopId.equalsIgnoreCase("J23") || routeStopId.equalsIgnoreCase("J28") || routeStopId.equalsIgnoreCase("J30")) {
    			routesArray = new String("J, Z");
    		}
    		else if (routeStopId.equalsIgnoreCase("J13") || routeStopId.equalsIgnoreCase("J16") || routeStopId.equalsIgnoreCase("J19") || routeStopId.equalsIgnoreCase("J22") ||
    				routeStopId.equalsIgnoreCase("J24") || routeStopId.equalsIgnoreCase("J29") || routeStopId.equalsIgnoreCase("J31")) {
    			routesArray = new String("J");
    		}
    		else {
    			routesArray = new String("J, Z");
    		}
    	}
    	else if ( routeStopId.startsWith("L") ) {
    		if (routeStopId.equalsIgnoreCase("L17")) {
    			routesArray = new String("L, M");
    		}
    		else {
    			routesArray = new String("L");
    		}
    	}
    	else if ( routeStopId.startsWith("M") ) { 
    		if ((routeStopId.compareTo("M01") >= 0 && routeStopId.compareTo("M06") <= 0) || routeStopId.equalsIgnoreCase("M09") ||
    				routeStopId.equalsIgnoreCase("M10") ){
    			routesArray = new String("M");
    		}
    		else if (routeStopId.equalsIgnoreCase("M08")) {
    			routesArray = new String("L, M");
    		}
    		else if (routeStopId.equalsIgnoreCase("M11") ||  routeStopId.equalsIgnoreCase("M16")) {
    			routesArray = new String("J, M, Z");
    		}
    		else if (routeStopId.equalsIgnoreCase("M12") || routeStopId.equalsIgnoreCase("M13") || routeStopId.equalsIgnoreCase("M14") ){
    			routesArray = new String("J, Z");
    		}
    		else if (routeStopId.equalsIgnoreCase("M18")) {
    			routesArray = new String("J, M, Z");
    		}
    		else if (routeStopId.compareTo("M19") >= 0 && routeStopId.compareTo("M23") <= 0) {
    			routesArray = new String("J, Z");
    		}
    	}
    	else if ( routeStopId.startsWith("N") ) {
    		if (routeStopId.equalsIgnoreCase("N04")) {
    			routesArray = new String("D, N");
    		}
    		else if ((routeStopId.compareTo("N02") >= 0 && routeStopId.compareTo("N03") <= 0) || (routeStopId.compareTo("N05") >= 0 && routeStopId.compareTo("N10") <= 0)) {
	    		routesArray = new String("N");
    		}

    	}
    	else if ( routeStopId.startsWith("Q") ) {
    		if (routeStopId.equalsIgnoreCase("Q01")) {
    			routesArray = new String("N, Q");
    		}
    	}
    	else if ( routeStopId.startsWith("R") ) {
    		// Ranges and exact ids here are checked top to bottom, and an id in an earlier range
    		// never reaches a later equality test.
    		if (routeStopId.compareTo("R01") >= 0 && routeStopId.compareTo("R08") <= 0) {
    			routesArray = new String("N, Q");
    		}
    		else if (routeStopId.equalsIgnoreCase("R09")) {	
    			routesArray = new String("N, Q, 7");
    		}
    		else if ((routeStopId.compareTo("R11") >= 0 && routeStopId.compareTo("R16") <= 0) || routeStopId.equalsIgnoreCase("R20")) {
    			routesArray = new String("N, Q, R");
    		}
    		else if (routeStopId.equalsIgnoreCase("R17")) {	    			
    			routesArray = new String("N, Q, R");
    		}    		    		
    		else if (routeStopId.equalsIgnoreCase("R18") || routeStopId.equalsIgnoreCase("R19") || routeStopId.equalsIgnoreCase("R21") || routeStopId.equalsIgnoreCase("R22")) {
    			routesArray = new String("N, R");
    		}
    		else if (routeStopId.equalsIgnoreCase("R14")) {
    			routesArray = new String("N, Q, R");
    		}
    		else if ((routeStopId.compareTo("R23") >= 0 && routeStopId.compareTo("R26") <= 0)  || routeStopId.equalsIgnoreCase("R29")) {
    			routesArray = new String("R, (N)");
    		}    		    
    		else if (routeStopId.equalsIgnoreCase("R27")) {
    			routesArray = new String("R, (N), 1, Staten Island Ferry");
    		}    		    		
    		else if (routeStopId.equalsIgnoreCase("R28")) {
    			routesArray = new String("R, (N), 2, 3, 4, 5");
    		}    		    		    		
    		else if (routeStopId.equalsIgnoreCase("R30")) {
    			routesArray = new String("B, Q, R, (D), (N)");
    		}
    		else if (routeStopId.equalsIgnoreCase("R31") || (routeStopId.equalsIgnoreCase("R36"))) {
    			routesArray = new String("D, N, R");
    		}
    		else if (routeStopId.compareTo("R32") >= 0 && routeStopId.compareTo("R35") <= 0) {
    			routesArray = new String("R, (D), (N)");
    		}
    		else if (routeStopId.equalsIgnoreCase("R39") || routeStopId.equalsIgnoreCase("R40")) {
    			routesArray = new String("R, (N)");
    		}  
    		else if (routeStopId.equalsIgnoreCase("R41")) {
    			routesArray = new String("N, R");
    		}      		    		    		
    		else if (routeStopId.compareTo("R42") >= 0 && routeStopId.compareTo("R45") <= 0) {
    			routesArray = new String("R");
    		}    		    		
    	}
    	else if ( routeStopId.startsWith("S") ) {
    		if (routeStopId.equalsIgnoreCase("S01")) {
    			routesArray = new String("S");
    		}
    		else if (routeStopId.equalsIgnoreCase("S03")) {
    			routesArray = new String("S");
    		}
    		else if (routeStopId.equalsIgnoreCase("S04")) {
    			routesArray = new String("S");
    		}    		
    		else if ((routeStopId.equalsIgnoreCase("S31"))) {
    			routesArray = new String("Staten Island Railway, Staten Island Ferry");
    		}
    		else if ((routeStopId.equalsIgnoreCase("SG"))) {
    			routesArray = new String("Staten Island Railway, Staten Island Ferry");
    		}
    		else {
    			routesArray = new String("Staten Island Railway");
    		}
    	}
    	else if ( routeStopId.equalsIgnoreCase("WH")) {
			routesArray = new String("R, (N), 1, Staten Island Ferry");    		
    	}
    	return routesArray;
    }
    
    /**
     * Builds a multi-line text dump of one live trip. Feed times are epoch seconds, and
     * endTimeLong is in seconds too. An arrival 1000 seconds after endTimeLong prints "16 min 40
     * sec". A time already passed shows 0. Arrival and departure lines appear only when the feed
     * gave a positive value.
     */
    private String extractStopInfo(RealTimeTrainTrip selectedTrip, long endTimeLong) {
    	StringBuffer resultList = new StringBuffer();
    	resultList.append("Station ID: ").append(selectedTrip.getSelectedStopId()).append(" | Route: ").append(selectedTrip.getRouteId()).append("\n");
    	resultList.append("Assigned: ").append(selectedTrip.isAssigned()).append("\n");
    	resultList.append("TRACKS Scheduled: ").append(selectedTrip.getScheduledTrack()).append(" Actual: ").append(selectedTrip.getActualTrack()).append("\n");
    	resultList.append("Destination: ").append(selectedTrip.getLastStopId()).append("\n");
    	if (selectedTrip.getArrivalTime() > 0) {
    		long arrivalTime = selectedTrip.getArrivalTime();
        	Date arrivalTimeDate = new Date(1000*arrivalTime); // Need to multiple by 1000 for ms conversion
            String arrivalTimeFormatString = sdf3.format(arrivalTimeDate);
            long secondsDifference = arrivalTime - endTimeLong;
            if (secondsDifference < 0) secondsDifference = 0;
    		resultList.append("Arrival Time: ").append(arrivalTimeFormatString).append(" (").append(secondsDifference/60).append(" min ").append(secondsDifference%60).append(" sec)").append("\n");    		
    	}
    	if (selectedTrip.getDepartureTime() > 0) {
    		long departureTime = selectedTrip.getDepartureTime();
        	Date departureTimeDate = new Date(1000*departureTime); // Need to multiple by 1000 for ms conversion
            String departureTimeFormatString = sdf3.format(departureTimeDate);
            long secondsDifference = departureTime - endTimeLong;
            if (secondsDifference < 0) secondsDifference = 0;    		
    		resultList.append("Departure Time: ").append(departureTimeFormatString).append(" (").append(secondsDifference/60).append(" min ").append(secondsDifference%60).append(" sec)").append("\n");    		
    	}
    	if (selectedTrip.getVehicleStopStatus() != null) {
    		resultList.append("Vehicle status: ").append(selectedTrip.getVehicleStopStatus().toString()).append("\n");
    	}
    	if (selectedTrip.isDelayed()) {
    		resultList.append("IS DELAYED").append("\n");
    	}
    	resultList.append("--------------------------------------").append("\n");          
    	return resultList.toString();    	
	}
    
	// Custom AsyncTask for getting a new real time schedule on a background thread;
	// the list adapter backed by trainListAll is cleared and refilled here
	private class GetRTScheduleTask extends AsyncTask<Boolean, String, Void> {
		/**
		 * Built entirely on the background thread and copied into the adapter only in
		 * onPostExecute. It stays null when there is no network or the download fails, and the
		 * shown list is then left as it was.
		 */
		private ArrayList<RealTimeTrainTrip> trainListAllLocal = null;
		/**
		 * The header text shown after a successful refresh, with the feed timestamp and the local
		 * finish time.
		 */
		private String processingNote = null;
		
		@Override
	    protected void onPreExecute() {
            // The progress text view lives in the list header added by setRealTimeViews, so this
            // task must only run after that setup.
            TextView loadingTextView = 
    				(TextView) realTimeTrainListView.findViewById(R.id.progress_real_time_text_view);
            if (res == null) res = getApplicationContext().getResources();
            loadingTextView.setText(res.getString(R.string.service_status_loading_ellipsis) + "\n");	       	
	    }			
		
		@Override
		protected Void doInBackground(Boolean... params) {
            // First, check if there is a valid Internet connection; if there isn't, stop async task
    		ConnectivityManager conMgr = (ConnectivityManager) NextArrivalsActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();			        		        			
    		// Without an active connection, the task reports the problem in the header and returns
    		// before touching the network or the list.
    		if (activeNetwork == null || !activeNetwork.isConnected()) { // No valid Internet connection is present
    			publishProgress("CO MANAGE Unable to display results. Please check your Internet connection and refresh.");
    			return null;		            			
    		}			
			
			File cacheFile;
			InputStream in = null;
			FileOutputStream fos = null;
			FileInputStream fin = null;
			try {
		        // The response is saved to a single file in the cache directory, which each fetch
		        // overwrites, and the parser then reads from that file.
		        cacheFile = new File(getCacheDir(), "gtfs");
		        // Get a URLConnection and the input stream for the response
		        URL url = new URL(urlRtSubway);
		        publishProgress("Opening Internet Connection");
		        URLConnection cn = url.openConnection();
                HttpURLConnection httpConnection = (HttpURLConnection)cn;
                // Forces the request to complete before the body is read. HttpURLConnection's
                // getInputStream then throws IOException for error statuses, which lands in the
                // catch below.
                httpConnection.getResponseCode();
                publishProgress(getResources().getString(R.string.siri_activity_downloading_file));                
		        in = httpConnection.getInputStream();
		        cacheFile.createNewFile();
		        // Write the contents to a new cache file
		        fos = new FileOutputStream(cacheFile, false);
		        int len;
		        byte b[] = new byte[1024];
		                   
		        // Copies the body in 1 KB chunks until read returns -1 at end of stream.
		        while((len=in.read(b))>0)
		        {
		            fos.write(b,0,len);
		        }
		        fos.flush();
		        // Closing the output here finishes the file before it is reopened for parsing. The
		        // finally block closes these streams again.
		        fos.close();     
		        in.close();
		        
				// Register the NYCT extensions needed for parsing the feed
				ExtensionRegistry registry = ExtensionRegistry.newInstance();
				registry.add(GtfsRealtimeNYCT.nyctFeedHeader);
				registry.add(GtfsRealtimeNYCT.nyctStopTimeUpdate);
				registry.add(GtfsRealtimeNYCT.nyctTripDescriptor);
		        fin = new FileInputStream(cacheFile);
		        publishProgress("Parsing file");
		        FeedMessage feedMessage = FeedMessage.parseFrom(fin, registry); 
                publishProgress("Processing file");
                // The header timestamp is in seconds and is multiplied by 1000 for Date.
                long gtfsTimeStamp = feedMessage.getHeader().getTimestamp();
                Date gtfsTimeStampDate = new Date(1000*gtfsTimeStamp);
                
                // Add dummy trip objects for first element of each array, to allow for correct spacing, and also for later reference
    			RealTimeTrainTrip dummyTrainTrip1 = 
    					new RealTimeTrainTrip("", "DUMMY SOUTHBOUND", "", false, "", Direction.SOUTH, realTimeStopIds[0], "", "", 0, 0, "");                
    			RealTimeTrainTrip dummyTrainTrip2 = 
    					new RealTimeTrainTrip("", "DUMMY NORTHBOUND", "", false, "", Direction.NORTH, realTimeStopIds[0], "", "", 0, 0, "");
    			trainListAllLocal = new ArrayList<RealTimeTrainTrip>();
    			trainListAllLocal.add(dummyTrainTrip1);
    			trainListAllLocal.add(dummyTrainTrip2);
    			int southboundCount = 0;
    			int northboundCount = 0;
    			
                // Every entity goes through all three handlers. Vehicle and alert data attach only
                // to trips already in the list, so they depend on earlier entities in feed order.
                for (FeedEntity feedEntity : feedMessage.getEntityList()) {
	            	TripUpdate tripUpdate = feedEntity.getTripUpdate();
	            	Alert tripAlert = feedEntity.getAlert();
	            	VehiclePosition vehiclePosition = feedEntity.getVehicle();	            	
	            	if (tripUpdate != null) {
	                    TripDescriptor trip = tripUpdate.getTrip();
	                    RealTimeTrainTrip trainTrip = null;						
	                    String tripId = trip.getTripId();
	                    String routeId = trip.getRouteId();
	                    String startDate = trip.getStartDate();
	                    boolean isAssigned = trip.getExtension(GtfsRealtimeNYCT.nyctTripDescriptor).getIsAssigned();
	                    String nyctTrainId = trip.getExtension(GtfsRealtimeNYCT.nyctTripDescriptor).getTrainId();
	                    Direction direction = trip.getExtension(GtfsRealtimeNYCT.nyctTripDescriptor).getDirection();                   	                    
	                    // Local time in epoch seconds, to compare directly against feed times.
	                    long currentLocalTime = Calendar.getInstance().getTimeInMillis()/1000;
	                    List<StopTimeUpdate> stopTimeUpdateList;
				        stopTimeUpdateList = tripUpdate.getStopTimeUpdateList();
				        if (!stopTimeUpdateList.isEmpty()) {                    
				        // Check each stop time update of this train against the selected stops
                        for (int i = 0; i < stopTimeUpdateList.size(); i++) {
                            StopTimeUpdate currentStopTimeUpdate = stopTimeUpdateList.get(i);
				        	String feedStopId = currentStopTimeUpdate.getStopId();
				        	long arrivalTime = currentStopTimeUpdate.getArrival().getTime();
                            long departureTime = currentStopTimeUpdate.getDeparture().getTime();
                            String scheduledTrack = currentStopTimeUpdate.getExtension(GtfsRealtimeNYCT.nyctStopTimeUpdate).getScheduledTrack();
                            String actualTrack = currentStopTimeUpdate.getExtension(GtfsRealtimeNYCT.nyctStopTimeUpdate).getActualTrack();
                            for (String indStopId:realTimeStopIds) { 
                                // Matching is by prefix, so a feed stop id that starts with a
                                // selected id, such as "123" followed by more characters, counts
                                // as that stop.
                                if (indStopId != null && (feedStopId.startsWith(indStopId))) { // If current stop listed matches one of the selected stops for seeing trains,
                                	// then record the necessary information down
                                	long timeToUse = arrivalTime;
                                    // An arrival of 0 means none was given, and the departure time
                                    // is used for the hour test instead.
                                    if (arrivalTime == 0) {
                                        timeToUse = departureTime;
                                    }
                                    // Check whether the relevant time is under an hour. If so, add the trip. Else, don't add
                                    if ((timeToUse-currentLocalTime) <= 3600) {
                                    	trainTrip = new RealTimeTrainTrip(tripId, routeId, startDate, isAssigned, nyctTrainId, direction, feedStopId, 
                                		scheduledTrack, actualTrack, arrivalTime, departureTime, "");
                                    }
                                }	
                            }
                            // The last stop in the update list is recorded as the trip's
                            // destination, but only when a matching trip was already made.
                            if (i == stopTimeUpdateList.size()-1 && trainTrip != null) {
                            	trainTrip.setLastStopId(feedStopId);
                            }
                        }
				        }
                        if (trainTrip != null) {
                        	// Insert the trip into the list, sorted by time within its direction
                        	if (trainTrip.getDirection().equals(Direction.SOUTH)) {
                        		// Insertion sort inside the southbound block. A trip goes before
                        		// the first existing one that is not earlier than it. A trip
                        		// without an arrival compares its departure against the other's
                        		// arrival, or against the other's departure when that arrival is
                        		// also missing.
                        		if (southboundCount != 0) {
                        			int sortIndex = 1; // Index 0 holds the southbound dummy
                        			// Sort this stop time to where it should be listed in the array
                                	while(sortIndex < southboundCount+1) {
                                		if (trainTrip.getArrivalTime() == 0) { // If arrival time is 0, then AT is not specified -- use DT
                                        	long uArrivalTime = trainListAllLocal.get(sortIndex).getArrivalTime();
                                        	if (uArrivalTime == 0) {
                                        		// No arrival time listed -- compare departure time
                                            	if (trainTrip.getDepartureTime() <= trainListAllLocal.get(sortIndex).getDepartureTime()) {
                                        			trainListAllLocal.add(sortIndex, trainTrip);
                                        			southboundCount+=1;
                                        			break;
                                            	}
                                        	}
                                        	else {
                                        		// Arrival time is listed -- compare that
                                            	if (trainTrip.getDepartureTime() <= uArrivalTime) {
                                        			trainListAllLocal.add(sortIndex, trainTrip);
                                        			southboundCount+=1;
                                        			break;
                                            	}                                     		
                                        	}
                                		}
                                		else if (trainTrip.getArrivalTime() <= trainListAllLocal.get(sortIndex).getArrivalTime()) {
                                			// Uses arrival time listed, if valid
                                			trainListAllLocal.add(sortIndex, trainTrip);
                                			southboundCount+=1;
                                			break;
                            			}
                                		// After checking the last southbound trip, the new trip
                                		// goes right after it. With times [100, 200], 300 lands at
                                		// index 3, just before the northbound dummy, while 150
                                		// would have been inserted at index 2.
                                		if (sortIndex == southboundCount) {
                                			// Have reached end without an insertion positing, so just add to end
                                			trainListAllLocal.add(sortIndex+1, trainTrip);
                                			southboundCount += 1;
                                			break;
                                		}
                        				sortIndex+=1;
                            		}                 			
                        		}
                        		else {
                        			// First southbound element -- add right after the dummy, and increment
                        			trainListAllLocal.add(1, trainTrip);
                        			southboundCount += 1;                        		
                        		}           		
                        	}
                        	else {
                        		if (northboundCount != 0) {
                        			// NORTHBOUND -- SAME LOGIC AS SOUTHBOUND -- ADD SOUTHBOUND OFFSET for inserting
                        			for (int sortIndex = southboundCount+1; sortIndex < trainListAllLocal.size(); sortIndex++) {
                                		if (trainTrip.getArrivalTime() == 0) { // If arrival time is 0, then AT is not specified -- use DT
                                        	long uArrivalTime = trainListAllLocal.get(sortIndex).getArrivalTime();
                                        	if (uArrivalTime == 0) {
                                        		// No arrival time listed -- compare departure time
                                            	if (trainTrip.getDepartureTime() <= trainListAllLocal.get(sortIndex).getDepartureTime()) {
                                        			trainListAllLocal.add(sortIndex, trainTrip);
                                        			northboundCount+=1;
                                        			break;
                                            	}
                                        	}
                                        	else {
                                        		// Arrival time is listed -- compare that
                                            	if (trainTrip.getDepartureTime() <= uArrivalTime) {
                                        			trainListAllLocal.add(sortIndex, trainTrip);
                                        			northboundCount+=1;
                                        			break;
                                            	}                                     		
                                        	}
                                		}
                                		else if (trainTrip.getArrivalTime() <= trainListAllLocal.get(sortIndex).getArrivalTime()) {
                                			// Uses arrival time listed, if valid
                                			trainListAllLocal.add(sortIndex, trainTrip);
                                			northboundCount+=1;
                                			break;
                            			}
                                		// If we've gotten to the final index, then we know this train should be at the end
                                		if (sortIndex == trainListAllLocal.size()-1) {
                                			trainListAllLocal.add(trainTrip);
                                			northboundCount += 1;
                                			break;                              			
                                		}
                            		}
                        		}
                        		else {
                        			// First northbound element -- add to end and increment
                        			trainListAllLocal.add(trainTrip);
                        			northboundCount += 1;                        		
                        		}    
                        	}
                        }
	            	}
	            	// A default vehicle message prints as an empty string, so only entities
	            	// carrying a real position are linked. Only the first trip with the same trip
	            	// id, ignoring case, receives the timestamp, status and current stop.
	            	if (vehiclePosition != null && !vehiclePosition.toString().equalsIgnoreCase("")) { 
	            		// Link vehicle data to trip for reference purposes
	                    long vehicleTimestamp = vehiclePosition.getTimestamp();
	                    VehicleStopStatus vehicleStatus = vehiclePosition.getCurrentStatus();
	                    String tripId = vehiclePosition.getTrip().getTripId();
	                    String currentStopId = vehiclePosition.getStopId();
                        // Starts at 1 to pass the southbound dummy, and the "DUMMY" route check
                        // skips the northbound one.
                        for (int i = 1; i < trainListAllLocal.size(); i++) {
                        	if (trainListAllLocal.get(i).getRouteId().startsWith("DUMMY")) {
                        		// Skip any dummy trains, since these are irrelevant for matching GTFS-realtime trips
                        		continue;
                        	}
                        	if (tripId.equalsIgnoreCase(trainListAllLocal.get(i).getTripId())) {
                        		trainListAllLocal.get(i).setVehicleStopTimestamp(vehicleTimestamp);
                            	trainListAllLocal.get(i).setVehicleStopStatus(vehicleStatus);
                            	trainListAllLocal.get(i).setVehicleStopCurrentStop(currentStopId);	
                        		break;
                        	}
                        }

	            	}
	            	// Every trip named by any informed entity of the alert is flagged as delayed.
	            	// Unlike vehicle linking, all matches are flagged, not just the first.
	            	if (tripAlert != null) { // Presence of an alert means there is a delay
	        	        List<EntitySelector> tripAlertInformedEntityList = tripAlert.getInformedEntityList();
	        	        if (!tripAlertInformedEntityList.isEmpty()) {
	 	            		for (EntitySelector entitySelector: tripAlertInformedEntityList) {
	        	            	String alertTripId = entitySelector.getTrip().getTripId();
		                        for (int i = 1; i < trainListAllLocal.size(); i++) {
		                        	if (trainListAllLocal.get(i).getRouteId().startsWith("DUMMY")) {
		                        		// Skip any dummy trains, since these are irrelevant for matching GTFS-realtime trips
		                        		continue;
		                        	}
		                        	if (alertTripId.equalsIgnoreCase(trainListAllLocal.get(i).getTripId())) {
		                        		trainListAllLocal.get(i).setDelayed(true);
		                        	}
		                        }
	            			}
	        	        }
	            	}
                }	
                // systemTime is set here on the background thread. onResume later reads it to time
                // the next refresh after a pause.
                String gtfsTimeStampDateString = sdf3.format(gtfsTimeStampDate);
                systemTime = System.currentTimeMillis();
                String systemTimeString = sdf3.format(systemTime);
                processingNote = "Data timestamp: " + gtfsTimeStampDateString + "\nFinished processing: " + systemTimeString;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException ioe) {
    			// Any network, file or parse error shows a retry message. trainListAllLocal stays
    			// null, so the shown list is kept.
    			publishProgress("Unable to display results. Please check your Internet connection and refresh.");         				
			} finally {
				// Closes the streams in reverse order of opening, whichever of them were actually
				// opened, even after an exception.
				closeQuietly(fin);
				closeQuietly(fos);
				closeQuietly(in);
			}
			return null;
		}
		
        @Override
        protected void onProgressUpdate(String... values) {
                TextView loadingTextView = 
                        (TextView) realTimeTrainListView.findViewById(R.id.progress_real_time_text_view);
                // Each progress message replaces the header text. The messages show while the list
                // keeps its previous rows.
                loadingTextView.setText(values[0] + "\n");
                super.onProgressUpdate(values);
        }			
		
		@Override
		protected void onPostExecute(Void result) {
			// Only a fully built list replaces the adapter contents. The header then switches from
			// progress text to the timestamp note.
			if (trainListAllLocal != null) {				
				replaceListOfListView();
				TextView loadingTextView = 
						(TextView) realTimeTrainListView.findViewById(R.id.progress_real_time_text_view);
				loadingTextView.setText(processingNote);
			}
		}
		
		/**
		 * Clears and refills the adapter on the UI thread, and notifies once at the end, so the
		 * view updates in a single pass.
		 */
		private void replaceListOfListView() {
	        realTimeTrainAdapter.clear();
        	for (RealTimeTrainTrip newListItem : trainListAllLocal) {
        		realTimeTrainAdapter.add(newListItem);
        	}
			realTimeTrainAdapter.notifyDataSetChanged();
        }		
	}

    /**
     * Accepts null so callers can pass streams that were never opened. A failure to close is
     * swallowed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // Nothing more can be done with a stream that fails to close
            }
        }
    }

    // Wrapper used to test whether the Google Maps library is available
    static class MapActivityWrapperClass {
        /**
         * Holds a GeoPoint, so using this class needs the maps library on the classpath.
         */
        private GeoPoint mInstance;

        static {
            try {
                // Runs when the class first initialises. A missing GeoPoint class is rethrown as
                // RuntimeException, which reaches the caller as an initialisation Error that the
                // activity's static block catches.
                Class.forName("com.google.android.maps.GeoPoint");
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }

        /**
         * Empty on purpose. Calling it forces the static initialiser to run without creating an
         * instance.
         */
        public static void checkAvailable() {}

        /**
         * Coordinates are in microdegrees, as GeoPoint's constructor expects.
         */
        public MapActivityWrapperClass(int latitudeE6, int longitudeE6) {
            mInstance = new GeoPoint(latitudeE6, longitudeE6);
        }
    }
}
