package com.prinovik.schednyc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RouteScheduleChoicesActivity extends Activity implements View.OnClickListener {
	
	private static final int WHOLE_SCHEDULE_VIEWER_SUBACTIVITY = 1;
	private static final int PREFERENCES_SUBACTIVITY = 2;
	
	/**
	 * Indexes 0, 1 and 2 are the day indexes onClick passes for the weekday, Saturday and Sunday
	 * rows.
	 */
	private static String[] dayArray = {"Weekdays", "Saturdays", "Sundays"};
	
	private String route = "";
	private String transitMode = "";
	/**
	 * Must hold two entries. setRouteOnClickListeners writes indexes 0 and 1 in place, and it is
	 * also saved and restored with the instance state.
	 */
	private String[] directionArray = {"Southbound", "Northbound"};
			
	private static final int MENU_PREFERENCES = Menu.FIRST;
	
	// DEFINE MEMBER VARIABLES
	private TSDatabaseAdapter tsDatabaseAdapter;
	
	private Resources res;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.routeschedulemenu);
	    
	    res = getResources();
	    
	    tsDatabaseAdapter = new TSDatabaseAdapter(this);
	    getIntent().getExtras();
	    
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    
	    // The same key is written by setRouteOnClickListeners, so the last route shown is
	    // reopened.
	    String previousOpenedRoute = settings.getString("Selected Timetable Route NYCS","");
	    
	    // route is still "" from its initializer here, so this only checks for a saved route. A
	    // route in savedInstanceState, restored afterward, takes precedence.
	    if (route.equalsIgnoreCase("") && previousOpenedRoute != null && !previousOpenedRoute.equalsIgnoreCase("") ) {    	
	    	route = previousOpenedRoute;
	    	transitMode = res.getString(R.string.new_york_city_subway);
	    }
	    
	    // restoreInstance must run before setRouteOnClickListeners, which reads route and also
	    // writes it back to the preferences.
	    setStaticOnClickListeners();
	    restoreInstance(savedInstanceState);
	    setRouteOnClickListeners();	    
	}
		
	private void setStaticOnClickListeners() {
		// Set onclick listeners for the route headers and the route info
	    findViewById(R.id.header_nycs_1).setOnClickListener(this);
	    findViewById(R.id.header_nycs_2).setOnClickListener(this);
	    findViewById(R.id.header_nycs_3).setOnClickListener(this);
	    findViewById(R.id.header_nycs_4).setOnClickListener(this);
	    findViewById(R.id.header_nycs_5).setOnClickListener(this);
	    findViewById(R.id.header_nycs_6).setOnClickListener(this);
	    findViewById(R.id.header_nycs_7).setOnClickListener(this);
	    findViewById(R.id.header_nycs_a).setOnClickListener(this);
	    findViewById(R.id.header_nycs_b).setOnClickListener(this);
	    findViewById(R.id.header_nycs_c).setOnClickListener(this);
	    findViewById(R.id.header_nycs_d).setOnClickListener(this);
	    findViewById(R.id.header_nycs_e).setOnClickListener(this);
	    findViewById(R.id.header_nycs_f).setOnClickListener(this);
	    findViewById(R.id.header_nycs_g).setOnClickListener(this);
	    findViewById(R.id.header_nycs_jz).setOnClickListener(this);
	    findViewById(R.id.header_nycs_l).setOnClickListener(this);
	    findViewById(R.id.header_nycs_m).setOnClickListener(this);
	    findViewById(R.id.header_nycs_n).setOnClickListener(this);
	    findViewById(R.id.header_nycs_q).setOnClickListener(this);	    
	    findViewById(R.id.header_nycs_r).setOnClickListener(this);
	    findViewById(R.id.header_nycs_fs).setOnClickListener(this);
	    findViewById(R.id.header_nycs_gs).setOnClickListener(this);
	    findViewById(R.id.header_nycs_h).setOnClickListener(this);
	    findViewById(R.id.header_staten_island_ferry).setOnClickListener(this);
	    findViewById(R.id.header_staten_island_railway).setOnClickListener(this);
	    	    
	    findViewById(R.id.route_info).setOnClickListener(this);
	}
	
	/**
	 * The keys match onSaveInstanceState. A missing key keeps the current value.
	 */
	private void restoreInstance(Bundle previousState) {
		if ( previousState != null ) {
			String tempString = previousState.getString("Route");
			if (tempString != null) {
				route = tempString;
			}		    
			
			tempString = previousState.getString("Transit Mode");
			if (tempString != null) {
				transitMode = tempString;
			}		    
			
			String[] tempStringArray = previousState.getStringArray("Direction Array");
			if (tempStringArray != null) {
				directionArray = tempStringArray;
			}
		}
	}
	
	/**
	 * Rebuilds the whole menu for the current route. It parses the route's record from
	 * nyctsubwayroutesbrief, looks up station names in the database, fills the six day/direction
	 * timetable rows and shows or hides the information section. Because it runs again on every
	 * route change, it must reset any visibility that an earlier route changed.
	 */
	private void setRouteOnClickListeners() {
		// This method fills in the timetable text views for the current route and sets their onClickListeners

		 // THE FOLLOWING MAKE USE OF SHAREDPREFERENCES METHODS

		// Get any shared preferences relevant to this activity
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    
		SharedPreferences.Editor editor = settings.edit();
		// The route is stored before the empty-route fallback below, so an empty route is saved as
		// "". onCreate then treats "" as no previous route.
		editor.putString("Selected Timetable Route NYCS", route);
		editor.commit();
		
		// Get the current service day
		int todayDay = TransitStopHandler.getServiceDate("New York City Subway");
		
		// If for some reason the route string is empty, set it to the 1
		if ( route == null || route.equalsIgnoreCase("") ) {
			route = res.getString(R.string.nycs_route_1);
			transitMode = res.getString(R.string.new_york_city_subway);
		}
		
		// Set the options based on the route string
		directionArray[0] = TransitStopHandler.fetchNYCSInitDirectionString(res, route);
		directionArray[1] = TransitStopHandler.oppositeDirectionMode(directionArray[0]);
		
		// Open xml to parse for route info
		XmlResourceParser xmlParser;
		xmlParser = res.getXml(R.xml.nyctsubwayroutesbrief);
		
		// Stays false until a route-short-name matches this route. From then on every tag belongs
		// to the matched record, until the closing route tag ends the loop below.
		boolean processRecord = false;
		String shortRouteName;
		
		// Set the string according to whether the station is an ferry service or other
		if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {
			shortRouteName = "SIF";
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
			shortRouteName = "SI";
		}
		else {
			shortRouteName = TransitStopHandler.fetchNYCSString(res, route);
			
			if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
				shortRouteName = "J/Z";
			}
		}
		
		// Declare String array that will hold the northbound and southbound terminals, respectively order
		String[] weekdayTerminalStrings = {"To ", "To "};
		
		// Get the weekend terminals for those lines where they differ
		String weekendTerminalString = null;
		// Stays null unless the matched record holds a boroughs tag. setTimetableTextViewAreas
		// reads its length, so every route in the XML needs one.
		String[] boroughs = null;
		
		// Only the 5, J/Z, M and Q get a non-null weekend string. For every other route a
		// "weekend" time flag is ignored, and the station goes into the weekday strings.
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) ||
				route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)) ||
				route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)) ||
				route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))) {
			weekendTerminalString = "To ";
		}

		// Open the database and do all the processing before closing the database
		try {
			tsDatabaseAdapter.open();
			
			// Flag for whether the stations read belong to the north terminal (true) or the south terminal (false)
			boolean southbound = true;
			
			int eventType;
			String tagName, xmlShortName, directionOrient;
			String timeAttr, stationId, stationString;
			int boroughCount, boroughTagIndex = 0;
			
			// Steps past the initial START_DOCUMENT event before the loop reads the event type.
			xmlParser.next();
			eventType = xmlParser.getEventType();
			parseLoop:
			while (eventType != XmlPullParser.END_DOCUMENT) {
			
				switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					// No processing is needed currently 
					break;
				case XmlPullParser.START_TAG:
					// Get the event type and gather the attribute values
					tagName = xmlParser.getName();
					
					if (tagName.equalsIgnoreCase("transit_system")) {
						// Attributes here and below are read by position, so the first attribute
						// of each tag must be the one meant.
						if (xmlParser.getAttributeValue(0).equalsIgnoreCase(res.getString(R.string.new_york_city_subway))) {
							// Do nothing at this point
						}								
					}
					else if (tagName.equalsIgnoreCase("route-short-name")) {
						
						// nextText consumes the element through its end tag, so that END_TAG never
						// reaches the switch.
						xmlShortName = xmlParser.nextText();
						
						// Change the current short name if we met match
						if (shortRouteName.equalsIgnoreCase(xmlShortName)) {
							processRecord = true;
							// Set the short route text to proper value and color, unless the route is the staten island ferry or staten island railway
							
							TextView selectedTV = (TextView) findViewById(R.id.route_short_designation);
							
							// Check for the oddball S train cases
							if ( route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)) ||
									route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)) ||
									route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)) ) {
								// The S shuttles are relabelled only after they match, so the XML
								// keeps its own short names for them while the bullet shows "S".
								shortRouteName = "S";
							}
							
							// Hide the short designation for the staten island ferry or staten island railway, otherwise set it
							if ( route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)) || 
									route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)) ) {
								selectedTV.setVisibility(View.GONE);
							}
							else {
								// If short route TV is hidden, show it again
								if (!selectedTV.isShown()) {
									selectedTV.setVisibility(View.VISIBLE);
								}
								
								selectedTV.setText(shortRouteName);
								selectedTV.setBackgroundColor(TransitStopHandler.getNYCSBulletColor(res, route));
								selectedTV.setTextColor(TransitStopHandler.getNYCSBulletTextColor(res, route));
							}																
						}																								
					}
					// Else if we are processing the correct record
					else if (processRecord) {
													
						if (tagName.equalsIgnoreCase("route-long-name")) {
							
							TextView selectedTV = (TextView) findViewById(R.id.route_title);
							selectedTV.setText(xmlParser.nextText());
							selectedTV.setBackgroundColor(TransitStopHandler.getNYCSBulletColor(res, route));
							selectedTV.setTextColor(TransitStopHandler.getNYCSBulletTextColor(res, route));
							
						}
						else if (tagName.equalsIgnoreCase("north_terminal")) {								
							// get the directional orientation
							directionOrient = xmlParser.getAttributeValue(0);
							// With no orientation, the north terminal's headers default to
							// "north".
							if ( directionOrient == null ) {
								directionOrient = "north";
							}
							
							// Set the headers of the north terminal timetables
							// -- Steps with the following logic:
							// 1. determine the cardinal direction in which the north terminal is set
							// 2. set the text which is appropriate for that direction
							
							// If north terminal is in the north, write Northbound headers (Westbound on M weekends)
							if (directionOrient.equalsIgnoreCase("north")) {
								((TextView) findViewById(R.id.weekday_northbound)).setText("Weekday Northbound");
								((TextView) findViewById(R.id.weekday_northbound_arrow)).setText("\u2191");
								
								// On the M, the north terminal's weekend headers read Westbound
								// instead of Northbound.
								if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))) {
									((TextView) findViewById(R.id.saturday_northbound)).setText("Saturday Westbound");
									((TextView) findViewById(R.id.sunday_northbound)).setText("Sunday Westbound");
									((TextView) findViewById(R.id.saturday_northbound_arrow)).setText("\u2190");
									((TextView) findViewById(R.id.sunday_northbound_arrow)).setText("\u2190");
								}
								else {
									((TextView) findViewById(R.id.saturday_northbound)).setText("Saturday Northbound");
									((TextView) findViewById(R.id.sunday_northbound)).setText("Sunday Northbound");
									((TextView) findViewById(R.id.saturday_northbound_arrow)).setText("\u2191");
									((TextView) findViewById(R.id.sunday_northbound_arrow)).setText("\u2191");
								}
							}					
							// If north terminal is in the south, write Southbound headers
							else if (directionOrient.equalsIgnoreCase("south")) {													
								((TextView) findViewById(R.id.weekday_northbound)).setText("Weekday Southbound");
								((TextView) findViewById(R.id.saturday_northbound)).setText("Saturday Southbound");
								((TextView) findViewById(R.id.sunday_northbound)).setText("Sunday Southbound");
								((TextView) findViewById(R.id.weekday_northbound_arrow)).setText("\u2193");
								((TextView) findViewById(R.id.saturday_northbound_arrow)).setText("\u2193");
								((TextView) findViewById(R.id.sunday_northbound_arrow)).setText("\u2193");
							}
							// If north terminal is in the east, write Eastbound headers
							else if (directionOrient.equalsIgnoreCase("east")) {												
								((TextView) findViewById(R.id.weekday_northbound)).setText("Weekday Eastbound");
								((TextView) findViewById(R.id.saturday_northbound)).setText("Saturday Eastbound");
								((TextView) findViewById(R.id.sunday_northbound)).setText("Sunday Eastbound");
								((TextView) findViewById(R.id.weekday_northbound_arrow)).setText("\u2192");
								((TextView) findViewById(R.id.saturday_northbound_arrow)).setText("\u2192");
								((TextView) findViewById(R.id.sunday_northbound_arrow)).setText("\u2192");
							}
							// If north terminal is in the west, write Westbound headers
							else if (directionOrient.equalsIgnoreCase("west")) {												
								((TextView) findViewById(R.id.weekday_northbound)).setText("Weekday Westbound");
								((TextView) findViewById(R.id.saturday_northbound)).setText("Saturday Westbound");
								((TextView) findViewById(R.id.sunday_northbound)).setText("Sunday Westbound");
								((TextView) findViewById(R.id.weekday_northbound_arrow)).setText("\u2190");
								((TextView) findViewById(R.id.saturday_northbound_arrow)).setText("\u2190");
								((TextView) findViewById(R.id.sunday_northbound_arrow)).setText("\u2190");
							}
						}
						else if (tagName.equalsIgnoreCase("south_terminal")) {
							// Set the boolean flag to false since we are now processing the south terminal
							southbound = false;
							
							// get the directional orientation
							directionOrient = xmlParser.getAttributeValue(0);
							// With no orientation, the south terminal's headers default to
							// "south".
							if ( directionOrient == null ) {
								directionOrient = "south";
							}
							
							// Set the headers of the south terminal timetables
							// -- Steps with the following logic:
							// 1. determine the cardinal direction in which the south terminal is set
							// 2. set the text which is appropriate for that direction
							
							// If south terminal is in the north, write Northbound headers
							if (directionOrient.equalsIgnoreCase("north")) {
								((TextView) findViewById(R.id.weekday_southbound)).setText("Weekday Northbound");
								((TextView) findViewById(R.id.saturday_southbound)).setText("Saturday Northbound");
								((TextView) findViewById(R.id.sunday_southbound)).setText("Sunday Northbound");
								((TextView) findViewById(R.id.weekday_southbound_arrow)).setText("\u2191");
								((TextView) findViewById(R.id.saturday_southbound_arrow)).setText("\u2191");
								((TextView) findViewById(R.id.sunday_southbound_arrow)).setText("\u2191");
							}
							// If south terminal is in the south, write Southbound headers (Eastbound on M weekends)
							else if (directionOrient.equalsIgnoreCase("south")) {													
								((TextView) findViewById(R.id.weekday_southbound)).setText("Weekday Southbound");
								((TextView) findViewById(R.id.weekday_southbound_arrow)).setText("\u2193");
								
								// On the M, the south terminal's weekend headers read Eastbound
								// instead of Southbound.
								if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))) {
									((TextView) findViewById(R.id.saturday_southbound)).setText("Saturday Eastbound");
									((TextView) findViewById(R.id.sunday_southbound)).setText("Sunday Eastbound");
									((TextView) findViewById(R.id.saturday_southbound_arrow)).setText("\u2192");
									((TextView) findViewById(R.id.sunday_southbound_arrow)).setText("\u2192");
								}
								else {									
									((TextView) findViewById(R.id.saturday_southbound)).setText("Saturday Southbound");
									((TextView) findViewById(R.id.sunday_southbound)).setText("Sunday Southbound");
									((TextView) findViewById(R.id.saturday_southbound_arrow)).setText("\u2193");
									((TextView) findViewById(R.id.sunday_southbound_arrow)).setText("\u2193");
								}
							}
							// If south terminal is in the east, write Eastbound headers
							else if (directionOrient.equalsIgnoreCase("east")) {												
								((TextView) findViewById(R.id.weekday_southbound)).setText("Weekday Eastbound");
								((TextView) findViewById(R.id.saturday_southbound)).setText("Saturday Eastbound");
								((TextView) findViewById(R.id.sunday_southbound)).setText("Sunday Eastbound");
								((TextView) findViewById(R.id.weekday_southbound_arrow)).setText("\u2192");
								((TextView) findViewById(R.id.saturday_southbound_arrow)).setText("\u2192");
								((TextView) findViewById(R.id.sunday_southbound_arrow)).setText("\u2192");
							}
							// If south terminal is in the west, write Westbound headers
							else if (directionOrient.equalsIgnoreCase("west")) {												
								((TextView) findViewById(R.id.weekday_southbound)).setText("Weekday Westbound");
								((TextView) findViewById(R.id.saturday_southbound)).setText("Saturday Westbound");
								((TextView) findViewById(R.id.sunday_southbound)).setText("Sunday Westbound");
								((TextView) findViewById(R.id.weekday_southbound_arrow)).setText("\u2190");
								((TextView) findViewById(R.id.saturday_southbound_arrow)).setText("\u2190");
								((TextView) findViewById(R.id.sunday_southbound_arrow)).setText("\u2190");
							}
						}
						// if we get a station element, we will add it to the terminal strings as well
						else if (tagName.equalsIgnoreCase("station")) {
							// The first attribute is the time flag. "all times" sets no flags, any
							// value containing "daytime" adds " (daytime)", and "weekend" diverts
							// the station only for routes with a weekend string. Example: station
							// X flagged "daytime" turns "To " into "To X (daytime)".
							timeAttr = xmlParser.getAttributeValue(0);
							stationId = xmlParser.nextText();
							stationString = tsDatabaseAdapter.getTransitStopStringFromId(stationId);
							
							boolean daytimeOnly = false;
							boolean weekendTerminal = false;
							
							// Check the time flags of the station
							if (!timeAttr.equalsIgnoreCase("all times")) {
								if (timeAttr.contains("daytime")) daytimeOnly = true;
								if (weekendTerminalString != null && timeAttr.contains("weekend")) weekendTerminal = true;									
							}
							
							// Weekend-flagged stations from either terminal append to the same
							// weekendTerminalString.
							if (southbound) {
								if (weekendTerminal) {
									weekendTerminalString += stationString;
									if (daytimeOnly) weekendTerminalString += " (daytime)";
								}
								else {
									// Sometimes the B has two terminals, append "or " between stations
									if ( route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) && 
											!weekdayTerminalStrings[0].equalsIgnoreCase("To ") )
										weekdayTerminalStrings[0] += " or ";
									weekdayTerminalStrings[0] += stationString;
									if (daytimeOnly) weekdayTerminalStrings[0] += " (daytime)";
								}
							}
							else {
								if (weekendTerminal) {
									weekendTerminalString += stationString;
									if (daytimeOnly) weekendTerminalString += " (daytime)";
								}
								else {
									if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) && 
											!weekdayTerminalStrings[1].equalsIgnoreCase("To ") )
										weekdayTerminalStrings[1] += " or ";
									weekdayTerminalStrings[1] += stationString;
									if (daytimeOnly) weekdayTerminalStrings[1] += " (daytime)";
								}									
							}							
						}
						else if (tagName.equalsIgnoreCase("boroughs")) {								
							// Set all the boroughs to show up at the bottom of each textview
							// but get the borough count for the array
							boroughCount = xmlParser.getAttributeIntValue(0, 1);
							boroughs = new String[boroughCount];
						}
						else if (tagName.equalsIgnoreCase("borough")) {
							// Get the borough that is hit for the ordered list
							if (xmlParser.getAttributeCount() > 0) {
								// Any attribute on a borough tag marks it weekday-only. The
								// "WEEKDAY" prefix is 7 characters long, and
								// setTimetableTextViewAreas strips it with substring(7).
								boroughs[boroughTagIndex] = "WEEKDAY" + xmlParser.nextText();
							}
							else {
								boroughs[boroughTagIndex] = xmlParser.nextText();
							}
							boroughTagIndex++;								
						}
					}	
					break;
				case XmlPullParser.END_TAG:
					// Get the event type and gather the attribute values
					tagName = xmlParser.getName();
					// Leaving at the end of the matched route keeps the tags of later route
					// records from overwriting the titles, headers, terminals and boroughs
					// gathered for this one.
					if (tagName.equalsIgnoreCase("route")) {
						if (processRecord) {
							// It appears we have already passed the record we want to process, so break from the WHILE loop
							break parseLoop;
						}							
					}
				}
				
				eventType = xmlParser.next();
			}
			
			// Make sure to close the xml
			xmlParser.close();
	    										    		
			tsDatabaseAdapter.close(); 
			
		} catch (SQLiteException e) {
			// Database errors are ignored
		}
		catch (XmlPullParserException xmlPex) {
			xmlPex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Generate the timetable day/direction, and station arrays into the appropriate text views
		setTimetableTextViewAreas((TextView) findViewById(R.id.weekday_southbound), (TextView) findViewById(R.id.weekday_southbound_terminals), (TextView) findViewById(R.id.weekday_southbound_boroughs), (TextView) findViewById(R.id.weekday_southbound_arrow), "Weekday", "Southbound", weekdayTerminalStrings[1], boroughs, (todayDay != 1 && todayDay != 7));		
		setTimetableTextViewAreas((TextView) findViewById(R.id.weekday_northbound), (TextView) findViewById(R.id.weekday_northbound_terminals), (TextView) findViewById(R.id.weekday_northbound_boroughs), (TextView) findViewById(R.id.weekday_northbound_arrow), "Weekday", "Northbound", weekdayTerminalStrings[0], boroughs, (todayDay != 1 && todayDay != 7));
		
		// If the route is the b, we must make the saturday and sunday tables disappear
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))) {
			// Make all b-train irrelevant timetables disappear
			findViewById(R.id.saturday_southbound).setVisibility(View.GONE);
			findViewById(R.id.saturday_southbound_terminals).setVisibility(View.GONE);
			findViewById(R.id.saturday_southbound_boroughs).setVisibility(View.GONE);
			findViewById(R.id.saturday_southbound_arrow).setVisibility(View.GONE);
			
			findViewById(R.id.saturday_northbound).setVisibility(View.GONE);
			findViewById(R.id.saturday_northbound_terminals).setVisibility(View.GONE);
			findViewById(R.id.saturday_northbound_boroughs).setVisibility(View.GONE);
			findViewById(R.id.saturday_northbound_arrow).setVisibility(View.GONE);
			
			findViewById(R.id.sunday_southbound).setVisibility(View.GONE);
			findViewById(R.id.sunday_southbound_terminals).setVisibility(View.GONE);
			findViewById(R.id.sunday_southbound_boroughs).setVisibility(View.GONE);
			findViewById(R.id.sunday_southbound_arrow).setVisibility(View.GONE);
			
			findViewById(R.id.sunday_northbound).setVisibility(View.GONE);
			findViewById(R.id.sunday_northbound_terminals).setVisibility(View.GONE);
			findViewById(R.id.sunday_northbound_boroughs).setVisibility(View.GONE);
			findViewById(R.id.sunday_northbound_arrow).setVisibility(View.GONE);
			
			findViewById(R.id.horiz_line_3).setVisibility(View.GONE);
			findViewById(R.id.horiz_line_4).setVisibility(View.GONE);
			findViewById(R.id.horiz_line_5).setVisibility(View.GONE);
			findViewById(R.id.horiz_line_6).setVisibility(View.GONE);
			
		}
		// Else show the saturday and sunday timetables b if they have been modified earlier on
		else {
			// Undoes the hiding done for the B when a different route is selected in the same
			// activity.
			if (!findViewById(R.id.horiz_line_3).isShown()) {findViewById(R.id.horiz_line_3).setVisibility(View.VISIBLE);}
			if (!findViewById(R.id.horiz_line_4).isShown()) {findViewById(R.id.horiz_line_4).setVisibility(View.VISIBLE);}
			if (!findViewById(R.id.horiz_line_5).isShown()) {findViewById(R.id.horiz_line_5).setVisibility(View.VISIBLE);}
			if (!findViewById(R.id.horiz_line_6).isShown()) {findViewById(R.id.horiz_line_6).setVisibility(View.VISIBLE);}			
			
			// Set the saturday and sunday timetables based on the whether the service is regular, or a split timetable
			// Split timetable exists
			if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) ||
					route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
				setTimetableTextViewAreas((TextView) findViewById(R.id.saturday_southbound) , (TextView) findViewById(R.id.saturday_southbound_terminals), (TextView) findViewById(R.id.saturday_southbound_boroughs), (TextView) findViewById(R.id.saturday_southbound_arrow), "Saturday", "Southbound", weekendTerminalString, boroughs, todayDay == 7);
				setTimetableTextViewAreas((TextView) findViewById(R.id.sunday_southbound) , (TextView) findViewById(R.id.sunday_southbound_terminals), (TextView) findViewById(R.id.sunday_southbound_boroughs), (TextView) findViewById(R.id.sunday_southbound_arrow), "Sunday", "Southbound", weekendTerminalString, boroughs, todayDay == 1);
			}
			// Normal timetables
			else {
				setTimetableTextViewAreas((TextView) findViewById(R.id.saturday_southbound) , (TextView) findViewById(R.id.saturday_southbound_terminals), (TextView) findViewById(R.id.saturday_southbound_boroughs), (TextView) findViewById(R.id.saturday_southbound_arrow), "Saturday", "Southbound", weekdayTerminalStrings[1], boroughs, todayDay == 7);
				setTimetableTextViewAreas((TextView) findViewById(R.id.sunday_southbound) , (TextView) findViewById(R.id.sunday_southbound_terminals), (TextView) findViewById(R.id.sunday_southbound_boroughs), (TextView) findViewById(R.id.sunday_southbound_arrow), "Sunday", "Southbound", weekdayTerminalStrings[1], boroughs, todayDay == 1);
			}

			// Split timetable exists
			if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)) ||
					route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))) {
				setTimetableTextViewAreas((TextView) findViewById(R.id.saturday_northbound) , (TextView) findViewById(R.id.saturday_northbound_terminals), (TextView) findViewById(R.id.saturday_northbound_boroughs), (TextView) findViewById(R.id.saturday_northbound_arrow), "Saturday", "Northbound", weekendTerminalString, boroughs, todayDay == 7);
				setTimetableTextViewAreas((TextView) findViewById(R.id.sunday_northbound) , (TextView) findViewById(R.id.sunday_northbound_terminals), (TextView) findViewById(R.id.sunday_northbound_boroughs), (TextView) findViewById(R.id.sunday_northbound_arrow), "Sunday", "Northbound", weekendTerminalString, boroughs, todayDay == 1);
			}
			// Normal timetables
			else {
				setTimetableTextViewAreas((TextView) findViewById(R.id.saturday_northbound) , (TextView) findViewById(R.id.saturday_northbound_terminals), (TextView) findViewById(R.id.saturday_northbound_boroughs), (TextView) findViewById(R.id.saturday_northbound_arrow), "Saturday", "Northbound", weekdayTerminalStrings[0], boroughs, todayDay == 7);
				setTimetableTextViewAreas((TextView) findViewById(R.id.sunday_northbound) , (TextView) findViewById(R.id.sunday_northbound_terminals), (TextView) findViewById(R.id.sunday_northbound_boroughs), (TextView) findViewById(R.id.sunday_northbound_arrow), "Sunday", "Northbound", weekdayTerminalStrings[0], boroughs, todayDay == 1);
			}
		}
		
		// If the favorites station view exists, set its onclicklistener
	    TextView favoritesTV = (TextView) findViewById(R.id.favorites_station);
	    // The layout may lack this view, hence the null check.
	    if (favoritesTV != null) {
	    	favoritesTV.setOnClickListener(this);
	    }
	    // Gather important views in order to set them to invisible or make them visible
    	View informationListHeader = findViewById(R.id.information_list_header);    			    		    	
    	TextView statusTV = (TextView) findViewById(R.id.current_status);
    	View statusLine = findViewById(R.id.horiz_line_9);    			    			    			
    	TextView twitterTV = (TextView) findViewById(R.id.twitter_subway);
    	View twitterLine = findViewById(R.id.horiz_line_11);    			    			
    	TextView equipmentTV = (TextView) findViewById(R.id.station_outages);
    	View equipmentLine = findViewById(R.id.horiz_line_10);
	    
    	// Only the ferry hides the information section. The railway keeps it, and its status is
    	// matched as "SIR".
    	if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {    			    		    			    		
    		informationListHeader.setVisibility(View.GONE);
    		statusTV.setVisibility(View.GONE);
    		statusLine.setVisibility(View.GONE);
    		equipmentTV.setVisibility(View.GONE);
    		equipmentLine.setVisibility(View.GONE);
    		twitterTV.setVisibility(View.GONE);
    		twitterLine.setVisibility(View.GONE);
    		
    	}
    	else {
    		// The status view stands in for the whole group, since all seven views are hidden and
    		// shown together.
    		if (!statusTV.isShown()) {
    			informationListHeader.setVisibility(View.VISIBLE);
    			statusTV.setVisibility(View.VISIBLE);
    			statusLine.setVisibility(View.VISIBLE);
    			equipmentTV.setVisibility(View.VISIBLE);
    			equipmentLine.setVisibility(View.VISIBLE);
    			twitterTV.setVisibility(View.VISIBLE);
    			twitterLine.setVisibility(View.VISIBLE);
    		}    			    		
    		
    		// Update the service status from the cached status file
    		updateServiceStatus();
    		
			statusTV.setOnClickListener(this);
			equipmentTV.setOnClickListener(this);
			twitterTV.setOnClickListener(this);
    	}	    	  
    		    	
	}
	
	/**
	 * Fills one day/direction row: makes its four views visible, sets the terminal text and
	 * borough chain, highlights the row if it is today's, and routes clicks on any of its views to
	 * onClick.
	 */
	private void setTimetableTextViewAreas(TextView dayDirectionTV, TextView terminalsTV, TextView boroughsTV, TextView arrowTV, String day, String direction, String terminal, String[] boroughs, boolean highlight) {
		if (!dayDirectionTV.isShown()) dayDirectionTV.setVisibility(View.VISIBLE);
		if (!terminalsTV.isShown()) terminalsTV.setVisibility(View.VISIBLE);
		terminalsTV.setText(terminal);
		if (!boroughsTV.isShown()) boroughsTV.setVisibility(View.VISIBLE);
		if (!arrowTV.isShown()) arrowTV.setVisibility(View.VISIBLE);
		
		// Highlight all fields in yellow if this timetable is for today
		if (highlight) {
			dayDirectionTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
			terminalsTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
			boroughsTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
			arrowTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
		}
		
		// Set proper borough text based on list order and direction
		String boroughString = "";
		
		// If northbound, invert the order
		if (direction.equalsIgnoreCase("Northbound")) {

			for (int i=boroughs.length - 1; i >= 0; i--) {
				// Skip the weekday-only boroughs if we are on the weekends, else just add text block
				if (boroughs[i].startsWith("WEEKDAY")) {
					if (!day.equalsIgnoreCase("Weekday")) {
						continue;
					}
					boroughString += boroughs[i].substring(7);
				}
				else {
					boroughString += boroughs[i];
				}				
				
				// Only put the arrow if we are not in the last borough
				if (i > 0 && (!boroughs[i-1].startsWith("WEEKDAY") || day.equalsIgnoreCase("Weekday"))) {
					boroughString += "&rarr; ";
				}				
			}																					
		}
		// Else, keep the order the same
		else {
			for (int i=0; i < boroughs.length; i++) {
				// Skip the weekday-only boroughs if we are on the weekends, else just add text block
				if (boroughs[i].startsWith("WEEKDAY")) {
					if (!day.equalsIgnoreCase("Weekday")) {
						continue;
					}
					boroughString += boroughs[i].substring(7);
				}
				else {
					boroughString += boroughs[i];
				}				
				
				// Only put the arrow if we are not in the last borough
				if (i < boroughs.length - 1 && (!boroughs[i+1].startsWith("WEEKDAY") || day.equalsIgnoreCase("Weekday"))) {
					boroughString += "&rarr; ";
				}
			}						
		}
		
		// fromHtml is what turns the "&rarr;" entities into arrows.
		boroughsTV.setText(Html.fromHtml(boroughString));
		
		// Set onclick listeners for all fields
		dayDirectionTV.setOnClickListener(this);
		terminalsTV.setOnClickListener(this);
		boroughsTV.setOnClickListener(this);
		arrowTV.setOnClickListener(this);						
	}
	
	
	/**
	 * Shows the cached status only if the file was modified within the last 5 * 60000 = 300000 ms.
	 * A missing file reports lastModified 0, so the age check fails and nothing is parsed. A stale
	 * file leaves the status text unchanged.
	 */
	private void updateServiceStatus() {

		try {	
			File cacheFile = new File(getCacheDir(), "serviceStatus.txt");
			
			// Check to see current timestamp, make sure it isn't older than 5 minutes
			long lastModified = cacheFile.lastModified();
		    Calendar calendarToday = Calendar.getInstance();
			long rightNowMillis = calendarToday.getTimeInMillis();
			
			if ( rightNowMillis - lastModified <= 5 * 60000L ) {
				parseCachedStatusFile(cacheFile);
			}
		}
		// If the file DNE, do nothing
		catch (FileNotFoundException fnf) {
			// Do nothing
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		}
		catch (SAXException se) {
			se.printStackTrace();
		}		  
	}
	
	/**
	 * Reads the cached status XML. Each line element holds a name and a status. The first line
	 * whose name covers the current route sets the status text.
	 */
	private void parseCachedStatusFile(File cacheFile) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
		
		FileInputStream fin = new FileInputStream(cacheFile);
		Document dom;
		try {
			// Use a factory to make a new document builder
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Create the DOM document using the file input stream
			dom = db.parse(fin);
		} finally {
			fin.close();
		}
		// Get the root element
		Element docEle = dom.getDocumentElement();
		String tmpString;
		
		Element lineEle;
		Element tmpEle;
		NodeList lineNodeList = docEle.getElementsByTagName("line");
		for (int i=0; i < lineNodeList.getLength(); i++) {
			boolean lineFound = false;
			lineEle = (Element) lineNodeList.item(i);
			
			// nameNodeList is the node list within the line, so get item(0)
			NodeList nameNodeList = lineEle.getElementsByTagName("name");		
	
			tmpEle = (Element) nameNodeList.item(0);
			// Assumes the name element's first child is its text node.
			tmpString = tmpEle.getFirstChild().getNodeValue();
			// Status names group routes. For example, "123" covers the 1, 2 and 3, and "S" covers
			// all three shuttles. A route not listed here never matches, and the status text is
			// left unchanged.
			if ((tmpString.equalsIgnoreCase("123") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)))) ||
					(tmpString.equalsIgnoreCase("456") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)))) ||
					(tmpString.equalsIgnoreCase("7") && route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) ||
					(tmpString.equalsIgnoreCase("ACE") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_e)))) ||
					(tmpString.equalsIgnoreCase("BDFM") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)))) ||
					(tmpString.equalsIgnoreCase("G") && route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) ||
					(tmpString.equalsIgnoreCase("JZ") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)))) ||
					(tmpString.equalsIgnoreCase("L") && route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) ||
					(tmpString.equalsIgnoreCase("NQR") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)))) ||
					(tmpString.equalsIgnoreCase("S") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)))) ||
					(tmpString.equalsIgnoreCase("SIR") && route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)))) {
				
				lineFound = true;							
			}			

			if (lineFound) {
				NodeList statusNodeList = lineEle.getElementsByTagName("status");		
		
				tmpEle = (Element) statusNodeList.item(0);
				tmpString = tmpEle.getFirstChild().getNodeValue();
				
				String statusColor = TransitStopHandler.getServiceStatusColorString(res, tmpString);
				// Get rid of the relevant alpha bits of statusColor
				statusColor = statusColor.substring(2);
				
    			String tmpTextString = "Current status: <font color=#" + statusColor + ">" + TransitStopHandler.formatServiceStatus(tmpString) + "</font>";
    			TextView statusTV = (TextView)findViewById(R.id.current_status);
    			statusTV.setText(Html.fromHtml(tmpTextString));
    			// Stops at the first matching line.
    			break;
			}						
		}						
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // The keys must match those read in restoreInstance.
        if (route != null) outState.putString("Route", route);
    	if (transitMode != null) outState.putString("Transit Mode", transitMode);
        if (directionArray != null) outState.putStringArray("Direction Array", directionArray);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    
	    // Its item id, MENU_PREFERENCES, is the one onOptionsItemSelected checks.
	    menu.add(0, MENU_PREFERENCES, 0, "Settings").setIcon(R.drawable.ic_menu_preferences);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		boolean result = true;
		switch (item.getItemId()) { 
			case MENU_PREFERENCES:
				Intent intent = new Intent(this, SchedPreferences.class);
			    startActivityForResult(intent, PREFERENCES_SUBACTIVITY);
				
			    break; 
			default:
				result = false;
			}
		// Returns false for items it does not handle.
		return result;
	}
	
    /**
     * One handler for every clickable view. Timetable rows open WholeRouteVMActivity with a day
     * index (0 weekday, 1 Saturday, 2 Sunday) and a direction index (0 for southbound rows, 1 for
     * northbound rows). Route headers switch the route and rebuild the menu in place.
     */
    @Override
    public void onClick(View v) {
    	
    	// Create a bundle object for any upcoming intents passed between activities.. It will only be used if needed
    	Bundle bundle = new Bundle();
    	
    	// One onclick listener for all the route views, and one big switch statement that takes all of the cases
    	switch (v.getId()) {
    	
	    	// First list the cases that take you to whole schedule viewer activity based on whatever parameters were clicked.
			case R.id.weekday_southbound:
			case R.id.weekday_southbound_boroughs:
			case R.id.weekday_southbound_arrow:
			case R.id.weekday_southbound_terminals:
				Intent schedule_intent = new Intent(this, WholeRouteVMActivity.class);
				setVMBundleAndIntent(schedule_intent, bundle, 0, 0);
		        
		        break;
		    case R.id.weekday_northbound:	
		    case R.id.weekday_northbound_boroughs:
		    case R.id.weekday_northbound_arrow:
		    case R.id.weekday_northbound_terminals:
		    	schedule_intent = new Intent(this, WholeRouteVMActivity.class);
		    	setVMBundleAndIntent(schedule_intent, bundle, 0, 1);
				
				break;
			case R.id.saturday_southbound:
			case R.id.saturday_southbound_boroughs:
			case R.id.saturday_southbound_arrow:
			case R.id.saturday_southbound_terminals:
				schedule_intent = new Intent(this, WholeRouteVMActivity.class);
				setVMBundleAndIntent(schedule_intent, bundle, 1, 0);
		
				break;
		    case R.id.saturday_northbound:
		    case R.id.saturday_northbound_boroughs:
		    case R.id.saturday_northbound_arrow:
		    case R.id.saturday_northbound_terminals:
		    	schedule_intent = new Intent(this, WholeRouteVMActivity.class);
		    	setVMBundleAndIntent(schedule_intent, bundle, 1, 1);
		    	
				break;
			case R.id.sunday_southbound:
			case R.id.sunday_southbound_boroughs:
			case R.id.sunday_southbound_arrow:
			case R.id.sunday_southbound_terminals:
				schedule_intent = new Intent(this, WholeRouteVMActivity.class);
				setVMBundleAndIntent(schedule_intent, bundle, 2, 0);
		
		        break;
		    case R.id.sunday_northbound:
		    case R.id.sunday_northbound_boroughs:
		    case R.id.sunday_northbound_arrow:
		    case R.id.sunday_northbound_terminals:
		    	schedule_intent = new Intent(this, WholeRouteVMActivity.class);
		    	setVMBundleAndIntent(schedule_intent, bundle, 2, 1);
		    			    	
				break;
	         
			case R.id.header_nycs_1:					
				route = res.getString(R.string.nycs_route_1);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;
			case R.id.header_nycs_2:					
				route = res.getString(R.string.nycs_route_2);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;    
		    case R.id.header_nycs_3:	
				route = res.getString(R.string.nycs_route_3);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;
			case R.id.header_nycs_4:					
				route = res.getString(R.string.nycs_route_4);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;    
		    case R.id.header_nycs_5:	
				route = res.getString(R.string.nycs_route_5);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;    
			case R.id.header_nycs_6:					
				route = res.getString(R.string.nycs_route_6);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;
		    case R.id.header_nycs_7:	
				route = res.getString(R.string.nycs_route_7);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;
			case R.id.header_nycs_a:					
				route = res.getString(R.string.nycs_route_a);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;        
		    case R.id.header_nycs_b:	
				route = res.getString(R.string.nycs_route_b);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;
			case R.id.header_nycs_c:					
				route = res.getString(R.string.nycs_route_c);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;    
		    case R.id.header_nycs_d:
				route = res.getString(R.string.nycs_route_d);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;
			case R.id.header_nycs_e:					
				route = res.getString(R.string.nycs_route_e);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;
		    case R.id.header_nycs_f:	
				route = res.getString(R.string.nycs_route_f);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;
			case R.id.header_nycs_g:					
				route = res.getString(R.string.nycs_route_g);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
				break;    
		    case R.id.header_nycs_jz:   	    	
		    	route = res.getString(R.string.nycs_route_jz);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
		        break;
	        case R.id.header_nycs_l:   	    	
		    	route = res.getString(R.string.nycs_route_l);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
		        break;	
	        case R.id.header_nycs_m:   	    	
		    	route = res.getString(R.string.nycs_route_m);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
		        break;
	        case R.id.header_nycs_n:   	    	
		    	route = res.getString(R.string.nycs_route_n);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
		        break;
	        case R.id.header_nycs_q:   	    	
		    	route = res.getString(R.string.nycs_route_q);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
		        break;
		    case R.id.header_nycs_r:   	    	
		    	route = res.getString(R.string.nycs_route_r);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
		        break;
		        
		    // Header ids map to route strings as they stand: gs to s42, fs to sf, h to sr.
		    case R.id.header_nycs_gs:   	    	
		    	route = res.getString(R.string.nycs_route_s42);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
		        break;
		    case R.id.header_nycs_fs:   	    	
		    	route = res.getString(R.string.nycs_route_sf);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
		        break;
		    case R.id.header_nycs_h:   	    	
		    	route = res.getString(R.string.nycs_route_sr);
			    transitMode = res.getString(R.string.new_york_city_subway);
			    
			    setRouteOnClickListeners();
			    
		        break;
		    // The ferry and the railway use their own names as transit mode. Every subway header
		    // uses the subway.
		    case R.id.header_staten_island_ferry:    	
		    	route = res.getString(R.string.staten_island_ferry);
			    transitMode = res.getString(R.string.staten_island_ferry);
			    
			    setRouteOnClickListeners();
			    
		        break;
		    case R.id.header_staten_island_railway:    	
		    	route = res.getString(R.string.staten_island_railway);
			    transitMode = res.getString(R.string.staten_island_railway);
			    
			    setRouteOnClickListeners();
			    
		        break;	        
		        
		    // Passes the route currently shown, not the last header clicked.
		    case R.id.route_info:
		    	bundle.putString("Transit Mode", transitMode);
			    bundle.putString("Route", route);			    
			       		   
			    // Then fire off an intent to switch to the station list activity with the route saved in the bundle
				Intent stationlist_intent = new Intent(this, RouteStationListActivity2.class);
			    stationlist_intent.putExtras(bundle);
			    startActivity(stationlist_intent);
		        break;
		        
		    case R.id.favorites_station:
		    	Intent favoritesintent = new Intent(this, FavoritesTabWidget.class);
				startActivity(favoritesintent);
		        break;
		    case R.id.current_status:
		    	Intent serviceStatus_intent = new Intent(this, ServiceStatusActivity2.class);
		    	startActivity(serviceStatus_intent);
		        break;
		    case R.id.station_outages:
		    	Intent stationOutages_intent = new Intent(this, StationOutagesActivity.class);
		    	startActivity(stationOutages_intent);
		        break;
		    case R.id.twitter_subway:
		    	Uri uri = Uri.parse("http://mobile.twitter.com/nyctsubwayscoop");
		    	Intent twitter_loader = new Intent(Intent.ACTION_VIEW, uri);
		    	startActivity(twitter_loader);
		    	break;
    	}
    }
    
    /**
     * Builds the extras for WholeRouteVMActivity and starts it for a result. The keys must match
     * what that activity reads.
     */
    private void setVMBundleAndIntent(Intent intent, Bundle bundle, int selectedDayIndex, int selectedDirectionIndex) {
    	bundle.putString("Transit Mode", transitMode);
    	bundle.putString("Route", route);
    	
    	// If the route is the b, we should only offer weekday trains
    	if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))) {
    		String[] bDayArray = {"Weekdays"};
    		bundle.putStringArray("Day Array", bDayArray);
    	}
    	else {
    		bundle.putStringArray("Day Array", dayArray);
    	}
    	// "Day" is taken from the full dayArray even for the B. Only the B's weekday rows are
    	// visible, so its index here is always 0, which matches its one-entry "Day Array".
    	bundle.putString("Day", dayArray[selectedDayIndex]);
    	bundle.putInt("Day Index", selectedDayIndex);
    	bundle.putStringArray("Direction Array", directionArray);
    	// Relies on setRouteOnClickListeners having already filled directionArray for the current
    	// route.
    	bundle.putString("Direction", directionArray[selectedDirectionIndex]);
    	bundle.putInt("Direction Index", selectedDirectionIndex);
    	bundle.putInt("Schedule Type", 1);
    	    	
    	intent = new Intent(this, WholeRouteVMActivity.class);
    	intent.putExtras(bundle);
		startActivityForResult(intent, WHOLE_SCHEDULE_VIEWER_SUBACTIVITY);

    }
}
