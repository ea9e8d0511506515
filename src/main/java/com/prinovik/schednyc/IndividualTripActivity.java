/*
 * Shows the stop-by-stop timetable of one trip, using a string array from the launching intent and
 * the schedule database reached through TSDatabaseAdapter. onCreate builds a styled header from
 * the route, destination, departure time and station. It maps the route to the identifiers the
 * database query expects and loads the trip's TransitTripTime list. It then inflates one table row
 * per stop, looks up each stop's name and colors the rows against the chosen station: gray before
 * it in list order, cyan for it, and white after it with the time elapsed since the chosen
 * station.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class IndividualTripActivity extends Activity implements View.OnClickListener  {
	
	/**
	 * Opened and closed around each query, including once per table row for the stop-name lookup.
	 */
	private TSDatabaseAdapter tsDatabaseAdapter;
	/**
	 * Formats times as 12-hour clock with seconds, for example "3:05:09 PM".
	 */
	private SimpleDateFormat sdfSeconds = new SimpleDateFormat("h:mm:ss a");
	
	private String transitMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//Initialize the layout for the activity
		setContentView(R.layout.individualtrip);
		
		// Indices 1 through 7 are read below, so the extra must hold at least eight entries or the
		// reads throw.
		String[] inputString = getIntent().getExtras().getStringArray("Individual Trip Array");
		
    	String chosenRoute = inputString[1];
    	String serviceId = inputString[2];
    	String destination = inputString[3];
    	String chosenDeparture = inputString[4];
    	String stationId = inputString[5];
    	String stationName = inputString[6];
    	String tripId = inputString[7];
    	
  		//Find the Resources for the parent application
  		Resources res = getResources();
  		// True when the device language code is "es" in any case; it picks the Spanish connecting
  		// words in the header.
  		boolean isSpanish = Locale.getDefault().getLanguage().equalsIgnoreCase("ES");
	  		
  		// Display label for the header: 6X and 7X become "<6>" and "<7>", SIF and SI become full
  		// service names, and any other route shows as given.
  		String chosenRouteTemp = chosenRoute;
    	
    	if (chosenRouteTemp.equalsIgnoreCase("6X")) {
    		chosenRouteTemp = "<6>";
    	} else if (chosenRoute.equalsIgnoreCase("7X")) {
    		chosenRouteTemp = "<7>";
    	} else if (chosenRoute.equalsIgnoreCase("SIF")) {
    		chosenRouteTemp = "Staten Island Ferry";
    	} else if (chosenRoute.equalsIgnoreCase("SI")) {
    		chosenRouteTemp = "Staten Island Railway";
    	}
    	
    	int headerBackgroundColor = TransitStopHandler.getNYCSBulletColor(res, chosenRoute);

		String tripDetailsHeaderText;
		
		if (isSpanish) {
			tripDetailsHeaderText = chosenRouteTemp + " para " + destination;
		} else {
			tripDetailsHeaderText = chosenRouteTemp + " to " + destination;
		}
    	
    	// Marks the end of the "route to destination" line, so the size span below covers only
    	// that first line.
    	int endBoldIndex = tripDetailsHeaderText.length();
    	
    	if (isSpanish) {
    		tripDetailsHeaderText += "\n\n" + chosenDeparture + " en " + stationName;
    	} else {
    		tripDetailsHeaderText += "\n\n" + chosenDeparture + " at " + stationName;
    	}
    	
    	SpannableStringBuilder spannString = new SpannableStringBuilder(tripDetailsHeaderText);
    	StyleSpan bss = new StyleSpan(Typeface.BOLD);
    	// Bold and the route color cover only the route label, not the destination.
    	spannString.setSpan(bss, 0, chosenRouteTemp.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
  
    	ForegroundColorSpan fcs = new ForegroundColorSpan(headerBackgroundColor);
    	spannString.setSpan(fcs, 0, chosenRouteTemp.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    	
    	// Size 25 is in density-independent pixels because the second argument is true.
    	AbsoluteSizeSpan absSizeSpan = new AbsoluteSizeSpan(25, true);
    	spannString.setSpan(absSizeSpan, 0, endBoldIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    	
    	ArrayList<TransitTripTime> tripTimesArray = new ArrayList<TransitTripTime>();
    	
    	// Default mode for the query; the ferry and the railway use localized resource strings
    	// instead.
    	String transitMode = "New York City Subway";
    	
    	if (chosenRoute.equalsIgnoreCase("SIF")) {
			transitMode = res.getString(R.string.staten_island_ferry);
		} else if (chosenRoute.equalsIgnoreCase("SI")) {
			transitMode = res.getString(R.string.staten_island_railway);
		}
    	
    	tsDatabaseAdapter = new TSDatabaseAdapter(getApplicationContext());
    		
    	// Resets the route for the database query, which uses base routes: 6X becomes 6, 7X
    	// becomes 7 and Z becomes J.
    	chosenRouteTemp = chosenRoute;
    	
    	if (chosenRouteTemp.equalsIgnoreCase("6X")) {
    		chosenRouteTemp = "6";
    	} else if (chosenRoute.equalsIgnoreCase("7X")) {
    		chosenRouteTemp = "7";
    	} else if (chosenRoute.equalsIgnoreCase("Z")) {
    		chosenRouteTemp = "J";
    	}
		
    	tsDatabaseAdapter.open();
    	// Fills tripTimesArray in place; rows below follow the order of this list.
    	tsDatabaseAdapter.getTransitTripTimeArray(tripId, tripTimesArray, transitMode, chosenRouteTemp, serviceId);
    	tsDatabaseAdapter.close();

  		TextView tripDetailsHeader = (TextView) findViewById(R.id.trip_details_header);
  		
 		tripDetailsHeader.setText(spannString);
        
        TableLayout scheduleTable = (TableLayout) findViewById(R.id.scheduleTable); 
        // Clears any rows that the layout already holds, so the table contains only this trip's
        // stops.
        scheduleTable.removeAllViews();
		
  		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		int tripTimesLength = tripTimesArray.size();
		
		// Stays 0 until the chosen station's row is reached, so rows before it fall into the gray
		// branch with "-"; if the station never appears, every row is gray.
		long selectedTimeReference = 0;
		
		for (int i = 0; i < tripTimesLength; i++) {
			TransitTripTime selectedTripTime = tripTimesArray.get(i);
			// Inflated with the table as parent for layout params but not attached; the row is
			// added explicitly at the end of the loop.
			TableRow currentTableRow = (TableRow) vi.inflate(R.layout.scheduletindividualablerow, scheduleTable, false);
			
			TextView stationColumn = (TextView) currentTableRow.findViewById(R.id.StationNameText);
			
			tsDatabaseAdapter.open();
			String selectedStopName = tsDatabaseAdapter.getTransitStopStringFromId(selectedTripTime.getStopId());
			tsDatabaseAdapter.close();
			
			stationColumn.setText(selectedStopName);
			
			TextView departureTimeColumn = (TextView) currentTableRow.findViewById(R.id.TimeDepartureText);
			
			Date departureTime = selectedTripTime.getArrivalTime();
			
			String departureTimeFormat = sdfSeconds.format(departureTime);
			
			departureTimeColumn.setText(departureTimeFormat);
			
			if (selectedTripTime.getStopId().equalsIgnoreCase(stationId)) {
				selectedTimeReference = departureTime.getTime();
			}
			
			TextView timeDifferenceColumn = (TextView) currentTableRow.findViewById(R.id.TimeDifferenceText);
			
			String timeDifferenceString = "-";
			
			// The chosen station gets "-" and cyan; its time was stored above as the reference for
			// later rows.
			if (selectedTripTime.getStopId().equalsIgnoreCase(stationId)) {
				stationColumn.setBackgroundColor(res.getColor(R.color.header_cyan_color));
				departureTimeColumn.setBackgroundColor(res.getColor(R.color.header_cyan_color));
				timeDifferenceColumn.setBackgroundColor(res.getColor(R.color.header_cyan_color));
				currentTableRow.setBackgroundColor(res.getColor(R.color.header_cyan_color));
			} else if (selectedTimeReference > 0) {
				
				long departureTimeLong = departureTime.getTime();
				
				//Stop reached after midnight: shift it by one day
				if (departureTimeLong < selectedTimeReference) {
					// Adds one day in milliseconds; for example, a reference of 11:50 PM and a
					// stop at 12:05 AM gives 15 min instead of a negative value.
					departureTimeLong += 86400000;
				}
				
				// If the difference is zero, this empty string is what the row shows.
				timeDifferenceString = "";
				
				long calculatedDifference = departureTimeLong - selectedTimeReference;
				
				// Splits the difference into whole days, hours, minutes and seconds; for example,
				// 3,725,000 ms is 3725 s, giving 1 hr, 2 min and 5 sec.
				long diffInDays = (calculatedDifference / 1000) / 86400;
				long diffInHours = ((calculatedDifference / 1000) - (86400 * diffInDays)) / 3600;
				long diffInMins = ((calculatedDifference / 1000) - (86400 * diffInDays) - (3600 * diffInHours)) / 60;
				long diffInSecs = ((calculatedDifference / 1000) - (86400 * diffInDays) - (3600 * diffInHours) - (60 * diffInMins));
				
				// Text is built from the smallest unit outward, each larger unit prepended with
				// ",\n" only when a smaller part exists; 3725 s gives "1 hr,\n2 min,\n5 sec", and
				// exactly 3600 s gives "1 hr".
				if (diffInSecs > 0) {
					timeDifferenceString = String.valueOf(diffInSecs) + " sec";
				}
				
				if (diffInMins > 0) {
					if (diffInSecs > 0) {
						timeDifferenceString = String.valueOf(diffInMins) + " min,\n" + timeDifferenceString;
					} else {
						timeDifferenceString = String.valueOf(diffInMins) + " min";
					}
				}
				
				if (diffInHours > 0) {
					if ((diffInMins > 0) || (diffInSecs > 0)) {
					timeDifferenceString = String.valueOf(diffInHours) + " hr,\n" + timeDifferenceString;	
					} else {
						timeDifferenceString = String.valueOf(diffInHours) + " hr";
					}
				}
				
				// Rows after the chosen station are white.
				currentTableRow.setBackgroundColor(res.getColor(R.color.white_bg));
				stationColumn.setBackgroundColor(res.getColor(R.color.white_bg));
				departureTimeColumn.setBackgroundColor(res.getColor(R.color.white_bg));
				timeDifferenceColumn.setBackgroundColor(res.getColor(R.color.white_bg));
			} else {
				stationColumn.setBackgroundColor(res.getColor(R.color.light_gray));
				departureTimeColumn.setBackgroundColor(res.getColor(R.color.light_gray));
				timeDifferenceColumn.setBackgroundColor(res.getColor(R.color.light_gray));
				currentTableRow.setBackgroundColor(res.getColor(R.color.light_gray));
			}
			
			timeDifferenceColumn.setText(timeDifferenceString);
			
			// Rows are appended in loop order, so the table lists stops in the list's order.
			scheduleTable.addView(currentTableRow);
		}
	}

	@Override
	public void onClick(View view) {

	}
}
