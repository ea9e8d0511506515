/*
 * Shows a map with a marker for every entrance of a station and of the stations it transfers with.
 * onCreate reads the stop id, name and centre from the intent extras. It asks TransitStopHandler
 * for the transfer stop ids and calls getStationEntrances for each one, which appends matching
 * rows from a raw CSV resource to stationEntranceArray. It then writes a localised header, centres
 * the map, and places each entrance in one of four marker overlays by entrance type and staffing.
 * res must be assigned before getStationEntrances runs, because that method opens the resource
 * through it.
 */
package com.prinovik.schednyc;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StationMapActivity extends MapActivity {
	/**
	 * Shared across every getStationEntrances call, so entrances from all transfer stop ids build
	 * up in one list. The list order gives the 1-based entrance numbers shown in the marker
	 * popups.
	 */
	private ArrayList<StationEntrance> stationEntranceArray = new ArrayList<StationEntrance>();
	Resources res;
	private String stopId;
	private String stationName;
	private float centerLat;
	private float centerLon;
	private String[] transferStationStopIds;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.stationmap);

        Bundle bundle = getIntent().getExtras();
        // The fallback id and name apply only when extras exist but a key is absent. A missing
        // float key reads as 0, which later sends centring to the first entrance.
        if (bundle != null) {
	        stopId = bundle.getString("Stop ID");
	        if (null == stopId) {
	        	stopId = "101"; 
	        }
	        
	        centerLat = bundle.getFloat("Station Center Lat Float");
	        centerLon = bundle.getFloat("Station Center Lon Float");
	        
	        stationName = bundle.getString("Station Name");
	        if (null == stationName) {
	        	stationName = "Van Cortlandt Park - 242nd Street";
	        }
        }
              
        res = getResources();
        
        // Entrances are loaded in the order of the returned ids, and each call appends to the same
        // list.
        transferStationStopIds = TransitStopHandler.getTransferStationsFull(stopId);
		for (int l = 0; l < transferStationStopIds.length; l++){
			getStationEntrances(transferStationStopIds[l]);
		}
		
		Locale defaultLocale = Locale.getDefault();
		String currentLanguage = defaultLocale.getLanguage();
		// Spanish text is used only when the device language is "es". Every other language gets
		// English.
		boolean isSpanish = currentLanguage.equalsIgnoreCase("ES");
		
		TextView headerTV = (TextView) findViewById(R.id.testHeaderText);
		String headerText;
		
		// In English, " Station" is appended unless the name already ends with it, so "Times Sq"
		// becomes "Times Sq Station". In Spanish, "Estación " is always prefixed, even when the
		// name ends in "Station".
		String stationNameTitle = stationName;
		if (!stationName.endsWith("Station")){
			if (isSpanish){
				stationNameTitle = "Estación " + stationName;
			}else
				stationNameTitle += " Station";
		}else if (isSpanish)
			stationNameTitle = "Estación " + stationName;
		
		// The singular form is used only for exactly one entrance. Zero shows as "0 entrances".
		if (stationEntranceArray.size() == 1){
			if (isSpanish)
				headerText = "<b>" + stationNameTitle + "</b><br/>" +  stationEntranceArray.size() + " entrada";
			else
				headerText = "<b>" + stationNameTitle + "</b><br/>" +  stationEntranceArray.size() + " entrance";
		}else if (isSpanish)
			headerText = "<b>" + stationNameTitle + "</b><br/>" +  stationEntranceArray.size() + " entradas";
		else
			headerText = "<b>" + stationNameTitle + "</b><br/>" +  stationEntranceArray.size() + " entrances";
    	
    	headerTV.setText(Html.fromHtml(headerText));
    	
    	MapView mapView = (MapView) findViewById(R.id.mapview);
        MapController mapController = mapView.getController();
        
        GeoPoint centerPoint;
        
        //Use the passed station center if there is one, otherwise the first entrance
		if (centerLat != 0 && centerLon != 0){
			// Both coordinates must be nonzero for the passed centre to be used. The int cast
			// truncates, so 40.75f times 1E6 becomes 40750000.
			centerPoint = new GeoPoint((int) (centerLat * 1E6), (int) (centerLon * 1E6));
		}else{
			// The fallback needs at least one loaded entrance, because get(0) on an empty list
			// throws IndexOutOfBoundsException.
			StationEntrance centerEntrance = stationEntranceArray.get(0);
			centerPoint = new GeoPoint(centerEntrance.getLatE6(), centerEntrance.getLonE6());
		}
         
        mapController.setCenter(centerPoint);
        mapController.setZoom(19);
        
        mapView.setBuiltInZoomControls(true);	
        
        List<Overlay> mapOverlays = mapView.getOverlays();
               
        //The following are the entrance marker overlays
        GeoPoint point3;
        OverlayItem overlayitem3;
        Drawable marker;
        int bulletDrawable;
        
        //Green globes indicate staffed entrances
        //Red globes indicate entrances are not staffed
        //Elevator icons mean it's an elevator
        //Escalator icons mean it's an escalator
        
        //Create one type of entrance marker for unstaffed entrances
        bulletDrawable = R.drawable.red_globe_pointer_test20;
        marker = getResources().getDrawable(bulletDrawable);
        StationItemizedOverlay redEntranceOverlay = new StationItemizedOverlay(marker, this);
        
        //Create one type of entrance marker for staffed entrances
        bulletDrawable = R.drawable.green_globe_pointer_test20;
        marker = getResources().getDrawable(bulletDrawable);
        StationItemizedOverlay greenEntranceOverlay = new StationItemizedOverlay(marker, this);
        
        bulletDrawable = R.drawable.sym_elevator40pointer;
        marker = getResources().getDrawable(bulletDrawable);
        StationItemizedOverlay elevatorEntranceOverlay = new StationItemizedOverlay(marker, this);
        
        bulletDrawable = R.drawable.sym_escalator40;
        marker = getResources().getDrawable(bulletDrawable);
        StationItemizedOverlay escalatorEntranceOverlay = new StationItemizedOverlay(marker, this);
        
        	for (int i = 0; i < stationEntranceArray.size(); i++) {
        		StationEntrance currentEntrance = stationEntranceArray.get(i);
        		
				// Entrance coordinates are already stored in microdegrees, so they pass to
				// GeoPoint unscaled.
				point3 = new GeoPoint(currentEntrance.getLatE6(), currentEntrance.getLonE6());
				
				String entranceTypeString = currentEntrance.getEntranceTypeString(isSpanish);
				String itemText;
		    	
		        if (isSpanish){
		        	itemText = "Entrada " + (i + 1) + ":\n\n" + entranceTypeString + ", " + currentEntrance.getNorthSouthStreet()
		        		+ " & " + currentEntrance.getEastWestStreet() + ", esquina dirección " + currentEntrance.getCornerDirection(isSpanish);
		        }else{
		        	itemText = "Entrance " + (i + 1) + ":\n\n" + entranceTypeString + ", " + currentEntrance.getNorthSouthStreet()
			        		+ " & " + currentEntrance.getEastWestStreet() + " " + currentEntrance.getCornerDirection(isSpanish) + " corner";
		        }

		    	if (isSpanish){
		    		// Staffing 0 means no booth and 2 means part-time. Any other value, including
		    		// 1, is worded as a booth that is always open.
		    		if (currentEntrance.getEntranceStaffing() == 0){
		    			itemText += "\n\nNo hay una caseta de la estación con personal en esta entrada";
		    		}else if (currentEntrance.getEntranceStaffing() == 2){
		    			itemText += "\n\nUna caseta de la estación con personal es disponible algunas horas";
		    		}else
		    			itemText += "\n\nUna caseta de la estación con personal es disponible siempre";
		    	}else{
		    		if (currentEntrance.getEntranceStaffing() == 0){
		    			itemText += "\n\nNo staffed station booth available at this entrance";
		    		}else if (currentEntrance.getEntranceStaffing() == 2){
		    			itemText += "\n\nStaffed station booth open during certain hours";
		    		}else
		    			itemText += "\n\nStaffed station booth available always";
		    	}
		    	
		    	overlayitem3 = new OverlayItem(point3, stationNameTitle, itemText);
		    	
		    	// Type takes priority over staffing. Type 4 always gets the elevator icon and type
		    	// 5 the escalator icon, whatever their staffing, and only the remaining types are
		    	// split into red (staffing 0) or green. Each overlay is added to the map once,
		    	// when it gets its first item, so overlays with no items are never added.
		    	if (currentEntrance.getEntranceType() == 4){
		    		elevatorEntranceOverlay.addOverlay(overlayitem3);
			        if (!mapOverlays.contains(elevatorEntranceOverlay))
			        	mapOverlays.add(elevatorEntranceOverlay);
		    	}else if (currentEntrance.getEntranceType() == 5){
		    		escalatorEntranceOverlay.addOverlay(overlayitem3);
			        if (!mapOverlays.contains(escalatorEntranceOverlay))
			        	mapOverlays.add(escalatorEntranceOverlay);
		    	}else if (currentEntrance.getEntranceStaffing() == 0){
			    	redEntranceOverlay.addOverlay(overlayitem3);
			        if (!mapOverlays.contains(redEntranceOverlay))
			        	mapOverlays.add(redEntranceOverlay);
		    	}else{
		    		greenEntranceOverlay.addOverlay(overlayitem3);
			        if (!mapOverlays.contains(greenEntranceOverlay))
			        	mapOverlays.add(greenEntranceOverlay);
		    	}
			}//end for
        
        // Requests a redraw so the overlays added above are painted.
        mapView.postInvalidate();
        
    }
    
    @Override
    protected boolean isRouteDisplayed() {
        // No route is drawn on this map.
        return false;
    }

    /**
     * Scans the whole raw resource from the start on each call and appends each matching entrance
     * to stationEntranceArray. A line matches when its first three characters equal the first
     * three of selectedStopId. So selectedStopId and every non-header line need at least three
     * characters, or charAt throws an uncaught StringIndexOutOfBoundsException. For example, "127"
     * matches lines beginning "127".
     */
    private void getStationEntrances(String selectedStopId){
        BufferedReader stopTimesFileBuf = null;
        try {
        	String currentLine = ""; //A line read in from the text file

        	String[] elements;
        	
			InputStream is = res.openRawResource(R.raw.stationentrances3);
			InputStreamReader isReader = new InputStreamReader(is);
			stopTimesFileBuf = new BufferedReader(isReader);  
			boolean processedEntrances = false;
			
			//Repeat until entire file is read.  Processing time increases linearly with the number of lines
            while ((currentLine = stopTimesFileBuf.readLine()) != null)
            {
            	//Process the current line
            	
            	if (currentLine.startsWith("GTFS")){
            		//Skip the header line
            	}else if ((currentLine.charAt(0) == selectedStopId.charAt(0)) && (currentLine.charAt(1) == selectedStopId.charAt(1)) && (currentLine.charAt(2) == selectedStopId.charAt(2))){
					// Marks that the block of matching lines has started, so the first
					// non-matching line after it ends the scan.
					processedEntrances = true;
					
					// The split has no quote handling, so a comma inside a field shifts later
					// columns. Rows with fewer than twelve fields are skipped. A non-numeric value
					// in an int column throws NumberFormatException, which the IOException handler
					// does not catch. parseBoolean yields true only for "true", in any case.
					elements = currentLine.split(",");
					
					if (elements.length >= 12){
						StationEntrance tempStationEntrance = new StationEntrance(elements[0], Boolean.parseBoolean(elements[1]), elements[2], 
															Boolean.parseBoolean(elements[3]), Integer.parseInt(elements[4]), Boolean.parseBoolean(elements[5]), Integer.parseInt(elements[6]),
															elements[7], elements[8], elements[9], Integer.parseInt(elements[10]), Integer.parseInt(elements[11]));
						stationEntranceArray.add(tempStationEntrance);
					}//end if
            	}else if (processedEntrances){
            		//Entrances for this stop are contiguous, so stop once past them
            		break;
            	}//end if
            }//end while
        } catch (IOException e) {
			// On a read error, entrances parsed before the failure stay in the list.
			e.printStackTrace();
		} finally {
			// Closing the outermost reader in finally releases the resource on both normal and
			// error exits.
			if (stopTimesFileBuf != null) {
				try {
					stopTimesFileBuf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
