/*
 * Shows the schedule-choice screen for one bus or PATH route. It picks a layout from the transit
 * mode and borough in the launching intent, works out which route to show, and fills
 * day-and-direction rows from a bundled route XML resource. onCreate registers the route-header
 * taps, restores saved state, then calls setRouteOnClickListeners, which stores the route in
 * shared preferences, parses the XML and sets text, colors and visibility. Each header tap in
 * onClick changes route and transitMode and reruns that method on the same layout. Row taps pass
 * database checks, then open a schedule viewer or station list with extras built here.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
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
 * The activity is its own click listener, so every clickable view in every layout variant lands in
 * the one onClick switch keyed by view id. Shared state lives in route, transitMode,
 * selectedBorough and directionArray. Every drawing method reads these fields, and onClick
 * rewrites route and transitMode before asking for a redraw.
 */
public class RouteScheduleChoicesBusActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Request code passed to startActivityForResult when setVMBundleAndIntent launches the
	 * whole-route viewer. Request codes and dialog ids are separate number spaces, so sharing the
	 * value 1 with MISSING_ROUTE_DIALOG causes no clash.
	 */
	private static final int WHOLE_SCHEDULE_VIEWER_SUBACTIVITY = 1;
	private static final int MENU_PREFERENCES = 1;
	/**
	 * Full three-day list whose index order (0 weekdays, 1 Saturdays, 2 Sundays) matches the
	 * selectedDayIndex values that onClick passes. setVMBundleAndIntent always takes the single
	 * "Day" extra from this array, even when it sends a shorter "Day Array" for a weekday-only or
	 * weekday-and-Saturday route.
	 */
	private static String[] dayArray = { "Weekdays", "Saturdays", "Sundays" };

	/**
	 * Dialog ids understood by onCreateDialog. Within this class, only the missing-route id is
	 * passed to showDialog, from the day-row clicks. The other three build notice dialogs, and two
	 * of them open the M34 station list from their continue button.
	 */
	private static final int MISSING_ROUTE_DIALOG = 1;
	private static final int SBS_PREP_DIALOG = 2;
	private static final int SBS_PREP_DIALOG_POST = 3;
	private static final int SBS_PREP_DIALOG_POST2 = 4;
	private static final int PREFERENCES_SUBACTIVITY = 2;
	/**
	 * Request code used for every launch of the station list activity, both from the real-time row
	 * taps and from the two M34 notice dialogs.
	 */
	private static final int VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY = 3;
	
	/**
	 * Current route id, empty until one is chosen. It can hold composite ids that are not display
	 * names, such as "X2737", "X2838", "S40/90" or "M34/M34A". The XML lookup, the database check
	 * and the viewer extras each map these to their own form.
	 */
	private String route = "";
	/**
	 * Transit mode, always compared case-insensitively. Header taps set it from string resources
	 * or from the literal "PATH". Many branches compare it to literals such as "New York City
	 * Bus", "Long Island Bus" and "PATH", so the resources must match those literals ignoring
	 * case.
	 */
	private String transitMode = "";
	/**
	 * Borough from the launching intent. It selects the layout, the preference key and the XML
	 * resource. Unlike route and transitMode, no header tap changes it, so the preference key
	 * chosen at launch stays in use for the life of the screen.
	 */
	private String selectedBorough = "";
	/**
	 * Two direction names: element 0 labels the first real-time row and element 1 the second.
	 * setRouteOnClickListeners overwrites both entries in place for every route drawn. The array
	 * is also written to the saved-state bundle and read back by restoreInstance.
	 */
	private String[] directionArray = { "Southbound", "Northbound"};
	
	/**
	 * Resources cached at the start of onCreate. Every later method reads strings, colors and XML
	 * through it, so it must be set before setStaticOnClickListeners or setRouteOnClickListeners
	 * runs.
	 */
	private Resources res;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        res = getResources();
        
        // Launch extras are optional. With no bundle, all three fields keep their empty defaults
        // and the route is later taken from preferences or from a per-borough default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
    	{
        	// Each extra is applied only when present, so a missing "Route" key keeps route as the
        	// empty string that the fallback steps below test for.
        	String bundleString = null;
        	bundleString = bundle.getString("Borough");
        	if (bundleString != null)
        		selectedBorough = bundleString;
        	
    		bundleString = bundle.getString("Route");
    		if (bundleString != null)
    			route = bundleString;
    		
    		// Replace a passed-in BxM50 with the BxM1.
    		if (route.equalsIgnoreCase("BxM50"))
    			route = "BxM1";
    		
    		// The mode is read before any layout decision, so both the mode and the borough are
    		// final when the layout is chosen just below.
    		bundleString = bundle.getString("Transit Mode");
    		if (bundleString != null)
    			transitMode = bundleString;
    	}
        
        // The two transit modes are tested before any borough, so a Long Island Bus or PATH launch
        // gets its own layout whatever borough was passed. Brooklyn, Staten Island and any
        // unmatched borough share the layout that holds the Staten Island, B61, B63 and M34
        // headers.
        if (transitMode.equalsIgnoreCase("Long Island Bus"))
        	setContentView(R.layout.routeschedulemenunassau);
        else if (transitMode.equalsIgnoreCase("PATH"))
        	setContentView(R.layout.routeschedulemenupath);
        else if (selectedBorough.equalsIgnoreCase("Brooklyn"))
        	setContentView(R.layout.routeschedulemenusi);
        else if (selectedBorough.equalsIgnoreCase("Staten Island"))
        	setContentView(R.layout.routeschedulemenusi);
        else if (selectedBorough.equalsIgnoreCase("Queens"))
        	setContentView(R.layout.routeschedulemenuqns);
        else if (selectedBorough.equalsIgnoreCase("Brooklyn Express"))
        	setContentView(R.layout.routeschedulemenubrooklyn);
        else if (selectedBorough.equalsIgnoreCase("Bronx"))
        	setContentView(R.layout.routeschedulemenubronx);
        else
        	setContentView(R.layout.routeschedulemenusi);
        
	    // The preference key is picked by the same mode and borough tests, in the same order, that
	    // setRouteOnClickListeners uses when saving, so a route is read back from the key it was
	    // written to. When nothing matches, as for the Brooklyn borough, previousOpenedRoute stays
	    // empty.
	    SharedPreferences prefs;
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String previousOpenedRoute = "";
		if (transitMode.equalsIgnoreCase("New York City Subway"))
			previousOpenedRoute= prefs.getString("Selected Timetable Route NYCS", "");
		else if (selectedBorough.equalsIgnoreCase("Staten Island"))
			previousOpenedRoute= prefs.getString("Selected Timetable Route NYCT Express SI", "");
		else if (selectedBorough.equalsIgnoreCase("Queens"))
			previousOpenedRoute= prefs.getString("Selected Timetable Route NYCT Express Queens", "");
		else if (transitMode.equalsIgnoreCase("Long Island Bus"))
			previousOpenedRoute= prefs.getString("Selected Timetable Route Long Island Bus", "");
		else if (transitMode.equalsIgnoreCase("PATH"))
			previousOpenedRoute= prefs.getString("Selected Timetable Route PATH System", "");
		else if (selectedBorough.equalsIgnoreCase("Bronx"))
			previousOpenedRoute= prefs.getString("Selected Timetable Route NYCT Express Bronx", "");
		else if (selectedBorough.equalsIgnoreCase("Brooklyn Express"))
			previousOpenedRoute= prefs.getString("Selected Timetable Route NYCT Express Brooklyn Express", "");

		// In Queens, replace a stored X27/X28 route with the X63.
		if (selectedBorough.equalsIgnoreCase("Queens"))
		{
			// Both the plain ids and the composite ids written by the X27 and X28 header taps
			// ("X2737", "X2838") are caught, so a Queens screen whose stored value came from
			// either header opens on X63.
			if (previousOpenedRoute.equalsIgnoreCase("X2737") || previousOpenedRoute.equalsIgnoreCase("X27"))
				previousOpenedRoute = "X63";
			if (previousOpenedRoute.equalsIgnoreCase("X2838") || previousOpenedRoute.equalsIgnoreCase("X28"))
				previousOpenedRoute = "X63";
		}
		
		// Replace a stored Bx55 with the Bx1.
		if (previousOpenedRoute.equalsIgnoreCase("Bx55"))
			previousOpenedRoute = "Bx1";
		
		
		// Priority order: a route from the intent, then the stored route, then a per-borough or
		// per-mode default. A route restored from saved state later overrides all three. If no
		// default branch matches, route stays empty and setRouteOnClickListeners substitutes X1.
		if (route.equalsIgnoreCase("") && ((previousOpenedRoute != null) && !previousOpenedRoute.equalsIgnoreCase("")))
		{
			route = previousOpenedRoute;
		}
		else if (route.equalsIgnoreCase(""))
		{
			if (selectedBorough.equalsIgnoreCase("Staten Island"))
				route = "X1";
			else if (selectedBorough.equalsIgnoreCase("Queens"))
				route = "QM1";
			else if (transitMode.equalsIgnoreCase("Long Island Bus"))
				route = "N1";
			else if (transitMode.equalsIgnoreCase("PATH"))
				route = "HOB-33";
			else if (selectedBorough.equalsIgnoreCase("Bronx"))
				route = "BxM1";
			else if (selectedBorough.equalsIgnoreCase("Brooklyn Express"))
				route = "BM1";
		}

		// Route headers are wired once, because the layout never changes after onCreate. The day,
		// direction and status views are wired again by setRouteOnClickListeners each time it
		// redraws.
		setStaticOnClickListeners();
		
		// Saved state is applied after the intent and preference steps, so a recreated screen
		// keeps the route the user last tapped. It is applied before setRouteOnClickListeners, so
		// the redraw and the stored preference both use that route.
		restoreInstance(savedInstanceState);
        
		setRouteOnClickListeners();
    }
    
    /**
     * Wires each route header of the inflated layout to onClick. The branch tests mirror the
     * layout choice in onCreate: findViewById returns null for an id that is not in the inflated
     * layout, and calling setOnClickListener on null throws. route_info is registered for every
     * layout, so each layout variant must define it.
     */
    private void setStaticOnClickListeners()
    {
    	// Modes are tested before boroughs, exactly as in the layout choice, so a Long Island Bus
    	// launch registers the Nassau headers its layout holds whatever borough came with it.
    	if (transitMode.equalsIgnoreCase("Long Island Bus"))
    	{
			findViewById(R.id.header_nassau_n1).setOnClickListener(this);
			findViewById(R.id.header_nassau_n2).setOnClickListener(this);
			findViewById(R.id.header_nassau_n4).setOnClickListener(this);
			findViewById(R.id.header_nassau_n6).setOnClickListener(this);
			findViewById(R.id.header_nassau_n8).setOnClickListener(this);
			findViewById(R.id.header_nassau_n14).setOnClickListener(this);
			findViewById(R.id.header_nassau_n15).setOnClickListener(this);
			findViewById(R.id.header_nassau_n16).setOnClickListener(this);
			findViewById(R.id.header_nassau_n19).setOnClickListener(this);
			findViewById(R.id.header_nassau_n20).setOnClickListener(this);
			findViewById(R.id.header_nassau_n22).setOnClickListener(this);
			findViewById(R.id.header_nassau_n23).setOnClickListener(this);
			findViewById(R.id.header_nassau_n24).setOnClickListener(this);
			findViewById(R.id.header_nassau_n25).setOnClickListener(this);
			findViewById(R.id.header_nassau_n26).setOnClickListener(this);
			findViewById(R.id.header_nassau_n27).setOnClickListener(this);
			findViewById(R.id.header_nassau_n31).setOnClickListener(this);
			findViewById(R.id.header_nassau_n33).setOnClickListener(this);
			findViewById(R.id.header_nassau_n35).setOnClickListener(this);
			findViewById(R.id.header_nassau_n36).setOnClickListener(this);
			findViewById(R.id.header_nassau_n40).setOnClickListener(this);
			findViewById(R.id.header_nassau_n43).setOnClickListener(this);
			findViewById(R.id.header_nassau_n45).setOnClickListener(this);
			findViewById(R.id.header_nassau_n46).setOnClickListener(this);
			findViewById(R.id.header_nassau_n48).setOnClickListener(this);
			findViewById(R.id.header_nassau_n50).setOnClickListener(this);
			findViewById(R.id.header_nassau_n51).setOnClickListener(this);
			findViewById(R.id.header_nassau_n54).setOnClickListener(this);
			findViewById(R.id.header_nassau_n57).setOnClickListener(this);
			findViewById(R.id.header_nassau_n58).setOnClickListener(this);
			findViewById(R.id.header_nassau_n62a).setOnClickListener(this);
			findViewById(R.id.header_nassau_n62b).setOnClickListener(this);
			findViewById(R.id.header_nassau_n70).setOnClickListener(this);
			findViewById(R.id.header_nassau_n73).setOnClickListener(this);
			findViewById(R.id.header_nassau_n78).setOnClickListener(this);
			findViewById(R.id.header_nassau_n80).setOnClickListener(this);
			findViewById(R.id.header_nassau_n81).setOnClickListener(this);
    	}
    	else if (transitMode.equalsIgnoreCase("PATH"))
    	{
    		// The four PATH header ids map in onClick to the route ids "HOB-WTC", "HOB-33",
    		// "JSQ-33" and "NWK-WTC", with transitMode set to the literal "PATH".
    		findViewById(R.id.header_path_hob_wtc).setOnClickListener(this);
    		findViewById(R.id.header_path_hob_33).setOnClickListener(this);
    		findViewById(R.id.header_path_jsq_33).setOnClickListener(this);
    		findViewById(R.id.header_path_nwk_wtc).setOnClickListener(this);
    	}
    	else
    	{
    		if (selectedBorough.equalsIgnoreCase("Brooklyn"))
    		{
    			// No route headers to register for Brooklyn.
    		}
    		else if (selectedBorough.equalsIgnoreCase("Staten Island"))
    		{
        		// This layout mixes Brooklyn, Manhattan, Staten Island local and X express
        		// headers. onClick maps each id to a route, some of them composite, such as s4090
        		// to "S40/90" and m34sbs to "M34/M34A".
        		findViewById(R.id.header_nyct_bus_b61).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_b63).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_m34sbs).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s4090).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s42).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s4494).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s4696).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s4898).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s5181).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s52).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s53).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s54).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s55).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s56).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s57).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s59).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s6191).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s6292).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s66).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s7484).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s7686).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s78).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s79).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s89).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_s93).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x1).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x2).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x3).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x4).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x5).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x7).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x8).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x9).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x10).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x11).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x12).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x14).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x15).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x17).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x19).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x22).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x30).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x31).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x42).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x23).setOnClickListener(this);
        		findViewById(R.id.header_nyct_bus_x24).setOnClickListener(this);
    		}
    		else if (selectedBorough.equalsIgnoreCase("Queens"))
    		{
    			// Queens headers cover the QM routes and X63, X64 and X68. X63 is also the
    			// replacement route for a stored X27 or X28 value when the borough is Queens.
    			findViewById(R.id.header_nyct_bus_qm1).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm2).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm3).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm4).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm5).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm6).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm7).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm8).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm10).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm11).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm12).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm15).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm16).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm17).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm18).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm20).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm21).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm24).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_qm25).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_x63).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_x64).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_x68).setOnClickListener(this);
    		}
    		else if (selectedBorough.equalsIgnoreCase("Bronx"))
    		{
    			// Besides the Bx locals, SBS variants and BxM express routes, the Bronx layout
    			// carries M100 and Q50 headers. The real-time click code groups those two with the
    			// Bronx routes.
    			findViewById(R.id.header_nyct_bus_bx1).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx2).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx3).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx4).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx5).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx6).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx7).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx8).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx9).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx10).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx11).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx12).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx12sbs).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx13).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx15).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx16).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx17).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx18).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx19).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx20).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx21).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx22).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx23).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx24).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx26).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx27).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx28).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx29).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx30).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx31).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx32).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx33).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx34).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx35).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx36).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx38).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx39).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx40).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx41).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx41sbs).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx42).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bx46).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_m100).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_q50).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm1).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm2).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm3).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm4).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm6).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm7).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm8).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm9).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm10).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm11).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bxm18).setOnClickListener(this);
    			
    		}
    		else if (selectedBorough.equalsIgnoreCase("Brooklyn Express"))
    		{
    			// The X27 and X28 headers sit in the Brooklyn express layout. onClick stores them
    			// as "X2737" and "X2838", which the XML lookup, the database check and the viewer
    			// extras each turn back into their own names.
    			findViewById(R.id.header_nyct_bus_bm1).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bm2).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bm3).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bm4).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_bm5).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_x27).setOnClickListener(this);
    			findViewById(R.id.header_nyct_bus_x28).setOnClickListener(this);
    		}
    	}
    	
		findViewById(R.id.route_info).setOnClickListener(this);
    }
    
    /**
     * Reads back the keys written by onSaveInstanceState. A null bundle, as on a first launch,
     * leaves the fields alone, and each key is applied only when present. The borough is not read
     * here, so it always comes from the launching intent.
     */
    private void restoreInstance(Bundle previousState)
    {
    	if (previousState != null)
    	{
    		String tempString = previousState.getString("Route");
    		if (tempString!= null)
    			route = tempString;
    		
        	tempString = previousState.getString("Transit Mode");
    		if (tempString!= null)
    			transitMode = tempString;
    		
        	String[] tempStringArray = previousState.getStringArray("Direction Array");
    		if (tempStringArray!= null)
    			directionArray = tempStringArray;
    	}
    }
    
    /**
     * Redraws the whole screen for the current route. It persists the route, derives the two
     * real-time directions, parses the route record from XML, then fills, shows or hides each day
     * row, the real-time rows and the status links. onCreate calls it once, and each route-header
     * tap calls it again on the same layout. Every view it hides in one case therefore has a
     * matching show in another case, so a previous route's visibility never leaks into the next
     * drawing.
     */
    private void setRouteOnClickListeners()
    {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
	    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = prefs.edit();
		// The route is saved before the X1 fallback below is applied, so an empty route is stored
		// as empty and the next launch again falls through to the borough default. commit writes
		// synchronously, so the value is stored before parsing begins.
		if (transitMode.equalsIgnoreCase("New York City Subway"))
			editor.putString("Selected Timetable Route NYCS", route); // value to store
		else if (selectedBorough.equalsIgnoreCase("Staten Island"))
			editor.putString("Selected Timetable Route NYCT Express SI", route); // value to store
		else if (selectedBorough.equalsIgnoreCase("Queens"))
			editor.putString("Selected Timetable Route NYCT Express Queens", route); // value to store
		else if (transitMode.equalsIgnoreCase("Long Island Bus"))
			editor.putString("Selected Timetable Route Long Island Bus", route); // value to store
		else if (transitMode.equalsIgnoreCase("PATH"))
			editor.putString("Selected Timetable Route PATH System", route); // value to store
		else if (selectedBorough.equalsIgnoreCase("Bronx"))
			editor.putString("Selected Timetable Route NYCT Express Bronx", route); // value to store
		else if (selectedBorough.equalsIgnoreCase("Brooklyn Express"))
			editor.putString("Selected Timetable Route NYCT Express Brooklyn Express", route); // value to store

        
        // Commit to storage
        editor.commit();

		// Service-day number for today. The highlighting below treats 1 as Sunday, 7 as Saturday
		// and any other value as a weekday.
		int todayDay = TransitStopHandlerBus.getServiceDate("");

        // Last-resort fallback when neither the intent, the preferences nor a borough default
        // supplied a route, as for a Brooklyn launch outside the two transit modes. The mode is
        // switched too, so the X1 rules for real-time and timetable rows apply.
        if ((route == null) || route.equalsIgnoreCase(""))
        {
        	route = "X1";
			transitMode = res.getString(R.string.new_york_city_bus);
        }
        
        // Routes matched here get the bus direction lookup, stored in element 1, with its opposite
        // in element 0. All other routes, including every X, BxM, QM, BM, Nassau and PATH id, use
        // the other lookup and fill element 0 first. Bx prefixes are listed in both casings
        // because startsWith is case-sensitive, while M100 and Q50 are matched whole.
        if (transitMode.equalsIgnoreCase("New York City Bus") &&
        		(route.startsWith("S") || route.startsWith("B61") || route.startsWith("B63") || 
        				route.startsWith("M34") || route.startsWith("BX1") || route.startsWith("Bx1") ||
        				route.startsWith("BX2") || route.startsWith("Bx2") || route.startsWith("BX3") ||
        				route.startsWith("Bx3") || route.startsWith("BX4") || route.startsWith("Bx4") ||
        				route.startsWith("BX5") || route.startsWith("Bx5") || route.startsWith("BX6") ||
        				route.startsWith("Bx6") || route.startsWith("BX7") || route.startsWith("Bx7") ||
        				route.startsWith("BX8") || route.startsWith("Bx8") || route.startsWith("BX9") ||
        				route.startsWith("Bx9") || route.equalsIgnoreCase("M100") || route.equalsIgnoreCase("Q50")))
        {
			directionArray[1] = TransitStopHandlerBus.fetchNYCBusInitDirectionString(res, route);
			directionArray[0] = TransitStopHandlerBus.oppositeDirectionMode(directionArray[1]);
        }
        else
        {
        	directionArray[0] = TransitStopHandlerBus.fetchNYCSInitDirectionString(res, route);
        	directionArray[1] = TransitStopHandlerBus.oppositeDirectionMode(directionArray[0]);
        }
        
		// The XML file is chosen by mode first, then borough. Queens and Brooklyn Express share
		// one file, and Staten Island, Brooklyn and any unmatched borough use the Staten Island
		// file. The parser is read forward once and closed after the loop.
		XmlResourceParser parser = null;
		
		if (transitMode.equalsIgnoreCase("Long Island Bus"))
			parser = res.getXml(R.xml.libusroutesbrief);
		else if (transitMode.equalsIgnoreCase("PATH"))
			parser = res.getXml(R.xml.pathroutes);
		else if (selectedBorough.equalsIgnoreCase("Queens") || selectedBorough.equalsIgnoreCase("Brooklyn Express"))
			parser = res.getXml(R.xml.nyctbusroutesqueensbriefa);
		else if (selectedBorough.equalsIgnoreCase("Bronx"))
			parser = res.getXml(R.xml.bronx_routes_brief);
		else
			parser = res.getXml(R.xml.nyctbusroutessibrief);
		
		// Becomes true at the route-short-name that matches this route. Until then every other tag
		// is skipped, so only elements after the match, up to the closing route tag, change the
		// screen.
		boolean processRecord = false;

		// Convert the route designator into a string that matches the XML.
		String shortRouteName;
		// The ferry and railway names come from string resources and are compared first, so they
		// map to "SIF" and "SI" whatever the mode.
		if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)))
			shortRouteName = "SIF";
		else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)))
			shortRouteName = "SI";
		else if (transitMode.equals("Long Island Bus"))
		{
			// Long Island routes that share one timetable appear under a combined name in the XML.
			// A tap on N21 searches for "N20/21", and N70 or N71 search for "N70/71/72". Routes
			// not listed, such as N1, search by their own id.
			if (route.equalsIgnoreCase("N20") || route.equalsIgnoreCase("N21"))
				shortRouteName = "N20/21";
			else if (route.equalsIgnoreCase("N22") || route.equalsIgnoreCase("N22A"))
				shortRouteName = "N22/22A";
			else if (route.equalsIgnoreCase("N31") || route.equalsIgnoreCase("N32"))
				shortRouteName = "N31/32";
			else if (route.equalsIgnoreCase("N40") || route.equalsIgnoreCase("N41"))
				shortRouteName = "N40/41";
			else if (route.equalsIgnoreCase("N46") || route.equalsIgnoreCase("N47"))
				shortRouteName = "N46/47";
			else if (route.equalsIgnoreCase("N48") || route.equalsIgnoreCase("N49"))
				shortRouteName = "N48/49";
			else if (route.equalsIgnoreCase("N54") || route.equalsIgnoreCase("N55"))
				shortRouteName = "N54/55";
			else if (route.equalsIgnoreCase("N70") || route.equalsIgnoreCase("N71"))
				shortRouteName = "N70/71/72";
			else if (route.equalsIgnoreCase("N73") || route.equalsIgnoreCase("N74"))
				shortRouteName = "N73/74";
			else if (route.equalsIgnoreCase("N78") || route.equalsIgnoreCase("N79"))
				shortRouteName = "N78/79";
			else
				shortRouteName = route;
		}
		else
		{
			// Composite header ids map to the slash names in the XML: "X2737", "X27" and "X37" all
			// search for "X27/37". Staten Island ids such as "S40/90" are already in slash form
			// and pass through unchanged.
			shortRouteName = route;
			if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)))
				shortRouteName = "J/Z";
			else if (route.equalsIgnoreCase("X27") || route.equalsIgnoreCase("X37") || route.equalsIgnoreCase("X2737"))
				shortRouteName = "X27/37";
			else if (route.equalsIgnoreCase("X28") || route.equalsIgnoreCase("X38") || route.equalsIgnoreCase("X2838"))
				shortRouteName = "X28/38";
		}

    	// Index 0 collects north-terminal stations and index 1 south-terminal stations. Each
    	// starts as a prefix resource plus one space, and later code compares against that exact
    	// prefix to tell whether a station has already been appended.
    	String[] weekdayTerminalStrings = {res.getString(R.string.siri_adapter_to) + " ", res.getString(R.string.siri_adapter_to) + " "};
    	// Stays null unless the route has separate weekend terminals. Station elements marked
    	// weekend are diverted here only when it is non-null; otherwise they are added to the
    	// weekday strings like any other station.
    	String weekendTerminalString = null;
    	// Sized by the "boroughs" element and filled in order by the "borough" elements through
    	// boroughTagIndex. It stays null if the matched record has no boroughs element.
    	String[] boroughs = null;
    	boolean isNorthTerminal = true;
    	int boroughTagIndex = 0;
    	
    	// For these four subway route resources, the weekend terminal string starts with the same
    	// prefix as the weekday strings, so weekend stations can be collected into it.
    	if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) ||
    			route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)) ||
    			route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)) ||
    			route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)))
    	{
    		weekendTerminalString = res.getString(R.string.siri_adapter_to) + " ";
    	}
    	
    	// These Long Island routes get empty terminal strings with no prefix, so their rows show
    	// only station names. The weekend string also becomes non-null, so weekend-marked stations
    	// are collected separately.
    	if (route.equalsIgnoreCase("N14") || route.equalsIgnoreCase("N62A") || route.equalsIgnoreCase("N62B") || route.equalsIgnoreCase("N57"))
    	{
    		weekendTerminalString = "";
    		weekdayTerminalStrings[0] = "";
    		weekdayTerminalStrings[1] = "";
    	}
    	
		// Parse and read errors from the XML resource are caught and printed. The code below still
		// runs with whatever terminal strings and rows were filled before the failure.
		try {
			int eventType = 0;
			try
			{
				// The first next() moves past the start of the document. The loop then runs until
				// END_DOCUMENT, or until the matched record's closing route tag breaks out of it.
				parser.next();
				eventType = parser.getEventType();
				if (findViewById(R.id.real_time_direction_0) != null)
				{
					
				}
			
	            while (eventType != XmlPullParser.END_DOCUMENT) 
	            {
	                if(eventType == XmlPullParser.START_DOCUMENT) 
	                {
	                    
	                } 
	                else if(eventType == XmlPullParser.START_TAG) 
	                {
	                	String tagName = parser.getName();
	                	if (tagName.equalsIgnoreCase("transit_system"))
	                	{
	                		if (parser.getAttributeValue(0).equalsIgnoreCase(res.getString(R.string.new_york_city_subway)))
	                		{
	                			
	                		}
	                	}
	                	else if (tagName.equalsIgnoreCase("route-short-name"))
	                	{
	                		// nextText returns the element's text and leaves the parser on its end
	                		// tag, so the loop's own next() continues after it. Matching ignores
	                		// case, so "qm1" would match "QM1".
	                		String xmlShortName = parser.nextText();
	                		if (shortRouteName.equalsIgnoreCase(xmlShortName))
	                		{
	                			processRecord = true;
	                			
	                			// Fetch the TextView that we'll need.
    	        				TextView selectedTV = (TextView)findViewById(R.id.route_short_designation);

    	        				// The three shuttle route resources are searched by their own
    	        				// names but displayed with the bullet text "S".
    	        				if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)) ||
    	        						route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)) ||
    	        						route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)))
    	        					shortRouteName = "S";
    	        				
    	            			if (!selectedTV.isShown())
    	        					selectedTV.setVisibility(TextView.VISIBLE);
    	        				// N62A and N62B share the bullet text "N62". Names over five
    	        				// characters get size 40 instead of 50 so they fit the bullet:
    	        				// "N20/21" has six characters and gets 40, while "QM10" gets 50.
    	        				if (shortRouteName.startsWith("N62"))
    	        					selectedTV.setText("N62");
    	        				else
    	        					selectedTV.setText(shortRouteName);
    	        				if (shortRouteName.length() > 5)
    	        					selectedTV.setTextSize(40);
    	        				else
    	        					selectedTV.setTextSize(50);
    	        				// Bullet colors come from a lookup on the raw route id, not on the
    	        				// XML name, so "X2737" is passed as it is.
    	        				selectedTV.setBackgroundColor(TransitStopHandlerBus.getNYCSBulletColor(res, route));
    	        				selectedTV.setTextColor(TransitStopHandlerBus.getNYCSBulletTextColor(res, route));
	                		}
	                	}
	                	else if (processRecord)
	                	{
	                		if (tagName.equalsIgnoreCase("route-long-name"))
	                		{
	                			// Fetch the TextView that we'll need.
	            				TextView selectedTV = (TextView)findViewById(R.id.route_title);
	            				
	            				// Spanish replacements run in a fixed order. "Express" first
	            				// becomes "Expreso", and the next step turns "Atlantic Expreso"
	            				// back into "Atlantic Express". replaceAll takes regular
	            				// expressions, hence the escaped parentheses. "(North & South)"
	            				// passes the single-direction steps untouched, because they need a
	            				// closing parenthesis right after the word, and is translated by
	            				// the last step.
	            				String routeLongNameText = parser.nextText();

	            				if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES"))
	            				{
	            					routeLongNameText = routeLongNameText.replaceAll("via", "vía");
	            					routeLongNameText = routeLongNameText.replaceAll("Limited", "Parada Limitada");
	            					routeLongNameText = routeLongNameText.replaceAll("Express", "Expreso");
	            					routeLongNameText = routeLongNameText.replaceAll("Atlantic Expreso", "Atlantic Express");
	            					routeLongNameText = routeLongNameText.replaceAll("\\(North\\)", "(Norte)");
	            					routeLongNameText = routeLongNameText.replaceAll("\\(South\\)", "(Sur)");
	            					routeLongNameText = routeLongNameText.replaceAll("\\(East\\)", "(Este)");
	            					routeLongNameText = routeLongNameText.replaceAll("\\(West\\)", "(Oeste)");
	            					routeLongNameText = routeLongNameText.replaceAll("\\(North \\& South\\)", "(Norte & Sur)");
	            					selectedTV.setText(routeLongNameText);
	            				}
	            				else
	            					selectedTV.setText(routeLongNameText);
	                			
		        				// The title strip uses the same per-route colors as the bullet.
		        				selectedTV.setBackgroundColor(TransitStopHandlerBus.getNYCSBulletColor(res, route));
		        				selectedTV.setTextColor(TransitStopHandlerBus.getNYCSBulletTextColor(res, route));
	                		}
	                		else if (tagName.equalsIgnoreCase("north_terminal"))
	                		{
	                			// Attribute 0 gives the direction the north terminal faces. It
	                			// sets the labels and arrows of the rows whose ids say northbound,
	                			// since those ids only name a position in the layout. For the M
	                			// subway resource, the weekend rows read westbound while the
	                			// weekday row stays northbound. Orientation values other than the
	                			// five handled leave the layout's own text.
	                			String directionOrient = parser.getAttributeValue(0);
	                			if (directionOrient == null)
	                				directionOrient = "north";
	                			if (directionOrient.equalsIgnoreCase("north"))
	                			{
	                				((TextView)findViewById(R.id.weekday_northbound)).setText(res.getString(R.string.choice_direction_weekday_northbound));
	                				((TextView)findViewById(R.id.weekday_northbound_arrow)).setText("↑");
	                				if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)))
	                				{
	                					((TextView)findViewById(R.id.saturday_northbound)).setText(res.getString(R.string.choice_direction_saturday_westbound));
	                					((TextView)findViewById(R.id.sunday_northbound)).setText(res.getString(R.string.choice_direction_sunday_westbound));
	                					((TextView)findViewById(R.id.saturday_northbound_arrow)).setText("←");
	                					((TextView)findViewById(R.id.sunday_northbound_arrow)).setText("←");
	                				}
	                				else
	                				{
	                					((TextView)findViewById(R.id.saturday_northbound)).setText(res.getString(R.string.choice_direction_saturday_northbound));
	                					((TextView)findViewById(R.id.sunday_northbound)).setText(res.getString(R.string.choice_direction_sunday_northbound));
	                					((TextView)findViewById(R.id.saturday_northbound_arrow)).setText("↑");
	                					((TextView)findViewById(R.id.sunday_northbound_arrow)).setText("↑");
	                				}
	                			}
	                			else if (directionOrient.equalsIgnoreCase("south"))
	                			{
	                				((TextView)findViewById(R.id.weekday_northbound)).setText(res.getString(R.string.choice_direction_weekday_southbound));
	                				((TextView)findViewById(R.id.saturday_northbound)).setText(res.getString(R.string.choice_direction_saturday_southbound));
	                				((TextView)findViewById(R.id.sunday_northbound)).setText(res.getString(R.string.choice_direction_sunday_southbound));
	                				((TextView)findViewById(R.id.weekday_northbound_arrow)).setText("↓");
	                				((TextView)findViewById(R.id.saturday_northbound_arrow)).setText("↓");
	                				((TextView)findViewById(R.id.sunday_northbound_arrow)).setText("↓");
	                			}
	                			else if (directionOrient.equalsIgnoreCase("east"))
	                			{
	                				((TextView)findViewById(R.id.weekday_northbound)).setText(res.getString(R.string.choice_direction_weekday_eastbound));
	                				((TextView)findViewById(R.id.saturday_northbound)).setText(res.getString(R.string.choice_direction_saturday_eastbound));
	                				((TextView)findViewById(R.id.sunday_northbound)).setText(res.getString(R.string.choice_direction_sunday_eastbound));
	                				((TextView)findViewById(R.id.weekday_northbound_arrow)).setText("→");
	                				((TextView)findViewById(R.id.saturday_northbound_arrow)).setText("→");
	                				((TextView)findViewById(R.id.sunday_northbound_arrow)).setText("→");
	                			}
	                			else if (directionOrient.equalsIgnoreCase("west"))
	                			{
	                				((TextView)findViewById(R.id.weekday_northbound)).setText(res.getString(R.string.choice_direction_weekday_westbound));
	                				((TextView)findViewById(R.id.saturday_northbound)).setText(res.getString(R.string.choice_direction_saturday_westbound));
	                				((TextView)findViewById(R.id.sunday_northbound)).setText(res.getString(R.string.choice_direction_sunday_westbound));
	                				((TextView)findViewById(R.id.weekday_northbound_arrow)).setText("←");
	                				((TextView)findViewById(R.id.saturday_northbound_arrow)).setText("←");
	                				((TextView)findViewById(R.id.sunday_northbound_arrow)).setText("←");
	                			}
	                			else if (directionOrient.equalsIgnoreCase("clockwise"))
	                			{
	                				((TextView)findViewById(R.id.weekday_northbound)).setText(res.getString(R.string.choice_direction_weekday_clockwise));
	                				((TextView)findViewById(R.id.saturday_northbound)).setText(res.getString(R.string.choice_direction_saturday_clockwise));
	                				((TextView)findViewById(R.id.sunday_northbound)).setText(res.getString(R.string.choice_direction_sunday_clockwise));
	                				((TextView)findViewById(R.id.weekday_northbound_arrow)).setText("↻");
	                				((TextView)findViewById(R.id.saturday_northbound_arrow)).setText("↻");
	                				((TextView)findViewById(R.id.sunday_northbound_arrow)).setText("↻");
	                			}	                			
	                		}
	                		else if (tagName.equalsIgnoreCase("south_terminal"))
	                		{
	                			// From here on, stations are added to the south terminal string,
	                			// so the XML must list north_terminal and its stations before
	                			// south_terminal.
	                			isNorthTerminal = false;
	                			// Same mapping as the north terminal, applied to the rows whose
	                			// ids say southbound. Here the rotating value is counterclockwise
	                			// rather than clockwise, and the M resource's weekend rows read
	                			// eastbound.
	                			String directionOrient = parser.getAttributeValue(0);
	                			if (directionOrient == null)
	                				directionOrient = "south";
	                			if (directionOrient.equalsIgnoreCase("north"))
	                			{
	                				((TextView)findViewById(R.id.weekday_southbound)).setText(res.getString(R.string.choice_direction_weekday_northbound));
	                				((TextView)findViewById(R.id.saturday_southbound)).setText(res.getString(R.string.choice_direction_saturday_northbound));
	                				((TextView)findViewById(R.id.sunday_southbound)).setText(res.getString(R.string.choice_direction_sunday_northbound));
	                				((TextView)findViewById(R.id.weekday_southbound_arrow)).setText("↑");
	                				((TextView)findViewById(R.id.saturday_southbound_arrow)).setText("↑");
	                				((TextView)findViewById(R.id.sunday_southbound_arrow)).setText("↑");
	                			}
	                			else if (directionOrient.equalsIgnoreCase("south"))
	                			{
	                				((TextView)findViewById(R.id.weekday_southbound)).setText(res.getString(R.string.choice_direction_weekday_southbound));
	                				((TextView)findViewById(R.id.weekday_southbound_arrow)).setText("↓");
	                				if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)))
	                				{
	                					((TextView)findViewById(R.id.saturday_southbound)).setText(res.getString(R.string.choice_direction_saturday_eastbound));
	                					((TextView)findViewById(R.id.sunday_southbound)).setText(res.getString(R.string.choice_direction_sunday_eastbound));
	                					((TextView)findViewById(R.id.saturday_southbound_arrow)).setText("→");
	                					((TextView)findViewById(R.id.sunday_southbound_arrow)).setText("→");
	                				}
	                				else
	                				{
	                					((TextView)findViewById(R.id.saturday_southbound)).setText(res.getString(R.string.choice_direction_saturday_southbound));
	                					((TextView)findViewById(R.id.sunday_southbound)).setText(res.getString(R.string.choice_direction_sunday_southbound));
	                					((TextView)findViewById(R.id.saturday_southbound_arrow)).setText("↓");
	                					((TextView)findViewById(R.id.sunday_southbound_arrow)).setText("↓");
	                				}
	                			}
	                			else if (directionOrient.equalsIgnoreCase("east"))
	                			{
	                				((TextView)findViewById(R.id.weekday_southbound)).setText(res.getString(R.string.choice_direction_weekday_eastbound));
	                				((TextView)findViewById(R.id.saturday_southbound)).setText(res.getString(R.string.choice_direction_saturday_eastbound));
	                				((TextView)findViewById(R.id.sunday_southbound)).setText(res.getString(R.string.choice_direction_sunday_eastbound));
	                				((TextView)findViewById(R.id.weekday_southbound_arrow)).setText("→");
	                				((TextView)findViewById(R.id.saturday_southbound_arrow)).setText("→");
	                				((TextView)findViewById(R.id.sunday_southbound_arrow)).setText("→");
	                			}
	                			else if (directionOrient.equalsIgnoreCase("west"))
	                			{
	                				((TextView)findViewById(R.id.weekday_southbound)).setText(res.getString(R.string.choice_direction_weekday_westbound));
	                				((TextView)findViewById(R.id.saturday_southbound)).setText(res.getString(R.string.choice_direction_saturday_westbound));
	                				((TextView)findViewById(R.id.sunday_southbound)).setText(res.getString(R.string.choice_direction_sunday_westbound));
	                				((TextView)findViewById(R.id.weekday_southbound_arrow)).setText("←");
	                				((TextView)findViewById(R.id.saturday_southbound_arrow)).setText("←");
	                				((TextView)findViewById(R.id.sunday_southbound_arrow)).setText("←");
	                			}
	                			else if (directionOrient.equalsIgnoreCase("counterclockwise"))
	                			{
	                				((TextView)findViewById(R.id.weekday_southbound)).setText(res.getString(R.string.choice_direction_weekday_counterclockwise));
	                				((TextView)findViewById(R.id.saturday_southbound)).setText(res.getString(R.string.choice_direction_saturday_counterclockwise));
	                				((TextView)findViewById(R.id.sunday_southbound)).setText(res.getString(R.string.choice_direction_sunday_counterclockwise));
	                				((TextView)findViewById(R.id.weekday_southbound_arrow)).setText("↺");
	                				((TextView)findViewById(R.id.saturday_southbound_arrow)).setText("↺");
	                				((TextView)findViewById(R.id.sunday_southbound_arrow)).setText("↺");
	                			}	                			
	                		}
	                		else if (tagName.equalsIgnoreCase("station"))
	                		{
	                			// A "time" value of "all times" sets no flags. Otherwise the
	                			// substrings "daytime" and "weekend" set their flags
	                			// independently, so a value such as "weekend daytime" marks a
	                			// weekend-only station that also carries the daytime note.
	                			String timeAttr = parser.getAttributeValue(0);
	                			String stationId = parser.nextText();

	                			boolean daytimeOnly = false;
	                			boolean weekendTerminal = false;
	                			
	                			if (!timeAttr.equalsIgnoreCase("all times"))
	                			{
	                				if (timeAttr.contains("daytime"))
	                					daytimeOnly = true;
	                				
	                				if (weekendTerminalString != null)
	                					if (timeAttr.contains("weekend"))
	                						weekendTerminal = true;
	                			}
	                			
                				// Weekend stations go into the single weekend string whichever
                				// terminal they belong to. Weekday stations go to index 0 while
                				// the north terminal is being read and to index 1 after the south
                				// terminal starts.
                				if (isNorthTerminal)
                				{
                					if (weekendTerminal)
                					{
                						weekendTerminalString += stationId;
                						if (daytimeOnly)
                							weekendTerminalString += " (" + res.getString(R.string.note_daytime)+ ")";
                					}
                					else
                					{
                						// For these express and Nassau routes, a second weekday
                						// north terminal is joined with the "or" resource. With
                						// prefix P and stations A then B, the text becomes P,
                						// space, A, then space, the "or" text, space and B. The
                						// prefix comparison detects whether a station has already
                						// been added. For other routes each station is appended
                						// directly.
                						if ((route.equalsIgnoreCase("X2") || route.equalsIgnoreCase("X3") || route.equalsIgnoreCase("X4") || route.equalsIgnoreCase("X5") ||
                								route.equalsIgnoreCase("X7") || route.equalsIgnoreCase("X8") || route.equalsIgnoreCase("X9") || route.equalsIgnoreCase("X11") ||
                								route.equalsIgnoreCase("X14") || route.equalsIgnoreCase("X15") || route.equalsIgnoreCase("X19") || route.equalsIgnoreCase("X22") ||
                								route.equalsIgnoreCase("X23") || route.equalsIgnoreCase("X24") || route.equalsIgnoreCase("X30") ||
                								route.equalsIgnoreCase("X31") || route.equalsIgnoreCase("X42") || route.equalsIgnoreCase("N14") ||
                								route.equalsIgnoreCase("N26") || route.equalsIgnoreCase("N46") || route.equalsIgnoreCase("N47") ||
                								route.equalsIgnoreCase("N50") || route.equalsIgnoreCase("N62") || route.equalsIgnoreCase("N62B") ||
                								route.equalsIgnoreCase("BxM18") || route.equalsIgnoreCase("QM1") || route.equalsIgnoreCase("QM3") ||
                								route.equalsIgnoreCase("QM7") || route.equalsIgnoreCase("QM8") || route.equalsIgnoreCase("QM10") ||
                								route.equalsIgnoreCase("QM11") || route.equalsIgnoreCase("QM12") || route.equalsIgnoreCase("QM16") ||
                								route.equalsIgnoreCase("QM17") || route.equalsIgnoreCase("QM18") || route.equalsIgnoreCase("QM20") ||
                								route.equalsIgnoreCase("QM21") || route.equalsIgnoreCase("QM24") || route.equalsIgnoreCase("QM25")
                									) && (!weekdayTerminalStrings[0].equalsIgnoreCase(res.getString(R.string.siri_adapter_to) + " ")))
                        					weekdayTerminalStrings[0] += " " + res.getString(R.string.note_or) + " ";
                						weekdayTerminalStrings[0] += stationId;
                						if (daytimeOnly)
                							weekdayTerminalStrings[0] += " (" + res.getString(R.string.note_daytime)+ ")";
                					}
                				}
                				else
                				{
                					if (weekendTerminal)
                					{
                						weekendTerminalString += stationId;
                						if (daytimeOnly)
                							weekendTerminalString += " (" + res.getString(R.string.note_daytime)+ ")";
                					}
                					else
                					{
                						// On the south side, only the A subway resource joins
                						// several weekday terminals with the "or" resource, using
                						// the same first-station test.
                						if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a))
                								&& !weekdayTerminalStrings[1].equalsIgnoreCase(res.getString(R.string.siri_adapter_to) + " "))
                							weekdayTerminalStrings[1] += " " + res.getString(R.string.note_or) + " ";
                						weekdayTerminalStrings[1] += stationId;
                						if (daytimeOnly)
                							weekdayTerminalStrings[1] += " (" + res.getString(R.string.note_daytime)+ ")";
                					}
                				}
	                		}
	                		else if (tagName.equalsIgnoreCase("boroughs"))
	                		{
	                			// getAttributeIntValue falls back to 1 when attribute 0 cannot be
	                			// read. The count must cover every following borough element,
	                			// because each one is written at the next index.
	                			int boroughCount = parser.getAttributeIntValue(0, 1);
	                			boroughs = new String[boroughCount];
	                		}
	                		else if (tagName.equalsIgnoreCase("borough"))
	                		{
	                			// A borough element with any attribute is treated as weekday-only
	                			// and stored with the "WEEKDAY" prefix. Text "Manhattan" becomes
	                			// "WEEKDAYManhattan", and the row builders strip those seven
	                			// characters again.
	                			if (parser.getAttributeCount() > 0)
	                				boroughs[boroughTagIndex] = "WEEKDAY" + parser.nextText();
	                			else
	                				boroughs[boroughTagIndex] = parser.nextText();
	                			boroughTagIndex++;
	                		}
	                	}
	                } 
	                else if(eventType == XmlPullParser.END_TAG) 
	                {
	                	String tagName = parser.getName();
	                	// Stops at the end of the matched record, so later route records in the
	                	// same file cannot overwrite the views or the terminal strings.
	                	if (tagName.equalsIgnoreCase("route") && processRecord)
	                		break;
	                } 
	                eventType = parser.next();
	            }
				
	            // Reached only when the loop finishes normally.
	            parser.close();
			}
			catch (SQLiteException ex)
			{
				
			}
        } catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		        
        // N14, N62B, N62A and N57 label their weekday first row "Counterclockwise", which
        // setTimetableTextViewAreas orders like Southbound. Every branch highlights the weekday
        // row when today is neither day 1 nor day 7.
        if (route.equalsIgnoreCase("N14"))
        {
        	setTimetableTextViewAreas((TextView)findViewById(R.id.weekday_southbound), (TextView)findViewById(R.id.weekday_southbound_terminals), 
        			(TextView)findViewById(R.id.weekday_southbound_boroughs), (TextView)findViewById(R.id.weekday_southbound_arrow), "Weekday", "Counterclockwise", 
        			weekdayTerminalStrings[1], boroughs, !((todayDay == 1) || (todayDay == 7)));
        }
        else if (route.equalsIgnoreCase("N62B"))
        {
        	setTimetableTextViewAreas((TextView)findViewById(R.id.weekday_southbound), (TextView)findViewById(R.id.weekday_southbound_terminals), 
        			(TextView)findViewById(R.id.weekday_southbound_boroughs), (TextView)findViewById(R.id.weekday_southbound_arrow), "Weekday", "Counterclockwise", 
        			weekdayTerminalStrings[1], boroughs, !((todayDay == 1) || (todayDay == 7)));
        }
        else if (route.equalsIgnoreCase("N62A") || route.equalsIgnoreCase("N57"))
        {
        	setTimetableTextViewAreas((TextView)findViewById(R.id.weekday_southbound), (TextView)findViewById(R.id.weekday_southbound_terminals), 
        			(TextView)findViewById(R.id.weekday_southbound_boroughs), (TextView)findViewById(R.id.weekday_southbound_arrow), "Weekday", "Counterclockwise", 
        			weekdayTerminalStrings[1], boroughs, !((todayDay == 1) || (todayDay == 7)));
        }
        else
        {
        	setTimetableTextViewAreas((TextView)findViewById(R.id.weekday_southbound), (TextView)findViewById(R.id.weekday_southbound_terminals), 
        			(TextView)findViewById(R.id.weekday_southbound_boroughs), (TextView)findViewById(R.id.weekday_southbound_arrow), "Weekday", "Southbound", 
        			weekdayTerminalStrings[1], boroughs, !((todayDay == 1) || (todayDay == 7)));
        }
        // N14 and N62B show a single weekday row, so the second row and its divider are hidden.
        // setVMBundleAndIntent likewise sends a one-entry direction array for these two routes.
        if (route.equalsIgnoreCase("N14") || route.equalsIgnoreCase("N62B"))
        {
        	findViewById(R.id.weekday_northbound).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_northbound_terminals).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_northbound_boroughs).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_northbound_arrow).setVisibility(TextView.GONE);
        	findViewById(R.id.horiz_line_2).setVisibility(TextView.GONE);
        }
        else
        {
        	// The divider is shown again because a previous tap on N14 or N62B may have hidden it
        	// on this same layout.
        	if (!findViewById(R.id.horiz_line_2).isShown())
        		findViewById(R.id.horiz_line_2).setVisibility(TextView.VISIBLE);
        	
        	setTimetableTextViewAreas((TextView)findViewById(R.id.weekday_northbound), (TextView)findViewById(R.id.weekday_northbound_terminals), 
        			(TextView)findViewById(R.id.weekday_northbound_boroughs), (TextView)findViewById(R.id.weekday_northbound_arrow), "Weekday", "Northbound", 
        			weekdayTerminalStrings[0], boroughs, !((todayDay == 1) || (todayDay == 7)));
        }
        
        // Routes in this set get real-time rows. Row 0 uses directionArray[0] with the south
        // terminal string, and row 1 uses directionArray[1] with the north string. The same set is
        // tested again further down to show or hide those rows, so both lists must change
        // together.
        if (route.startsWith("S4") || route.startsWith("S5") || route.startsWith("S6") || 
        		route.startsWith("S7") || route.startsWith("S8") || route.startsWith("S9") ||
        		route.equalsIgnoreCase("B61") || route.equalsIgnoreCase("B63") ||
        		route.startsWith("M34") || route.startsWith("Bx") || route.equalsIgnoreCase("M100") || route.equalsIgnoreCase("Q50") ||
           				route.startsWith("X1") || route.startsWith("X22") || route.equalsIgnoreCase("X2") ||
        		route.equalsIgnoreCase("X30") || route.equalsIgnoreCase("X31") || route.equalsIgnoreCase("X42") ||
        		route.equalsIgnoreCase("X3") || route.equalsIgnoreCase("X4") || route.equalsIgnoreCase("X5") ||
        		route.equalsIgnoreCase("X7") || route.equalsIgnoreCase("X8") || route.equalsIgnoreCase("X9")
        		)
        {
        	setRealTimeTextViewAreas((TextView)findViewById(R.id.real_time_direction_0), (TextView)findViewById(R.id.real_time_direction_0_terminals), 
        			(TextView)findViewById(R.id.real_time_direction_0_boroughs), (TextView)findViewById(R.id.real_time_dir_arrow_0), directionArray[0], 
        			weekdayTerminalStrings[1], boroughs);
        	setRealTimeTextViewAreas((TextView)findViewById(R.id.real_time_direction_1), (TextView)findViewById(R.id.real_time_direction_1_terminals), 
        			(TextView)findViewById(R.id.real_time_direction_1_boroughs), (TextView)findViewById(R.id.real_time_dir_arrow_1), directionArray[1], 
        			weekdayTerminalStrings[0], boroughs);        			
        }
        
        // Routes excluded here have no timetable rows: the Staten Island locals S4 to S9, B61,
        // B63, M34, M100, Q50 and any Bx or BX followed by a digit. For them, every day row and
        // weekend divider is hidden in the else branch. BxM routes are not excluded, because their
        // third character is M, not a digit.
        if (!(route.startsWith("S4") || route.startsWith("S5") || route.startsWith("S6") || route.startsWith("S7") || 
        		route.startsWith("S8") || route.startsWith("S9") || route.equalsIgnoreCase("B61") || route.equalsIgnoreCase("B63") ||
           				route.startsWith("M34") || route.equalsIgnoreCase("M100") || route.equalsIgnoreCase("Q50") ||
           				route.startsWith("BX1") || route.startsWith("Bx1") || route.startsWith("BX2") || route.startsWith("Bx2") || 
           		route.startsWith("BX3") || route.startsWith("Bx3") || route.startsWith("BX4") || route.startsWith("Bx4") || 
           		route.startsWith("BX5") || route.startsWith("Bx5") || route.startsWith("BX6") || route.startsWith("Bx6") || 
           		route.startsWith("BX7") || route.startsWith("Bx7") || route.startsWith("BX8") || route.startsWith("Bx8") || 
           		route.startsWith("BX9") || route.startsWith("Bx9") ))
        {
        	// Routes listed here run weekdays only, so every Saturday and Sunday row and the four
        	// dividers between them are hidden. The list must stay in step with the weekday-only
        	// list in setVMBundleAndIntent, which sends a one-entry "Day Array" for the same
        	// routes.
        	if (transitMode.equalsIgnoreCase("PATH") && 
        			(route.equalsIgnoreCase("HOB-33") || route.equalsIgnoreCase("HOB-WTC")) || 
        			(transitMode.equalsIgnoreCase("Long Island Bus") && (route.equalsIgnoreCase("N14") ||
        					route.equalsIgnoreCase("N26") || route.equalsIgnoreCase("N46") || route.equalsIgnoreCase("N47") ||
        					route.equalsIgnoreCase("N50") || route.equalsIgnoreCase("N57") || route.equalsIgnoreCase("N62") || route.equalsIgnoreCase("N62A") ||
        					route.equalsIgnoreCase("N62B"))) || 
        			(transitMode.equalsIgnoreCase("New York City Bus") && (route.equalsIgnoreCase("X2") || route.equalsIgnoreCase("X3") || route.equalsIgnoreCase("X4") ||
        					route.equalsIgnoreCase("X5") || route.equalsIgnoreCase("X7") || route.equalsIgnoreCase("X8") ||
        					route.equalsIgnoreCase("X9") || route.equalsIgnoreCase("X11") || route.equalsIgnoreCase("X12") || route.equalsIgnoreCase("X14") ||
        					route.equalsIgnoreCase("X15") || route.equalsIgnoreCase("X19") || route.equalsIgnoreCase("X22") || route.equalsIgnoreCase("X23") ||
        					route.equalsIgnoreCase("X24") || route.equalsIgnoreCase("X30") || route.equalsIgnoreCase("X31") || route.equalsIgnoreCase("X42") ||
        					route.equalsIgnoreCase("X28") || route.equalsIgnoreCase("X2838") ||
        					route.equalsIgnoreCase("X63") || route.equalsIgnoreCase("X64") || route.equalsIgnoreCase("X68") ||
        					route.equalsIgnoreCase("BxM18") || route.equalsIgnoreCase("QM1") || route.equalsIgnoreCase("QM3") ||
        					route.equalsIgnoreCase("QM7") || route.equalsIgnoreCase("QM8") || route.equalsIgnoreCase("QM10") ||
        					route.equalsIgnoreCase("QM11") || route.equalsIgnoreCase("QM12") || route.equalsIgnoreCase("QM16") ||
        					route.equalsIgnoreCase("QM17") || route.equalsIgnoreCase("QM18") || route.equalsIgnoreCase("QM20") ||
        					route.equalsIgnoreCase("QM21") || route.equalsIgnoreCase("QM24") || route.equalsIgnoreCase("QM25")
        					))
        	)
        	{
            	findViewById(R.id.saturday_southbound).setVisibility(TextView.GONE);
            	findViewById(R.id.saturday_southbound_terminals).setVisibility(TextView.GONE);
            	findViewById(R.id.saturday_southbound_boroughs).setVisibility(TextView.GONE);
            	findViewById(R.id.saturday_southbound_arrow).setVisibility(TextView.GONE);
            	findViewById(R.id.saturday_northbound).setVisibility(TextView.GONE);
            	findViewById(R.id.saturday_northbound_terminals).setVisibility(TextView.GONE);
            	findViewById(R.id.saturday_northbound_boroughs).setVisibility(TextView.GONE);
            	findViewById(R.id.saturday_northbound_arrow).setVisibility(TextView.GONE);
            	
            	findViewById(R.id.sunday_southbound).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_southbound_terminals).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_southbound_boroughs).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_southbound_arrow).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_northbound).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_northbound_terminals).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_northbound_boroughs).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_northbound_arrow).setVisibility(TextView.GONE);

            	findViewById(R.id.horiz_line_3).setVisibility(TextView.GONE);
            	findViewById(R.id.horiz_line_4).setVisibility(TextView.GONE);
            	findViewById(R.id.horiz_line_5).setVisibility(TextView.GONE);
            	findViewById(R.id.horiz_line_6).setVisibility(TextView.GONE);
        	}
        	else if ((transitMode.equalsIgnoreCase("Long Island Bus") && 
        			(route.equalsIgnoreCase("N2") || route.equalsIgnoreCase("N8") || route.equalsIgnoreCase("N16") ||
        					route.equalsIgnoreCase("N36") || route.equalsIgnoreCase("N45") || route.equalsIgnoreCase("N51") ||
        					route.equalsIgnoreCase("N73") || route.equalsIgnoreCase("N74") || route.equalsIgnoreCase("N80") ||
        					route.equalsIgnoreCase("N81"))) || 
        			(transitMode.equalsIgnoreCase("New York City Bus") && route.equalsIgnoreCase("BM1")) || 
        					route.equalsIgnoreCase("BM2") || route.equalsIgnoreCase("BM3") || route.equalsIgnoreCase("BM4") ||
        					route.equalsIgnoreCase("BM5") || route.equalsIgnoreCase("QM15")
        			)
        	{
            	// Dividers 3 and 4 are shown again because a previous weekday-only route may have
            	// hidden them on this same layout.
            	if (!findViewById(R.id.horiz_line_3).isShown())
            		findViewById(R.id.horiz_line_3).setVisibility(TextView.VISIBLE);
            	if (!findViewById(R.id.horiz_line_4).isShown())
            		findViewById(R.id.horiz_line_4).setVisibility(TextView.VISIBLE);
            	findViewById(R.id.sunday_southbound).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_southbound_terminals).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_southbound_boroughs).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_southbound_arrow).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_northbound).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_northbound_terminals).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_northbound_boroughs).setVisibility(TextView.GONE);
            	findViewById(R.id.sunday_northbound_arrow).setVisibility(TextView.GONE);
            	findViewById(R.id.horiz_line_5).setVisibility(TextView.GONE);
            	findViewById(R.id.horiz_line_6).setVisibility(TextView.GONE);
            	
            	setTimetableTextViewAreas((TextView)findViewById(R.id.saturday_southbound), (TextView)findViewById(R.id.saturday_southbound_terminals), 
            			(TextView)findViewById(R.id.saturday_southbound_boroughs), (TextView)findViewById(R.id.saturday_southbound_arrow), "Saturday", "Southbound", 
            			weekdayTerminalStrings[1], boroughs, todayDay == 7);
            	setTimetableTextViewAreas((TextView)findViewById(R.id.saturday_northbound), (TextView)findViewById(R.id.saturday_northbound_terminals), 
            			(TextView)findViewById(R.id.saturday_northbound_boroughs), (TextView)findViewById(R.id.saturday_northbound_arrow), "Saturday", "Northbound", 
            			weekdayTerminalStrings[0], boroughs, todayDay == 7);
        	}
        	else
        	{
            	// All three days apply. Every weekend divider is shown again, then the Saturday
            	// and Sunday rows are filled, each highlighted on its own day number.
            	if (!findViewById(R.id.horiz_line_3).isShown())
            		findViewById(R.id.horiz_line_3).setVisibility(TextView.VISIBLE);
            	if (!findViewById(R.id.horiz_line_4).isShown())
            		findViewById(R.id.horiz_line_4).setVisibility(TextView.VISIBLE);
            	if (!findViewById(R.id.horiz_line_5).isShown())
            		findViewById(R.id.horiz_line_5).setVisibility(TextView.VISIBLE);
            	if (!findViewById(R.id.horiz_line_6).isShown())
            		findViewById(R.id.horiz_line_6).setVisibility(TextView.VISIBLE);
        		// For the 5 and J/Z resources, the southbound weekend rows use the weekend
        		// terminal string instead of the weekday south terminals.
        		if (!(route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))))
        		{
        			// JSQ-33 weekend rows append " (via Hoboken)" to the weekday terminal text, in
        			// both directions.
        			if (route.equalsIgnoreCase("JSQ-33"))
        			{
        				setTimetableTextViewAreas((TextView)findViewById(R.id.saturday_southbound), (TextView)findViewById(R.id.saturday_southbound_terminals), 
                			(TextView)findViewById(R.id.saturday_southbound_boroughs), (TextView)findViewById(R.id.saturday_southbound_arrow), "Saturday", "Southbound", 
                			weekdayTerminalStrings[1] + " (via Hoboken)", boroughs, todayDay == 7);
        				setTimetableTextViewAreas((TextView)findViewById(R.id.sunday_southbound), (TextView)findViewById(R.id.sunday_southbound_terminals), 
                			(TextView)findViewById(R.id.sunday_southbound_boroughs), (TextView)findViewById(R.id.sunday_southbound_arrow), "Sunday", "Southbound", 
                			weekdayTerminalStrings[1] + " (via Hoboken)", boroughs, todayDay == 1);
        			}
        			else
        			{
        				setTimetableTextViewAreas((TextView)findViewById(R.id.saturday_southbound), (TextView)findViewById(R.id.saturday_southbound_terminals), 
        					(TextView)findViewById(R.id.saturday_southbound_boroughs), (TextView)findViewById(R.id.saturday_southbound_arrow), "Saturday", "Southbound", 
        					weekdayTerminalStrings[1], boroughs, todayDay == 7);
        				setTimetableTextViewAreas((TextView)findViewById(R.id.sunday_southbound), (TextView)findViewById(R.id.sunday_southbound_terminals), 
                			(TextView)findViewById(R.id.sunday_southbound_boroughs), (TextView)findViewById(R.id.sunday_southbound_arrow), "Sunday", "Southbound", 
                			weekdayTerminalStrings[1], boroughs, todayDay == 1);
        			}
        		}
        		else
        		{
        			setTimetableTextViewAreas((TextView)findViewById(R.id.saturday_southbound), (TextView)findViewById(R.id.saturday_southbound_terminals), 
        					(TextView)findViewById(R.id.saturday_southbound_boroughs), (TextView)findViewById(R.id.saturday_southbound_arrow), "Saturday", "Southbound", 
        					weekendTerminalString, boroughs, todayDay == 7);
        			setTimetableTextViewAreas((TextView)findViewById(R.id.sunday_southbound), (TextView)findViewById(R.id.sunday_southbound_terminals), 
        					(TextView)findViewById(R.id.sunday_southbound_boroughs), (TextView)findViewById(R.id.sunday_southbound_arrow), "Sunday", "Southbound", 
        					weekendTerminalString, boroughs, todayDay == 1);
        		}
        		
        		// The M and Q resources use the weekend terminal string on their northbound
        		// weekend rows, mirroring the southbound rule above.
        		if (!(route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))))
        		{
        			if (route.equalsIgnoreCase("JSQ-33"))
        			{
        				setTimetableTextViewAreas((TextView)findViewById(R.id.saturday_northbound), (TextView)findViewById(R.id.saturday_northbound_terminals), 
        					(TextView)findViewById(R.id.saturday_northbound_boroughs), (TextView)findViewById(R.id.saturday_northbound_arrow), "Saturday", "Northbound", 
        					weekdayTerminalStrings[0] + " (via Hoboken)", boroughs, todayDay == 7);
        				setTimetableTextViewAreas((TextView)findViewById(R.id.sunday_northbound), (TextView)findViewById(R.id.sunday_northbound_terminals), 
                			(TextView)findViewById(R.id.sunday_northbound_boroughs), (TextView)findViewById(R.id.sunday_northbound_arrow), "Sunday", "Northbound", 
                			weekdayTerminalStrings[0] + " (via Hoboken)", boroughs, todayDay == 1);
        			}
        			else
        			{
        				setTimetableTextViewAreas((TextView)findViewById(R.id.saturday_northbound), (TextView)findViewById(R.id.saturday_northbound_terminals), 
        					(TextView)findViewById(R.id.saturday_northbound_boroughs), (TextView)findViewById(R.id.saturday_northbound_arrow), "Saturday", "Northbound", 
        					weekdayTerminalStrings[0], boroughs, todayDay == 7);
        				setTimetableTextViewAreas((TextView)findViewById(R.id.sunday_northbound), (TextView)findViewById(R.id.sunday_northbound_terminals), 
                			(TextView)findViewById(R.id.sunday_northbound_boroughs), (TextView)findViewById(R.id.sunday_northbound_arrow), "Sunday", "Northbound", 
                			weekdayTerminalStrings[0], boroughs, todayDay == 1);
        			}
        		}
        		else
        		{
        			setTimetableTextViewAreas((TextView)findViewById(R.id.saturday_northbound), (TextView)findViewById(R.id.saturday_northbound_terminals), 
        					(TextView)findViewById(R.id.saturday_northbound_boroughs), (TextView)findViewById(R.id.saturday_northbound_arrow), "Saturday", "Northbound", 
        					weekendTerminalString, boroughs, todayDay == 7);
        			setTimetableTextViewAreas((TextView)findViewById(R.id.sunday_northbound), (TextView)findViewById(R.id.sunday_northbound_terminals), 
        					(TextView)findViewById(R.id.sunday_northbound_boroughs), (TextView)findViewById(R.id.sunday_northbound_arrow), "Sunday", "Northbound", 
        					weekendTerminalString, boroughs, todayDay == 1);
        		}
        	}
        }
        else
        {
        	// Routes with no timetable rows hide all six day rows and the weekend dividers,
        	// leaving the real-time rows as the only choices on screen.
        	findViewById(R.id.weekday_southbound).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_southbound_terminals).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_southbound_boroughs).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_southbound_arrow).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_northbound).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_northbound_terminals).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_northbound_boroughs).setVisibility(TextView.GONE);
        	findViewById(R.id.weekday_northbound_arrow).setVisibility(TextView.GONE);
        	findViewById(R.id.saturday_southbound).setVisibility(TextView.GONE);
        	findViewById(R.id.saturday_southbound_terminals).setVisibility(TextView.GONE);
        	findViewById(R.id.saturday_southbound_boroughs).setVisibility(TextView.GONE);
        	findViewById(R.id.saturday_southbound_arrow).setVisibility(TextView.GONE);
        	findViewById(R.id.saturday_northbound).setVisibility(TextView.GONE);
        	findViewById(R.id.saturday_northbound_terminals).setVisibility(TextView.GONE);
        	findViewById(R.id.saturday_northbound_boroughs).setVisibility(TextView.GONE);
        	findViewById(R.id.saturday_northbound_arrow).setVisibility(TextView.GONE);
        	findViewById(R.id.sunday_southbound).setVisibility(TextView.GONE);
        	findViewById(R.id.sunday_southbound_terminals).setVisibility(TextView.GONE);
        	findViewById(R.id.sunday_southbound_boroughs).setVisibility(TextView.GONE);
        	findViewById(R.id.sunday_southbound_arrow).setVisibility(TextView.GONE);
        	findViewById(R.id.sunday_northbound).setVisibility(TextView.GONE);
        	findViewById(R.id.sunday_northbound_terminals).setVisibility(TextView.GONE);
        	findViewById(R.id.sunday_northbound_boroughs).setVisibility(TextView.GONE);
        	findViewById(R.id.sunday_northbound_arrow).setVisibility(TextView.GONE);
        	findViewById(R.id.horiz_line_3).setVisibility(TextView.GONE);
        	findViewById(R.id.horiz_line_4).setVisibility(TextView.GONE);
        	findViewById(R.id.horiz_line_5).setVisibility(TextView.GONE);
        	findViewById(R.id.horiz_line_6).setVisibility(TextView.GONE);
        }	            
        if (!(route.startsWith("S4") || 
        		route.startsWith("S5") || route.startsWith("S6") || route.startsWith("S7") ||
        		route.startsWith("S8") || route.startsWith("S9") || route.equalsIgnoreCase("B61") ||
        		route.equalsIgnoreCase("B63") || route.startsWith("Bx") ||
        		route.equalsIgnoreCase("M100") || route.equalsIgnoreCase("Q50") || route.startsWith("M34") ||
           				route.startsWith("X1") || route.startsWith("X22") || route.equalsIgnoreCase("X2") ||
           				route.equalsIgnoreCase("X30") || route.equalsIgnoreCase("X31") || route.equalsIgnoreCase("X42") ||
        		route.equalsIgnoreCase("X3") || route.equalsIgnoreCase("X4") || route.equalsIgnoreCase("X5") ||
        		route.equalsIgnoreCase("X7") || route.equalsIgnoreCase("X8") || route.equalsIgnoreCase("X9")
           				)
           				)
        {
        	// The null check lets layouts without a real-time block skip hiding it. The show
        	// branch below has no such check, so any layout used with a real-time route must
        	// contain every real-time view.
        	if (findViewById(R.id.real_time_list_header) != null)
        	{
            	findViewById(R.id.real_time_list_header).setVisibility(TextView.GONE);
            	findViewById(R.id.real_time_direction_0).setVisibility(TextView.GONE);
            	findViewById(R.id.real_time_direction_0_terminals).setVisibility(TextView.GONE);
            	findViewById(R.id.real_time_direction_0_boroughs).setVisibility(TextView.GONE);
            	findViewById(R.id.real_time_dir_arrow_0).setVisibility(TextView.GONE);
            	findViewById(R.id.horiz_line_real_time_0).setVisibility(TextView.GONE);
            	findViewById(R.id.real_time_direction_1).setVisibility(TextView.GONE);
            	findViewById(R.id.real_time_direction_1_terminals).setVisibility(TextView.GONE);
            	findViewById(R.id.real_time_direction_1_boroughs).setVisibility(TextView.GONE);
            	findViewById(R.id.real_time_dir_arrow_1).setVisibility(TextView.GONE);
            	findViewById(R.id.real_time_direction_1_boroughs).setVisibility(TextView.GONE);
        	}       	
        }
        else
        {
        	findViewById(R.id.real_time_list_header).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.real_time_direction_0).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.real_time_direction_0_terminals).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.real_time_direction_0_boroughs).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.real_time_dir_arrow_0).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.horiz_line_real_time_0).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.real_time_direction_1).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.real_time_direction_1_terminals).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.real_time_direction_1_boroughs).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.real_time_dir_arrow_1).setVisibility(TextView.VISIBLE);
        	findViewById(R.id.real_time_direction_1_boroughs).setVisibility(TextView.VISIBLE);
        }
        
        // Same route set as the timetable test above: the timetable header appears only when day
        // rows exist.
        if (!(route.startsWith("S4") || route.startsWith("S5") || route.startsWith("S6") || route.startsWith("S7") || 
        		route.startsWith("S8") || route.startsWith("S9") || route.equalsIgnoreCase("B61") || route.equalsIgnoreCase("B63") ||
           				route.startsWith("M34") || route.equalsIgnoreCase("M100") || route.equalsIgnoreCase("Q50") ||
           				route.startsWith("BX1") || route.startsWith("Bx1") || route.startsWith("BX2") || route.startsWith("Bx2") || 
           		route.startsWith("BX3") || route.startsWith("Bx3") || route.startsWith("BX4") || route.startsWith("Bx4") || 
           		route.startsWith("BX5") || route.startsWith("Bx5") || route.startsWith("BX6") || route.startsWith("Bx6") || 
           		route.startsWith("BX7") || route.startsWith("Bx7") || route.startsWith("BX8") || route.startsWith("Bx8") || 
           		route.startsWith("BX9") || route.startsWith("Bx9") ))
        	findViewById(R.id.timetable_list_header).setVisibility(TextView.VISIBLE);
        else
        	findViewById(R.id.timetable_list_header).setVisibility(TextView.GONE);
        
        // The favorites link is optional per layout, hence the null check. The status and feed
        // links below are expected in every layout and are shown for every route.
        TextView favoritesTV = (TextView)findViewById(R.id.favorites_station);
        if (favoritesTV != null)
        	favoritesTV.setOnClickListener(this);
        
        TextView statusTV = (TextView)findViewById(R.id.current_status);
        View statusLine = findViewById(R.id.horiz_line_9);
        TextView twitterTV = (TextView)findViewById(R.id.twitter_subway);
        View twitterLine = findViewById(R.id.horiz_line_11);
        
    	statusTV.setVisibility(TextView.VISIBLE);
    	statusLine.setVisibility(TextView.VISIBLE);
    	twitterTV.setVisibility(TextView.VISIBLE);
    	twitterLine.setVisibility(TextView.VISIBLE);
        	
    	// These two links open the status screen and an external feed page in onClick.
    	statusTV.setOnClickListener(this);
        twitterTV.setOnClickListener(this);

    }

    /**
     * Fills one day-and-direction row made of four views. It shows each view, sets the terminal
     * text, paints the row in the header color when showToday is true, builds the borough chain
     * and wires all four views to onClick. direction only decides borough order: "Northbound"
     * lists boroughs last to first, and any other value, including "Counterclockwise", lists them
     * first to last. boroughs must be non-null.
     */
    private void setTimetableTextViewAreas(TextView dayDirectionTV, TextView terminalsTV, TextView boroughsTV, TextView arrowTV, 
    		String day, String direction, String terminalHeadsign, String[] boroughs, boolean showToday)
    {
        if (!dayDirectionTV.isShown())
        	dayDirectionTV.setVisibility(TextView.VISIBLE);
        if (!terminalsTV.isShown())
        	terminalsTV.setVisibility(TextView.VISIBLE);
        // The terminal text is set whether or not the view was visible, so a row shown again after
        // a hide gets the current route's terminals.
        terminalsTV.setText(terminalHeadsign);
        if (!boroughsTV.isShown())
        	boroughsTV.setVisibility(TextView.VISIBLE);
        if (!arrowTV.isShown())
        	arrowTV.setVisibility(TextView.VISIBLE);
        if (showToday)
        {
        	// The color is applied to all four views, so the whole row reads as one highlighted
        	// block.
        	dayDirectionTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
        	terminalsTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
        	boroughsTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
        	arrowTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
       }
        String boroughString = "";
        if (direction.equalsIgnoreCase("Northbound"))
        {
        	// Northbound walks the array backwards. With boroughs {"A", "B", "WEEKDAYC"}, a
        	// weekday row gives "C&rarr; B&rarr; A". A Saturday row skips C and gives "B&rarr; A".
        	for (int i=boroughs.length - 1; i >= 0; i--)
        	{
        		// Weekday-only boroughs are skipped on other days.
        		if (boroughs[i].startsWith("WEEKDAY"))
        		{
        			if (!day.equalsIgnoreCase("Weekday"))
        				continue;
        			// substring(7) removes the seven-character "WEEKDAY" prefix added during
        			// parsing, leaving the borough name.
        			boroughString += boroughs[i].substring(7);
        		}
        		else
        			boroughString += boroughs[i];
        			
        		// An arrow is added only if the next borough to be printed will be shown. On
        		// non-weekday rows, no arrow is placed before a WEEKDAY entry that will be
        		// skipped.
        		if (i > 0 && (!boroughs[i - 1].startsWith("WEEKDAY") || day.equalsIgnoreCase("Weekday")))
        			boroughString += "&rarr; ";
        	}
        }
        else
        {
        	// Other directions walk forwards. With {"A", "B", "WEEKDAYC"}, a weekday row gives
        	// "A&rarr; B&rarr; C". A Sunday row gives "A&rarr; B", because the arrow test sees
        	// that C will be skipped.
        	for (int i=0; i < boroughs.length; i++)
        	{
        		if (boroughs[i].startsWith("WEEKDAY"))
        		{
        			if (!day.equalsIgnoreCase("Weekday"))
        				continue;
        			boroughString += boroughs[i].substring(7);
        		}
        		else
            		boroughString += boroughs[i];
        		if (i < boroughs.length - 1 && (!boroughs[i + 1].startsWith("WEEKDAY") || day.equalsIgnoreCase("Weekday")))
        			boroughString += "&rarr; ";
        	}
        }
        
        // "&rarr; " is an HTML entity, so the text goes through Html.fromHtml.
        boroughsTV.setText(Html.fromHtml(boroughString));
        // Listeners are set on every fill, because rows are redrawn on each route change. onClick
        // maps a row's four ids to one day and direction.
        dayDirectionTV.setOnClickListener(this);
		terminalsTV.setOnClickListener(this);
		boroughsTV.setOnClickListener(this);
		arrowTV.setOnClickListener(this);
    }

    /**
     * Fills one real-time row. Unlike the timetable rows, it writes the direction text itself,
     * with no day filter and no highlight. It picks an arrow from the direction name, lists
     * boroughs last to first for Northbound or Eastbound and first to last otherwise, and includes
     * weekday-only boroughs with their prefix stripped. boroughs must be non-null.
     */
    private void setRealTimeTextViewAreas(TextView dayDirectionTV, TextView terminalsTV, TextView boroughsTV, TextView arrowTV, 
    		String direction, String terminalHeadsign, String[] boroughs)
    {
        if (!dayDirectionTV.isShown())
        	dayDirectionTV.setVisibility(TextView.VISIBLE);
        // The language is compared case-insensitively to "ES". The Spanish label comes from a
        // helper given the English direction, and the English name is still what chooses the arrow
        // and the borough order below.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES"))
        	dayDirectionTV.setText(TransitStopHandlerBus.getDirectionSpanish(direction, res, true));
        else
        	dayDirectionTV.setText(direction);
        if (!terminalsTV.isShown())
        	terminalsTV.setVisibility(TextView.VISIBLE);
        terminalsTV.setText(terminalHeadsign);
        if (!boroughsTV.isShown())
        	boroughsTV.setVisibility(TextView.VISIBLE);
        if (!arrowTV.isShown())
        	arrowTV.setVisibility(TextView.VISIBLE);
        // A direction name not listed here leaves the arrow view's earlier text.
        if (direction.equalsIgnoreCase("Northbound"))
        	arrowTV.setText("↑");
        else if (direction.equalsIgnoreCase("Southbound"))
        	arrowTV.setText("↓");
        else if (direction.equalsIgnoreCase("Eastbound"))
        	arrowTV.setText("→");
        else if (direction.equalsIgnoreCase("Westbound"))
        	arrowTV.setText("←");
        else if (direction.equalsIgnoreCase("Clockwise"))
        	arrowTV.setText("↻");
        else if (direction.equalsIgnoreCase("Counterclockwise"))
        	arrowTV.setText("↺");
        
        // With {"Staten Island", "WEEKDAYManhattan"}, an Eastbound row gives "Manhattan&rarr;
        // Staten Island" and a Westbound row gives "Staten Island&rarr; Manhattan".
        String boroughString = "";
        if (direction.equalsIgnoreCase("Northbound") || direction.equalsIgnoreCase("Eastbound"))
        {
        	for (int i=boroughs.length - 1; i >= 0; i--)
        	{
        		if (boroughs[i].startsWith("WEEKDAY"))
        			boroughString += boroughs[i].substring(7);
        		else
            		boroughString += boroughs[i];
        		
            	// Every borough is shown here, so an arrow follows each one but the last.
            	if (i > 0)
            		boroughString += "&rarr; ";
        	}
        }
        else
        {
        	for (int i=0; i < boroughs.length; i++)
        	{
        		if (boroughs[i].startsWith("WEEKDAY"))
        			boroughString += boroughs[i].substring(7);
        		else
            		boroughString += boroughs[i];
        		
            	if (i < boroughs.length - 1)
            		boroughString += "&rarr; ";
        	}
        }
        
        // Html.fromHtml turns each "&rarr;" entity into an arrow character before display.
        boroughsTV.setText(Html.fromHtml(boroughString));
        dayDirectionTV.setOnClickListener(this);
		terminalsTV.setOnClickListener(this);
		boroughsTV.setOnClickListener(this);
		arrowTV.setOnClickListener(this);
    }

	// Reads the cached service status file and shows the status of the current route.
	private void parseCachedStatusFile(File cacheFile) throws FileNotFoundException, IOException, ParserConfigurationException, SAXException {
		FileInputStream fin = new FileInputStream(cacheFile);
		
        // A DOM parser is used, so the whole file is loaded into memory before the line elements
        // are searched.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Do not expand entity references from the cached file.
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document dom = db.parse(fin);

        Element docEle = dom.getDocumentElement();

        // Walks the line elements in document order. The first one whose name group covers the
        // current route, for example "ACE" for the A, C or E resource, sets the status text and
        // ends the loop. Groups that match no route leave the status view as it was.
        NodeList lineNodeList = docEle.getElementsByTagName("line");
    	for (int i = 0; i < lineNodeList.getLength(); i++)
    	{
        	Element lineElement = (Element)lineNodeList.item(i);
        	Element nameElement = (Element)lineElement.getElementsByTagName("name").item(0);
        	boolean lineFound = false;
        	// Each line must have a name element with a text child, because the first child's
        	// value is read directly.
        	String nameParsed = nameElement.getFirstChild().getNodeValue();
        	if ((nameParsed.equalsIgnoreCase("123") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)))) ||
        			(nameParsed.equalsIgnoreCase("456") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)))) ||
        			(nameParsed.equalsIgnoreCase("7") && route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) ||
        			(nameParsed.equalsIgnoreCase("ACE") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_e)))) ||
        			(nameParsed.equalsIgnoreCase("BDFM") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)))) ||
        			(nameParsed.equalsIgnoreCase("G") && route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) ||
        			(nameParsed.equalsIgnoreCase("JZ") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)))) ||
        			(nameParsed.equalsIgnoreCase("L") && route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) ||
        			(nameParsed.equalsIgnoreCase("NQR") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)))) ||
        			(nameParsed.equalsIgnoreCase("S") && (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)))) || 
        			(nameParsed.equalsIgnoreCase("SIR") && route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)))
        			)
        	{
        		lineFound = true;
        	}
           	
        	if (!lineFound)
        		continue;
        	
        	Element statusElement = (Element)lineElement.getElementsByTagName("status").item(0);
        	// The status element's first text node is read the same way, so it must be present on
        	// the matched line.
        	String statusParsed = statusElement.getFirstChild().getNodeValue();
        	String statusColor = TransitStopHandlerBus.getServiceStatusColorString(res, statusParsed);
        	// The first two characters of the color lookup are dropped, so the rest fits after "#"
        	// in the font tag. The status text is formatted by a helper and wrapped in that tag,
        	// and Html.fromHtml applies the color.
        	statusColor = statusColor.substring(2);
        	String fullStatus = "Current status: <font color=#" + statusColor + ">" + 
        	TransitStopHandlerBus.formatServiceStatus(statusParsed) + "</font>";
        	TextView statusTV = (TextView)findViewById(R.id.current_status);
        	statusTV.setText(Html.fromHtml(fullStatus));
        	break;
    	}
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
		// Each value is saved only when non-null, under the keys that restoreInstance reads back,
		// so a recreated activity redraws the same route with the same mode.
		if (route != null)
			outState.putString("Route", route);
		if (transitMode != null)
			outState.putString("Transit Mode", transitMode);
		if (directionArray != null)
			outState.putStringArray("Direction Array", directionArray);
		if (selectedBorough != null)
			outState.putString("Borough", route);
    }

	/**
	 * Dispatches on the tapped view's id. Day rows launch the whole-route viewer with a day index
	 * (0 weekday, 1 Saturday, 2 Sunday) and a direction index (0 for the southbound-position rows,
	 * 1 for the northbound ones). Route headers set route and mode and redraw. Real-time rows open
	 * the station list. The remaining ids open favorites, service status or a feed page.
	 */
	@Override
	public void onClick(View v) {

		// The bundle starts empty. Day-row branches fill it in setVMBundleAndIntent, and the
		// real-time branches replace it with a fresh one per launch.
		Intent intent = null;
		Bundle bundle = new Bundle();
		switch (v.getId())
		{
			case R.id.weekday_southbound:
			case R.id.weekday_southbound_boroughs:
			case R.id.weekday_southbound_arrow:
			case R.id.weekday_southbound_terminals:
			{
				// The mode test runs first, so checkForDatabase, with its failure toast, is
				// reached only for the matching mode. For city buses, the route must start with an
				// express prefix and exist in the express database, or the missing-route dialog is
				// shown. A non-express city bus route with the database present does nothing,
				// because the branch breaks.
				if (transitMode.equalsIgnoreCase("New York City Bus") && checkForDatabase("NYCTBusExpress.db"))
				{
					if (route.startsWith("X") || route.startsWith("BM") || route.startsWith("BxM") || route.startsWith("QM"))
					{
						// The last argument turns on the outdated-database rule, so X17 and X27
						// count as missing when the installed database is too old.
						boolean hasRoute = checkForRoute("NYCTBusExpress.db", route, true);
						if (!hasRoute)
						{
							showDialog(MISSING_ROUTE_DIALOG);
							break;
						}

						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 0, 0);
					}
		        	break;
				}
				
				// Long Island routes need the Nassau database and an id starting with "N". No
				// per-route check is made, so every Nassau header reaches the viewer.
				if (transitMode.equalsIgnoreCase("Long Island Bus") && checkForDatabase("NYCTBusLIBus.db"))
				{
					if (route.startsWith("N"))
					{
						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 0, 0);
					}
		        	break;
				}
				
				// PATH uses its own database and has no route check. The break below ends the case
				// whether or not any mode matched.
				if (transitMode.equalsIgnoreCase("PATH") && checkForDatabase("PATHSubway.db"))
				{
					intent = new Intent(this, WholeRouteVMActivity.class);
					setVMBundleAndIntent(intent, bundle, 0, 0);
				}
				break;
			}

			case R.id.weekday_northbound:
			case R.id.weekday_northbound_boroughs:
			case R.id.weekday_northbound_arrow:
			case R.id.weekday_northbound_terminals:
			{
				// Same checks as the weekday first row, with direction index 1. In
				// setVMBundleAndIntent, this index is flipped or kept according to which way the
				// route's first direction points.
				if (transitMode.equalsIgnoreCase("New York City Bus") && checkForDatabase("NYCTBusExpress.db"))
				{
					if (route.startsWith("X") || route.startsWith("BM") || route.startsWith("BxM") || route.startsWith("QM"))
					{
						boolean hasRoute = checkForRoute("NYCTBusExpress.db", route, true);
						if (!hasRoute)
						{
							showDialog(MISSING_ROUTE_DIALOG);
							break;
						}

						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 0, 1);
					}
		        	break;
				}

				if (transitMode.equalsIgnoreCase("Long Island Bus") && checkForDatabase("NYCTBusLIBus.db"))
				{
					if (route.startsWith("N"))
					{
						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 0, 1);
					}
		        	break;
				}
				
				if (transitMode.equalsIgnoreCase("PATH") && checkForDatabase("PATHSubway.db"))
				{
					intent = new Intent(this, WholeRouteVMActivity.class);
					setVMBundleAndIntent(intent, bundle, 0, 1);
				}
				break;
			}
			
			case R.id.saturday_southbound:
			case R.id.saturday_southbound_boroughs:
			case R.id.saturday_southbound_arrow:
			case R.id.saturday_southbound_terminals:
			{
				// Saturday rows pass day index 1. For weekday-only routes these rows are hidden,
				// so taps reach here only when the route has Saturday service in its row layout.
				if (transitMode.equalsIgnoreCase("New York City Bus") && checkForDatabase("NYCTBusExpress.db"))
				{
					if (route.startsWith("X") || route.startsWith("BM") || route.startsWith("BxM") || route.startsWith("QM"))
					{
						boolean hasRoute = checkForRoute("NYCTBusExpress.db", route, true);
						if (!hasRoute)
						{
							showDialog(MISSING_ROUTE_DIALOG);
							break;
						}

						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 1, 0);
					}
		        	break;
				}

				if (transitMode.equalsIgnoreCase("Long Island Bus") && checkForDatabase("NYCTBusLIBus.db"))
				{
					if (route.startsWith("N"))
					{
						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 1, 0);
					}
		        	break;
				}
			
				if (transitMode.equalsIgnoreCase("PATH") && checkForDatabase("PATHSubway.db"))
				{
					intent = new Intent(this, WholeRouteVMActivity.class);
					setVMBundleAndIntent(intent, bundle, 1, 0);
				}
				break;
			}

			case R.id.saturday_northbound:
			case R.id.saturday_northbound_boroughs:
			case R.id.saturday_northbound_arrow:
			case R.id.saturday_northbound_terminals:
			{
				if (transitMode.equalsIgnoreCase("New York City Bus") && checkForDatabase("NYCTBusExpress.db"))
				{
					if (route.startsWith("X") || route.startsWith("BM") || route.startsWith("BxM") || route.startsWith("QM"))
					{
						boolean hasRoute = checkForRoute("NYCTBusExpress.db", route, true);
						if (!hasRoute)
						{
							showDialog(MISSING_ROUTE_DIALOG);
							break;
						}

						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 1, 1);
					}
		        	break;
				}
				
				if (transitMode.equalsIgnoreCase("Long Island Bus") && checkForDatabase("NYCTBusLIBus.db"))
				{
					if (route.startsWith("N"))
					{
						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 1, 1);
					}
		        	break;
				}

				if (transitMode.equalsIgnoreCase("PATH") && checkForDatabase("PATHSubway.db"))
				{
					intent = new Intent(this, WholeRouteVMActivity.class);
					setVMBundleAndIntent(intent, bundle, 1, 1);
				}
				break;
			}

			// Sunday rows pass day index 2, the last entry of dayArray. They are shown only for
			// routes drawn with all three days.
			case R.id.sunday_southbound:
			case R.id.sunday_southbound_boroughs:
			case R.id.sunday_southbound_arrow:
			case R.id.sunday_southbound_terminals:
			{
				if (transitMode.equalsIgnoreCase("New York City Bus") && checkForDatabase("NYCTBusExpress.db"))
				{
					if (route.startsWith("X") || route.startsWith("BM") || route.startsWith("BxM") || route.startsWith("QM"))
					{
						boolean hasRoute = checkForRoute("NYCTBusExpress.db", route, true);
						if (!hasRoute)
						{
							showDialog(MISSING_ROUTE_DIALOG);
							break;
						}

						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 2, 0);
					}
		        	break;
				}
				
				if (transitMode.equalsIgnoreCase("Long Island Bus") && checkForDatabase("NYCTBusLIBus.db"))
				{
					if (route.startsWith("N"))
					{
						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 2, 0);
					}
		        	break;
				}

				if (transitMode.equalsIgnoreCase("PATH") && checkForDatabase("PATHSubway.db"))
				{
					intent = new Intent(this, WholeRouteVMActivity.class);
					setVMBundleAndIntent(intent, bundle, 2, 0);
				}
				break;
			}

			case R.id.sunday_northbound:
			case R.id.sunday_northbound_boroughs:
			case R.id.sunday_northbound_arrow:
			case R.id.sunday_northbound_terminals:
			{
				if (transitMode.equalsIgnoreCase("New York City Bus") && checkForDatabase("NYCTBusExpress.db"))
				{
					if (route.startsWith("X") || route.startsWith("BM") || route.startsWith("BxM") || route.startsWith("QM"))
					{
						boolean hasRoute = checkForRoute("NYCTBusExpress.db", route, true);
						if (!hasRoute)
						{
							showDialog(MISSING_ROUTE_DIALOG);
							break;
						}

						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 2, 1);
					}
		        	break;
				}
				
				if (transitMode.equalsIgnoreCase("Long Island Bus") && checkForDatabase("NYCTBusLIBus.db"))
				{
					if (route.startsWith("N"))
					{
						intent = new Intent(this, WholeRouteVMActivity2.class);
						setVMBundleAndIntent(intent, bundle, 2, 1);
					}
		        	break;
				}

				if (transitMode.equalsIgnoreCase("PATH") && checkForDatabase("PATHSubway.db"))
				{
					intent = new Intent(this, WholeRouteVMActivity.class);
					setVMBundleAndIntent(intent, bundle, 2, 1);
				}
				break;
			}
			
			case R.id.header_nyct_bus_bx1:
			{
				// Each header case stores a route id and mode, then redraws.
				// setRouteOnClickListeners saves the new route under the preference key chosen
				// from the launch borough, so the next visit to this borough opens on it.
				route = "Bx1";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx2:
			{
				route = "Bx2";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx3:
			{
				route = "Bx3";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx4:
			{
				route = "Bx4";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx5:
			{
				route = "Bx5";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx6:
			{
				route = "Bx6";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx7:
			{
				route = "Bx7";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx8:
			{
				route = "Bx8";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx9:
			{
				route = "Bx9";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx10:
			{
				route = "Bx10";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx11:
			{
				route = "Bx11";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx12:
			{
				route = "Bx12";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx12sbs:
			{
				// SBS ids carry a "-SBS" suffix but still start with "Bx1" or "Bx4". They are
				// therefore handled as Bronx locals, with real-time rows only and the bus
				// direction lookup.
				route = "Bx12-SBS";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx13:
			{
				route = "Bx13";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx15:
			{
				route = "Bx15";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx16:
			{
				route = "Bx16";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx17:
			{
				route = "Bx17";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx18:
			{
				route = "Bx18";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx19:
			{
				route = "Bx19";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx20:
			{
				route = "Bx20";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx21:
			{
				route = "Bx21";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx22:
			{
				route = "Bx22";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx23:
			{
				route = "Bx23";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx24:
			{
				route = "Bx24";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx26:
			{
				route = "Bx26";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx27:
			{
				route = "Bx27";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx28:
			{
				route = "Bx28";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx29:
			{
				route = "Bx29";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx30:
			{
				route = "Bx30";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx31:
			{
				route = "Bx31";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx32:
			{
				route = "Bx32";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx33:
			{
				route = "Bx33";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx34:
			{
				route = "Bx34";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx35:
			{
				route = "Bx35";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx36:
			{
				route = "Bx36";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx38:
			{
				route = "Bx38";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx39:
			{
				route = "Bx39";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx40:
			{
				route = "Bx40";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx41:
			{
				route = "Bx41";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx41sbs:
			{
				route = "Bx41-SBS";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx42:
			{
				route = "Bx42";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bx46:
			{
				route = "Bx46";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm1:
			{
				// BxM routes start with "BxM", not "Bx" plus a digit, so they get timetable rows
				// and the express database check, and the real-time tap sends the opposite
				// "Selected Direction" to the locals.
				route = "BxM1";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm2:
			{
				route = "BxM2";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm3:
			{
				route = "BxM3";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm4:
			{
				route = "BxM4";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm6:
			{
				route = "BxM6";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm7:
			{
				route = "BxM7";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm8:
			{
				route = "BxM8";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm9:
			{
				route = "BxM9";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm10:
			{
				route = "BxM10";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm11:
			{
				route = "BxM11";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bxm18:
			{
				route = "BxM18";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_m100:
			{
				// M100 and Q50 are matched whole in every route set, and the real-time taps send
				// them to the station list under the Bronx borough.
				route = "M100";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_q50:
			{
				route = "Q50";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bm1:
			{
				route = "BM1";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bm2:
			{
				route = "BM2";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bm3:
			{
				route = "BM3";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bm4:
			{
				route = "BM4";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_bm5:
			{
				route = "BM5";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x27:
			{
				// The X27 header stores "X2737". The XML lookup maps it to "X27/37", checkForRoute
				// reduces it to "X27", and setVMBundleAndIntent sends "X27" to the viewer.
				route = "X2737";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x28:
			{
				// The X28 header stores "X2838", which becomes "X28/38" for the XML, "X28" for the
				// database check and "X28" for the viewer. It is also listed among the
				// weekday-only routes.
				route = "X2838";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n1:
			{
				// Nassau headers set the mode from the Long Island resource, which must equal
				// "Long Island Bus" ignoring case for the Nassau-specific branches to apply.
				route = "N1";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n2:
			{
				route = "N2";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n4:
			{
				route = "N4";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n6:
			{
				route = "N6";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n8:
			{
				route = "N8";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n14:
			{
				route = "N14";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n15:
			{
				route = "N15";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n16:
			{
				route = "N16";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n19:
			{
				route = "N19";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n20:
			{
				route = "N20";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n22:
			{
				route = "N22";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n23:
			{
				route = "N23";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n24:
			{
				route = "N24";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n25:
			{
				route = "N25";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n26:
			{
				route = "N26";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n27:
			{
				route = "N27";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n31:
			{
				route = "N31";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n33:
			{
				route = "N33";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n35:
			{
				route = "N35";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n36:
			{
				route = "N36";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n40:
			{
				route = "N40";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n43:
			{
				route = "N43";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n45:
			{
				route = "N45";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n46:
			{
				route = "N46";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n48:
			{
				route = "N48";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n50:
			{
				route = "N50";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n51:
			{
				route = "N51";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n54:
			{
				route = "N54";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n57:
			{
				route = "N57";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n58:
			{
				route = "N58";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n62a:
			{
				route = "N62A";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n62b:
			{
				route = "N62B";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n70:
			{
				route = "N70";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n73:
			{
				route = "N73";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n78:
			{
				route = "N78";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n80:
			{
				route = "N80";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nassau_n81:
			{
				route = "N81";
				transitMode = res.getString(R.string.long_island_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_path_hob_33:
			{
				// PATH headers set the literal "PATH" that every PATH comparison in this class
				// uses. HOB-33 and HOB-WTC fall in the weekday-only sets.
				route = "HOB-33";
				transitMode = "PATH";
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_path_hob_wtc:
			{
				route = "HOB-WTC";
				transitMode = "PATH";
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_path_jsq_33:
			{
				route = "JSQ-33";
				transitMode = "PATH";
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_path_nwk_wtc:
			{
				route = "NWK-WTC";
				transitMode = "PATH";
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x63:
			{
				// X63, X64 and X68 are in the weekday-only sets and get no real-time rows, since
				// no real-time test matches "X6".
				route = "X63";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x64:
			{
				route = "X64";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x68:
			{
				route = "X68";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm1:
			{
				// QM routes appear in the weekday-only sets, except QM2, QM4, QM5 and QM6, which
				// get all three days, and QM15, which gets weekdays and Saturdays.
				route = "QM1";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm2:
			{
				route = "QM2";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm3:
			{
				route = "QM3";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm4:
			{
				route = "QM4";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm5:
			{
				route = "QM5";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm6:
			{
				route = "QM6";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm7:
			{
				route = "QM7";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm8:
			{
				route = "QM8";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm10:
			{
				route = "QM10";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm11:
			{
				route = "QM11";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm12:
			{
				route = "QM12";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm15:
			{
				route = "QM15";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm16:
			{
				route = "QM16";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm17:
			{
				route = "QM17";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm18:
			{
				route = "QM18";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm20:
			{
				route = "QM20";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm21:
			{
				route = "QM21";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm24:
			{
				route = "QM24";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_qm25:
			{
				route = "QM25";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_b63:
			{
				route = "B63";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_m34sbs:
			{
				// The stored id "M34/M34A" is matched everywhere with startsWith("M34"). The
				// station list always receives the plain "M34".
				route = "M34/M34A";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s4090:
			{
				// Paired Staten Island ids keep the slash. The XML lookup uses them whole, and the
				// real-time taps cut them to the first route, so "S40/90" becomes "S40".
				route = "S40/90";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s42:
			{
				route = "S42";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s4494:
			{
				route = "S44/94";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s4696:
			{
				route = "S46/96";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s4898:
			{
				route = "S48/98";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s5181:
			{
				route = "S51/81";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s52:
			{
				route = "S52";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s53:
			{
				route = "S53";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s54:
			{
				route = "S54";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s55:
			{
				route = "S55";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s56:
			{
				route = "S56";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s57:
			{
				route = "S57";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s59:
			{
				route = "S59";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s6191:
			{
				route = "S61/91";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s6292:
			{
				route = "S62/92";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s66:
			{
				route = "S66";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s7484:
			{
				route = "S74/84";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s7686:
			{
				route = "S76/86";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s78:
			{
				route = "S78";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s79:
			{
				route = "S79";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s89:
			{
				route = "S89";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_s93:
			{
				route = "S93";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x1:
			{
				// The real-time test startsWith("X1") covers X1 and every X10 to X19 id, so all of
				// them get real-time rows. X10 and X17 are also cut to their base id in
				// checkForRoute.
				route = "X1";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x2:
			{
				route = "X2";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x3:
			{
				route = "X3";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x4:
			{
				route = "X4";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x5:
			{
				route = "X5";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x7:
			{
				route = "X7";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x8:
			{
				route = "X8";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x9:
			{
				route = "X9";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x10:
			{
				route = "X10";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x11:
			{
				route = "X11";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x12:
			{
				route = "X12";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x14:
			{
				route = "X14";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x15:
			{
				route = "X15";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x17:
			{
				route = "X17";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x19:
			{
				route = "X19";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x22:
			{
				route = "X22";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x30:
			{
				route = "X30";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x31:
			{
				route = "X31";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x42:
			{
				route = "X42";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_b61:
			{
				route = "B61";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x23:
			{
				route = "X23";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.header_nyct_bus_x24:
			{
				route = "X24";
				transitMode = res.getString(R.string.new_york_city_bus);
				setRouteOnClickListeners();
				break;
			}
			case R.id.favorites_station:
			{
				// Favorites opens with no extras and without waiting for a result.
				intent = new Intent(this, FavoritesTabWidget.class);
				startActivity(intent);
				break;
			}
			case R.id.current_status:
			{
				// Opens the status screen on its bus tab.
				bundle.putInt("Open Tab", ServiceStatusActivity2.TAB_NYCT_BUS);

				intent = new Intent(this, ServiceStatusActivity2.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case R.id.twitter_subway:
			{
        		Uri uri;
				// The page chosen depends only on the mode: one page for PATH and another for
				// every other mode. It opens in whatever app handles ACTION_VIEW for the URI.
				if (transitMode.equalsIgnoreCase("PATH"))
        		{
					uri = Uri.parse("http://mobile.twitter.com/pathtweet");
        		}
				else
				{
					uri = Uri.parse("http://mobile.twitter.com/nyctbusstop");
				}
    			intent = new Intent(Intent.ACTION_VIEW, uri);
    			startActivity(intent);
				break;
			}
			case R.id.real_time_direction_0:
			case R.id.real_time_dir_arrow_0:
			case R.id.real_time_direction_0_terminals:
			case R.id.real_time_direction_0_boroughs:
			{
				// For real-time row 0, each matching block builds a fresh bundle with mode,
				// borough, route and "Selected Direction", then opens the station list for a
				// result. The blocks are separate ifs, but each route matches at most one of them.
				if (route.equalsIgnoreCase("B63"))
				{
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Brooklyn");
					bundle.putString("Route", "B63");
					bundle.putBoolean("Selected Direction", true);
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				if (route.equalsIgnoreCase("B61"))
				{
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Brooklyn");
					bundle.putString("Route", "B61");
					bundle.putBoolean("Selected Direction", true);
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				if (route.startsWith("M34"))
				{
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Manhattan");
					bundle.putString("Route", "M34");
					bundle.putBoolean("Selected Direction", true);
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				// Row 0 sends true for locals and false for X routes. That matches the swapped
				// order in which setRouteOnClickListeners fills directionArray for the two groups.
				// Every X route reaching here is sent with the Staten Island borough.
				if (route.startsWith("X") || route.startsWith("S4") || route.startsWith("S5") || route.startsWith("S6") || route.startsWith("S7") || 
						route.startsWith("S8") || route.startsWith("S9"))
				{
					// Paired ids are cut to their first route, for example "S61/91" to "S61".
					// Unpaired ids such as "S53" or "X1" pass unchanged.
					String routeIntent = route;
					
					if (route.startsWith("S40"))
						routeIntent = "S40";
					if (route.startsWith("S44"))
						routeIntent = "S44";
					if (route.startsWith("S46"))
						routeIntent = "S46";
					if (route.startsWith("S48"))
						routeIntent = "S48";
					if (route.startsWith("S51"))
						routeIntent = "S51";
					if (route.startsWith("S61"))
						routeIntent = "S61";
					if (route.startsWith("S62"))
						routeIntent = "S62";
					if (route.startsWith("S74"))
						routeIntent = "S74";
					if (route.startsWith("S76"))
						routeIntent = "S76";
					
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Staten Island");
					bundle.putString("Route", routeIntent);
					if (route.startsWith("X"))
						bundle.putBoolean("Selected Direction", false);
					else
						bundle.putBoolean("Selected Direction", true);
					
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				// Bronx locals, SBS variants, BxM express routes, M100 and Q50 all go to the
				// station list under the Bronx borough. BxM routes get false for row 0 and locals
				// get true, following the same direction-order rule as the X routes.
				if (route.startsWith("Bx") || route.equalsIgnoreCase("M100") || route.equalsIgnoreCase("Q50"))
				{
					String routeIntent = route;
					
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Bronx");
					bundle.putString("Route", routeIntent);
					if (routeIntent.startsWith("BxM"))
						bundle.putBoolean("Selected Direction", false);
					else
						bundle.putBoolean("Selected Direction", true);
					
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				break;
			}
			case R.id.real_time_direction_1:
			case R.id.real_time_dir_arrow_1:
			case R.id.real_time_direction_1_terminals:
			case R.id.real_time_direction_1_boroughs:
			{
				// Row 1 mirrors row 0 with every "Selected Direction" flag inverted, so each
				// group's two rows open opposite directions.
				if (route.equalsIgnoreCase("B63"))
				{
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Brooklyn");
					bundle.putString("Route", "B63");
					bundle.putBoolean("Selected Direction", false);
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				if (route.equalsIgnoreCase("B61"))
				{
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Brooklyn");
					bundle.putString("Route", "B61");
					bundle.putBoolean("Selected Direction", false);
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				if (route.startsWith("M34"))
				{
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Manhattan");
					bundle.putString("Route", "M34");
					bundle.putBoolean("Selected Direction", false);
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				if (route.startsWith("X") || route.startsWith("S4") || route.startsWith("S5") || route.startsWith("S6") || route.startsWith("S7") || 
						route.startsWith("S8") || route.startsWith("S9"))
				{
					String routeIntent = route;
					
					if (route.startsWith("S40"))
						routeIntent = "S40";
					if (route.startsWith("S44"))
						routeIntent = "S44";
					if (route.startsWith("S46"))
						routeIntent = "S46";
					if (route.startsWith("S48"))
						routeIntent = "S48";
					if (route.startsWith("S51"))
						routeIntent = "S51";
					if (route.startsWith("S61"))
						routeIntent = "S61";
					if (route.startsWith("S62"))
						routeIntent = "S62";
					if (route.startsWith("S74"))
						routeIntent = "S74";
					if (route.startsWith("S76"))
						routeIntent = "S76";
					
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Staten Island");
					bundle.putString("Route", routeIntent);
					if (route.startsWith("X"))
						bundle.putBoolean("Selected Direction", true);
					else
						bundle.putBoolean("Selected Direction", false);
					
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				if (route.startsWith("Bx") || route.equalsIgnoreCase("M100") || route.equalsIgnoreCase("Q50"))
				{
					String routeIntent = route;
					
					bundle = new Bundle();
					bundle.putString("Transit Mode", "New York City Bus");
					bundle.putString("Borough", "Bronx");
					bundle.putString("Route", routeIntent);
					if (routeIntent.startsWith("BxM"))
						bundle.putBoolean("Selected Direction", true);
					else
						bundle.putBoolean("Selected Direction", false);
					
					intent = new Intent(this, RouteStationListActivity2.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				}
				break;
			}
		}
	}
	
	/**
	 * Builds the extras for the whole-route viewer and launches WholeRouteVMActivity2 for a
	 * result. The extras are the mode, the route (with composite X ids reduced), the day list for
	 * the route's service pattern, the chosen day, the direction list and chosen direction, and a
	 * schedule type of 1.
	 */
	private void setVMBundleAndIntent(Intent intent, Bundle bundle, int selectedDayIndex, int selectedDirectionIndex)
	{
		bundle.putString("Transit Mode", transitMode);
		// Composite header ids are reduced for the viewer: "X2838" is sent as "X28" and "X2737" as
		// "X27". Other ids are sent unchanged.
		if (route.equalsIgnoreCase("X2838"))
			bundle.putString("Route", "X28");
		else if (route.equalsIgnoreCase("X2737"))
			bundle.putString("Route", "X27");
		else
			bundle.putString("Route", route);
		// Weekday-only routes get a one-entry day list. This set must match the one that hides the
		// weekend rows in setRouteOnClickListeners, so every row the user can tap has a matching
		// entry.
		if (route.equalsIgnoreCase("X2")|| route.equalsIgnoreCase("X3")|| route.equalsIgnoreCase("X4")|| route.equalsIgnoreCase("X5")
				|| route.equalsIgnoreCase("X7")|| route.equalsIgnoreCase("X8")|| route.equalsIgnoreCase("X9")|| route.equalsIgnoreCase("X11")|| route.equalsIgnoreCase("X12")
				|| route.equalsIgnoreCase("X14")|| route.equalsIgnoreCase("X15")|| route.equalsIgnoreCase("X19")|| route.equalsIgnoreCase("X22")
				|| route.equalsIgnoreCase("X30")|| route.equalsIgnoreCase("X31")|| route.equalsIgnoreCase("X42") || route.equalsIgnoreCase("X23")
				|| route.equalsIgnoreCase("X24") || route.equalsIgnoreCase("X28") || route.equalsIgnoreCase("X2838")
				|| route.equalsIgnoreCase("X63") || route.equalsIgnoreCase("X64") || route.equalsIgnoreCase("X68")
				|| route.equalsIgnoreCase("N14") || route.equalsIgnoreCase("N26") || route.equalsIgnoreCase("N46") || route.equalsIgnoreCase("N47") ||
				route.equalsIgnoreCase("N50") || route.equalsIgnoreCase("N57") || route.equalsIgnoreCase("N62") || route.equalsIgnoreCase("N62A") || route.equalsIgnoreCase("N62B") || route.equalsIgnoreCase("HOB-33") || route.equalsIgnoreCase("HOB-WTC") ||
				route.equalsIgnoreCase("BxM18") || route.equalsIgnoreCase("QM1") || route.equalsIgnoreCase("QM3") || route.equalsIgnoreCase("QM7") ||
				route.equalsIgnoreCase("QM8") || route.equalsIgnoreCase("QM10") || route.equalsIgnoreCase("QM11") || route.equalsIgnoreCase("QM12") ||
				route.equalsIgnoreCase("QM16") || route.equalsIgnoreCase("QM17") || route.equalsIgnoreCase("QM18") || route.equalsIgnoreCase("QM20") ||
				route.equalsIgnoreCase("QM21") || route.equalsIgnoreCase("QM24") || route.equalsIgnoreCase("QM25")
				)
		{
			bundle.putStringArray("Day Array", new String[] {"Weekdays"});
			
		}
		else if (route.equalsIgnoreCase("N2")|| route.equalsIgnoreCase("N8")|| route.equalsIgnoreCase("N16")|| 
				route.equalsIgnoreCase("N36")|| route.equalsIgnoreCase("N45")|| route.equalsIgnoreCase("N51")|| 
				route.equalsIgnoreCase("N73")|| route.equalsIgnoreCase("N74") || route.equalsIgnoreCase("N80") || route.equalsIgnoreCase("N81")
				|| route.equalsIgnoreCase("BM1") || route.equalsIgnoreCase("BM2") || route.equalsIgnoreCase("BM3") || route.equalsIgnoreCase("BM4")
				|| route.equalsIgnoreCase("BM5") || route.equalsIgnoreCase("QM15")
				)
		{
			bundle.putStringArray("Day Array", new String[] {"Weekdays", "Saturdays"});
			
		}
		else
		{
			// Every other route gets the full three-day list.
			bundle.putStringArray("Day Array", dayArray);
		}
		// The chosen day is always read from the full three-entry array, so index 1 means
		// Saturdays even when the list sent is {"Weekdays", "Saturdays"}.
		bundle.putString("Day", dayArray[selectedDayIndex]);
		bundle.putInt("Day Index", selectedDayIndex);
		String[] newDirectionArray = {"", ""};
		// The direction pair here always comes from the bus lookup, with element 0 as its result
		// and element 1 as the opposite, whatever the mode. It is independent of directionArray.
		newDirectionArray[0] = TransitStopHandlerBus.fetchNYCBusInitDirectionString(res, route);
		newDirectionArray[1] = TransitStopHandlerBus.oppositeDirectionMode(newDirectionArray[0]);
    	if (route.equalsIgnoreCase("N14"))
    	{
    		bundle.putStringArray("Direction Array", new String[] { "Counterclockwise"});
    	}
    	else if (route.equalsIgnoreCase("N62B"))
    	{
    		bundle.putStringArray("Direction Array", new String[] { "Counterclockwise"});
    	}
    	else
    		bundle.putStringArray("Direction Array", newDirectionArray);
    	// The chosen index is kept when element 0 is a south, east or counterclockwise direction,
    	// and flipped otherwise. If the lookup gives {"Northbound", "Southbound"}, a tap on a
    	// southbound-position row (index 0) sends index 1, "Southbound". If it gives
    	// {"Southbound", "Northbound"}, index 0 is kept and is also "Southbound".
    	if (newDirectionArray[0].equalsIgnoreCase("Southbound") || newDirectionArray[0].equalsIgnoreCase("Eastbound") ||
    			newDirectionArray[0].equalsIgnoreCase("Counterclockwise"))
    	{
    		bundle.putString("Direction", newDirectionArray[selectedDirectionIndex]);
    		bundle.putInt("Direction Index", selectedDirectionIndex);
    	}
    	else
    	{
    		bundle.putString("Direction", newDirectionArray[-selectedDirectionIndex + 1]);
    		bundle.putInt("Direction Index", -selectedDirectionIndex + 1);
    	}
    	
    	// N14 and N62B send a one-entry direction array, so the index is forced to 0 to point at
    	// its only entry.
    	if (route.equalsIgnoreCase("N14") || route.equalsIgnoreCase("N62B"))
    	{
    		bundle.putInt("Direction Index", 0);
    	}
		bundle.putInt("Schedule Type", 1);
		
		Intent vmIntent = new Intent(this, WholeRouteVMActivity2.class);
		vmIntent.putExtras(bundle);
		startActivityForResult(vmIntent, WHOLE_SCHEDULE_VIEWER_SUBACTIVITY);
	}
	
	/**
	 * Returns true only when no install is in progress and the adapter reports the named database
	 * present. Each failing case shows its own toast, so callers simply stop without further
	 * messages. The adapter is closed on both database paths.
	 */
	private boolean checkForDatabase(String dbName)
	{
		boolean returnValue = false;
		
		SharedPreferences prefs;
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The "Database Install Lock" preference defaults to false, so a device that never wrote
		// it goes straight to the database check.
		boolean databaseInstallLock = prefs.getBoolean("Database Install Lock", false);
		if (databaseInstallLock)
		{
			Toast toast = Toast.makeText(getApplicationContext(), "You may view this schedule after the database is installed.", Toast.LENGTH_LONG); 
	   		toast.show();
		}
		else
		{
    		TSDatabaseAdapter2 tsDatabaseAdapter2 = new TSDatabaseAdapter2(getApplicationContext(), dbName);
    		boolean hasDatabase = tsDatabaseAdapter2.checkDataBase();
    		if (!hasDatabase)
    		{
    			tsDatabaseAdapter2.close();
    			Toast toast = Toast.makeText(getApplicationContext(), "There is an error in the database. It may not have been installed. Go back to the Home screen and select Reinstall Database from the menu.", Toast.LENGTH_LONG); 
    	   		toast.show();
    		}
    		else
    		{
    			tsDatabaseAdapter2.close();
    			returnValue = true;
    		}
		}
		
		return returnValue;
	}
	
	/**
	 * Looks up a route in the named database after reducing it to the id stored there, then
	 * optionally rejects routes that the installed database version is too old to hold. The
	 * adapter is opened and closed within the call.
	 */
	private boolean checkForRoute(String dbName, String route, boolean enableDisallowOutdatedAccess)
	{
		String routeBase = route;
		// Ids with extra characters after these bases are reduced: "X2838" becomes "X28" and
		// "X2737" becomes "X27". A plain "X1" is untouched, because it does not start with "X10".
		if (route.startsWith("X10"))
			routeBase = "X10";
		if (route.startsWith("X17"))
			routeBase = "X17";
		if (route.startsWith("X22"))
			routeBase = "X22";
		if (route.startsWith("X27"))
			routeBase = "X27";
		if (route.startsWith("X28"))
			routeBase = "X28";
		
		TSDatabaseAdapter2 tsDatabaseAdapter2 = new TSDatabaseAdapter2(getApplicationContext(), dbName);
	    tsDatabaseAdapter2.openDataBase();
	    boolean returnValue = tsDatabaseAdapter2.checkForRoute(routeBase);
	    tsDatabaseAdapter2.close();
	    
	    // The version check runs only when the route was found, since it can only turn a found
	    // route into a missing one. That result makes onClick show the missing-route dialog.
	    if (enableDisallowOutdatedAccess && returnValue)
	    {
	    	if (disallowAccessForOutdatedDatabase(dbName, routeBase))
	    	{
	    		returnValue = false;
	    	}
	    	else
	    		returnValue = true;
	    }
	    
	    return returnValue;
	}
	
	private int getDatabaseVersion(String dbName)
	{
		// Opens the named database, reads its version through the adapter and closes it again, so
		// no connection stays open after the call.
		TSDatabaseAdapter2 tsDatabaseAdapter2 = new TSDatabaseAdapter2(getApplicationContext(), dbName);
	    tsDatabaseAdapter2.openDataBase();
	    int dbVersion = tsDatabaseAdapter2.getDatabaseVersionThroughDummyValue();
	    tsDatabaseAdapter2.close();
	    
	    return dbVersion;
	}
	
	/**
	 * Returns true when the database version is below 2 and the route is X17 or X27. With version
	 * 1 and "X27", it returns true, checkForRoute reports false, and the missing-route dialog
	 * opens.
	 */
	private boolean disallowAccessForOutdatedDatabase(String dbName, String routeToDisallow)
	{
		boolean returnValue = false;
		
		TSDatabaseAdapter2 tsDatabaseAdapter2 = new TSDatabaseAdapter2(getApplicationContext(), dbName);
	    tsDatabaseAdapter2.openDataBase();
	    int dbVersion = tsDatabaseAdapter2.getDatabaseVersionThroughDummyValue();
	    tsDatabaseAdapter2.close();
	    
	    if (dbVersion < 2 && (routeToDisallow.startsWith("X17") ||
	    		routeToDisallow.startsWith("X27")))
	    	returnValue = true;
	    
	    return returnValue;
	}
	
	/**
	 * Builds the dialog for an id the first time showDialog asks for it. The managed-dialog
	 * mechanism keeps the result for later calls with the same id. Each case inflates the same
	 * details layout and sets a message on its text view. An unknown id returns null.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
        AlertDialog alertDialog = null;
        
        switch (id) {
		case MISSING_ROUTE_DIALOG:
	    	// Cancelable, with an OK button that only dismisses. The message view is looked up in
	    	// the inflated view, not the activity, because it belongs to the dialog layout.
	    	LayoutInflater li = LayoutInflater.from(this);
	    	View initDatabaseDialogView = li.inflate(R.layout.stationoutagedetails, null);

	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setCancelable(true)
	    		.setView(initDatabaseDialogView)
	    		.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		        })
		   .setTitle(R.string.database_missing_route_title);
	    	
	    	alertDialog = builder.create();
	    	
	    	TextView dTextView = (TextView) initDatabaseDialogView.findViewById(R.id.stationOutageDetailsTextView);
	    	dTextView.setText(R.string.database_missing_route);
			break;
		// An information-only notice with an OK button that dismisses it, titled from the SBS
		// notice title resource.
		case SBS_PREP_DIALOG:
	    	li = LayoutInflater.from(this);
	    	initDatabaseDialogView = li.inflate(R.layout.stationoutagedetails, null);

	    	builder = new AlertDialog.Builder(this);
	    	builder.setCancelable(true)
	    		.setView(initDatabaseDialogView)
	    		.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		        })
		   .setTitle(R.string.pre_sbs_dialog_title);
	    	
	    	alertDialog = builder.create();
	    	
	    	dTextView = (TextView) initDatabaseDialogView.findViewById(R.id.stationOutageDetailsTextView);
	    	dTextView.setText(R.string.pre_sbs_dialog_content);
			break;
		// The continue button dismisses the dialog, then opens the M34 station list in the
		// Manhattan borough with "Selected Direction" true. The launch uses the activity's outer
		// reference, because inside the listener "this" is the listener.
		case SBS_PREP_DIALOG_POST:
	    	li = LayoutInflater.from(this);
	    	initDatabaseDialogView = li.inflate(R.layout.stationoutagedetails, null);

	    	builder = new AlertDialog.Builder(this);
	    	builder.setCancelable(true)
	    		.setView(initDatabaseDialogView)
	    		.setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                
		       			Bundle bundle = new Bundle();
	    				bundle.putString("Transit Mode", "New York City Bus");
	    				bundle.putString("Borough", "Manhattan");
	    				bundle.putString("Route", "M34");
	    				bundle.putBoolean("Selected Direction", true);
	    				Intent intent = new Intent(RouteScheduleChoicesBusActivity.this, RouteStationListActivity2.class);
	    				intent.putExtras(bundle);
	    				startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
		           }
		        })
		   .setTitle(R.string.pre_sbs_dialog_title);
	    	
	    	alertDialog = builder.create();
	    	
	    	dTextView = (TextView) initDatabaseDialogView.findViewById(R.id.stationOutageDetailsTextView);
	    	dTextView.setText(R.string.post_sbs_dialog_content);
			break;
		// Same as the previous dialog but opens the M34 station list with "Selected Direction"
		// false, so the two dialogs lead to opposite directions while sharing one message.
		case SBS_PREP_DIALOG_POST2:
	    	li = LayoutInflater.from(this);
	    	initDatabaseDialogView = li.inflate(R.layout.stationoutagedetails, null);

	    	builder = new AlertDialog.Builder(this);
	    	builder.setCancelable(true)
	    		.setView(initDatabaseDialogView)
	    		.setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                
		       			Bundle bundle = new Bundle();
	    				bundle.putString("Transit Mode", "New York City Bus");
	    				bundle.putString("Borough", "Manhattan");
	    				bundle.putString("Route", "M34");
	    				bundle.putBoolean("Selected Direction", false);
	    				Intent intent = new Intent(RouteScheduleChoicesBusActivity.this, RouteStationListActivity2.class);
	    				intent.putExtras(bundle);
	    				startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
		           }
		        })
		   .setTitle(R.string.pre_sbs_dialog_title);
	    	
	    	alertDialog = builder.create();
	    	
	    	dTextView = (TextView) initDatabaseDialogView.findViewById(R.id.stationOutageDetailsTextView);
	    	dTextView.setText(R.string.post_sbs_dialog_content);
			break;
		}

        // Null for ids not handled above.
        return alertDialog;
    }
}
