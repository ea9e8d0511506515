/*
 * Hosts three schedule tabs, each running its own child activity, and reopens whichever tab was
 * last chosen. Every tab change writes that tab's id string to the default shared preferences
 * under SCHEDULE_TAB_PREFERENCE. Once the tabs and listener are in place, onCreate reads the id
 * back and maps it to a tab index.
 */
package com.prinovik.schednyc;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TabHost;

public class ScheduleTabWidget extends TabActivity {
	
	/**
	 * Key holding the id of the last selected tab: "stations", "routes" or "corridors".
	 */
	public static final String SCHEDULE_TAB_PREFERENCE = "Schedule Tab Preference";
	SharedPreferences prefs;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheduletabhost);
        
        Resources res = getResources();
        TabHost tabHost = getTabHost();
        
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Intent intent;
        TabHost.TabSpec spec;
        
        // The order of addTab calls fixes the indices used below: stations 0, routes 1, corridors
        // 2.
        intent = new Intent().setClass(this, RouteStationListActivity2.class);
		spec = tabHost.newTabSpec("stations").setIndicator(res.getString(R.string.schedule_choice_tab_stations),
			    res.getDrawable(R.drawable.station_icon)).setContent(intent);
		tabHost.addTab(spec);

        intent = new Intent().setClass(this, RouteScheduleChoicesActivity.class);
		spec = tabHost.newTabSpec("routes").setIndicator(res.getString(R.string.schedule_choice_tab_routes),
			    res.getDrawable(R.drawable.route_icon)).setContent(intent);
		tabHost.addTab(spec);
        
        intent = new Intent().setClass(this, CorridorScheduleChoicesActivity.class);
		spec = tabHost.newTabSpec("corridors").setIndicator(res.getString(R.string.schedule_choice_tab_corridors),
			    res.getDrawable(R.drawable.corridor_icon)).setContent(intent);
		tabHost.addTab(spec);
        
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
            	
            	// Reloads prefs if it is null when the listener runs, before prefs.edit() is
            	// called on it.
            	if (prefs == null) {
            		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            	}

                // remember which tab is selected
            	SharedPreferences.Editor editor = prefs.edit();
            	editor.putString(SCHEDULE_TAB_PREFERENCE, tabId);
            	// commit writes the choice to storage synchronously before returning.
            	editor.commit();

            }});

        String selectedTab;
		// When nothing has been saved yet, the routes tab opens.
		selectedTab = prefs.getString(SCHEDULE_TAB_PREFERENCE, "routes");
        
        // Matching ignores case; any unrecognised stored id falls through to the routes tab at
        // index 1.
        if (selectedTab.equalsIgnoreCase("stations")) {
        	tabHost.setCurrentTab(0);
        } else if (selectedTab.equalsIgnoreCase("corridors")) {
        	tabHost.setCurrentTab(2);
        } else {
        	tabHost.setCurrentTab(1);
        }

    }
}
