package com.prinovik.schednyc;

// Maps a stop identifier to shared-station platform notes, their color positions, a common stop id,
// and the transfer station lists.
public class TransitStopHandler {
	
	/**
	 * Builds the platform notes for a shared station in English or Spanish. Matching is
	 * case-insensitive, so "a09" behaves like "A09". A null stopId throws NullPointerException on
	 * the first equalsIgnoreCase call.
	 */
	public static String getSharedStationsPlatformNotes(String stopId, boolean isSpanishLanguageSettingEnabled) {
		
		// Every matched branch appends its lines after this header, which ends in a newline. The
		// result is therefore the header, a line break, then the notes with no trailing newline.
		String englishLevelsText = "Station platforms:\n";
		String spanishLevelsText = "Andenes de la estación:\n";
		String levelsText = "";
		
		if(isSpanishLanguageSettingEnabled){
			levelsText = spanishLevelsText;
		} else {
			levelsText = englishLevelsText;
		}

		// These stop-id groups must stay in step with getSharedStationsCommonStopId and with the
		// shared-station part of getTransferStationsFull. The same id sets are repeated in all
		// three methods.
		if (stopId.equalsIgnoreCase("112") || stopId.equalsIgnoreCase("A09")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "Piso alto: A, C (L\u00ednea de Octava Avenida)\n"
						+ "Piso bajo: 1 (L\u00ednea de Broadway y S\u00e9ptima Avenida)";
			} else {
				levelsText += "Upper level: A, C (Eighth Avenue Line)\n"
						+ "Lower level: 1 (Broadway - Seventh Avenue Line)";
			}
		} else if (stopId.equalsIgnoreCase("125") || stopId.equalsIgnoreCase("A24")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "Piso alto: 1, (2) (L\u00ednea de Broadway y S\u00e9ptima Avenida)\n"
						+ "Piso bajo: A, B, C, D (L\u00ednea de Octava Avenida)";
			} else {
				levelsText += "Upper level: 1, (2) (Broadway - Seventh Avenue Line)\n"
						+ "Lower level: A, B, C, D (Eighth Avenue Line)";
			}
		} else if (stopId.equalsIgnoreCase("142") || stopId.equalsIgnoreCase("R27") || stopId.equalsIgnoreCase("WH")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "South Ferry: 1 (L\u00ednea de Broadway y S\u00e9ptima Avenida)\n"
						+ "Whitehall Street: R, (N) (L\u00ednea de Broadway)\nLa Terminal Whitehall del Ferry: Staten Island Ferry";
			} else {
				levelsText += "South Ferry: 1 (Broadway - Seventh Avenue Line)\n"
						+ "Whitehall Street: R, (N) (Broadway Line)\nWhitehall Ferry Terminal: Staten Island Ferry";
			}
		} else if (stopId.equalsIgnoreCase("222") || stopId.equalsIgnoreCase("415")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "Piso alto: 4 (L\u00ednea de Jerome Avenue)\n"
						+ "Piso bajo: 2, 5 (L\u00ednea de White Plains Road)";
			} else {
				levelsText += "Upper level: 4 (Jerome Avenue Line)\n"
						+ "Lower level: 2, 5 (White Plains Road Line)";
			}
		} else if (stopId.equalsIgnoreCase("232") || stopId.equalsIgnoreCase("423") || stopId.equalsIgnoreCase("R28")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "Borough Hall: 2, 3 (L\u00ednea de Broadway y S\u00e9ptima Avenida)\n"
						+ "Borough Hall: 4, 5 (L\u00ednea de Lexington Avenue)\nCourt Street: R, (N) (L\u00ednea de Broadway)";
			} else {
				levelsText += "Borough Hall: 2, 3 (Broadway - Seventh Avenue Line)\n"
						+ "Borough Hall: 4, 5 (Lexington Avenue Line)\nCourt Street: R, (N) (Broadway Line)";
			}
		} else if (stopId.equalsIgnoreCase("414") || stopId.equalsIgnoreCase("D11")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "Piso alto: B, D (L\u00ednea del Concourse)\n"
						+ "Piso bajo: 4 (L\u00ednea de Jerome Avenue)";
			} else {
				levelsText += "Upper level: B, D (Concourse Line)\n"
						+ "Lower level: 4 (Jerome Avenue Line)";
			}
		} else if (stopId.equalsIgnoreCase("718") || stopId.equalsIgnoreCase("R09")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "Piso alto: N, Q, 7 hacia Queens\n"
						+ "Piso bajo: N, Q, 7 hacia Manhattan";
			} else {
				levelsText += "Upper level: N, Q, 7 to Queens\n"
						+ "Lower level: N, Q, 7 to Manhattan";
			}
		} else if (stopId.equalsIgnoreCase("A12") || stopId.equalsIgnoreCase("D13")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "Piso alto: A, C (L\u00ednea de Octava Avenida)\n"
						+ "Piso bajo: B, D (L\u00ednea del Concourse)";
			} else {
				levelsText += "Upper level: A, C (Eighth Avenue Line)\n"
						+ "Lower level: B, D (Concourse Line)";
			}
		} else if (stopId.equalsIgnoreCase("L17") || stopId.equalsIgnoreCase("M08")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "Piso alto: M (L\u00ednea de Myrtle Avenue)\n"
						+ "Piso bajo: L (L\u00ednea de Calle 14 y Canarsie)";
			} else {
				levelsText += "Upper level: M (Myrtle Avenue Line)\n"
						+ "Lower level: L (14th Street - Canarsie Line)";
			}
		} else if (stopId.equalsIgnoreCase("B16") || stopId.equalsIgnoreCase("N04")) {
			if (isSpanishLanguageSettingEnabled) {
				levelsText += "Piso alto: D (L\u00ednea de West End)\n"
						+ "Piso bajo: N (L\u00ednea de Sea Beach)";
			} else {
				levelsText += "Upper level: D (West End Line)\n"
						+ "Lower level: N (Sea Beach Line)";
			}
		// St. George (S31) / SG (Ferry Dock)
		} else if (stopId.equalsIgnoreCase("S31") || stopId.equalsIgnoreCase("SG")) {
			String ferryText = "Ferry Terminal: Staten Island Ferry\nSt. George Station: Staten Island Railway";
			String sIFerryText = "Terminal del ferry: Staten Island Ferry\nTerminal del tren: Staten Island Railway";
			
			if (isSpanishLanguageSettingEnabled) {
				levelsText += sIFerryText;
			} else {
				levelsText += ferryText;
			}				
		} else {				
			// An unmatched stop replaces the header rather than appending to it. It returns this
			// fixed English text whatever the language setting.
			levelsText = new String("Station platform notes 3");
		}
		
		return levelsText;
	}
	
	
	/**
	 * Only 112 and A09 get positions, a single pair. Every other stop, including an unmatched one,
	 * gets an empty array rather than null, so callers can loop over the result without a null
	 * check. A null stopId throws NullPointerException.
	 */
	public static int[] getSharedStationsPlatformNotesColorPositions(String stopId) {
		int[] indexesToColor = {};
		if (stopId.equalsIgnoreCase("112") || stopId.equalsIgnoreCase("A09")) {
			indexesToColor = new int[] {23,25};
		}					
		return indexesToColor;
	}
	
	// Maps every stop id of a shared station to one common stop id
	public static String getSharedStationsCommonStopId(String stopId){
		// An id outside every group comes back unchanged, in the caller's original letter case.
		String simplifiedStopId = stopId;
		
		// The common id is always the first id listed in its group. For example, A09 gives "112",
		// WH gives "142" and SG gives "S31".
		if (stopId.equalsIgnoreCase("112") || stopId.equalsIgnoreCase("A09")) {
			simplifiedStopId = "112";
		} else if (stopId.equalsIgnoreCase("125") || stopId.equalsIgnoreCase("A24")) {
			simplifiedStopId = "125";
		} else if (stopId.equalsIgnoreCase("142") || stopId.equalsIgnoreCase("R27") || stopId.equalsIgnoreCase("WH")) {
			simplifiedStopId = "142";
		} else if (stopId.equalsIgnoreCase("222") || stopId.equalsIgnoreCase("415")) {
			simplifiedStopId = "222";
		} else if (stopId.equalsIgnoreCase("232") || stopId.equalsIgnoreCase("423") || stopId.equalsIgnoreCase("R28")) {
			simplifiedStopId = "232";
		} else if (stopId.equalsIgnoreCase("414") || stopId.equalsIgnoreCase("D11")) {
			simplifiedStopId = "414";
		} else if (stopId.equalsIgnoreCase("718") || stopId.equalsIgnoreCase("R09")) {
			simplifiedStopId = "718";
		} else if (stopId.equalsIgnoreCase("A12") || stopId.equalsIgnoreCase("D13")) {
			simplifiedStopId = "A12";
		} else if (stopId.equalsIgnoreCase("L17") || stopId.equalsIgnoreCase("M08")) {
			simplifiedStopId = "L17";
		} else if (stopId.equalsIgnoreCase("B16") || stopId.equalsIgnoreCase("N04")) {
			simplifiedStopId = "B16";
		// St. George (S31) / SG (Ferry Dock)
		} else if (stopId.equalsIgnoreCase("S31") || stopId.equalsIgnoreCase("SG")) {
			simplifiedStopId = "S31";				
		}
		return simplifiedStopId;
	}
	
	// Stop ids of the transfer station group the stop belongs to; empty if it belongs to none
	public static String[] getTransferStations(String stopId) {
		// Starts empty so an unmatched stop returns a zero-length array, never null.
		String[] transferStationsList = {};
		// Each member id maps to its whole group, itself included. The ids are returned in the
		// fixed case written here, whatever case the caller used. No id appears in two groups, so
		// the order of the checks does not change any result.
		if(stopId.equalsIgnoreCase("127") || stopId.equalsIgnoreCase("725") || stopId.equalsIgnoreCase("902") || stopId.equalsIgnoreCase("R16") || stopId.equalsIgnoreCase("A27")) {
			transferStationsList = new String[] {"127", "725", "902", "R16", "A27"};
		} else if (stopId.equalsIgnoreCase("132") || stopId.equalsIgnoreCase("D19") || stopId.equalsIgnoreCase("L02")){
			transferStationsList = new String[] {"132", "D19", "L02"};
		} else if (stopId.equalsIgnoreCase("229") || stopId.equalsIgnoreCase("418") || stopId.equalsIgnoreCase("A38") || stopId.equalsIgnoreCase("M22")){
			transferStationsList = new String[] {"229", "418", "A38", "M22"};
		} else if (stopId.equalsIgnoreCase("235") || stopId.equalsIgnoreCase("D24") || stopId.equalsIgnoreCase("R31")){
			transferStationsList = new String[] {"235", "D24", "R31"};
		} else if (stopId.equalsIgnoreCase("639") || stopId.equalsIgnoreCase("M20") || stopId.equalsIgnoreCase("Q01") || stopId.equalsIgnoreCase("R23")){
			transferStationsList = new String[] {"639", "M20", "Q01", "R23"};
		} else if (stopId.equalsIgnoreCase("239") || stopId.equalsIgnoreCase("S04")){
			transferStationsList = new String[] {"239", "S04"};
		} else if (stopId.equalsIgnoreCase("629") || stopId.equalsIgnoreCase("R11") || stopId.equalsIgnoreCase("B08")){
			transferStationsList = new String[] {"629", "R11", "B08"};
		} else if (stopId.equalsIgnoreCase("635") || stopId.equalsIgnoreCase("L03") || stopId.equalsIgnoreCase("R20")){
			transferStationsList = new String[] {"635", "L03", "R20"};
		} else if (stopId.equalsIgnoreCase("F09") || stopId.equalsIgnoreCase("G22") || stopId.equalsIgnoreCase("719")){
			transferStationsList = new String[] {"F09", "G22", "719"};
		} else if (stopId.equalsIgnoreCase("A51") || stopId.equalsIgnoreCase("J27") || stopId.equalsIgnoreCase("L22")){
			transferStationsList = new String[] {"A51", "J27", "L22"};
		} else if (stopId.equalsIgnoreCase("631") || stopId.equalsIgnoreCase("723") || stopId.equalsIgnoreCase("901")){
			transferStationsList = new String[] {"631", "723", "901"};
		} else if (stopId.equalsIgnoreCase("D21") || stopId.equalsIgnoreCase("637")){
			transferStationsList = new String[] {"D21","637"};
		} else if (stopId.equalsIgnoreCase("630") || stopId.equalsIgnoreCase("F11")){
			transferStationsList = new String[] {"630", "F11"};
		} else if (stopId.equalsIgnoreCase("640") || stopId.equalsIgnoreCase("M21")){
			transferStationsList = new String[] {"640","M21"};
		} else  if (stopId.equalsIgnoreCase("710") || stopId.equalsIgnoreCase("G14")){
			transferStationsList = new String[] {"710", "G14"};
		} else if (stopId.equalsIgnoreCase("724") || stopId.equalsIgnoreCase("D16")){
			transferStationsList = new String[] {"724", "D16"};
		} else if (stopId.equalsIgnoreCase("A31") || stopId.equalsIgnoreCase("L01")){
			transferStationsList = new String[] {"A31", "L01"};
		} else if (stopId.equalsIgnoreCase("A41") || stopId.equalsIgnoreCase("R29")){
			transferStationsList = new String[] {"A41", "R29"};
		} else if (stopId.equalsIgnoreCase("F23") || stopId.equalsIgnoreCase("R33")){
			transferStationsList = new String[] {"F23", "R33"};
		} else if (stopId.equalsIgnoreCase("G29") || stopId.equalsIgnoreCase("L10")){
			transferStationsList = new String[] {"G29", "L10"};
		} else if (stopId.equalsIgnoreCase("A45") || stopId.equalsIgnoreCase("S01")){
			transferStationsList = new String[] {"A45", "S01"};
		} else if (stopId.equalsIgnoreCase("D17") || stopId.equalsIgnoreCase("R17")){
			transferStationsList = new String[] {"D17","R17"};
		} else if (stopId.equalsIgnoreCase("A32") || stopId.equalsIgnoreCase("D20")){
			transferStationsList = new String[] {"A32","D20"};
		} else if (stopId.equalsIgnoreCase("F15") || stopId.equalsIgnoreCase("M18")){
			transferStationsList = new String[] {"F15","M18"};
		} else if (stopId.equalsIgnoreCase("228") || stopId.equalsIgnoreCase("A36") || stopId.equalsIgnoreCase("E01")){
			transferStationsList = new String[] {"228","A36","E01"};				
		}
		return transferStationsList;
	}
	
	// Stop ids of the transfer or shared station group the stop belongs to; only the stop itself if it belongs to none
	public static String[] getTransferStationsFull(String stopId) {
		// Starts with the caller's id, so an unmatched stop yields a one-element array holding
		// stopId exactly as passed. Matched stops get the listed ids in their fixed case instead.
		// A null stopId throws NullPointerException on the first comparison.
		String[] transferStationsListFull = {stopId};
		// Transfer groups are checked before shared-station groups. This order is free only while
		// no id belongs to both kinds. Adding an id to both would make the first matching branch
		// win.
		if(stopId.equalsIgnoreCase("127") || stopId.equalsIgnoreCase("725") || stopId.equalsIgnoreCase("902") || stopId.equalsIgnoreCase("R16") || stopId.equalsIgnoreCase("A27")) {
			transferStationsListFull = new String[] {"127", "725", "902", "R16", "A27"};
		} else if (stopId.equalsIgnoreCase("132") || stopId.equalsIgnoreCase("D19") || stopId.equalsIgnoreCase("L02")){
			transferStationsListFull = new String[] {"132", "D19", "L02"};
		} else if (stopId.equalsIgnoreCase("229") || stopId.equalsIgnoreCase("418") || stopId.equalsIgnoreCase("A38") || stopId.equalsIgnoreCase("M22")){
			transferStationsListFull = new String[] {"229", "418", "A38", "M22"};
		} else if (stopId.equalsIgnoreCase("235") || stopId.equalsIgnoreCase("D24") || stopId.equalsIgnoreCase("R31")){
			transferStationsListFull = new String[] {"235", "D24", "R31"};
		} else if (stopId.equalsIgnoreCase("639") || stopId.equalsIgnoreCase("M20") || stopId.equalsIgnoreCase("Q01") || stopId.equalsIgnoreCase("R23")){
			transferStationsListFull = new String[] {"639", "M20", "Q01", "R23"};
		} else if (stopId.equalsIgnoreCase("239") || stopId.equalsIgnoreCase("S04")){
			transferStationsListFull = new String[] {"239", "S04"};
		} else if (stopId.equalsIgnoreCase("629") || stopId.equalsIgnoreCase("R11")){
			transferStationsListFull = new String[] {"629","R11"};
		} else if (stopId.equalsIgnoreCase("635") || stopId.equalsIgnoreCase("L03") || stopId.equalsIgnoreCase("R20")){
			transferStationsListFull = new String[] {"635", "L03", "R20"};
		} else if (stopId.equalsIgnoreCase("F09") || stopId.equalsIgnoreCase("G22") || stopId.equalsIgnoreCase("719")){
			transferStationsListFull = new String[] {"F09", "G22", "719"};
		} else if (stopId.equalsIgnoreCase("A51") || stopId.equalsIgnoreCase("J27") || stopId.equalsIgnoreCase("L22")){
			transferStationsListFull = new String[] {"A51", "J27", "L22"};
		} else if (stopId.equalsIgnoreCase("631") || stopId.equalsIgnoreCase("723") || stopId.equalsIgnoreCase("901")){
			transferStationsListFull = new String[] {"631", "723", "901"};
		} else if (stopId.equalsIgnoreCase("D21") || stopId.equalsIgnoreCase("637")){
			transferStationsListFull = new String[] {"D21", "637"};
		} else if (stopId.equalsIgnoreCase("630") || stopId.equalsIgnoreCase("F11")){
			transferStationsListFull = new String[] {"630", "F11"};
		} else if (stopId.equalsIgnoreCase("640") || stopId.equalsIgnoreCase("M21")){
			transferStationsListFull = new String[] {"640", "M21"};
		} else  if (stopId.equalsIgnoreCase("710") || stopId.equalsIgnoreCase("G14")){
			transferStationsListFull = new String[] {"710", "G14"};
		} else if (stopId.equalsIgnoreCase("724") || stopId.equalsIgnoreCase("D16")){
			transferStationsListFull = new String[] {"724", "D16"};
		} else if (stopId.equalsIgnoreCase("A31") || stopId.equalsIgnoreCase("L01")){
			transferStationsListFull = new String[] {"A31", "L01"};
		} else if (stopId.equalsIgnoreCase("A41") || stopId.equalsIgnoreCase("R29")){
			transferStationsListFull = new String[] {"A41", "R29"};
		} else if (stopId.equalsIgnoreCase("F23") || stopId.equalsIgnoreCase("R33")){
			transferStationsListFull = new String[] {"F23", "R33"};
		} else if (stopId.equalsIgnoreCase("G29") || stopId.equalsIgnoreCase("L10")){
			transferStationsListFull = new String[] {"G29", "L10"};
		} else if (stopId.equalsIgnoreCase("A45") || stopId.equalsIgnoreCase("S01")){
			transferStationsListFull = new String[] {"A45", "S01"};
		} else if (stopId.equalsIgnoreCase("D17") || stopId.equalsIgnoreCase("R17")){
			transferStationsListFull = new String[] {"D17", "R17"};
		} else if (stopId.equalsIgnoreCase("A32") || stopId.equalsIgnoreCase("D20")){
			transferStationsListFull = new String[] {"A32", "D20"};
		} else if (stopId.equalsIgnoreCase("F15") || stopId.equalsIgnoreCase("M18")){
			transferStationsListFull = new String[] {"F15", "M18"};
		} else if (stopId.equalsIgnoreCase("228") || stopId.equalsIgnoreCase("A36") || stopId.equalsIgnoreCase("E01")){
			transferStationsListFull = new String[] {"228", "A36", "E01"};				
				
		// Shared stations
		} else if (stopId.equalsIgnoreCase("112") || stopId.equalsIgnoreCase("A09")) {
			transferStationsListFull = new String[] {"112","A09"};
		} else if (stopId.equalsIgnoreCase("125") || stopId.equalsIgnoreCase("A24")) {
			transferStationsListFull = new String[] {"125","A24"};
		} else if (stopId.equalsIgnoreCase("142") || stopId.equalsIgnoreCase("R27") || stopId.equalsIgnoreCase("WH")) {
			transferStationsListFull = new String[] {"142","R27"};
		} else if (stopId.equalsIgnoreCase("222") || stopId.equalsIgnoreCase("415")) {
			transferStationsListFull = new String[] {"222","415"};
		} else if (stopId.equalsIgnoreCase("232") || stopId.equalsIgnoreCase("423") || stopId.equalsIgnoreCase("R28")) {
			transferStationsListFull = new String[] {"232","423","R28"};
		} else if (stopId.equalsIgnoreCase("414") || stopId.equalsIgnoreCase("D11")) {
			transferStationsListFull = new String[] {"414","D11"};
		} else if (stopId.equalsIgnoreCase("718") || stopId.equalsIgnoreCase("R09")) {
			transferStationsListFull = new String[] {"718","R09"};
		} else if (stopId.equalsIgnoreCase("A12") || stopId.equalsIgnoreCase("D13")) {
			transferStationsListFull = new String[] {"A12","D13"};
		} else if (stopId.equalsIgnoreCase("L17") || stopId.equalsIgnoreCase("M08")) {
			transferStationsListFull = new String[] {"L17", "M08"};
		} else if (stopId.equalsIgnoreCase("B16") || stopId.equalsIgnoreCase("N04")) {
			transferStationsListFull = new String[] {"B16","N04"};
		// St. George (S31) / SG (Ferry Dock)
		} else if (stopId.equalsIgnoreCase("S31") || stopId.equalsIgnoreCase("SG")) {
			transferStationsListFull = new String[] {"S31", "SG"};
		}
		return transferStationsListFull;
	}
}
