/*
 * Builds the rows of a list of real-time train arrivals for one selected stop, which holds two
 * kinds of row: direction headers, marked by a route id that is null, empty or begins with
 * "DUMMY", and trip rows. getItemViewType picks the kind, and getView inflates or reuses the
 * matching layout and fills it. A trip row combines a route colour, a destination name looked up
 * through TSDatabaseAdapter, a countdown from the trip's time to now, a track text from
 * getTrackDescription, and a status built from vehicle position and the trip's assigned and
 * delayed flags. Stop ids are compared by their first three characters throughout.
 */
package com.prinovik.schednyc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.transit.realtime.GtfsRealtime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RealTimeTrainTripAdapter extends ArrayAdapter<RealTimeTrainTrip> {
	
	/**
	 * Layout used for trip rows only; header rows always use the fixed direction layout.
	 */
	private int layoutResourceId;
	private SimpleDateFormat sdf4 = new SimpleDateFormat("h:mm:ss a, MMM d yyyy", Locale.US);
    private SimpleDateFormat sdf3 = new SimpleDateFormat("h:mm:ss a", Locale.US);
	
	public RealTimeTrainTripAdapter(Context context, int textViewResourceId,
			List<RealTimeTrainTrip> objects) {
		super(context, textViewResourceId, objects);
		layoutResourceId = textViewResourceId;
	}
	
	/**
	 * Must match the two values getItemViewType returns (0 and 1), so the list only hands getView
	 * a recycled view built for the same kind of row.
	 */
	public int getViewTypeCount() {
		return 2;
	}
	
	// Rows whose route id is empty or starts with "DUMMY" are direction headers (type 1)
	public int getItemViewType(int position) {
		RealTimeTrainTrip ttt = getItem(position);
		String routeDirIndicator = ttt.getRouteId();
		if (routeDirIndicator == null || routeDirIndicator.equalsIgnoreCase("") || routeDirIndicator.startsWith("DUMMY")) {
			return 1;
		}
		else {
			return 0;
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Resources res = getContext().getResources();
		
		RealTimeTrainTrip item = getItem(position);
		LinearLayout singleTrainLayout;
		int itemViewType = getItemViewType(position);
		if (convertView == null) {
			// Each row is a new LinearLayout with the chosen layout inflated into it (attachToRoot
			// true), so the wrapper is what gets returned and later recycled.
			singleTrainLayout = new LinearLayout(getContext());		
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(inflater);
			if (itemViewType == 1) {
				vi.inflate(R.layout.realtimetraindirectionind, singleTrainLayout, true);
			}
			else {
				vi.inflate(layoutResourceId, singleTrainLayout, true);
			}
		} 
		else {
			// Safe to cast and to look up the same child ids because recycling keeps view types
			// apart.
			singleTrainLayout = (LinearLayout) convertView;
		}
		
		if (itemViewType == 1) {
			TextView directionTV = (TextView) singleTrainLayout.findViewById(R.id.direction_real_time_header);
			String dummyString = item.getRouteId();
			String selectedStopId = item.getSelectedStopId();
			View noTrainsView = singleTrainLayout.findViewById(R.id.no_trains_in_direction);
			// Reset first, because a recycled header may still show the "no trains" view from an
			// earlier position.
			noTrainsView.setVisibility(View.GONE);
			if (dummyString != null && dummyString.equalsIgnoreCase("DUMMY SOUTHBOUND")) {
				String directionStringToUse = "";
				// Every stop id here needs at least three characters. A prefix starting with "9"
				// gets east/west labels. Prefixes "232" to "257" (string order, which matches
				// numeric order for three digits) or "423" get the Brooklyn labels. For example,
				// "240" gives "Southbound (to Brooklyn)".
				if (selectedStopId.substring(0, 3).startsWith("9")) {
					directionStringToUse = "Eastbound";
				}
				else if ((selectedStopId.substring(0, 3).compareTo("232") >= 0 && 
							selectedStopId.substring(0, 3).compareTo("257") <= 0) || 
							selectedStopId.substring(0, 3).equalsIgnoreCase("423")) {
					directionStringToUse = "Southbound (to Brooklyn)";
				}
				else {
					directionStringToUse = "Southbound – Downtown";
				}
				directionTV.setText(directionStringToUse);
				// no trains southbound if the next row is already the northbound header
				if (position+1 < getCount()) {
					String nextString = getItem(position+1).getRouteId();
					if (nextString != null && nextString.equalsIgnoreCase("DUMMY NORTHBOUND")) {
						noTrainsView.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (dummyString != null && dummyString.equalsIgnoreCase("DUMMY NORTHBOUND")) {
				String directionStringToUse = "";
				// Same prefix rules as the southbound header, giving the opposite direction
				// labels.
				if (selectedStopId.substring(0, 3).startsWith("9")) {
					directionStringToUse = "Westbound";
				}
				else if ((selectedStopId.substring(0, 3).compareTo("232") >= 0 && 
							selectedStopId.substring(0, 3).compareTo("257") <= 0) || 
							selectedStopId.substring(0, 3).equalsIgnoreCase("423")) {
					directionStringToUse = "Northbound (to Manhattan)";
				}
				else {
					directionStringToUse = "Northbound – Uptown";
				}
				directionTV.setText(directionStringToUse);
				// no trains northbound if this header is the last row
				if (position+1 == getCount()) {
					noTrainsView.setVisibility(View.VISIBLE);
				}
			}
		}
		else {
			TextView idBar = (TextView) singleTrainLayout.findViewById(R.id.idBar);
			TextView trainDestination = (TextView) singleTrainLayout.findViewById(R.id.train_destination);
			TextView timeStatus = (TextView) singleTrainLayout.findViewById(R.id.time_status);
			TextView trackDesc = (TextView) singleTrainLayout.findViewById(R.id.track_desc);
			TextView statusFlag = (TextView) singleTrainLayout.findViewById(R.id.status_flag);
			
			String timeCountdown = "";
			String trackDescription = "";
			String statusFlagString = "";
			
			String route = item.getRouteId();
			String destinationStopId = item.getLastStopId();
			String selectedStopId = item.getSelectedStopId();
			getSharedStations(selectedStopId);
			
			String destinationStopName = "";
			TSDatabaseAdapter tsDatabaseAdapter = new TSDatabaseAdapter(getContext());
			// The adapter is opened and closed again for every trip row drawn.
			tsDatabaseAdapter.open();
			// A destination with the same three-character prefix as the selected stop means the
			// train ends here. "140" is named directly; any other prefix is looked up in the
			// database, and plain hyphens become en dashes.
			if(destinationStopId.substring(0, 3).equalsIgnoreCase(selectedStopId.substring(0, 3))) {
				destinationStopName = "Terminating";
			}
			else if (destinationStopId.substring(0, 3).equalsIgnoreCase("140")) {
				destinationStopName = "South Ferry";
			}
			else {
				destinationStopName = tsDatabaseAdapter.getTransitStopStringFromId(destinationStopId.substring(0,3));
					destinationStopName = destinationStopName.replace('-', '–');
			}
			tsDatabaseAdapter.close();
			
			String routeToUse = route;
			// The GS route is shown and coloured as "S". The colour comes from the first character
			// only, so a route "6X" would use the colour for "6".
			if (route.equalsIgnoreCase("GS")) {
				routeToUse = "S";
			}
			
			int routeColor = TransitStopHandler.getNYCSBulletColor(res, routeToUse.substring(0, 1));
			
			String routeAndDestination = routeToUse + "  " + destinationStopName;
			SpannableStringBuilder routeAndDestinationSpann = new SpannableStringBuilder(routeAndDestination);
			ForegroundColorSpan foregroundRouteColorSpan = new ForegroundColorSpan(routeColor);
	        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(22, true);
	        StyleSpan textBoldSpan = new StyleSpan(Typeface.BOLD);
			// The colour, bold and 22dip size spans cover only the route characters, not the two
			// spaces or the destination.
			routeAndDestinationSpann.setSpan(foregroundRouteColorSpan, 0, routeToUse.length(), 18);
			routeAndDestinationSpann.setSpan(textBoldSpan, 0, routeToUse.length(), 18);
			routeAndDestinationSpann.setSpan(textSizeSpan, 0, routeToUse.length(), 18);
			
			long arrivalTime = item.getArrivalTime();
			long departureTime = item.getDepartureTime();
			// Times are epoch seconds. Arrival is used unless it is 0, in which case departure is
			// used. The current time is cut from milliseconds to seconds to match.
			long timeToUse = arrivalTime;
			if (timeToUse == 0){
				timeToUse = departureTime;
			}
			
			long currentTime = Calendar.getInstance().getTimeInMillis()/1000;
			long secondsDifference = timeToUse - currentTime;
			// Long division and remainder truncate toward zero. 125 seconds gives "2 min", 45
			// seconds gives "0 min 45 sec", and a time already past gives zero or negative
			// figures.
			long minutesDifference = secondsDifference / 60;
			long secondsDifferenceMod = secondsDifference % 60;
			
			if (minutesDifference >= 1) {		
				timeCountdown = minutesDifference + " min";
			}
			else {
				timeCountdown = minutesDifference + " min " + secondsDifferenceMod + " sec";
			}
			
			String scheduledTrack = item.getScheduledTrack();
			String actualTrack = item.getActualTrack();
			// An actual track, when present and not empty, takes precedence over the scheduled
			// one.
			if (actualTrack != null && !actualTrack.equalsIgnoreCase("")) {
				trackDescription = getTrackDescription(actualTrack, selectedStopId.substring(0, 3));
			}
			else {
				trackDescription = getTrackDescription(scheduledTrack, selectedStopId.substring(0, 3));
			}
			
			GtfsRealtime.VehiclePosition.VehicleStopStatus vehicleStopStatus = item.getVehicleStopStatus();
			String vehicleStopCurrentStop = item.getVehicleStopCurrentStop();
			// Vehicle status is shown only when the vehicle's current stop shares the selected
			// stop's prefix. In that case vehicleStopStatus must be non-null for the equals calls.
			if (vehicleStopCurrentStop != null && !vehicleStopCurrentStop.equalsIgnoreCase("") && vehicleStopCurrentStop.substring(0, 3).equalsIgnoreCase(selectedStopId.substring(0, 3))) {
				if (vehicleStopStatus.equals(GtfsRealtime.VehiclePosition.VehicleStopStatus.STOPPED_AT)) {
					statusFlagString = "At stop";
				}
				else if (vehicleStopStatus.equals(GtfsRealtime.VehiclePosition.VehicleStopStatus.INCOMING_AT)) {
					statusFlagString = "Approaching stop";
				}
				else if (vehicleStopStatus.equals(GtfsRealtime.VehiclePosition.VehicleStopStatus.IN_TRANSIT_TO)) {
					statusFlagString = "En route to stop";
				}
			}
			
			// An unassigned trip overwrites any vehicle status with "Scheduled". A delay is then
			// appended, giving for example "Scheduled, Delayed".
			if (!item.isAssigned()) {
				statusFlagString = "Scheduled";
			}
			
			if (item.isDelayed()) {
				if (!statusFlagString.equalsIgnoreCase("")) {
					statusFlagString += ", Delayed"; 
				}
				else {
					statusFlagString = "Delayed";
				}
			}
			
			idBar.setBackgroundColor(routeColor);
			trainDestination.setText(routeAndDestinationSpann);
			timeStatus.setText(timeCountdown);
			trackDesc.setText(trackDescription);
			statusFlag.setText(statusFlagString);
		}
		
		return singleTrainLayout;
	}
	
	/**
	 * Returns the prefix pairs "222"/"415" and "232"/"423" as groups, and otherwise a single
	 * three-character prefix, so stopId needs at least three characters.
	 */
	private String[] getSharedStations(String stopId) {
		if (stopId.startsWith("222") || stopId.startsWith("415")) {
			return new String[] {"222", "415"};
		}
		if (stopId.startsWith("232") || stopId.startsWith("423")) {
			return new String[] {"232", "423"};
		}
		else {
			return new String[] {stopId.substring(0, 3)};
		}
	}
	
	/**
	 * Maps a track code and a three-character stop prefix to display text, or returns "" for a
	 * null or empty track. Ranges use string comparison, which orders three-digit prefixes
	 * numerically. The exact ids 222, 415, 232 and 423 are tested before the ranges because 222
	 * lies in 201–227, 415 in 401–416 and 232 in 231–257. For example, track "2" at "234" gives
	 * "Brooklyn-bound express track", and at "503" gives "Uptown local track".
	 */
	private String getTrackDescription(String track, String thisStopId) {
		String returnString = "";
		if (track != null && !track.equalsIgnoreCase("")) {
			// "1" and "01" are treated alike, as are the padded forms of tracks 2 to 4.
			if (track.equalsIgnoreCase("1") || track.equalsIgnoreCase("01")) {
				if (thisStopId.equalsIgnoreCase("901") || thisStopId.equalsIgnoreCase("902")) {
					returnString = "Track 1";
				}
				else if (thisStopId.equalsIgnoreCase("222")) {
					returnString = "Manhattan-bound track (White Plains Road Line)";
				}
				else if (thisStopId.equalsIgnoreCase("415")) {
					returnString = "Manhattan-bound track (Jerome Avenue Line)";
				}
				else if (thisStopId.equalsIgnoreCase("232")) {
					returnString = "Brooklyn-bound track (Broadway – 7th Avenue)";
				}
				else if (thisStopId.equalsIgnoreCase("423")) {
					returnString = "Brooklyn-bound track (Lexington Avenue)";
				}
				else if (thisStopId.compareTo("231") >= 0 && thisStopId.compareTo("257") <= 0) {
					returnString = "Brooklyn-bound local track";
				}
				else if ((thisStopId.compareTo("201") >= 0 && thisStopId.compareTo("227") <= 0) || (thisStopId.compareTo("401") >= 0 && thisStopId.compareTo("416") <= 0) || (thisStopId.compareTo("601") >= 0 && thisStopId.compareTo("619") <= 0)) {
					returnString = "Downtown local track";
				}
				else if (thisStopId.compareTo("501") >= 0 && thisStopId.compareTo("505") <= 0) {
					// All three branches from here give the same local-track text for track 1.
					returnString = "Downtown local track";
				}
				else {
					returnString = "Downtown local track";
				}
			}
			else if (track.equalsIgnoreCase("2") || track.equalsIgnoreCase("02")) {
				if (thisStopId.equalsIgnoreCase("901") || thisStopId.equalsIgnoreCase("902")) {
					returnString = "Track 2";
				}
				else if (thisStopId.equalsIgnoreCase("222")) {
					returnString = "Manhattan-bound track (White Plains Road Line)";
				}
				else if (thisStopId.equalsIgnoreCase("415")) {
					returnString = "Manhattan-bound track (Jerome Avenue Line)";
				}
				else if (thisStopId.equalsIgnoreCase("232")) {
					returnString = "Brooklyn-bound track (Broadway – 7th Avenue)";
				}
				else if (thisStopId.equalsIgnoreCase("423")) {
					returnString = "Brooklyn-bound track (Lexington Avenue)";
				}
				else if (thisStopId.compareTo("231") >= 0 && thisStopId.compareTo("257") <= 0) {
					returnString = "Brooklyn-bound express track";
				}
				else if ((thisStopId.compareTo("201") >= 0 && thisStopId.compareTo("227") <= 0) || (thisStopId.compareTo("401") >= 0 && thisStopId.compareTo("416") <= 0) || (thisStopId.compareTo("601") >= 0 && thisStopId.compareTo("619") <= 0)) {
					returnString = "Downtown local track";
				}
				else if (thisStopId.compareTo("501") >= 0 && thisStopId.compareTo("505") <= 0) {
					returnString = "Uptown local track";
				}
				else {
					returnString = "Downtown express track";
				}
			}
			else if (track.equalsIgnoreCase("3") || track.equalsIgnoreCase("03")) {
				if (thisStopId.equalsIgnoreCase("901") || thisStopId.equalsIgnoreCase("902")) {
					returnString = "Track 3";
				}
				else if (thisStopId.equalsIgnoreCase("222")) {
					returnString = "Bronx-bound track (White Plains Road Line)";
				}
				else if (thisStopId.equalsIgnoreCase("415")) {
					returnString = "Bronx-bound track (Jerome Avenue Line)";
				}
				else if (thisStopId.equalsIgnoreCase("232")) {
					returnString = "Manhattan-bound track (Broadway – 7th Avenue)";
				}
				else if (thisStopId.equalsIgnoreCase("423")) {
					returnString = "Manhattan-bound track (Lexington Avenue)";
				}
				else if (thisStopId.compareTo("231") >= 0 && thisStopId.compareTo("257") <= 0) {
					returnString = "Manhattan-bound express track";
				}
				else if ((thisStopId.compareTo("201") >= 0 && thisStopId.compareTo("227") <= 0) || (thisStopId.compareTo("401") >= 0 && thisStopId.compareTo("416") <= 0) || (thisStopId.compareTo("601") >= 0 && thisStopId.compareTo("619") <= 0)) {
					returnString = "Uptown local track";
				}
				else if (thisStopId.compareTo("501") >= 0 && thisStopId.compareTo("505") <= 0) {
					returnString = "Center express track";
				}
				else {
					returnString = "Uptown express track";
				}
			}
			else if (track.equalsIgnoreCase("4") || track.equalsIgnoreCase("04")) {
				if (thisStopId.equalsIgnoreCase("901") || thisStopId.equalsIgnoreCase("902")) {
					returnString = "Track 4";
				}
				else if (thisStopId.equalsIgnoreCase("222")) {
					returnString = "Bronx-bound track (White Plains Road Line)";
				}
				else if (thisStopId.equalsIgnoreCase("415")) {
					returnString = "Bronx-bound track (Jerome Avenue Line)";
				}
				else if (thisStopId.equalsIgnoreCase("232")) {
					returnString = "Manhattan-bound track (Broadway – 7th Avenue)";
				}
				else if (thisStopId.equalsIgnoreCase("423")) {
					returnString = "Manhattan-bound track (Lexington Avenue)";
				}
				else if ((thisStopId.compareTo("201") >= 0 && thisStopId.compareTo("227") <= 0) || (thisStopId.compareTo("401") >= 0 && thisStopId.compareTo("416") <= 0) || (thisStopId.compareTo("601") >= 0 && thisStopId.compareTo("619") <= 0)) {
					returnString = "Uptown local track";
				}
				else if (thisStopId.compareTo("231") >= 0 && thisStopId.compareTo("257") <= 0) {
					returnString = "Manhattan-bound local track";
				}
				else {
					returnString = "Uptown local track";
				}
			}
			else if (track.equalsIgnoreCase("M")) {
				returnString = "Center express track";
			}
			else {
				returnString = "Track " + track;
			}
		}
		
		return returnString;
	}

}
