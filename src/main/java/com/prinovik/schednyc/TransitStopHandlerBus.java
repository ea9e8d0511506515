/*
 * Static helpers for a New York transit schedule app. They pull the ordered stop-id list of one
 * route out of Android XML resources with a pull parser. They also turn route, corridor,
 * direction, day and status values into display strings, colors, resource ids and preference keys.
 * The stop-sequence readers walk line elements whose first attribute names the route, size a
 * String array from a count attribute, fill it from stop_id text, and return when the matching
 * element closes. Callers hand in the parser at its start, except for the corridor reader, which
 * opens and closes its own. Every method is static and every field a constant, so no state carries
 * over between calls and the helpers can be called in any order.
 */
package com.prinovik.schednyc;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Carries no instance state: every field is a static final constant and every method is static, so
 * callers use the class name directly.
 */
public class TransitStopHandlerBus 
{
	/**
	 * Equals the largest per-route count in fetchNYCSMaxStops (the route 2 entry); that method's
	 * fallback of 75 is larger than this value.
	 */
	public static final int MAX_NYCS_STOPS = 71;
	/**
	 * Resource-id aliases for the mode names; the stop-sequence readers resolve these same ids
	 * with res.getString and compare the result, ignoring case, with their transitMode argument.
	 */
	public static final int STRING_NYCT_BUS = R.string.new_york_city_bus;
	public static final int STRING_NYCT_SUBWAY = R.string.new_york_city_subway;
	public static final int STRING_STATEN_ISLAND_FERRY = R.string.staten_island_ferry;
	public static final int STRING_STATEN_ISLAND_RAILWAY = R.string.staten_island_railway;
	public static final String TRANSIT_MODE_ROUTE_PREFS = "TranModeRoutePrefsFile";
	
	// Opposite pairs include: North/south, East/West, Clockwise/Counterclockwise
	public static final String UNICODE_NORTHBOUND_ARROW = "\u2191";
	/**
	 * Arrow glyphs returned by getUnicodeDirectionArrow; each pair of opposites here matches a
	 * pair of names that oppositeDirectionMode swaps.
	 */
	public static final String UNICODE_SOUTHBOUND_ARROW = "\u2193";
	public static final String UNICODE_EASTBOUND_ARROW = "\u2192";
	public static final String UNICODE_WESTBOUND_ARROW = "\u2190";
	/**
	 * Rotation arrows stand for loop directions; getUnicodeDirectionArrow also returns them for
	 * the compound "Northbound (Clockwise)" and "Southbound (Counterclockwise)" names.
	 */
	public static final String UNICODE_CLOCKWISE_ARROW = "\u21bb";
	public static final String UNICODE_COUNTERCLOCKWISE_ARROW = "\u21ba";

	/**
	 * Aliases of XML resource ids; getNYCSDivisionXML returns the same ids as the ADIV and BDIV
	 * constants, so either form may be compared with its result.
	 */
	public static final int XML_NYCT_STATIONS_ADIV = R.xml.nyctsubwaystationsadiv;
	public static final int XML_NYCT_STATIONS_BDIV = R.xml.nyctsubwaystationsbdiv;
	public static final int XML_NYCT_STATIONS_SEQ = R.xml.nyctsubwaystationseq;
	public static final int XML_NYCT_SUBWAY_ROUTES = R.xml.nyctsubwayroutesbrief;
	public static final int XML_SIR_STATIONS = R.xml.sirstations;
	public static final int XML_SI_FERRY_STATIONS = R.xml.siferryterminals;

	
	/**
	 * Needs no setup; every helper can be called without an instance.
	 */
	public TransitStopHandlerBus()
	{
		
	}

	/**
	 * Returns the ordered stop ids of one subway or city-bus route and records which positions
	 * carry a diamond or branch attribute. The parser must be at the document start, because the
	 * first next() skips the start event; it is advanced but not closed. Gives null when no line
	 * matches, and the partly filled array if parsing fails.
	 */
	public static String[] getStopSequencePublic(XmlResourceParser xmlParser, Resources res, String transitMode, String route, String directionMode, 
			int[] diamondStopsIndexesArray, int[] branchStopsIndexesArray, String[] branchStopsTypesArray) {
		
		int eventType = 0;
		int counter = 0;
		// One running index serves both the diamond and the branch arrays. Each marked stop takes
		// the next slot in whichever array it belongs to. If the first marked stop is a branch and
		// the second a diamond, they land in branch slot 0 and diamond slot 1.
		int diamondAndBranchCounter = 0;
		String stopId;
		
		String tagName;
		String nycsRoute = "";
		boolean nycs = false; 
		boolean processRow = false;
		boolean nyctBus = false;
		String[] xmlStopSequence = null;
		
		String transitRoute;
		int stopSequenceSize;
		
		try 
		{
			xmlParser.next(); // advance from start tag, as we're sure the first tag is the header
			// getEventType reports the event that next() just reached, so the loop begins on the
			// first event after the start of the document.
			eventType = xmlParser.getEventType();
			
			// Only the bus and subway mode names set a flag; for any other mode neither flag is
			// set, no line element matches and the method returns null.
			if (transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_bus))) 
				nyctBus = true;
			if (transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_subway))) 
			{
				nycs = true;
				// Subway line elements name routes by short code (for example "A" or "GS"), so the
				// display name is converted first; an unknown route gives "", which matches no
				// line.
				nycsRoute = TransitStopHandlerBus.fetchNYCSString(res, route);
			}

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Array for the information about the stops
				// Keep in mind the diamond and branch stops are in the array as well

				if (eventType == XmlPullParser.START_DOCUMENT) {
				} else if (eventType == XmlPullParser.START_TAG) {
					tagName = xmlParser.getName();
					
					if (tagName.equalsIgnoreCase("line")) {
						
						// Reset on every line so that stop_id children of a later, non-matching
						// route are never collected; only the first attribute, the route code, is
						// compared.
						processRow = false;
						transitRoute = xmlParser.getAttributeValue(0);
						// Subway lines are matched against the converted code, bus lines against
						// the route text as passed; both comparisons ignore case.
						if (nycs == true && transitRoute.equalsIgnoreCase(nycsRoute)==true) {
							processRow = true;
						} else if (nyctBus == true && transitRoute.equalsIgnoreCase(route) == true) {
							processRow = true;
						}
						if (processRow == true) {
							// We've found the route we're looking for, create the string array as big as we need
							xmlParser.getAttributeValue(1);
							// The third attribute by position gives the stop count, or 100 when it
							// is absent or not an integer. The array is never grown, so this count
							// must cover every stop_id child. An index overflow is not one of the
							// caught exceptions and reaches the caller.
							stopSequenceSize = xmlParser.getAttributeIntValue(2, 100);
							xmlStopSequence = new String[stopSequenceSize];
						}
						
					} else if (processRow == true && tagName.equalsIgnoreCase("stop_id")) {

						int attrCount = xmlParser.getAttributeCount();
						String attrString;
						boolean diamondValue;
						String branchValue;
						// Only the first attribute of a stop_id is examined, so a diamond or
						// branch marker placed in a later position is ignored.
						if (attrCount > 0) {
							attrString = xmlParser.getAttributeName(0);
							if (attrString.equalsIgnoreCase("diamond")) {
								// With a default of true, only an explicit diamond="false" records
								// the stop; diamond="true" or an unparsable value leaves it out.
								diamondValue = xmlParser.getAttributeBooleanValue(0, true);
								if (diamondValue == false) {
									// add the stop index diamond estimated time to our array
									if (diamondStopsIndexesArray == null) { 
										// Allocated here with room for 10 entries only when the
										// caller passes null; because the slot comes from the
										// shared counter, its value can exceed the number of
										// diamond stops.
										diamondStopsIndexesArray = new int[10];
									}
									// Stores the stop's position in the sequence, not its id: for
									// the fourth stop_id of the matched line counter is 3, so 3 is
									// written.
									diamondStopsIndexesArray[diamondAndBranchCounter] = counter;
									diamondAndBranchCounter++;
								}
							} else if (attrString.equalsIgnoreCase("branch")) {
								// The branch attribute's text becomes the type for this stop,
								// paired by index with the position stored in
								// branchStopsIndexesArray.
								branchValue = xmlParser.getAttributeValue(0);

								if (branchStopsIndexesArray == null) { 
									// Both branch arrays default to 31 slots when not supplied;
									// they share the counter with the diamond array, so the slot
									// written can be higher than the count of branch stops so far.
									branchStopsIndexesArray = new int[31];
								}
								
								if (branchStopsTypesArray == null) { 
									branchStopsTypesArray = new String[31];
								}
								branchStopsIndexesArray[diamondAndBranchCounter] = counter;
								branchStopsTypesArray[diamondAndBranchCounter] = branchValue;
								
								diamondAndBranchCounter++;
							}

						}
						// nextText returns the element's text and leaves the parser on its end
						// tag, which the loop's next() then moves past; counter advances only for
						// stops of the matched line.
						stopId = xmlParser.nextText();
						xmlStopSequence[counter] = stopId;
						
						counter++;

					}
				} else if (eventType == XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();

					// The first closing line tag after a match ends the search, so later lines are
					// not parsed and the parser is left partway through the document.
					if (tagName.equalsIgnoreCase("line") && processRow == true) {
						return xmlStopSequence; 
					}

				} else if (eventType == XmlPullParser.TEXT) {
				}

				eventType = xmlParser.next();
			}

		} catch (XmlPullParserException e) {
			// Parse and read errors are only printed; the method then falls through and returns
			// the array as filled so far, possibly with trailing null slots.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached with null when no line matched, or after a caught error; a successful match
		// returns from inside the loop.
		return xmlStopSequence;
	}

	/**
	 * Returns the stop ids of one route for weekdays or for weekends. With getWeekday false,
	 * weekend_stops sets the array size when it is positive, and each stop_id marked
	 * weekday_only="true" is skipped. The parser works as in getStopSequencePublic: it must start
	 * at the document start, it is not closed, and null means no route matched.
	 */
	public static String[] getStopSequenceSimple(XmlResourceParser xmlParser, Resources res, String transitMode, String route, boolean getWeekday) {
		
		int eventType = 0;
		int counter = 0;
		String stopId;
		
		String tagName;
		String nycsRoute = "";
		boolean nycs = false; 
		boolean processRow = false;
		boolean nyctBus = false;
		String[] xmlStopSequence = null;
		
		String transitRoute;
		int stopSequenceSize;
		// Weekend count read by attribute name; zero, which is also the default when it is
		// missing, means the line has no separate weekend size.
		int stopSequenceWeekend;
		
		try 
		{
			xmlParser.next(); // advance from start tag, as we're sure the first tag is the header
			eventType = xmlParser.getEventType();
			
			// As in getStopSequencePublic, only the bus and subway mode names can lead to a match.
			if (transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_bus))) 
				nyctBus = true;
			if (transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_subway))) 
			{
				nycs = true;
				nycsRoute = TransitStopHandlerBus.fetchNYCSString(res, route);
			}

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_DOCUMENT) {
				} else if (eventType == XmlPullParser.START_TAG) {
					tagName = xmlParser.getName();
					
					if (tagName.equalsIgnoreCase("line")) {
						
						processRow = false;
						transitRoute = xmlParser.getAttributeValue(0);
						if (nycs == true && transitRoute.equalsIgnoreCase(nycsRoute)==true) {
							processRow = true;
						} else if (nyctBus == true && transitRoute.equalsIgnoreCase(route) == true) {
							processRow = true;
						}
						if (processRow == true) {
							// We've found the route we're looking for, create the string array
							stopSequenceSize = xmlParser.getAttributeIntValue(2, 100);
							if (getWeekday == false) {
								// A line with count 40 and weekend_stops="36" gets 36 slots in a
								// weekend call. Without weekend_stops it keeps 40, and any skipped
								// weekday_only stops leave trailing null slots.
								stopSequenceWeekend = xmlParser.getAttributeIntValue(null, "weekend_stops", 0);
								if (stopSequenceWeekend > 0) {
									stopSequenceSize = stopSequenceWeekend;
								}
							}
							xmlStopSequence = new String[stopSequenceSize];
						}
						
					} else if (processRow == true && tagName.equalsIgnoreCase("stop_id")) {

						if (getWeekday == false) {
							// A skipped stop is not read with nextText, so its text and end tag
							// pass through the loop as ignored events and counter stays put.
							if (xmlParser.getAttributeBooleanValue(null, "weekday_only", false) == false) {
								stopId = xmlParser.nextText();
								xmlStopSequence[counter] = stopId;
								counter++;
							}
						} else {
							// Weekday calls keep every stop of the line, including those marked
							// weekday_only.
							stopId = xmlParser.nextText();
							xmlStopSequence[counter] = stopId;
							counter++;
						}

					}
				} else if (eventType == XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();

					if (tagName.equalsIgnoreCase("line") && processRow == true)
					{
						// Returns at the close of the first matching line, leaving the rest of the
						// document unread.
						return xmlStopSequence; 
					}

				} else if (eventType == XmlPullParser.TEXT) {
				}

				eventType = xmlParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return xmlStopSequence;
	}


	/**
	 * Returns the stop ids of one route. For city bus, Long Island bus and PATH it keeps a single
	 * direction block; for other modes it keeps the whole line. selectedDirection false keeps the
	 * initial direction named by fetchNYCBusInitDirectionString, and true keeps its opposite. The
	 * parser must be at the document start and is left open.
	 */
	public static String[] getBusStopSequenceSimple(XmlResourceParser xmlParser, Resources res, String transitMode, String route, boolean selectedDirection, boolean getWeekday) {

		int eventType = 0;
		int counter = 0;
		String stopId;
		
		String tagName;
		String nycsRoute = "";
		boolean nycs = false; 
		boolean processRow = false;
		boolean processDirection = false;
		boolean nyctBus = false;
		boolean liBus = false;
		boolean pathSubway = false;
		String liBusRoute = "";
		String nyctBusDirection = "";
		String[] xmlStopSequence = null;
		
		String transitRoute;
		String transitDirection;
		int stopSequenceSize;
		
		String attrString;
		
		try 
		{
			xmlParser.next(); // advance from start tag, as we're sure the first tag is the header
			eventType = xmlParser.getEventType();
			
			// City bus and subway modes are detected through resource strings, while Long Island
			// bus and PATH use fixed English names; the later stop and end-tag tests compare
			// against the literal "New York City Bus".
			if (transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_bus))) 
				nyctBus = true;
			if (transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_subway)))
			{
				nycs = true;
				// Subway route names are converted with TransitStopHandler.fetchNYCSString here,
				// not with this class's method of the same name.
				nycsRoute = TransitStopHandler.fetchNYCSString(res, route);
			}
			if (transitMode.equalsIgnoreCase("Long Island Bus")) 
			{
				liBus = true;
				// Long Island lines are keyed by four-digit ids, so "N4" is looked up as "4260"; a
				// route missing from that table is compared unchanged.
				liBusRoute = TransitStopHandlerBus.getLIBusFormatRoute(route);
			}
			// PATH routes, like city-bus routes, are compared with the route text as given.
			if (transitMode.equalsIgnoreCase("PATH"))
				pathSubway = true;

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_DOCUMENT) {
				} else if (eventType == XmlPullParser.START_TAG) {
					tagName = xmlParser.getName();
					
					if (tagName.equalsIgnoreCase("line"))
					{
						// Cleared at each line so only children of the matching route are
						// considered.
						processRow = false;
						transitRoute = xmlParser.getAttributeValue(0);
						if (nycs == true && transitRoute.equalsIgnoreCase(nycsRoute)==true)
							processRow = true;
						else if (liBus == true && transitRoute.equalsIgnoreCase(liBusRoute)==true)
							processRow = true;
						else if (nyctBus == true && transitRoute.equalsIgnoreCase(route)==true)
							processRow = true;
						else if (pathSubway == true && transitRoute.equalsIgnoreCase(route)==true)
							processRow = true;
						
						// For modes other than the three direction-based ones, the array is sized
						// at the line from the third attribute, with a default of 70. The
						// direction modes size it at each direction element instead.
						if (processRow == true && (!transitMode.equalsIgnoreCase("New York City Bus") && !transitMode.equalsIgnoreCase("Long Island Bus") && !transitMode.equalsIgnoreCase("PATH")))
						{
							// NYC subway routes and staten island ferry: this marks start of each route line
							// We've found the route we're looking for, create the string array
							stopSequenceSize = xmlParser.getAttributeIntValue(2, 70);
							xmlStopSequence = new String[stopSequenceSize];
						}
						
					} else if (processRow == true && tagName.equalsIgnoreCase("direction"))
					{
						// nycbus: we've reached a new direction of the current route in the XML file
						transitDirection = xmlParser.getAttributeValue(0);//direction string which is typically northbound/southbound
						
						// The expected direction is recomputed from the route at every direction
						// element. "B63" gives "Northbound", and with selectedDirection true its
						// opposite, "Southbound". N14 is never flipped, so it stays
						// "Counterclockwise" either way.
						nyctBusDirection = TransitStopHandlerBus.fetchNYCBusInitDirectionString(res, route);
						if (selectedDirection == true && !route.equalsIgnoreCase("N14")) {
							// inverse the value of nycBusDirection
							nyctBusDirection = TransitStopHandlerBus.oppositeDirectionMode(nyctBusDirection);
						}
						// Stops are collected only under the direction whose name matches; the
						// flag is set again at every direction, so a later non-matching block
						// turns collection off.
						if (transitDirection.equalsIgnoreCase(nyctBusDirection)) 
							processDirection = true;
						else
							processDirection = false;
						
						// Each direction replaces the array with a new one sized from its second
						// attribute, or 70 when that is absent. counter is not reset here. In the
						// three direction modes it stays zero until the matching direction,
						// because stops before it are skipped.
						stopSequenceSize = xmlParser.getAttributeIntValue(1, 70);
						xmlStopSequence = new String[stopSequenceSize];
					} else if (processRow == true && tagName.equalsIgnoreCase("stop_id")) {
						
						// The empty statements skip stops outside the chosen direction for the
						// three direction-based modes; every other mode keeps all stops of the
						// matched line.
						if (transitMode.equalsIgnoreCase("New York City Bus") && processDirection == false)
							; // don't process this xml line if we don't have our direction
						else if (transitMode.equalsIgnoreCase("Long Island Bus") && processDirection == false) 
							; // don't process this xml line if we don't have our direction
						else if (transitMode.equalsIgnoreCase("PATH") && processDirection == false)
							; // don't process this xml line if we don't have our direction
						else
						{
							// Dealing with NYC stops here
							int attrCount = xmlParser.getAttributeCount();
							if (attrCount > 0) {
								attrString = xmlParser.getAttributeName(0);
								if (attrString.equalsIgnoreCase("diamond")) {
									
								} else if (attrString.equalsIgnoreCase("branch")) {
									
								} else if (attrString.equalsIgnoreCase("board")) {

								} else if (attrString.equalsIgnoreCase("discharge")) {
									
								}
	
							}
							
							// As in the other readers, the declared count must cover every stop
							// stored, because the array is not resized.
							stopId = xmlParser.nextText();
							xmlStopSequence[counter] = stopId;
							counter++;
							
						}
						
						
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();

					// Direction modes return when the matching direction closes, so any other
					// direction that follows in the same line is not read. Other modes return when
					// the matched line closes.
					if (transitMode.equalsIgnoreCase("New York City Bus") || transitMode.equalsIgnoreCase("Long Island Bus") || transitMode.equalsIgnoreCase("PATH")) 
					{
						if (tagName.equalsIgnoreCase("direction") && processDirection == true && processRow == true) 
							return xmlStopSequence;
					} else
					{
						// NYC subway routes and staten island ferry
						if (tagName.equalsIgnoreCase("line") && processRow == true)
							return xmlStopSequence;
					}

				} else if (eventType == XmlPullParser.TEXT) {
						

				}

				eventType = xmlParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached with null when nothing matched, or with a partial array after a caught parse
		// error.
		return xmlStopSequence;
	}
	
	/**
	 * Reads the combined stop sequence of a subway corridor, matching the first attribute of each
	 * line element against the corridor name as given. Weekend handling matches
	 * getStopSequenceSimple: a positive weekend_stops sets the size, and weekday_only stops are
	 * skipped.
	 */
	public static String[] getCorridorStopSequenceSimple(Resources res, String corridor, boolean getWeekday) {
		
		// The parser is created here, so unlike the other readers this method owns it and releases
		// it in the finally block.
		XmlResourceParser xmlParser = res.getXml(R.xml.nyctsubwaystationcorrseq);
		int eventType = 0;
		int counter = 0;
		String stopId;
		
		String tagName;
		boolean processRow = false;
		String[] xmlStopSequence = null;
		
		String transitCorridor;
		int stopSequenceSize;
		int stopSequenceWeekend;
		
		try 
		{
			xmlParser.next(); // advance from start tag, as we're sure the first tag is the header
			eventType = xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Array for the information about the stops

				if (eventType == XmlPullParser.START_DOCUMENT) {
				} else if (eventType == XmlPullParser.START_TAG) {
					tagName = xmlParser.getName();
					
					if (tagName.equalsIgnoreCase("line")) {
						
						processRow = false;
						transitCorridor = xmlParser.getAttributeValue(0);
						if (transitCorridor.equalsIgnoreCase(corridor)==true) {
							processRow = true;
						}
						if (processRow == true) {
							// We've found the route we're looking for, create the string array
							stopSequenceSize = xmlParser.getAttributeIntValue(2, 100);
							if (getWeekday == false) {
								// Read only for weekend calls; a missing or zero value keeps the
								// positional count, which defaults to 100.
								stopSequenceWeekend = xmlParser.getAttributeIntValue(null, "weekend_stops", 0);
								if (stopSequenceWeekend > 0) {
									stopSequenceSize = stopSequenceWeekend;
								}
							}
							xmlStopSequence = new String[stopSequenceSize];
						}
						
					} else if (processRow == true && tagName.equalsIgnoreCase("stop_id")) {

						if (getWeekday == false) {
							if (xmlParser.getAttributeBooleanValue(null, "weekday_only", false) == false) {
								stopId = xmlParser.nextText();
								xmlStopSequence[counter] = stopId;
								counter++;
							}
						} else {
							stopId = xmlParser.nextText();
							xmlStopSequence[counter] = stopId;
							counter++;
						}

					}
				} else if (eventType == XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();

					if (tagName.equalsIgnoreCase("line") && processRow == true)
					{
						return xmlStopSequence; 
					}

				} else if (eventType == XmlPullParser.TEXT) {

				}

				eventType = xmlParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Also runs on the early return inside the loop, because a finally block executes
			// before a return completes, so the parser is closed on every path.
			xmlParser.close();
		}

		return xmlStopSequence;
	}

	/**
	 * Turns a subway route's display name into the short code used by line elements in the subway
	 * XML. Comparison ignores case and the first match wins. The three shuttle names map to "GS",
	 * "FS" and "H", and the combined J/Z name maps to "J", the same code as J alone. Any other
	 * input, bus routes included, returns "".
	 */
	public static String fetchNYCSString(Resources res, String route)
	{
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)))
			return "1";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)))
			return "2";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)))
			return "3";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)))
			return "4";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)))
			return "5";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)))
			return "6";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)))
			return "7";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)))
			return "A";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)))
			return "B";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)))
			return "C";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)))
			return "D";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e)))
			return "E";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)))
			return "F";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g)))
			return "G";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)))
			return "J";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l)))
			return "L";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)))
			return "M";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)))
			return "N";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)))
			return "Q";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)))
			return "R";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)))
			return "GS";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)))
			return "FS";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)))
			return "H";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)))
			return "Z";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)))
			return "J";
		else
			return "";
	}
	
	/**
	 * Translates a one-letter service calendar code into a day label, but only for subway and
	 * Staten Island Railway modes. C, F and T mean weekdays, D, G and U Saturdays, and E, H and V
	 * Sundays, ignoring case. "g" under subway gives "Saturdays". Under any other mode, or for an
	 * unlisted code, the input comes back unchanged.
	 */
	public static String convertNYCSServiceCalendar(String calendarFromGTFS, String transitMode, Resources res)
	{
		// This also includes the Staten Island Railway
		
		if (transitMode.equalsIgnoreCase(res.getString(R.string.new_york_city_subway)) || transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) 
		{
			if (calendarFromGTFS.equalsIgnoreCase("C") || calendarFromGTFS.equalsIgnoreCase("F") || calendarFromGTFS.equalsIgnoreCase("T"))
				calendarFromGTFS = "Weekdays";
			else if (calendarFromGTFS.equalsIgnoreCase("D") || calendarFromGTFS.equalsIgnoreCase("G") || calendarFromGTFS.equalsIgnoreCase("U"))
				calendarFromGTFS = "Saturdays";
			else if (calendarFromGTFS.equalsIgnoreCase("E") || calendarFromGTFS.equalsIgnoreCase("H") || calendarFromGTFS.equalsIgnoreCase("V"))
				calendarFromGTFS = "Sundays";
		}
		
		return calendarFromGTFS;
	}

	/**
	 * Turns a borough name that matches one of five resource strings into a two-letter code, for
	 * example the Queens name into "QN"; an unmatched name is returned as given.
	 */
	public static String abbreviateBorough(Resources res, String fullBorough) {
		
		if (fullBorough.equalsIgnoreCase(res.getString(R.string.bronx)))
			fullBorough = "BX";
		else if (fullBorough.equalsIgnoreCase(res.getString(R.string.brooklyn)))
			fullBorough = "BK";
		else if (fullBorough.equalsIgnoreCase(res.getString(R.string.manhattan)))
			fullBorough = "MN";
		else if (fullBorough.equalsIgnoreCase(res.getString(R.string.queens)))
			fullBorough = "QN";
		else if (fullBorough.equalsIgnoreCase(res.getString(R.string.staten_island)))
			fullBorough = "SI";
		
		return fullBorough;
	}

	/**
	 * Swaps a direction name with its opposite, ignoring case: the compass pairs, the rotation
	 * pairs and the two compound loop names. Output uses fixed capitalization, so "southbound"
	 * gives "Northbound". Any other text gives "".
	 */
	public static String oppositeDirectionMode(String currentDirection)
	{
		if (currentDirection.equalsIgnoreCase("Southbound"))
			return "Northbound";
		else if (currentDirection.equalsIgnoreCase("Northbound"))
			return "Southbound";
		else if (currentDirection.equalsIgnoreCase("Westbound"))
			return "Eastbound";
		else if (currentDirection.equalsIgnoreCase("Eastbound"))
			return "Westbound";
		else if (currentDirection.equalsIgnoreCase("Clockwise"))
			return "Counterclockwise";
		else if (currentDirection.equalsIgnoreCase("Counterclockwise"))
			return "Clockwise";
		else if (currentDirection.equalsIgnoreCase("Northbound (Clockwise)"))
			return "Southbound (Counterclockwise)";
		else if (currentDirection.equalsIgnoreCase("Southbound (Counterclockwise)"))
			return "Northbound (Clockwise)";
		else
			return "";
	}
	
    /**
     * Maps a direction name to one of the arrow constants, ignoring case; the compound loop names
     * use the rotation arrows, and an unrecognized name gives "".
     */
    public static String getUnicodeDirectionArrow(String direction) {
		String directionArrow = "";
		if (direction.equalsIgnoreCase("Southbound"))
			directionArrow = UNICODE_SOUTHBOUND_ARROW;
		else if (direction.equalsIgnoreCase("Northbound"))
			directionArrow = UNICODE_NORTHBOUND_ARROW;
		else if (direction.equalsIgnoreCase("Westbound"))
			directionArrow = UNICODE_WESTBOUND_ARROW;
		else if (direction.equalsIgnoreCase("Eastbound"))
			directionArrow = UNICODE_EASTBOUND_ARROW;
		else if (direction.equalsIgnoreCase("Clockwise") || direction.equalsIgnoreCase("Northbound (Clockwise)"))
			directionArrow = UNICODE_CLOCKWISE_ARROW;
		else if (direction.equalsIgnoreCase("Counterclockwise") || direction.equalsIgnoreCase("Southbound (Counterclockwise)"))
			directionArrow = UNICODE_COUNTERCLOCKWISE_ARROW;
		
		return directionArrow;
	}

	/**
	 * Returns a Spanish phrase for a direction name, optionally with its first letter in upper
	 * case. Unrecognized input is returned unchanged and uncapitalized, because the capitalization
	 * step runs only on a translated phrase.
	 */
	public static String getDirectionSpanish(String direction, Resources res, boolean capitalized)
	{
		String translatedString = null;
		if (direction.equalsIgnoreCase("Southbound"))
			translatedString = "hacia el sur";
		else if (direction.equalsIgnoreCase("Northbound"))
			translatedString = "hacia el norte";
		else if (direction.equalsIgnoreCase("Westbound"))
			translatedString = "hacia el oeste";
		else if (direction.equalsIgnoreCase("Eastbound"))
			translatedString = "hacia el este";
		else if (direction.equalsIgnoreCase("Counterclockwise"))
			translatedString = "en sentido antihorario";
		else if (direction.equalsIgnoreCase("Clockwise"))
			translatedString = "en sentido de las agujas";
		else if (direction.equalsIgnoreCase("Northbound (Clockwise)"))
			translatedString = "hacia el norte (en sentido de las agujas)";
		else if (direction.equalsIgnoreCase("Southbound (Counterclockwise)"))
			translatedString = "hacia el sur (en sentido antihorario)";


		// Upper-cases only the first character: "hacia el norte" becomes "Hacia el norte".
		if (capitalized && translatedString != null)
			translatedString = translatedString.substring(0, 1).toUpperCase() + translatedString.substring(1);
		
		if (translatedString == null)
			translatedString = direction;
		
		return translatedString;
	}

	/**
	 * Looks up the initial direction label for a subway route, the ferry or the railway, comparing
	 * the route with each route-name resource ignoring case. The combined J/Z name reuses the J
	 * direction. Any unmatched route falls back to the route 1 direction rather than to an empty
	 * string.
	 */
	public static String fetchNYCSInitDirectionString(Resources res, String route)
	{
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)))
			return res.getString(R.string.nycs_route_1_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)))
			return res.getString(R.string.nycs_route_2_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)))
			return res.getString(R.string.nycs_route_3_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)))
			return res.getString(R.string.nycs_route_4_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)))
			return res.getString(R.string.nycs_route_5_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)))
			return res.getString(R.string.nycs_route_6_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)))
			return res.getString(R.string.nycs_route_7_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)))
			return res.getString(R.string.nycs_route_a_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)))
			return res.getString(R.string.nycs_route_b_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)))
			return res.getString(R.string.nycs_route_c_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)))
			return res.getString(R.string.nycs_route_d_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e)))
			return res.getString(R.string.nycs_route_e_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)))
			return res.getString(R.string.nycs_route_f_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g)))
			return res.getString(R.string.nycs_route_g_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)))
			return res.getString(R.string.nycs_route_j_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l)))
			return res.getString(R.string.nycs_route_l_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)))
			return res.getString(R.string.nycs_route_m_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)))
			return res.getString(R.string.nycs_route_n_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)))
			return res.getString(R.string.nycs_route_q_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)))
			return res.getString(R.string.nycs_route_r_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)))
			return res.getString(R.string.nycs_route_s42_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)))
			return res.getString(R.string.nycs_route_sf_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)))
			return res.getString(R.string.nycs_route_sr_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)))
			return res.getString(R.string.nycs_route_z_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)))
			return res.getString(R.string.nycs_route_j_direction); // needs to be J because both the J and Z are combined
		else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)))
			return res.getString(R.string.staten_island_ferry_direction);
		else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)))
			return res.getString(R.string.staten_island_railway_direction);
		else
			return res.getString(R.string.nycs_route_1_direction);
		
	}
	
	/**
	 * Initial direction label for a corridor; only three corridors have their own resource, and
	 * all other names, unknown ones included, share the default.
	 */
	public static String fetchNYCSInitCorridorDirectionString(Resources res, String corridor)
	{
		if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens)))
			return res.getString(R.string.nycs_corridor_queens_direction);
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern)))
			return res.getString(R.string.nycs_corridor_eastern_direction);
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica)))
			return res.getString(R.string.nycs_corridor_jamaica_direction);
		else
			return res.getString(R.string.nycs_corridor_direction_default);
		
	}
	
	/**
	 * Gives a one-word key with no spaces for each of thirteen corridor names, compared ignoring
	 * case; an unknown corridor gives "".
	 */
	public static String getNYCSCorridorShortName(Resources res, String corridor) {
		
		if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway_seventh)))
			return "BroadwaySeventh";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_lexington)))
			return "Lexington";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eighth)))
			return "Eighth";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_sixth)))
			return "Sixth";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway)))
			return "Broadway";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern)))
			return "Eastern";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_white_plains)))
			return "WhitePlains";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens)))
			return "Queens";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica)))
			return "Jamaica";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_fourth)))
			return "Fourth";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_brighton)))
			return "Brighton";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_cpw)))
			return "CPW";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_culver)))
			return "Culver";
		else
			return "";
		
	}
	
	/**
	 * Picks the direction treated as a bus route's first direction, the one
	 * getBusStopSequenceSimple keeps when selectedDirection is false. Tests run top to bottom and
	 * the first hit wins, mixing exact names with case-sensitive prefixes, so order matters.
	 * "BxM1" is caught by the BxM prefix and gives "Southbound" before the Bx branch is reached.
	 * Routes matching nothing, such as "X1" or "HOB-WTC", get "Southbound".
	 */
	public static String fetchNYCBusInitDirectionString(Resources res, String route)
	{
		if (route.equalsIgnoreCase("B63"))
			return "Northbound";
		else if (route.equalsIgnoreCase("B61"))
			return "Southbound";
		else if (route.startsWith("M34"))
			return "Eastbound";
		else if (route.startsWith("S")) { 
			// Every route starting with a capital S lands in this branch, so Staten Island routes
			// outside this list answer "Eastbound" and never reach the later tests.
			if (route.equalsIgnoreCase("S51") || route.equalsIgnoreCase("S5181") || route.equalsIgnoreCase("S51/81") || 
					route.equalsIgnoreCase("S52") || route.equalsIgnoreCase("S54") || route.equalsIgnoreCase("S56") || 
					route.equalsIgnoreCase("S57") || route.equalsIgnoreCase("S59") || route.equalsIgnoreCase("S74") || 
					route.equalsIgnoreCase("S7484") || route.equalsIgnoreCase("S74/84") || route.equalsIgnoreCase("S76") || 
					route.equalsIgnoreCase("S7686") || route.equalsIgnoreCase("S76/86") || route.equalsIgnoreCase("S78") ||
					route.equalsIgnoreCase("S79") || route.equalsIgnoreCase("S89") ) 
				return "Northbound";
			else
				return "Eastbound";
		}
		else if (route.equalsIgnoreCase("X63") || route.equalsIgnoreCase("X64") || route.equalsIgnoreCase("X68"))
			return "Westbound";
		else if (route.startsWith("BM"))
			return "Northbound";
		else if (route.startsWith("BxM"))
			return "Southbound";
		else if (route.startsWith("QM"))
			return "Westbound";
		else if (route.startsWith("Bx") || route.startsWith("BX"))
		{
			// Reached only by routes starting with upper-case "BXM", since routes starting with
			// "BxM" already returned above; Bx13 is answered by its own test as "Southbound".
			if (route.startsWith("BxM") || route.startsWith("BXM"))
				return "Northbound";
			else if (route.equalsIgnoreCase("Bx13"))
				return "Southbound";
			else if (route.equalsIgnoreCase("Bx1") || route.equalsIgnoreCase("Bx2") || 
					route.equalsIgnoreCase("Bx3") || route.equalsIgnoreCase("Bx7") || 
					route.equalsIgnoreCase("Bx8") || route.equalsIgnoreCase("Bx9") || 
					route.equalsIgnoreCase("Bx10") || route.equalsIgnoreCase("Bx13")|| 
					route.equalsIgnoreCase("Bx15") || route.equalsIgnoreCase("Bx17")|| 
					route.equalsIgnoreCase("Bx19") || route.equalsIgnoreCase("Bx20")|| 
					route.equalsIgnoreCase("Bx22") || route.equalsIgnoreCase("Bx23")|| 
					route.equalsIgnoreCase("Bx27") || route.equalsIgnoreCase("Bx29")|| 
					route.equalsIgnoreCase("Bx31") || route.equalsIgnoreCase("Bx32")|| 
					route.equalsIgnoreCase("Bx34") || route.equalsIgnoreCase("Bx39")|| 
					route.equalsIgnoreCase("Bx41") || route.equalsIgnoreCase("Bx41-SBS") || 
					route.equalsIgnoreCase("Bx41+") || route.equalsIgnoreCase("Bx55"))
				return "Northbound";
			else 
				return "Eastbound";
		}
		else if (route.equalsIgnoreCase("M100"))
			return "Northbound";
		else if (route.equalsIgnoreCase("Q50"))
			return "Northbound";
		else if (route.equalsIgnoreCase("N2") || route.equalsIgnoreCase("N8") || 
				route.equalsIgnoreCase("N16") || route.equalsIgnoreCase("N25") || 
				route.equalsIgnoreCase("N40") || route.equalsIgnoreCase("N58") || 
				route.equalsIgnoreCase("N62B") || route.equalsIgnoreCase("N80") || 
				route.equalsIgnoreCase("N81"))
			return "Northbound";
		else if (route.equalsIgnoreCase("N1") || route.equalsIgnoreCase("N15") || 
				route.equalsIgnoreCase("N23") || route.equalsIgnoreCase("N27")|| 
				route.equalsIgnoreCase("N31") || route.equalsIgnoreCase("N35") || 
				route.equalsIgnoreCase("N43") || route.equalsIgnoreCase("N45") || 
				route.equalsIgnoreCase("N50") || route.equalsIgnoreCase("N51") || 
				route.equalsIgnoreCase("N73"))
			return "Southbound";
		else if (route.equalsIgnoreCase("N6") || route.equalsIgnoreCase("N19") || 
				route.equalsIgnoreCase("N22") || route.equalsIgnoreCase("N24") || 
				route.equalsIgnoreCase("N26") || route.equalsIgnoreCase("N36") || 
				route.equalsIgnoreCase("N46") || route.equalsIgnoreCase("N48") || 
				route.equalsIgnoreCase("N70") || route.equalsIgnoreCase("N78"))
			return "Westbound";
		else if (route.equalsIgnoreCase("N4") || route.equalsIgnoreCase("N20") || 
				route.equalsIgnoreCase("N33") || route.equalsIgnoreCase("N54"))
			return "Eastbound";
		else if (route.equalsIgnoreCase("N14") || route.equalsIgnoreCase("N57"))
			return "Counterclockwise";
		else if (route.equalsIgnoreCase("N62A"))
		{
			return "Counterclockwise";
		}
		else if (route.equalsIgnoreCase("HOB-33") || route.equalsIgnoreCase("JSQ-33"))
			return "Northbound";
		else if (route.equalsIgnoreCase("NWK-WTC"))
			return "Eastbound";
		else
			return "Southbound";
	}

	/**
	 * Chooses the stations XML for a subway route: routes 1 to 7 and the s42 name use the
	 * A-division file, and every other input, unknown text included, uses the B-division file.
	 */
	public static int getNYCSDivisionXML(Resources res, String route)
	{
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) ||
		route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) ||
		route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)) ||
		route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) ||
		route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) ||
		route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)) ||
		route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)) ||
		route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)))
			return R.xml.nyctsubwaystationsadiv;
		else
			return R.xml.nyctsubwaystationsbdiv;
		
			
	}
	
	/**
	 * Returns a stop count per route, fixed in code rather than read from the XML, with 75 for
	 * anything unmatched.
	 */
	public static int fetchNYCSMaxStops(Resources res, String route)
	{
		int numStops = 75;
		// The first matching name wins; the ferry and railway entries use the mode-name resources
		// as route names.
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)))
			numStops =  38;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)))
			numStops =  71;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)))
			numStops =  34;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)))
			numStops =  54;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)))
			numStops =  55;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)))
			numStops =  38;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)))
			numStops =  21;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)))
			numStops =  65;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)))
			numStops =  45;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)))
			numStops =  40;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)))
			numStops =  41;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e)))
			numStops =  34;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)))
			numStops =  45;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g)))
			numStops =  21;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)))
			numStops =  30;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l)))
			numStops =  24;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)))
			numStops =  36;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)))
			numStops =  46;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)))
			numStops =  35;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)))
			numStops =  45;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)))
			numStops =  2;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)))
			numStops =  4;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)))
			numStops =  5;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)))
			numStops =  23;
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)))
			numStops =  30;
		else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)))
			numStops =  2;
		else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)))
			numStops =  22;
		
		return numStops;
	}
	
	/**
	 * Returns the bullet background color for a route. Subway routes match either their resource
	 * name or their short code. Long Island routes match by a leading N once the subway N has been
	 * handled, or by a four-digit id. That id range is compared as strings, so a value counts when
	 * it sorts between "4257" and "4303", as each id from getLIBusFormatRoute does. Anything else
	 * gets the default bus color.
	 */
	public static int getNYCSBulletColor(Resources res, String route)
	{
		// Bus prefixes come first, so these win before any subway name: "S79-SBS" gets the sbs
		// color through the S79 prefix, and "Bx55" gets the limited color.
		if (route.startsWith("X") || route.startsWith("BM") || route.startsWith("BxM") || route.startsWith("QM"))
			return res.getColor(R.color.mta_bus_express_color);
		else if (route.startsWith("S79") || route.startsWith("M34") || route.endsWith("SBS"))
			return res.getColor(R.color.mta_bus_sbs_color);
		else if (route.startsWith("S89") || route.startsWith("S93") || route.startsWith("Bx55") || route.startsWith("Q50"))
			return res.getColor(R.color.mta_bus_limited_color);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)) ||
			route.equalsIgnoreCase("1") ||
			route.equalsIgnoreCase("2") ||
			route.equalsIgnoreCase("3"))
		{
				return res.getColor(R.color.NYCS_red);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)) ||
			route.equalsIgnoreCase("4") ||
			route.equalsIgnoreCase("5") ||
			route.equalsIgnoreCase("6")  ||
			route.equalsIgnoreCase("<6>") ||
			route.equalsIgnoreCase("6X"))
		{
			return res.getColor(R.color.NYCS_green);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)) ||
			route.equalsIgnoreCase("7") ||
			route.equalsIgnoreCase("<7>") || 
			route.equalsIgnoreCase("7X"))
		{
			return res.getColor(R.color.NYCS_purple);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)) ||
			route.equalsIgnoreCase("S"))
		{
			return res.getColor(R.color.NYCS_dark_gray);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_e)) ||
			route.equalsIgnoreCase("A") ||
			route.equalsIgnoreCase("C") ||
			route.equalsIgnoreCase("E"))
		{
			return res.getColor(R.color.NYCS_blue);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)) ||
			route.equalsIgnoreCase("B") ||
			route.equalsIgnoreCase("F") ||
			route.equalsIgnoreCase("D") ||
			route.equalsIgnoreCase("M"))
		{
			return res.getColor(R.color.NYCS_orange);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g)) ||
			route.equalsIgnoreCase("G"))
		{
			return  res.getColor(R.color.NYCS_light_green);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)) ||
			route.equalsIgnoreCase("J") ||
			route.equalsIgnoreCase("Z"))
		{
			return res.getColor(R.color.NYCS_brown);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l)) ||
			route.equalsIgnoreCase("L") )
		{
			return res.getColor(R.color.NYCS_gray);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)) ||
			route.equalsIgnoreCase("N") ||
			route.equalsIgnoreCase("Q") ||
			route.equalsIgnoreCase("R"))
		{
			return res.getColor(R.color.NYCS_yellow);
		}
		else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)) ||
				route.equalsIgnoreCase("SIF"))
			return res.getColor(R.color.SI_Ferry_orange);
		else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)) ||
				route.equalsIgnoreCase("SIR") || 
				route.equalsIgnoreCase("SI"))
			return res.getColor(R.color.SI_Railway_blue);
		else if (route.equalsIgnoreCase("HOB-33"))
			return res.getColor(R.color.PATH_Hob_33rd);
		else if (route.equalsIgnoreCase("HOB-WTC"))
			return res.getColor(R.color.PATH_Hob_WTC);
		else if (route.equalsIgnoreCase("JSQ-33"))
			return res.getColor(R.color.PATH_JSQ_33rd);
		else if (route.equalsIgnoreCase("NWK-WTC"))
			return res.getColor(R.color.PATH_NWK_WTC);
		else if (route.startsWith("N") || (route.compareTo("4257") >= 0 && route.compareTo("4303") <=0))
			return res.getColor(R.color.mta_long_island_bus_color);
		else
			return  res.getColor(R.color.mta_bus_color);
	}
	
	/**
	 * Text color drawn on a bullet: black on the N, Q and R bullets, a ferry blue on the ferry
	 * bullet, and white on every other route.
	 */
	public static int getNYCSBulletTextColor(Resources res, String route)
	{
		if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)) ||
			route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)) ||
			route.equalsIgnoreCase("N") ||
			route.equalsIgnoreCase("Q") ||
			route.equalsIgnoreCase("R"))
			return res.getColor(R.color.black_text);
		else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)) ||
				route.equalsIgnoreCase("SIF"))
			return res.getColor(R.color.SI_Ferry_blue);
		else
			return res.getColor(R.color.white_bg);
	}
	
	/**
	 * Delegates unchanged to TransitStopHandler.getServiceDate.
	 */
	public static int getServiceDate(String transitSystem)
	{
		return TransitStopHandler.getServiceDate(transitSystem);	
	}
		
	/**
	 * Returns a short label for a schedule day or a neighboring day, in Spanish or English.
	 * selectedDay 1 is Saturday, 2 is Sunday, and any other value is the weekday range. A negative
	 * dayPosition means the day before, a positive one the day after, and zero the day itself.
	 * selectedDay 0 with dayPosition 1 gives "Tu-Sa", the weekday range shifted forward one day.
	 */
	public static String getAdjacentDay(int selectedDay, int dayPosition, boolean isSpanish)
	{
		String adjacentDay;
		if (isSpanish)
		{
			switch (selectedDay)
			{
				case 1: 
					if (dayPosition < 0) // Friday
						adjacentDay = "Vie";
					else if (dayPosition > 0) // Sunday
						adjacentDay = "Dom";
					else // Saturday
						adjacentDay = "S\u00e1b";
					break;
				case 2: 
					if (dayPosition < 0) // Saturday
						adjacentDay = "S\u00e1b";
					else if (dayPosition > 0) // Monday
						adjacentDay = "Lun";
					else // Sunday
						adjacentDay = "Dom";
					break;
				// Every selectedDay other than 1 or 2, including 0 and negative values, falls
				// here; only the sign of dayPosition matters, not its size.
				default: // weekday
					if (dayPosition < 0) // weekdays shifted back a day
						adjacentDay = "Do-Ju";
					else if (dayPosition > 0) // weekdays shifted forward a day
						adjacentDay = "Ma-S\u00e1";
					else // Weekday
						adjacentDay = "Lu-Vi";
					break;
			}

		} else
		{
			switch (selectedDay)
			{
				case 1: 
					if (dayPosition < 0) // Friday
						adjacentDay = "Fri";
					else if (dayPosition > 0) // Sunday
						adjacentDay = "Sun";
					else // Saturday
						adjacentDay = "Sat";
					break;
				case 2: 
					if (dayPosition < 0) // Saturday
						adjacentDay = "Sat";
					else if (dayPosition > 0) // Monday
						adjacentDay = "Mon";
					else // Sunday
						adjacentDay = "Sun";
					break;
				default: // weekday
					if (dayPosition < 0) // weekdays shifted back a day
						adjacentDay = "Su-Th";
					else if (dayPosition > 0) // weekdays shifted forward a day
						adjacentDay = "Tu-Sa";
					else // Weekday
						adjacentDay = "Mo-Fr";
					break;
			}
		}
		
		return adjacentDay;
	}
	
	/**
	 * Builds a preference key from mode, route, day and direction. Subway routes get fixed tokens,
	 * and J, Z and the combined J/Z all share "J_". Route A with selectedDay 1 and direction true
	 * gives "PREF_DEFAULT_STATION_A_SAT_DIR1". An unmatched route is appended as given with no
	 * underscore, so "B63" with day 0 and false gives "PREF_DEFAULT_STATION_B63WEEK_DIR0".
	 */
	public static String getStationPreferenceName(Resources res, String transitMode, String route, int selectedDay, boolean direction)
	{
		String output = "PREF_DEFAULT_STATION_";
		
		// Mode is tested before route, so under the ferry or railway mode the route text has no
		// effect on the key.
		if (transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)))
			output = output + "SIF_";
		else if (transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_railway)))
			output = output + "SIR_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)))
			output = output + "ONE_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)))
			output = output + "TWO_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)))
			output = output + "THREE_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)))
			output = output + "FOUR_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)))
			output = output + "FIVE_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)))
			output = output + "SIX_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)))
			output = output + "SEVEN_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)))
			output = output + "S42_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)))
			output = output + "SF_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)))
			output = output + "SR_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)))
			output = output + "A_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)))
			output = output + "B_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)))
			output = output + "C_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)))
			output = output + "D_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e)))
			output = output + "E_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)))
			output = output + "F_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g)))
			output = output + "G_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j))  || 
				route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)) ||
				route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)))
			output = output + "J_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l)))
			output = output + "L_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)))
			output = output + "M_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)))
			output = output + "N_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)))
			output = output + "Q_";
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)))
			output = output + "R_";
		else 
			output = output + route;
		
		// The day token and then the direction token always end the key, in that order.
		output = output + getStationPreferenceDay(selectedDay);
		output = output + getStationPreferenceDirection(direction);
		
		return output;
	}
	/**
	 * 0 is the weekday range, 1 Saturday and 2 Sunday, as in getAdjacentDay; any other value adds
	 * nothing, so the key goes straight from route token to direction token.
	 */
	private static String getStationPreferenceDay(int selectedDay)
	{
		String dayPrefix;
		switch (selectedDay)
		{
			case 1:
				dayPrefix = "SAT_";
				break;
			case 2:
				dayPrefix = "SUN_";
				break;
			case 0: // weekday
				dayPrefix = "WEEK_";
				break;
			default:
				dayPrefix = "";
		}
		
		return dayPrefix;
	}
	private static String getStationPreferenceDirection(boolean selectedDirection)
	{
		if (selectedDirection == false)
			return "DIR0";
		else
			return "DIR1";
	}

	/**
	 * Returns a stop id shared by the routes of a corridor, one for each direction value; the
	 * white plains and jamaica corridors give the same id either way, and an unknown corridor
	 * gives "". Each inner if has its own else, so the following else binds to the outer corridor
	 * test; adding an inner if without an else would change that binding.
	 */
	public static String getNYCSCorridorCommonStation(Resources res, String corridor, boolean direction)
	{
		
		if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway_seventh)))
			if (direction == false)
				return "137";
			else
				return "120";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_lexington)))
			if (direction == false)
				return "640";
			else
				return "621";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_sixth)))
			if (direction == false)
				return "D21";
			else
				return "D15";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eighth)))
			if (direction == false)
				return "A34";
			else
				return "A27";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway)))
			if (direction == false)
				return "R20";
			else
				return "R14";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern)))
			if (direction == false)
				return "239";
			else
				return "234";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens)))
			if (direction == false)
				return "G14";
			else
				return "G08";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_white_plains)))
			if (direction == false)
				return "213"; // not direction dependent
			else
				return "213";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica)))
			if (direction == false)
				return "M11"; // not direction dependent
			else
				return "M11";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_fourth)))
			if (direction == false)
				return "R36";
			else
				return "R31";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_brighton)))
			if (direction == false)
				return "D40";
			else
				return "D24";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_cpw)))
			if (direction == false)
				return "A24";
			else
				return "A15";
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_culver)))
			if (direction == false)
				return "F27";
			else
				return "F20";
		else
			return "";
		
	}
	
	/**
	 * Short route codes that run on a corridor, in the same code form the subway XML uses; an
	 * unknown corridor gives a new empty array.
	 */
	public static String[] getNYCSRouteCorridorRoutes(Resources res, String corridor)
	{
		if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway_seventh)))
			return new String[]{"1", "2", "3"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_lexington)))
			return new String[]{"4", "5", "6"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_sixth)))
			return new String[]{"F", "B", "D", "M"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eighth)))
			return new String[]{"A", "C", "E"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway)))
			return new String[]{"N", "Q", "R"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern)))
			return new String[]{"2", "3", "4", "5"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens)))
			return new String[]{"E", "F", "M", "R"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_white_plains)))
			return new String[]{"2", "5"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica)))
			return new String[]{"J", "M"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_fourth)))
			return new String[]{"D", "N", "R"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_brighton)))
			return new String[]{"Q", "B"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_cpw)))
			return new String[]{"A", "B", "C", "D"};
		else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_culver)))
			return new String[]{"F", "G"};
		else
			return new String[]{};
	}
	
	/**
	 * Finds which subway lines stop at a station. It scans line elements in file order and records
	 * a line's code when one of its stop_id texts equals stationId, ignoring case. There is room
	 * for five routes: a sixth match would go past the end of the array, and slots left unused
	 * stay null. The caller supplies the parser at the document start and it is left open.
	 */
	public static String[] getRoutesOfStop(XmlResourceParser xmlParser, Resources res, String stationId) 
	{
		
		int eventType = 0;
		int counter = 0;
		String tagName;
		String currentLine= "";
		String xmlStation = "";
		
		boolean processLine = false;
		String[] routes = new String[5];
		
		try 
		{
			xmlParser.next(); // advance from start tag, as we're sure the first tag is the header
			eventType = xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Array for the information about the stops

				if (eventType == XmlPullParser.START_DOCUMENT) {
				} else if (eventType == XmlPullParser.START_TAG) {
					tagName = xmlParser.getName();

					if (tagName.equalsIgnoreCase("line")) {
						processLine = true;
						// The first attribute is the line code; processLine is set again for every
						// line before the tests below can turn it off.
						currentLine = xmlParser.getAttributeValue(0);
						// Stations are told apart as numbered or lettered by string order, since
						// compareToIgnoreCase ranks digits below letters: "127" sorts below "999"
						// and "A09" above it. For lettered stations, lines whose code sorts at or
						// below "9" (digit codes, and forms such as "6X") are skipped. For
						// numbered stations the scan ends at the first code above "9", except GS,
						// which is still read.
						if (stationId.compareToIgnoreCase("999") > 0 && currentLine.compareToIgnoreCase("9") <= 0) {
							processLine = false;
							
						} else if (stationId.compareToIgnoreCase("999") <= 0 && (!currentLine.equalsIgnoreCase("GS")) && currentLine.compareToIgnoreCase("9") > 0) {
							break; // numbered station: stop at the first lettered route
						} else if (currentLine.equalsIgnoreCase("Queens Boulevard")) {
							// A line named "Queens Boulevard" ends the scan for every station, so
							// only lines before it in the file are searched.
							break;
						}
						
					} else if (processLine == true && tagName.equalsIgnoreCase("stop_id")) {
						xmlStation = xmlParser.nextText();
						if (xmlStation.equalsIgnoreCase(stationId)) {
							// Clearing processLine after a hit records each line once even if the
							// station appears in it twice; the flag is set again at the next line.
							routes[counter] = currentLine;
							counter++;
							processLine = false;
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
				} else if (eventType == XmlPullParser.TEXT) {
				}

				eventType = xmlParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returned also after a caught error, holding whatever lines were found before it.
		return routes;
	}
	
	/**
	 * Returns the status color as lowercase hex text of its ARGB int, so 0xFFCC0000 gives
	 * "ffcc0000". Integer.toHexString adds no leading zeros, so a color whose alpha is below 0x10
	 * yields fewer than eight digits. Unknown status text uses the service-change color.
	 */
	public static String getServiceStatusColorString(Resources res, String statusText)
	{
		if (statusText.equalsIgnoreCase("Delays"))
			return Integer.toHexString(res.getColor(R.color.service_delays));
		else if (statusText.equalsIgnoreCase("Suspended"))
			return Integer.toHexString(res.getColor(R.color.service_suspended));
		else if (statusText.equalsIgnoreCase("Planned Work"))
			return Integer.toHexString(res.getColor(R.color.service_planned_work));
		else if (statusText.equalsIgnoreCase("Service Change"))
			return Integer.toHexString(res.getColor(R.color.service_service_change));
		else if (statusText.equalsIgnoreCase("Good Service"))
			return Integer.toHexString(res.getColor(R.color.service_good_service));
		else
			return Integer.toHexString(res.getColor(R.color.service_service_change));
		
	}
	
	/**
	 * Same mapping as getServiceStatusColorString, but returns the color int; unmatched text also
	 * gets the service-change color.
	 */
	public static int getServiceStatusColor(Resources res, String statusText) 
	{
		if (statusText.equalsIgnoreCase("Delays"))
			return res.getColor(R.color.service_delays);
		else if (statusText.equalsIgnoreCase("Suspended"))
			return res.getColor(R.color.service_suspended);
		else if (statusText.equalsIgnoreCase("Planned Work"))
			return res.getColor(R.color.service_planned_work);
		else if (statusText.equalsIgnoreCase("Service Change"))
			return res.getColor(R.color.service_service_change);
		else if (statusText.equalsIgnoreCase("Good Service"))
			return res.getColor(R.color.service_good_service);
		else
			return res.getColor(R.color.service_service_change);
		
	}
	
	/**
	 * Normalizes the capitalization of a known status label, so "DELAYS" becomes "Delays";
	 * anything else becomes "".
	 */
	public static String formatServiceStatus(String statusText) 
	{
		if (statusText.equalsIgnoreCase("Good Service"))
			return "Good Service";
		else if (statusText.equalsIgnoreCase("Planned Work"))
			return "Planned Work";
		else if (statusText.equalsIgnoreCase("Service Change"))
			return "Service Change";
		else if (statusText.equalsIgnoreCase("Delays"))
			return "Delays";
		else if (statusText.equalsIgnoreCase("Suspended"))
			return "Suspended";

		return "";

	}

	/**
	 * Maps a subway route name to the string resource of its group; any of routes 4, 5 and 6 gives
	 * the 456 group, and the three shuttle names share one group. Railway input comes back
	 * unchanged, and every other input, the ferry included, becomes "".
	 */
	public static String getCorridorStringFromRoute(Resources res, String route)
	{
		
		if ((route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)))||
			(route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)))||
			(route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))))
			route = res.getString(R.string.nycs_corridor_123);
		else if ((route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))))
			route = res.getString(R.string.nycs_corridor_456);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)))
			route = res.getString(R.string.nycs_corridor_7);
		else if ((route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))))
			route = res.getString(R.string.nycs_corridor_ace);
		else if ((route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))))
			route = res.getString(R.string.nycs_corridor_bdfm);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g)))
			route = res.getString(R.string.nycs_corridor_g);
		else if ((route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))))
			route = res.getString(R.string.nycs_corridor_jz);
		else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l)))
			route = res.getString(R.string.nycs_corridor_l);
		else if ((route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)))||
			(route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)))||
			(route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))))
			route = res.getString(R.string.nycs_corridor_nqr);
		else if ((route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)))||
				(route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))))
			route = res.getString(R.string.nycs_corridor_s);
		else if (!route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)))
			route = ""; // the Staten Island Railway keeps its own name
		
		return route;
	}


	
	/**
	 * Gives a terminal's display name only for the short codes 1 through 7, 6X, 7X and GS paired
	 * with a listed stop id; routes 2 and 5 share one table. Any other pair, letter routes
	 * included, returns "".
	 */
	public static String getStationTerminalName(String stopId, String route) {
		if (route.equalsIgnoreCase("1")) {
			if (stopId.equalsIgnoreCase("101"))
				return "Van Cortlandt Park - 242nd Street";
			else if (stopId.equalsIgnoreCase("142"))
				return "South Ferry";
			else
				return "";
		} else if (route.equalsIgnoreCase("2") || route.equalsIgnoreCase("5")) {
			if (stopId.equalsIgnoreCase("201"))
				return "Wakefield - 241st Street";
			else if (stopId.equalsIgnoreCase("247"))
				return "Flatbush Avenue - Brooklyn College";
			else if (stopId.equalsIgnoreCase("501"))
				return "Eastchester - Dyre Avenue";
			else if (stopId.equalsIgnoreCase("213"))
				return "East 180th Street";
			else if (stopId.equalsIgnoreCase("420"))
				return "Bowling Green";
			else if (stopId.equalsIgnoreCase("204"))
				return "Nereid Avenue (238th Street)";
			else if (stopId.equalsIgnoreCase("257"))
				return "New Lots Avenue";
			else if (stopId.equalsIgnoreCase("250"))
				return "Crown Heights - Utica Avenue";
			else if (stopId.equalsIgnoreCase("415"))
				return "149th Street - Grand Concourse";
		} else if (route.equalsIgnoreCase("3")) {
			if (stopId.equalsIgnoreCase("301"))
				return "Harlem - 148th Street";
			else if (stopId.equalsIgnoreCase("257"))
				return "New Lots Avenue";
			else if (stopId.equalsIgnoreCase("127"))
				return "Times Square - 42nd Street";
			else if (stopId.equalsIgnoreCase("250"))
				return "Crown Heights - Utica Avenue";
		} else if (route.equalsIgnoreCase("4")) {
			if (stopId.equalsIgnoreCase("401"))
				return "Woodlawn";
			else if (stopId.equalsIgnoreCase("250"))
				return "Crown Heights - Utica Avenue";
			else if (stopId.equalsIgnoreCase("257"))
				return "New Lots Avenue";
			else if (stopId.equalsIgnoreCase("415"))
				return "149th Street - Grand Concourse";
		} else if (route.equalsIgnoreCase("6") || route.equalsIgnoreCase("6X")) {
			if (stopId.equalsIgnoreCase("640"))
				return "Brooklyn Bridge - City Hall";
			else if (stopId.equalsIgnoreCase("601"))
				return "Pelham Bay Park";
			else if (stopId.equalsIgnoreCase("608"))
				return "Parkchester";
			else if (stopId.equalsIgnoreCase("619"))
				return "3rd Avenue - 138th Street";
		} else if (route.equalsIgnoreCase("7") || route.equalsIgnoreCase("7X")) {
			if (stopId.equalsIgnoreCase("701"))
				return "Flushing - Main Street";
			else if (stopId.equalsIgnoreCase("725"))
				return "Times Square - 42nd Street";
			else if (stopId.equalsIgnoreCase("702"))
				return "Mets - Willets Point";
		} else if (route.equalsIgnoreCase("GS")) {
			if (stopId.equalsIgnoreCase("901"))
				return "Grand Central - 42nd Street";
			else if (stopId.equalsIgnoreCase("902"))
				return "Times Square - 42nd Street";
		}

		return "";

	}

	/**
	 * For a stop id that belongs to a multi-id station, returns the station name, a location text
	 * and then every member id, the queried one included. "A09" gives four entries, ending with
	 * "112" and "A09". Ids start at index 2, so the array has four or five entries. Unknown ids
	 * give an empty array.
	 */
	public static String[] getSharedStations(String stopId) {
		if (stopId.equalsIgnoreCase("112") || stopId.equalsIgnoreCase("A09"))
			return new String[] { "168th Street", "at Broadway & St. Nicholas Avenue, Manhattan", "112", "A09" };
		else if (stopId.equalsIgnoreCase("125") || stopId.equalsIgnoreCase("A24"))
			return new String[] { "59th Street - Columbus Circle", "at Broadway & 8th Avenue, Manhattan", "125", "A24" };
		else if (stopId.equalsIgnoreCase("142") || stopId.equalsIgnoreCase("R27") || stopId.equalsIgnoreCase("WH"))
			return new String[] { "South Ferry - Whitehall Street", "at South Street, Manhattan", "142", "R27", "WH" };
		else if (stopId.equalsIgnoreCase("222") || stopId.equalsIgnoreCase("415"))
			return new String[] { "149th Street - Grand Concourse", "Bronx", "222", "415" };
		else if (stopId.equalsIgnoreCase("228") || stopId.equalsIgnoreCase("A36") || stopId.equalsIgnoreCase("E01"))
			return new String[] { "Park Place - Chambers Street/World Trade Center", "at Church Street, Manhattan", "228", "A36", "E01" };
		else if (stopId.equalsIgnoreCase("232") || stopId.equalsIgnoreCase("423") || stopId.equalsIgnoreCase("R28"))
			return new String[] { "Borough Hall - Court Street", "at Joralemon and Montague Streets, Brooklyn", "232", "423", "R28" };
		else if (stopId.equalsIgnoreCase("414") || stopId.equalsIgnoreCase("D11"))
			return new String[] { "161st Street - Yankee Stadium", "at River Avenue, Bronx", "414", "D11"};
		else if (stopId.equalsIgnoreCase("718") || stopId.equalsIgnoreCase("R09"))
			return new String[] { "Queensboro Plaza", "at 27th Street, Queens", "718", "R09" };
		else if (stopId.equalsIgnoreCase("A12") || stopId.equalsIgnoreCase("D13"))
			return new String[] { "145th Street", "at St. Nicholas Avenue, Manhattan", "A12", "D13" };
		else if (stopId.equalsIgnoreCase("D17") || stopId.equalsIgnoreCase("R17"))
			return new String[] { "34th Street - Herald Square", "at Broadway & Avenue of the Americas (6th Avenue), Manhattan", "D17", "R17" };
		else if (stopId.equalsIgnoreCase("A32") || stopId.equalsIgnoreCase("D20"))
			return new String[] { "West 4th Street - Washington Square", "at Avenue of the Americas (6th Avenue), Manhattan", "A32", "D20" };
		else if (stopId.equalsIgnoreCase("F15") || stopId.equalsIgnoreCase("M18"))
			return new String[] { "Delancey-Essex Streets", "Manhattan", "F15", "M18" };
		else if (stopId.equalsIgnoreCase("L17") || stopId.equalsIgnoreCase("M08"))
			return new String[] { "Myrtle-Wyckoff Avenues", "Brooklyn", "L17", "M08" };
		else if (stopId.equalsIgnoreCase("B16") || stopId.equalsIgnoreCase("N04"))
			return new String[] { "62nd Street - New Utrecht Avenue", "Brooklyn", "B16", "N04" };
		else if (stopId.equalsIgnoreCase("S31") || stopId.equalsIgnoreCase("SG"))
			return new String[] { "Saint George Terminal","at Bay Street & Richmond Terrace, Staten Island", "S31", "SG" };
		else
			return new String[]{};

	}


	/**
	 * Returns the ids of the transfer complex that contains stopId, the queried id included, in a
	 * fixed order that does not depend on which member was asked for; an empty array when the id
	 * is in no complex.
	 */
	public static String[] getTransferStations(String stopId) {
		if (stopId.equalsIgnoreCase("127") || stopId.equalsIgnoreCase("725") || stopId.equalsIgnoreCase("902") || stopId.equalsIgnoreCase("R16") || stopId.equalsIgnoreCase("A27"))
			return new String[] { "127", "725", "902", "R16", "A27" };
		else if (stopId.equalsIgnoreCase("132") || stopId.equalsIgnoreCase("D19") || stopId.equalsIgnoreCase("L02"))
			return new String[] { "132", "D19", "L02" };
		else if (stopId.equalsIgnoreCase("229") || stopId.equalsIgnoreCase("418") || stopId.equalsIgnoreCase("A38") || stopId.equalsIgnoreCase("M22"))
			return new String[] { "229", "418", "A38", "M22" };
		else if (stopId.equalsIgnoreCase("235") || stopId.equalsIgnoreCase("D24") || stopId.equalsIgnoreCase("R31"))
			return new String[] { "235", "D24", "R31" };
		else if (stopId.equalsIgnoreCase("639") || stopId.equalsIgnoreCase("M20") || stopId.equalsIgnoreCase("Q01") || stopId.equalsIgnoreCase("R23"))
			return new String[] { "639", "M20", "Q01", "R23" };
		else if (stopId.equalsIgnoreCase("239") || stopId.equalsIgnoreCase("S04"))
			return new String[] { "239", "S04" };
		else if (stopId.equalsIgnoreCase("629") || stopId.equalsIgnoreCase("R11") || stopId.equalsIgnoreCase("B08"))
			return new String[] { "629", "R11", "B08" };
		else if (stopId.equalsIgnoreCase("635") || stopId.equalsIgnoreCase("L03") || stopId.equalsIgnoreCase("R20"))
			return new String[] { "635", "L03", "R20" };
		else if (stopId.equalsIgnoreCase("F09") || stopId.equalsIgnoreCase("G22") || stopId.equalsIgnoreCase("719"))
			return new String[] { "F09", "G22", "719" };
		else if (stopId.equalsIgnoreCase("A51") || stopId.equalsIgnoreCase("J27") || stopId.equalsIgnoreCase("L22"))
			return new String[] { "A51", "J27", "L22" };
		else if (stopId.equalsIgnoreCase("631") || stopId.equalsIgnoreCase("723") || stopId.equalsIgnoreCase("901"))
			return new String[] { "631", "723", "901" };
		else if (stopId.equalsIgnoreCase("D21") || stopId.equalsIgnoreCase("637"))
			return new String[] { "D21", "637" };
		else if (stopId.equalsIgnoreCase("630") || stopId.equalsIgnoreCase("F11"))
			return new String[] { "630", "F11" };
		else if (stopId.equalsIgnoreCase("640") || stopId.equalsIgnoreCase("M21"))
			return new String[] { "640", "M21" };
		else if (stopId.equalsIgnoreCase("710") || stopId.equalsIgnoreCase("G14"))
			return new String[] { "710", "G14" };
		else if (stopId.equalsIgnoreCase("724") || stopId.equalsIgnoreCase("D16"))
			return new String[] { "724", "D16" };
		else if (stopId.equalsIgnoreCase("A31") || stopId.equalsIgnoreCase("L01"))
			return new String[] { "A31", "L01" };
		else if (stopId.equalsIgnoreCase("A41") || stopId.equalsIgnoreCase("R29"))
			return new String[] { "A41", "R29" };
		else if (stopId.equalsIgnoreCase("F23") || stopId.equalsIgnoreCase("R33"))
			return new String[] { "F23", "R33" };
		else if (stopId.equalsIgnoreCase("G29") || stopId.equalsIgnoreCase("L10"))
			return new String[] { "G29", "L10" };
		else if (stopId.equalsIgnoreCase("A45") || stopId.equalsIgnoreCase("S01"))
			return new String[] { "A45", "S01" };
		else
			return new String[]{};

	}
	
	/**
	 * Array resource id for the same complexes, with the same member ids, that getTransferStations
	 * lists, so both lists must change together; 0 means the stop belongs to no complex.
	 */
	public static int getTransferStationsResource(String stopId) {
		if (stopId.equalsIgnoreCase("127") || stopId.equalsIgnoreCase("725") || stopId.equalsIgnoreCase("902") || stopId.equalsIgnoreCase("R16") || stopId.equalsIgnoreCase("A27"))
			return R.array.complex_times_square;
		else if (stopId.equalsIgnoreCase("132") || stopId.equalsIgnoreCase("D19") || stopId.equalsIgnoreCase("L02"))
			return R.array.complex_sixth_seventh_14th;
		else if (stopId.equalsIgnoreCase("229") || stopId.equalsIgnoreCase("418") || stopId.equalsIgnoreCase("A38") || stopId.equalsIgnoreCase("M22"))
			return R.array.complex_fulton;
		else if (stopId.equalsIgnoreCase("235") || stopId.equalsIgnoreCase("D24") || stopId.equalsIgnoreCase("R31"))
			return R.array.complex_atlantic_pacific;
		else if (stopId.equalsIgnoreCase("639") || stopId.equalsIgnoreCase("M20") || stopId.equalsIgnoreCase("Q01") || stopId.equalsIgnoreCase("R23"))
			return R.array.complex_canal;
		else if (stopId.equalsIgnoreCase("239") || stopId.equalsIgnoreCase("S04"))
			return R.array.complex_franklin_botanic;
		else if (stopId.equalsIgnoreCase("629") || stopId.equalsIgnoreCase("R11") || stopId.equalsIgnoreCase("B08"))
			return R.array.complex_lexington_59th;
		else if (stopId.equalsIgnoreCase("635") || stopId.equalsIgnoreCase("L03") || stopId.equalsIgnoreCase("R20"))
			return R.array.complex_union_square;
		else if (stopId.equalsIgnoreCase("F09") || stopId.equalsIgnoreCase("G22") || stopId.equalsIgnoreCase("719"))
			return R.array.complex_court_square;
		else if (stopId.equalsIgnoreCase("A51") || stopId.equalsIgnoreCase("J27") || stopId.equalsIgnoreCase("L22"))
			return R.array.complex_broadway_junction;
		else if (stopId.equalsIgnoreCase("631") || stopId.equalsIgnoreCase("723") || stopId.equalsIgnoreCase("901"))
			return R.array.complex_grand_central;
		else if (stopId.equalsIgnoreCase("D21") || stopId.equalsIgnoreCase("637"))
			return R.array.complex_broadway_lafayette;
		else if (stopId.equalsIgnoreCase("630") || stopId.equalsIgnoreCase("F11"))
			return R.array.complex_lexington_53rd;
		else if (stopId.equalsIgnoreCase("640") || stopId.equalsIgnoreCase("M21"))
			return R.array.complex_brooklyn_bridge;
		else if (stopId.equalsIgnoreCase("710") || stopId.equalsIgnoreCase("G14"))
			return R.array.complex_roosevelt_74th;
		else if (stopId.equalsIgnoreCase("724") || stopId.equalsIgnoreCase("D16"))
			return R.array.complex_bryant_park;
		else if (stopId.equalsIgnoreCase("A31") || stopId.equalsIgnoreCase("L01"))
			return R.array.complex_14th_8th;
		else if (stopId.equalsIgnoreCase("A41") || stopId.equalsIgnoreCase("R29"))
			return R.array.complex_jay_street;
		else if (stopId.equalsIgnoreCase("F23") || stopId.equalsIgnoreCase("R33"))
			return R.array.complex_4th_9th;
		else if (stopId.equalsIgnoreCase("G29") || stopId.equalsIgnoreCase("L10"))
			return R.array.complex_lorimer_metro;
		else if (stopId.equalsIgnoreCase("A45") || stopId.equalsIgnoreCase("S01"))
			return R.array.complex_franklin_fulton;
		else
			return 0;

	}

	/**
	 * Converts a Long Island bus name to the four-digit id used in the bus XML. Paired routes
	 * share one id, so "N20" and "N21" both give "4268". Unmatched names, including an id already
	 * in numeric form, are returned unchanged.
	 */
	public static String getLIBusFormatRoute(String route)
	{
		if (route.equalsIgnoreCase("N1"))
			route = "4257";
		else if (route.equalsIgnoreCase("N2"))
			route = "4258";
		else if (route.equalsIgnoreCase("N4"))
			route = "4260";
		else if (route.equalsIgnoreCase("N6"))
			route = "4261";
		else if (route.equalsIgnoreCase("N8"))
			route = "4262";
		else if (route.equalsIgnoreCase("N14"))
			route = "4263";
		else if (route.equalsIgnoreCase("N15"))
			route = "4264";
		else if (route.equalsIgnoreCase("N16"))
			route = "4265";
		else if (route.equalsIgnoreCase("N19"))
			route = "4267";
		else if (route.equalsIgnoreCase("N20") || route.equalsIgnoreCase("N21"))
			route = "4268";
		else if (route.equalsIgnoreCase("N22") || route.equalsIgnoreCase("N22A"))
			route = "4269";
		else if (route.equalsIgnoreCase("N23"))
			route = "4270";
		else if (route.equalsIgnoreCase("N24"))
			route = "4271";
		else if (route.equalsIgnoreCase("N25"))
			route = "4272";
		else if (route.equalsIgnoreCase("N26"))
			route = "4273";
		else if (route.equalsIgnoreCase("N27"))
			route = "4274";
		else if (route.equalsIgnoreCase("N31") || route.equalsIgnoreCase("N32"))
			route = "4276";
		else if (route.equalsIgnoreCase("N33"))
			route = "4277";
		else if (route.equalsIgnoreCase("N35"))
			route = "4278";
		else if (route.equalsIgnoreCase("N36"))
			route = "4279";
		else if (route.equalsIgnoreCase("N40") || route.equalsIgnoreCase("N41"))
			route = "4281";
		else if (route.equalsIgnoreCase("N43"))
			route = "4282";
		else if (route.equalsIgnoreCase("N45"))
			route = "4283";
		else if (route.equalsIgnoreCase("N46") || route.equalsIgnoreCase("N47"))
			route = "4284";
		else if (route.equalsIgnoreCase("N48") || route.equalsIgnoreCase("N49"))
			route = "4285";
		else if (route.equalsIgnoreCase("N50"))
			route = "4286";
		else if (route.equalsIgnoreCase("N51"))
			route = "4287";
		else if (route.equalsIgnoreCase("N54") || route.equalsIgnoreCase("N55"))
			route = "4289";
		else if (route.equalsIgnoreCase("N57"))
			route = "4290";
		else if (route.equalsIgnoreCase("N58"))
			route = "4291";
		else if (route.equalsIgnoreCase("N62A"))
			route = "4292";
		else if (route.equalsIgnoreCase("N62B"))
			route = "4293";
		else if (route.equalsIgnoreCase("N70") || route.equalsIgnoreCase("N71") || route.equalsIgnoreCase("N72"))
			route = "4297";
		else if (route.equalsIgnoreCase("N73") || route.equalsIgnoreCase("N74"))
			route = "4298";
		else if (route.equalsIgnoreCase("N78") || route.equalsIgnoreCase("N79"))
			route = "4299";
		else if (route.equalsIgnoreCase("N80"))
			route = "4300";
		else if (route.equalsIgnoreCase("N81"))
			route = "4301";
		
		return route;
	}
	
	/**
	 * Turns a Long Island name or its numeric id into the combined display name for routes that
	 * share an id, so "4281" or "N41" gives "N40/N41". N62A and N62B stay separate as west and
	 * east. Anything else is returned unchanged.
	 */
	public static String getLIBusCorridorRoute(String route)
	{
		
		if (route.equalsIgnoreCase("N20") || route.equalsIgnoreCase("N21") || route.equalsIgnoreCase("4268"))
			route = "N20/N21";
		else if (route.equalsIgnoreCase("N22") || route.equalsIgnoreCase("N22A") || route.equalsIgnoreCase("4269"))
			route = "N22/N22A";
		else if (route.equalsIgnoreCase("N31") || route.equalsIgnoreCase("N32") || route.equalsIgnoreCase("4276"))
			route = "N31/N32";
		else if (route.equalsIgnoreCase("N40") || route.equalsIgnoreCase("N41") || route.equalsIgnoreCase("4281"))
			route = "N40/N41";
		else if (route.equalsIgnoreCase("N46") || route.equalsIgnoreCase("N47") || route.equalsIgnoreCase("4284"))
			route = "N46/N47";
		else if (route.equalsIgnoreCase("N48") || route.equalsIgnoreCase("N49") || route.equalsIgnoreCase("4285"))
			route = "N48/N49";
		else if (route.equalsIgnoreCase("N54") || route.equalsIgnoreCase("N55") || route.equalsIgnoreCase("4289"))
			route = "N54/N55";
		else if (route.equalsIgnoreCase("N62A") || route.equalsIgnoreCase("4292"))
			route = "N62 West";
		else if (route.equalsIgnoreCase("N62B") || route.equalsIgnoreCase("4293"))
			route = "N62 East";
		else if (route.equalsIgnoreCase("N70") || route.equalsIgnoreCase("N71") || route.equalsIgnoreCase("N72") || route.equalsIgnoreCase("4297"))
			route = "N70/N71/N72";
		else if (route.equalsIgnoreCase("N73") || route.equalsIgnoreCase("N74") || route.equalsIgnoreCase("4298"))
			route = "N73/N74";
		else if (route.equalsIgnoreCase("N78") || route.equalsIgnoreCase("N79") || route.equalsIgnoreCase("4299"))
			route = "N78/N79";
		
		return route;
	}

	/**
	 * Returns a fixed stop id for each of eight Long Island routes. A route may be given by its N
	 * name, by its numeric id, or for the two paired entries by the forms "N20/21" and "N22/22A".
	 * N22 and N26 return the same id, and unlisted routes give "".
	 */
	public static String getFirstDischargeStop(String route) {
		
		if ((route.equalsIgnoreCase("N1") || route.equalsIgnoreCase("4257"))) // N1
			return "5594";
		else if ((route.equalsIgnoreCase("N4") || route.equalsIgnoreCase("4260"))) // N4
			return "807";
		else if ((route.equalsIgnoreCase("N6") || route.equalsIgnoreCase("4261"))) // N6
			return "235";
		else if ((route.equalsIgnoreCase("N20") || route.equalsIgnoreCase("N21") || (route.equalsIgnoreCase("N20/21"))|| route.equalsIgnoreCase("4268"))) // N20, N21
			return "1489";
		else if ((route.equalsIgnoreCase("N22") || route.equalsIgnoreCase("N22A") || route.equalsIgnoreCase("N22/22A") || (route.equalsIgnoreCase("4269")))) // N22, N22A
			return "5175";
		else if ((route.equalsIgnoreCase("N24") || (route.equalsIgnoreCase("4271")))) // N24 
			return "1931";
		else if ((route.equalsIgnoreCase("N26") || (route.equalsIgnoreCase("4273")))) // N26
			return "5175";
		else if ((route.equalsIgnoreCase("N33") || route.equalsIgnoreCase("4277"))) // N33
			return "2401";
		
		
		return "";
	}	
	
	/**
	 * Covers the same eight routes and accepted spellings as getFirstDischargeStop, each with its
	 * own id; unlisted routes give "".
	 */
	public static String getLastBoardingStop(String route) {
		
		if ((route.equalsIgnoreCase("N1") || route.equalsIgnoreCase("4257"))) // N1
			return "518";
		else if ((route.equalsIgnoreCase("N4") || route.equalsIgnoreCase("4260"))) // N4
			return "4975";
		else if ((route.equalsIgnoreCase("N6") || route.equalsIgnoreCase("4261"))) // N6
			return "661";
		else if ((route.equalsIgnoreCase("N20") || route.equalsIgnoreCase("N21") || (route.equalsIgnoreCase("N20/21"))|| route.equalsIgnoreCase("4268"))) // N20, N21
			return "1548";
		else if ((route.equalsIgnoreCase("N22") || route.equalsIgnoreCase("N22A") || route.equalsIgnoreCase("N22/22A") || (route.equalsIgnoreCase("4269")))) // N22, N22A
			return "4397";
		else if ((route.equalsIgnoreCase("N24") || (route.equalsIgnoreCase("4271")))) // N24 
			return "4413";
		else if ((route.equalsIgnoreCase("N26") || (route.equalsIgnoreCase("4273")))) // N26
			return "1730";
		else if ((route.equalsIgnoreCase("N33") || route.equalsIgnoreCase("4277"))) // N33
			return "2434";
				
		return "";
	}
	
	/**
	 * Describes a bus model from its fleet number by testing numeric ranges in order; parts of
	 * several descriptions come from string resources in res.
	 */
	public static String getBusModel(String busNumber, Resources res)
	{
		String busModel = "unknown";
		
		// Null or empty input returns "unknown" before any parsing is tried.
		if (busNumber == null || busNumber.equalsIgnoreCase(""))
			return busModel;
		
		int busNumberInt = 0;
		try {
			// Leading zeros are accepted, so "0101" parses to 101; text that is not an int,
			// numbers beyond int range included, leaves 0, which the next test reports as
			// "unknown".
			busNumberInt = Integer.parseInt(busNumber);
		} catch (NumberFormatException e)
		{}
		
		// Ranges are tested top to bottom and the first hit wins, so where ranges overlap the
		// earlier one decides; 800 falls in 631-830 before the 800-801 test is reached. A number
		// in no range, such as 50 or a negative value, keeps "unknown".
		if (busNumberInt == 0) {
			return busModel;
		} else if (busNumberInt >= 101 && busNumberInt <= 150) {
			// 0101-0150
			busModel = "Bus Industries of America Orion V (1995)";
		} else if (busNumberInt >= 8750 && busNumberInt <= 9349) {
			// 8750-9349
			busModel = "Nova Bus RTS-06 (1995-1996)";
		} else if (busNumberInt >= 631 && busNumberInt <= 830) {
			// 0631-0830
			busModel = "Orion Bus Industries Orion V (1996)";
		} else if (busNumberInt >= 151 && busNumberInt <= 184) {
			// 0151-0184
			busModel = "Orion Bus Industries Orion V (1996)";
		} else if (busNumberInt >= 5938 && busNumberInt <= 5987) {
			// 5938-5987
			busModel = "Orion Bus Industries Orion V (1997)";
		} else if (busNumberInt >= 9350 && busNumberInt <= 9524) {
			// 9350-9524
			busModel = "Nova Bus RTS-06 (1997)";
		} else if (busNumberInt >= 9525 && busNumberInt <= 9699) {
			// 9525-9699
			busModel = "Nova Bus RTS-06 (1998)";
		} else if (busNumberInt >= 800 && busNumberInt <= 801) {
			// 0800-0801
			busModel = "New Flyer Industries C40LF "+ res.getString(R.string.siri_bus_semi_low_floor) +", CNG (1998)"; // semi low floor
		} else if (busNumberInt >= 802 && busNumberInt <= 856) {
			// 0802-0856
			busModel = "New Flyer Industries C40LF "+ res.getString(R.string.siri_bus_semi_low_floor) +", CNG (1999)"; // semi low floor
		} else if (busNumberInt >= 4900 && busNumberInt <= 5075) {
			// 4900-5075
			busModel = "Nova Bus RTS-06 (1998)";
		} else if (busNumberInt >= 5125 && busNumberInt <= 5249) {
			// 5125-5249
			busModel = "Nova Bus RTS-06 (1998)";
		} else if (busNumberInt >= 5076 && busNumberInt <= 5104) {
			// 5076-5104
			busModel = "Nova Bus RTS-06 (1998)";
		} else if (busNumberInt >= 5105 && busNumberInt <= 5124) {
			// 5105-5124
			busModel = "Nova Bus RTS-06 (1998)";
		} else if ((busNumberInt >= 709 && busNumberInt <= 751) ||
				(busNumberInt >= 7214 && busNumberInt <= 7273) ||
				(busNumberInt >= 8568 && busNumberInt <= 8582) ||
				(busNumberInt >= 9932 && busNumberInt <= 9998)) {
			// 0709-0751
			// 7214-7273
			// 8568-8582
			// 9932-9998
			busModel = "Orion Bus Industries Orion V (1998)";
		} else if ((busNumberInt >= 7274 && busNumberInt <= 7285) ||
				(busNumberInt >= 9827 && busNumberInt <= 9899) ||
				(busNumberInt >= 9901 && busNumberInt <= 9931)) {
			// 7274-7285
			// 9827-9899
			// 9901-9931
			busModel = "Orion Bus Industries Orion V CNG (1999-2000)"; // CNG
		} else if (busNumberInt >= 6000 && busNumberInt <= 6002) {
			// 6000-6002
			busModel = "Orion Bus Industries Orion V (1998)";
		} else if (busNumberInt >= 6003 && busNumberInt <= 6349) {
			// 6003-6349
			busModel = "Orion Bus Industries Orion V (1999)";
		} else if ( (busNumberInt == 1860) ||
				(busNumberInt >= 1862 && busNumberInt <= 2039) ) {
			// 1860
			// 1862-2039
			busModel = "Motor Coach Industries 102DLW3SS "+ res.getString(R.string.siri_bus_commuter_coach) +" (1998)"; // Commuter Coach
		} else if (busNumberInt >= 2040 && busNumberInt <= 2139) {
			// 2040-2139
			busModel = "Motor Coach Industries 102DLW3SS "+ res.getString(R.string.siri_bus_commuter_coach) +" (1999)"; // Commuter Coach
		} else if (busNumberInt >= 1002 && busNumberInt <= 1069) {
			// 1002-1069
			busModel = "New Flyer Industries D60HF "+ res.getString(R.string.siri_bus_articulated) +" (1997)"; // Articulated bus
		} else if ((busNumberInt >= 1070 && busNumberInt <= 1109) ||
				(busNumberInt >= 5250 && busNumberInt <= 5251)) {
			// 1070-1109
			// 5250-5251
			busModel = "New Flyer Industries D60HF "+ res.getString(R.string.siri_bus_articulated) +" (1998)"; // Articulated bus
		} else if (busNumberInt >= 5252 && busNumberInt <= 5509) {
			// 5252-5509
			busModel = "New Flyer Industries D60HF "+ res.getString(R.string.siri_bus_articulated) +" (1999-2000)"; // Articulated bus
		} else if (busNumberInt >= 857 && busNumberInt <= 989) {
			// 0857-0989
			busModel = "New Flyer Industries C40LF "+ res.getString(R.string.siri_bus_semi_low_floor) +", CNG (2000)"; // semi low floor
		} else if (busNumberInt == 7560) {
			// 7560
			busModel = "DaimlerChrysler Commercial Buses Orion VII "+ res.getString(R.string.siri_bus_semi_low_floor) +", CNG (2001)"; // semi low floor
		} else if (busNumberInt >= 7561 && busNumberInt <= 7684) {
			// 7561-7684
			busModel = "DaimlerChrysler Commercial Buses Orion VII "+ res.getString(R.string.siri_bus_semi_low_floor) +", CNG (2003)"; // semi low floor
		} else if (busNumberInt >= 7685 && busNumberInt <= 7746) {
			// 7685-7746
			busModel = "DaimlerChrysler Commercial Buses Orion VII "+ res.getString(R.string.siri_bus_semi_low_floor) +", CNG (2004)"; // semi low floor
		} else if (busNumberInt == 6365) {
			// 6365
			busModel = "DaimlerChrysler Commercial Buses Orion VII "+ res.getString(R.string.siri_bus_semi_low_floor) +", " + res.getString(R.string.siri_bus_hybrid_electric) +" (2002)"; // semi low floor, hybrid-electric
		} else if (busNumberInt >= 6366 && busNumberInt <= 6489) {
			// 6366-6489
			busModel = "DaimlerChrysler Commercial Buses Orion VII "+ res.getString(R.string.siri_bus_semi_low_floor) +", " + res.getString(R.string.siri_bus_hybrid_electric) +" (2003-2004)"; // semi low floor, hybrid-electric
		} else if (busNumberInt >= 2705 && busNumberInt <= 2804) {
			// 2705-2804
			busModel = "Motor Coach Industries D4500 "+ res.getString(R.string.siri_bus_commuter_coach) +" (2000)"; // Commuter Coach
		} else if ((busNumberInt >= 2140 && busNumberInt <= 2209) ||
				(busNumberInt >= 2805 && busNumberInt <= 2824)) {
			// 2140-2209
			// 2805-2824
			busModel = "Motor Coach Industries D4500 "+ res.getString(R.string.siri_bus_commuter_coach) +" (2001)"; // Commuter Coach
		} else if (busNumberInt >= 2825 && busNumberInt <= 2924) {
			// 2825-2924
			busModel = "Motor Coach Industries D4500 "+ res.getString(R.string.siri_bus_commuter_coach) +" (2002)"; // Commuter Coach
		} else if (busNumberInt >= 7423 && busNumberInt <= 7428) {
			// 7423-7428
			busModel = "Motor Coach Industries D4500 "+ res.getString(R.string.siri_bus_commuter_coach) +" (2002)"; // Commuter Coach
		} else if (busNumberInt >= 5510 && busNumberInt <= 5559) {
			// 5510-5559
			busModel = "New Flyer Industries D60HF "+ res.getString(R.string.siri_bus_articulated) +" (2002)"; // Articulated bus
		} else if (busNumberInt >= 5560 && busNumberInt <= 5769) {
			// 5560-5769
			busModel = "New Flyer Industries D60HF "+ res.getString(R.string.siri_bus_articulated) +" (2003-2004)"; // Articulated bus
		} else if (busNumberInt >= 6490 && busNumberInt <= 6689) {
			// 6490-6689
			busModel = "DaimlerChrysler Commercial Buses Orion VII "+ res.getString(R.string.siri_bus_semi_low_floor) +", " + res.getString(R.string.siri_bus_hybrid_electric) +" (2005)"; // semi low floor, hybrid-electric
		} else if ((busNumberInt >= 3500 && busNumberInt <= 3599) ||
				(busNumberInt >= 6690 && busNumberInt <= 6789)) {
			// 3500-3599
			// 6690-6789
			busModel = "DaimlerChrysler Commercial Buses Orion VII "+ res.getString(R.string.siri_bus_semi_low_floor) +", " + res.getString(R.string.siri_bus_hybrid_electric) +" (2006)"; // semi low floor, hybrid-electric
		} else if ((busNumberInt >= 3600 && busNumberInt <= 3783) ||
				(busNumberInt >= 6790 && busNumberInt <= 6905)) {
			// 3600-3783
			// 6790-6905
			busModel = "DaimlerChrysler Commercial Buses Orion VII "+ res.getString(R.string.siri_bus_semi_low_floor) +", " + res.getString(R.string.siri_bus_hybrid_electric) +" (2006)"; // semi low floor, hybrid-electric
		} else if (busNumberInt == 3800) {
			// 3800
			busModel = "Daimler Commercial Buses Orion VII Next Generation "+ res.getString(R.string.siri_bus_semi_low_floor) +", "+ res.getString(R.string.siri_bus_hybrid_electric) +" (2007)"; // semi low floor, hybrid-electric
		} else if (busNumberInt >= 3801 && busNumberInt <= 3959) {
			// 3801-3959
			busModel = "Daimler Commercial Buses Orion VII Next Generation "+ res.getString(R.string.siri_bus_semi_low_floor) +", "+ res.getString(R.string.siri_bus_hybrid_electric) +" (2008)"; // semi low floor, hybrid-electric
		} else if ((busNumberInt >= 3960 && busNumberInt <= 4278) ||
				(busNumberInt >= 4330 && busNumberInt <= 4630)) {
			// 3960-4278
			// 4330-4630
			busModel = "Daimler Commercial Buses Orion VII Next Generation "+ res.getString(R.string.siri_bus_semi_low_floor) +", "+ res.getString(R.string.siri_bus_hybrid_electric) +" (2009)"; // semi low floor, hybrid-electric
		} else if (busNumberInt >= 4631 && busNumberInt <= 4702) {
			// 4631-4702
			busModel = "Daimler Commercial Buses Orion VII Next Generation "+ res.getString(R.string.siri_bus_semi_low_floor) +", "+ res.getString(R.string.siri_bus_hybrid_electric) +" (2010)"; // semi low floor, hybrid-electric
		} else if (busNumberInt >= 3000 && busNumberInt <= 3054) {
			// 3000-3054
			busModel = "Motor Coach Industries D4500/D4500CL "+ res.getString(R.string.siri_bus_commuter_coach) +" (2004)"; // Commuter Coach
		} else if (busNumberInt >= 3055 && busNumberInt <= 3316) {
			// 3055-3316
			busModel = "Motor Coach Industries D4500/D4500CL "+ res.getString(R.string.siri_bus_commuter_coach) +" (2005)"; // Commuter Coach
		} else if (busNumberInt >= 3317 && busNumberInt <= 3474) {
			// 3317-3474
			busModel = "Motor Coach Industries D4500/D4500CL "+ res.getString(R.string.siri_bus_commuter_coach) +" (2006)"; // Commuter Coach
		} else if (busNumberInt >= 4300 && busNumberInt <= 4329) {
			// 4300-4329
			busModel = "Motor Coach Industries D4500/D4500CL "+ res.getString(R.string.siri_bus_commuter_coach) +" (2007)"; // Commuter Coach
		} else if (busNumberInt >= 2210 && busNumberInt <= 2250) {
			// 2210-2250
			busModel = "Motor Coach Industries D4500CT "+ res.getString(R.string.siri_bus_commuter_coach) +" (2008)"; // Commuter Coach
		} else if (busNumberInt >= 1200 && busNumberInt <= 1201) {
			// 1200-1201
			busModel = "Nova Bus LFS "+ res.getString(R.string.siri_bus_semi_low_floor) +", "+ res.getString(R.string.siri_bus_articulated) +" (2009)"; // Articulated bus, semi low floor
		} else if (busNumberInt >= 1202 && busNumberInt <= 1289) {
			// 1202-1289
			busModel = "Nova Bus LFS "+ res.getString(R.string.siri_bus_semi_low_floor) +", "+ res.getString(R.string.siri_bus_articulated) +" (2010)"; // articulated bus, semi low floor
		} else if (busNumberInt >= 8000 && busNumberInt <= 8089) {
			// 8000-8089
			busModel = "Nova Bus LFS "+ res.getString(R.string.siri_bus_semi_low_floor) +" (2011)"; // semi low floor
		} else if (busNumberInt >= 185 && busNumberInt <= 319) {
			// 0185-0319
			busModel = "New Flyer Industries C40LF "+ res.getString(R.string.siri_bus_semi_low_floor) +", CNG (2011)"; // CNG
		} else if (busNumberInt >= 320 && busNumberInt <= 569) {
			// 0320-0569
			busModel = "New Flyer Industries C40LF "+ res.getString(R.string.siri_bus_semi_low_floor) +", CNG (2012)"; // CNG
		} else if (busNumberInt >= 4810 && busNumberInt <= 4899) {
			// 4810-4899
			busModel = "New Flyer Industries XD40 Xcelsior "+ res.getString(R.string.siri_bus_semi_low_floor) +" (2011)"; // semi low floor
		} else if (busNumberInt >= 7000 && busNumberInt <= 7089) {
			// 7000-7089
			busModel = "Daimler Commercial Buses Orion VII Third Generation "+ res.getString(R.string.siri_bus_semi_low_floor) +" (2011)"; // semi low floor
		} else if (busNumberInt >= 2400 && busNumberInt <= 2489) {
			// 2400-2489
			busModel = "Prevost Car X3-45 "+ res.getString(R.string.siri_bus_commuter_coach) +" (2011)"; // Commuter Coach
		} else if (busNumberInt >= 5770 && busNumberInt <= 6097) {
			// 5770-6097
			busModel = "Nova Bus LFS semi-low floor, "+ res.getString(R.string.siri_bus_articulated) +" (2011-2013)"; // articulated semi-low floor
		}		
					
		return busModel;
	}

	/**
	 * Reports whether a stop counts as a school stop on a given route, by matching the stop id
	 * against a fixed list for that route, ignoring case. Local and limited pairs share lists, as
	 * S44 and S94 do. A route without a list returns false.
	 */
	public static boolean isBusStopSchoolStop(String stopId, String busRoute) {
		
		if (busRoute.equalsIgnoreCase("B63")) {
			if (stopId.equalsIgnoreCase("307780"))
				return true;
		} else if (busRoute.equalsIgnoreCase("S44") || busRoute.equalsIgnoreCase("S94")) {
			// The lists are built on each call and searched in order, returning true at the first
			// equal id.
			String[] busStopsSchool = {"905167","202720","203439","200256","905168"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}
		} else if (busRoute.equalsIgnoreCase("S48") || busRoute.equalsIgnoreCase("S98")) {
			String[] busStopsSchool = {"203753","805110","203633"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}
		} else if (busRoute.equalsIgnoreCase("S52")) {
			if (stopId.equalsIgnoreCase("805135"))
				return true;
		} else if (busRoute.equalsIgnoreCase("S53")) {
			if (stopId.equalsIgnoreCase("905016"))
				return true;
		} else if (busRoute.equalsIgnoreCase("S54")) {
			if (stopId.equalsIgnoreCase("805130") || stopId.equalsIgnoreCase("203757"))
				return true;
		} else if (busRoute.equalsIgnoreCase("S55")) {
			String[] busStopsSchool = {"805140","203438","805045","200984","805099","202657"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}
		} else if (busRoute.equalsIgnoreCase("S56")) {
			String[] busStopsSchool = {"200984","805045","203947","905109","202657"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}
		} else if (busRoute.equalsIgnoreCase("S57")) {
			String[] busStopsSchool = {"905065","201745"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}
		} else if (busRoute.equalsIgnoreCase("S59")) {
			String[] busStopsSchool = {"905015","905167","202720","905011","905168","905010"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}
		} else if (busRoute.equalsIgnoreCase("S61")) {
			String[] busStopsSchool = {"905167","201745","905162"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}	
		} else if (busRoute.equalsIgnoreCase("S62")) {
			String[] busStopsSchool = {"905011"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}	
		} else if (busRoute.equalsIgnoreCase("S66")) {
			String[] busStopsSchool = {"203554","200736","200677","200678","200679"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}	
		} else if (busRoute.equalsIgnoreCase("S74")) {
			String[] busStopsSchool = {"805131","203068","202066","202067","202068","202069",
					"203542","203543","203544","905017","203688","805006","905016","203684",
					"203757","200350","203722","203855","202256","203549","203550","202260",
					"203183","202262","202263","202264","805131","203069"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}	
		} else if (busRoute.equalsIgnoreCase("S76")) {
			if (stopId.equalsIgnoreCase("200236"))
				return true;
		} else if (busRoute.equalsIgnoreCase("S78")) {
			String[] busStopsSchool = {"203440","805130","203446","203444","805135","200695",
					"905016","200652","203499","203500","203501","203502","203503","203504",
					"203505","203696","805045","905010","203440"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}	
		} else if (busRoute.equalsIgnoreCase("S79")) {
			String[] busStopsSchool = {"200236","202387","203680"};
			for (int i=0; i<busStopsSchool.length; i++)
			{
				if (busStopsSchool[i].equalsIgnoreCase(stopId))
					return true;
			}	
		} // End of S79
		return false;
	}

	/**
	 * Builds a sentence naming the limited-stop counterpart of a local route, so "S44" yields one
	 * naming "S94". For Bx1, Bx36 and Bx15 the route itself plus a resource word is used instead.
	 * Since a route id equals at most one of these literals, at most one assignment takes effect.
	 */
	public static String getLimitedStopBusPhrase(String routeId, Resources res) {
		String limitedRoute = "";
		if (routeId.equalsIgnoreCase("S40"))
			limitedRoute = "S90";
		if (routeId.equalsIgnoreCase("S44"))
			limitedRoute = "S94";
		if (routeId.equalsIgnoreCase("S46"))
			limitedRoute = "S96";
		if (routeId.equalsIgnoreCase("S48"))
			limitedRoute = "S98";
		if (routeId.equalsIgnoreCase("S51"))
			limitedRoute = "S81";
		if (routeId.equalsIgnoreCase("S61"))
			limitedRoute = "S91";
		if (routeId.equalsIgnoreCase("S62"))
			limitedRoute = "S92";
		if (routeId.equalsIgnoreCase("S74"))
			limitedRoute = "S84";
		if (routeId.equalsIgnoreCase("S76"))
			limitedRoute = "S86";
		
		if (routeId.equalsIgnoreCase("Bx1"))
			limitedRoute = "Bx1 " + res.getString(R.string.limited_stop_service_stop_post_limited);
		if (routeId.equalsIgnoreCase("Bx36"))
			limitedRoute = "Bx36 " + res.getString(R.string.limited_stop_service_stop_post_limited);
		if (routeId.equalsIgnoreCase("Bx15"))
			limitedRoute = "Bx15 " + res.getString(R.string.limited_stop_service_stop_post_limited);
		
		// Routes with no counterpart get "" and skip the sentence resources entirely.
		if (limitedRoute.equalsIgnoreCase(""))
			return "";
		
		// Bx1 alone ends with the weekday-and-Saturday suffix resource. The prefix resource is put
		// in front only when it is not empty, so with an empty prefix "S44" gives "S94 " followed
		// by the general suffix resource.
		if (routeId.equalsIgnoreCase("Bx1"))
		{
			if (res.getString(R.string.limited_stop_service_stop_pre).equalsIgnoreCase(""))
				return limitedRoute + " " + res.getString(R.string.limited_stop_service_stop_post_weekday_saturday);
			else
				return res.getString(R.string.limited_stop_service_stop_pre) + " " + limitedRoute + " " + res.getString(R.string.limited_stop_service_stop_post_weekday_saturday);
		} else
		{
			if (res.getString(R.string.limited_stop_service_stop_pre).equalsIgnoreCase(""))
				return limitedRoute + " " + res.getString(R.string.limited_stop_service_stop_post);
			else
				return res.getString(R.string.limited_stop_service_stop_pre) + " " + limitedRoute + " " + res.getString(R.string.limited_stop_service_stop_post);
		}
		
	}
	
	/**
	 * Reduces a route variant to its base name. Prefix families such as "M34-SBS" or "X17A"
	 * collapse to the stem. The limited Staten Island routes map back to their locals, S94 to S44
	 * and S81 to S51, the reverse of getLimitedStopBusPhrase. Other input, S93 and S89 included,
	 * is returned unchanged.
	 */
	public static String getBaseBusRoute(String busRoute)
	{
		if (busRoute.startsWith("M34")) {
			busRoute = "M34";
		} else if (busRoute.startsWith("S79")) {
			busRoute = "S79";
		} else if (busRoute.startsWith("X10")) {
			busRoute = "X10";
		} else if (busRoute.startsWith("X17")) {
			busRoute = "X17";
		} else if (busRoute.startsWith("X22")) {
			busRoute = "X22";
		} else if (busRoute.startsWith("S9")) {
			if (busRoute.equalsIgnoreCase("S90")) {
				busRoute = "S40";
			} else if (busRoute.equalsIgnoreCase("S91")) {
				busRoute = "S61";
			} else if (busRoute.equalsIgnoreCase("S92")) {
				busRoute = "S62";
			} else if (busRoute.equalsIgnoreCase("S94")) {
				busRoute = "S44";
			} else if (busRoute.equalsIgnoreCase("S96")) {
				busRoute = "S46";
			} else if (busRoute.equalsIgnoreCase("S98")) {
				busRoute = "S48";
			} 
		} else if (busRoute.startsWith("S8")) {
			if (busRoute.equalsIgnoreCase("S81")) {
				busRoute = "S51";
			} else if (busRoute.equalsIgnoreCase("S84")) {
				busRoute = "S74";
			} else if (busRoute.equalsIgnoreCase("S86")) {
				busRoute = "S76";
			} 
		} else if (busRoute.startsWith("Bx") || busRoute.startsWith("BX")) {
			// Rewrites only the first two characters, so "BX12" becomes "Bx12" and "BXM1" becomes
			// "BxM1".
			busRoute = "Bx" + busRoute.substring(2);
		}
		
		return busRoute;
	}
	
	/**
	 * True only for the six S9x and three S8x limited routes listed; the prefix test is
	 * case-sensitive, so "s94" returns false.
	 */
	public static boolean isBusRouteLimited(String busRoute)
	{
		if (busRoute.startsWith("S9")) {
			if (busRoute.equalsIgnoreCase("S90") || 
					busRoute.equalsIgnoreCase("S91") || 
					busRoute.equalsIgnoreCase("S92") || 
					busRoute.equalsIgnoreCase("S94") || 
					busRoute.equalsIgnoreCase("S96") || 
					busRoute.equalsIgnoreCase("S98")) {
				return true;
			}
		} else if (busRoute.startsWith("S8")) {
			if (busRoute.equalsIgnoreCase("S81") || 
					busRoute.equalsIgnoreCase("S84") || 
					busRoute.equalsIgnoreCase("S86")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the m34_bus_only string for ids in the first list, m34a_bus_only for the second, and
	 * m34_and_m34a_bus for any other id, unknown ids included.
	 */
	public static String getM34BranchDescription(String stopId, Resources res) {
		if (stopId.equalsIgnoreCase("405286") ||
		    stopId.equalsIgnoreCase("403191") ||
		    stopId.equalsIgnoreCase("403192") ||
		    stopId.equalsIgnoreCase("404950") ||
		    stopId.equalsIgnoreCase("903028") ||
		    stopId.equalsIgnoreCase("404951") ||
		    stopId.equalsIgnoreCase("405166") ||
		    stopId.equalsIgnoreCase("403528") ||
		    stopId.equalsIgnoreCase("403530") ||
		    stopId.equalsIgnoreCase("405285") ||
		    stopId.equalsIgnoreCase("803130"))
			return res.getString(R.string.m34_bus_only);
		else if (stopId.equalsIgnoreCase("401497") ||
		    stopId.equalsIgnoreCase("405026") ||
		    stopId.equalsIgnoreCase("405336") ||
		    stopId.equalsIgnoreCase("401832") ||
		    stopId.equalsIgnoreCase("401833") ||
		    stopId.equalsIgnoreCase("402052") ||
		    stopId.equalsIgnoreCase("903027") ||
		    stopId.equalsIgnoreCase("401857") ||
		    stopId.equalsIgnoreCase("401858") ||
		    stopId.equalsIgnoreCase("401231") ||
		    stopId.equalsIgnoreCase("401232") ||
		    stopId.equalsIgnoreCase("401850") ||
		    stopId.equalsIgnoreCase("404116") ||
		    stopId.equalsIgnoreCase("903078"))
			return res.getString(R.string.m34a_bus_only);
		else
			return res.getString(R.string.m34_and_m34a_bus);
		
	}
	
	/**
	 * Returns the published street name of a bus route, narrowing first on a prefix family and
	 * then on the exact name. Several tests are prefix-based, so variants such as "M34-SBS" or
	 * "X10B" share the base route's name. A name not listed, such as "Bx14", drops out of its
	 * family block and reaches the final "".
	 */
	public static String getPublishedRouteNameStreet(String busRoute) {
		
		if (busRoute.startsWith("B63")) 
			return "5th Avenue & Atlantic Avenue";
		else if (busRoute.startsWith("B61")) 
			return "9th Street, Van Brunt Street & Columbia Street";
		else if (busRoute.startsWith("M34")) 
			return "34th Street Select Bus Service";
		else if (busRoute.startsWith("Bx1") || busRoute.startsWith("BX1")) {
			// The SBS forms of Bx12 are tested before plain Bx12. Names are then matched ignoring
			// case, but the family test itself accepts only "Bx" or "BX".
			if (busRoute.equalsIgnoreCase("Bx1"))
				return "Grand Concourse";
			else if (busRoute.equalsIgnoreCase("Bx10"))
				return "Riverdale & Bailey Avenues";
			else if (busRoute.equalsIgnoreCase("Bx11")) 
					return "Claremont Parkway & East 170th Street";
			else if (busRoute.equalsIgnoreCase("Bx12-SBS") || busRoute.equalsIgnoreCase("Bx12+")) 
					return "Pelham Parkway & Fordham Road Select Bus Service";
			else if (busRoute.equalsIgnoreCase("Bx12")) 
				return "Pelham Parkway & Fordham Road";
			else if (busRoute.equalsIgnoreCase("Bx13"))
					return "Ogden Avenue & West 181st Street";
			else if (busRoute.equalsIgnoreCase("Bx15"))
				return "3rd Avenue & 125th Street";
			else if (busRoute.equalsIgnoreCase("Bx16")) 
					return "East 233rd Street & Nereid Avenue";
			else if (busRoute.equalsIgnoreCase("Bx17")) 
				return "Crotona Avenue & Prospect Avenue";
			else if (busRoute.equalsIgnoreCase("Bx18")) 
					return "Macombs Road";
			else if (busRoute.equalsIgnoreCase("Bx19")) 
					return "Southern Boulevard, East 149th Street & West 145th Street";
		} else if (busRoute.startsWith("Bx2") || busRoute.startsWith("BX2")) {
			if (busRoute.equalsIgnoreCase("Bx2"))
					return "Grand Concourse & East 149th Street";
			else if (busRoute.equalsIgnoreCase("Bx20")) 
					return "Broadway & Henry Hudson Parkway Service Road";
			else if (busRoute.equalsIgnoreCase("Bx21")) 
					return "Morris Park Avenue & Boston Road";
			else if (busRoute.equalsIgnoreCase("Bx22")) 
					return "Castle Hill Avenue & Unionport Road";
			else if (busRoute.equalsIgnoreCase("Bx23")) 
					return "Co-Op City / Pelham Bay Loop";
			else if (busRoute.equalsIgnoreCase("Bx24")) 
					return "Country Club / Pelham Bay Loop";
			else if (busRoute.equalsIgnoreCase("Bx26")) 
					return "Allerton Avenue";
			else if (busRoute.equalsIgnoreCase("Bx27"))
					return "Soundview Avenue & Westchester Avenue";
			else if (busRoute.equalsIgnoreCase("Bx28"))
				return "East Gun Hill Road";
			else if (busRoute.equalsIgnoreCase("Bx29")) 
				return "City Island";
		} else if (busRoute.startsWith("Bx3") || busRoute.startsWith("BX3")) {
			if (busRoute.equalsIgnoreCase("Bx3")) 
					return "University Avenue & West 181st Street";
			else if (busRoute.equalsIgnoreCase("Bx30")) 
					return "Boston Road & East Gun Hill Road";
			else if (busRoute.equalsIgnoreCase("Bx31"))  
					return "Eastchester Road";
			else if (busRoute.equalsIgnoreCase("Bx32"))
				return "Morris Avenue & Jerome Avenue";
			else if (busRoute.equalsIgnoreCase("Bx33"))
					return "East 138th Street & West 135th Street";
			else if (busRoute.equalsIgnoreCase("Bx34"))
					return "Bainbridge Avenue";
			else if (busRoute.equalsIgnoreCase("Bx35")) 
					return "East 167th Street & Edward L. Grant Highway";
			else if (busRoute.equalsIgnoreCase("Bx36")) 
				return "East 174th Street & East 180th Street";
			else if (busRoute.equalsIgnoreCase("Bx38")) 
					return "East Gun Hill Road";
			else if (busRoute.equalsIgnoreCase("Bx39")) 
					return "White Plains Road";
		} else if (busRoute.startsWith("Bx4") || busRoute.startsWith("BX4")) {
			if (busRoute.equalsIgnoreCase("Bx4A")) 
					return "Westchester Avenue & Parkchester";
			else if (busRoute.equalsIgnoreCase("Bx4")) 
					return "Westchester Avenue";
			else if (busRoute.equalsIgnoreCase("Bx40")) 
					return "Tremont Avenue";
			else if (busRoute.equalsIgnoreCase("Bx41-SBS") || busRoute.equalsIgnoreCase("Bx41+")) 
					return "Webster Avenue Select Bus Service";
			else if (busRoute.equalsIgnoreCase("Bx41")) 
					return "Webster Avenue & Melrose Avenue";
			else if (busRoute.equalsIgnoreCase("Bx42")) 
					return "Tremont Avenue";
			else if (busRoute.equalsIgnoreCase("Bx46")) 
					return "Viele Avenue & Tiffany Street";
		} else if (busRoute.equalsIgnoreCase("Bx5")) 
			return "Bruckner Boulevard & Story Avenue";
		else if (busRoute.equalsIgnoreCase("Bx6"))
			return "West 155th, East 161st & East 163rd Streets";
		else if (busRoute.equalsIgnoreCase("Bx7"))
				return "Riverdale Avenue & Broadway";
		else if (busRoute.equalsIgnoreCase("Bx8")) 
				return "Bronxwood Avenue & Williamsbridge Road";
		else if (busRoute.equalsIgnoreCase("Bx9")) 
				return "Broadway & Kingsbridge Road";
		else if (busRoute.equalsIgnoreCase("Bx55"))
				return "3rd Avenue & Webster Avenue";
		else if (busRoute.equalsIgnoreCase("M100"))
				return "Broadway, Amsterdam Avenue & 125th Street";
		else if (busRoute.equalsIgnoreCase("Q50")) 
				return "Linden Place, Whitestone Expressway & Bruckner Boulevard";
		else if (busRoute.startsWith("BxM") || busRoute.startsWith("BXM")) {
			if (busRoute.equalsIgnoreCase("BxM1")) 
					return "Riverdale - East Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM2")) 
					return "Riverdale - West Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM3")) 
					return "Yonkers - Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM4")) 
					return "Woodlawn - Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM6")) 
					return "Parkchester - Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM7")) 
					return "Co-op City - Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM8")) 
					return "Pelham Bay / City Island - Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM9")) 
					return "Throgs Neck - Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM10")) 
					return "Williamsbridge - Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM11")) 
					return "Wakefield - Midtown Express";
			else if (busRoute.equalsIgnoreCase("BxM18")) 
				return "Riverdale - Downtown Express";
		} else if (busRoute.startsWith("X1")) {
			// X10 and X17 are matched by prefix so their lettered variants share one name, while
			// X1 must match exactly because every route in this family also starts with "X1".
			if (busRoute.equalsIgnoreCase("X1")) 
					return "Richmond Avenue & Hylan Boulevard";
			else if (busRoute.startsWith("X10")) 
					return "Port Richmond Avenue, Richmond Avenue & Gannon Avenue";
			else if (busRoute.equalsIgnoreCase("X11")) 
					return "Victory Boulevard & Gannon Avenue";
			else if (busRoute.equalsIgnoreCase("X12")) 
					return "South Avenue, Forest Avenue & Watchogue Road";
			else if (busRoute.equalsIgnoreCase("X14")) 
					return "Port Richmond Avenue, Forest Avenue & Clove Road";
			else if (busRoute.equalsIgnoreCase("X15")) 
					return "Arthur Kill Road & Richmond Road";
			else if (busRoute.startsWith("X17")) 
					return "Huguenot Avenue, Arden Avenue & Richmond Avenue";
			else if (busRoute.equalsIgnoreCase("X19")) 
					return "Huguenot Avenue, Arden Avenue & West Shore Expressway";
		} else if (busRoute.startsWith("X")) {
			// Express routes not starting with "X1" land here; X2 and X3 share a name, as do X4
			// and X5, and X7 and X8.
			if (busRoute.equalsIgnoreCase("X2") || busRoute.equalsIgnoreCase("X3"))
					return "Hylan Boulevard";
			else if (busRoute.equalsIgnoreCase("X4")) 
					return "Richmond Avenue, Hylan Boulevard & Father Capodanno Boulevard";
			else if (busRoute.equalsIgnoreCase("X5")) 
					return "Richmond Avenue, Hylan Boulevard & Father Capodanno Boulevard";
			else if (busRoute.equalsIgnoreCase("X7")) 
					return "Giffords Lane, Hylan Boulevard & Father Capodanno Boulevard";
			else if (busRoute.equalsIgnoreCase("X8")) 
					return "Giffords Lane, Hylan Boulevard & Father Capodanno Boulevard";
			else if (busRoute.equalsIgnoreCase("X9"))
					return "Hylan Boulevard";
			else if (busRoute.equalsIgnoreCase("X22")) 
					return "Amboy Road & Bloomingdale Road";
			else if (busRoute.equalsIgnoreCase("X22A")) 
					return "Outerbridge Park & Ride Super Express";
			else if (busRoute.equalsIgnoreCase("X30")) 
					return "Forest Avenue & Victory Boulevard";
			else if (busRoute.equalsIgnoreCase("X31")) 
					return "Travis Avenue & Forest Hill Road";
			else if (busRoute.equalsIgnoreCase("X42")) 
					return "Forest Avenue & Watchogue Road";
		} else if (busRoute.startsWith("S")) { // Staten Island
			// Staten Island locals are split by their second character; "S79" and its variants
			// match by prefix, the rest by exact name.
			if (busRoute.startsWith("S4")) { 
				if (busRoute.equalsIgnoreCase("S40"))
						return "Richmond Terrace";
				else if (busRoute.equalsIgnoreCase("S42"))
						return "St. Marks Place & Jersey Street";
				else if (busRoute.equalsIgnoreCase("S44"))
						return "Richmond Avenue & Henderson Avenue";
				else if (busRoute.equalsIgnoreCase("S46"))
						return "Castleton Avenue & South Avenue";
				else if (busRoute.equalsIgnoreCase("S48"))
						return "Forest Avenue";
			} else if (busRoute.startsWith("S5")) {
				if (busRoute.equalsIgnoreCase("S51")) 
						return "Bay Street & Father Capodanno Boulevard Limited";
				else if (busRoute.equalsIgnoreCase("S52")) 
						return "Tompkins Avenue, St. Marks Place & Jersey Street";
				else if (busRoute.equalsIgnoreCase("S53")) 
						return "Clove Road & Verrazano Narrows Bridge";
				else if (busRoute.equalsIgnoreCase("S54")) 
						return "Giffords Lane, Rockland Avenue & Manor Road";
				else if (busRoute.equalsIgnoreCase("S55")) 
						return "Bloomingdale Road, Annadale Road & Richmond Avenue";
				else if (busRoute.equalsIgnoreCase("S56")) 
						return "Arthur Kill Road, Foster Road & Richmond Avenue";
				else if (busRoute.equalsIgnoreCase("S57")) 
						return "Guyon Avenue, Rockland Avenue & Watchogue Road";
				else if (busRoute.equalsIgnoreCase("S59")) 
						return "Richmond Avenue";
			} else if (busRoute.startsWith("S6")) {
				if (busRoute.equalsIgnoreCase("S61")) 
						return "Victory Boulevard & Bradley Avenue";
				else if (busRoute.equalsIgnoreCase("S62")) 
						return "Victory Boulevard";
				else if (busRoute.equalsIgnoreCase("S66")) 
						return "Victory Boulevard, Howard Avenue & Jewett Avenue";
			} else if (busRoute.startsWith("S7")) {
				if (busRoute.equalsIgnoreCase("S74")) 
						return "Richmond Road & Arthur Kill Road";
				else if (busRoute.equalsIgnoreCase("S76")) 
						return "Richmond Road & New Dorp Lane";
				else if (busRoute.equalsIgnoreCase("S78")) 
						return "Hylan Boulevard";
				else if (busRoute.startsWith("S79")) 
						return "Richmond Avenue, Hylan Boulevard & Verrazano Narrows Bridge Select Bus Service";
			} else if (busRoute.startsWith("S8")) {
				if (busRoute.equalsIgnoreCase("S81")) 
						return "Bay Street & Father Capodanno Boulevard Limited";
				else if (busRoute.equalsIgnoreCase("S84")) 
						return "Richmond Road & Arthur Kill Road Limited";
				else if (busRoute.equalsIgnoreCase("S86"))
						return "Richmond Road & New Dorp Lane Limited";
				else if (busRoute.equalsIgnoreCase("S89")) 
						return "Richmond Avenue Limited";
			} else if (busRoute.startsWith("S9")) {
				if (busRoute.equalsIgnoreCase("S90")) 
						return "Richmond Terrace Limited";
				else if (busRoute.equalsIgnoreCase("S91")) 
						return "Victory Boulevard & Bradley Avenue Limited";
				else if (busRoute.equalsIgnoreCase("S92")) 
						return "Victory Boulevard Limited";
				else if (busRoute.equalsIgnoreCase("S93")) 
						return "Victory Boulevard, Clove Road & Verrazano Narrows Bridge Limited";
				else if (busRoute.equalsIgnoreCase("S94")) 
						return "Richmond Avenue & Henderson Avenue Limited";
				else if (busRoute.equalsIgnoreCase("S96")) 
						return "Castleton Avenue & South Avenue Limited";
				else if (busRoute.equalsIgnoreCase("S98")) 
						return "Forest Avenue Limited";
			}
		}
		// Reached for any route with no listed name, including names that entered a family block
		// without matching inside it.
		return "";

	}

}
