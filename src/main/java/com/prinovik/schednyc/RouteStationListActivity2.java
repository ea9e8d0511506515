/*
 * Shows the ordered stop list of one New York transit route (subway, Staten Island Railway, Staten
 * Island Ferry or city bus) and lets the user pick a route, flip the travel direction and open
 * arrivals for a stop. A stop sequence is read first, from XML resources with a pull parser. Each
 * id is then resolved to a TransitStop, from the database for rail and ferry or from raw CSV
 * resources for buses, into transitStopArray, which the adapter displays. Route, mode, direction
 * and the bus index arrays go into the instance bundle, while the built list survives
 * configuration changes as the retained non-configuration object. The last subway route chosen is
 * kept in default shared preferences and reopened when the screen starts without extras.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Handles clicks on its own header route buttons and on the direction button; list rows use a
 * separate anonymous listener set in onCreate.
 */
public class RouteStationListActivity2 extends Activity implements View.OnClickListener {
	
	/**
	 * Route label shown in the header and compared against XML line attributes; for rail and ferry
	 * it holds the resource string of the chosen route.
	 */
	private String route;
	/**
	 * One of the four mode names; nearly every branch compares it case-insensitively against a
	 * literal or the matching string resource.
	 */
	private String transitMode;
	/**
	 * False means the route's initial direction as given by the stop handlers; true means the
	 * opposite one, and for rail the list is then shown reversed.
	 */
	private boolean selectedDirection = false;

	Resources res;

	ListView stationListView;
	
	/**
	 * Backing list shared with transitStopAdapter. It is changed in place (cleared, reversed,
	 * filled by index) and the adapter is notified, so after the adapter is built the reference
	 * must not be replaced.
	 */
	ArrayList<TransitStop> transitStopArray = new ArrayList<TransitStop>();
	TransitStopAdapter transitStopAdapter;
	
	/**
	 * Set on each row tap; the index is forwarded to the bus arrivals screen.
	 */
	int selectedStopIndex = 0;
	TransitStop selectedStop;
	
	/**
	 * Stop ids in route order for the current direction; stopNameSequence is index-aligned with it
	 * and is filled for buses.
	 */
	String[] stopSequence = null;
	String[] stopNameSequence = null;
	/**
	 * Positions within stopSequence flagged by the sequence XML: school stops come from schoolstop
	 * attributes and diamond ones from shared attributes, whose unused trailing slots stay 0.
	 */
	int schoolStopsIndexes[] = {};
	int diamondStopsIndexesArray[] = {};
	/**
	 * Arrow glyph, a space and the direction name, as built by setDirectionText; passed on to the
	 * bus arrivals screen.
	 */
	String directionString = "";

	ProgressBar instructionsProgressBar;
	TextView instructionsTV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stationlistindex);

		res = getResources();

		// Extras come from the launching screen; without them the screen falls back to subway
		// route 1 in the initial direction.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {

			transitMode = extras.getString("Transit Mode");
			route = extras.getString("Route");

			selectedDirection = extras.getBoolean("Selected Direction", false);
			String directionStringCheck = extras.getString("Selected Direction String");
			// A missing or empty value keeps the default; setDirectionText recomputes the string
			// shortly after in any case.
			if(directionStringCheck != null && !directionStringCheck.equalsIgnoreCase("")) {
				directionString = directionStringCheck;
			}
			
		} else {

			transitMode = "New York City Subway";
			route = res.getString(R.string.nycs_route_1);
			selectedDirection = false;

		}

		// Saved state is applied after the extras, so it wins over them; the stored preference
		// below may still override the route.
		restoreInstance(savedInstanceState);
		
		// When no route was asked for, the subway route remembered by refreshDisplay reopens,
		// overriding the saved state whenever it is non-empty and different.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String previousOpenedRoute = "";
		if(extras == null && transitMode.equalsIgnoreCase("New York City Subway")) {
			previousOpenedRoute = prefs.getString("Selected Timetable Station Route NYCS", "");
		} 
		if(!(previousOpenedRoute.equalsIgnoreCase("")) && !(previousOpenedRoute.equalsIgnoreCase(route))) {
			route = previousOpenedRoute;
		}
		
		// Header, direction label and listeners need the final route and mode, so they come after
		// the restore and preference steps.
		setStationListHeader();
		findViewById(R.id.directionChangeButton).setOnClickListener(this);		
		setDirectionText();	
		
		setRouteOnClickListeners();
		
		stationListView = (ListView) findViewById(R.id.stationListListView);
		stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The position indexes transitStopArray directly, since it holds exactly the rows
				// the adapter shows.
				selectedStop = transitStopArray.get(position);
				selectedStopIndex = position;

				Bundle stopBundle = new Bundle();
				stopBundle.putString("Stop ID", selectedStop.getStopId());
				stopBundle.putString("Stop Name", selectedStop.getStopName());
				stopBundle.putString("Stop Cross Street", selectedStop.getCrossStreet());
				stopBundle.putString("Stop Borough", selectedStop.getBorough());
				
				Intent intent = null;
				
				// Rail and ferry stops only need the stop identity; bus stops also carry the whole
				// sequence, its indexes and the direction for the bus arrivals screen.
				if(transitMode.equalsIgnoreCase("New York City Subway") ||
				   transitMode.equalsIgnoreCase("Staten Island Railway") ||
				   transitMode.equalsIgnoreCase("Staten Island Ferry")) {
					 intent = new Intent(RouteStationListActivity2.this, NextArrivalsActivity.class);
				} else if (transitMode.equalsIgnoreCase("New York City Bus")) {
					stopBundle.putStringArray("Stop Sequence", stopSequence);
					stopBundle.putStringArray("Stop Name Sequence", stopNameSequence);
					stopBundle.putString("Route", route);
					
					// Bundle Direction
					stopBundle.putBoolean("Direction", selectedDirection);
					stopBundle.putInt("Selected Stop Index", selectedStopIndex);
					stopBundle.putString("Selected Direction String", directionString);
					stopBundle.putIntArray("School Stop Indexes", schoolStopsIndexes);
					stopBundle.putIntArray("Diamond Stops Indexes", diamondStopsIndexesArray);
					stopBundle.putIntArray("Limited Stop Indexes", diamondStopsIndexesArray);
					intent = new Intent(RouteStationListActivity2.this, SIRIActivity.class);
				} 
				intent.putExtras(stopBundle);
				startActivity(intent);

			}			
		});
		
		// After a configuration change the previous instance's list comes back from
		// onRetainNonConfigurationInstance, so no reparse is needed; the cast matches what that
		// method returns.
		Object prevData = getLastNonConfigurationInstance();
		if(prevData != null) {
			transitStopArray = (ArrayList<TransitStop>) prevData;
		}
		
		int stopsRowLayoutId = R.layout.stationlistind;
		transitStopAdapter = new TransitStopAdapter(this, stopsRowLayoutId, transitStopArray);
		stationListView.setAdapter(transitStopAdapter);		

		// Only an empty list triggers a build; a retained list still needs its instructions text,
		// which buildStopsOfRoute would otherwise set.
		if(transitStopArray.isEmpty()) {
			buildStopsOfRoute();
		} else {
			instructionsTV = (TextView) findViewById(R.id.station_list_instr);
			if(transitMode.equalsIgnoreCase("New York City Bus")) {
				instructionsTV.setText(res.getString(R.string.route_station_list_tap_bus_stops));
			} else {
				instructionsTV.setText(res.getString(R.string.route_station_list_tap_subway_stations));
			}
			transitStopAdapter.notifyDataSetChanged();
		}

	}	
	
	/**
	 * Derives the direction label from the route's initial direction, flipped when
	 * selectedDirection is set, and writes the localized text, the arrow glyph and
	 * directionString. For modes other than the four known ones initDirectionString stays empty.
	 */
	void setDirectionText() {
		
		// Lets the method run even when res has not been assigned yet.
		if(res == null) {
			res = getResources();
		}
		
		String initDirectionString = "";
		
		if(transitMode.equalsIgnoreCase("New York City Subway") ||
		   transitMode.equalsIgnoreCase("Staten Island Railway") ||
		   transitMode.equalsIgnoreCase("Staten Island Ferry")) {
			
			initDirectionString = TransitStopHandler.fetchNYCSInitDirectionString(res, route);
			if(selectedDirection) {
				initDirectionString = TransitStopHandler.oppositeDirectionMode(initDirectionString);
			}
			
		} else if(transitMode.equalsIgnoreCase("New York City Bus")) {
			
			initDirectionString = TransitStopHandlerBus.fetchNYCBusInitDirectionString(res, route);
			if(selectedDirection) {
				initDirectionString = TransitStopHandler.oppositeDirectionMode(initDirectionString);
			}
			
		}
		
		String directionGraphic = TransitStopHandler.getUnicodeDirectionArrow(initDirectionString);
		
		TextView directionTextView = (TextView) findViewById(R.id.station_list_direction);
		
		// Spanish locales get the word before the translated direction name; every other language
		// gets the name followed by the English word.
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
			
			String initDirectionStringES = TransitStopHandlerBus.getDirectionSpanish(initDirectionString, res, false);
			directionTextView.setText("Dirección " + initDirectionStringES);
			
		} else {

			directionTextView.setText(initDirectionString + " Direction");
			
		}
		
		TextView directionArrowTextView = (TextView) findViewById(R.id.station_list_direction_arrow);
		directionArrowTextView.setText(directionGraphic);
		
		// Rebuilt on every call, so a direction string restored from extras or saved state is
		// replaced by the computed one once onCreate runs this.
		directionString = directionGraphic + " " + initDirectionString;
		
	}

	/**
	 * Each route header switches to its route and reloads only when it differs from the current
	 * one, so tapping the active route does nothing. The ferry and railway headers set the mode to
	 * the same string as the route.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.header_nycs_1: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_1))) {
				route = res.getString(R.string.nycs_route_1);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
	}

		case R.id.header_nycs_2: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_2))) {
				route = res.getString(R.string.nycs_route_2);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_3: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))) {
				route = res.getString(R.string.nycs_route_3);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_4: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_4))) {
				route = res.getString(R.string.nycs_route_4);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_5: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_5))) {
				route = res.getString(R.string.nycs_route_5);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_6: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))) {
				route = res.getString(R.string.nycs_route_6);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_7: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) {
				route = res.getString(R.string.nycs_route_7);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_a: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_a))) {
				route = res.getString(R.string.nycs_route_a);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_b: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))) {
				route = res.getString(R.string.nycs_route_b);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_c: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_c))) {
				route = res.getString(R.string.nycs_route_c);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_d: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_d))) {
				route = res.getString(R.string.nycs_route_d);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_e: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))) {
				route = res.getString(R.string.nycs_route_e);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_f: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))) {
				route = res.getString(R.string.nycs_route_f);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_g: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) {
				route = res.getString(R.string.nycs_route_g);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_jz: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
				route = res.getString(R.string.nycs_route_jz);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_l: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) {
				route = res.getString(R.string.nycs_route_l);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_m: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))) {
				route = res.getString(R.string.nycs_route_m);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_n: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))) {
				route = res.getString(R.string.nycs_route_n);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_q: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))) {
				route = res.getString(R.string.nycs_route_q);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_r: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))) {
				route = res.getString(R.string.nycs_route_r);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		// For the three shuttle-style headers the ids and route strings are named differently: gs
		// selects s42, fs selects sf and h selects sr.
		case R.id.header_nycs_gs: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))) {
				route = res.getString(R.string.nycs_route_s42);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_fs: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))) {
				route = res.getString(R.string.nycs_route_sf);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_nycs_h: {
			if(!route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))) {
				route = res.getString(R.string.nycs_route_sr);
				transitMode = res.getString(R.string.new_york_city_subway);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_staten_island_ferry: {
			if(!route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {
				route = res.getString(R.string.staten_island_ferry);
				transitMode = res.getString(R.string.staten_island_ferry);
				refreshDisplay();
			}
			break;
		}

		case R.id.header_staten_island_railway: {
			if(!route.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
				route = res.getString(R.string.staten_island_railway);
				transitMode = res.getString(R.string.staten_island_railway);
				refreshDisplay();
			}
			break;
		}

		// Rail lists hold one sequence, so reversing it in place is enough; bus directions have
		// separate sequences in the XML, so the list is rebuilt for the new direction.
		case R.id.directionChangeButton: {

			// Must flip before setDirectionText and buildStopsOfRoute, both of which read the new
			// value.
			selectedDirection = !(selectedDirection);
			setDirectionText();

			if(transitMode.equalsIgnoreCase("New York City Subway") ||
			   transitMode.equalsIgnoreCase("Staten Island Railway") ||
			   transitMode.equalsIgnoreCase("Staten Island Ferry")) {
				
				Collections.reverse(transitStopArray);
				transitStopAdapter.notifyDataSetChanged();
				
			} else if(transitMode.equalsIgnoreCase("New York City Bus")) {

				transitStopArray.clear();
				transitStopAdapter.notifyDataSetInvalidated();
				buildStopsOfRoute();

			}

			transitStopAdapter.notifyDataSetChanged();
			break;
		}
		}
	}

	/**
	 * Copies back only the keys onSaveInstanceState writes; a missing string or array keeps what
	 * onCreate already took from extras or defaults. The direction flag is read unconditionally
	 * and defaults to false. A null bundle means a fresh start and changes nothing.
	 */
	private void restoreInstance(Bundle previousState) {

		if(previousState!=null) {
			selectedDirection = previousState.getBoolean("Selected Direction");

			String tempString = previousState.getString("Route");
			if(tempString != null)
				route = tempString;

			tempString = previousState.getString("Transit Mode");
			if(tempString != null)
				transitMode = tempString;
			
			tempString = previousState.getString("Selected Direction String");
			if(tempString != null)
				directionString = tempString;

			String[] tempStringArray = previousState.getStringArray("Stop Sequence");
			if(tempStringArray != null)
				stopSequence = tempStringArray;

			tempStringArray = previousState.getStringArray("Stop Name Sequence");
			if(tempStringArray != null)
				stopNameSequence = tempStringArray;

			int tempIntArray[] = previousState.getIntArray("School Stop Indexes");
			if(tempIntArray != null)
				schoolStopsIndexes = tempIntArray;

			tempIntArray = previousState.getIntArray("Diamond Stops Indexes");
			if(tempIntArray != null)
				diamondStopsIndexesArray = tempIntArray;			

		}
	}

	/**
	 * Keys must match restoreInstance and the extras read in onCreate. The stop list is not stored
	 * here; it travels through onRetainNonConfigurationInstance, or else is rebuilt from the saved
	 * route, mode and direction.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(route != null)
			outState.putString("Route", route);
		if(transitMode != null)
			outState.putString("Transit Mode", transitMode);

		outState.putBoolean("Selected Direction", selectedDirection);
		outState.putString("Selected Direction String", directionString);

		outState.putStringArray("Stop Sequence", stopSequence);
		outState.putStringArray("Stop Name Sequence", stopNameSequence);

		outState.putIntArray("School Stop Indexes", schoolStopsIndexes);
		outState.putIntArray("Diamond Stops Indexes", diamondStopsIndexesArray);

	}

	/**
	 * Hands the populated list to the next instance, which picks it up in onCreate; this
	 * instance's adapter is invalidated before the list is handed over.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		transitStopAdapter.notifyDataSetInvalidated();
		return transitStopArray;
	}

	/**
	 * Every id registered here needs a matching case in onClick; the switch has no default, so an
	 * unmatched id does nothing.
	 */
	private void setRouteOnClickListeners() {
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
	}

	/**
	 * Rail and ferry headers take the route's bullet colors. Bus headers use white text on a
	 * background chosen by route prefix, and the route chooser is hidden because its buttons only
	 * select rail and ferry routes.
	 */
	private void setStationListHeader() {
		
		if(res==null) {
			res = getResources();
		}
		
		TextView stationListHeader = (TextView) findViewById(R.id.station_list_header);

		if(transitMode.equalsIgnoreCase("New York City Subway") ||
		   transitMode.equalsIgnoreCase("Staten Island Railway") ||
		   transitMode.equalsIgnoreCase("Staten Island Ferry")) {
			
			stationListHeader.setText(res.getString(R.string.list_subway_stations) + ": " + route);
			stationListHeader.setTextColor(TransitStopHandler.getNYCSBulletTextColor(res, route));
			stationListHeader.setBackgroundColor(TransitStopHandler.getNYCSBulletColor(res, route));
			
		} else if(transitMode.equalsIgnoreCase("New York City Bus")) {
			
			stationListHeader.setText(res.getString(R.string.list_bus_stops) + ": " + route);
			stationListHeader.setTextColor(res.getColor(R.color.white_bg));

			// Tested in order, so the express prefixes win first; for example M15-SBS misses the
			// express and limited tests and gets the SBS color through its ending.
			if(route.startsWith("X") || route.startsWith("BxM") || route.startsWith("QM") || route.startsWith("BM")) {
				
				stationListHeader.setBackgroundColor(res.getColor(R.color.mta_bus_express_color));
				
			} else if(route.startsWith("S89") || route.startsWith("S93") || route.startsWith("Bx55") || route.startsWith("Q50")) {
				
				stationListHeader.setBackgroundColor(res.getColor(R.color.mta_bus_limited_color));
				
			} else if(route.startsWith("M34") || route.startsWith("S79") || route.endsWith("SBS")) {
				
				stationListHeader.setBackgroundColor(res.getColor(R.color.mta_bus_sbs_color));
				
			} else {
				
				stationListHeader.setBackgroundColor(res.getColor(R.color.mta_bus_color));
				
			}
			
			// The route chooser container has different ids in different layouts, so the second id
			// is tried when the first is absent.
			FrameLayout routeListFrame = (FrameLayout) findViewById(R.id.routeChooserFrame);
			if(routeListFrame == null) {
				routeListFrame = (FrameLayout) findViewById(R.id.header_index_scroll_view);
			}
			routeListFrame.setVisibility(View.GONE);
			
		} else {
			
			// Any other mode gets the subway label with the layout's own colors.
			stationListHeader.setText(res.getString(R.string.list_subway_stations) + ": " + route);
			
		}

	}

	/**
	 * Rebuilds the list for the current route and mode, then refreshes the header and direction
	 * label. Only subway routes are remembered, under the preference key that onCreate reads when
	 * started without extras.
	 */
	private void refreshDisplay() {
		transitStopArray.clear();
		// Invalidating after the clear lets the list view drop its rows before the rebuild refills
		// the same list.
		transitStopAdapter.notifyDataSetInvalidated();

		buildStopsOfRoute();

		transitStopAdapter.notifyDataSetChanged();
		setStationListHeader();
		setDirectionText();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		
		if(transitMode.equalsIgnoreCase("New York City Subway")) {
			editor.putString("Selected Timetable Station Route NYCS", route);
		} 

		// commit writes synchronously, so the route is stored before the method returns.
		editor.commit();

	}


	/**
	 * Runs on the main thread: it picks the sequence source for the mode, fills stopSequence,
	 * resolves it into transitStopArray and converts the school-stop indexes to an int array.
	 * Callers must clear transitStopArray first, because stops are appended or placed by position.
	 */
	private void buildStopsOfRoute() {

		instructionsTV = (TextView) findViewById(R.id.station_list_instr);
		instructionsProgressBar = (ProgressBar) findViewById(R.id.station_list_progress);
		instructionsProgressBar.setVisibility(View.VISIBLE);

		int stopsXMLInt = -1;
		XmlResourceParser stopsXML;

		String[] branchStopsTypesArray = null;
		int branchStopsIndexesArray[] = null;
		ArrayList<Integer> schoolStopsIndexesArray = new ArrayList<Integer>();
		// Reset to length 0 so getStopSequence allocates a fresh array on the first shared stop; a
		// route without shared stops keeps the empty array.
		diamondStopsIndexesArray = new int[0];

		if(transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
			stopsXMLInt = R.xml.sirstations;

			// For the railway the sequence is every stop_id in sirstations, in file order.
			stopSequence = getSIRSequence();

		} else if(transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {
			stopsXMLInt = R.xml.siferryterminals;

		} else if(transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_subway))) {
			stopsXMLInt = TransitStopHandler.getNYCSDivisionXML(res, route);
			
			// All subway sequences live in one XML resource, and the line element whose attribute
			// matches the route's code is selected.
			stopSequence = getStopSequence(
						res.getXml(R.xml.nyctsubwaystationseq), 
						diamondStopsIndexesArray,
						branchStopsIndexesArray,
						branchStopsTypesArray,
						schoolStopsIndexesArray
				);
			
		} else if(transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_bus))) {

			// Order matters: BM, BxM, BXM and QM are tested before the Bx, B and Q prefixes they
			// share, so BxM1 reads the express file rather than the Bronx one.
			if(route.startsWith("BM") || route.startsWith("BxM") || route.startsWith("BXM") || route.startsWith("QM")) {
				
				stopsXMLInt = R.xml.express_mtabus_stop_seq;
				
			} else if (route.startsWith("X")) {
				
				stopsXMLInt = R.xml.express_nyct_stop_seq;
				
			} else if (route.startsWith("Bx") || route.startsWith("BX")) {	
				
				stopsXMLInt = R.xml.bronx_stop_seq;
				
			} else if (route.startsWith("B")) {

				stopsXMLInt = R.xml.brooklyn_stop_seq;
				
			} else if (route.startsWith("Q")) {

				stopsXMLInt = R.xml.queens_stop_seq;
				
			} else if(route.startsWith("M")) {
				
				stopsXMLInt = R.xml.manhattan_stop_seq;
				
			} else {
				
				// Any other prefix, such as S, uses the Staten Island file.
				stopsXMLInt = R.xml.si_stop_seq;
				
			}		
				
			stopsXML = res.getXml(stopsXMLInt);
				
			stopSequence = getStopSequence(
						stopsXML,
						diamondStopsIndexesArray,
						branchStopsIndexesArray,
						branchStopsTypesArray,
						schoolStopsIndexesArray
					);
			
		} 

		// Bus stop details come from raw CSV resources; the other modes look ids up in the stop
		// database.
		if(transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_bus))) {
			getStopsFromStopsText(stopSequence);
		}
		
		else {
			getStopsFromDatabase(stopSequence);
		}

		// Always replaced, so indexes from a previous route never survive a rebuild; each Integer
		// is unboxed into the int array one by one.
		schoolStopsIndexes = new int[0];
		if(!schoolStopsIndexesArray.isEmpty()) {
			
			Integer[] schoolStopsIndexesObject = {};
			schoolStopsIndexesObject = schoolStopsIndexesArray.toArray(schoolStopsIndexesObject);
			
			schoolStopsIndexes = new int[schoolStopsIndexesObject.length];
			
			for(int i=0;i<schoolStopsIndexes.length;i++) {
				schoolStopsIndexes[i] = schoolStopsIndexesObject[i];
			}
			
		}

		if(transitMode.equalsIgnoreCase("New York City Bus")) {
			instructionsTV.setText(res.getString(R.string.route_station_list_tap_bus_stops));
		} else {
			instructionsTV.setText(res.getString(R.string.route_station_list_tap_subway_stations));
		}
		instructionsProgressBar.setVisibility(View.GONE);

		transitStopAdapter.notifyDataSetChanged();

	}

	/**
	 * Walks the XML with a pull parser and returns the stop ids of the line element whose first
	 * attribute equals the route, or for buses the ids inside that line's direction element
	 * matching the current direction. It returns as soon as the matching element ends, and the
	 * finally block closes the parser on that early return too. If nothing matches, the last array
	 * allocated is returned, or null if none was.
	 */
	private String[] getStopSequence(
			XmlResourceParser xmlParser,
			int[] diamondStopsIndexesArray,
			int[] branchStopsIndexesArray,
			String[] branchStopsTypesArray,
			ArrayList<Integer> schoolStopsIndexesArray
			) {

		String xmlStopSequence[] = null;

		if(res==null) {
			res = getResources();
		}

		try {

			xmlParser.next();

			String nycsRoute = "";

			int eventType = xmlParser.getEventType();			
			String tagName,transitRoute;
			int counter = 0;
			int diamondAndBranchCounter = 0;
			int stopSequenceSize;

			boolean nycs = false;
			boolean processRow = false;
			boolean processDirection = false;
			boolean nyctBus = false;

			if(transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_bus))) {
				nyctBus = true;
			} 
			if(transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_subway))) {
				nycs = true;
				// Subway lines are keyed by the route's code from fetchNYCSString, buses by the
				// route label itself.
				nycsRoute = TransitStopHandler.fetchNYCSString(res, route);
			} 

			while (eventType != XmlPullParser.END_DOCUMENT){
				if(eventType == XmlPullParser.START_DOCUMENT) {
					instructionsTV.setText("Searching for station sequence");
				} else if(eventType == XmlPullParser.START_TAG) {
					tagName = xmlParser.getName();
					if(tagName.equalsIgnoreCase("line")){

						// Reset for every line, so stop_id elements of later, non-matching lines
						// are ignored.
						processRow = false;
						// Attributes are read by position, not name, so attribute order in the XML
						// matters here and below.
						transitRoute = xmlParser.getAttributeValue(0);
						if(nycs && transitRoute.equalsIgnoreCase(nycsRoute)) {
							processRow = true;
						} else if(nyctBus && transitRoute.equalsIgnoreCase(route)) {
							processRow = true;
						}
						if(processRow && !transitMode.equalsIgnoreCase("New York City Bus")) {
							// For rail, attribute 2 gives the number of stops, with 70 used when
							// it is missing or unparsable; the count must cover every stop_id in
							// the line.
							stopSequenceSize = xmlParser.getAttributeIntValue(2, 70);
							xmlStopSequence = new String[stopSequenceSize];
							instructionsTV.setText(res.getString(R.string.route_station_list_fetching_station_sequence));
						}
					} else if(processRow && tagName.equalsIgnoreCase("direction")) {
						
						// Bus direction choice mirrors setDirectionText: attribute 0 must equal
						// the route's initial direction, or its opposite when selectedDirection is
						// true.
						String directionXml = xmlParser.getAttributeValue(0);
						String initDirectionString = TransitStopHandlerBus.fetchNYCBusInitDirectionString(res, route);
						if(selectedDirection) {
							initDirectionString = TransitStopHandler.oppositeDirectionMode(initDirectionString);
						}
						if(directionXml.equalsIgnoreCase(initDirectionString)) {
							processDirection = true;
						} else {
							processDirection = false;
						}
						
						// Arrays are sized from attribute 1 (default 70) and reallocated for every
						// direction of the matched line, so only the chosen direction's ids are in
						// the result when it ends.
						stopSequenceSize = xmlParser.getAttributeIntValue(1, 70);
						xmlStopSequence = new String[stopSequenceSize];
						stopNameSequence = new String[stopSequenceSize];
						instructionsTV.setText(res.getString(R.string.route_station_list_fetching_station_sequence));
						
					} else if (processRow && tagName.equalsIgnoreCase("stop_id") && 
							(!transitMode.equalsIgnoreCase("New York City Bus") || processDirection)) {
						
						// Stop flags come from attribute names; the first schoolstop, shared or
						// branch attribute found sets the flag and ends the scan, while a diamond
						// attribute is passed over.
						int attrCount = xmlParser.getAttributeCount();

						if(attrCount>0) {
							for (int i=0;i<attrCount;i++) {
								String attrString = xmlParser.getAttributeName(i);
								if(attrString.equalsIgnoreCase("schoolstop")) {
									schoolStopsIndexesArray.add(new Integer(counter));
									break; // has to be mutually exclusive to schoolstop, shared, diamond, branch
								} else if(attrString.equalsIgnoreCase("shared")) {
									// Writes the field, not the parameter of the same name, sized
									// to the whole sequence on first use; shared and branch
									// entries advance one common counter.
									if(this.diamondStopsIndexesArray == null || this.diamondStopsIndexesArray.length == 0) {
										this.diamondStopsIndexesArray = new int[xmlStopSequence.length];
									}
									// For example, shared flags on the 3rd and 6th stop_id give
									// [2, 5, 0, ...], with zeros in the unused slots.
									this.diamondStopsIndexesArray[diamondAndBranchCounter] = counter;
									diamondAndBranchCounter++;
									break;
								} else if(attrString.equalsIgnoreCase("diamond")) {
									
								} else if(attrString.equalsIgnoreCase("branch")) {
									String branchValue = xmlParser.getAttributeValue(i);
									// Branch positions and values go into local arrays of 31
									// slots, indexed by the counter shared with shared stops.
									if(branchStopsIndexesArray == null) {
										branchStopsIndexesArray = new int[31];
									}
									if(branchStopsTypesArray == null) {
										branchStopsTypesArray = new String[31];
									}
									branchStopsIndexesArray[diamondAndBranchCounter] = counter;
									branchStopsTypesArray[diamondAndBranchCounter] = branchValue;
									diamondAndBranchCounter++;
									break;
								}								
							}
						}
						// counter is the stop's index in the sequence and in every index array
						// built above.
						xmlStopSequence[counter] = xmlParser.nextText();
						counter++;
					}
				} else if(eventType == XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();
					// Bus sequences end at the chosen direction's end tag, rail ones at the
					// matched line's end tag.
					if(transitMode.equalsIgnoreCase("New York City Bus")) {
						if(tagName.equalsIgnoreCase("direction")) {
							if(processDirection) {
								if(processRow) {
									return xmlStopSequence;
								}
							}
						}
					} 
					else {
						if(tagName.equalsIgnoreCase("line")) {
							if(processRow) {
								return xmlStopSequence;
							}
						}
					}
				}
				eventType = xmlParser.next();
			}

		} catch (XmlPullParserException e) {
			// Parse errors are only logged; whatever array has been built so far is returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xmlParser.close();
		}
		return xmlStopSequence;
	}


	/**
	 * Collects every stop_id in sirstations in document order into a 22-slot array; row tags apply
	 * no route filter. Slots beyond the ids found stay null.
	 */
	private String[] getSIRSequence() {
		XmlResourceParser sirstops = res.getXml(R.xml.sirstations); 
		String[] stationSequence = new String[22];

		int counter = 0;

		try {

			sirstops.next();

			int eventType = sirstops.getEventType();
			String tagName;

			while (eventType != XmlPullParser.END_DOCUMENT){
				if(eventType == XmlPullParser.START_DOCUMENT) {
					instructionsTV.setText(res.getString(R.string.route_station_list_fetching_station_sequence));
				} else if(eventType == XmlPullParser.START_TAG) {
					tagName = sirstops.getName();
					if(tagName.equalsIgnoreCase("row")){
						// Skip since whole route
					} else if(tagName.equalsIgnoreCase("stop_id")) {
						String stopId = sirstops.nextText();
						stationSequence[counter] = stopId;
						counter++;
					} 
				}
				eventType = sirstops.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			sirstops.close();
		}
		return stationSequence;
	}

	/**
	 * Resolves ids to TransitStop rows through TSDatabaseAdapter, opened here and closed before
	 * returning, and appends them in sequence order, each tagged with a route label and the
	 * route's bullet colors. Reversal comes last, so the list runs in the opposite direction when
	 * selectedDirection is set.
	 */
	private void getStopsFromDatabase(String[] stopSequence) {
		int counter = 0;

		TSDatabaseAdapter tsDatabaseAdapter = new TSDatabaseAdapter(this);
		tsDatabaseAdapter.open();

		if(transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {
			
			// The ferry list is two fixed terminals looked up by id, independent of stopSequence.
			TransitStop ts = tsDatabaseAdapter.getTransitStopFromStopsTable("SG",true);
			ts.setAbbrevRoute("SI\nFerry");
			ts.setTextColors(new int[] {
								TransitStopHandler.getNYCSBulletColor(res, route) , 
								TransitStopHandler.getNYCSBulletTextColor(res, route)
							});
			transitStopArray.add(ts);
			instructionsTV.setText("Getting stops info");
			
			ts = tsDatabaseAdapter.getTransitStopFromStopsTable("WH",true);
			ts.setAbbrevRoute("SI\nFerry");
			ts.setTextColors(new int[] {
								TransitStopHandler.getNYCSBulletColor(res, route) , 
								TransitStopHandler.getNYCSBulletTextColor(res, route)
							});
			transitStopArray.add(ts);
			instructionsTV.setText("Getting stops info");
			
		}
		
		else if(transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_railway)) || 
				transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_subway))) {
			// Each id is looked up and appended in turn, so list position equals sequence
			// position.
			while(counter < stopSequence.length) {
				TransitStop ts = tsDatabaseAdapter.getTransitStopFromStopsTable(stopSequence[counter],true);
				String nycsString = TransitStopHandler.fetchNYCSString(res, route);
				// Codes FS, GS and H share the label S; an empty code is labelled SI, newline,
				// Rwy; any other code is used as it is.
				if(nycsString.equalsIgnoreCase("FS") || nycsString.equalsIgnoreCase("GS") || nycsString.equalsIgnoreCase("H")) {
					nycsString = "S";
				} else {
					if(nycsString==null || nycsString.equalsIgnoreCase("")) {
						nycsString = "SI\nRwy";
					}
				}
				ts.setAbbrevRoute(nycsString);
				ts.setTextColors(new int[] {
									TransitStopHandler.getNYCSBulletColor(res, route) , 
									TransitStopHandler.getNYCSBulletTextColor(res, route)
								});
				transitStopArray.add(ts);
				instructionsTV.setText("Getting stops info");
				counter++;
			}
		}
		
		tsDatabaseAdapter.close();

		if(selectedDirection) {
			Collections.reverse(transitStopArray);
			instructionsTV.setText("Getting stops info");
		}
		
	}

	/**
	 * Fills transitStopArray from a stops XML in sequence order. It first appends one blank stop
	 * per id; then each row whose stop_id matches the first unfound slot becomes a stop at that
	 * slot. Fields missing from a row keep the previous matched row's values, and cross street is
	 * always empty. stopNameSequence must already be at least the sequence length, since names are
	 * written into it by index.
	 */
	private void getStopsFromStopsXML(XmlResourceParser xmlParser, String[] stopSequence) {
		int[] stopsFound = new int[stopSequence.length];
		int stopsRemaining = stopSequence.length;
		transitStopArray.ensureCapacity(stopsRemaining);
		String stopId = "";
		String stopName = "";
		String crossStreet = "";
		String borough = "";
		int stopIndex = 0;
		float stopLat = 0f;
		float stopLon = 0f;
		for(int i=0; i<stopsRemaining;i++) {
			// The placeholders make set(index) valid before any match is found.
			TransitStop ts = new TransitStop(stopId, stopName, crossStreet,	borough, stopLat,	stopLon);
			transitStopArray.add(ts);
		}

		try {

			xmlParser.next();

			int eventType = xmlParser.getEventType();
			String tagName, currentStop;

			boolean processRow = false;

			while (eventType != XmlPullParser.END_DOCUMENT){

				if(eventType == XmlPullParser.START_DOCUMENT) {
					instructionsTV.setText("Getting stops info");
				} else if(eventType == XmlPullParser.START_TAG) {
					tagName = xmlParser.getName();
					if(tagName.equalsIgnoreCase("stop_id")){
						processRow = false;
						currentStop = xmlParser.nextText();
						
						for(int i=0;i<stopSequence.length;i++) {
							if(stopsFound[i] == 1) {
								continue;
							}
							// Marking the slot found lets an id repeated in the sequence be
							// matched by a later row.
							if(currentStop.equalsIgnoreCase(stopSequence[i])) {
								stopId = currentStop;
								stopsFound[i] = 1;
								stopsRemaining--;
								stopIndex = i;
								processRow = true;
								break;
							}						
						}

					} else if(processRow && tagName.equalsIgnoreCase("stop_name")) {
						stopName = xmlParser.nextText();
						stopNameSequence[stopIndex] = stopName;
					} else if(processRow && tagName.equalsIgnoreCase("borough")) {
						borough = xmlParser.nextText();
					} else if(processRow && tagName.equalsIgnoreCase("stop_lat")) {
						stopLat = Float.parseFloat(xmlParser.nextText());
					} else if(processRow && tagName.equalsIgnoreCase("stop_lon")) {
						stopLon = Float.parseFloat(xmlParser.nextText());
					} 
				} else if(eventType == XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();
					if(tagName.equalsIgnoreCase("row")) {
						if(processRow) {
							TransitStop ts = new TransitStop(stopId, stopName, crossStreet,	borough, stopLat,	stopLon);
							
							// Bronx routes get a two-line label; for example Bx12 becomes Bx,
							// newline, 12.
							if(route.startsWith("Bx")) {
								ts.setAbbrevRoute("Bx\n" + route.substring(2));
							} else {
								ts.setAbbrevRoute(route);
							}
							ts.setTextColors(new int[] {
												TransitStopHandler.getNYCSBulletColor(res, route) , 
												TransitStopHandler.getNYCSBulletTextColor(res, route)
											});
							transitStopArray.set(stopIndex,ts);
							
							instructionsTV.setText("Getting stops info");
						}
						// Stops scanning once every slot has been found.
						if(stopsRemaining==0) {
							break;
						}
					}
				}
				eventType = xmlParser.next();			
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills transitStopArray for a bus route from a comma-separated raw resource chosen by route,
	 * placing each stop at its position in stopSequence and recording its name in
	 * stopNameSequence. Slots still unfound at the end get a Discontinued placeholder with borough
	 * Unknown and zero coordinates.
	 */
	private void getStopsFromStopsText(String[] stopSequence) {
		BufferedReader stopsFileBuf = null;
		String currentLine = "";		
		String[] stopsLineArray;
		String[] elements;
		int stopsFound[] = new int[stopSequence.length];
		int stopsRemaining = stopSequence.length;
		transitStopArray.ensureCapacity(stopsRemaining);

		String stopId = "";
		String stopName = "";
		String crossStreet = "";
		String borough = "";
		float stopLat = 0f;
		float stopLon = 0f;
		
		// Allocated fresh here, so names always align with the sequence length.
		stopNameSequence = new String[stopsRemaining];

		for(int i=0; i<stopsRemaining;i++) {
			TransitStop ts = new TransitStop(stopId, stopName, crossStreet,	borough, stopLat, stopLon);
			transitStopArray.add(ts);
		}
		try {

			InputStream is;
			
			// Listed routes and the BM, BxM, BXM and QM prefixes read the MTA Bus file before any
			// borough prefix can claim them; Bx23, for example, reads that file and not the Bronx
			// one.
			if(route.startsWith("BM") ||
					route.startsWith("BxM") ||
					route.startsWith("BXM") ||
					route.startsWith("QM") ||
					route.equalsIgnoreCase("B100") ||
					route.equalsIgnoreCase("B103") ||
					route.equalsIgnoreCase("Bx23") ||
					route.equalsIgnoreCase("Q50")
					) {
				
				is = res.openRawResource(R.raw.stops_mtabus_new);
				
			} else if (route.startsWith("X")) {
				
				// X routes pick their borough file by route number through getExpressResource.
				int selectedStopsResource = getExpressResource(route);
				is = res.openRawResource(selectedStopsResource);
			} else if (route.startsWith("S") ) {
				is = res.openRawResource(R.raw.stops_statenisland_new);
			} else if (route.startsWith("BX") || route.startsWith("Bx") || route.equalsIgnoreCase("M100")) {
				is = res.openRawResource(R.raw.stops_bronx_new);
			} else if (route.startsWith("M")) {
				is = res.openRawResource(R.raw.stops_manhattan_new);
			} else if (route.startsWith("B")) {
				is = res.openRawResource(R.raw.stops_brooklyn_new);
			} else if (route.startsWith("Q")) {
				is = res.openRawResource(R.raw.stops_queens_new);
			} else {
				is = res.openRawResource(R.raw.stops_mtabus_new);
			}
							
			InputStreamReader isReader = new InputStreamReader(is);
			stopsFileBuf = new BufferedReader(isReader);

			while ( (currentLine = stopsFileBuf.readLine()) != null) {

				// Skips the header row, whose first column is named stop_id.
				if(currentLine.startsWith("stop_id")) {
					continue;
				}

				// Ends the read early once all slots are filled.
				if(stopsRemaining==0) {
					break;
				}

				for(int i=0;i<stopSequence.length;i++) {
					if(stopsFound[i] == 1) {
						continue;
					}

					// Matching uses the first six characters, so ids must be six characters long
					// and every data line at least that long; for example a line starting 400123,
					// matches a sequence entry 400123.
					if(currentLine.substring(0, 6).equalsIgnoreCase(stopSequence[i])) {
						stopsFound[i] = 1;
						stopsRemaining--;

						stopsLineArray = currentLine.split("\n");

						// Columns used are 0 for id, 1 for name, 3 for latitude and 4 for
						// longitude.
						elements = stopsLineArray[0].split(",");
						
						stopId = elements[0];
						stopName = elements[1];
						
						// Borough comes from the id's first digit, except that M34 routes are
						// always Manhattan; an id starting with 3 yields Brooklyn. Ids starting
						// with 8 or 9 take the last column, where 0 means Staten Island. Any other
						// first digit keeps the previous matched line's borough.
						if(route.startsWith("M34")) {
							borough = "Manhattan";
						} else if(stopId.startsWith("2")) {
							borough = "Staten Island";
						} else if(stopId.startsWith("3")) {
							borough = "Brooklyn";
						} else if(stopId.startsWith("4")) {
							borough = "Manhattan";
						} else if(stopId.startsWith("5")) {
							borough = "Queens";
						} else if(stopId.startsWith("1")) {
							borough = "Bronx";
						} else if (stopId.startsWith("8") || stopId.startsWith("9")) {							
							borough = elements[elements.length-1];
							if(borough.equalsIgnoreCase("0")) {
								borough = "Staten Island";
							}
						}
						
						stopLat = Float.parseFloat(elements[3]);
						stopLon = Float.parseFloat(elements[4]);

						TransitStop ts = new TransitStop(stopId, stopName, crossStreet, borough, stopLat, stopLon);
						ts.setAbbrevRoute(route);
						
						ts.setTextColors(new int[] {
								TransitStopHandler.getNYCSBulletColor(res, route) , 
								TransitStopHandler.getNYCSBulletTextColor(res, route)
							});
						
						// A stop is a diamond when its index appears among the shared-stop
						// indexes; a zero after slot 0 marks the unused tail and ends the scan.
						// With [2, 5, 0, ...], index 5 is found at j=1, while index 3 reaches the
						// zero at j=2 and is marked not diamond.
						if(diamondStopsIndexesArray != null && diamondStopsIndexesArray.length>1) {
							for(int j=0;j<diamondStopsIndexesArray.length;j++) {
								if(diamondStopsIndexesArray[j]>0 || j==0) {
									if(diamondStopsIndexesArray[j]==i) {
										ts.setDiamond(true);
										break;
									}
								} else {
									ts.setDiamond(false);
									break;
								}
							}
						}

						transitStopArray.set(i,ts);
						
						stopNameSequence[i] = stopName;
						
						instructionsTV.setText("Getting stops info");
						
						// One line fills one slot, so a stop id repeated in the sequence needs its
						// own line to fill the second slot.
						break;
					}
				}							
			}
			
			if(stopsRemaining>0) {
				for(int i=0;i<stopSequence.length;i++) {
					if(stopsFound[i] == 0) {
						String disc = "Discontinued: Stop " + stopSequence[i]; 
						TransitStop ts = new TransitStop(stopSequence[i], disc, "", "Unknown", 0f, 0f);
						ts.setAbbrevRoute(route);
						ts.setDiamond(false);
						ts.setTextColors(new int[] {
								TransitStopHandler.getNYCSBulletColor(res, route) , 
								TransitStopHandler.getNYCSBulletTextColor(res, route)
							});
						transitStopArray.set(i,ts);
						stopNameSequence[i] = disc;
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also closes the raw stream beneath it.
			if(stopsFileBuf != null) {
				try {
					stopsFileBuf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Maps express routes to a borough stop file by name: X27, X28, X37 and X38 go to Brooklyn,
	 * X63, X64 and X68 to Queens, and every other X route to Staten Island; a route not starting
	 * with X yields -1.
	 */
	private int getExpressResource(String route) {
		int selectedStopsResource = -1;
		if(route.equalsIgnoreCase("X27") || route.equalsIgnoreCase("X37") ||
				route.equalsIgnoreCase("X28") || route.equalsIgnoreCase("X38")) {
			selectedStopsResource = R.raw.stops_brooklyn_new;
		} else if (route.equalsIgnoreCase("X63") || route.equalsIgnoreCase("X64") ||
				route.equalsIgnoreCase("X68") || route.equalsIgnoreCase("X38")
				) {
			selectedStopsResource = R.raw.stops_queens_new;
		} else if (route.startsWith("X")) {
			selectedStopsResource = R.raw.stops_statenisland_new;
		} 
		return selectedStopsResource;
	}




}
