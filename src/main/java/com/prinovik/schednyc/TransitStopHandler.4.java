package com.prinovik.schednyc;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stateless helpers that map stop ids, route names and service statuses to route lists, colors,
 * labels and station names. Every string lookup except stop_id matching ignores case, and a null
 * status, route or station id throws.
 */
public class TransitStopHandler {
	
	/**
	 * Scans the XML for line elements whose stop_id children match stationId and returns those
	 * line names in document order. res is not read here. If the parser throws, the exception is
	 * printed and the routes found so far are returned.
	 */
	public static String[] getRoutesOfStop(XmlResourceParser xmlParser, Resources res, String stationId) {
		// Fixed capacity of five routes. Slots after the last match stay null, so callers must
		// stop at the first null.
		String routes[] = new String[5]; 
		
		int eventType = -1;
		
		String currentLine = "", xmlStation;
		boolean processLine = false;
		int counter = 0;
		
		try {
			// Steps off the parser's current event, normally START_DOCUMENT, before the loop
			// starts reading events.
			xmlParser.next();
			eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				 if(eventType == XmlPullParser.START_TAG) {
				     
					 String name = xmlParser.getName();

					 if (name.equalsIgnoreCase("line")) {
						 processLine = true;
						 // The first attribute of a line element is taken as its name, whatever
						 // that attribute is called.
						 currentLine = xmlParser.getAttributeValue(0);
						 // The comparisons are lexicographic, not numeric. "A09" sorts after "999"
						 // because 'A' follows '9', so letter-prefixed ids skip lines named "9" or
						 // lower, such as "1" or "6X". All-digit ids like "101" or "1000" sort at
						 // or below "999" and take the other branch.
						 if ((stationId.compareToIgnoreCase("999") > 0)
								&& (currentLine.compareToIgnoreCase("9") <= 0)) {
							 processLine = false;
						 } else if (((stationId.compareToIgnoreCase("999") <= 0)
								&& (currentLine.equalsIgnoreCase("GS") == false)
								&& (currentLine.compareToIgnoreCase("9") > 0))
								|| (currentLine.equalsIgnoreCase("Queens Boulevard"))) {
							 // For an all-digit station, the first line named after "9" (other
							 // than "GS") ends the whole scan, as does a line named "Queens
							 // Boulevard". Any numbered line placed after such a line in the XML
							 // is never reached.
							 break;
						 }
					 } else {
						 // stop_id
						 if (processLine) {
							name = xmlParser.getName();
							if (name.equalsIgnoreCase("stop_id")) {
								// nextText() consumes the element's text and leaves the parser on
								// its END_TAG. The next() call at the bottom of the loop then
								// moves past it.
								xmlStation = xmlParser.nextText();
								if (xmlStation.equalsIgnoreCase(stationId) == true) {
									routes[counter] = currentLine;
									counter++;
									// Stops collecting for this line after its first match, so a
									// stop_id repeated within one line adds the route only once.
									processLine = false;
								}
							}
						 }
					} 
					 
				 }
				 eventType = xmlParser.next();        
				}
			} catch (XmlPullParserException e) {
				// Failures are only logged. The caller cannot tell a parse error from a stop with
				// fewer routes.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		return routes;
	}
	
	/**
	 * Returns the status color as lowercase hex with no "#" and no zero padding. An opaque red
	 * 0xFFCC0000 becomes "ffcc0000". A color with zero alpha gives fewer than eight digits.
	 */
	public static String getServiceStatusColorString(Resources res, String status) {
		// good service, planned work, service change, delays, suspended
		if (status.equalsIgnoreCase("Delays")) {
			return Integer.toHexString(res.getColor(R.color.service_delays)); 
		} else if (status.equalsIgnoreCase("Suspended")) {
			return Integer.toHexString(res.getColor(R.color.service_suspended)); 
		} else if (status.equalsIgnoreCase("Planned Work")) {
			return Integer.toHexString(res.getColor(R.color.service_planned_work)); 
		} else if (status.equalsIgnoreCase("Service Change")) {
			return Integer.toHexString(res.getColor(R.color.service_service_change)); 
		} else if (status.equalsIgnoreCase("Good Service")) {
			return Integer.toHexString(res.getColor(R.color.service_good_service)); 
		} else if (status.equalsIgnoreCase("No data")) {
			return Integer.toHexString(res.getColor(R.color.black_text)); 
		} else {
			// Unknown statuses, including "Note", get the service-change color here, while both
			// int-returning overloads fall back to black_text. Keep this in mind if the two are
			// meant to match.
			return Integer.toHexString(res.getColor(R.color.service_service_change)); 
		}
	}
	
	public static int getServiceStatusColor(Resources res, String status) {
		// good service, planned work, service change, delays, suspended
		if (status.equalsIgnoreCase("Delays")) {
			return res.getColor(R.color.service_delays); 
		} else if (status.equalsIgnoreCase("Suspended")) {
			return res.getColor(R.color.service_suspended); 
		} else if (status.equalsIgnoreCase("Planned Work")) {
			return res.getColor(R.color.service_planned_work); 
		} else if (status.equalsIgnoreCase("Service Change")) {
			return res.getColor(R.color.service_service_change); 
		} else if (status.equalsIgnoreCase("Good Service")) {
			return res.getColor(R.color.service_good_service); 
		} else if (status.equalsIgnoreCase("No data")) {
			return res.getColor(R.color.black_text); 
		} else {
			// Unrecognized status text gets the same color as "No data".
			return res.getColor(R.color.black_text); 
		}
	}
	
	/**
	 * Code 5 and any other code not listed fall through to black_text.
	 */
	public static int getServiceStatusColor(Resources res, int status) {
		// 0 good service, 1 planned work, 2 service change, 3 delays, 4 suspended, 6 no data
		if (status == 0) {
			return res.getColor(R.color.service_good_service); 
		} else if (status == 3) {
			return res.getColor(R.color.service_delays); 
		} else if (status == 1) {
			return res.getColor(R.color.service_planned_work); 
		} else if (status == 2) {
			return res.getColor(R.color.service_service_change); 
		} else if (status == 4) {
			return res.getColor(R.color.service_suspended); 
		} else if (status == 6) {
			return res.getColor(R.color.black_text);
		} else {
			return res.getColor(R.color.black_text);
		}
	}
	
	/**
	 * Normalizes case to the canonical spelling of each status, so "DELAYS" returns "Delays".
	 * Unrecognized text, including null-free empty input, returns an empty string.
	 */
	public static String formatServiceStatus(String status) {
		if (status.equalsIgnoreCase("Good Service")) {
			return "Good Service";
		} else if (status.equalsIgnoreCase("Planned Work")) {
			return "Planned Work";
		} else if (status.equalsIgnoreCase("Service Change")) {
			return "Service Change";
		} else if (status.equalsIgnoreCase("Delays")) {
			return "Delays";
		} else if (status.equalsIgnoreCase("Suspended")) {
			return "Suspended";
		} else if (status.equalsIgnoreCase("Note")) {
			return "Note";
		} else if (status.equalsIgnoreCase("No data")) {
			return "No data";
		} else {
			return "";
		}
	}
	
	/**
	 * Parameters are ordered differently from the other status helpers. Code 5 and unlisted codes
	 * give an empty string.
	 */
	public static String formatServiceStatus(int status, Resources res) {
		if (status == 0) {
			return res.getString(R.string.status_good_service_trans);
		} else if (status == 1) {
			return res.getString(R.string.status_planned_work_trans);
		} else if (status == 2) {
			return res.getString(R.string.status_service_change_trans);
		} else if (status == 3) {
			return res.getString(R.string.status_delays_trans);
		} else if (status == 4) {
			return res.getString(R.string.status_suspended_trans);
		} else if (status == 6) {
			return res.getString(R.string.status_no_data);
		} else if (status == 5) {
			return "";
		} else {
			return "";
		}
	}
	
	/**
	 * Routes are matched against string resources, not literals, so changing a route resource
	 * changes what matches here. This method, the symbol method and the brief method list the same
	 * route groups and must be kept in step.
	 */
	public static String getCorridorStringFromRoute(Resources res, String route) {
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))) {
			return res.getString(R.string.nycs_corridor_123);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))) {
			return res.getString(R.string.nycs_corridor_456);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) {
			return res.getString(R.string.nycs_corridor_7);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))) {
			return res.getString(R.string.nycs_corridor_ace);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))) {
			return res.getString(R.string.nycs_corridor_bdfm);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) {
			return res.getString(R.string.nycs_corridor_g);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_z))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
			return res.getString(R.string.nycs_corridor_jz);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) {
			return res.getString(R.string.nycs_corridor_l);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))) {
			return res.getString(R.string.nycs_corridor_nqr);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))) {
			return res.getString(R.string.nycs_corridor_s);
		} else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
			// Staten Island Railway is its own corridor
			return route;
		} else {
			return "";
		} 
	}
	
	/**
	 * Same route grouping as getCorridorStringFromRoute, returning the corridor's symbol resource.
	 * Staten Island Railway again returns the route text unchanged.
	 */
	public static String getCorridorSymbolFromRoute(Resources res, String route) {
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))) {
			return res.getString(R.string.nycs_corridor_123_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))) {
			return res.getString(R.string.nycs_corridor_456_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) {
			return res.getString(R.string.nycs_corridor_7_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))) {
			return res.getString(R.string.nycs_corridor_ace_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))) {
			return res.getString(R.string.nycs_corridor_bdfm_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) {
			return res.getString(R.string.nycs_corridor_g_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_z))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
			return res.getString(R.string.nycs_corridor_jz_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) {
			return res.getString(R.string.nycs_corridor_l_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))) {
			return res.getString(R.string.nycs_corridor_nqr_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))) {
			return res.getString(R.string.nycs_corridor_s_symbol);
		} else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
			// Staten Island Railway is its own corridor
			return route;
		} else {
			return "";
		} 
	}
	
	/**
	 * Same route grouping as the two methods above, returning the short label. Unlike them, Staten
	 * Island Railway gets an empty string here rather than its own name.
	 */
	public static String getCorridorStringBriefFromRoute(Resources res, String route) {
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))) {
			return res.getString(R.string.nycs_corridor_123_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))) {
			return res.getString(R.string.nycs_corridor_456_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) {
			return res.getString(R.string.nycs_corridor_7_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))) {
			return res.getString(R.string.nycs_corridor_ace_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))) {
			return res.getString(R.string.nycs_corridor_bdfm_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) {
			return res.getString(R.string.nycs_corridor_g_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) 
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_z))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
			return res.getString(R.string.nycs_corridor_jz_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) {
			return res.getString(R.string.nycs_corridor_l_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))) {
			return res.getString(R.string.nycs_corridor_nqr_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))
			|| route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))) {
			return res.getString(R.string.nycs_corridor_s_brief);
		} else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
			return "";
		} else {
			return "";
		} 
	}
	
	/**
	 * Gives a terminal's display name only when stationId is a terminal for that route, and an
	 * empty string otherwise. Station ids are literals here, not resources.
	 */
	public static String getStationTerminalName(String stationId, String route) {
		if (route.equalsIgnoreCase("1")) {
			if (stationId.equalsIgnoreCase("101")) {
				return "Van Cortlandt Park - 242nd Street";
			} else if (stationId.equalsIgnoreCase("142")) {
				return "South Ferry";
			} else {
				return "";
			}
		} else if (route.equalsIgnoreCase("2") || route.equalsIgnoreCase("5")) {
			if (stationId.equalsIgnoreCase("201")) {
				return "Wakefield - 241st Street";
			} else if (stationId.equalsIgnoreCase("247")) {
				return "Flatbush Avenue - Brooklyn College";
			} else if (stationId.equalsIgnoreCase("501")) {
				return "Eastchester - Dyre Avenue";
			} else if (stationId.equalsIgnoreCase("213")) {
				return "East 180th Street";
			} else if (stationId.equalsIgnoreCase("420")) {
				return "Bowling Green";
			} else if (stationId.equalsIgnoreCase("204")) {
				return "Nereid Avenue (238th Street)";
			} else if (stationId.equalsIgnoreCase("257")) {
				return "New Lots Avenue";
			} else if (stationId.equalsIgnoreCase("250")) {
				return "Crown Heights - Utica Avenue";
			} else if (stationId.equalsIgnoreCase("415")) {
				return "149th Street - Grand Concourse";
			} else {
				return "";
			}
		} else if (route.equalsIgnoreCase("3")) {
			if (stationId.equalsIgnoreCase("301")) {
				return "Harlem - 148th Street";
			} else if (stationId.equalsIgnoreCase("257")) {
				return "New Lots Avenue";
			} else if (stationId.equalsIgnoreCase("127")) {
				return "Times Square - 42nd Street";
			} else if (stationId.equalsIgnoreCase("250")) {
				return "Crown Heights - Utica Avenue";
			} else {
				return "";
			}
		} else if (route.equalsIgnoreCase("4")) {
			if (stationId.equalsIgnoreCase("401")) {
				return "Woodlawn";
			} else if (stationId.equalsIgnoreCase("250")) {
				return "Crown Heights - Utica Avenue";
			} else if (stationId.equalsIgnoreCase("257")) {
				return "New Lots Avenue";
			} else if (stationId.equalsIgnoreCase("415")) {
				return "149th Street - Grand Concourse";
			} else {
				return "";
			}
		} else if (route.equalsIgnoreCase("6") || route.equalsIgnoreCase("6X")) {
			if (stationId.equalsIgnoreCase("640")) {
				return "Brooklyn Bridge - City Hall";
			} else if (stationId.equalsIgnoreCase("601")) {
				return "Pelham Bay Park";
			} else if (stationId.equalsIgnoreCase("608")) {
				return "Parkchester";
			} else if (stationId.equalsIgnoreCase("619")) {
				return "3rd Avenue - 138th Street";
			} else {
				return "";
			}
		} else if (route.equalsIgnoreCase("7") || route.equalsIgnoreCase("7X")) {
			if (stationId.equalsIgnoreCase("701")) {
				return "Flushing - Main Street";
			} else if (stationId.equalsIgnoreCase("725")) {
				return "Times Square - 42nd Street";
			} else if (stationId.equalsIgnoreCase("702")) {
				return "Mets - Willets Point";
			} else {
				return "";
			}
		} else if (route.equalsIgnoreCase("GS")) {
			if (stationId.equalsIgnoreCase("901")) {
				return "Grand Central - 42nd Street";
			} else if (stationId.equalsIgnoreCase("902")) {
				return "Times Square - 42nd Street";
			} else {
				return "";
			}
		} else {
			return "";
		}
	}
	
	/**
	 * Layout is [0] name, [1] location, then every stop id in the complex, including the one
	 * passed in. For "A09" the result has length 4, with "112" at index 2 and "A09" at index 3.
	 */
	public static String[] getSharedStations(String stationId) {
		// Returns name, location and all stop ids of a station complex shared by several lines
		if (stationId.equalsIgnoreCase("112") || stationId.equalsIgnoreCase("A09")) {
			return new String[] {"168th Street", "at Broadway & St. Nicholas Avenue, Manhattan", "112", "A09"};
		} else if (stationId.equalsIgnoreCase("125") || stationId.equalsIgnoreCase("A24")) {
			return new String[] {"59th Street - Columbus Circle", "at Broadway & 8th Avenue, Manhattan", "125", "A24"};
		} else if (stationId.equalsIgnoreCase("142") || stationId.equalsIgnoreCase("R27") || stationId.equalsIgnoreCase("WH")) {
			return new String[] {"South Ferry - Whitehall Street", "at South Street, Manhattan", "142", "R27", "WH"};
		} else if (stationId.equalsIgnoreCase("222") || stationId.equalsIgnoreCase("415")) {
			return new String[] {"149th Street - Grand Concourse", "Bronx", "222", "415"};
		} else if (stationId.equalsIgnoreCase("232") || stationId.equalsIgnoreCase("423") || stationId.equalsIgnoreCase("R28")) {
			return new String[] {"Borough Hall - Court Street", "at Joralemon and Montague Streets, Brooklyn", "232", "423", "R28"};
		} else if (stationId.equalsIgnoreCase("414") || stationId.equalsIgnoreCase("D11")) {
			return new String[] {"161st Street - Yankee Stadium", "at River Avenue, Bronx", "414", "D11"};
		} else if (stationId.equalsIgnoreCase("718") || stationId.equalsIgnoreCase("R09")) {
			return new String[] {"Queensboro Plaza", "at 27th Street, Queens", "718", "R09"};
		} else if (stationId.equalsIgnoreCase("A12") || stationId.equalsIgnoreCase("D13")) {
			return new String[] {"145th Street", "at St. Nicholas Avenue, Manhattan", "A12", "D13"};
		} else if (stationId.equalsIgnoreCase("L17") || stationId.equalsIgnoreCase("M08")) {
			return new String[] {"Myrtle-Wyckoff Avenues", "Brooklyn", "L17", "M08"};
		} else if (stationId.equalsIgnoreCase("B16") || stationId.equalsIgnoreCase("N04")) {
			return new String[] {"62nd Street - New Utrecht Avenue", "Brooklyn", "B16", "N04"};
		} else if (stationId.equalsIgnoreCase("S31") || stationId.equalsIgnoreCase("SG")) {
			return new String[] {"Saint George Terminal", "at Bay Street & Richmond Terrace, Staten Island", "S31", "SG"};
		} else {
			// A station outside any listed complex gets an empty array, not null, so callers
			// should check the length before reading index 0.
			return new String[] {};
		}
	}
	
}
