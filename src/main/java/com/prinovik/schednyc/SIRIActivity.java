/*
 * Shows live bus arrivals for one NYC bus stop and route direction, with today's schedule for the
 * stop on request. onCreate takes the stop, route, direction and borough from the launching intent
 * or saved state, builds the stop header and the favorites star, and sets up a list of SIRIStop
 * rows. A Handler runs siriRefresh about every 20 seconds, and each run starts a GetSIRITask. That
 * task downloads the Bus Time stop-monitoring XML, plus a NextBus predictions feed for some
 * routes, into the cache directory, parses both off the UI thread and swaps the rows into the
 * adapter. Tapping the list header starts GetOBAScheduleTask, which downloads today's stop
 * schedule and formats it as colored text. Stop id and name sequences come from bundled XML and
 * CSV resources through getNewStopIdSequence and getNewStopNameSequence, and status text survives
 * rotation through the saved Bundle and the retained list.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity owns the refresh Handler: onPause removes the pending siriRefresh, onResume posts
 * it again with the remaining delay, and onDestroy removes it so that no run is posted after the
 * activity ends.
 */
public class SIRIActivity extends Activity {

	private String stopId = "";
	private String stopName = "";
	private String route = "";
	/**
	 * Saved and restored with the other state; restoreInstance only accepts a stored value of zero
	 * or more, so a missing or negative value leaves the current one in place.
	 */
	private int selectedStopIndex = -1;
	/**
	 * Expected as a leading character, a space and then the direction words: onCreate reads the
	 * second space-separated word, and the Spanish branch reads charAt(0) and substring(2). It
	 * therefore needs at least two words.
	 */
	private String directionString = "";
	/**
	 * Positions in stopSequence of stops whose stop_id element carries a schoolstop attribute in
	 * the stop-sequence XML; handed to the adapter and to each SIRIStop.
	 */
	private int[] schoolStopIndexes = new int[0];
	/**
	 * Positions in stopSequence of stops whose stop_id element carries a shared attribute; handled
	 * like schoolStopIndexes.
	 */
	private int[] limitedStopIndexes = new int[0];
	private String borough = "";
	/**
	 * True when the launching extras contain a Direction key at all; the value under that key is
	 * never read.
	 */
	private boolean direction;
	
	/**
	 * Set by both task classes and cleared only in GetSIRITask.onPostExecute after problemMessage
	 * has been shown, so a failure recorded by the schedule task can appear on the next arrivals
	 * refresh.
	 */
	private boolean problem = false;
	private String problemMessage = "";
	
	/**
	 * Parallel to stopNameSequence: index i holds the id of the i-th stop along the route
	 * direction, and the name for that id is at the same index in the other array.
	 */
	private String[] stopSequence;
	private String[] stopNameSequence;

	/**
	 * The list handed to the adapter; onRetainNonConfigurationInstance passes it to the next
	 * instance so rows survive a rotation without a fetch.
	 */
	private ArrayList<SIRIStop> siriList = new ArrayList<SIRIStop>();
	
	/**
	 * The schedule arrays are parallel by route: obaScheduleTimes[i][j] and
	 * obaScheduleDirections[i][j] hold the joined departure times and headsign of direction j of
	 * route obaScheduleRoutes[i].
	 */
	private String[] obaScheduleRoutes = new String[] {""};
	private String[][] obaScheduleTimes = new String[obaScheduleRoutes.length][];
	private String[][] obaScheduleDirections = new String[obaScheduleRoutes.length][];
	/**
	 * Indexed by route in the references list, not by schedule row; getOBASchedule matches route
	 * names to find the colors for a schedule row.
	 */
	private String[] obaScheduleColorRoutes = new String[] {""};
	private String[] obaScheduleColorBackgroundColor = new String[] {""};
	private String[] obaScheduleColorForegroundColor = new String[] {""};
	
	/**
	 * Plain-text copy of fullScheduleSpannString; a non-empty value means the schedule has been
	 * built, and the header toggle will not start another download.
	 */
	private String fullScheduleMessage = "";
	private SpannableStringBuilder fullScheduleSpannString;
	/**
	 * Used for the retrieved time in non-Spanish locales; US month names, month before day.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm:ss a, MMM d", Locale.US);
    /**
     * Spanish variant with the day before the month, using the device default locale for month
     * names.
     */
    private SimpleDateFormat sdf2ES = new SimpleDateFormat("h:mm:ss a, d MMM");
	/**
	 * Formats schedule departure times to hour and minute in the device time zone.
	 */
	private SimpleDateFormat sdf3 = new SimpleDateFormat("h:mm a");

	private ListView siriStopListView;
	private SIRIStopAdapter siriStopAdapter;
	
	/**
	 * Multiplied by 20 * 1000 where used, so a value of 1 gives a 20000 ms refresh period.
	 */
	public static final int REFRESH_MINUTES = 1;
	public static final String BUNDLE_BUS_STOP_ID = "Bus Stop ID GTFS";
	public static final String BUNDLE_BUS_STOP_NAME = "Bus Stop Name GTFS";
	public static final String BUNDLE_BUS_ROUTE = "Bus Route GTFS";
	public static final String BUNDLE_DIRECTION_ID = "Direction GTFS";
	public static final String BUNDLE_DIRECTION_FORMATTED = "Direction Formatted";

	/**
	 * Last-modified time of the cache file most recently parsed by either task; shown as the
	 * retrieved time and saved across rotation.
	 */
	private long timeStamp = 0;

	private static final int MENU_SERVICE_STATUS = Menu.FIRST;
	
	/**
	 * Set when a SIRI parse begins; onResume measures the time since then to choose the next
	 * refresh delay.
	 */
	private long systemTime;
	
	/**
	 * Kept so siriRefresh and the header toggle can check getStatus() and avoid starting a second
	 * task while one is pending or running.
	 */
	private GetSIRITask lastLookup = null;
    private GetOBAScheduleTask lastLookupOBA = null;
    /**
     * Copy of the status line text after each arrivals lookup, saved and put back into the view by
     * onCreate after rotation.
     */
    private String instructionsTVMessage = "";
	
	private Handler siriHandler;
	
	private FavoritesDBBusAdapter favoritesDbAdapter;
	
	/**
	 * True while the schedule panel in the list header is expanded.
	 */
	private boolean obaShowToggle = false;
	
	/**
	 * Self-rescheduling refresh: each run may start a lookup and then posts itself again, so the
	 * chain continues until removeCallbacks is called.
	 */
	private final Runnable siriRefresh = new Runnable() {

		@Override
		public void run() {
			// A new GetSIRITask is created only when none exists or the last one has FINISHED, so
			// a slow request is never overlapped by another; the AsyncTask itself can run only
			// once.
			if (lastLookup == null || 
					lastLookup != null && lastLookup.getStatus().equals(GetSIRITask.Status.FINISHED)) {
				lastLookup = new GetSIRITask();
				lastLookup.execute(new Boolean(true));
			}
			// Reposted even when no task was started, keeping the 20000 ms rhythm regardless of
			// network speed.
			siriHandler.postDelayed(siriRefresh, REFRESH_MINUTES * 20 * 1000);
		}
		
	};
	
	/**
	 * Set by onPause only when a Handler exists, so onResume knows there is a refresh chain to
	 * restart.
	 */
	private boolean pauseSiriCallback = false;
	
	public static final String BUS_TIME_API_WHERE_URL_BASE = "http://bustime.mta.info/api/where/";
	public static final String BUS_TIME_API_SCHEDULE_FOR_STOP = "schedule-for-stop/";
	
	private static final String SIRI_URL_BASE = "http://bustime.mta.info/api/siri/";
	private static final String SIRI_URL_STOP_MONITORING = "stop-monitoring.xml";
	private static final String SIRI_PARAMETER_KEY = "key=";
	private static final String SIRI_PARAMETER_KEY_VALUE = "YOUR_BUS_TIME_API_KEY";
	private static final String SIRI_PARAMETER_OPERATOR_REF = "OperatorRef=";
	private static final String SIRI_PARAMETER_OPERATOR_REF_VALUE = "MTA";
	private static final String SIRI_PARAMETER_MONITORING_REF = "MonitoringRef=";
	private static final String SIRI_PARAMETER_LINE_REF = "LineRef=";

	private static final String NEXTBUS_URL_BASE = "http://webservices.nextbus.com/service/publicXMLFeed";
	
	/**
	 * The NextBus query is built as ?command=predictions&a=<agency>&stopId=<stop id>, with the
	 * agency chosen from the route in GetSIRITask.
	 */
	private static final String NEXTBUS_PARAMETER_COMMAND = "command=";
	private static final String NEXTBUS_PARAMETER_COMMAND_PREDICTIONS_VALUE = "predictions";
	private static final String NEXTBUS_PARAMETER_AGENCY = "a=";
	private static final String NEXTBUS_PARAMETER_AGENCY_VALUE_STATEN_ISLAND = "staten-island";
	private static final String NEXTBUS_PARAMETER_AGENCY_VALUE_BRONX = "bronx";
	private static final String NEXTBUS_PARAMETER_AGENCY_VALUE_BROOKLYN = "brooklyn";
	
	private static final String NEXTBUS_PARAMETER_STOPID = "stopId=";
	private static final String NEXTBUS_PARAMETER_ROUTETAG = "routeTag="; 
	
	private static final String HTTP_GET_BEGIN = "?";
	private static final String HTTP_GET_APPEND = "&";
	/**
	 * Cache file name for the NextBus reply; each successful download overwrites it.
	 */
	private static final String NEXTBUS_FILE = "publicXMLFeed.xml";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sirimain);
		favoritesDbAdapter = new FavoritesDBBusAdapter(getApplicationContext());
		
		// Missing string extras leave the empty defaults; getInt returns 0 for a missing Selected
		// Stop Key, and missing arrays come back as null.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			String testString = extras.getString("Stop ID");
			if (testString != null) {
				this.stopId = testString;
			}
			
			testString = extras.getString("Stop Name");
			if (testString != null) {
				this.stopName = testString;
			}
			
			testString = extras.getString("Route");
			if (testString != null) {
				this.route = testString;
			}
			
			testString = extras.getString("Selected Direction String");
			if (testString != null) {
				this.directionString = testString;
			}
			
			testString = extras.getString("Stop Borough");
			if (testString != null) {
				this.borough = testString;
			}
			
			this.stopSequence = extras.getStringArray("Stop Sequence");
			this.stopNameSequence = extras.getStringArray("Stop Name Sequence");
			
			this.direction = extras.containsKey("Direction");
			this.selectedStopIndex = extras.getInt("Selected Stop Key");
			this.schoolStopIndexes = extras.getIntArray("School Stop Indexes");
			this.limitedStopIndexes = extras.getIntArray("Limited Stop Indexes");
			
		}	// extras == null
		
		// Values from a saved state replace those from the intent, so a rotated activity keeps
		// what the previous instance saved.
		if (savedInstanceState != null) {
			this.restoreInstance(savedInstanceState);
		}
		
		// The database is opened for this single query and closed straight away; the click handler
		// below follows the same open, act, close pattern.
		favoritesDbAdapter.open();
		boolean lightUpStar = favoritesDbAdapter.hasStopIdInFavorites(this.stopId);
		favoritesDbAdapter.close();
		
		TextView favoritesStar = (TextView) findViewById(R.id.favorites_star);

		// The star's text color is the only record of favorite state in this screen; the click
		// handler reads it back to decide between adding and removing.
		if (lightUpStar) {
			favoritesStar.setTextColor(getResources().getColor(R.color.header_yellow_color));
		} else {
			favoritesStar.setTextColor(getResources().getColor(R.color.light_gray));
		}
		
		favoritesStar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView favoritesStar = (TextView) v;
				ColorStateList favColors = favoritesStar.getTextColors();
				// Light gray means not a favorite yet, so the click adds one; any other color is
				// taken as a favorite and the click removes it.
				if (favColors.getDefaultColor() == getResources().getColor(R.color.light_gray)) {
					favoritesStar.setTextColor(getResources().getColor(R.color.header_yellow_color));
					// Add to favorites.
					favoritesDbAdapter.open();
					// The entry stores the route and direction text together as one description
					// string, next to stop name, id and borough.
					favoritesDbAdapter.insertStationFavorite("New York City Bus", stopName, stopId, borough, route + " " + directionString);
					favoritesDbAdapter.close();
				} else {
					favoritesStar.setTextColor(getResources().getColor(R.color.light_gray));
					// Remove from favorites.
					favoritesDbAdapter.open();
					// Removal is skipped when the stop id is not stored, so a star colored out of
					// step with the database does not trigger a delete.
					if (favoritesDbAdapter.hasStopIdInFavorites(stopId)) {
						favoritesDbAdapter.removeStationFavorite("New York City Bus", stopId);
					}
					favoritesDbAdapter.close();
				}
			}
			
		});
		
		// After rotation the saved status text is shown at once instead of waiting for the next
		// lookup.
		if (!instructionsTVMessage.equalsIgnoreCase("")) {
			TextView instructionsTV = (TextView) findViewById(R.id.last_retrieved);
			instructionsTV.setText(instructionsTVMessage);
		}

		// Compares the second word of directionString with the route's initial direction string: a
		// match gives GTFS direction 0, anything else gives 1.
		String thisDirection = this.directionString.split(" ")[1];
		String initDirection = TransitStopHandlerBus.fetchNYCBusInitDirectionString(getResources(), route);
		int gtfsDirection = 1;
		if (initDirection.equalsIgnoreCase(thisDirection)) {
			gtfsDirection = 0;
		}
		else {
			gtfsDirection = 1;
		}
		
		// A sequence only needs loading when the extras and saved state supplied none; the index
		// arrays come back as strings and are parsed to ints here, and names are looked up from
		// the stop CSV.
		if (stopSequence == null || stopSequence.length == 0) {
			String[][] prepArray = getNewStopIdSequence(this.route, gtfsDirection, this.schoolStopIndexes, this.limitedStopIndexes);
			stopSequence = prepArray[0];
			if (prepArray[1] != null && prepArray[1].length > 0) {
				// These are School Stops. They should be highlighted.
				schoolStopIndexes = new int[prepArray[1].length];
				for (int q = 0; q < prepArray[1].length; q++) {
					schoolStopIndexes[q] = Integer.parseInt(prepArray[1][q]);					
				}
			}
			if (prepArray[2] != null && prepArray[2].length > 0) {
				// These are Limited Stops. They should be highlighted.
				limitedStopIndexes = new int[prepArray[2].length];
				for (int q = 0; q < prepArray[2].length; q++) {
					limitedStopIndexes[q] = Integer.parseInt(prepArray[2][q]);					
				}
			}
			stopNameSequence = getNewStopNameSequence(route, stopSequence);
		}
		
		TextView routeDesignation = (TextView) findViewById(R.id.route_designation);
		routeDesignation.setText(getResources().getString(R.string.siri_activity_bus_stop_word) +
				"\n" + stopId);
		
		TextView selectedStopTV = (TextView) findViewById(R.id.route_headsign);
		String selectedStopTVText = stopName + "\n";
		// Offset where the borough begins on the second line: for a stop name of 7 characters, the
		// name plus its newline gives 8.
		int boroughColorStart = selectedStopTVText.length();

        ForegroundColorSpan boroughColorSpan;
        String directionStringES = "";
		// In a Spanish locale the direction words after the first two characters are translated
		// while the leading character is kept, so the third line reads route, that character and
		// the translated direction.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
			directionStringES = TransitStopHandlerBus.getDirectionSpanish(directionString.substring(2).trim(), getResources(), false);
			selectedStopTVText = selectedStopTVText + borough + "\n" + route + " " + directionString.charAt(0) + " " + directionStringES;
		} else {
			selectedStopTVText = selectedStopTVText + borough + "\n" + route + " " + directionString;
		}
		SpannableStringBuilder boroughSpannString = new SpannableStringBuilder(selectedStopTVText);
        boroughColorSpan = null;
		String boroughColor = "";
        StyleSpan boroughBoldSpan = new StyleSpan(Typeface.BOLD);
        // Each known borough gets a fixed hex color; any other value leaves boroughColor empty, so
        // only the bold span is applied.
        if (borough.equalsIgnoreCase("Brooklyn")) {
        	boroughColor = "CD7F32";
        } else if (borough.equalsIgnoreCase("Bronx")) {
        	boroughColor = "3BB08F";
        } else if (borough.equalsIgnoreCase("Manhattan")) {
        	boroughColor = "8E4585";
        } else if (borough.equalsIgnoreCase("Queens")) {
        	boroughColor = "1974D2";
        } else if (borough.equalsIgnoreCase("Staten Island")) {
            boroughColor = "FFE100";
        } else {
        	boroughColor = "";
        }
        
        
        if (!boroughColor.equalsIgnoreCase("")) {
			boroughColorSpan = new ForegroundColorSpan(Color.parseColor("#" + boroughColor));
			boroughSpannString.setSpan(boroughColorSpan, boroughColorStart, boroughColorStart + borough.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// Bold runs from the start of the stop name to the end of the borough, leaving the route
		// and direction line in normal weight.
		boroughSpannString.setSpan(boroughBoldSpan, 0, boroughColorStart + borough.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		selectedStopTV.setText(boroughSpannString);
		
		siriStopListView = (ListView) findViewById(R.id.siriListView);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is added as not selectable; its tag marks it as the instructions footer.
		TextView instructions = (TextView) li.inflate(R.layout.siriinstr, null, false);
		instructions.setTag(new String("InstructionsFooter"));
        siriStopListView.addFooterView(instructions, null, false);

        LayoutInflater liOBASchedule = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header holds the show or hide toggle, a grey line and the schedule text view, all
		// hidden or shown together by the click handler.
		LinearLayout obaHeader = (LinearLayout) liOBASchedule.inflate(R.layout.sirioba, null, false);

        TextView obaShowToggleView = (TextView) obaHeader.findViewById(R.id.oba_header);

        obaShowToggleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The header views live inside the list, so they are looked up through
                // siriStopListView rather than the activity.
                if (siriStopListView == null) {
                    siriStopListView = (ListView) findViewById(R.id.siriListView);
                }
                TextView obaShowToggleView = (TextView) siriStopListView.findViewById(R.id.oba_header);
                View obaTransitionLine = siriStopListView.findViewById(R.id.oba_grey_line);
                final TextView obaScheduleView = (TextView) siriStopListView.findViewById(R.id.oba_details);
                if (!obaShowToggle) {
                	obaShowToggle = true;
                    obaShowToggleView.setText(getResources().getString(R.string.siri_activity_oba_schedule_hide_todays_schedule));
                    obaTransitionLine.setVisibility(View.VISIBLE);
                    obaScheduleView.setVisibility(View.VISIBLE);
                    // Fetch the schedule only if it hasn't been loaded yet.
                    if (fullScheduleMessage.equalsIgnoreCase("")
                            && (lastLookupOBA == null ||
                                    lastLookupOBA != null && lastLookupOBA.getStatus().equals(GetOBAScheduleTask.Status.FINISHED))) {
                        lastLookupOBA = new GetOBAScheduleTask();
                        lastLookupOBA.execute(new Boolean(true));
                    }
                } else {
                	obaShowToggle = false;
                	obaShowToggleView.setText(getResources().getString(R.string.siri_activity_oba_schedule_show_todays_schedule));
                    obaTransitionLine.setVisibility(View.GONE);
                    obaScheduleView.setVisibility(View.GONE);
                }
            }

        });

        // Header and footer are added before setAdapter, which older platform versions require for
        // ListView.
        siriStopListView.addHeaderView(obaHeader, null, false);
		
		int layoutID = R.layout.sirivehicleind;
		// The adapter receives the activity's own list and sequence arrays, so changes to them
		// through the adapter show up on notifyDataSetChanged.
		siriStopAdapter = new SIRIStopAdapter(this, layoutID,siriList, stopSequence, stopNameSequence, stopId, schoolStopIndexes, limitedStopIndexes, route);
		siriStopListView.setAdapter(siriStopAdapter);
		
		ImageView refreshImageView = (ImageView) findViewById(R.id.refreshImg);
		refreshImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A manual refresh removes the pending run before posting a new one, so only one
				// refresh chain exists and the 20 second wait restarts from this tap.
				if (siriHandler == null) {
					siriHandler = new Handler();
				}
				siriHandler.removeCallbacks(siriRefresh);
		        siriHandler.post(siriRefresh);
			}
			
		});
		
        // With no rows, as on first launch, the lookup starts at once; with rows carried over from
        // a rotation, the first refresh waits a full period.
        if (siriList.isEmpty()) {
        	if (lastLookup == null) {
		        siriHandler = new Handler();
		        siriHandler.post(siriRefresh);
        	}
        } else {
	        siriHandler = new Handler();
	        siriHandler.postDelayed(siriRefresh, REFRESH_MINUTES * 20 * 1000);
        }
        
	}
	
	
	/**
	 * Reads the keys written by onSaveInstanceState; a null string or array keeps the value set
	 * from the intent, while the booleans and the time stamp fall back to false and 0 when
	 * missing.
	 */
	private void restoreInstance(Bundle previousState) {
		if (previousState != null) {
			this.direction = previousState.getBoolean("Selected Direction");
			String tempString = previousState.getString("Stop ID");
			if (tempString != null) {
				this.stopId = tempString;
			}
			tempString = previousState.getString("Stop Name");
			if (tempString != null) {
				this.stopName = tempString;
			}
			tempString = previousState.getString("Route");
			if (tempString != null) {
				this.route = tempString;
			}
			tempString = previousState.getString("Direction String");
			if (tempString != null) {
				this.directionString = tempString;
			}
			tempString = previousState.getString("Stop Borough");
			if (tempString != null) {
				this.borough = tempString;
			}
			int selectedStopIndexTemp = previousState.getInt("Selected Stop Index");
			if (selectedStopIndexTemp >= 0) {
				this.selectedStopIndex = selectedStopIndexTemp;
			}
			int[] tempSchoolStopsIndexes = previousState.getIntArray("School Stop Indexes");
			if (tempSchoolStopsIndexes != null) {
				this.schoolStopIndexes = tempSchoolStopsIndexes;
			}
			tempSchoolStopsIndexes = previousState.getIntArray("Limited Stop Indexes");
			if (tempSchoolStopsIndexes != null) {
				this.limitedStopIndexes = tempSchoolStopsIndexes;
			}
			this.problem = previousState.getBoolean("Problem");
			tempString = previousState.getString("Problem Message");
			if (tempString != null) {
				this.problemMessage = tempString;
			}
	        tempString = previousState.getString("Instructions TV Message");
	        if (tempString != null) {
	        	this.instructionsTVMessage = tempString;
	        }
			String[] tempStringArray = previousState.getStringArray("Stop Sequence");
			if (tempStringArray != null) {
				this.stopSequence = tempStringArray;
			}
			tempStringArray = previousState.getStringArray("Stop Name Sequence");
			if (tempStringArray != null) {
				this.stopNameSequence = tempStringArray;
			}
			this.timeStamp = previousState.getLong("Time stamp");			
		}

		
		// Picks up the list returned by the previous instance's onRetainNonConfigurationInstance;
		// it is read here because onCreate builds the adapter from siriList afterwards.
		Object prevData = getLastNonConfigurationInstance();
		if (prevData != null) {
			this.siriList = (ArrayList<SIRIStop>) prevData;
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("Selected Direction", this.direction);
		outState.putString("Stop ID", this.stopId);
		outState.putString("Stop Name", this.stopName);
		outState.putString("Route", this.route);
		outState.putString("Direction String", this.directionString);
		outState.putString("Stop Borough", this.borough);
		outState.putInt("Selected Stop Index", this.selectedStopIndex);
		outState.putBoolean("Problem", this.problem);
		outState.putString("Problem Message", this.problemMessage);
		outState.putStringArray("Stop Sequence", this.stopSequence);
		outState.putStringArray("Stop Name Sequence", this.stopNameSequence);
		outState.putLong("Time stamp", this.timeStamp);
		outState.putIntArray("School Stop Indexes", this.schoolStopIndexes);
		outState.putIntArray("Limited Stop Indexes", this.limitedStopIndexes);
        outState.putString("Instructions TV Message", this.instructionsTVMessage);
	}

	
	@Override
	public Object onRetainNonConfigurationInstance() {
		// The adapter is invalidated before its list is handed to the next activity instance.
		this.siriStopAdapter.notifyDataSetInvalidated();
		return this.siriList;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// The only option opens the service status screen through onOptionsItemSelected.
		menu.add(0, MENU_SERVICE_STATUS, 0, getResources().getString(R.string.main_choice_service_status));
		
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		boolean result = false;
		// Only MENU_SERVICE_STATUS is handled; any other item returns false.
		switch (item.getItemId()) {
			case MENU_SERVICE_STATUS: 
				Intent intent = new Intent(this, ServiceStatusActivity2.class);
				startActivity(intent);
				result = true;
				break;
			}
		return result;
	}
	
	
	@Override
	protected void onPause() {
		// Cancels the next scheduled run but leaves a running task alone; the flag lets onResume
		// restart the chain.
		if (siriHandler != null) {
			siriHandler.removeCallbacks(siriRefresh);
			this.pauseSiriCallback = true;
		}		
		super.onPause();
	}
	
	
	@Override
	protected void onResume() {
		// Without a prior pause with a Handler, onResume leaves scheduling to onCreate.
		if (this.pauseSiriCallback) {
			long systemTimeCurrent = System.currentTimeMillis();
			long systemTimeDifference = systemTimeCurrent - systemTime;
			this.pauseSiriCallback = false;

	    	// It's been too long. Redo the refresh immediately.
			if (systemTimeDifference >= 30 * REFRESH_MINUTES * 1000) {
		        if (siriHandler == null) { 
		        	siriHandler = new Handler();
		        }
				siriHandler.post(siriRefresh);
			} else {
				// Continue by scheduling the callback, accounting for delays.
				if (systemTimeDifference < 0) {
					systemTimeDifference = 0;
				}
				if (siriHandler == null) { 
					siriHandler = new Handler();
				}
				// The wait is the rest of the 20000 ms period: if the last parse began 5000 ms
				// ago, the next run comes in 15000 ms.
				siriHandler.postDelayed(siriRefresh, REFRESH_MINUTES * 20 * 1000 - (systemTimeDifference));
			}
		}
		super.onResume();
	}
	

	@Override
	protected void onDestroy() {
		// Removing the pending run keeps the Handler from firing a lookup after the activity is
		// destroyed.
		if (siriHandler != null) {
			siriHandler.removeCallbacks(siriRefresh);
		}
		super.onDestroy();
	}


    /**
     * Fetches and formats today's schedule for the stop. doInBackground saves the reply to a
     * per-stop cache file and parses it, onProgressUpdate shows interim text, and onPostExecute
     * shows the built schedule or a failure message. The results go into the activity's
     * obaSchedule arrays and fullScheduleSpannString.
     */
    private class GetOBAScheduleTask extends AsyncTask<Boolean, String, Void> {

        TextView obaScheduleView;
        /**
         * Resources are captured when the task is created on the UI thread, so doInBackground can
         * read strings without touching the activity.
         */
        Resources res = getResources();
        boolean scheduleFailed = false;

        @Override
        protected void onPreExecute() {
            if (siriStopListView == null) {
                siriStopListView = (ListView) findViewById(R.id.siriListView);
            }
            // Runs on the UI thread before doInBackground; the details view sits in the list
            // header, so it is found through the list.
            obaScheduleView = (TextView) siriStopListView.findViewById(R.id.oba_details);
            obaScheduleView.setText("Loading...");
        }

        @Override
        protected Void doInBackground(Boolean... arg0) {
            // The request asks for schedule-for-stop/MTA_<stopId>.xml with the API key as the only
            // query parameter.
            String urlOBASchedule = BUS_TIME_API_WHERE_URL_BASE + 
                    BUS_TIME_API_SCHEDULE_FOR_STOP + "MTA_" + stopId + ".xml" +
                    HTTP_GET_BEGIN + SIRI_PARAMETER_KEY + SIRI_PARAMETER_KEY_VALUE;

            try {
                // Each stop has its own cache file, so schedules of different stops never
                // overwrite one another.
                File cacheFileOBA = new File(getCacheDir(), "MTA_" + stopId + ".xml");
                
                URL url = new URL(urlOBASchedule);
                URLConnection connection = url.openConnection();
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                // An IOException while reading the status becomes code 0, which takes the same
                // path as any other non-200 reply.
                int responseCode = 0;
                try {
                	responseCode = httpConnection.getResponseCode();
                } catch (IOException ioe) {
                	responseCode = 0;
                }                
                
                // Only a 200 reply rewrites the cache file, but parsing runs either way: a file
                // from an earlier download for this stop is used, and without one
                // FileNotFoundException is thrown.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = httpConnection.getInputStream();
                    FileOutputStream fos = null;
                    try {
                        cacheFileOBA.createNewFile();

                        fos = new FileOutputStream(cacheFileOBA, false);
                        byte[] buffer = new byte[1024];
                        int length = 0;

                        while ((length = in.read(buffer)) > 0) {
                            fos.write(buffer, 0, length);
                        }
                        fos.flush();
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                        in.close();
                    }
                }
                
                parseOBAScheduleFile();
                            
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                // This case also sets the activity's shared problem fields, which
                // GetSIRITask.onPostExecute shows after its next run.
                scheduleFailed = true;
                problem = true;
                problemMessage = res.getString(R.string.siri_activity_unable_to_connect) +
                        " " + res.getString(R.string.siri_activity_back_button);
            } catch (IOException e) {
                scheduleFailed = true;
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                scheduleFailed = true;
                e.printStackTrace();
            } catch (SAXException e) {
                scheduleFailed = true;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Only the first published string is shown, replacing the Loading text.
            obaScheduleView.setText(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            // A built schedule wins over any failure flag; if neither holds, the text published
            // during parsing stays.
            if (!fullScheduleMessage.equalsIgnoreCase("")) {
                obaScheduleView.setText(fullScheduleSpannString);
            } else if (scheduleFailed) {
                obaScheduleView.setText(res.getString(R.string.siri_activity_unable_to_fetch));
            }
        }

        /**
         * Parses the cached schedule XML into the color and schedule arrays. Throws when the file
         * is missing or unreadable, and doInBackground turns those exceptions into scheduleFailed.
         */
        private void parseOBAScheduleFile() 
                throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {

        	File cacheFileOBA = new File(getCacheDir(), "MTA_" + stopId + ".xml");
        	// This writes the same timeStamp field the arrivals task uses for its retrieved time.
        	timeStamp = cacheFileOBA.lastModified();

            FileInputStream fin = new FileInputStream(cacheFileOBA);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document dom = db.parse(fin);
            Element docEle = dom.getDocumentElement();

            // Check for Bus Time server response; the data is read only when a response code is present.
            Element serverResponse = (Element) docEle.getElementsByTagName("code").item(0);
            if (serverResponse != null) {
                NodeList dataNodeList = docEle.getElementsByTagName("data");
                if (dataNodeList != null && dataNodeList.getLength() > 0) {
                    Element dataElement = (Element) dataNodeList.item(0);

                    NodeList entryNodeList = null;
                    if (dataElement != null) {
                        // Route colors are read before the schedule because getOBASchedule looks
                        // up each route's colors while it builds the text.
                        NodeList referencesNodeList = dataElement.getElementsByTagName("references");
                        getOBARouteColors(referencesNodeList);

                        entryNodeList = dataElement.getElementsByTagName("entry");
                    }

                    // Only the first entry under data is read.
                    Element stopRouteSchedulesElement = (Element) ((Element) entryNodeList.item(0)).getElementsByTagName("stopRouteSchedules").item(0);
                    if (stopRouteSchedulesElement != null) {
                        NodeList stopRouteScheduleNodeList = stopRouteSchedulesElement.getElementsByTagName("stopRouteSchedule");
                        if (stopRouteScheduleNodeList != null && stopRouteScheduleNodeList.getLength() > 0) {
                            getOBASchedule(stopRouteScheduleNodeList);
                        } else {
                        	// When no route schedules are listed, a placeholder is written and
                        	// published; fullScheduleMessage stays empty, so showing the header
                        	// again downloads anew.
                        	obaScheduleRoutes[0] = "";
                        	obaScheduleTimes[0] = new String[] {"No buses are scheduled to serve this stop today"};
                            publishProgress("No buses are scheduled to serve this stop today");
                        }
                    }
                }
            }
        }

        /**
         * Rebuilds the three color arrays sized to the number of route elements in the first
         * references element, reading id, color and textColor text for each route in document
         * order.
         */
        private void getOBARouteColors(NodeList nl) {
            Element referencesElement = (Element) nl.item(0);
            Element routesElement = (Element) referencesElement.getElementsByTagName("routes").item(0);
            NodeList routeNodeList = routesElement.getElementsByTagName("route");

            obaScheduleColorRoutes = new String[routeNodeList.getLength()];
            obaScheduleColorBackgroundColor = new String[routeNodeList.getLength()];
            obaScheduleColorForegroundColor = new String[routeNodeList.getLength()];

            for (int i = 0; i < routeNodeList.getLength(); i++) {
                Element routeElement = (Element) routeNodeList.item(i);
                NodeList routeIdNodeList = routeElement.getElementsByTagName("id");
                Element routeIdElement = (Element) routeIdNodeList.item(0);
                String routeIdString = routeIdElement.getFirstChild().getNodeValue();
                // The check is for an underscore after position 0, and the text after the first
                // underscore is kept, so "MTA NYCT_B63" becomes "B63"; an id without one is kept
                // whole.
                if (routeIdString.indexOf("_") > 0) {
                	obaScheduleColorRoutes[i] = routeIdString.split("_")[1];
                } else {
                	obaScheduleColorRoutes[i] = routeIdString;
                }
                NodeList backgroundColorNodeList = routeElement.getElementsByTagName("color");
                Element backgroundColorElement = (Element) backgroundColorNodeList.item(0);
                String backgroundColorString = backgroundColorElement.getFirstChild().getNodeValue();
                obaScheduleColorBackgroundColor[i] = backgroundColorString;
                NodeList foregroundColorNodeList = routeElement.getElementsByTagName("textColor");
                Element foregroundColorElement = (Element) foregroundColorNodeList.item(0);
                String foregroundColorString = foregroundColorElement.getFirstChild().getNodeValue();
                obaScheduleColorForegroundColor[i] = foregroundColorString;
            }
        }

        /**
         * Rebuilds the schedule arrays for every stopRouteSchedule element, then assembles
         * fullScheduleSpannString from them and copies its text into fullScheduleMessage, which
         * tells the toggle that the schedule is loaded.
         */
        private void getOBASchedule(NodeList nl) {
        	obaScheduleRoutes = new String[nl.getLength()];
        	obaScheduleTimes = new String[nl.getLength()][];
        	obaScheduleDirections = new String[nl.getLength()][];
            for (int i = 0; i < nl.getLength(); i++) {
                Element stopRouteScheduleElementInd = (Element) nl.item(i);
                NodeList routeIdNL = stopRouteScheduleElementInd.getElementsByTagName("routeId");
                if (routeIdNL != null) {
                    if (routeIdNL.getLength() != 0) {
                        Element routeIdElement = (Element) routeIdNL.item(0);
                        String preRoute = routeIdElement.getFirstChild().getNodeValue();
                        // Same trimming as for the color routes, so names from both sources
                        // compare equal in the lookup below.
                        if (preRoute.indexOf("_") > 0) {
                            obaScheduleRoutes[i] = preRoute.split("_")[1];
                        } else {
                        	obaScheduleRoutes[i] = preRoute;
                        }
                    }	// routeIdNL.getLength() != 0
                }	// routeIdNL != null

                NodeList stopRouteDirectionSchedulesNL = stopRouteScheduleElementInd.getElementsByTagName("stopRouteDirectionSchedules");
                if (stopRouteDirectionSchedulesNL != null) {
                    if (stopRouteDirectionSchedulesNL.getLength() != 0) {
                        Element stopRouteDirectionSchedulesElement = (Element) stopRouteDirectionSchedulesNL.item(0);
                        NodeList stopRouteDirectionScheduleNL = stopRouteDirectionSchedulesElement.getElementsByTagName("stopRouteDirectionSchedule");
                        // One slot per direction of this route, each filled with a headsign and a
                        // joined list of departure times.
                        obaScheduleTimes[i] = new String[stopRouteDirectionScheduleNL.getLength()];
                    	obaScheduleDirections[i] = new String[stopRouteDirectionScheduleNL.getLength()];
                        for (int j = 0; j < stopRouteDirectionScheduleNL.getLength(); j++) {
                            Element stopRouteDirectionScheduleElement = (Element) stopRouteDirectionScheduleNL.item(j);

                            Element tripHeadsignElement = (Element) stopRouteDirectionScheduleElement.getElementsByTagName("tripHeadsign").item(0);
                            obaScheduleDirections[i][j] = tripHeadsignElement.getFirstChild().getNodeValue();

                            NodeList scheduleStopTimesNL = stopRouteDirectionScheduleElement.getElementsByTagName("scheduleStopTimes");
                            Element scheduleStopTimesElement = (Element) scheduleStopTimesNL.item(0);
                            StringBuffer scheduleTextSB = new StringBuffer();
                            NodeList scheduleStopTimeNL = scheduleStopTimesElement.getElementsByTagName("scheduleStopTime");
                            for (int k = 0; k < scheduleStopTimeNL.getLength(); k++) {
                                Element scheduleStopTimeElement = (Element) scheduleStopTimeNL.item(k);
                                Element departureTimeElement = (Element) scheduleStopTimeElement.getElementsByTagName("departureTime").item(0);
                                String departureTimeRawString = departureTimeElement.getFirstChild().getNodeValue();
                                // departureTime is read as epoch milliseconds and formatted by
                                // sdf3 in the device time zone.
                                Date departureTimeDate = new Date(Long.parseLong(departureTimeRawString));
                                String departureTimeFormatString = sdf3.format(departureTimeDate);
                                // Spaces inside a time become non-breaking spaces, so a line wrap
                                // never separates the hour and minute from AM or PM.
                                departureTimeFormatString = departureTimeFormatString.replace(' ', '\u00A0');
            					// Times are joined with ", " and no separator follows the last
            					// one, giving text such as "6:05 AM, 6:20 AM, 6:35 AM".
            					if (k == scheduleStopTimeNL.getLength() - 1) {
                                	scheduleTextSB = scheduleTextSB.append(departureTimeFormatString);
                                } else {
                                	scheduleTextSB = scheduleTextSB.append(departureTimeFormatString + ", ");
                                }
                            }
                            obaScheduleTimes[i][j] = scheduleTextSB.toString();
                        }
                    }	// stopRouteDirectionSchedulesNL.getLength() != 0
                }	// stopRouteDirectionSchedulesNL != null
            }	// i loop - number of stopRouteSchedule elements
            
            fullScheduleSpannString = new SpannableStringBuilder("");
            for (int i = 0; i < obaScheduleRoutes.length; i++) {
                for (int j = 0; j < obaScheduleTimes[i].length; j++) {
                	// Finds the route in the color arrays by case-insensitive name; -1 means no
                	// color entry.
                	int colorRoutesArrayIndex = -1;
		        	for (int k = 0; k < obaScheduleColorRoutes.length; k++) {
		        		if (obaScheduleRoutes[i].equalsIgnoreCase(obaScheduleColorRoutes[k])) {
		        			colorRoutesArrayIndex = k;
		        			break;
		        		}
		        	}	// k loop - finding array index for route
		        	// Rows whose route has no color entry are left out of the text entirely.
		        	if (colorRoutesArrayIndex != -1) {
	                	int boldBegin = fullScheduleSpannString.length();
	                	if (boldBegin < 0) {
	                		boldBegin = 0;
	                	}
	                    // Replacing "BX" with "Bx" keeps the length, so routeFormatEnd, computed
	                    // from the raw name, still spans exactly the route label.
	                    fullScheduleSpannString.append(
	                    		obaScheduleRoutes[i].replace("BX", "Bx") + " " + res.getString(R.string.siri_activity_oba_schedule_to) +
	                    		" " + obaScheduleDirections[i][j] + ":\n");
	                    // Ending one short of the length keeps the trailing newline out of the
	                    // bold span, which covers the route, the word to, the headsign and the
	                    // colon.
	                    int boldEnd = fullScheduleSpannString.length() - 1;
	                    int routeFormatEnd = boldBegin + obaScheduleRoutes[i].length();
	                	ForegroundColorSpan foregroundRouteColorSpan = new ForegroundColorSpan(Color.parseColor("#" + obaScheduleColorForegroundColor[colorRoutesArrayIndex]));
	                	BackgroundColorSpan backgroundRouteColorSpan = new BackgroundColorSpan(Color.parseColor("#" + obaScheduleColorBackgroundColor[colorRoutesArrayIndex]));
	                	StyleSpan textBoldSpan = new StyleSpan(Typeface.BOLD);
	                	// Background and text color cover only the route label; bold covers the
	                	// whole heading line.
	                	fullScheduleSpannString.setSpan(backgroundRouteColorSpan, boldBegin, routeFormatEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                	fullScheduleSpannString.setSpan(foregroundRouteColorSpan, boldBegin, routeFormatEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                    fullScheduleSpannString.setSpan(textBoldSpan, boldBegin, boldEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                    fullScheduleSpannString.append(obaScheduleTimes[i][j]);
	                    fullScheduleSpannString.append("\n\n");
		        	}
                }
            }
            
            // The attribution paragraph is added even when no route rows were written.
            fullScheduleSpannString.append(
            		"\n\nSchedules are provided by the MTA through OneBusAway. The routes that are shown are those that are" +
            		" being tracked by MTA's Bus Time real-time tracking system.");

            fullScheduleMessage = fullScheduleSpannString.toString();
        }	// getOBASchedule()
    }

    /**
     * Fetches arrivals for the stop and turns them into SIRIStop rows. doInBackground downloads
     * the SIRI feed and, for some routes, NextBus predictions into the cache, then
     * parseCachedStatusFile reads both into localSiriStopArray. onProgressUpdate shows each step
     * in the status line, and onPostExecute swaps the rows into the adapter and shows the problem
     * message or the retrieved time.
     */
    private class GetSIRITask extends AsyncTask<Boolean, String, Void> {
		
		TextView instructionsTV;
		ProgressBar instructionsProgressBar;
		Resources res = getResources();
		/**
		 * Parallel arrays filled by getSituationExchange: a situation number at index m has its
		 * description at the same index. retrieveSiriElements reads them to attach alert text to
		 * each vehicle.
		 */
		String[] situationNumberKey = null;
		String[] situationNumberDescription = null;
		
		/**
		 * Rows are collected here off the UI thread and only copied into the adapter in
		 * onPostExecute.
		 */
		ArrayList<SIRIStop> localSiriStopArray = new ArrayList<SIRIStop>();
		
		
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread; the progress bar stays visible until onPostExecute hides it.
			instructionsTV = (TextView) findViewById(R.id.last_retrieved);
			instructionsProgressBar = (ProgressBar) findViewById(R.id.station_list_progress);
			instructionsProgressBar.setVisibility(View.VISIBLE);
		}
		
		
		@Override
		protected Void doInBackground(Boolean... arg0) {
			
			// The SIRI request asks for the stop given by MonitoringRef, with call-level detail
			// and at most one onward call per vehicle.
			String urlSiri = SIRI_URL_BASE + SIRI_URL_STOP_MONITORING +
					HTTP_GET_BEGIN + SIRI_PARAMETER_KEY + SIRI_PARAMETER_KEY_VALUE +
					HTTP_GET_APPEND + SIRI_PARAMETER_OPERATOR_REF + SIRI_PARAMETER_OPERATOR_REF_VALUE +
					HTTP_GET_APPEND + SIRI_PARAMETER_MONITORING_REF + stopId +
					HTTP_GET_APPEND + "StopMonitoringDetailLevel=calls" +
					HTTP_GET_APPEND + "MaximumNumberOfCallsOnwards=1";
			
			String urlNextBus = "";
			// Stays true only when a NextBus URL is built below; it also decides whether the
			// cached NextBus file is parsed.
			boolean processNextBus = true;
			// B63 stops are queried under the Brooklyn agency.
			if (route.equalsIgnoreCase("B63")) {
				urlNextBus = NEXTBUS_URL_BASE + HTTP_GET_BEGIN + NEXTBUS_PARAMETER_COMMAND +  
						NEXTBUS_PARAMETER_COMMAND_PREDICTIONS_VALUE +
						HTTP_GET_APPEND + NEXTBUS_PARAMETER_AGENCY + NEXTBUS_PARAMETER_AGENCY_VALUE_BROOKLYN +
						HTTP_GET_APPEND + NEXTBUS_PARAMETER_STOPID + stopId;
			} else if (route.startsWith("S") ||
					route.startsWith("X")) {
				// These express routes have no NextBus feed.
				if (route.equalsIgnoreCase("X27") ||
					route.equalsIgnoreCase("X28") ||
					route.equalsIgnoreCase("X23") ||
					route.equalsIgnoreCase("X24") ||
					route.equalsIgnoreCase("X37") ||
					route.equalsIgnoreCase("X38") ||
					route.equalsIgnoreCase("X63") ||
					route.equalsIgnoreCase("X64") ||
					route.equalsIgnoreCase("X68")) { 
					processNextBus = false;
				} else {
					// Express bus service to or from Staten Island is covered by this.
					urlNextBus = NEXTBUS_URL_BASE + HTTP_GET_BEGIN + NEXTBUS_PARAMETER_COMMAND +  
							NEXTBUS_PARAMETER_COMMAND_PREDICTIONS_VALUE +
							HTTP_GET_APPEND + NEXTBUS_PARAMETER_AGENCY + NEXTBUS_PARAMETER_AGENCY_VALUE_STATEN_ISLAND +
							HTTP_GET_APPEND + NEXTBUS_PARAMETER_STOPID + stopId;
				}
			} else if (route.startsWith("Bx") ||
					route.startsWith("BX") ||
					route.equalsIgnoreCase("M100")) {
				urlNextBus = NEXTBUS_URL_BASE + HTTP_GET_BEGIN + NEXTBUS_PARAMETER_COMMAND +  
						NEXTBUS_PARAMETER_COMMAND_PREDICTIONS_VALUE +
						HTTP_GET_APPEND + NEXTBUS_PARAMETER_AGENCY + NEXTBUS_PARAMETER_AGENCY_VALUE_BRONX +
						HTTP_GET_APPEND + NEXTBUS_PARAMETER_STOPID + stopId;
			} else {
				processNextBus = false;
			}
			
			try {
					File cacheFile = new File(getCacheDir(), "stop-monitoring.xml");
					File cacheFileNB = new File(getCacheDir(), NEXTBUS_FILE);
					// With refresh always true, every run downloads again; the cache file only
					// carries data from the download to the parser.
					boolean refresh = true;
					if (refresh) {
						URL url = new URL(urlSiri);
						publishProgress(res.getString(R.string.siri_activity_opening_connection));
						URLConnection connection = url.openConnection();
						HttpURLConnection httpConnection = (HttpURLConnection) connection;
						int responseCode = 0;
						try {
							responseCode = httpConnection.getResponseCode();
						} catch (IOException ioe) {
							responseCode = 0;
						}
					
						// Status 500 goes down the accepted branch only to report its own message
						// and return before anything is written.
						if (responseCode == HttpURLConnection.HTTP_OK ||
								responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
							if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
								problemMessage = res.getString(R.string.siri_activity_unable_to_fetch);
								publishProgress(problemMessage);
								problem = true;
								return null;
							}
							publishProgress(res.getString(R.string.siri_activity_downloading_file));
							InputStream in = httpConnection.getInputStream();
							// The SIRI file is rewritten in full each time, and the NextBus
							// request is made only after it has been saved.
							cacheFile.createNewFile();
							
							FileOutputStream fos = new FileOutputStream(cacheFile, false);
							byte[] buffer = new byte[1024];
							int length = 0;

							while ((length = in.read(buffer)) > 0) {
								fos.write(buffer, 0, length);
							}
							fos.flush();
							fos.close();
							in.close();
							
							if (processNextBus) {
								url = new URL(urlNextBus);
								publishProgress(res.getString(R.string.siri_activity_opening_connection));
								connection = url.openConnection();
								HttpURLConnection httpConnectionNB = (HttpURLConnection) connection;
								responseCode = 0;
								try {
									responseCode = httpConnectionNB.getResponseCode();
								} catch (IOException ioe) {
									responseCode = 0;
								}
							
								// A non-200 NextBus reply leaves any earlier file in place, and
								// parseCachedStatusFile reads that file when processNextBus is
								// true.
								if (responseCode == HttpURLConnection.HTTP_OK) {
									in = httpConnectionNB.getInputStream();
									cacheFileNB.createNewFile();
									
									FileOutputStream fosNB = new FileOutputStream(cacheFileNB, false);
									byte[] bufferNB = new byte[1024];
									int lengthNB = 0;
									
									while ((lengthNB = in.read(bufferNB)) > 0) {
										fosNB.write(bufferNB, 0, lengthNB);
									}
									fosNB.flush();
									fosNB.close();
									in.close();
								}
							}
							
						} else {
							String unableConnect = res.getString(R.string.siri_activity_unable_to_connect);
							unableConnect = unableConnect + " " + res.getString(R.string.siri_activity_press_refresh);
							problemMessage = unableConnect;
							publishProgress(unableConnect);
							problem = true;
							return null;
						}
					}

					// Parsing also runs on its own when an earlier step threw nothing, which fills
					// localSiriStopArray or sets the problem fields.
					parseCachedStatusFile(processNextBus);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				// A missing cache file is reported with the unable-to-connect text plus the
				// back-button hint.
				problem = true;
            	problemMessage = res.getString(R.string.siri_activity_unable_to_connect) +
	        			" " + res.getString(R.string.siri_activity_back_button);
			} catch (IOException e) {
				problem = true;
				problemMessage = res.getString(R.string.siri_activity_unable_to_fetch);
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				problem = true;
				problemMessage = res.getString(R.string.siri_activity_unable_to_fetch);
				e.printStackTrace();
			}
			return null;
		}
		
		
		/**
		 * Reads the cached SIRI file and reports whether the stop id it contains, as returned by
		 * getSiriStationId, equals stopId, ignoring case.
		 */
		private boolean checkForSameStation() 
				throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
			boolean result = false;
			
			File cacheFile = new File(getCacheDir(), "stop-monitoring.xml");
			FileInputStream fin = new FileInputStream(cacheFile);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document dom = db.parse(fin);
			Element docEle = dom.getDocumentElement();
			
			String siriId = "";
			
			NodeList serviceDelivery = docEle.getElementsByTagName("ServiceDelivery");
			if (serviceDelivery != null && serviceDelivery.getLength() > 0) {
				NodeList stopMonitoringDelivery = ((Element) serviceDelivery.item(0)).getElementsByTagName("StopMonitoringDelivery");
				siriId = getSiriStationId(stopMonitoringDelivery);
			}
			
			if (siriId.equalsIgnoreCase(stopId)) {
				result = true;
			}
			
			return result;
		}
		
		
		/**
		 * Parses the cached SIRI file and, when processNextBus is set, the cached NextBus file,
		 * then refills localSiriStopArray or sets the problem fields.
		 */
		private void parseCachedStatusFile(boolean processNextBus)
				throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
			
			File cacheFile = new File(getCacheDir(), "stop-monitoring.xml");
			File cacheFileNB = new File(getCacheDir(), NEXTBUS_FILE);
			
        	// The retrieved time shown to the user is the cache file's modification time, not the
        	// time the request was sent.
        	timeStamp = cacheFile.lastModified();

			
			FileInputStream fin = new FileInputStream(cacheFile);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			FileInputStream finNB = null;
			Document dom;
			Element docEleNB = null;
			// Both files are parsed before anything is read from them, and both streams are closed
			// in finally even when parsing throws.
			try {
				// Only routes that NextBus serves have a predictions file to read.
				finNB = processNextBus ? new FileInputStream(cacheFileNB) : null;
				DocumentBuilderFactory dbfNB = DocumentBuilderFactory.newInstance();
				DocumentBuilder dbNB = dbfNB.newDocumentBuilder();

			
				publishProgress(res.getString(R.string.siri_activity_processing_file));
				dom = db.parse(fin);
				if (finNB != null) {
					docEleNB = dbNB.parse(finNB).getDocumentElement();
				}
			} finally {
				fin.close();
				if (finNB != null) {
					finNB.close();
				}
			}
			Element docEle = dom.getDocumentElement();

			// Refresh siriStopArray by getting a new array;
			localSiriStopArray = new ArrayList<SIRIStop>();
			
			// Check for Bus Time server response.
			Element serverResponse = (Element) docEle.getElementsByTagName("code").item(0);
			// Any code element in the SIRI reply is treated as a server error report, and no rows
			// are built.
			if (serverResponse != null) {
				problem = true;
				problemMessage = res.getString(R.string.siri_activity_internal_server_error);				
				return;
			}
			
			// Without a ServiceDelivery element the reply is reported as a problem and the list is
			// left empty.
			NodeList serviceDelivery = docEle.getElementsByTagName("ServiceDelivery");
			if (serviceDelivery != null && serviceDelivery.getLength() > 0) {
				NodeList nbPredictions = null;
				if (docEleNB != null) {
					nbPredictions = docEleNB.getElementsByTagName("predictions");
				}
				Element serviceDeliveryElement = (Element) serviceDelivery.item(0);
				NodeList stopMonitoringDelivery = serviceDeliveryElement.getElementsByTagName("StopMonitoringDelivery");
				Element serviceDeliveryElement2 = (Element) serviceDelivery.item(0);

				// This is the same first ServiceDelivery node as above, fetched again for the
				// situation lookup.
				if (serviceDeliveryElement2 != null) {
					NodeList situationExchangeDelivery = serviceDeliveryElement2.getElementsByTagName("SituationExchangeDelivery");
					if (situationExchangeDelivery != null && situationExchangeDelivery.getLength() > 0) {
						// Situations are read before vehicles because retrieveSiriElements matches
						// each vehicle's situation refs against these arrays.
						getSituationExchange(situationExchangeDelivery);
					}
				}
				
				retrieveSiriElements(stopMonitoringDelivery, nbPredictions);
			} else {
				problem = true;
				problemMessage = res.getString(R.string.siri_activity_servicedelivery_null);
			}
		}
		
		
		/**
		 * Walks every MonitoredStopVisit in the first delivery and returns the StopPointRef of the
		 * last one; a visit without MonitoredCall resets the result to empty, and no visits give
		 * an empty string.
		 */
		private String getSiriStationId(NodeList nl) {
			String stationId = "";
			NodeList monitoredStopVisit = ((Element) nl.item(0)).getElementsByTagName("MonitoredStopVisit");
			if (monitoredStopVisit != null && monitoredStopVisit.getLength() > 0) {
				for (int j = 0; j < monitoredStopVisit.getLength(); j++) {
					Element monitoredStopVisitElement = (Element) monitoredStopVisit.item(j);
					if (monitoredStopVisitElement == null) {
					} else {
						Element monitoredCallElement = (Element) ((Element) monitoredStopVisitElement.getElementsByTagName("MonitoredVehicleJourney").item(0)).getElementsByTagName("MonitoredCall").item(0);
						if (monitoredCallElement == null) {
							stationId = "";
						} else {
							Element stopPointElement = (Element) monitoredCallElement.getElementsByTagName("StopPointRef").item(0);
							stationId = stopPointElement.getFirstChild().getNodeValue();
						}
					}
				}
				
				return stationId;
			}
			
			return stationId;
		}
		

		/**
		 * Builds localSiriStopArray from the first StopMonitoringDelivery in nl, merging NextBus
		 * predictions by vehicle number when nextBusNl has any. An ErrorCondition, or an empty
		 * visit list, sets the problem fields and returns early.
		 */
		private void retrieveSiriElements(NodeList nl, NodeList nextBusNl) {
			
			// Recorded here so onResume can measure time since the last successful parse.
			systemTime = System.currentTimeMillis();
			
			String presentableDistance = "";
			String[] predictVehicle = null;
			int[] predictMin = null;
			int[] predictSec = null;
            long[] predictEpochTime = null;
			int predictionCounter = 0;
			int NEXTBUS_FLAGS_COUNT = 4;
			int[] flagsShape = {1, 1};
			// A 1 by 1 placeholder, replaced below when predictions exist; with no predictions,
			// predictVehicle stays null and the flags are never read.
			boolean[][] nextBusFlags = (boolean[][]) Array.newInstance(boolean.class, flagsShape);
			String nextBusHeadsign = "";
			boolean showCurrently = true;

			int busesProcessed = 0;
			// Two passes: the first counts prediction elements across all direction elements to
			// size the arrays, and the second fills them in the same order, with busesProcessed as
			// the shared index.
			if (nextBusNl != null && nextBusNl.getLength() > 0) {
				// In this case, directions will be aggregated.
				int predictionsArrayLength = 0;
				for (int i = 0; i < nextBusNl.getLength(); i++) {
					Element predictionsElement = (Element) nextBusNl.item(i);
					NodeList directionNL = predictionsElement.getElementsByTagName("direction");
					for (int j = 0; j < directionNL.getLength(); j++) {
						Element directionElement = (Element) directionNL.item(j);
						NodeList predictionNL = directionElement.getElementsByTagName("prediction");
						predictionsArrayLength += predictionNL.getLength();
					}
				}
				    				
				predictVehicle = new String[predictionsArrayLength];
				predictMin = new int[predictionsArrayLength];
				predictSec = new int[predictionsArrayLength];
                predictEpochTime = new long[predictionsArrayLength];
				int[] predictionFlagsShape = {predictionsArrayLength, NEXTBUS_FLAGS_COUNT};
				nextBusFlags = (boolean[][]) Array.newInstance(boolean.class, predictionFlagsShape);
				for (int i = 0; i < nextBusNl.getLength(); i++) {
					Element predictionsElement = (Element) nextBusNl.item(i);
					NodeList directionNL = predictionsElement.getElementsByTagName("direction");
					for (int j = 0; j < directionNL.getLength(); j++) {
						Element directionElement = (Element) directionNL.item(j);
						// Overwritten for each direction, so NextBus-only rows all use the title
						// of the last direction read.
						nextBusHeadsign = directionElement.getAttribute("title");
						NodeList predictionNL = directionElement.getElementsByTagName("prediction");
						for (int k = 0; k < predictionNL.getLength(); k++) {
							int nbLength = predictionNL.getLength();
							Element predictionElement = (Element) predictionNL.item(k);
	
							// Transform this into information for this stop
							predictVehicle[busesProcessed] = predictionElement.getAttribute("vehicle");
							String predictionMin = predictionElement.getAttribute("minutes");
							String predictionSec = predictionElement.getAttribute("seconds");
							// Missing minutes or seconds attributes are read as 0.
							if (predictionMin.equalsIgnoreCase("")) {
								predictionMin = "0";
							}
							if (predictionSec.equalsIgnoreCase("")) {
								predictionSec = "0";
							}
							predictMin[busesProcessed] = Integer.parseInt(predictionMin);
							predictSec[busesProcessed] = Integer.parseInt(predictionSec);
							// Only the remainder below one minute is kept: a seconds value of 185
							// becomes 5.
							predictSec[busesProcessed] %= 60;
                            String predictionEpoch = predictionElement.getAttribute("epochTime");
                            predictEpochTime[busesProcessed] = Long.parseLong(predictionEpoch);
							
							// Flag columns by position: 0 isDeparture, 1 affectedByLayover, 2
							// isScheduleBased, 3 delayed; each defaults to false.
							String nbAttribute = predictionElement.getAttribute("isDeparture");
							if (nbAttribute.equalsIgnoreCase("true")) {
								nextBusFlags[busesProcessed][0] = true;
							}
							
							nbAttribute = predictionElement.getAttribute("affectedByLayover");
							if (nbAttribute.equalsIgnoreCase("true")) {
								nextBusFlags[busesProcessed][1] = true;
							}
							
							nbAttribute = predictionElement.getAttribute("isScheduleBased");
							if (nbAttribute.equalsIgnoreCase("true")) {
								nextBusFlags[busesProcessed][2] = true;
							}
							
							nbAttribute = predictionElement.getAttribute("delayed");
							if (nbAttribute.equalsIgnoreCase("true")) {
								nextBusFlags[busesProcessed][3] = true;
							}
							
							busesProcessed++;

						}	// k loop
					}	// j loop
				}	// i loop
			}	// nextBusNl != null
			
			// Only the first StopMonitoringDelivery is read.
			Element stopMonitoringDeliveryElementInd = (Element) nl.item(0);
			NodeList errorCondition = stopMonitoringDeliveryElementInd.getElementsByTagName("ErrorCondition");
			NodeList monitoredStopVisit = stopMonitoringDeliveryElementInd.getElementsByTagName("MonitoredStopVisit");
			if (errorCondition != null && errorCondition.getLength() > 0) {
				Element errorConditionElement = (Element) errorCondition.item(0);
				Element errorDescriptionElement = (Element) errorConditionElement.getElementsByTagName("Description").item(0);
				String errorDescription = errorDescriptionElement.getFirstChild().getNodeValue();
				if (errorDescription == null) {
					errorDescription = "";
				}
				// The server's error description is put into the status message and no rows are
				// built.
				problem = true;
				problemMessage = "MTA Bus Time reports the following error:\n\t" + errorDescription +
						"\nIf this problem persists, please send an e-mail to the developer and include at least the " +
						"following: error message, bus stop ID, bus stop name, route and direction. " +
						"The developer appreciates your help.";
				return;
			} else if (monitoredStopVisit == null || monitoredStopVisit.getLength() == 0) {
				// At this one B63 stop the school-specific message is shown instead of NextBus
				// rows.
				if (route.equalsIgnoreCase("B63") && stopId.equalsIgnoreCase("307780")) {
					// School stop: no buses appear here when school is out.
					publishProgress(res.getString(R.string.siri_activity_no_upcoming_buses_school));
				} else if (predictVehicle != null) {
					publishProgress(res.getString(R.string.siri_activity_scheduled_buses));
					for (int k = 0; k < predictVehicle.length; k++) {
						String headSign = route + " " + nextBusHeadsign;
						// Only the NextBus minutes, seconds, flags and epoch time carry data; the
						// other arguments are empty strings, zeros and -1.
						SIRIStop thisStop = new SIRIStop("", route, 0, headSign, 0.0f, 0.0f, "", 0, false, 0.0f, 0.0f, -1, "", predictMin[k], predictSec[k], nextBusFlags[k], predictEpochTime[k], "");
						thisStop.setShowCurrently(showCurrently);
						thisStop.setOriginAimedDepartureTimeString("");
						thisStop.setProgressRateString("");
						thisStop.setProgressStatusString("");
						localSiriStopArray.add(thisStop);
					}
				} else {
					publishProgress(res.getString(R.string.siri_activity_no_upcoming_buses_check_again));
				}
				// All three no-vehicle cases end as a problem, so onPostExecute shows the
				// no-upcoming-buses message in place of the progress text while any NextBus rows
				// still go into the list.
				problem = true;
				problemMessage = res.getString(R.string.siri_activity_no_upcoming_buses);
				return;
			} else {
				
				for (int j = 0; j < monitoredStopVisit.getLength(); j++) {
					Element monitoredStopVisitElement = (Element) monitoredStopVisit.item(j);
					// A null visit is skipped, but the problem fields it sets stay for this run
					// even if other visits produce rows.
					if (monitoredStopVisitElement == null) {
						publishProgress(res.getString(R.string.siri_activity_no_upcoming_buses_check_again));
						problem = true;
						problemMessage = res.getString(R.string.siri_activity_no_upcoming_buses);
						continue;
					}
					
					Element recordedAtTime = (Element) monitoredStopVisitElement.getElementsByTagName("RecordedAtTime").item(0);
					String recordedTimeString = recordedAtTime.getFirstChild().getNodeValue();
					
					Element monitoredVehicleJourney = (Element) monitoredStopVisitElement.getElementsByTagName("MonitoredVehicleJourney").item(0);
					Element lineRefElement = (Element) monitoredVehicleJourney.getElementsByTagName("LineRef").item(0);
					String routeId = lineRefElement.getFirstChild().getNodeValue();
					String routeIdTrim = routeId;
					// Strips the agency prefix: "MTA NYCT_B63" loses its first 9 characters and
					// becomes "B63", and an id starting with MTABC loses 6, so "MTABC_Q50" becomes
					// "Q50".
					if (routeId.startsWith("MTA NYCT_")) {
						routeIdTrim = routeId.substring(9);
					}
					if (routeId.startsWith("MTABC")) {
						routeIdTrim = routeId.substring(6);
					} else if (routeId.length() >= 10) {
						routeIdTrim = routeId.substring(9);
					}
					
					// A vehicle is shown when its route matches the selected one or forms one of
					// the listed route pairs; X22, X10 and X17 also accept any route id that
					// starts with that name.
					if (routeIdTrim.equalsIgnoreCase(route)) {
						showCurrently = true;
					} else if (route.equalsIgnoreCase("S40") && routeIdTrim.equalsIgnoreCase("S90") ||
							route.equalsIgnoreCase("S44") && routeIdTrim.equalsIgnoreCase("S94") ||
							route.equalsIgnoreCase("S46") && routeIdTrim.equalsIgnoreCase("S96") ||
							route.equalsIgnoreCase("S48") && routeIdTrim.equalsIgnoreCase("S98") ||
							route.equalsIgnoreCase("S51") && routeIdTrim.equalsIgnoreCase("S81") ||
							route.equalsIgnoreCase("S61") && routeIdTrim.equalsIgnoreCase("S91") ||
							route.equalsIgnoreCase("S62") && routeIdTrim.equalsIgnoreCase("S92") ||
							route.equalsIgnoreCase("S74") && routeIdTrim.equalsIgnoreCase("S84") ||
							route.equalsIgnoreCase("X22") && routeIdTrim.startsWith("X22") ||
							route.equalsIgnoreCase("X10") && routeIdTrim.startsWith("X10") ||
							route.equalsIgnoreCase("X17") && routeIdTrim.startsWith("X17") ||
							route.equalsIgnoreCase("S76") && routeIdTrim.equalsIgnoreCase("S86")) {
						showCurrently = true;
					} else {
						showCurrently = false;
					}

					Element directionRefElement = (Element) monitoredVehicleJourney.getElementsByTagName("DirectionRef").item(0);
					// DirectionRef is parsed as an int and later picks the direction when a
					// sequence is loaded for another route.
					int directionGtfs = Integer.parseInt(directionRefElement.getFirstChild().getNodeValue());
	
					Element element = (Element) monitoredVehicleJourney.getElementsByTagName("PublishedLineName").item(0);
	
					Element destinationNameRefElement = (Element) monitoredVehicleJourney.getElementsByTagName("DestinationName").item(0);
					String headsignGtfs = destinationNameRefElement.getFirstChild().getNodeValue();
					
					Element situationRefElement = (Element) monitoredVehicleJourney.getElementsByTagName("SituationRef").item(0);
					String[] situationSimpleRefArray = null;
					// Situation refs are gathered only when a SituationRef element exists; null
					// slots are left for elements that are missing.
					if (situationRefElement != null) {
						NodeList situationSimpleRefNodeList = monitoredVehicleJourney.getElementsByTagName("SituationSimpleRef");
						int situationSimpleRefNumElements = situationSimpleRefNodeList.getLength();
						situationSimpleRefArray = new String[situationSimpleRefNumElements];
						for (int p = 0; p < situationSimpleRefNumElements; p++) {
							Element situationSimpleRefElement = (Element) situationSimpleRefNodeList.item(p);
							if (situationSimpleRefElement != null) {
								situationSimpleRefArray[p] = situationSimpleRefElement.getFirstChild().getNodeValue();
							}
						}
					}
					
					Element originRefElement = (Element) monitoredVehicleJourney.getElementsByTagName("OriginRef").item(0);
					// The first nine characters of the origin ref are dropped, the same width as
					// the "MTA NYCT_" prefix.
					String originId = originRefElement.getFirstChild().getNodeValue().substring(9);
	
					Element destinationRefElement = (Element) monitoredVehicleJourney.getElementsByTagName("DestinationRef").item(0);
					String destinationId = destinationRefElement.getFirstChild().getNodeValue().substring(9);
	
					Element vehicleLocationElement = (Element) monitoredVehicleJourney.getElementsByTagName("VehicleLocation").item(0);
					Element longitudeElement = (Element) vehicleLocationElement.getElementsByTagName("Longitude").item(0);
					Element latitudeElement = (Element) vehicleLocationElement.getElementsByTagName("Latitude").item(0);
	
					float lat = Float.parseFloat(latitudeElement.getFirstChild().getNodeValue());
					float lon = Float.parseFloat(longitudeElement.getFirstChild().getNodeValue());
					
					Element originAimedDepartureTimeElement = (Element) monitoredVehicleJourney.getElementsByTagName("OriginAimedDepartureTime").item(0);
					String originAimedDepartureTime = "";
					if (originAimedDepartureTimeElement != null) {
						originAimedDepartureTime = originAimedDepartureTimeElement.getFirstChild().getNodeValue();
					}
	
					Element vehicleIdElement = (Element) monitoredVehicleJourney.getElementsByTagName("VehicleRef").item(0);
					// The vehicle ref must contain an underscore: the text before the first one is
					// the prefix, and the second piece is the number compared with NextBus vehicle
					// attributes.
					String vehicleIdWhole = vehicleIdElement.getFirstChild().getNodeValue();
					String[] vehicleIdWholeSplit = vehicleIdWhole.split("_");
					String vehicleIdPrefix = vehicleIdWholeSplit[0];
					String vehicleId = vehicleIdWholeSplit[1];

					// predictionCounter becomes the index of the first NextBus prediction for the
					// same vehicle, or -1 when the last entry is checked without a match.
					if (predictVehicle != null) {
						for (int k = 0; k < predictVehicle.length; k++) {
							if (vehicleId.equalsIgnoreCase(predictVehicle[k])) {
								// Use this set of times.
								predictionCounter = k;
								break;
							} else if (k == predictVehicle.length - 1) {
								predictionCounter = -1;
							} else {
								// Keep looking for a match.
							}
						}	// k loop
					} else {
						predictionCounter = -1;
					}
					
					float callDistanceAlongRoute;
					float distanceFromCall;
					int stopsFromCall;
					
					Element progressRateElement = (Element) monitoredVehicleJourney.getElementsByTagName("ProgressRate").item(0);
					String progressRate = progressRateElement.getFirstChild().getNodeValue();
					Element progressStatusElement = (Element) monitoredVehicleJourney.getElementsByTagName("ProgressStatus").item(0);
					String progressStatus = "";
					if (progressStatusElement == null) {
						progressStatus = "";
					} else {
						progressStatus = progressStatusElement.getFirstChild().getNodeValue();
					}
	
					Element monitoredCallElement = (Element) monitoredVehicleJourney.getElementsByTagName("MonitoredCall").item(0);
					// Without MonitoredCall or Distances, the distances are 0 and stopsFromCall is
					// -1.
					if (monitoredCallElement == null) {
						callDistanceAlongRoute = 0.0f;
						distanceFromCall = 0.0f;
						stopsFromCall = -1;
					} else {
						Element extensionsElement = (Element) monitoredCallElement.getElementsByTagName("Extensions").item(0);
						Element distancesElement = (Element) extensionsElement.getElementsByTagName("Distances").item(0);
						if (distancesElement != null) {
							Element callDistanceElement = (Element) distancesElement.getElementsByTagName("CallDistanceAlongRoute").item(0);
							callDistanceAlongRoute = Float.parseFloat(callDistanceElement.getFirstChild().getNodeValue());
							Element distanceFromCallElement = (Element) distancesElement.getElementsByTagName("DistanceFromCall").item(0);
							distanceFromCall = Float.parseFloat(distanceFromCallElement.getFirstChild().getNodeValue());
							Element stopsFromCallElement = (Element) distancesElement.getElementsByTagName("StopsFromCall").item(0);
							stopsFromCall = Integer.parseInt(stopsFromCallElement.getFirstChild().getNodeValue());
							Element presentableDistanceElement = (Element) distancesElement.getElementsByTagName("PresentableDistance").item(0);
							presentableDistance = presentableDistanceElement.getFirstChild().getNodeValue();
						} else {
							callDistanceAlongRoute = 0.0f;
							distanceFromCall = 0.0f;
							stopsFromCall = -1;
						}
					}

					SIRIStop thisStop;
					// The length check covers an empty prediction array, where the loop above
					// never runs and predictionCounter keeps its previous value.
					if (predictionCounter >= 0 && predictMin != null && predictMin.length > 0) {
						// The row takes the untrimmed routeId, while the comparisons here use
						// routeIdTrim.
						thisStop = new SIRIStop(recordedTimeString, routeId, directionGtfs, headsignGtfs, lat, lon, vehicleId, 1, false, callDistanceAlongRoute, distanceFromCall, stopsFromCall, presentableDistance, predictMin[predictionCounter], predictSec[predictionCounter], nextBusFlags[predictionCounter], originId);
						thisStop.setShowCurrently(showCurrently);
						thisStop.setOriginAimedDepartureTimeString(originAimedDepartureTime);
						thisStop.setProgressRateString(progressRate);
						thisStop.setProgressStatusString(progressStatus);	
						// Same route pairs as the showCurrently test: a vehicle of a different
						// route gets that route's own stop sequence for its direction, so its
						// progress is drawn along the right stops.
						if (!routeIdTrim.equalsIgnoreCase(route) &&
								!(route.equalsIgnoreCase("X10") && routeIdTrim.startsWith("X10") ||
									route.equalsIgnoreCase("X17") && routeIdTrim.startsWith("X17") ||
									route.equalsIgnoreCase("X22") && routeIdTrim.startsWith("X22") ||
									route.equalsIgnoreCase("S40") && routeIdTrim.equalsIgnoreCase("S90") ||
									route.equalsIgnoreCase("S44") && routeIdTrim.equalsIgnoreCase("S94") ||
									route.equalsIgnoreCase("S46") && routeIdTrim.equalsIgnoreCase("S96") ||
									route.equalsIgnoreCase("S48") && routeIdTrim.equalsIgnoreCase("S98") ||
									route.equalsIgnoreCase("S51") && routeIdTrim.equalsIgnoreCase("S81") ||
									route.equalsIgnoreCase("S61") && routeIdTrim.equalsIgnoreCase("S91") ||
									route.equalsIgnoreCase("S62") && routeIdTrim.equalsIgnoreCase("S92") ||
									route.equalsIgnoreCase("S74") && routeIdTrim.equalsIgnoreCase("S84") ||
									route.equalsIgnoreCase("S76") && routeIdTrim.equalsIgnoreCase("S86"))) {
							// Another route serves this stop; load its own stop sequence.
							int[] newSchoolStops = new int[0];
							int[] newLimitedStops = new int[0];
							String[][] prepArray = getNewStopIdSequence(routeIdTrim, directionGtfs, newSchoolStops, newLimitedStops);
							String[] newStopIdSequence = prepArray[0];
							if (prepArray[1] != null && prepArray[1].length > 0) {
								newSchoolStops = new int[prepArray[1].length];
								for (int q = 0; q < prepArray[1].length; q++) {
									newSchoolStops[q] = Integer.parseInt(prepArray[1][q]);					
								}
							}
							if (prepArray[2] != null && prepArray[2].length > 0) {
								newLimitedStops = new int[prepArray[2].length];
								for (int q = 0; q < prepArray[2].length; q++) {
									newLimitedStops[q] = Integer.parseInt(prepArray[2][q]);					
								}
							}
							String[] newStopNameSequence = getNewStopNameSequence(routeIdTrim, newStopIdSequence);
							thisStop.setStopIdSequence(newStopIdSequence);
							thisStop.setStopNameSequence(newStopNameSequence);
							thisStop.setSchoolStops(newSchoolStops);
							thisStop.setLimitedStops(newLimitedStops);
						} else if (stopSequence != null) {
							thisStop.setStopIdSequence(stopSequence);
							thisStop.setStopNameSequence(stopNameSequence);
							thisStop.setSchoolStops(schoolStopIndexes);
							thisStop.setLimitedStops(limitedStopIndexes);
						} else {
							int[] newSchoolStops = new int[0];
							int[] newLimitedStops = new int[0];
							String[][] prepArray = getNewStopIdSequence(routeIdTrim, directionGtfs, newSchoolStops, newLimitedStops);
							String[] newStopIdSequence = prepArray[0];
							if (prepArray[1] != null && prepArray[1].length > 0) {
								newSchoolStops = new int[prepArray[1].length];
								for (int q = 0; q < prepArray[1].length; q++) {
									newSchoolStops[q] = Integer.parseInt(prepArray[1][q]);					
								}
							}
							if (prepArray[2] != null && prepArray[2].length > 0) {
								newLimitedStops = new int[prepArray[2].length];
								for (int q = 0; q < prepArray[2].length; q++) {
									newLimitedStops[q] = Integer.parseInt(prepArray[2][q]);					
								}
							}
							String[] newStopNameSequence = getNewStopNameSequence(routeIdTrim, newStopIdSequence);
							thisStop.setStopIdSequence(newStopIdSequence);
							thisStop.setStopNameSequence(newStopNameSequence);
							thisStop.setSchoolStops(newSchoolStops);
							thisStop.setLimitedStops(newLimitedStops);
						}
					} else {
						// Without a NextBus match, minutes and seconds are -1 with no flags, and
						// the activity's own sequences are used whatever the vehicle's route.
						thisStop = new SIRIStop(recordedTimeString, routeId, directionGtfs, headsignGtfs, lat, lon, vehicleId, 1, false, callDistanceAlongRoute, distanceFromCall, stopsFromCall, presentableDistance, -1, -1, null, originId);
						thisStop.setShowCurrently(showCurrently);
						thisStop.setOriginAimedDepartureTimeString(originAimedDepartureTime);
						thisStop.setProgressRateString(progressRate);
						thisStop.setProgressStatusString(progressStatus);
						thisStop.setStopIdSequence(stopSequence);
						thisStop.setStopNameSequence(stopNameSequence);
						thisStop.setSchoolStops(schoolStopIndexes);
						thisStop.setLimitedStops(limitedStopIndexes);
					}

					
					// Descriptions of every situation number found in the lookup arrays are
					// concatenated without a separator; the reference number is set once for each
					// non-empty ref.
					StringBuilder situationTextBuilder = new StringBuilder();
					if (situationSimpleRefArray != null) {
						for (int p = 0; p < situationSimpleRefArray.length; p++) {
							if (situationSimpleRefArray[p] != null && !situationSimpleRefArray[p].equalsIgnoreCase("")) {
								thisStop.setSituationReferenceNumber(situationSimpleRefArray[p]);
								if (situationNumberKey != null) {
									for (int m = 0; m < situationNumberKey.length; m++) {
										if (situationSimpleRefArray[p].equalsIgnoreCase(situationNumberKey[m])) {
											situationTextBuilder = situationTextBuilder.append(situationNumberDescription[m]);
											break;
										} else {
											// Keep looking.
										}
									}	// situationNumberKey loop
								} else {
									// situationNumberKey = null
								}
							} else {
								// Empty, null or null string
								continue;
							}
						}	// situationSimpleRefArray loop
					}	// situationSimpleRefArray != null
					// Situation text is set only when at least one description was found and it is
					// not blank after trimming.
					String situationTextStringAll = situationTextBuilder.toString().trim();
					if (!situationTextStringAll.equalsIgnoreCase("")) {
						thisStop.setSituationText(situationTextStringAll);
					}
					localSiriStopArray.add(thisStop);
				}	// j loop - data records
			}	// monitoreStopVisit length not 0		

		}	// retrieveSiriElements()


		@Override
		protected void onProgressUpdate(String... values) {
			// Status text from doInBackground goes to the line above the list; only the first
			// string is used.
			instructionsTV.setText(values[0]);
			super.onProgressUpdate(values);
		}
		
		
		@Override
		protected void onPostExecute(Void result) {
	        // Runs on the UI thread after doInBackground; the rows are replaced even on a problem,
	        // so an early return leaves the list empty.
	        instructionsProgressBar.setVisibility(View.GONE);

			if (localSiriStopArray != null) {
				replaceListOfListView();
			}
			// The shared flag is cleared after its message is shown, so the next lookup starts
			// without a problem.
			if (problem) {
				instructionsTV.setText(problemMessage);
				problem = false;
			} else {
				// timeStamp is 0 only when no cache file has been parsed, and then a generic
				// upcoming heading is shown.
				if (timeStamp > 0) {
					Date tsDate = new Date(timeStamp);
			        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
						instructionsTV.setText(res.getString(R.string.siri_activity_retrieved) +
								": " + sdf2ES.format(tsDate));					
			        } else {
					instructionsTV.setText(res.getString(R.string.siri_activity_retrieved) +
							": " + sdf2.format(tsDate));
			        }
				} else {
					instructionsTV.setText(res.getString(R.string.siri_activity_upcoming) + ":");
				}
			}
			// Whatever the status line now shows is kept for onSaveInstanceState and restored by
			// onCreate.
			instructionsTVMessage = instructionsTV.getText().toString();
		}	// onPostExecute()
		
		
		private void replaceListOfListView() {
			// Clear and replace siriStopArray
			siriStopAdapter.clear();
			for (SIRIStop newListItem : localSiriStopArray) {
				siriStopAdapter.add(newListItem);
			}
			siriStopAdapter.notifyDataSetChanged();
		}

	    /**
	     * Reads every PtSituationElement of the first Situations element into the two parallel
	     * arrays, using "" for a missing number or description; with no situations the arrays stay
	     * null.
	     */
	    private void getSituationExchange(NodeList nl) {
	    	
	    	Element situationExchangeDeliveryElement = (Element) nl.item(0);
	    	NodeList situations = situationExchangeDeliveryElement.getElementsByTagName("Situations");
	    	if (situations == null || situations.getLength() == 0) {
	    		return;
	    	}
	    	NodeList ptSituations = ((Element) situations.item(0)).getElementsByTagName("PtSituationElement");
	    	if (ptSituations == null || ptSituations.getLength() == 0) {
	    		return;
	    	}
	    	
	    	situationNumberKey = new String[ptSituations.getLength()];
	    	situationNumberDescription = new String[ptSituations.getLength()];
	    	
	    	for (int j = 0; j < ptSituations.getLength(); j++) {
	    		Element ptSituationsElement = (Element) ptSituations.item(j);
	    		Element situationNumberElement = (Element) ptSituationsElement.getElementsByTagName("SituationNumber").item(0);
	    		Element descriptionElement = (Element) ptSituationsElement.getElementsByTagName("Description").item(0);
	    		if (situationNumberElement != null) {
	    			situationNumberKey[j] = situationNumberElement.getFirstChild().getNodeValue();
	    		} else {
	    			situationNumberKey[j] = "";
	    		}
	    		if (descriptionElement != null) {
	    			situationNumberDescription[j] = descriptionElement.getFirstChild().getNodeValue();
	    		} else {
	    			situationNumberDescription[j] = "";
	    		}
	    		
	    	}	// j loop
	    	
	    }	// getSituationExchange

		
	}

	
	
	/**
	 * Reads the bundled stop-sequence XML for the route's group and returns three arrays: the
	 * stop_id texts for the requested direction, then the positions of schoolstop stops and of
	 * shared stops as strings. A route or direction that isn't found gives a null first element
	 * and empty index arrays.
	 */
	private String[][] getNewStopIdSequence(String routeIdGtfs, int directionGtfs, int[] schoolStopsIndexes, int[] limitedStopsIndexes) {
		ArrayList<Integer> schoolStopsIndexesArray = new ArrayList<Integer>();
		ArrayList<Integer> limitedStopsIndexesArray = new ArrayList<Integer>();
		String baseBusRoute = TransitStopHandlerBus.getBaseBusRoute(routeIdGtfs);
		String[] stopNameSequence = null;
		
		XmlResourceParser xmlParser;
		// The order of the tests matters: BM, BxM, BXM and QM are matched before the plain X, Bx,
		// B and Q tests, and anything unmatched falls to the Staten Island file.
		if (baseBusRoute.startsWith("BM") ||
				baseBusRoute.startsWith("BxM") ||
				baseBusRoute.startsWith("BXM") ||
				baseBusRoute.startsWith("QM")) {
			xmlParser = getResources().getXml(R.xml.express_mtabus_stop_seq);
		} else if (baseBusRoute.startsWith("X")) {
			xmlParser = getResources().getXml(R.xml.express_nyct_stop_seq);
		} else if (baseBusRoute.startsWith("Bx") ||
				baseBusRoute.startsWith("BX")) {
			xmlParser = getResources().getXml(R.xml.bronx_stop_seq);
		} else if (baseBusRoute.startsWith("B")) {
			xmlParser = getResources().getXml(R.xml.brooklyn_stop_seq);
		} else if (baseBusRoute.startsWith("Q")) {
			xmlParser = getResources().getXml(R.xml.queens_stop_seq);
		} else if (baseBusRoute.startsWith("M")) {
			xmlParser = getResources().getXml(R.xml.manhattan_stop_seq);
		} else {
			xmlParser = getResources().getXml(R.xml.si_stop_seq);
		}
			
		try {
			// One step past the start of the document; the loop then skips START_DOCUMENT events
			// until the first tag.
			xmlParser.next();
			int eventType = xmlParser.getEventType();
			String tagName;
			String attributeValue;
			int counter = 0;
			boolean processRow = false;
			boolean processDirection = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType != XmlPullParser.START_DOCUMENT) { 
				    
					if (eventType == XmlPullParser.START_TAG) {
						tagName = xmlParser.getName();
						// A line element is chosen by its first attribute, matched to the route
						// name or to one of the listed aliases, such as any line starting with M34
						// for M34.
						if (tagName.equalsIgnoreCase("line")) {
							processRow = false;
			
							attributeValue = xmlParser.getAttributeValue(0);
							
							if (attributeValue.equalsIgnoreCase(baseBusRoute) ||
								(baseBusRoute.equalsIgnoreCase("M34") &&
									attributeValue.startsWith("M34")) ||
									(baseBusRoute.equalsIgnoreCase("Bx4A") &&
											attributeValue.equalsIgnoreCase("Bx4")) ||
								(baseBusRoute.equalsIgnoreCase("BX12+") &&
										attributeValue.equalsIgnoreCase("BX12-SBS")) ||
								(baseBusRoute.equalsIgnoreCase("BX41+") &&
										attributeValue.equalsIgnoreCase("BX41-SBS"))) {
								processRow = true;
							} else {
								// Keep looking.
							}
							
						} else if (processRow && tagName.equalsIgnoreCase("direction")) {						
							attributeValue = xmlParser.getAttributeValue(0);
							// Direction 0 wants the route's initial direction string and direction
							// 1 wants its opposite, as returned by oppositeDirectionMode.
							String initDirectionString = TransitStopHandlerBus.fetchNYCBusInitDirectionString(getResources(), baseBusRoute);
							
							if (directionGtfs == 1) {
								initDirectionString = TransitStopHandlerBus.oppositeDirectionMode(initDirectionString);
							}

							if (attributeValue.equalsIgnoreCase(initDirectionString)) {
								processDirection = true;
							} else {
								processDirection = false;
							}
							
							// Second attribute holds the number of stops; 70 if it can't be read.
							int stopSequenceSize = xmlParser.getAttributeIntValue(1, 70);
							// A new array is made for every direction of the matching line, so the
							// result holds only the last direction that was read, which the break
							// below makes the matching one.
							stopNameSequence = new String[stopSequenceSize];
						} else if (processRow && tagName.equalsIgnoreCase("stop_id")) {
							if (processDirection) {
								int attrCount = xmlParser.getAttributeCount();
								if (attrCount > 0) {
									String attrString = xmlParser.getAttributeName(0);
									// Only the first attribute name of a stop_id is checked;
									// counter is its position in the direction, so the recorded
									// indexes line up with the returned id array.
									if (attrString.equalsIgnoreCase("schoolstop")) {
										schoolStopsIndexesArray.add(new Integer(counter));
									}
									if (attrString.equalsIgnoreCase("shared")) {
										limitedStopsIndexesArray.add(new Integer(counter));
									}
									if (attrString.equalsIgnoreCase("diamond")) {
									} else if (attrString.equalsIgnoreCase("branch")) {
									}
								}
								// nextText reads the element's text and moves the parser to its
								// end tag.
								stopNameSequence[counter] = xmlParser.nextText();
								counter++;
							}
						}
					} else if (eventType == XmlPullParser.END_TAG) {
			
						tagName = xmlParser.getName();
						// Reading stops at the end of the matching direction, so later lines and
						// directions are never parsed.
						if (tagName.equalsIgnoreCase("direction")) {
							if (processDirection && processRow) {
								break;
							}
						}
					}
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The resource parser is closed even when a parse error ends the loop early.
			xmlParser.close();
		}
		
		// Fill in schoolStopsIndexesString from schoolStopsIndexesArray.
		// Fill in limitedStopsIndexesString from limitedStopsIndexesArray.
		String[] schoolStopsIndexesString = new String[schoolStopsIndexesArray.size()];
		int p = 0;
		while (p < schoolStopsIndexesArray.size()) {
			schoolStopsIndexesString[p] = Integer.toString(schoolStopsIndexesArray.get(p));
			p++;
		}
		String[] limitedStopsIndexesString = new String[limitedStopsIndexesArray.size()];
		p = 0;
		while (p < limitedStopsIndexesArray.size()) {
			limitedStopsIndexesString[p] = Integer.toString(limitedStopsIndexesArray.get(p));
			p++;
		}
		String[][] returnArray = {stopNameSequence, schoolStopsIndexesString, limitedStopsIndexesString};
		return returnArray;
	}
	
	/**
	 * Looks up a name for each id in newStopIdSequence by scanning a bundled stop CSV resource
	 * chosen from the route name. The returned array is parallel to the ids, and any id not found
	 * keeps an empty string.
	 */
	private String[] getNewStopNameSequence(String selectedRoute, String[] newStopIdSequence) {
		int[] stopsFound = new int[newStopIdSequence.length];
		int stopsRemaining = newStopIdSequence.length;
		String[] stopNameSequence = new String[newStopIdSequence.length];
		for (int i = 0; i < stopsRemaining; i++) {
			stopNameSequence[i] = "";
		}
		
		// Read the stream populate stopsFound[] one element, stopsRemaining
		try {
			InputStream is;
			// These listed routes and express prefixes use the combined file; the tests run in
			// order, so Bx, BX and M100 are matched before the general M and B tests.
			if (selectedRoute.startsWith("BM") ||
					selectedRoute.startsWith("BxM") ||
					selectedRoute.startsWith("BXM") ||
					selectedRoute.startsWith("QM") ||
					selectedRoute.equalsIgnoreCase("B100") ||
					selectedRoute.equalsIgnoreCase("B103") ||
					selectedRoute.equalsIgnoreCase("Bx23") ||
					selectedRoute.equalsIgnoreCase("Q50")) {
				is = getResources().openRawResource(R.raw.stops_mtabus_new);
			} else if (selectedRoute.startsWith("X")) {
				// X routes take their file from getExpressResource, based on the areas listed
				// there.
				int selectedStopsResource = getExpressResource(selectedRoute);
				is = getResources().openRawResource(selectedStopsResource);
			} else if (selectedRoute.startsWith("S")) {
				is = getResources().openRawResource(R.raw.stops_statenisland_new);
			} else if (selectedRoute.startsWith("BX") ||
					selectedRoute.startsWith("Bx") ||
					selectedRoute.equalsIgnoreCase("M100")) {
				is = getResources().openRawResource(R.raw.stops_bronx_new);
			} else if (selectedRoute.startsWith("M")) {
				is = getResources().openRawResource(R.raw.stops_manhattan_new);
			} else if (selectedRoute.startsWith("B")) {
				is = getResources().openRawResource(R.raw.stops_brooklyn_new);
			} else if (selectedRoute.startsWith("Q")) {
				is = getResources().openRawResource(R.raw.stops_queens_new);
			} else {
				is = getResources().openRawResource(R.raw.stops_mtabus_new);
			}
			InputStreamReader isReader = new InputStreamReader(is);
			BufferedReader stopsFileBuf = new BufferedReader(isReader);
			
			String currentLine;
			String stopName;
			while ((currentLine = stopsFileBuf.readLine()) != null) {
				// Header lines, which start with stop_id, are skipped.
				if (currentLine.startsWith("stop_id")) {
					continue;
				} else {
					// The scan ends early once every id has a name.
					if (stopsRemaining == 0) {
						break;	// while loop
					}
					for (int i = 0; i < newStopIdSequence.length; i++) {
						if (stopsFound[i] == 1) {
							// Already found name for this stop.
							continue;
						}
						// The first six characters of each line are taken as the stop id. Each
						// line fills only the first id that still lacks a name, so an id repeated
						// in the sequence needs a matching line for each occurrence.
						if (currentLine.substring(0, 6).
								equalsIgnoreCase(newStopIdSequence[i])) {
							stopsFound[i] = 1;
							stopsRemaining--;
							// The name is the second comma-separated field: a line "123456,Main
							// St" gives "Main St" for id 123456.
							String[] splitLine = currentLine.split(",");
							stopName = splitLine[1];
							stopNameSequence[i] = stopName;
							break;
						}	// found a match
					}	//i loop of stops
				}	// else
			}	// while loop stop array file
			stopsFileBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return stopNameSequence;
	}
	
	/**
	 * Maps X27, X37, X28 and X38 to the Brooklyn stops file, X63, X64 and X68 to the Queens file,
	 * and any other X route to the Staten Island file; a route not starting with X gives -1.
	 */
	private int getExpressResource(String route) {
		int selectedStopsResource = -1;
		if (route.equalsIgnoreCase("X27") ||
				route.equalsIgnoreCase("X37") ||
				route.equalsIgnoreCase("X28") ||
				route.equalsIgnoreCase("X38")) {
			selectedStopsResource = R.raw.stops_brooklyn_new;
		} else if (route.equalsIgnoreCase("X63") ||
				route.equalsIgnoreCase("X64") ||
				route.equalsIgnoreCase("X68") ||
				route.equalsIgnoreCase("X38")) {
			selectedStopsResource = R.raw.stops_queens_new;
		} else if (route.startsWith("X")) {
			selectedStopsResource = R.raw.stops_statenisland_new;
		}
		return selectedStopsResource;
	}

	
}
