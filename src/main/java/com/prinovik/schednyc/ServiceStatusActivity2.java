/*
 * Shows the current service status of four transit systems in tabs, each a fixed list of rows
 * whose details expand on tap. A GetCurrentServiceStatusTask either downloads the XML status feed
 * into a cache file or, unless forced, reuses a cache younger than five minutes. It parses only
 * the section for the tab that was open when the task was created, and pads the result with
 * no-data entries up to that tab's row count. onCreate restores saved state, then
 * setStaticOnClickListeners gives every row its id and headings. After that, a task's
 * onPostExecute hands over its list and postServiceStatus fills the rows by position. The activity
 * and the task share openedTab, serviceStatusList, timeStamp and the problem flag and message,
 * while openedLines records which rows are expanded so a reload keeps them open.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The activity is its own OnClickListener, so one onClick dispatches tab buttons, list rows and
 * feed links by view id; the row ids it switches on are assigned at runtime from the layout-id
 * arrays below.
 */
public class ServiceStatusActivity2 extends Activity implements OnClickListener{
	private static final int BUS_ROUTE_GROUP_OFFSET = 11;
	/**
	 * Row counts per tab. Each equals the length of the matching layout-id array and is the number
	 * of list entries postServiceStatus reads, so changing one needs matching layout rows, id
	 * arrays and feed mapping.
	 */
	private static final int LISTING_LIMIT_NYCT_BUS = 9;
	private static final int LISTING_LIMIT_LIRR = 11;
	private static final int LISTING_LIMIT_MNRR = 9;
	private static final int LISTING_LIMIT_NYCT_SUBWAY = 11;
	/**
	 * Item id of the single refresh entry added in onCreateOptionsMenu and handled in
	 * onOptionsItemSelected.
	 */
	private static final int MENU_UPDATE = Menu.FIRST;
	/**
	 * Name of the cache file under getCacheDir() that downloads overwrite and that every load
	 * parses; the file's modification time doubles as the last-retrieved time shown to the user.
	 */
	public static final String SERVICE_STATUS_FILE = "serviceStatus.txt";
	/**
	 * Fetched only when the cache is missing, older than REFRESH_MINUTES, or a refresh is forced.
	 */
	private static final String SERVICE_STATUS_URL = "http://mta.info/status/serviceStatus.txt";
	
	/**
	 * Cache age limit: 5 × 60 × 1000 = 300000 ms. A cache file modified six minutes earlier
	 * (360000 ms) is downloaded again; one modified four minutes earlier is parsed as is.
	 */
	public static final int REFRESH_MINUTES = 5;
	
	//Tab Selector
	public static final int TAB_NYCT_SUBWAY = 0;
	/**
	 * Tab values are also the first index into openedLines. Feed entries carry a different mode
	 * type: subway 0 or 1, bus 2, LIRR 3 and MNRR 4, so bus and rail mode types are the tab value
	 * plus one.
	 */
	public static final int TAB_NYCT_BUS = 1;
	public static final int TAB_LIRR = 2;
	public static final int TAB_MNRR = 3;
	
	//LayoutSelectionArrays
	private static int[] subwayLayoutViews = {
		R.id.BroadwaySeventhStatus, R.id.LexingtonStatus,  R.id.FlushingStatus, R.id.EighthStatus, R.id.SixthStatus,
		R.id.CrosstownStatus, R.id.NassauStatus, R.id.CanarsieStatus, R.id.BroadwayStatus, R.id.ShuttleStatus,
		R.id.SIRailwayStatus
	};
	/**
	 * Each array lists ids in the row order of its list layout: entry k becomes the id of the row
	 * at child index 2k+1, and onClick maps that id back to a heading string.
	 */
	private static int[] nyctBusLayoutViews = {
		R.id.BrooklynLocalStatus, R.id.BronxLocalStatus, R.id.ManhattanLocalStatus, R.id.QueensLocalStatus, R.id.StatenIslandLocalStatus,
		R.id.NYCTExpressStatus, R.id.MTABusExpressBrooklynStatus, R.id.MTABusExpressBronxStatus, R.id.MTABusExpressQueensStatus
	};
	private static int[] lirrLayoutViews = {
		R.id.CityTerminalStatus, R.id.BabylonStatus, R.id.FarRockawayStatus, R.id.HempsteadStatus, R.id.LongBeachStatus,
		R.id.MontaukStatus, R.id.OysterBayStatus, R.id.PortJeffersonStatus, R.id.PortWashingtonStatus, R.id.RonkonkomaStatus,
		R.id.WestHempsteadStatus
	};
	private static int[] mnrrLayoutViews = {
		R.id.HudsonStatus, R.id.HarlemStatus, R.id.WassaicStatus, R.id.NewHavenStatus, R.id.NewCanaanStatus,
		R.id.DanburyStatus, R.id.WaterburyStatus, R.id.PascackValleyStatus, R.id.PortJervisStatus
	};
	/**
	 * Bus headings whose element 0 is not a row; element k+1 names bus row k. Filled in
	 * setStaticOnClickListeners and loaded on demand in onClick and getListChildInt.
	 */
	private String[] busHeadingArray;
	/**
	 * Most recently started task. onDestroy cancels it if unfinished. A new task is started
	 * without cancelling the previous one; a finished task only fills rows when its tab is still
	 * the open one.
	 */
	private GetCurrentServiceStatusTask lastLookup;

	

	
	
	/**
	 * Set in onCreate before restoreInstance, which already needs it to format the saved time
	 * stamp.
	 */
	private Resources res;
	/**
	 * Heading text of the last tapped row; getListChildInt turns it back into a row index. Saved
	 * under Opened Line.
	 */
	private String openedLine = "";
	/**
	 * The visible tab, one of the TAB_ constants. A task copies it when constructed and compares
	 * it again before handing over its list.
	 */
	private int openedTab = 0;
	/**
	 * Holds entries for one tab only, in row order. It is replaced wholesale by a task's list in
	 * onPostExecute, emptied by the refresh menu, and passed to the next instance on a
	 * configuration change when its size matches the tab's limit.
	 */
	private ArrayList<ServiceStatus> serviceStatusList = new ArrayList<ServiceStatus>();
	/**
	 * Set by the task on its background thread when it fell back to the cache or failed.
	 * onPostExecute reads it on the UI thread, toasts problemMessage and resets it.
	 */
	boolean problem = false;
	String problemMessage = "";
	/**
	 * Formats for the last-retrieved and as-of texts. The ES variant puts the day before the month
	 * and is chosen whenever the default locale language is Spanish.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm a, MMM d");
	private SimpleDateFormat sdf2ES = new SimpleDateFormat("h:mm a, d MMM");
	/**
	 * Cache file modification time in milliseconds, 0 when no cache file was read. Written by
	 * parseCachedStatusFile, saved across restarts and shown as the last-retrieved time.
	 */
	private long timeStamp = 0;
	/**
	 * Expanded flags indexed as openedLines[tab][row]. The inner arrays come from the saved state
	 * or are allocated in onCreate with the tab's row count, so every row index below a limit is
	 * valid.
	 */
	private boolean[][] openedLines = new boolean[4][];
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicestatuslisting);
        // res must be set before restoreInstance, which formats the saved time stamp with it.
        res = getResources();

        //Restore Intent extras
        Bundle extras = getIntent().getExtras();
        // The Open Tab extra picks the starting tab, defaulting to subway when the extra is
        // absent.
        if(extras != null) {	
    		openedTab = extras.getInt("Open Tab", TAB_NYCT_SUBWAY);
        }
       
        
        //Restore saved states
        restoreInstance(savedInstanceState);
        
        // Arrays missing from the saved state are created all false, so their rows start
        // collapsed; restored arrays keep the rows the user had expanded.
        if(openedLines[0] == null)
        	openedLines[0] = new boolean[LISTING_LIMIT_NYCT_SUBWAY];
        if(openedLines[1] == null)
        	openedLines[1] = new boolean[LISTING_LIMIT_NYCT_BUS];
        if(openedLines[2] == null)
        	openedLines[2] = new boolean[LISTING_LIMIT_LIRR];
        if(openedLines[3] == null)
        	openedLines[3] = new boolean[LISTING_LIMIT_MNRR];
        
        // Must run before any task posts results: it assigns the row ids that onClick switches on
        // and fills the headings and colour bars that postServiceStatus does not touch.
        setStaticOnClickListeners();

     	//Start loading the content at the bottom
     	boolean fetchServiceStatus = false;
     	// A task is started when this activity instance has none yet. Otherwise a finished task's
     	// list is counted against the open tab's row count.
     	if(lastLookup == null) {
     		fetchServiceStatus = true;
     	} else {
     		if(lastLookup.getStatus().equals(Status.FINISHED)) {     			
	     		if(openedTab == TAB_NYCT_SUBWAY) {	     		
		     		int serviceStatusSize = 0;
			        for(int i=0; i < serviceStatusList.size(); i++) {
			     		// Subway counts mode types 0 and 1 together, because the eleventh subway
			     		// line is stored with mode type 1.
			     		if(serviceStatusList.get(i).getModeType()==TAB_NYCT_SUBWAY || serviceStatusList.get(i).getModeType()==1)
			     			serviceStatusSize++;
			     	}        	        
			        // Fewer entries than rows means the list is incomplete for this tab, so it is
			        // loaded again instead of posted.
			        if(serviceStatusSize < LISTING_LIMIT_NYCT_SUBWAY)
			        	fetchServiceStatus = true;
	     		} else if (openedTab == TAB_NYCT_BUS) {
	     			int serviceStatusSize = 0;
			        for(int i=0; i < serviceStatusList.size(); i++) {
			     		if(serviceStatusList.get(i).getModeType()==2)
			     			serviceStatusSize++;
			     	}        	        
			        if(serviceStatusSize < LISTING_LIMIT_NYCT_BUS)
			        	fetchServiceStatus = true;
	     			
	     		} else if (openedTab == TAB_LIRR) {
	     			int serviceStatusSize = 0;
			        for(int i=0; i < serviceStatusList.size(); i++) {
			     		if(serviceStatusList.get(i).getModeType()==3)
			     			serviceStatusSize++;
			     	}        	        
			        if(serviceStatusSize < LISTING_LIMIT_LIRR)
			        	fetchServiceStatus = true;	     			
	     		} else if (openedTab == TAB_MNRR) {
	     			int serviceStatusSize = 0;
			        for(int i=0; i < serviceStatusList.size(); i++) {
			     		if(serviceStatusList.get(i).getModeType()==4)
			     			serviceStatusSize++;
			     	}        	        
			        if(serviceStatusSize < LISTING_LIMIT_MNRR)
			        	fetchServiceStatus = true;	     			
	     		}
     		}
     	}
     	
     	if(fetchServiceStatus) {
     		// Passing false lets the task reuse a cache file younger than REFRESH_MINUTES instead
     		// of downloading.
     		lastLookup = new GetCurrentServiceStatusTask();
     		lastLookup.execute(new Boolean(false));
     	} else if(!serviceStatusList.isEmpty()) {
     	
	     	//Process the services we have
	     	postServiceStatus();
     	}
     	
        
    }
    
    /**
     * Reads back what onSaveInstanceState wrote. With a null bundle on a fresh start nothing
     * changes, leaving the intent's tab and the field defaults.
     */
    private void restoreInstance(Bundle savedInstanceState) {
    	if(savedInstanceState != null){
    		String tempString = savedInstanceState.getString("Opened Line");
    		if(tempString != null)
    			openedLine = tempString;
    		
    		// A saved tab, subway (0) included, replaces the one set from the intent extra.
    		int tempInt = savedInstanceState.getInt("Selected Tab Int", -1);
    		if(tempInt >= 0)
    			openedTab = tempInt;    		
    		
    		// A positive saved time stamp is restored and shown at once in the last-retrieved
    		// view, day-first when the locale language is Spanish.
    		long tempLong = savedInstanceState.getLong("Time Stamp Int", 0);
    		if(tempLong > 0) {
    			timeStamp = tempLong;
	            Date tsDate = new Date(timeStamp);
	            String tsDateFormatted;
	            if(Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
	            	tsDateFormatted = sdf2ES.format(tsDate);
	            } else { 
	            	tsDateFormatted = sdf2.format(tsDate);
	            }
	            ((TextView)findViewById(R.id.last_retrieved)).setText(res.getString(R.string.service_status_last_retrieved) + ": " + tsDateFormatted);
    		}
    		
    		// Missing keys give null arrays, which onCreate then allocates empty.
    		openedLines[0] = savedInstanceState.getBooleanArray("Opened Lines Array 0");
    		openedLines[1] = savedInstanceState.getBooleanArray("Opened Lines Array 1");
    		openedLines[2] = savedInstanceState.getBooleanArray("Opened Lines Array 2");
    		openedLines[3] = savedInstanceState.getBooleanArray("Opened Lines Array 3");
    		
    		// The retained object is non-null only when onRetainNonConfigurationInstance found the
    		// list complete for the tab open at that time.
    		if(getLastNonConfigurationInstance() != null)
    			serviceStatusList = (ArrayList<ServiceStatus>) getLastNonConfigurationInstance();
    	}    	
    }
    @Override
    protected void onSaveInstanceState(Bundle outState){
    	super.onSaveInstanceState(outState);
    	// Keys mirror restoreInstance. A negative tab or a zero time stamp is left out, so the
    	// restore falls back to the intent tab and to no displayed time.
    	if(openedLine!=null)
    		outState.putString("Opened Line", openedLine);
    	if(openedTab>=0)
    		outState.putInt("Selected Tab Int", openedTab);
    	if(timeStamp > 0)
    		outState.putLong("Time Stamp Int", timeStamp);
    	
    	if(openedLines != null) {    
    		if(openedLines[0] != null)
    			outState.putBooleanArray("Opened Lines Array 0",openedLines[0]);
    		if(openedLines[1] != null)
    			outState.putBooleanArray("Opened Lines Array 1",openedLines[1]);
    		if(openedLines[2] != null)
    			outState.putBooleanArray("Opened Lines Array 2",openedLines[2]);
    		if(openedLines[3] != null)
    			outState.putBooleanArray("Opened Lines Array 3",openedLines[3]);
    	}
    	
    }
    
    /**
     * Hands the list to the next instance only when its total size equals the open tab's row
     * count. For example, 11 entries on the subway tab are retained, while 9 are not and the new
     * instance loads again.
     */
    public Object onRetainNonConfigurationInstance () {
        return (serviceStatusList != null && !serviceStatusList.isEmpty() && 
                (
                 (openedTab==TAB_NYCT_SUBWAY && serviceStatusList.size() == LISTING_LIMIT_NYCT_SUBWAY) || 
                 (openedTab==TAB_NYCT_BUS && serviceStatusList.size() == LISTING_LIMIT_NYCT_BUS) ||
                 (openedTab==TAB_LIRR && serviceStatusList.size() == LISTING_LIMIT_LIRR) ||
                 (openedTab==TAB_MNRR && serviceStatusList.size() == LISTING_LIMIT_MNRR)
                 ) 
               ) ? serviceStatusList : null;
    }
    
    @Override
    protected void onDestroy() {
    	// An unfinished task is cancelled with interruption so its onPostExecute does not run
    	// against this activity after it is destroyed. The reference is cleared only when cancel
    	// succeeds.
    	if(lastLookup != null && !lastLookup.getStatus().equals(Status.FINISHED)) {
    		if(lastLookup.cancel(true))
    			lastLookup = null;
    	}
    	super.onDestroy();
    }
    public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Adds one refresh item in group 0 with order 0, and returns true so the menu is shown.
		menu.add(0, MENU_UPDATE, 0, R.string.menu_outage_update).setIcon(R.drawable.refresh);
		return true;
	}
    
    public boolean onOptionsItemSelected(MenuItem item) {
    	super.onOptionsItemSelected(item);
    	boolean returnValue = true;
    	switch ( item.getItemId() ) {
    	case MENU_UPDATE:
     		// Emptying the list and passing true forces a download whatever the cache age. Any
     		// other item returns false so the platform can handle it.
     		serviceStatusList = new ArrayList<ServiceStatus>();
     		lastLookup = new GetCurrentServiceStatusTask();
     		lastLookup.execute(new Boolean(true));
    		break;
    	default: 
    		returnValue = false;
    		break;
    	}
    	
    	return returnValue;
    }
    
    /**
     * Prepares all four lists once per creation: the tab buttons, which tab is highlighted and
     * which list is visible, and for each row its id, listener, colour bar and headings. Rows are
     * found by position, row k at child 2k+1, so the layout must keep that order.
     */
    private void setStaticOnClickListeners() {
    	String processLine = "";
    	
        //Set the OnClickListener for the route selection buttons
        LinearLayout systemTabs = (LinearLayout) findViewById(R.id.transit_mode_layout);		
		// All four tab buttons route to onClick.
		systemTabs.findViewById(R.id.status_subway_choice).setOnClickListener(this);
		systemTabs.findViewById(R.id.status_mta_bus_choice).setOnClickListener(this);
		systemTabs.findViewById(R.id.status_lirr_choice).setOnClickListener(this);
		systemTabs.findViewById(R.id.status_mnrr_choice).setOnClickListener(this);
		//set the initial button view opened color
		if(openedTab==TAB_NYCT_BUS) {
			systemTabs.findViewById(R.id.status_mta_bus_choice).setBackgroundColor(res.getColor(R.color.white_bg));
			systemTabs.findViewById(R.id.status_subway_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			systemTabs.findViewById(R.id.status_lirr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			systemTabs.findViewById(R.id.status_mnrr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			findViewById(R.id.subway_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.nyctbus_list_scroll_view).setVisibility(View.VISIBLE);
			findViewById(R.id.lirr_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.mnrr_list_scroll_view).setVisibility(View.GONE);		
		} else if( openedTab==TAB_LIRR) {
			systemTabs.findViewById(R.id.status_subway_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			systemTabs.findViewById(R.id.status_mta_bus_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			systemTabs.findViewById(R.id.status_lirr_choice).setBackgroundColor(res.getColor(R.color.white_bg));
			systemTabs.findViewById(R.id.status_mnrr_choice).setBackgroundColor(res.getColor(R.color.med_gray));	
			findViewById(R.id.subway_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.nyctbus_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.lirr_list_scroll_view).setVisibility(View.VISIBLE);
			findViewById(R.id.mnrr_list_scroll_view).setVisibility(View.GONE);
		} else if( openedTab==TAB_MNRR) {
			systemTabs.findViewById(R.id.status_subway_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			systemTabs.findViewById(R.id.status_mta_bus_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			systemTabs.findViewById(R.id.status_lirr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			systemTabs.findViewById(R.id.status_mnrr_choice).setBackgroundColor(res.getColor(R.color.white_bg));
			findViewById(R.id.subway_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.nyctbus_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.lirr_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.mnrr_list_scroll_view).setVisibility(View.VISIBLE);	
		} else {
			systemTabs.findViewById(R.id.status_mta_bus_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			systemTabs.findViewById(R.id.status_subway_choice).setBackgroundColor(res.getColor(R.color.white_bg));
			systemTabs.findViewById(R.id.status_lirr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			systemTabs.findViewById(R.id.status_mnrr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
			findViewById(R.id.subway_list_scroll_view).setVisibility(View.VISIBLE);
			findViewById(R.id.nyctbus_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.lirr_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.mnrr_list_scroll_view).setVisibility(View.GONE);			
		}
		LinearLayout serviceRouteListing = (LinearLayout) findViewById(R.id.subway_list_scroll_view).findViewById(R.id.subway_list);
		// Each case picks the route string whose colours and corridor texts fill row llCounter.
		// The order must match subwayLayoutViews and getListChildInt, so for example row 3 uses
		// nycs_route_a in all three places.
		for(int llCounter = 0;llCounter< LISTING_LIMIT_NYCT_SUBWAY;llCounter++) {
			switch(llCounter){
			case 0:
				processLine = res.getString(R.string.nycs_route_1);
				break;
			case 1:
				processLine = res.getString(R.string.nycs_route_4);
				break;
			case 2:
				processLine = res.getString(R.string.nycs_route_7);
				break;
			case 3:
				processLine = res.getString(R.string.nycs_route_a);
				break;
			case 4:
				processLine = res.getString(R.string.nycs_route_d);
				break;
			case 5:
				processLine = res.getString(R.string.nycs_route_g);
				break;
			case 6:
				processLine = res.getString(R.string.nycs_route_j);
				break;
			case 7:
				processLine = res.getString(R.string.nycs_route_l);
				break;
			case 8:
				processLine = res.getString(R.string.nycs_route_n);
				break;
			case 9:
				processLine = res.getString(R.string.nycs_route_sf);
				break;
			case 10:
				processLine = res.getString(R.string.staten_island_railway);
				break;
			}
			
			// setId replaces the layout id with the one onClick switches on, so it must happen
			// before any row can be tapped.
			LinearLayout currentListChild = ((LinearLayout)serviceRouteListing.getChildAt(llCounter*2+1));
			currentListChild.setId(subwayLayoutViews[llCounter]);
			currentListChild.setOnClickListener(this);
			TextView idBar = (TextView) currentListChild.getChildAt(0);
			// The colour bar, the short heading and its colour, and the corridor heading all come
			// from TransitStopHandler using the route string.
			idBar.setBackgroundColor(TransitStopHandler.getNYCSBulletColor(res,processLine));
			
			LinearLayout statusDetailsRight = (LinearLayout) currentListChild.getChildAt(1);
			LinearLayout statusDetailsRow1 = (LinearLayout) statusDetailsRight.getChildAt(0);
			TextView corridorBriefHeading = (TextView) statusDetailsRow1.getChildAt(0);
			corridorBriefHeading.setText(TransitStopHandler.getCorridorSymbolFromRoute(res, processLine));
			corridorBriefHeading.setTextColor(TransitStopHandler.getNYCSBulletColor(res, processLine));			
			LinearLayout statusDetailsIntermediate = (LinearLayout) statusDetailsRight.getChildAt(1);
			TextView corridorHeading = (TextView) statusDetailsIntermediate.getChildAt(0);
			corridorHeading.setText(TransitStopHandler.getCorridorStringBriefFromRoute(res,processLine));
			
		}
		// The link view inside each list also routes to onClick, which opens its page with
		// ACTION_VIEW.
		TextView twitterLink = (TextView) serviceRouteListing.findViewById(R.id.twitter_nyct_subway);
		twitterLink.setOnClickListener(this);
		
		serviceRouteListing = (LinearLayout) findViewById(R.id.nyctbus_list_scroll_view).findViewById(R.id.nyctbus_list);
		// Element 0 of each bus array is skipped: row k reads element k+1, the same index the bus
		// cases in onClick use.
		busHeadingArray = res.getStringArray(R.array.NYCT_bus_route_groups);
		String[] busHeadingBriefArray = res.getStringArray(R.array.NYCT_bus_route_groups_brief_trans);
		String[] busRouteGroupsTrans = res.getStringArray(R.array.NYCT_bus_route_groups_trans);
		for(int llCounter = 0;llCounter< LISTING_LIMIT_NYCT_BUS;llCounter++) {
			String s = busHeadingArray[llCounter+1];
			
			LinearLayout currentListChild = ((LinearLayout)serviceRouteListing.getChildAt(llCounter*2+1));
			currentListChild.setId(nyctBusLayoutViews[llCounter]);
			currentListChild.setOnClickListener(this);
			TextView idBar = (TextView) currentListChild.getChildAt(0);
			// Rows 5 to 8 get the express colour; rows 0 to 4 get the local colour.
			if(llCounter>=5 && llCounter<=8)
				idBar.setBackgroundColor(res.getColor(R.color.mta_bus_express_color));
			else
				idBar.setBackgroundColor(res.getColor(R.color.mta_bus_color));
			
			LinearLayout statusDetailsRight = (LinearLayout) currentListChild.getChildAt(1);
			LinearLayout statusDetailsRow1 = (LinearLayout) statusDetailsRight.getChildAt(0);
			TextView corridorBriefHeading = (TextView) statusDetailsRow1.getChildAt(0);
			corridorBriefHeading.setText(busHeadingBriefArray[llCounter+1]);
			LinearLayout statusDetailsIntermediate = (LinearLayout) statusDetailsRight.getChildAt(1);
			TextView corridorHeading = (TextView) statusDetailsIntermediate.getChildAt(0);
			corridorHeading.setText(busRouteGroupsTrans[llCounter+1]);
			
		}
		TextView twitterLink1 = (TextView) serviceRouteListing.findViewById(R.id.twitter_nyct_bus);
		twitterLink1.setOnClickListener(this);

		serviceRouteListing = (LinearLayout) findViewById(R.id.lirr_list_scroll_view).findViewById(R.id.lirr_list);
		// LIRR and MNRR rows show the translated route name at 18dip in the short heading and
		// clear the second heading.
		String[] lirrHeadingBriefArray = res.getStringArray(R.array.LIRR_routes);
		String[] lirrTrans = res.getStringArray(R.array.LIRR_routes_trans);
		for(int llCounter = 0;llCounter<LISTING_LIMIT_LIRR;llCounter++) {
			String s = lirrHeadingBriefArray[llCounter+1];			
			LinearLayout currentListChild = ((LinearLayout)serviceRouteListing.getChildAt(llCounter*2+1));
			currentListChild.setId(lirrLayoutViews[llCounter]);
			currentListChild.setOnClickListener(this);
			TextView idBar = (TextView) currentListChild.getChildAt(0);
			// One colour per LIRR row, in lirrLayoutViews order.
			switch(llCounter){
			case 0:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_city_terminal));	
				break;
			case 1:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_babylon));
				break;
			case 2:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_far_rockaway));
				break;
			case 3:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_hempstead));
				break;
			case 4:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_long_beach));
				break;
			case 5:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_montauk));
				break;
			case 6:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_oyster_bay));
				break;
			case 7:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_port_jefferson));
				break;
			case 8:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_port_washington));
				break;
			case 9:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_ronkonkoma));
				break;
			case 10:
				idBar.setBackgroundColor(res.getColor(R.color.LIRR_west_hempstead));
				break;
			}
			
			LinearLayout statusDetailsRight = (LinearLayout) currentListChild.getChildAt(1);
			LinearLayout statusDetailsRow1 = (LinearLayout) statusDetailsRight.getChildAt(0);
			TextView corridorBriefHeading = (TextView) statusDetailsRow1.getChildAt(0);
			corridorBriefHeading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			corridorBriefHeading.setText(lirrTrans[llCounter+1]);
			LinearLayout statusDetailsIntermediate = (LinearLayout) statusDetailsRight.getChildAt(1);
			TextView corridorHeading = (TextView) statusDetailsIntermediate.getChildAt(0);
			corridorHeading.setText("");
			
		}
		TextView twitterLink2 = (TextView) serviceRouteListing.findViewById(R.id.twitter_lirr);
		twitterLink2.setOnClickListener(this);
		
		serviceRouteListing = (LinearLayout) findViewById(R.id.mnrr_list_scroll_view).findViewById(R.id.mnrr_list);
		String[] mnrrHeadingBriefArray = res.getStringArray(R.array.MNRR_routes);
		String[] mnrrTrans = res.getStringArray(R.array.MNRR_routes_trans);
		for(int llCounter = 0;llCounter< LISTING_LIMIT_MNRR;llCounter++) {
			String s = mnrrHeadingBriefArray[llCounter+1];			
			LinearLayout currentListChild = ((LinearLayout)serviceRouteListing.getChildAt(llCounter*2+1));
			currentListChild.setId(mnrrLayoutViews[llCounter]);
			currentListChild.setOnClickListener(this);
			TextView idBar = (TextView) currentListChild.getChildAt(0);
			// Some MNRR rows share a colour: rows 1 and 2 use one, and rows 3 to 6 use another.
			switch(llCounter){
			case 0:
				idBar.setBackgroundColor(res.getColor(R.color.MNRR_hudson));	
				break;
			case 1:
			case 2:
				idBar.setBackgroundColor(res.getColor(R.color.MNRR_harlem));
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				idBar.setBackgroundColor(res.getColor(R.color.MNRR_new_haven));
				break;
			case 7:
				idBar.setBackgroundColor(res.getColor(R.color.MNRR_pascack_valley));
				break;
			case 8:
				idBar.setBackgroundColor(res.getColor(R.color.MNRR_port_jervis));
				break;				
			}
			
			LinearLayout statusDetailsRight = (LinearLayout) currentListChild.getChildAt(1);
			LinearLayout statusDetailsRow1 = (LinearLayout) statusDetailsRight.getChildAt(0);
			TextView corridorBriefHeading = (TextView) statusDetailsRow1.getChildAt(0);
			corridorBriefHeading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			corridorBriefHeading.setText(mnrrTrans[llCounter+1]);
			LinearLayout statusDetailsIntermediate = (LinearLayout) statusDetailsRight.getChildAt(1);
			TextView corridorHeading = (TextView) statusDetailsIntermediate.getChildAt(0);
			corridorHeading.setText("");
			
		}
		TextView twitterLink3 = (TextView) serviceRouteListing.findViewById(R.id.twitter_mnrr);
		twitterLink3.setOnClickListener(this);
    }
    
		/**
		 * Dispatches on view id. Tab buttons switch lists and make sure the tab has data; row
		 * views set openedLine and toggle their details; link views start a viewing activity.
		 */
		@Override
		public void onClick(View v) {
			// The bus cases below index into busHeadingArray, so it is loaded here if it has not
			// been filled yet.
			if (busHeadingArray==null)
				busHeadingArray = res.getStringArray(R.array.NYCT_bus_route_groups);
			// rrHeadingArray follows the open tab so the LIRR and MNRR row cases read the right
			// array. It stays null on the subway and bus tabs, whose cases never read it.
			String[] rrHeadingArray = null;
			if(openedTab==TAB_LIRR) {
				rrHeadingArray = res.getStringArray(R.array.LIRR_routes);
			}
			if(openedTab==TAB_MNRR) {
				rrHeadingArray = res.getStringArray(R.array.MNRR_routes);
			}
			
			Uri uri;
			Intent intent;
			switch (v.getId()){
			case R.id.status_subway_choice:
				// openedTab changes before the visibility check, so a task started below copies
				// the new tab.
				openedTab = TAB_NYCT_SUBWAY;
				// Tapping the tab that is already visible does nothing more. Otherwise the lists
				// and button colours are swapped.
				if(findViewById(R.id.subway_list_scroll_view).getVisibility() !=View.VISIBLE){
					findViewById(R.id.nyctbus_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.subway_list_scroll_view).setVisibility(View.VISIBLE);
					findViewById(R.id.mnrr_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.lirr_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_subway_choice).setBackgroundColor(res.getColor(R.color.white_bg));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_mta_bus_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_lirr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_mnrr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					
					// The current list is posted if it holds 11 subway entries (mode 0 or 1).
					// Otherwise a non-forced task loads the tab, reading the cache when it is
					// younger than REFRESH_MINUTES.
					boolean processServiceStatus = false;
			     	if(!serviceStatusList.isEmpty()) {
				        int elementsFound = 0;
				        for(int i=0; i < serviceStatusList.size(); i++) {
				     		if(serviceStatusList.get(i).getModeType()==TAB_NYCT_SUBWAY || serviceStatusList.get(i).getModeType()==1)
				     			elementsFound++;				     		
				     		if(elementsFound==LISTING_LIMIT_NYCT_SUBWAY)
				     			break;
				     	}        	        
				        if(elementsFound==LISTING_LIMIT_NYCT_SUBWAY)
					     	processServiceStatus = true;
			     	} 
				     	
			     	if(processServiceStatus) {
				     	postServiceStatus();
			     	} else {
			     		lastLookup = new GetCurrentServiceStatusTask();
			     		lastLookup.execute(new Boolean(false));
			     	}
				}
				break;
			case R.id.status_mta_bus_choice:
				openedTab = TAB_NYCT_BUS;
				if(findViewById(R.id.nyctbus_list_scroll_view).getVisibility() !=View.VISIBLE){
					findViewById(R.id.subway_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.nyctbus_list_scroll_view).setVisibility(View.VISIBLE);
					findViewById(R.id.mnrr_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.lirr_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_mta_bus_choice).setBackgroundColor(res.getColor(R.color.white_bg));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_subway_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_lirr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_mnrr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					
					boolean processServiceStatus = false;
			     	if(!serviceStatusList.isEmpty()) {
				        int elementsFound = 0;
				        for(int i=0; i < serviceStatusList.size(); i++) {
				     		// TAB_LIRR equals 2, which is the mode type of bus entries, so this
				     		// counts bus entries.
				     		if(serviceStatusList.get(i).getModeType()==TAB_LIRR)
				     			elementsFound++;				     		
				     		if(elementsFound==LISTING_LIMIT_NYCT_BUS)
				     			break;
				     	}
				       
				        if(elementsFound==LISTING_LIMIT_NYCT_BUS)
					     	processServiceStatus = true;
			     	}
				     	
			     	if(processServiceStatus) {
				     	postServiceStatus();
			     	} else {
			     		lastLookup = new GetCurrentServiceStatusTask();
			     		lastLookup.execute(new Boolean(false));
			     	}
				}
				break;
			case R.id.status_lirr_choice:
				openedTab = TAB_LIRR;
				if(findViewById(R.id.lirr_list_scroll_view).getVisibility() !=View.VISIBLE){
					findViewById(R.id.subway_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.nyctbus_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.mnrr_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.lirr_list_scroll_view).setVisibility(View.VISIBLE);
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_lirr_choice).setBackgroundColor(res.getColor(R.color.white_bg));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_subway_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_mta_bus_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_mnrr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					
					boolean processServiceStatus = false;
			     	if(!serviceStatusList.isEmpty()) {
				        int elementsFound = 0;
				        for(int i=0; i < serviceStatusList.size(); i++) {				     		
				     		// LIRR entries have mode type 3 and MNRR entries mode type 4, one more
				     		// than their tab value.
				     		if(serviceStatusList.get(i).getModeType()==3)
				     			elementsFound++;
				     		if(elementsFound==LISTING_LIMIT_LIRR)
				     			break;
				     	}        	        
				        if(elementsFound==LISTING_LIMIT_LIRR)
				           	processServiceStatus = true;
			     	} 
				     	
			     	if(processServiceStatus) {
				     	postServiceStatus();
			     	} else {
			     		lastLookup = new GetCurrentServiceStatusTask();
			     		lastLookup.execute(new Boolean(false));
			     	}
				}
				
				break;
			case R.id.status_mnrr_choice:
				openedTab = TAB_MNRR;
				if(findViewById(R.id.mnrr_list_scroll_view).getVisibility() !=View.VISIBLE){
					findViewById(R.id.subway_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.nyctbus_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.mnrr_list_scroll_view).setVisibility(View.VISIBLE);
					findViewById(R.id.lirr_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_lirr_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_subway_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_mta_bus_choice).setBackgroundColor(res.getColor(R.color.med_gray));
					findViewById(R.id.transit_mode_layout).findViewById(R.id.status_mnrr_choice).setBackgroundColor(res.getColor(R.color.white_bg));
					
					boolean processServiceStatus = false;
			     	if(!serviceStatusList.isEmpty()) {
				        int elementsFound = 0;
				        for(int i=0; i < serviceStatusList.size(); i++) {
				     		if(serviceStatusList.get(i).getModeType()==4)
				     			elementsFound++;
				     		if(elementsFound==LISTING_LIMIT_MNRR)
				     			break;
				     	}        	        
				     	if(elementsFound==LISTING_LIMIT_MNRR)
				         	processServiceStatus = true;
			     	} 
				     	
			     	if(processServiceStatus) {
				     	postServiceStatus();
			     	} else {
			     		lastLookup = new GetCurrentServiceStatusTask();
			     		lastLookup.execute(new Boolean(false));
			     	}
				}				
				break;
			// Each subway row id maps to the same route string used for that row's headings;
			// setLayoutVisibility gets the row back from openedLine through getListChildInt.
			case R.id.BroadwaySeventhStatus:
				openedLine = res.getString(R.string.nycs_route_1);
				setLayoutVisibility();
				break;

			case R.id.LexingtonStatus:
				openedLine = res.getString(R.string.nycs_route_4);
				setLayoutVisibility();
				break;
			case R.id.FlushingStatus:
				openedLine = res.getString(R.string.nycs_route_7);
				setLayoutVisibility();
				break;
			case R.id.EighthStatus:
				openedLine = res.getString(R.string.nycs_route_a);
				setLayoutVisibility();
				break;
			case R.id.SixthStatus:
				openedLine = res.getString(R.string.nycs_route_d);
				setLayoutVisibility();
				break;
			case R.id.CrosstownStatus:
				openedLine = res.getString(R.string.nycs_route_g);
				setLayoutVisibility();
				break;
			case R.id.NassauStatus:
				openedLine = res.getString(R.string.nycs_route_j);
				setLayoutVisibility();
				break;
			case R.id.CanarsieStatus:
				openedLine = res.getString(R.string.nycs_route_l);
				setLayoutVisibility();
				break;
			case R.id.BroadwayStatus:
				openedLine = res.getString(R.string.nycs_route_n);
				setLayoutVisibility();
				break;
			case R.id.ShuttleStatus:
				openedLine = res.getString(R.string.nycs_route_sf);
				setLayoutVisibility();
				break;
			case R.id.SIRailwayStatus:
				openedLine = res.getString(R.string.staten_island_railway);
				setLayoutVisibility();
				break;
				
			// Opens the list's feed page in another activity with ACTION_VIEW.
			case R.id.twitter_nyct_subway:
				uri = Uri.parse("http://mobile.twitter.com/nyctsubwayscoop");
				intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
				break;
				
			// Bus row k maps to busHeadingArray[k+1], the index used when the row was labelled.
			case R.id.BrooklynLocalStatus:
				openedLine = busHeadingArray[1];
				setLayoutVisibility();
				break;
			case R.id.BronxLocalStatus:
				openedLine = busHeadingArray[2];
				setLayoutVisibility();
				break;
			case R.id.ManhattanLocalStatus:
				openedLine = busHeadingArray[3];
				setLayoutVisibility();
				break;
			case R.id.QueensLocalStatus:
				openedLine = busHeadingArray[4];
				setLayoutVisibility();
				break;
			case R.id.StatenIslandLocalStatus:
				openedLine = busHeadingArray[5];
				setLayoutVisibility();
				break;

			case R.id.NYCTExpressStatus:
				openedLine = busHeadingArray[6];
				setLayoutVisibility();
				break;
			case R.id.MTABusExpressBrooklynStatus:
				openedLine = busHeadingArray[7];
				setLayoutVisibility();
				break;
			case R.id.MTABusExpressBronxStatus:
				openedLine = busHeadingArray[8];
				setLayoutVisibility();
				break;
			case R.id.MTABusExpressQueensStatus:
				openedLine = busHeadingArray[9];
				setLayoutVisibility();
				break;
				
			case R.id.twitter_nyct_bus:
				uri = Uri.parse("http://mobile.twitter.com/NYCTBusStop");
				intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
				break;
				
			// LIRR rows read LIRR_routes elements 1 to 11. These rows sit in the LIRR list, which
			// is visible only while that tab is open, so rrHeadingArray is the LIRR array here.
			case R.id.CityTerminalStatus:
				openedLine = rrHeadingArray[1];
				setLayoutVisibility();
				break;
			case R.id.BabylonStatus:
				openedLine = rrHeadingArray[2];
				setLayoutVisibility();
				break;
			case R.id.FarRockawayStatus:
				openedLine = rrHeadingArray[3];
				setLayoutVisibility();
				break;
			case R.id.HempsteadStatus:
				openedLine = rrHeadingArray[4];
				setLayoutVisibility();
				break;
			case R.id.LongBeachStatus:
				openedLine = rrHeadingArray[5];
				setLayoutVisibility();
				break;

			case R.id.MontaukStatus:
				openedLine = rrHeadingArray[6];
				setLayoutVisibility();
				break;
			case R.id.OysterBayStatus:
				openedLine = rrHeadingArray[7];
				setLayoutVisibility();
				break;
			case R.id.PortJeffersonStatus:
				openedLine = rrHeadingArray[8];
				setLayoutVisibility();
				break;
			case R.id.PortWashingtonStatus:
				openedLine = rrHeadingArray[9];
				setLayoutVisibility();
				break;
			case R.id.RonkonkomaStatus:
				openedLine = rrHeadingArray[10];
				setLayoutVisibility();
				break;
			case R.id.WestHempsteadStatus:
				openedLine = rrHeadingArray[11];
				setLayoutVisibility();
				break;
				
			case R.id.twitter_lirr:
				uri = Uri.parse("http://mobile.twitter.com/LIRRScoop");
				intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
				break;				
			
				
			// MNRR rows read MNRR_routes elements 1 to 9, from the array loaded above for the MNRR
			// tab.
			case R.id.HudsonStatus:
				openedLine = rrHeadingArray[1];
				setLayoutVisibility();
				break;
			case R.id.HarlemStatus:
				openedLine = rrHeadingArray[2];
				setLayoutVisibility();
				break;
			case R.id.WassaicStatus:
				openedLine = rrHeadingArray[3];
				setLayoutVisibility();
				break;
			case R.id.NewHavenStatus:
				openedLine = rrHeadingArray[4];
				setLayoutVisibility();
				break;
			case R.id.NewCanaanStatus:
				openedLine = rrHeadingArray[5];
				setLayoutVisibility();
				break;
			case R.id.DanburyStatus:
				openedLine = rrHeadingArray[6];
				setLayoutVisibility();
				break;
			case R.id.WaterburyStatus:
				openedLine = rrHeadingArray[7];
				setLayoutVisibility();
				break;
			case R.id.PascackValleyStatus:
				openedLine = rrHeadingArray[8];
				setLayoutVisibility();
				break;
			case R.id.PortJervisStatus:
				openedLine = rrHeadingArray[9];
				setLayoutVisibility();
				break;
				
			case R.id.twitter_mnrr:
				uri = Uri.parse("http://mobile.twitter.com/MetroNorthTweet");
				intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
				break;
			}
			
		}
    
    
	/**
	 * Toggles the details of the openedLine row in the open tab and records the new state in
	 * openedLines, so postServiceStatus can reopen it after a reload. The returned flag is false
	 * in every path.
	 */
	private boolean setLayoutVisibility() {
		boolean wasOpened = false;
		int selectedListChildInt = getListChildInt(openedLine);
		LinearLayout serviceRouteListing;
		int listingLimit;
		if(openedTab == TAB_NYCT_BUS) {
			serviceRouteListing = (LinearLayout) findViewById(R.id.nyctbus_list_scroll_view).findViewById(R.id.nyctbus_list);
			listingLimit = LISTING_LIMIT_NYCT_BUS;
		} else if (openedTab == TAB_LIRR) {
			serviceRouteListing = (LinearLayout) findViewById(R.id.lirr_list_scroll_view).findViewById(R.id.lirr_list);
			listingLimit = LISTING_LIMIT_LIRR;
		} else if (openedTab == TAB_MNRR) {
			serviceRouteListing = (LinearLayout) findViewById(R.id.mnrr_list_scroll_view).findViewById(R.id.mnrr_list);
			listingLimit = LISTING_LIMIT_MNRR;
		} else {
			serviceRouteListing = (LinearLayout) findViewById(R.id.subway_list_scroll_view).findViewById(R.id.subway_list);  
			listingLimit = LISTING_LIMIT_NYCT_SUBWAY;
		}
		
		// Only the row whose index matches selectedListChildInt is touched; all other rows keep
		// their state.
		for(int i=0; i < listingLimit; i++) {
			LinearLayout currentListChild = ((LinearLayout)serviceRouteListing.getChildAt(i*2+1));
			if(selectedListChildInt == i) {
				LinearLayout statusRight = (LinearLayout) currentListChild.getChildAt(1);
				TextView statusLine = (TextView) statusRight.getChildAt(0).findViewById(R.id.status);
				String statusText = (String)statusLine.getText();
				// Nothing is expanded while the status reads good service or the loading text, so
				// the tap is ignored.
				if(statusText.equalsIgnoreCase(res.getString(R.string.status_good_service_trans)) || 
						statusText.equalsIgnoreCase(res.getString(R.string.service_status_loading_ellipsis))) 
				{
					continue;
				}
				// Child 2 of the right-hand block is the line above the details and child 3 is the
				// details text; both change visibility together.
				View statusDetailsLine = statusRight.getChildAt(2);
				TextView statusLine1 = (TextView) statusRight.getChildAt(3);
				// GONE means collapsed, so the tap expands the row and sets its flag; otherwise it
				// collapses the row and clears the flag. Tapping bus row 4 twice sets and then
				// clears openedLines[1][4].
				if(statusLine1.getVisibility()==View.GONE) {
					statusDetailsLine.setVisibility(View.VISIBLE);
					statusLine1.setVisibility(View.VISIBLE);
					if(openedTab == TAB_NYCT_BUS)
			        	openedLines[1][selectedListChildInt]=true;
			        else if(openedTab == TAB_LIRR)
			        	openedLines[2][selectedListChildInt]=true;
			        else if(openedTab == TAB_MNRR)
			        	openedLines[3][selectedListChildInt]=true;
			        else
			        	openedLines[0][selectedListChildInt]=true;
				} else {
					statusDetailsLine.setVisibility(View.GONE);
					statusLine1.setVisibility(View.GONE);
					if(openedTab == TAB_NYCT_BUS)
			        	openedLines[1][selectedListChildInt]=false;
			        else if(openedTab == TAB_LIRR)
			        	openedLines[2][selectedListChildInt]=false;
			        else if(openedTab == TAB_MNRR)
			        	openedLines[3][selectedListChildInt]=false;
			        else
			        	openedLines[0][selectedListChildInt]=false;
				}
			} 
		}
		return wasOpened;
	}	
	
	/**
	 * Turns a heading back into a row index. Subway route strings are matched first, in row order.
	 * Otherwise the open tab's heading array is searched, and a match at element p gives row p-1
	 * because element 0 is not a row. With no match the result is 0, the first row.
	 */
	private int getListChildInt(String openedLine2) {
		int i = 0;
		if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_1))) {
			i=0;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_4))) {
			i=1;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) {
			i=2;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_a))) {
			i=3;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_d))) {
			i=4;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) {
			i=5;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_j))) {
			i=6;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) {
			i=7;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_n))) {
			i=8;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))) {
			i=9;
		} else if(openedLine2.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
			i=10;
		} else if(openedTab==TAB_NYCT_BUS) {
			if (busHeadingArray==null)
				busHeadingArray = res.getStringArray(R.array.NYCT_bus_route_groups);
			for(int llCounter = 0;llCounter< busHeadingArray.length;llCounter++) {
				if(busHeadingArray[llCounter].equalsIgnoreCase(openedLine2)) {
					return llCounter-1;					
				}
			}
		} else if(openedTab==TAB_LIRR) {
			String[] lirrHeadingArray = res.getStringArray(R.array.LIRR_routes);
			for(int llCounter = 0;llCounter< lirrHeadingArray.length;llCounter++) {
				if(lirrHeadingArray[llCounter].equalsIgnoreCase(openedLine2)) {
					return llCounter-1;					
				}
			}
			
		} else if(openedTab==TAB_MNRR) {
			String[] mnrrHeadingArray = res.getStringArray(R.array.MNRR_routes);
			for(int llCounter = 0;llCounter< mnrrHeadingArray.length;llCounter++) {
				if(mnrrHeadingArray[llCounter].equalsIgnoreCase(openedLine2)) {
					return llCounter-1;					
				}
			}
		}
		return i;
	}
    
    /**
     * Fills the open tab's rows from serviceStatusList: status text and colour, the as-of time,
     * the details with coloured route markers, and the expanded state from openedLines. An empty
     * list leaves every row unchanged.
     */
    private void postServiceStatus() {
     	if(!serviceStatusList.isEmpty()) {
     		boolean processServiceStatus = false;
     		int elementsFound = 0;
	        // The list must hold at least the tab's row count of entries with the tab's mode type;
	        // counting stops once the limit is reached, and subway also counts mode 1.
	        if(openedTab == TAB_NYCT_SUBWAY) { 
		     	for(int i=0; i < serviceStatusList.size(); i++) {
		     		if(serviceStatusList.get(i).getModeType()==0 || serviceStatusList.get(i).getModeType()==1)
		     			elementsFound++;
		     		if(elementsFound==LISTING_LIMIT_NYCT_SUBWAY)
		     			break;
		     	}
		     	if(elementsFound==LISTING_LIMIT_NYCT_SUBWAY)
		         	processServiceStatus = true;
	        } else if (openedTab == TAB_NYCT_BUS) {
	        	for(int i=0; i < serviceStatusList.size(); i++) {
		     		if(serviceStatusList.get(i).getModeType()==2)
		     			elementsFound++;
		     		if(elementsFound==LISTING_LIMIT_NYCT_BUS)
		     			break;
		     	}        	        
		        if(elementsFound==LISTING_LIMIT_NYCT_BUS)
		         	processServiceStatus = true;	     	
	        } else if (openedTab == TAB_LIRR) {
	        	for(int i=0; i < serviceStatusList.size(); i++) {
		     		if(serviceStatusList.get(i).getModeType()==3)
		     			elementsFound++;
		     		if(elementsFound==LISTING_LIMIT_LIRR)
		     			break;
		     	}        	        
		        if(elementsFound==LISTING_LIMIT_LIRR)
		         	processServiceStatus = true;         	
	        } else if (openedTab == TAB_MNRR) {
	        	for(int i=0; i < serviceStatusList.size(); i++) {
		     		if(serviceStatusList.get(i).getModeType()==4)
		     			elementsFound++;
		     		if(elementsFound==LISTING_LIMIT_MNRR)
		     			break;
		     	}        	        
		        if(elementsFound==LISTING_LIMIT_MNRR)
		         	processServiceStatus = true;          	
	        }
		        
	     	// With too few entries, the last-retrieved view shows the count found and the tab
	     	// number instead of filling the rows.
	     	if(!processServiceStatus) {
	     		((TextView)findViewById(R.id.last_retrieved)).setText(res.getString(R.string.service_status_activity_error_processing_file) + " (" + res.getString(R.string.service_status_activity_error_fewer_elements) + " " + elementsFound + " " + res.getString(R.string.service_status_activity_error_fewer_elements_for_div) + " " + openedTab + ") " + res.getString(R.string.service_status_activity_error_refresh) + "\n\n" + res.getString(R.string.service_status_activity_error_contact_developer));
	     	}else {
		    	// Starts from the subway list and switches to the open tab's list. processingLimit
		    	// stays 0 for an unknown tab, so no rows are filled.
		    	LinearLayout serviceRouteListing = (LinearLayout) findViewById(R.id.subway_list_scroll_view).findViewById(R.id.subway_list);
		    	int processingLimit = 0;
		    	if(openedTab == TAB_NYCT_SUBWAY) {
		    		processingLimit = LISTING_LIMIT_NYCT_SUBWAY;		    		
		    	} else if(openedTab == TAB_NYCT_BUS) {
		    		serviceRouteListing = (LinearLayout) findViewById(R.id.nyctbus_list_scroll_view).findViewById(R.id.nyctbus_list);
		    		processingLimit = LISTING_LIMIT_NYCT_BUS;
		    	} else if(openedTab == TAB_LIRR) {
		    		serviceRouteListing = (LinearLayout) findViewById(R.id.lirr_list_scroll_view).findViewById(R.id.lirr_list);
		    		processingLimit = LISTING_LIMIT_LIRR;
		    	} else if(openedTab == TAB_MNRR) {
		    		serviceRouteListing = (LinearLayout) findViewById(R.id.mnrr_list_scroll_view).findViewById(R.id.mnrr_list);
		    		processingLimit = LISTING_LIMIT_MNRR;
		    	}
		    	
		    	for(int llCounter = 0;llCounter< processingLimit;llCounter++) {
		    		// Within each row, child 1 holds the status line at index 0, the as-of line at
		    		// 1, the divider at 2 and the details text at 3.
		    		LinearLayout currentListChild = ((LinearLayout)serviceRouteListing.getChildAt(llCounter*2+1));
		    		LinearLayout statusDetailsRight = (LinearLayout) currentListChild.getChildAt(1);
		    		LinearLayout statusLine = ((LinearLayout)statusDetailsRight.getChildAt(0));
		    		LinearLayout statusLine2 = ((LinearLayout)statusDetailsRight.getChildAt(1));
		    		TextView statusUpdatedView = (TextView) statusLine2.findViewById(R.id.statusUpdated);
		        	TextView statusView = (TextView) statusLine.findViewById(R.id.status); 
		        	TextView statusDetailsView = (TextView) statusDetailsRight.getChildAt(3);        	
		        
		        	// Entries are read by position, so entry k fills row k. For subway this
		        	// follows the feed's order; for bus it follows the slot order built in
		        	// retrieveServiceStatusInfo.
		        	ServiceStatus routeServiceStatus = serviceStatusList.get(llCounter);
		        	int serviceStatusType = (routeServiceStatus).getStatusType();
		        	// Status types 0 and 6 hide the as-of time; every other type shows the entry's
		        	// time stamp.
		        	if(serviceStatusType != 0 && serviceStatusType != 6) {
		        		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
		        			statusUpdatedView.setText(res.getString(R.string.service_status_as_of) + " " + sdf2ES.format((routeServiceStatus).getTimeStamp()));
		        		} else {
		        			statusUpdatedView.setText(res.getString(R.string.service_status_as_of) + " " + sdf2.format((routeServiceStatus).getTimeStamp()));
		        		}
		        		statusUpdatedView.setVisibility(View.VISIBLE);
		        	} else {
		        		statusUpdatedView.setVisibility(View.GONE);
		        	}
		        	
		        	statusView.setText(TransitStopHandler.formatServiceStatus(serviceStatusType, res));
		        	statusView.setTextColor(TransitStopHandler.getServiceStatusColor(res, serviceStatusType));
	        		// Rail tabs use 18dip status text, subway and bus 20dip.
	        		if(openedTab == TAB_MNRR || openedTab == TAB_LIRR) {
	        			statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	        		} else {
	        			statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	        		}
		        		
		        	// The details are HTML carrying the <br/> breaks added while parsing.
		        	// BufferType.SPANNABLE makes the stored text accept the colour spans added
		        	// below.
		        	statusDetailsView.setText(Html.fromHtml(routeServiceStatus.getRouteStatusDetailFormatted()), TextView.BufferType.SPANNABLE);
		    		Spannable spannedText = (Spannable) statusDetailsView.getText();
		    		if(spannedText != null) {
		    			String spannedTextString = spannedText.toString();
		    			if(!spannedTextString.equalsIgnoreCase("")) {
		    				// Positions of single-character route markers such as "[A]" to be coloured
			    			int [] lineColorIndices = new int[Math.max(300, spannedTextString.length() / 3 + 2)];
			    			// Each marker takes three characters, so at most length/3 fit, plus
			    			// one -1 end mark; 1200 characters give max(300, 402) = 402 slots.
			    			// Slots 0 and 1 start at -1 so text without markers stops the
			    			// colouring loop at once.
			    			lineColorIndices[0] = -1;
			    			lineColorIndices[1] = -1;
			    			String selectedRoute;
			    			int q;
			    			int routeColorInt;
		    				int bracketOccurrance=0;
			    			int lineColorArrayIndex = 0;
			    			// A marker is recorded when the closing bracket sits exactly two
			    			// places after the opening one. In 'take [A] or [C]' the brackets at 5
			    			// and 12 are recorded.
			    			if(spannedTextString.indexOf("[")>=0) {
			    				bracketOccurrance = spannedTextString.indexOf("[", bracketOccurrance);
			    				if(spannedTextString.indexOf("]",bracketOccurrance)==bracketOccurrance+2) {
			    					lineColorIndices[lineColorArrayIndex] = bracketOccurrance; 			    					
			    					lineColorArrayIndex++;
			    				} else if(spannedTextString.indexOf("]",bracketOccurrance)==bracketOccurrance + 3) {
			    				} 
				    			// Scans the remaining brackets. A three-character group such as
				    			// [AB] is skipped and scanning goes on. Any other bracket writes
				    			// -1 after the last recorded position and stops; the loop also
				    			// ends once no further bracket is found.
				    			while (bracketOccurrance >= 0) {
				    				bracketOccurrance = spannedTextString.indexOf("[", bracketOccurrance+1);	
				    				if(bracketOccurrance >= 0 && spannedTextString.indexOf("]",bracketOccurrance)==bracketOccurrance+2) {
				    					lineColorIndices[lineColorArrayIndex] = bracketOccurrance; 			    					
				    					lineColorArrayIndex++;
				    				} else if(spannedTextString.indexOf("]",bracketOccurrance)==bracketOccurrance + 3) {
			    					} else if(spannedTextString.indexOf("]",bracketOccurrance)==bracketOccurrance + 2) {
				    				} else {
				    					lineColorIndices[lineColorArrayIndex] = -1; 
				    					break;
				    				} 
				    			}				    			
				    			// Colours each recorded marker: the character between the brackets
				    			// picks the bullet colour, and colour and bold cover all three
				    			// characters. Position 0 counts only in slot 0, so a 0 in a later
				    			// slot, which is an untouched slot, stops the loop, as does a -1
				    			// in the next slot.
				    			for(q=0;q<lineColorIndices.length;q++) {
				    				if((lineColorIndices[q]>=0 && q==0) || lineColorIndices[q]>0) {
				    					selectedRoute = spannedTextString.substring(lineColorIndices[q]+1, lineColorIndices[q]+2);
				        				routeColorInt = TransitStopHandler.getNYCSBulletColor(res,selectedRoute);
				    				
				        				spannedText.setSpan( new ForegroundColorSpan(routeColorInt), lineColorIndices[q], lineColorIndices[q]+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				        				spannedText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lineColorIndices[q], lineColorIndices[q]+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				        				
				    				} else if(lineColorIndices[q]>=0 || q>=lineColorIndices.length-1 || lineColorIndices[q+1]<0) {
				    					break;
				    				}
				    			}			    			
		    				}
		    			}	
		    		}
		        	
		        	// Rows the user had expanded before this post are shown expanded again.
		        	if((openedTab == 0 && openedLines[0][llCounter]) || 
		        		(openedTab == 1 && openedLines[1][llCounter]) || 
		        		(openedTab == 2 && openedLines[2][llCounter]) || 
		        		(openedTab == 3 && openedLines[3][llCounter])) {
		        		statusDetailsView.setVisibility(View.VISIBLE);
		        		((LinearLayout)statusDetailsRight).getChildAt(2).setVisibility(View.VISIBLE);
		        		
		        	}
		    	}
	     	}
         	
		}
    }
     	
    /**
     * Loads the open tab's statuses off the UI thread. doInBackground chooses between the cache
     * and a download, parseCachedStatusFile builds the task's own list, and onPostExecute hands
     * that list to the activity. A true parameter forces a download. The task writes the
     * activity's timeStamp, problem and problemMessage from its background thread.
     */
    private class GetCurrentServiceStatusTask extends AsyncTask<Boolean, String, Void> {
    	
        TextView currentStatusTextView;
        Resources res = getResources();
        // Each task parses into its own list for the tab open when it was created. The list is
        // handed to the activity on the UI thread in onPostExecute.
        private ArrayList<ServiceStatus> serviceStatusList = new ArrayList<ServiceStatus>();
        /**
         * Copied when the task is constructed on the UI thread. Parsing and the final hand-over
         * use this copy, so a tab switch during a load cannot mix systems.
         */
        private int openedTab = ServiceStatusActivity2.this.openedTab;
        ProgressBar currentStatusProgressBar;
        
        
        /**
         * Shows the spinner and keeps the current last-retrieved text until progress messages
         * replace it.
         */
        protected void onPreExecute() {
        	currentStatusTextView = (TextView)findViewById(R.id.last_retrieved);
	        currentStatusProgressBar = (ProgressBar)findViewById(R.id.last_retrieved_progress);
	        currentStatusProgressBar.setVisibility(View.VISIBLE);
	        String tvText = (String) currentStatusTextView.getText();
	       
	        if(tvText.length() == 0) {
	        	currentStatusTextView.setText("");
	        } else {
	        	currentStatusTextView.setText(tvText);
	        }
	        
        }
        
        
         @Override
        protected Void doInBackground(Boolean... params) {
        	// The current time, used to measure the cache file's age.
        	Calendar rightNow = Calendar.getInstance();
        	    
         	try {            
                boolean refresh = false;
                File cacheFile = new File(getCacheDir(), SERVICE_STATUS_FILE);
                // lastModified is 0 when the cache file does not exist, which forces a download.
                long lastModified = cacheFile.lastModified();
                // A true parameter forces a download. Otherwise the cache is downloaded when it is
                // missing or older than REFRESH_MINUTES, and a younger cache is parsed without
                // touching the network.
                if(params[0]!=null && params[0]==true)
                	refresh = true;
                else if(lastModified == 0 || ((rightNow.getTimeInMillis() - lastModified)) > REFRESH_MINUTES*1000*60 )
                	refresh = true;

                if(refresh == false) {
                	parseCachedStatusFile();
                	
                }  else {
                	//We retrieve the file
                	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                	// Without a connected network the cache is parsed and a toast explains why.
                	if(networkInfo != null && networkInfo.isConnected()) {
                		URL url = new URL(SERVICE_STATUS_URL);
                		int responseCode = 0;
                		publishProgress(res.getString(R.string.siri_activity_opening_connection));
                		URLConnection connection = url.openConnection();
                		HttpURLConnection httpConnection = (HttpURLConnection) connection;
                		try	{
                			// An IOException while reading the response code is treated as code 0,
                			// which takes the cache fallback path below.
                			responseCode = httpConnection.getResponseCode();
                		} catch (IOException ie){
                			responseCode = 0;
                		}
                		if(responseCode==200) {
                			publishProgress(res.getString(R.string.siri_activity_downloading_file));
                			InputStream in = null;
                			FileOutputStream fos = null;
                			// The body is copied to the cache file in 1024-byte chunks,
                			// overwriting it because append is false. The nested finally blocks
                			// close both streams and disconnect even when reading or writing
                			// throws.
                			try {
                			in = httpConnection.getInputStream();
 
                			cacheFile.createNewFile();
                			fos = new FileOutputStream(cacheFile,false);
                         
                			// Read the data from the stream
                			int length ;
                			byte[] buffer = new byte[1024];
                			while((length = in.read(buffer)) > 0) {
                				fos.write(buffer, 0, length);
                			}
                         
                			fos.flush();
                			} finally {
                				// Close the streams
                				try {
                					if(fos != null)
                						fos.close();
                					if(in != null)
                						in.close();
                				} finally {
                					httpConnection.disconnect();
                				}
                			}
                			// The new file is then parsed exactly as a cached one is, so the file
                			// on disk is the only source for the list.
                			parseCachedStatusFile(); 
                			
                		} else {
                    		// Any response other than 200 falls back to the existing cache and
                    		// sets the toast. If there is no cache, parsing throws
                    		// FileNotFoundException and the catch below sets its own message.
                    		httpConnection.disconnect();
                    		publishProgress(res.getString(R.string.service_status_activity_processing_cached_file));
                    		parseCachedStatusFile();
                    		problem = true;
                      		problemMessage = res.getString(R.string.siri_activity_unable_to_connect) + " " + res.getString(R.string.service_status_activity_reading_cached_file);
                   		}	
                	}
                	else {
                		publishProgress(res.getString(R.string.service_status_activity_processing_cached_file));
                		parseCachedStatusFile(); 
                		problem = true;
                 		problemMessage = res.getString(R.string.service_status_activity_no_network_connection);
                	}                        
                } 
            }
            catch (MalformedURLException e) {
            e.printStackTrace();
            } catch (FileNotFoundException e) {      
            	// Reached when parsing finds no cache file. This catch must stay ahead of
            	// IOException, which FileNotFoundException extends.
            	problem = true;
	      		problemMessage = res.getString(R.string.siri_activity_unable_to_connect) + " " + res.getString(R.string.siri_activity_back_button);                
            } catch (IOException e) {
            e.printStackTrace();
            	problem = true;
            	problemMessage = res.getString(R.string.siri_activity_unable_to_connect) + " " + res.getString(R.string.service_status_activity_error_refresh);
            } catch (ParserConfigurationException e) {
            // A parse failure happens before the task's list is filled, so the list stays empty
            // and postServiceStatus later leaves the rows unchanged.
            e.printStackTrace();
            	problem = true;
            	problemMessage = res.getString(R.string.service_status_activity_error_processing_file) + " " + res.getString(R.string.service_status_activity_error_refresh);
        	} catch (SAXException e) {
        		e.printStackTrace();
        		problem = true;
        		problemMessage = res.getString(R.string.service_status_activity_error_processing_file) + " " + res.getString(R.string.service_status_activity_error_refresh);
        	}	    	
        	return null;
         }
         
         /**
          * Parses the cache file as XML and fills the task's list for its tab, then pads it to the
          * row count. timeStamp is set from the file before it is opened, so a missing file sets
          * it to 0 and then throws FileNotFoundException.
          */
         private void parseCachedStatusFile() throws FileNotFoundException, IOException, ParserConfigurationException, SAXException  {
            	File cacheFile = new File(getCacheDir(), SERVICE_STATUS_FILE);

            	timeStamp = cacheFile.lastModified();
    	  		FileInputStream fin = new FileInputStream(cacheFile);
    	  		DocumentBuilderFactory dbf = null;
                DocumentBuilder db = null;
                dbf = DocumentBuilderFactory.newInstance();
                // Entity references are left unexpanded while parsing.
                dbf.setExpandEntityReferences(false);
                db = dbf.newDocumentBuilder();
                publishProgress(res.getString(R.string.service_status_activity_processing_status_file));
                Document dom;
                // The input stream is closed whether parsing succeeds or throws.
                try {
                	dom = db.parse(fin);
                } finally {
                	fin.close();
                }
                Element docEle = dom.getDocumentElement();
                // The list is cleared only after a successful parse. Each tab then reads its own
                // top-level section by tag name.
                serviceStatusList.clear();
                if (openedTab == TAB_NYCT_SUBWAY) {
                	retrieveServiceStatusInfo(docEle.getElementsByTagName("subway"),"Subway");
                } else if (openedTab == TAB_NYCT_BUS) {
                	retrieveServiceStatusInfo(docEle.getElementsByTagName("bus"),"Bus");
                } else if (openedTab == TAB_LIRR) {
                	retrieveServiceStatusInfo(docEle.getElementsByTagName("LIRR"),"LIRR");
                } else if (openedTab == TAB_MNRR) {
                	retrieveServiceStatusInfo(docEle.getElementsByTagName("MetroNorth"),"MNRR");
                }  
         }
         
         
         //Retrieve the information from the ServiceStatus NodeList
         private void retrieveServiceStatusInfo(NodeList nl, String nodeName) {
        	 // Builds one ServiceStatus per line element of the first matching section. For bus,
        	 // nine slots collect the ten bus lines, two of which merge into slot 0, before the
        	 // slots are added in row order.
        	 ServiceStatus[] busStatusArray = new ServiceStatus[9];
        	 if (nodeName.equalsIgnoreCase("Bus")) {
	        	
             }
         	// A missing or empty section adds nothing, and the padding step afterwards fills the
         	// tab with no-data entries.
         	if (nl != null && nl.getLength() > 0) {
         		Element el = (Element) nl.item(0);
            	NodeList lineNodeList;
        		lineNodeList = el.getElementsByTagName("line");
        		int length = lineNodeList.getLength();
                	for (int i = 0; i < lineNodeList.getLength(); i++) {
                		publishProgress(res.getString(R.string.service_status_activity_reading_element) + " " + i); 
                		Element lineElement = (Element) lineNodeList.item(i);
                		// Each line must have name and status elements with text content; the
                		// text, Date and Time elements may be empty.
                		Element nameElement = (Element) lineElement.getElementsByTagName("name").item(0);
                		Element statusElement = (Element) lineElement.getElementsByTagName("status").item(0);
                		Element textElement = (Element) lineElement.getElementsByTagName("text").item(0);
                		Element dateElement = (Element) lineElement.getElementsByTagName("Date").item(0);
                		Element timeElement = (Element) lineElement.getElementsByTagName("Time").item(0);
                		String nameParsed;
                		String statusParsed;
                		String textParsed ="";
                		String dateParsed = "";
                		String timeParsed = "";
                		NodeList textNodeList;         		
                		nameParsed = nameElement.getFirstChild().getNodeValue();
                		statusParsed = statusElement.getFirstChild().getNodeValue();
                		// Text children are concatenated. A table is flattened into its children's
                		// text: a tr is preceded by two <br/> breaks, a td by one, and anything
                		// else by one break and a space. Any other child adds its node value.
                		if(textElement.getFirstChild()!=null) {
	                		textNodeList = textElement.getChildNodes();	
	                		for(int j=0; j<textNodeList.getLength();j++) {
	                			if(textNodeList.item(j).getNodeName().trim().equalsIgnoreCase("table")) {
	                				NodeList tableChildren = ((Element) textNodeList.item(j)).getChildNodes();
	                				for(int k=0; k<tableChildren.getLength();k++) {
	                					if(tableChildren.item(k).getNodeName().trim().equalsIgnoreCase("tr")) {
	                						textParsed += "<br/><br/>";	
	                						textParsed += tableChildren.item(k).getTextContent();	
	                					} else if (tableChildren.item(k).getNodeName().trim().equalsIgnoreCase("td")) {
	                						textParsed += "<br/>";
	                						textParsed += tableChildren.item(k).getTextContent();
	                					} else {
	                						textParsed += "<br/> ";
	                						textParsed += tableChildren.item(k).getTextContent();
	                					}
	                					
	                				}
	                			} else {
	                				textParsed += textNodeList.item(j).getNodeValue();
	                			}
	                		}
                		}
                		if(dateElement.getFirstChild()!=null) {
                			dateParsed = dateElement.getFirstChild().getNodeValue();
                		}
                		if(timeElement.getFirstChild()!=null) {
                			timeParsed = timeElement.getFirstChild().getNodeValue();
                		}
                		SimpleDateFormat sdfInit;
                		sdfInit = new SimpleDateFormat("MM/dd/yyyy hh:mma",Locale.US);
                		
                		// statusDate keeps the value built from GregorianCalendar(0,0,0) when the
                		// date or time is empty or when the date, a space and the time fail to
                		// parse with the US pattern MM/dd/yyyy hh:mma.
                		Date statusDate = new GregorianCalendar(0,0,0).getTime();
                		if(!dateParsed.equalsIgnoreCase("") && !timeParsed.equalsIgnoreCase("")) {
                			try {
            					statusDate =  sdfInit.parse(dateParsed + " " + timeParsed);
		        				new SimpleDateFormat();
			            	} catch (ParseException e1) {
								e1.printStackTrace();
							}
                		}
                		// Subway lines get mode type 0, except the line at index 10, which gets 1;
                		// both count as subway everywhere else.
                		if(openedTab==TAB_NYCT_SUBWAY) {
                			//I don't quite like this code but it works. If it had to be scaled to a much greater degree we would need to restructure it fundamentally
                			if(i==10){
                				ServiceStatus processedServiceStatus = new ServiceStatus(1, nameParsed, statusParsed, textParsed,statusDate);
                            	serviceStatusList.add(processedServiceStatus);
                			} else {
	                        	ServiceStatus processedServiceStatus = new ServiceStatus(0, nameParsed, statusParsed, textParsed,statusDate);
	                        	serviceStatusList.add(processedServiceStatus);
	                        }
                        } else if (openedTab==TAB_LIRR) {
                        	ServiceStatus processedServiceStatus = new ServiceStatus(3, nameParsed, statusParsed, textParsed,statusDate);
                        	serviceStatusList.add(processedServiceStatus);
                        } else if (openedTab==TAB_MNRR) {
                        	ServiceStatus processedServiceStatus = new ServiceStatus(4, nameParsed, statusParsed, textParsed,statusDate);
                        	serviceStatusList.add(processedServiceStatus);
                        } else if (openedTab==TAB_NYCT_BUS) {
                        	//Here we merge status for each service route
                        	switch(i+BUS_ROUTE_GROUP_OFFSET) {
                        	case 11:
                        		ServiceStatus processedServiceStatus = new ServiceStatus(2, nameParsed, statusParsed, textParsed,statusDate);
                            	busStatusArray[0]=processedServiceStatus;
                        		break;
                        	case 12:
                        		ServiceStatus serviceStatus = mergeServiceStatus(busStatusArray[0],"New York City Bus", nameParsed, statusParsed, textParsed, statusDate);
                            	busStatusArray[0]=serviceStatus;
                        		break;
                        	case 13:
                        		processedServiceStatus = new ServiceStatus(2, nameParsed, statusParsed, textParsed,statusDate);
                            	busStatusArray[1]=processedServiceStatus;
                        		break;
                        	case 14:
                        		processedServiceStatus = new ServiceStatus(2, nameParsed, statusParsed, textParsed,statusDate);
                        		busStatusArray[2]=processedServiceStatus;
                        		break;
                        	case 15:
                        		processedServiceStatus = new ServiceStatus(2, nameParsed, statusParsed, textParsed,statusDate);
                        		busStatusArray[7]=processedServiceStatus;
                        		break;
                        	case 16:
                        		processedServiceStatus = new ServiceStatus(2, nameParsed, statusParsed, textParsed,statusDate);
                            	busStatusArray[3]=processedServiceStatus;
                        		break;
                        	case 17:
                            	processedServiceStatus = new ServiceStatus(2, nameParsed, statusParsed, textParsed,statusDate);
                            	busStatusArray[4]=processedServiceStatus;
                        		break;
                        	case 18:
                            	processedServiceStatus = new ServiceStatus(2, nameParsed, statusParsed, textParsed,statusDate);
                            	busStatusArray[8]=processedServiceStatus;
                        		break;
                        	case 19:
                            	processedServiceStatus = new ServiceStatus(2, nameParsed, statusParsed, textParsed,statusDate);
                            	busStatusArray[5]=processedServiceStatus;
                        		break;
                        	case 20:
                            	processedServiceStatus = new ServiceStatus(2, nameParsed, statusParsed, textParsed,statusDate);
                            	busStatusArray[6]=processedServiceStatus;
                            	
                            	//Add the bus lines to the array list
                            	serviceStatusList.add(busStatusArray[0]);
                            	serviceStatusList.add(busStatusArray[2]);
                            	serviceStatusList.add(busStatusArray[3]);
                            	serviceStatusList.add(busStatusArray[4]);
                            	serviceStatusList.add(busStatusArray[5]);
                            	serviceStatusList.add(busStatusArray[6]);
                            	serviceStatusList.add(busStatusArray[1]);
                            	serviceStatusList.add(busStatusArray[7]);
                            	serviceStatusList.add(busStatusArray[8]);
                        		break;
                        	}
                        	
                        }
                	}
                    	
                }
                // Counts the entries that belong to the tab, with subway also counting mode 1, and
                // pads the list when it is short. A subway section with 9 lines gives 9, so two
                // no-data entries are added. An unknown tab keeps the limit at 0 and adds nothing.
                int serviceStatusSize = 0;
                int systemType = 0;
                int listingLimit = 0;
            	if(serviceStatusList!=null) {	       	
            		switch(openedTab) {
            		case TAB_NYCT_SUBWAY:
            			systemType = 0;
            			listingLimit = LISTING_LIMIT_NYCT_SUBWAY;
            			break;
            		case TAB_NYCT_BUS:
            			systemType = 2;
            			listingLimit = LISTING_LIMIT_NYCT_BUS;
            			break;
            		case TAB_LIRR:
            			systemType = 3;
            			listingLimit = LISTING_LIMIT_LIRR;
            			break;
            		case TAB_MNRR:
            			systemType = 4;
            			listingLimit = LISTING_LIMIT_MNRR;
            			break;
            		}
            		
            		
            	}
            	for(int i=0; i < serviceStatusList.size(); i++) {
		     		if(serviceStatusList.get(i).getModeType()==systemType || (openedTab == TAB_NYCT_SUBWAY && serviceStatusList.get(i).getModeType()==1) )
		     			serviceStatusSize++;
            	}
            	if(serviceStatusSize < listingLimit)
            		addMissingServiceStatusElements(serviceStatusSize,systemType,listingLimit);
         }
         
         /**
          * Combines two bus statuses into one mode 2 entry. The groups are joined with a comma,
          * the brief is chosen by the priority Suspended, Delays, Service change, Planned work,
          * with Good service and No data lowest, and the later time stamp is kept.
          */
         private ServiceStatus mergeServiceStatus(ServiceStatus before, String newTransitMode, String newServiceGroup, String newStatusBrief, String newStatusText, Date newStatusDate) {
     		 String serviceGroupResult;
     		 String statusBriefResult;
     		 String statusTextResult;
     		 Date statusDateResult;
        	 serviceGroupResult = before.getRouteGroup() + ", " + newServiceGroup;  
        	 
        	 //Take the status with higher priority.
     		 //If both are the same then take status brief and add the status details
        	 if(newStatusBrief.equalsIgnoreCase(before.getRouteStatusBrief())) {
        		// Equal briefs keep that brief. The detail texts are joined with a newline, except
        		// for Good service or No data, where only the earlier detail is kept.
        		if(newStatusBrief.equalsIgnoreCase("Good service") || newStatusBrief.equalsIgnoreCase("No data")) {
         			statusBriefResult = newStatusBrief;
     	    		statusTextResult = before.getRouteStatusDetail();
         		} else {
         			statusBriefResult = newStatusBrief;
    	    		statusTextResult = before.getRouteStatusDetail() + "\n" + newStatusText;
         		}     		
     		//Otherwise, take the higher status
        	 } else {
     			// When the briefs differ, a Good service or No data side yields to the other.
     			// Otherwise the higher brief wins and the details are joined. Before Delays with
     			// new Planned work keeps Delays; before Planned work with new Delays takes Delays
     			// through the last branch. Any pairing not listed takes the new brief.
     			if(newStatusBrief.equalsIgnoreCase("Good service") || newStatusBrief.equalsIgnoreCase("No data")) {
         			statusBriefResult = before.getRouteStatusBrief();	
    	    		statusTextResult = before.getRouteStatusDetail();
         		} else if(before.getRouteStatusBrief().equalsIgnoreCase("Good service") || before.getRouteStatusBrief().equalsIgnoreCase("No data")) {
                 	statusBriefResult = newStatusBrief;
                 	statusTextResult = newStatusText;
         		} else if (newStatusBrief.equalsIgnoreCase("Delays") && before.getRouteStatusBrief().equalsIgnoreCase("Suspended")) {
                 	statusBriefResult = before.getRouteStatusBrief();
                 	statusTextResult = before.getRouteStatusDetail() + "\n" + newStatusText;
                 } else if (newStatusBrief.equalsIgnoreCase("Service change") && (before.getRouteStatusBrief().equalsIgnoreCase("Suspended") || before.getRouteStatusBrief().equalsIgnoreCase("Delays")) ) {
                 	statusBriefResult = before.getRouteStatusBrief();
                 	statusTextResult = before.getRouteStatusDetail() + "\n" + newStatusText;
                 } else if (newStatusBrief.equalsIgnoreCase("Planned work") && (before.getRouteStatusBrief().equalsIgnoreCase("Suspended") || before.getRouteStatusBrief().equalsIgnoreCase("Delays") || before.getRouteStatusBrief().equalsIgnoreCase("Service change") )) {
                 	statusBriefResult = before.getRouteStatusBrief();
                 	statusTextResult = before.getRouteStatusDetail() + "\n" + newStatusText;
                 } else {
         			statusBriefResult = newStatusBrief;	
    	    		statusTextResult = before.getRouteStatusDetail() + "\n" + newStatusText;
         		}
     		}
             	 
        	 // Keeps the later of the two times; equal times take the new one.
        	 if(newStatusDate.before(before.getTimeStamp())) {
         		statusDateResult = before.getTimeStamp();		
         	} else {
         		statusDateResult = newStatusDate;
         	}
        	 
        	 return new ServiceStatus(2,serviceGroupResult,statusBriefResult, statusTextResult, statusDateResult);
         }

         
         @Override
        protected void onProgressUpdate(String... values) {
        	// Progress messages replace the last-retrieved text during the load. The view is found
        	// in onPreExecute, hence the null check.
        	if(currentStatusTextView != null) {
        		currentStatusTextView.setText(values[0]);
        	}
        	super.onProgressUpdate(values);
         }
         
         @Override
         protected void onPostExecute(Void result) {
        	// Print an update alerting the user to the progress 
             //and update the date stamp
        	 if (timeStamp > 0) {
	            // A positive timeStamp means a cache file was read; 0 shows the ready text instead
	            // of a time.
	            Date tsDate = new Date(timeStamp);
	            String timeStampFormatted;
	            if(Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
	            	timeStampFormatted = sdf2ES.format(tsDate);
	            } else { 
	            	timeStampFormatted = sdf2.format(tsDate);
	            }
	            currentStatusTextView.setText(res.getString(R.string.service_status_last_retrieved) + ": " + timeStampFormatted);
        	 } else {
        		 currentStatusTextView.setText(R.string.service_status_ready);
        	 }
             currentStatusProgressBar.setVisibility(View.GONE);
             
             // problem lives on the activity, so resetting it here keeps the toast from repeating
             // on the next load.
             if(problem) {
                 Toast toast = Toast.makeText(getApplicationContext(), problemMessage, Toast.LENGTH_LONG);
                 toast.show();
                 problem = false; //reset for next iteration
             }
             
             
             // Rows are filled only after the status line and the toast are updated, and only
             // when the tab this task parsed is still the open one.
             if(openedTab == ServiceStatusActivity2.this.openedTab) {
            	 // The activity's list is replaced rather than merged, so afterwards it holds only
            	 // this tab's entries.
            	 ServiceStatusActivity2.this.serviceStatusList = serviceStatusList;
            	 postServiceStatus();
             }
         }
         
         /**
          * Appends entries with the given mode type, an empty name, the no-data status and the
          * current time until the list reaches listingLimit. A reportedSize of 7 with a limit of 9
          * adds two.
          */
         private void addMissingServiceStatusElements(int reportedSize, int systemType, int listingLimit) {
             // Pad the list with "no data" entries up to the listing limit
             for(int i=reportedSize;i<listingLimit;i++) {
	         	 serviceStatusList.add(new ServiceStatus(systemType, "" ,res.getString(R.string.status_no_data),"The service status feed is not working properly. Please go to www.mta.info for the latest updates or try the links to Twitter below.",new Date()));
             }
         }
    }
    
}
