package com.prinovik.schednyc;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class holds a single station equipment outage entry.
 */
public class StationOutage {
	private String stationName, borough, trainRoute, equipment, equipmentType, serving;
	private boolean ada;
	private Date outageDate, estimatedReturn;
	private String reason;
	
	private boolean upcomingOutage;
	private boolean maintenanceOutage;
	
	/**
	 * Getters return the reformatted display text, not the raw values passed in. stationName,
	 * borough, equipmentType, serving and reason must be non-null, and reason must be non-empty.
	 */
	public StationOutage(String _stationName, String _borough, String _trainRoute, String _equipment, String _equipmentType, String _serving,
						 boolean _ada, Date _outageDate, Date _estimatedReturn, String _reason, boolean _upcomingOutage, boolean _maintenanceOutage) {
		
		this.stationName = _stationName;
		this.borough = _borough;
		this.trainRoute = _trainRoute;
		this.equipment = _equipment;
		this.equipmentType = _equipmentType;
		this.serving = _serving;
		this.ada = _ada;
		this.outageDate = _outageDate;
		this.estimatedReturn = _estimatedReturn;
		this.reason = _reason;
		this.upcomingOutage = _upcomingOutage;
		this.maintenanceOutage = _maintenanceOutage;
		
		// Must run after every field is assigned, because it reads and overwrites stationName,
		// borough, equipmentType, serving and reason in place. StationOutageAdapter matches on the
		// full names it produces, such as "Brooklyn" and "Elevator".
		this.reformatStrings();
	}

	public String getStationName() {
		return this.stationName;
	}
	
	public String getBorough() {
		return this.borough;
	}
	
	public String getTrainRoute() {
		return this.trainRoute;
	}
	
	public String getEquipment() {
		return this.equipment;
	}
	
	public String getEquipmentType() {
		return this.equipmentType;
	}
	
	public String getServing() {
		return this.serving;
	}
	
	public boolean isAda() {
		return this.ada;
	}
	
	public Date getOutageDate() {
		return this.outageDate;
	}
	
	public Date getEstimatedReturn() {
		return this.estimatedReturn;
	}
	
	public String getReason() {
		return this.reason;
	}
	
	public boolean isUpcomingOutage() {
		return this.upcomingOutage;
	}
	
	public boolean isMaintenanceOutage() {
		return this.maintenanceOutage;
	}

	@Override 
	public String toString() {
		
		//format outage date to month/date/year hour/minute AM/PM (month date format)
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
		// hh is a 12-hour clock, so the "a" marker is what tells AM from PM. outageDate must be
		// non-null.
		String outageDateString = sdf.format(this.outageDate);
		
		//split train routes that are split by "/" (e.g. "A/C" -> "A","C")
		String trainRouteFmt = "";
		String[] trainRoutes = this.trainRoute.split("/");
			for (int i = 0; i < trainRoutes.length; i++){
				// The rename happens before coloring, so V gets M's color.
				if (trainRoutes[i].equalsIgnoreCase("v"))
					trainRoutes[i] = "M"; //rename train "v" to "M"
				
				// One route is assigned with "=" and ends in " train". With several routes, each
				// but the last ends in ", " and the last in " trains". Example: "A/V" shows as "A,
				// M trains", with each letter in its own colored span.
				if (trainRoutes.length == 1)
					trainRouteFmt = "<span style=\"color:#" + this.getNYCSBulletColor(trainRoutes[i]) + "\">" + trainRoutes[i] + "</span>" + " train";
				else {
					if (i == trainRoutes.length - 1)
						trainRouteFmt += "<span style=\"color:#" + this.getNYCSBulletColor(trainRoutes[i]) + "\">" + trainRoutes[i] + "</span>" + " trains";
					else
						trainRouteFmt += "<span style=\"color:#" + this.getNYCSBulletColor(trainRoutes[i]) + "\">" + trainRoutes[i] + "</span>" + ", ";
				}
					
					
			}
		
		// The result contains HTML span markup and shows its colors only where HTML is rendered.
		return this.stationName + " (" + this.borough + ", " + trainRouteFmt + ", " +  this.equipmentType + " " + this.equipment + "), " + "since " + outageDateString;
	}
	
	/**
	 * Returns a six-digit hex color without the '#'. Unknown routes fall back to black rather than
	 * an empty string, so callers can always prepend '#'. StationOutageAdapter holds the same
	 * table, and both must change together for the two renderings to agree.
	 */
	private String getNYCSBulletColor(String route) {
		String color = "000000"; //dummy, default "black"
		
		//numbered trains
		if (route.equalsIgnoreCase("1") || route.equalsIgnoreCase("2") ||
				route.equalsIgnoreCase("3"))
			color = "E20F00";
		
		else if (route.equalsIgnoreCase("4") || route.equalsIgnoreCase("5") ||
				route.equalsIgnoreCase("6") || route.equalsIgnoreCase("<6>") ||
				route.equalsIgnoreCase("6X"))
			color = "007527";
		
		else if (route.equalsIgnoreCase("7") || route.equalsIgnoreCase("<7>") ||
				route.equalsIgnoreCase("7X"))
			color = "870061";
		
		else if (route.equalsIgnoreCase("S"))
			color = "3D4040";
		
		//lettered trains
		else if (route.equalsIgnoreCase("A") || route.equalsIgnoreCase("C") ||
				route.equalsIgnoreCase("E"))
			color = "006BB6";
		
		else if (route.equalsIgnoreCase("B") || route.equalsIgnoreCase("F") ||
				route.equalsIgnoreCase("D") || route.equalsIgnoreCase("M"))
			color = "FF6E19";
		
		else if (route.equalsIgnoreCase("G"))
			color = "9EC437";
		
		else if (route.equalsIgnoreCase("J") || route.equalsIgnoreCase("Z"))
			color = "874F17";
		
		else if (route.equalsIgnoreCase("L"))
			color = "838A88";
		
		else if (route.equalsIgnoreCase("N") || route.equalsIgnoreCase("Q") ||
				route.equalsIgnoreCase("R"))
			color = "FFC800";
		
		else if (route.equalsIgnoreCase("SIF"))
			color = "ED872D";
		
		//SIR trains
		else if (route.equalsIgnoreCase("SIR") || route.equalsIgnoreCase("SI"))
			color = "21ABCD";
		
		return color;
		
	}
	
	private void reformatStrings() {
		//reformat station names: keep the first letter of each word
				//and lowercase the rest (e.g. for all-caps station names),
				//then fix some names like "Dekalb Av", "jfk Airport", etc.
				
				//split into array of string words
				String[] stationNameSplit = this.stationName.split(" ");
				this.stationName = "";
				
				for (int i = 0; i < stationNameSplit.length; i++){
					// Words of one character keep their case as given, and "NY" keeps its
					// capitals. Example: "DEKALB AV" becomes "Dekalb Av".
					if (stationNameSplit[i].length() > 1 && !stationNameSplit[i].equalsIgnoreCase("NY")) //leave "NY" as is, lowercase all but the first letter of other words
						stationNameSplit[i] = stationNameSplit[i].charAt(0) + stationNameSplit[i].substring(1).toLowerCase();
					
					// The word is already case-normalized, so "STATION" is dropped too. "Penn
					// Station" keeps the word.
					if (i > 0 && stationNameSplit[i].equalsIgnoreCase("Station") && !stationNameSplit[i-1].equalsIgnoreCase("Penn")) //if the word is station, but the previous word isnt penn. to condense stations like 59 St Columbus Station to 59 St Columbus
						continue;
					
					this.stationName += stationNameSplit[i] + " ";
					
				}
				// Removes the trailing space left by the word-by-word join.
				this.stationName = this.stationName.trim();
					
				// These repairs run after the word-by-word lowercasing, which produces forms like
				// "Dekalb" and "Jfk". A slash-joined word counts as one word, so the part after
				// '/' ends up lowercase, hence the "/court" fix. The guard skips the replacements
				// when none can match.
				if (this.stationName.contains("Dekalb") || this.stationName.contains("lawrence") || this.stationName.contains("metrotech") ||
						this.stationName.contains("Metrotech") || this.stationName.contains("Jfk") || this.stationName.contains("jfk") ||
						this.stationName.contains("Time Square") || this.stationName.contains("NY Auqarium") || this.stationName.contains("Ny Auqarium") ||
						this.stationName.contains("/court")) { //some of the station names with capital letters in the middle of the name (consisting of more than one logical word)
					this.stationName = this.stationName.replaceAll("Dekalb", "DeKalb");
					this.stationName = this.stationName.replaceAll("lawrence", "Lawrence");
					this.stationName = this.stationName.replaceAll("[Mm]etrotech", "MetroTech");
					this.stationName = this.stationName.replaceAll("[Jj]fk", "JFK");
					this.stationName = this.stationName.replaceAll("Time Square", "Times Square"); //forgot the S
					this.stationName = this.stationName.replaceAll("N[Yy] Auqarium", "NY Aquarium"); //misspelled aquarium
					this.stationName = this.stationName.replaceAll("/court", "/Court");
				}
				
				//reformat abbreviated to full borough name
				if (this.borough.equalsIgnoreCase("MN"))
					this.borough = "Manhattan";
				else if (this.borough.equalsIgnoreCase("QNS"))
					this.borough = "Queens";
				else if (this.borough.equalsIgnoreCase("BKN"))
					this.borough = "Brooklyn";
				else if (this.borough.equalsIgnoreCase("BX"))
					this.borough = "Bronx";
				
				//reformat equipment type abbrev.
				if (this.equipmentType.equalsIgnoreCase("ES"))
					this.equipmentType = "Escalator";
				else if (this.equipmentType.equalsIgnoreCase("EL"))
					this.equipmentType = "Elevator";
				else if (this.equipmentType.equalsIgnoreCase("PW"))
					this.equipmentType = "Moving walkway";
					
				//reformat 'serving" abbreviations (standardized to make more readable)
				String[] servingTokens = this.serving.split("\\s"); //split by single whitespace
				StringBuilder servingBuilder = new StringBuilder(this.serving.length());
				for (int i = 0; i < servingTokens.length; i++){
					boolean retainUpperCase = false;
					
					// Lowercasing first gives the checks and the capitalization step a known case.
					// Tokens that match nothing stay lowercase.
					servingTokens[i] = servingTokens[i].toLowerCase();
					if (servingTokens[i].equalsIgnoreCase("ul"))
						servingTokens[i] = "upper level";
					else if (servingTokens[i].equalsIgnoreCase("ll"))
						servingTokens[i] = "lower level";
					else if (servingTokens[i].length() == 1 || servingTokens[i].equalsIgnoreCase("IND") //numbers and letters are capitalized; also subway names
							|| servingTokens[i].equalsIgnoreCase("IRT") || servingTokens[i].equalsIgnoreCase("BMT")
							|| servingTokens[i].equalsIgnoreCase("(IND") || servingTokens[i].equalsIgnoreCase("(IRT")
							|| servingTokens[i].equalsIgnoreCase("(BMT")) {
						servingTokens[i] = servingTokens[i].toUpperCase();
						// This flag keeps the first-word rule below from turning "A, C" into "A,
						// c".
						retainUpperCase = true; //see below if statement
					}else if (servingTokens[i].equalsIgnoreCase("bmt(l)")){
						servingTokens[i] = "BMT (L)";
						retainUpperCase = true; //see below if statement
					}else if (servingTokens[i].equalsIgnoreCase("a,c")){
						servingTokens[i] = "A, C";
						retainUpperCase = true; //see below if statement
					}else if (servingTokens[i].equalsIgnoreCase("e,v")){
						// This follows the same V-to-M renaming applied to route names.
						servingTokens[i] = "E, M";
						retainUpperCase = true; //see below if statement
					}else if (servingTokens[i].equalsIgnoreCase("e/m")){
						servingTokens[i] = "E/M";
						retainUpperCase = true; //see below if statement
					}else if (servingTokens[i].equalsIgnoreCase("e/g/m")){
						servingTokens[i] = "E/G/M";
						retainUpperCase = true; //see below if statement
					}else if (servingTokens[i].equalsIgnoreCase("E,R,V,G")){
						servingTokens[i] = "E/M/R";
						retainUpperCase = true; //see below if statement
					}else if (servingTokens[i].equalsIgnoreCase("E/J/Z")){
						servingTokens[i] = "E/J/Z";
						retainUpperCase = true; //see below if statement
					}else if (servingTokens[i].equalsIgnoreCase("n/b"))
						servingTokens[i] = "northbound";
					else if (servingTokens[i].equalsIgnoreCase("s/b"))
						servingTokens[i] = "southbound";
					else if (servingTokens[i].equalsIgnoreCase("e/b"))
						servingTokens[i] = "eastbound";
					else if (servingTokens[i].equalsIgnoreCase("w/b"))
						servingTokens[i] = "westbound";
					
					
					//capitalize the 1st word (unless it keeps upper case), Av & St, and the street names Myrtle & Bowery
					if ((i == 0 && servingTokens[i].length() > 1 && !retainUpperCase) || servingTokens[i].equalsIgnoreCase("av")
							|| servingTokens[i].equalsIgnoreCase("ave") || servingTokens[i].equalsIgnoreCase("st") || servingTokens[i].equalsIgnoreCase("av)") 
							|| servingTokens[i].equalsIgnoreCase("ave)") || servingTokens[i].equalsIgnoreCase("st)")
							|| servingTokens[i].equalsIgnoreCase("Myrtle") || servingTokens[i].equalsIgnoreCase("Bowery")) //capitalize 1st letter
						servingTokens[i] = servingTokens[i].substring(0,1).toUpperCase() + servingTokens[i].substring(1).toLowerCase(); //rest in lower case
					
					if (i == servingTokens.length - 1) //if last word in array, don't add a trailing whitespace
						servingBuilder = servingBuilder.append(servingTokens[i]); //update the string with next fixed word
					else
						servingBuilder = servingBuilder.append(servingTokens[i]).append(" "); //update the string with next fixed word
					
				}
				this.serving = servingBuilder.toString(); //update serving string
				
				// The first character is kept as given and the rest is lowercased, so reason needs
				// at least one character.
				this.reason = this.reason.charAt(0) + this.reason.substring(1).toLowerCase();
		
	}

}
