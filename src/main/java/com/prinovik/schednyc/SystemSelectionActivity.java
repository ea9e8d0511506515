package com.prinovik.schednyc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The first screen, listing the transit systems. Choosing NYC Bus swaps the mode list for the bus
 * borough list on this same screen by toggling the visibility of two scroll views. openedView
 * records which list is showing.
 */
public class SystemSelectionActivity extends Activity implements View.OnClickListener
{
	// integer code for the subway activity
	private static final int VIEW_SUBWAY_SCHEDULE_SUBACTIVITY = 1;
	// integer code for the PATH and NYC Bus schedule choices activity.
	private static final int VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY = 2;
	
	// integer code for the transit agency/mode subactivity.
	private static final int VIEW_TRANSIT_MODES = 0;
	// integer code for the bus borough choices subactivity.
	private static final int VIEW_BUS_BOROUGHS = 1;
	
	// just stores the previously opened activity when the Back key is pressed.
	private int openedView = VIEW_TRANSIT_MODES;
	
	/**
	 * Every id here must exist inside transit_mode_list, because the lookup is scoped to that
	 * layout. A missing id gives a null view and setOnClickListener throws.
	 */
	private static int[] systemLayoutViews =
	{
		R.id.mode_nyct_subway, R.id.mode_nyct_bus, R.id.mode_path_subway
	};
	
	/**
	 * These ids are looked up inside bus_borough_list. Each one needs a case in onClick, or
	 * clicking it does nothing.
	 */
	private static int[] busBoroughLayoutViews =
	{
		R.id.mode_borough_brooklyn, R.id.mode_borough_bronx1, R.id.mode_borough_bronx,
		R.id.mode_borough_brooklyn_exp, R.id.mode_borough_queens,
		R.id.mode_borough_staten_island
	};
	
	// application resources.
	private Resources res;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// select the interface
		setContentView(R.layout.transitmodeselections);
		
		// res is set and openedView is restored before setStaticOnClickListeners runs. That method
		// reads both to redisplay the borough list after a restart.
		res = getResources();
		
		// look for the saved instance state, restoring the opened activity from the bundle.
		restoreInstance(savedInstanceState);

		// set the onclick handlers for the views in the layout. Different views will fire different
		// Intents.
		setStaticOnClickListeners();
	}

	// examine the saved instance state, unpackaging the integer corresponding to the opened
	// subactivity.
	private void restoreInstance(Bundle previousState)
	{
		// A missing key falls back to the mode list. onSaveInstanceState writes the key only while
		// the borough list is open.
		if (previousState != null)
			openedView = previousState.getInt("Opened View", VIEW_TRANSIT_MODES);
	}
	
	
	// store the opened subactivity.
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// VIEW_BUS_BOROUGHS (1) is the only positive value, so the key is written only while the
		// borough list shows.
		if (openedView > 0)
			outState.putInt("Opened View", openedView);
	}
	
	
	private void setStaticOnClickListeners()
	{
		// Both lookups are scoped to their list containers, so the ids in each array must sit
		// inside the matching container.
		LinearLayout systemChoiceLayout = (LinearLayout) findViewById(R.id.transit_mode_list);
		
		for (int i = 0; i < systemLayoutViews.length; i++)
			systemChoiceLayout.findViewById(systemLayoutViews[i]).setOnClickListener(this);
		
		systemChoiceLayout = (LinearLayout) findViewById(R.id.bus_borough_list);
		
		for (int i = 0; i < busBoroughLayoutViews.length; i++)
			systemChoiceLayout.findViewById(busBoroughLayoutViews[i]).setOnClickListener(this);
		
		// if the previously opened subactivity was the bus borough program activity, do not restart
		// the screen with the transit system choices'
		if (openedView == VIEW_BUS_BOROUGHS)
		{
			((TextView) findViewById(R.id.transit_mode_header)).setText(res.
						getString(R.string.select_borough_2));
			
			// This is the same swap the NYC Bus click performs. The Back handler reverses it.
			findViewById(R.id.transit_mode_list_scroll_view).setVisibility(View.GONE);
			findViewById(R.id.bus_borough_list_scroll_view).setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void onClick(View v)
	{
		TSDatabaseAdapter tsDatabaseAdapter;
		Intent intent;
		
		// One listener serves both lists, so the view id alone decides the action.
		switch (v.getId())
		{
			case R.id.mode_nyct_subway:
				
				// While this preference is true, the subway schedule stays blocked. An unset
				// preference counts as false.
				if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
						getBoolean("Database Install Lock", false))
				{
					// toast, disallowing the user to open this screen.
						Toast toast = Toast.makeText(getApplicationContext(),
								"You may view this schedule after the database is installed.", Toast.LENGTH_LONG);
						toast.show();
						
						break;
				}
				// open the database
					tsDatabaseAdapter = new TSDatabaseAdapter(getApplicationContext());
					// The adapter is opened here. Every exit below closes it before leaving the
					// case.
					tsDatabaseAdapter.openDataBase();
				
				// make sure that there's actually a database there to open
					if (!tsDatabaseAdapter.checkDataBase())
					{
						tsDatabaseAdapter.close();
						
					// toast.
						Toast toast = Toast.makeText(getApplicationContext(),
								"There is an error in opening the database. " +
								"Go back to the Home screen and select " +
								"Reinstall Database from the menu.", Toast.LENGTH_LONG);
						toast.show();
						
						toast.show();
						break;
					}
					
					// A negative count means the count could not be read. It gets its own message,
					// separate from a merely short count.
					int stopCount = tsDatabaseAdapter.getTransitStopCount();
					
				// make sure that the number of stops in the database is at least positive,
				// and widget can be opened.
					if (stopCount < 0)
					{
						tsDatabaseAdapter.close();
						
					// toast.
						Toast toast = Toast.makeText(getApplicationContext(),
								"The number of stops can't be determined. This may be due to an error in installing the database. " +
								"Go back to the Home screen and select " +
								"Reinstall Database from the menu.", Toast.LENGTH_LONG);
						toast.show();
						
						toast.show();
						break;
					}
				// make sure that there's 494 stops in the database, so that, if applicable, the
				// full database installed succeeded before the user is allowed to open the widget.
					if (stopCount < 494)
					{
						tsDatabaseAdapter.close();
						
					// toast.
						Toast toast = Toast.makeText(getApplicationContext(),
							new StringBuilder().append("The number of stops is less than expected (").append(stopCount).
							append(" out of 494). Go back to the Home screen and select ").
							append("Reinstall Database from the menu.").toString(), Toast.LENGTH_LONG);
						toast.show();
						
						toast.show();
						break;
					}
					// The adapter is closed before the schedule screen starts, so this screen
					// holds no open database.
					tsDatabaseAdapter.close();
					
			// open the Widget tabs activity
				intent = new Intent(this, ScheduleTabWidget.class);
				
				startActivityForResult(intent, VIEW_SUBWAY_SCHEDULE_SUBACTIVITY);
				
				break;
				
			case R.id.mode_nyct_bus:
				
				((TextView) findViewById(R.id.transit_mode_header)).setText(res.
						getString(R.string.select_borough_3));
				
				findViewById(R.id.transit_mode_list_scroll_view).setVisibility(View.GONE);
				findViewById(R.id.bus_borough_list_scroll_view).setVisibility(View.VISIBLE);
				
				// Recorded so that Back returns to the mode list and a saved instance state
				// reopens the borough list.
				openedView = VIEW_BUS_BOROUGHS;
				
				break;
				
			case R.id.mode_path_subway:
				
				// use the Bundle to transport the specified transit agency.
					Bundle bundle = new Bundle();
					// These keys must match the ones RouteScheduleChoicesBusActivity reads from
					// its extras.
					bundle.putString("Transit Mode", "PATH");
					bundle.putString("Route", "");
					// as the PATH program doesn't distinguish between 'northbound' and 'southbound', it
					// allows this setting to be set as true.
					bundle.putBoolean("Selected Direction", true);
					
					intent = new Intent(this, RouteScheduleChoicesBusActivity.class);
					intent.putExtras(bundle);
					
					startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);

				break;
				
		    // above are clicks in the transit mode list.
			// below are clicks in the bus boroughs list.
		    
			case R.id.mode_borough_staten_island:
			case R.id.mode_borough_brooklyn:
				
				bundle = new Bundle();
				bundle.putString("Transit Mode", "New York City Bus");
				bundle.putString("Borough", "Staten Island");
				bundle.putString("Route", "");
				bundle.putBoolean("Selected Direction", true);
				
				intent = new Intent(this, RouteScheduleChoicesBusActivity.class);
				intent.putExtras(bundle);
				
				startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				
				break;
				
			case R.id.mode_borough_bronx:
			case R.id.mode_borough_bronx1:
				
				bundle = new Bundle();
				bundle.putString("Transit Mode", "New York City Bus");
				bundle.putString("Borough", "Bronx");
				bundle.putString("Route", "");
				bundle.putBoolean("Selected Direction", true);
				
				intent = new Intent(this, RouteScheduleChoicesBusActivity.class);
				intent.putExtras(bundle);
				
				startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				
				break;
				
			case R.id.mode_borough_brooklyn_exp:
				
				bundle = new Bundle();
				bundle.putString("Transit Mode", "New York City Bus");
				bundle.putString("Borough", "Brooklyn Express");
				bundle.putString("Route", "");
				bundle.putBoolean("Selected Direction", true);
				
				intent = new Intent(this, RouteScheduleChoicesBusActivity.class);
				intent.putExtras(bundle);
				
				startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				
				break;
				
			case R.id.mode_borough_queens:
				
				bundle = new Bundle();
				bundle.putString("Transit Mode", "New York City Bus");
				bundle.putString("Borough", "Queens");
				bundle.putString("Route", "");
				bundle.putBoolean("Selected Direction", true);
				
				intent = new Intent(this, RouteScheduleChoicesBusActivity.class);
				intent.putExtras(bundle);
				
				startActivityForResult(intent, VIEW_NYCT_BUS_SCHEDULE_SUBACTIVITY);
				
				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed only while the borough list shows. Otherwise the default handling
		// applies and leaves this screen.
		boolean keyCodeConsumed = false;

		// check to make sure that the Back key was pressed.
			if (keyCode == KeyEvent.KEYCODE_BACK)
				// make sure that the bus borough choices were previously opened.
				if (openedView == VIEW_BUS_BOROUGHS)
				{
					((TextView) findViewById(R.id.transit_mode_header)).setText(res.
							getString(R.string.select_transit_mode_2));
					
					findViewById(R.id.bus_borough_list_scroll_view).setVisibility(View.GONE);
					findViewById(R.id.transit_mode_list_scroll_view).setVisibility(View.VISIBLE);
					
			// subactivity has been closed.
			openedView = VIEW_TRANSIT_MODES;
			
					keyCodeConsumed = true;
				}
			
		// consume the input key code.
			if (keyCodeConsumed)
				return true;

		// keep looking for input key callbacks.
			return super.onKeyDown(keyCode, event);
	}
}
