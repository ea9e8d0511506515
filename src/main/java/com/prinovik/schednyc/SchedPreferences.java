/*
 * Shows the settings screen, built entirely from one XML preference resource, and publishes the
 * key strings under which individual settings are stored.
 */
package com.prinovik.schednyc;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SchedPreferences extends PreferenceActivity { 

    /**
     * Each key's value equals its constant name; changing a value leaves settings saved under the
     * old string unread.
     */
    public static final String PREF_SECONDS = "PREF_SECONDS";
    public static final String PREF_24HOUR = "PREF_24HOUR";
    public static final String PREF_NAV_SYMBOLS = "PREF_NAV_SYMBOLS";
    public static final String PREF_STATION_OUTAGE_REFRESH = "PREF_STATION_OUTAGE_REFRESH";
    public static final String PREF_CURRENT_STATUS_REFRESH = "PREF_CURRENT_STATUS_REFRESH";
    public static final String PREF_PORTRAIT_TRIPS = "PREF_PORTRAIT_TRIPS";
    public static final String PREF_LANDSCAPE_TRIPS = "PREF_LANDSCAPE_TRIPS";
    
    /**
     * Default-station keys, one per day type and direction as the names read.
     */
    public static final String PREF_DEFAULT_STATION_ONE_WEEK_SOUTH = "PREF_DEFAULT_STATION_ONE_WEEK_SOUTH";
    public static final String PREF_DEFAULT_STATION_ONE_WEEK_NORTH = "PREF_DEFAULT_STATION_ONE_WEEK_NORTH";
    public static final String PREF_DEFAULT_STATION_ONE_SAT_SOUTH = "PREF_DEFAULT_STATION_ONE_SAT_SOUTH";
    public static final String PREF_DEFAULT_STATION_ONE_SAT_NORTH = "PREF_DEFAULT_STATION_ONE_SAT_NORTH";
    public static final String PREF_DEFAULT_STATION_ONE_SUN_SOUTH = "PREF_DEFAULT_STATION_ONE_SUN_SOUTH";
    public static final String PREF_DEFAULT_STATION_ONE_SUN_NORTH = "PREF_DEFAULT_STATION_ONE_SUN_NORTH";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must follow super.onCreate; addPreferencesFromResource builds the screen from the XML,
        // and each item reads and writes the default SharedPreferences under its own key.
        addPreferencesFromResource(R.xml.preferencestimetablevm);    				
	}

}
