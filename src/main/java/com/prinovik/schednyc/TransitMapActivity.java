/*
 * Shows one regional transit map page from the app's assets in a WebView, with a spinner for
 * picking the region. The region starts from the "Map part" extra sent by the caller, and saved
 * state overrides it after re-creation. It is held in mapChoice, which the spinner listener
 * updates before setMapViewPage turns it into an asset URL and loads it. The legend button opens
 * TransitMapLegendActivity, and onDestroy destroys the WebView on the UI thread after a delay.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class TransitMapActivity extends Activity
{
	/**
	 * Region codes passed between activities under the "Map part" key; TransitMapMenuActivity
	 * sends them as extras, and onSaveInstanceState stores the current one.
	 */
	public static final int MAP_PART_MANHATTAN_LOWER = 10,
							MAP_PART_MANHATTAN_UPPER = 11,
							MAP_PART_BRONX_UPPER = 12,
							MAP_PART_BRONX_LOWER = 13,
							MAP_PART_BROOKLYN_NORTH = 14,
							MAP_PART_BROOKLYN_SOUTH = 15,
							MAP_PART_QUEENS_EAST = 16,
							MAP_PART_QUEENS_SOUTH = 17,
							MAP_PART_STATEN_ISLAND = 18;
	
	/**
	 * Asset pages loaded by setMapViewPage, one for each region code.
	 */
	private static final String MAP_MANHATTAN_UPPER = "file:///android_asset/systemmap-manh-upper.html";
	private static final String MAP_MANHATTAN_LOWER = "file:///android_asset/systemmap-manh-lower.html";
	private static final String MAP_BRONX_LOWER = "file:///android_asset/systemmap-bronx-lower.html";
	private static final String MAP_BRONX_UPPER = "file:///android_asset/systemmap-bronx.html";
	private static final String MAP_BROOKLYN_NORTH = "file:///android_asset/systemmap-brooklyn-north.html";
	private static final String MAP_BROOKLYN_SOUTH = "file:///android_asset/systemmap-brooklyn-south.html";
	private static final String MAP_QUEENS_SOUTH = "file:///android_asset/systemmap-queens-south.html";
	private static final String MAP_QUEENS_EAST = "file:///android_asset/systemmap-queens-east.html";
	private static final String MAP_STATEN_ISLAND = "file:///android_asset/systemmap-si.html";
	
	/**
	 * Maps spinner position to region code: position pos selects MAP_CHOICES_ORDER[pos], so the
	 * entries of R.array.geo_map_regions must follow this order, e.g. position 2 is
	 * MAP_PART_MANHATTAN_UPPER (11).
	 */
	private static final int[] MAP_CHOICES_ORDER =
	{
		MAP_PART_BRONX_UPPER, MAP_PART_BRONX_LOWER, MAP_PART_MANHATTAN_UPPER,
		MAP_PART_MANHATTAN_LOWER, MAP_PART_BROOKLYN_NORTH, MAP_PART_QUEENS_EAST,
		MAP_PART_BROOKLYN_SOUTH, MAP_PART_QUEENS_SOUTH, MAP_PART_STATEN_ISLAND
	};
	
	/**
	 * Stays null until the first spinner selection loads a page, so clearCache and onDestroy both
	 * check it for null.
	 */
	private WebView webView;
	
	private int mapChoice = MAP_PART_MANHATTAN_LOWER;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// select the interface
		setContentView(R.layout.imagewebview);
		
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null)
			mapChoice = bundle.getInt("Map part", MAP_PART_MANHATTAN_LOWER);

		// Saved state is read after the extras, so on re-creation the region the user last picked
		// wins over the one the activity was launched with.
		if (savedInstanceState != null)
			mapChoice = savedInstanceState.getInt("Map part", MAP_PART_MANHATTAN_LOWER);
		
		final Spinner mapRegionSpinner = (Spinner) findViewById(R.id.mapChoicesSpinner);
		ArrayAdapter<CharSequence> mapRegionAdapter = ArrayAdapter.createFromResource
				(this, R.array.geo_map_regions, android.R.layout.simple_spinner_item);
		
		mapRegionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mapRegionSpinner.setAdapter(mapRegionAdapter);

	// this allows the spinner to set to the previously selected map region
		int preMapChoice = 0;
		
		// Reverse lookup from region code to spinner position, e.g. MAP_PART_BRONX_LOWER (13) is
		// found at index 1; a code not in the table leaves position 0.
		for (int i = 0; i < MAP_CHOICES_ORDER.length; i++)
			if (mapChoice == MAP_CHOICES_ORDER[i])
			{
				preMapChoice = i;
				break;
			}
		
		mapRegionSpinner.setSelection(preMapChoice);
		mapRegionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id)
			{
				// This listener is the only caller of setMapViewPage, so each page load follows a
				// spinner selection.
				mapChoice = MAP_CHOICES_ORDER[pos];
				
				// clearCache(false) drops the in-memory cache but keeps disk files before the next
				// large map page is loaded.
				if (webView != null)
					webView.clearCache(false);
				
				setMapViewPage();
			}

			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				// no action needed to be taken.
			}
			
		});
		
		Button legendButton = (Button) findViewById(R.id.LegendButton);
		legendButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(TransitMapActivity.this, TransitMapLegendActivity.class);
				startActivity(intent);
			}
		});
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("Map part", mapChoice);
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// destroy the WebView to free up memory. There's a delay intentionally, to
		// prevent a FORCE CLOSE if the ZoomController is still on the screen when
		// the transit map activity is closed.
			if (webView != null)
			{
				// The delay in milliseconds equals how long zoom controls stay on screen; a new
				// Timer thread runs the task once.
				long timeout = ViewConfiguration.getZoomControlsTimeout();
				Timer timer = new Timer();
				TimerTask destroyTask = new TimerTask()
				{

					@Override
					public void run()
					{
						// A WebView may only be destroyed on the UI thread, not the timer's.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								webView.destroy();
							}
						});
					}
					
				};
				
				// super.onDestroy has already run by the time the WebView is destroyed, and the
				// anonymous task keeps a reference to this activity until it fires.
				timer.schedule(destroyTask, timeout);
			}
	}
	

	private void setMapViewPage()
	{
		String selectedPage = "MAP_MANHATTAN_LOWER";
		
		// Each region code maps to its asset URL, e.g. MAP_PART_QUEENS_EAST (16) gives
		// systemmap-queens-east.html; a code outside the switch keeps the initial value.
		switch (mapChoice)
		{
			case MAP_PART_MANHATTAN_LOWER:
				
				selectedPage = MAP_MANHATTAN_LOWER;
				break;
				
			case MAP_PART_MANHATTAN_UPPER:
				
				selectedPage = MAP_MANHATTAN_UPPER;
				break;
				
			case MAP_PART_BRONX_UPPER:
				
				selectedPage = MAP_BRONX_UPPER;
				break;
				
			case MAP_PART_BRONX_LOWER:
				
				selectedPage = MAP_BRONX_LOWER;
				break;
				
			case MAP_PART_BROOKLYN_NORTH:
				
				selectedPage = MAP_BROOKLYN_NORTH;
				break;
				
			case MAP_PART_BROOKLYN_SOUTH:
				
				selectedPage = MAP_BROOKLYN_SOUTH;
				break;
				
			case MAP_PART_QUEENS_EAST:
				
				selectedPage = MAP_QUEENS_EAST;
				break;
				
			case MAP_PART_QUEENS_SOUTH:
				
				selectedPage = MAP_QUEENS_SOUTH;
				break;
				
			case MAP_PART_STATEN_ISLAND:
				
				selectedPage = MAP_STATEN_ISLAND;
				break;
		}
		
		// The view is fetched and its settings applied again on every call, so the field is first
		// set here on the first selection.
		webView = (WebView) findViewById(R.id.webViewImage);
		
		WebSettings websettings = webView.getSettings();
		// this enables zoom control and the scrollable canvas for the larger images.
		websettings.setBuiltInZoomControls(true);
		
		// Overview mode with a wide viewport opens the page zoomed out to the screen width, and
		// the built-in zoom lets the user enlarge it.
		websettings.setLoadWithOverviewMode(true);
		websettings.setUseWideViewPort(true);
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// notify the user that it will take a few seconds for the screen to load, as the
		// images are rather large.
			Toast.makeText(this, getResources().getString(R.string.geographic_map_wait), Toast.LENGTH_LONG).show();
			webView.loadUrl(selectedPage);
	}
	

}
