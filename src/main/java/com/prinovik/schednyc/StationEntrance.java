/*
 * Holds one station entrance record: its stop id, accessibility flags and notes, entrance type and
 * staffing codes, the two cross streets, the corner, and a position scaled to integer
 * microdegrees. Values are set through the constructor or the setters and read back through the
 * getters. Three methods turn stored values into display text: the corner direction and the
 * entrance type can be given in English or Spanish, and the staffing code in English only.
 */
package com.prinovik.schednyc;

public class StationEntrance {
	private String stopId;
	private boolean accessible;
	private String accessibleNotes;
	private boolean freeCrossover;
	private int entranceType;
	private boolean entranceEntry;
	private int entranceStaffing;
	private String northSouthStreet;
	private String eastWestStreet;
	private String cornerDirection;
	/**
	 * Latitude and longitude in degrees times one million, the scale GeoPoint expects. For
	 * example, 40.889248 degrees is stored as 40889248.
	 */
	private int latE6;
	private int lonE6;
	
	
	/**
	 * Stores each argument as given, with no checks. The argument order matches the twelve
	 * comma-separated columns that StationMapActivity.getStationEntrances parses, in sequence.
	 */
	public StationEntrance(String stopIdP, boolean accessibleP, String accessibleNotesP, 
			boolean freeCrossoverP, int entranceTypeP, boolean entranceEntryP, int entranceStaffingP, 
			String northSouthStreetP, String eastWestStreetP, String cornerDirectionP, 
			int latE6P, int lonE6P){
		stopId = stopIdP;
		accessible = accessibleP;
		accessibleNotes= accessibleNotesP;
		freeCrossover = freeCrossoverP;
		entranceType = entranceTypeP;
		entranceEntry = entranceEntryP;
		entranceStaffing = entranceStaffingP;
		northSouthStreet = northSouthStreetP;
		eastWestStreet = eastWestStreetP;
		cornerDirection = cornerDirectionP;
		latE6 = latE6P;
		lonE6 = lonE6P;
	}

	
	public String getStopId() {
		return stopId;
	}


	public boolean isAccessible() {
		return accessible;
	}


	public String getAccessibleNotes() {
		return accessibleNotes;
	}


	public boolean isFreeCrossover() {
		return freeCrossover;
	}


	public int getEntranceType() {
		return entranceType;
	}


	public boolean isEntranceEntry() {
		return entranceEntry;
	}


	public int getEntranceStaffing() {
		return entranceStaffing;
	}


	public String getNorthSouthStreet() {
		return northSouthStreet;
	}


	public String getEastWestStreet() {
		return eastWestStreet;
	}


	/**
	 * Only NW, SW and W have Spanish forms, and W maps to O. Any other value, such as NE,
	 * comes back as stored. When isSpanish is set, cornerDirection must not be null, because
	 * equalsIgnoreCase is called on it.
	 */
	public String getCornerDirection(boolean isSpanish) {
		if (isSpanish){
			if (cornerDirection.equalsIgnoreCase("NW")){
				return "NO";
			}else if (cornerDirection.equalsIgnoreCase("SW")){
				return "SO";
			}else if (cornerDirection.equalsIgnoreCase("W")){
				return "O";
			}
		}
		
		// Reached when isSpanish is false or no Spanish form matched, so this may return null when
		// isSpanish is false.
		return cornerDirection;
	}


	public int getLatE6() {
		return latE6;
	}


	public int getLonE6() {
		return lonE6;
	}
	
	public void setStopId(String stopId) {
		this.stopId = stopId;
	}


	public void setAccessible(boolean accessible) {
		this.accessible = accessible;
	}


	public void setAccessibleNotes(String accessibleNotes) {
		this.accessibleNotes = accessibleNotes;
	}


	public void setFreeCrossover(boolean freeCrossover) {
		this.freeCrossover = freeCrossover;
	}


	public void setEntranceType(int entranceType) {
		this.entranceType = entranceType;
	}


	public void setEntranceEntry(boolean entranceEntry) {
		this.entranceEntry = entranceEntry;
	}


	public void setEntranceStaffing(int entranceStaffing) {
		this.entranceStaffing = entranceStaffing;
	}


	public void setNorthSouthStreet(String northSouthStreet) {
		this.northSouthStreet = northSouthStreet;
	}


	public void setEastWestStreet(String eastWestStreet) {
		this.eastWestStreet = eastWestStreet;
	}
	
	public void setLatE6(int latE6) {
		this.latE6 = latE6;
	}


	public void setLonE6(int lonE6) {
		this.lonE6 = lonE6;
	}
	
	public void setCornerDirection(String cornerDirection) {
		this.cornerDirection = cornerDirection;
	}
	
	public String getEntranceTypeString(boolean isSpanish){
		// Starts empty, and the switch has no default case, so code 0 and any code outside 1 to 8
		// both return "". For example, entranceType 5 gives "Escalator", or "Escalera mecánica"
		// when isSpanish is true.
		String result = "";
		switch(entranceType){
			case 0:
				break;
			case 1:
				if (isSpanish)
					result = "Escalera";
				else
					result = "Stair";
				break;
			case 2:
				if (isSpanish)
					result = "Servidumbre";
				else
					result = "Easement";
				break;
			case 3:
				if (isSpanish)
					result = "Puerta";
				else
					result = "Door";
				break;
			case 4:
				if (isSpanish)
					result = "Ascensor";
				else
					result = "Elevator";
				break;
			case 5:
				if (isSpanish)
					result = "Escalera mecánica";
				else
					result = "Escalator";
				break;
			case 6:
				if (isSpanish)
					result = "Rampa";
				else
					result = "Ramp";
				break;
			case 7:
				if (isSpanish)
					result = "Pasadizo";
				else
					result = "Walkway";
				break;
			case 8:
				if (isSpanish)
					result = "Entrada con 3 caminos";
				else
					result = "3-way entrance";
				break;
		}
		
		return result;
	}
	
	//English only
	public String getEntranceStaffingString(){
		// Code 0 gives "None" rather than an empty string. Any code other than 0, 1 or 2 falls
		// through the switch and returns "".
		String result = "";
		switch(entranceStaffing){
			case 0:
				result = "None";
				break;
			case 1:
				result = "Full";
				break;
			case 2:
				result = "Part";
				break;
		}
		
		return result;
	}
	
}
