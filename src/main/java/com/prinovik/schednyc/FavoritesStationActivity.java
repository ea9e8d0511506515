package com.prinovik.schednyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows saved station favorites. A tap opens arrivals for that stop; a long press offers to remove
 * it.
 */
public class FavoritesStationActivity extends Activity {
	private static final int DELETE_FAVORITE_DIALOG = 1;
	private static final int DELETE_ALL_FAVORITES_DIALOG = 2;
	
	private static final int MENU_DELETE_ALL = Menu.FIRST;
	
	// Favorites access objects
	private FavoritesDBAdapter favoritesDbAdapter;	

	// UI objects
	private ListView favoritesListView;
	private FavoriteStationAdapter favoriteStationAdapter;
	
	// Cursor for accessing favorites
	private Cursor stationFavoritesCursor;

	// Arrays to store favorites
	private ArrayList<FavoriteStation> favoriteStationArray;
	
	// TS database adapater
	private TSDatabaseAdapter tsDatabaseAdapter;
	
	// Misc
	private int selectedIndex = -1;
	private FavoriteStation selectedFavoriteStation;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites);
        
        // Create the list view hooked up to the favorites list
        favoritesListView = (ListView) this.findViewById(R.id.favoritesListView);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView instructions = (TextView) inflater.inflate(R.layout.favoritesinstr, null, false);
        // The footer is added as non-selectable and sits after the items, so the list position of
        // a favorite equals its index in favoriteStationArray.
        favoritesListView.addFooterView(instructions, null, false);
        
        // Create the array of favorites
    	favoriteStationArray = new ArrayList<FavoriteStation>();
    	
    	// Create the array adapter
    	favoriteStationAdapter = new FavoriteStationAdapter(this, R.layout.favoritesstaind, favoriteStationArray);
    	
    	favoritesListView.setAdapter(favoriteStationAdapter);

    	// Restore the UI state, if any
    	restoreUIState();
	
    	// Create the database adapter and open connection
    	favoritesDbAdapter = new FavoritesDBAdapter(this);
    	// Opened here and closed in onDestroy. The managed cursor needs this connection open for
    	// the whole life of the activity.
    	favoritesDbAdapter.open();

    	// Create the TS database adapter
    	tsDatabaseAdapter = new TSDatabaseAdapter(this);
    	
    	// restore the selected favorite index from the stored state, if it exists
    	restoreInstance(savedInstanceState);

    	// read favorites from database and populate list
    	populateStationList();
    	
    	// Set up a listener for clicks on a favorite transit stop
    	favoritesListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> _av, View _v, int _index, long id) {
				// Get the updated favorite for this item
				selectedFavoriteStation = (FavoriteStation)favoriteStationArray.get(_index);
				// Record the index for the list item
				selectedIndex = _index;
				
				// fetch the appropriate transit stop from the TS database
				tsDatabaseAdapter.open();
				// The stop database is open only for this lookup. The returned object is read
				// after close, so nothing below touches the database.
				TransitStop ts = tsDatabaseAdapter.getTransitStopFromStopsTable(selectedFavoriteStation.getStationId(), false);
				tsDatabaseAdapter.close();
				
				Bundle bundle = new Bundle();
				// These keys are the contract with the activity being started.
				bundle.putString("Stop ID", ts.getStopId());
				bundle.putString("Stop Name", ts.getStopName());
				bundle.putString("Stop Cross Street", ts.getCrossStreet());
				bundle.putString("Stop Borough", ts.getBorough());

				Intent intent = null;
				String favoriteTransitSystem = selectedFavoriteStation.getTransitSystem();
				// The comparison ignores case. Only these three systems select
				// NextArrivalsActivity.
				if (favoriteTransitSystem.equalsIgnoreCase("New York City Subway") || favoriteTransitSystem.equalsIgnoreCase("Staten Island Railway") || favoriteTransitSystem.equalsIgnoreCase("Staten Island Ferry")) {
					intent = new Intent(FavoritesStationActivity.this, NextArrivalsActivity.class);
				} 
				
				intent.putExtras(bundle);
				
				// Launch the next arrivals display
				startActivity(intent);
			}
    	});
    	
    	// Set up a listener for long clicks on a favorite station
    	favoritesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> _av, View _v, int _index,	long id) {
				// Record the index for the list item
				selectedIndex = _index;
				// Get the updated favorite for this item
				selectedFavoriteStation = (FavoriteStation)favoriteStationArray.get(_index);
				// Launch the Delete FavoriteStation Dialog
				showDialog(DELETE_FAVORITE_DIALOG);
				return true;
			}
    	});
    }

    private void restoreUIState() {
    }

    private void populateStationList() {
		// Set up the query cursor for all station favorites
		stationFavoritesCursor = favoritesDbAdapter.getAllStationFavoritesCursor();
		// The activity deactivates this cursor when stopped and requeries it on restart.
		startManagingCursor(stationFavoritesCursor);
		
		updateArray();
    }
    
    /**
     * The array is rebuilt in cursor order (name, then route), which keeps list positions and
     * array indices aligned.
     */
    private void updateArray() {
		// The requery makes inserts and deletes made since the cursor was created visible.
		stationFavoritesCursor.requery();
		favoriteStationArray.clear();
    	
		// On an empty table moveToFirst is false, and the list stays empty apart from the footer.
		if (stationFavoritesCursor.moveToFirst()) {         	
			do {
				String transitSystem = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex(FavoritesDBAdapter.KEY_TRANSIT_SYSTEM));
				String stationName = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex(FavoritesDBAdapter.KEY_STATION_NAME));
				String stationId = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex(FavoritesDBAdapter.KEY_STATION_ID));
				String route = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex(FavoritesDBAdapter.KEY_ROUTE));
				String crossStreet = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex(FavoritesDBAdapter.KEY_CROSS_STREET));
				FavoriteStation fs = new FavoriteStation(transitSystem, stationName, stationId, route, crossStreet);
				favoriteStationArray.add(fs);
			} while(stationFavoritesCursor.moveToNext());
		}

    	favoriteStationAdapter.notifyDataSetChanged();
    }
    
	private void deleteFavoritesList() {
		favoritesDbAdapter.removeAllStationFavorites();
		updateArray();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();	
		favoritesDbAdapter.close();
	}		
	
	/**
	 * showDialog builds each dialog once and reuses it. The click handlers therefore read the
	 * selection fields at click time instead of capturing them.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;

	    switch(id) {
	    case DELETE_FAVORITE_DIALOG:
	    	// Ask the user to confirm removing the selected favorite
	    	AlertDialog.Builder confirmDeleteFavoriteBuilder = new AlertDialog.Builder(this);
	    	confirmDeleteFavoriteBuilder.setMessage("Do you want to remove this favorite?")
	    		   .setCancelable(false)
	    		   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    			   public void onClick(DialogInterface dialog, int id) {
	    				   // Delete the selected favorite station
       				       // the selected favorite may be unset, e.g. after the activity was recreated
	    			       if (selectedFavoriteStation == null) {
	    				       selectedFavoriteStation = (FavoriteStation)favoriteStationArray.get(selectedIndex);	    				   
	    			       }
	    				   // Deletes by system and station id, so every saved route at that
	    				   // station disappears, not only the tapped row.
	    				   favoritesDbAdapter.removeStationFavorite(selectedFavoriteStation.getTransitSystem(), selectedFavoriteStation.getStationId());
	    				   // update the arrays
	    				   updateArray();
	    				   
	    				   dialog.cancel();
	    			   }
	    		   })
	    		   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    			   public void onClick(DialogInterface dialog, int id) {
	    				   // Refresh the list
	    				   updateArray();
	    				   dialog.cancel();
	    			   }
	    		   });
	    	dialog = confirmDeleteFavoriteBuilder.create();
	    	break;
	    case DELETE_ALL_FAVORITES_DIALOG:
	    	AlertDialog.Builder confirmDeleteAllFavoritesBuilder = new AlertDialog.Builder(this);
	    	confirmDeleteAllFavoritesBuilder.setMessage("Do you want to delete all favorites?")
	    		   .setCancelable(false)
	    		   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    			   public void onClick(DialogInterface dialog, int id) {
	    				   // Delete all favorite stations
	    				   deleteFavoritesList();
	    			       dialog.cancel();
	    			   }
	    		   })
	    		   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    			   public void onClick(DialogInterface dialog, int id) {
	    				   // Refresh the list
	    				   updateArray();
	    				   dialog.cancel();
	    			   }
	    		   });
	    	dialog = confirmDeleteAllFavoritesBuilder.create();
	        break;
	    default:
	    	break;
	    }
		return dialog;
	}

	// Save the current state
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// -1 means nothing is selected, so nothing is saved.
		if (selectedIndex >= 0) {
			outState.putInt("Selected Favorite Index", selectedIndex);
		}
	}
    
    // Restores the state upon rotating the screen/restarting the activity
	private void restoreInstance(Bundle previousState) {
        if(previousState != null) {
        	selectedIndex = previousState.getInt("Selected Favorite Index", -1); 
        }
        return;
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		// Picks up favorites added elsewhere while this activity was stopped.
		updateArray();
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_DELETE_ALL, Menu.NONE, R.string.favorites_delete_all);
		return true;
	}
	
	// Method called when an option menu item is selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
	    boolean handled = false;
	    
	    switch (item.getItemId()) {
	    case MENU_DELETE_ALL:
	       	this.showDialog(DELETE_ALL_FAVORITES_DIALOG);
	       	handled = true;
	        break;
	    }
	    
	    return handled;
	}	
}
