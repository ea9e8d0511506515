package com.prinovik.schednyc;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

// Tab widget class for the favorites tab widget
// The tab specs map to activities
public class FavoritesTabWidget extends TabActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheduletabhost);
        
        Resources res = getResources(); 				// Resource object 
        TabHost tabHost = getTabHost();   				// The activity TabHost
        TabHost.TabSpec spec;							// Reusable TabSpec for each tab..
        Intent intent;									// Reusable Intent for each tab
        
        // Intent for the first tab to be created
        intent = new Intent().setClass(this, FavoritesStationActivity.class); 
        // Tabs appear in the order they are added; this subway tab is index 0.
        spec = tabHost.newTabSpec("subway_stations").setIndicator(res.getString(R.string.favorites_tab_subway_stations)).setContent(intent);
        tabHost.addTab(spec);
        
        // Intent for the second tab to be created
        intent = new Intent().setClass(this, FavoritesBusStopActivity.class);
       	// A fresh Intent is built for each tab, so each tab keeps its own.
       	spec = tabHost.newTabSpec("bus_stops").setIndicator(res.getString(R.string.favorites_tab_bus_stops)).setContent(intent);
       	tabHost.addTab(spec);
       	
       	// Opens on the subway stations tab; the index follows the order of the addTab calls.
       	tabHost.setCurrentTab(0);       	
	}
}
