/*
 * Holds one stop's identity, location and display state. The stop id, name, cross street, borough
 * and coordinates are fixed at construction. Download selection, diamond marker, route branch,
 * stop sequence, abbreviated route and text colors can be changed later through setters. The four
 * constructors differ only in which of download selection, branch or diamond they take, and every
 * one starts the abbreviated route and colors at null.
 */
package com.prinovik.schednyc;

public class TransitStop {
	private String crossStreet, borough;
	private String stopId, stopName;
	private float stopLat, stopLon;
	private boolean stopDownloadSelected, diamond; 
	private String routeBranch;
	/**
	 * -1 marks a sequence that has not been set. No constructor assigns it, so only
	 * setStopSequence changes it.
	 */
	private int stopSequence = -1;
	private String abbrevRoute;
	/**
	 * Read elsewhere as a pair: index 0 is a background color and index 1 a text color. It stays
	 * null until setTextColors is called.
	 */
	private int[] textColors;
	
	/**
	 * Defaults the stop to selected for download and not diamond, with an empty branch.
	 */
	public TransitStop(String _stopId, String _stopName, String _crossStreet,
			String _borough, float _stopLat, float _stopLon) {
		stopId = _stopId;
		stopName = _stopName;
		crossStreet = _crossStreet;
		borough = _borough;
		stopLat = _stopLat;
		stopLon = _stopLon;
		stopDownloadSelected = true;
		diamond = false;
		routeBranch = "";
		abbrevRoute = null;
		textColors = null;
		
	}
	
	public TransitStop(String _stopId, String _stopName, String _crossStreet,
			String _borough, float _stopLat, float _stopLon, boolean _stopDownloadSelected ) {
		stopId = _stopId;
		stopName = _stopName;
		crossStreet = _crossStreet;
		borough = _borough;
		stopLat = _stopLat;
		stopLon = _stopLon;
		stopDownloadSelected = _stopDownloadSelected;
		diamond = false;
		routeBranch = "";
		abbrevRoute = null;
		textColors = null;
		
	}
	
	public TransitStop(String _stopId, String _stopName, String _crossStreet,
			String _borough, float _stopLat, float _stopLon, boolean _stopDownloadSelected, String _routeBranch ) {
		stopId = _stopId;
		stopName = _stopName;
		crossStreet = _crossStreet;
		borough = _borough;
		stopLat = _stopLat;
		stopLon = _stopLon;
		stopDownloadSelected = _stopDownloadSelected;
		diamond = false;
		routeBranch = _routeBranch;
		abbrevRoute = null;
		textColors = null;
		
	}
	
	public TransitStop(String _stopId, String _stopName, String _crossStreet,
			String _borough, float _stopLat, float _stopLon, boolean _stopDownloadSelected, boolean _diamond ) {
		stopId = _stopId;
		stopName = _stopName;
		crossStreet = _crossStreet;
		borough = _borough;
		stopLat = _stopLat;
		stopLon = _stopLon;
		stopDownloadSelected = _stopDownloadSelected;
		diamond = _diamond;
		routeBranch = "";
		abbrevRoute = null;
		textColors = null;
		
	}
	
	public String getStopId() {
		return stopId;
	}
	
	public String getStopName() {
		return stopName;
	}
	
	public String getCrossStreet() {
		return crossStreet;
	}
	
	public String getBorough() {
		return borough;
	}
	
	public float getStopLat() {
		return stopLat;
	}
	
	public float getStopLon() {
		return stopLon;
	}

	/**
	 * Returns the raw name, so an ArrayAdapter that shows items by their string form displays the
	 * unformatted name.
	 */
	public String toString() {
		return stopName;
	}

	public void setStopDownloadSelected(boolean _stopDownloadSelected){
		stopDownloadSelected = _stopDownloadSelected;
	}

	public boolean isStopDownloadSelected() {
		return stopDownloadSelected;
	}
	
	public void setDiamond(boolean _diamond) {
		diamond = _diamond;
	}
	
	public boolean isDiamond() {
		return diamond;
	}
	
	public void setRouteBranch(String _routeBranch) {
		routeBranch = _routeBranch;
	}
	
	public String getRouteBranch() {
		return routeBranch;
	}
	
	public void setStopSequence(int _stopSequence) {
		stopSequence = _stopSequence;
	}
	
	public int getStopSequence() {
		return stopSequence;
	}

	public String getAbbrevRoute() {
		return abbrevRoute;
	}

	public void setAbbrevRoute(String _abbrevRoute) {
		abbrevRoute = _abbrevRoute;
	}
	
	public int[] getTextColors() {
		return textColors;
	}
	
	/**
	 * Stores the given array itself, so later changes the caller makes show through getTextColors.
	 */
	public void setTextColors(int[] _textColors) {
		textColors = _textColors;
	}

	/**
	 * Keeps each space-separated word's first character as it is and lowercases the rest, joining
	 * the words with single spaces. Runs of spaces give empty pieces, which are skipped, so "CANAL
	 * STREET" becomes "Canal Street". A lowercase first letter stays lowercase, so "mAIN" becomes
	 * "main". An empty name returns an empty string and a null name throws NullPointerException.
	 */
	public String getFormattedStopName() {
		String[] stopNameArray = stopName.split(" ");
		String toReturn = "";
		String stopNameLowerCase, stopNameInd;
		for (int i=0; i<stopNameArray.length; i++){
			stopNameLowerCase = ""; //reset stop name between iterations
			stopNameInd = stopNameArray[i];
			if (stopNameInd.length() == 0) {
				continue;
			}
			if (stopNameInd.length() > 1) {
				stopNameLowerCase = stopNameInd.substring(1).toLowerCase();
			}
			// split drops trailing empty pieces, so the last index always holds a real word and no
			// trailing space is added. An all-space name yields no pieces and returns an empty
			// string.
			if (i == stopNameArray.length-1){
				toReturn += stopNameInd.charAt(0) + stopNameLowerCase;
			} else {
				toReturn += stopNameInd.charAt(0) + stopNameLowerCase + " ";
			}
		}
		return toReturn;
	}
	
}
