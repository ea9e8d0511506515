/*
 * Shows the saved favorite bus stops in a list and lets the user open one, delete one or delete
 * all of them. onCreate opens the favorites database adapter, gets a cursor from it and copies
 * each row into favoriteBusStopArray, which backs the list adapter. updateArray repeats that copy
 * after every dialog button, after delete-all and in onRestart. A tap sends the chosen stop's
 * fields to SIRIActivity, while a long tap or the menu item opens a confirmation dialog.
 * selectedIndex and selectedFavoriteBusStop are shared between the list listeners and the dialog
 * buttons, and only the index survives a saved instance state.
 */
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

public class FavoritesBusStopActivity extends Activity {

    private FavoritesDBBusAdapter favoritesDbAdapter;
    private ArrayList<FavoriteBusStop> favoriteBusStopArray = new ArrayList<FavoriteBusStop>();
    private ListView favoritesListView;
    private FavoriteBusStopAdapter favoriteBusStopAdapter;
    private Cursor stationFavoritesCursor;


    private FavoriteBusStop selectedFavoriteBusStop;
    /**
     * -1 means no row has been chosen yet.
     */
    private int selectedIndex = -1;

    /**
     * Ids passed to showDialog and switched on in onCreateDialog, so they must stay distinct.
     */
    private static final int DELETE_FAVORITE_DIALOG = 1;
    private static final int DELETE_ALL_FAVORITES_DIALOG = 2;

	private static final int MENU_DELETE_ALL = Menu.FIRST;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.favorites);

		favoritesListView = (ListView) findViewById(R.id.favoritesListView);

		TextView favoritesHeader = (TextView) findViewById(R.id.favorites_header);
		favoritesHeader.setText(this.getResources().getString(R.string.favorites_bus_stops_header)); 

		// Set the instructions field
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView footerInstructionView = (TextView)inflater.inflate(R.layout.favoritesinstr, null, false);
		footerInstructionView.setText(this.getResources().getText(R.string.bus_stop_favorite_instr));
		
		// The last argument marks the instruction row as not selectable, so it is not handled like
		// a favorite row.
		favoritesListView.addFooterView(footerInstructionView, null, false);
		
		favoriteBusStopArray = new ArrayList<FavoriteBusStop>();
		// The adapter is given this list object, so updateArray must clear and refill it in place
		// rather than assign a new list.
		favoriteBusStopAdapter = new FavoriteBusStopAdapter(this, R.layout.favoritesbusstopind, favoriteBusStopArray);
		favoritesListView.setAdapter(favoriteBusStopAdapter);

		restoreUIState();

		// Create an adapter to the station favorites database
		favoritesDbAdapter = new FavoritesDBBusAdapter(this);
		
		// open must run before populateStationList, which asks this adapter for its cursor.
		favoritesDbAdapter.open();

        // Restore the saved instance state
        restoreInstance(savedInstanceState);

        // Now populate the list from the database
		populateStationList();
				
        // Set a listener for the click event on each list item
        favoritesListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> arg0, View arg1,
				    int position, long arg3) {

        		// Get the information for the line selected
        		selectedFavoriteBusStop = favoriteBusStopArray.get(position);

        		// Kept alongside the stop so the delete dialog can fall back to the index.
        		selectedIndex = position;
        		
        		String routeAndDirectionString = selectedFavoriteBusStop.getRouteDirection();
        		
        		// Splits at the first space: for "B41 Downtown" the route is "B41" and the
        		// direction is "Downtown". The value must contain a space; with none, indexOf
        		// gives -1 and the substring calls throw.
        		int firstSpaceIndex = routeAndDirectionString.indexOf(" ");
        		Bundle extras = new Bundle();
        		extras.putString("Stop ID",  selectedFavoriteBusStop.getStopId());
        		extras.putString("Stop Name", selectedFavoriteBusStop.getStopName());
        		extras.putString("Route", routeAndDirectionString.substring(0,firstSpaceIndex));
        		extras.putString("Selected Direction String", routeAndDirectionString.substring(firstSpaceIndex).trim());
        		extras.putString("Stop Borough",  selectedFavoriteBusStop.getBorough());
        		
        		Intent stationSIRIIntent = new Intent(FavoritesBusStopActivity.this, SIRIActivity.class);
        		stationSIRIIntent.putExtras(extras);
        		startActivity(stationSIRIIntent);
				
            }
        });
        
        // Set a listener for the long click event on each list item
        favoritesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
            		int position, long arg3) {

        		selectedIndex = position;

        		selectedFavoriteBusStop = favoriteBusStopArray.get(selectedIndex);

        		// Returning true consumes the long press, so onItemClick does not also fire for
        		// it.
        		showDialog(DELETE_FAVORITE_DIALOG);
				
				return true;
            }
        });


	}

	private void restoreUIState() {
		
	}
	
	private void populateStationList() {
		
		stationFavoritesCursor = favoritesDbAdapter.getAllStationFavoritesCursor();

		// startManagingCursor hands the cursor's lifecycle to the activity, which deactivates,
		// requeries and closes it as the activity stops, restarts and is destroyed.
		startManagingCursor(stationFavoritesCursor);
		
		updateArray();
	}

	private void updateArray() {
		// requery reloads the rows from the database so deletes made since the cursor was created
		// show up before the list is rebuilt.
		stationFavoritesCursor.requery();
		
	
		// Clearing first keeps rows from being duplicated on each refresh; an empty cursor makes
		// moveToFirst false and leaves the list empty.
		favoriteBusStopArray.clear();
		
		if (stationFavoritesCursor.moveToFirst()) {
	      do {
	    	  // The column names must match those in the cursor returned by
	    	  // getAllStationFavoritesCursor.
	    	  String transitSystem = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex("transitSystem"));
	    	  String stopName = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex("stopName"));
	    	  String stopId  = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex("stopId"));
	    	  String borough = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex("borough"));
	    	  String routeDirection = stationFavoritesCursor.getString(stationFavoritesCursor.getColumnIndex("route_direction"));
	    	  

	    	  FavoriteBusStop favoriteBusStop = new FavoriteBusStop(transitSystem, stopName, stopId, borough, routeDirection);
	    	  favoriteBusStopArray.add(favoriteBusStop);

	      } while (stationFavoritesCursor.moveToNext());

		}
		
		// Needed because the list was changed directly rather than through the adapter's own add
		// or clear.
		favoriteBusStopAdapter.notifyDataSetChanged();

	}
	
	private void deleteFavoritesList() {
		
		favoritesDbAdapter.removeAllStationFavorites();
		// Rebuilds the list from the database so the emptied result shows.
		updateArray();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Close the SQLite database now that the activity is about to complete
		favoritesDbAdapter.close();
	}


	/**
	 * The dialog built here for an id is kept and reused on later showDialog calls with that id,
	 * so its buttons read selectedFavoriteBusStop and selectedIndex when pressed rather than when
	 * the dialog is built.
	 */
	@Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
        case DELETE_FAVORITE_DIALOG:
        	AlertDialog.Builder builder = new AlertDialog.Builder(
                    this         );

        	builder.setMessage("Do you want to remove this favorite?")
        	.setCancelable(false)
        	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			
        			// If we don't have a station, then select from the array
        			if (selectedFavoriteBusStop==null) {
        				
        				// The field can be null after the activity is recreated, since only
        				// selectedIndex is saved; the restored index then picks the stop from the
        				// freshly loaded array.
        				selectedFavoriteBusStop = favoriteBusStopArray.get(selectedIndex);
        				
        			}
					
        			// Remove the current stop favorite based on transit system and stop id
        			favoritesDbAdapter.removeStationFavorite(selectedFavoriteBusStop.getTransitSystem(), selectedFavoriteBusStop.getStopId());

        			// Rebuilds the list from the database so the removed stop disappears.
        			updateArray();
        			dialog.cancel();
        		}
        	})
        	.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			// Cancel changes nothing in the database, so this refresh reloads the same
        			// rows.
        			updateArray();
        			dialog.cancel();
        		}
        	});
        	dialog = builder.create();
        	break;
        	
        case DELETE_ALL_FAVORITES_DIALOG:
        	AlertDialog.Builder allBuilder = new AlertDialog.Builder(
                    this         );

        	allBuilder.setMessage("Do you want to delete all favorites?")
        	.setCancelable(false)
        	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			deleteFavoritesList();
        			dialog.cancel();
        		}
        	})
        	.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			updateArray();
        			dialog.cancel();
        		}
        	});
        	dialog = allBuilder.create();
        	break;
        	
        default:
        	// Any other id gets no dialog.
        	dialog = null;
        }
        return dialog;
    }
	
	// Save the state of the favorites activity so it can be restored later
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
		
	    // Nothing is stored while no row has been chosen, and restoreInstance then keeps -1.
	    if (selectedIndex >= 0) {
	    	outState.putInt("Selected Favorite Index", selectedIndex);
	    }
		
	}
	
	// Restore the instance so this activity's state can be restored
	private void restoreInstance(Bundle savedInstanceState) {
		
		if (savedInstanceState != null) {
			selectedIndex = savedInstanceState.getInt("Selected Favorite Index", -1);
		}
		
	}
	
	@Override 
	public void onRestart() {
		// Runs when the user returns from another activity, such as the SIRIActivity opened by a
		// tap.
		super.onRestart();
		
		// Refresh the array adapter
		// This will ensure that favorite is properly deleted from the list
		updateArray();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Group 0 and order 0; the item's id, MENU_DELETE_ALL, is what onOptionsItemSelected
		// checks.
		menu.add(0, MENU_DELETE_ALL, 0, R.string.favorites_delete_all);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		boolean result = false;
		
		// Any other item id leaves result false, and the value returned by the super call is not
		// used.
		switch (item.getItemId()) {
			case MENU_DELETE_ALL:
				showDialog(DELETE_ALL_FAVORITES_DIALOG);
				result = true;
				break;
		}
		
		return result;
	}
}
