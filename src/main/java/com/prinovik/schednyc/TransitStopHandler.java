package com.prinovik.schednyc;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * Constants and static helpers that read stop sequences from XML resources, map mode and
 * route names, and convert direction and borough labels.
 */
public class TransitStopHandler {
    public static final int STRING_NYCT_BUS = R.string.new_york_city_bus;
    public static final int STRING_NYCT_SUBWAY = R.string.new_york_city_subway;
    public static final int STRING_STATEN_ISLAND_FERRY = R.string.staten_island_ferry;
    public static final int STRING_STATEN_ISLAND_RAILWAY = R.string.staten_island_railway;

    public static final int XML_NYCT_STATIONS_ADIV = R.xml.nyctsubwaystationsadiv;
    public static final int XML_NYCT_STATIONS_BDIV = R.xml.nyctsubwaystationsbdiv;
    public static final int XML_NYCT_STATIONS_SEQ = R.xml.nyctsubwaystationseq;
    public static final int XML_NYCT_SUBWAY_ROUTES = R.xml.nyctsubwayroutesbrief;
    public static final int XML_SIR_STATIONS = R.xml.sirstations;
    public static final int XML_SI_FERRY_STATIONS = R.xml.siferryterminals;

    public static final String TRANSIT_MODE_ROUTE_PREFS = "TranModeRoutePrefsFile";

    /**
     * These arrow glyphs are returned by getUnicodeDirectionArrow for the four compass directions
     * and the two rotations.
     */
    public static final String UNICODE_WESTBOUND_ARROW = "\u2190";
    public static final String UNICODE_NORTHBOUND_ARROW = "\u2191";
    public static final String UNICODE_SOUTHBOUND_ARROW = "\u2193";
    public static final String UNICODE_EASTBOUND_ARROW = "\u2192";
    public static final String UNICODE_COUNTERCLOCKWISE_ARROW = "\u21BA";
    public static final String UNICODE_CLOCKWISE_ARROW = "\u21BB";

    public static final int ROCKAWAY_DIRECTION_WEST = 0;
    public static final int ROCKAWAY_DIRECTION_EAST = 1;

    public static final int MAX_NYCS_STOPS = 71;

    /**
     * Parse and retrieve bus route train stop sequences or subway service
     * variation stop sequences from XML file *
     */
    public static String[] getStopSequencePublic(XmlResourceParser xmlParser, Resources res,
                                                 String transitMode, String route, String directionMode, int[] diamondStopsIndexesArray,
                                                 int[] branchStopsIndexesArray, String[] branchStopsTypesArray) {
        int counter;
        int diamondAndBranchCounter;
        int event;
        String[] xmlStopSequence = null;

        try {
            diamondAndBranchCounter = 0;
            counter = 0;
            // The first next() moves off START_DOCUMENT before the loop starts. The parser is
            // advanced from wherever the caller left it, so it is expected to be freshly opened.
            xmlParser.next();
            event = xmlParser.getEventType();
            boolean processRow = false;

            boolean nycs = false;
            boolean nyctBus = false;

            String nycsRoute = "";

            // A mode matching neither the bus nor the subway label leaves both flags false. No
            // line is then selected and null is returned.
            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_BUS)))
                nyctBus = true;
            // If subway, fetch abbreviated route string for XML reference
            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_SUBWAY))) {
                nycs = true;
                nycsRoute = fetchNYCSString(res, route);
            }

            // Parse through XML file for subway service variation or bus route
            // stops
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlParser.getName();

                        // If subway, process through subway routes XML. If bus,
                        // process through bus route XML
                        if (tagName.equalsIgnoreCase("line")) {
                            // This is cleared at every line element, so stop_id children of
                            // non-matching lines are skipped.
                            processRow = false;

                            // Attribute for subway
                            String transitRoute = xmlParser.getAttributeValue(0);

                            // Attributes are read by position: 0 is the route key and 2 the stop
                            // count, so their order in the XML matters. Subway lines are keyed by
                            // the short code from fetchNYCSString, bus lines by the route name as
                            // given.
                            if (nycs && transitRoute.equalsIgnoreCase(nycsRoute))
                                processRow = true;

                                // Attribute for bus
                            else if (nyctBus && transitRoute.equalsIgnoreCase(route))
                                processRow = true;

                            if (processRow) {
                                @SuppressWarnings("unused")
                                String nycsTypicalVariationName = xmlParser.getAttributeValue(1);
                                // Set string array to size of stop sequence
                                int stopSequenceSize = xmlParser.getAttributeIntValue(2, 100);
                                // Attribute 2 sizes the array and falls back to 100 if it is not
                                // an integer. More stop_id elements than this throw
                                // ArrayIndexOutOfBoundsException, which neither catch block
                                // handles.
                                xmlStopSequence = new String[stopSequenceSize];
                            }
                        } else if (processRow && tagName.equalsIgnoreCase("stop_id")) {
                            // Only the first attribute of a stop is inspected, so a stop carrying
                            // both diamond and branch is recorded only under whichever attribute
                            // comes first.
                            int attrCount = xmlParser.getAttributeCount();
                            boolean diamondValue;

                            // If more than zero attributes exist
                            // (diamond/branch)
                            if (attrCount > 0) {
                                String attrString = xmlParser.getAttributeName(0);

                                if (attrString.equalsIgnoreCase("diamond")) {
                                    // Create an array storing indexes of stops
                                    // missed by Weekend schedules (by diamond
                                    // boolean)
                                    diamondValue = xmlParser.getAttributeBooleanValue(0, true);
                                    // A missing or unparseable diamond value defaults to true, so
                                    // only an explicit false records the stop.
                                    if (!diamondValue) {
                                        if (diamondStopsIndexesArray == null)
                                            diamondStopsIndexesArray = new int[10];
                                        // Add diamond stop index if not boolean
                                        // true
                                        diamondStopsIndexesArray[diamondAndBranchCounter] = counter;
                                        diamondAndBranchCounter++;
                                    }
                                } // Create arrays storing information about of
                                // stops
                                // missed by branches for certain days/routes
                                else if (attrString.equalsIgnoreCase("branch")) {
                                    String branchValue = xmlParser.getAttributeValue(0);

                                    if (branchStopsIndexesArray == null)
                                        branchStopsIndexesArray = new int[31];
                                    if (branchStopsTypesArray == null)
                                        branchStopsTypesArray = new String[31];

                                    // diamondAndBranchCounter is shared by the diamond and branch
                                    // lists, so slot numbers run across both kinds together. For
                                    // example, a diamond stop, then a branch stop, then a diamond
                                    // stop go into slots 0, 1 and 2 of their own arrays.
                                    branchStopsIndexesArray[diamondAndBranchCounter] = counter;
                                    branchStopsTypesArray[diamondAndBranchCounter] = branchValue;
                                    diamondAndBranchCounter++;
                                }
                            }

                            // nextText() reads the stop name and leaves the parser on the stop_id
                            // END_TAG, so the loop's next() moves past it. counter is then the
                            // stop's index in the returned sequence, and that index is what the
                            // diamond and branch lists record.
                            xmlStopSequence[counter] = xmlParser.nextText();
                            counter++;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = xmlParser.getName();
                        // Returning here means only the first matching line is used. If no line
                        // matches, the loop runs to END_DOCUMENT and the initial null is returned.
                        if (tagName.equalsIgnoreCase("line") && processRow)
                            return xmlStopSequence;

                        break;
                }

                event = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse and read errors are only logged. The method then returns whatever array was
            // built so far, or null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return xmlStopSequence;
    }

    /**
     * Parse and retrieve subway service variation stop sequence from XML file
     */
    public static String[] getStopSequenceSimple(XmlResourceParser xmlParser, Resources res,
                                                 String transitMode, String route, boolean getWeekday) {
        int counter;
        int event;
        String[] xmlStopSequence = null;

        try {
            counter = 0;
            xmlParser.next();
            event = xmlParser.getEventType();
            boolean processRow = false;

            boolean nycs = false;
            boolean nyctBus = false;

            String nycsRoute = "";

            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_BUS)))
                nyctBus = true;
            // If subway, fetch abbreviated route string for XML reference
            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_SUBWAY))) {
                nycs = true;
                nycsRoute = fetchNYCSString(res, route);
            }

            // Parse through XML file for subway service variation or bus route
            // stops
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlParser.getName();

                        if (tagName.equalsIgnoreCase("line")) {
                            processRow = false;

                            String transitRoute = xmlParser.getAttributeValue(0);

                            if (nycs && transitRoute.equalsIgnoreCase(nycsRoute))
                                processRow = true;
                            else if (nyctBus && transitRoute.equalsIgnoreCase(route))
                                processRow = true;

                            if (processRow) {
                                // On weekdays attribute 2 gives the size. On other days a positive
                                // weekend_stops replaces it; for example, a count of 30 with
                                // weekend_stops of 26 gives a 26-slot array.
                                int stopSequenceSize = xmlParser.getAttributeIntValue(2, 100);

                                int stopSequenceWeekend;
                                // Getting the weekend count will come in handy
                                // if the user views the stop sequence on a
                                // Saturday or a Sunday
                                if (!getWeekday) {
                                    // Attribute value used by Saturday and
                                    // Sunday
                                    stopSequenceWeekend = xmlParser.getAttributeIntValue(null, "weekend_stops", 0);

                                    // A zero or missing weekend_stops keeps the full size, so
                                    // skipped weekday_only stops leave trailing null slots.
                                    if (stopSequenceWeekend > 0)
                                        stopSequenceSize = stopSequenceWeekend;
                                }
                                xmlStopSequence = new String[stopSequenceSize];
                            }
                        }
                        else if (processRow && tagName.equalsIgnoreCase("stop_id")) {
                            // If not weekday, skip weekday-only stops
                            if (!getWeekday) {
                                // Stops flagged weekday_only are skipped without calling
                                // nextText(), so their text and END_TAG events pass through the
                                // loop. They are ignored there because only a line END_TAG
                                // triggers a return.
                                boolean diamond = xmlParser.getAttributeBooleanValue(null, "weekday_only", false);

                                if (!diamond) {
                                    xmlStopSequence[counter] = xmlParser.nextText();
                                    counter++;
                                }
                            } else {
                                // If weekday, tally all stops and process all of
                                // them
                                xmlStopSequence[counter] = xmlParser.nextText();
                                counter++;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = xmlParser.getName();
                        if (tagName.equalsIgnoreCase("line") && processRow)
                            return xmlStopSequence;

                        break;
                }

                event = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return xmlStopSequence;
    }

    /**
     * Parse and retrieve bus route stop sequence from XML file *
     */
    public static String[] getBusStopSequenceSimple(XmlResourceParser xmlParser, Resources res,
                                                    String transitMode, String route, boolean selectedDirection, boolean getWeekday) {
        int counter;
        int event;
        String[] xmlStopSequence = null;

        try {
            counter = 0;
            xmlParser.next();
            event = xmlParser.getEventType();
            boolean processRow = false;
            // processDirection picks one direction block inside the matching line and only matters
            // in bus mode.
            boolean processDirection = false;

            boolean nycs = false;
            boolean nyctBus = false;

            String nycsRoute = "";

            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_BUS)))
                nyctBus = true;
            // If subway, fetch abbreviated route string for XML reference
            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_SUBWAY))) {
                nycs = true;
                nycsRoute = fetchNYCSString(res, route);
            }

            // Parse through XML file for subway service variation or bus route
            // stops
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlParser.getName();

                        // If subway, process through subway routes XML. If bus,
                        // process through bus route XML
                        if (tagName.equalsIgnoreCase("line")) {
                            processRow = false;

                            // Attribute for subway
                            String transitRoute = xmlParser.getAttributeValue(0);

                            if (nycs && transitRoute.equalsIgnoreCase(nycsRoute))
                                processRow = true;
                                // Attribute for bus
                            else if (nyctBus && transitRoute.equalsIgnoreCase(route))
                                processRow = true;

                            // In bus mode nothing is allocated at the line level, because the
                            // array is sized at each direction element instead. Here the size
                            // falls back to 70 rather than 100.
                            if (processRow && !transitMode.equalsIgnoreCase("New York City Bus")) {
                                // Set string array to size of stop sequence
                                int stopSequenceSize = xmlParser.getAttributeIntValue(2, 70);
                                xmlStopSequence = new String[stopSequenceSize];
                            }
                        } else if (processRow && tagName.equalsIgnoreCase("direction")) {
                            // Attribute 0 of a direction element is its name and attribute 1 its
                            // stop count, defaulting to 70.
                            String directionXml = xmlParser.getAttributeValue(0);
                            // Get initial bus stop sequence direction
                            String initDirectionString = fetchNYCBusInitDirectionString(res, route);

                            // Flip the direction if user wants to see the
                            // opposite direction
                            if (selectedDirection)
                                initDirectionString = TransitStopHandler.oppositeDirectionMode(initDirectionString);

                            // When selectedDirection is true the route's initial direction is
                            // flipped first. An unrecognised initial direction flips to an empty
                            // string and then matches no named direction block.
                            if (directionXml.equalsIgnoreCase(initDirectionString))
                                processDirection = true;
                            else
                                processDirection = false;

                            // Set string array to size of stop sequence
                            int stopSequenceSize = xmlParser.getAttributeIntValue(1, 70);
                            // The array is replaced at every direction element, whether or not it
                            // is selected. Only stops of the selected direction advance counter,
                            // so filling starts at slot 0 whichever direction is chosen.
                            xmlStopSequence = new String[stopSequenceSize];

                        } else if (processRow && tagName.equalsIgnoreCase("stop_id")) {
                            // Outside bus mode every stop of the matching line is taken. In bus
                            // mode only stops under the selected direction are taken.
                            if (!transitMode.equalsIgnoreCase("New York City Bus") || processDirection) {
                                int attrCount = xmlParser.getAttributeCount();

                                // Diamond and branch attributes are read but
                                // not used here
                                if (attrCount > 0) {
                                    String attrString = xmlParser.getAttributeName(0);

                                    if (attrString.equalsIgnoreCase("diamond")) {
                                    }
                                    else if (attrString.equalsIgnoreCase("branch")) {
                                    }
                                }

                                xmlStopSequence[counter] = xmlParser.nextText();
                                counter++;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = xmlParser.getName();
                        // In bus mode the method returns when the selected direction closes. In
                        // other modes it returns when the matching line closes.
                        if (transitMode.equalsIgnoreCase("New York City Bus")) {
                            if (tagName.equalsIgnoreCase("direction") && processDirection && processRow)
                                return xmlStopSequence;
                        } else if (tagName.equalsIgnoreCase("line") && processRow)
                            return xmlStopSequence;

                        break;
                }

                event = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return xmlStopSequence;
    }

    /**
     * Parse and retrieve subway adjacent routes stop sequences from XML file *
     */
    public static String[] getCorridorStopSequenceSimple(Resources res, String corridor, boolean getWeekday) {
        int counter;
        int event;
        String[] xmlStopSequence = null;

        // Set XML parser to nyctsubwaystationcorrseq.xml
        XmlResourceParser xmlParser = res.getXml(R.xml.nyctsubwaystationcorrseq);

        // This method opens its own parser on the corridor sequence resource. It matches attribute
        // 0 of each line against corridor, ignoring case.
        try {
            counter = 0;
            xmlParser.next();
            event = xmlParser.getEventType();
            boolean processRow = false;

            // Parse through XML file for subway corridor stops
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlParser.getName();

                        if (tagName.equalsIgnoreCase("line")) {
                            processRow = false;

                            // Attribute for subway
                            String xmlCorridor = xmlParser.getAttributeValue(0);

                            if (xmlCorridor.equalsIgnoreCase(corridor))
                                processRow = true;

                            if (processRow) {
                                // Set string array to size of stop sequence
                                int stopSequenceSize = xmlParser.getAttributeIntValue(2, 100);

                                int stopSequenceWeekend;
                                // Getting the weekend count will come in handy
                                // if the user views the stop sequence on a
                                // Saturday or a Sunday
                                if (!getWeekday) {
                                    // Attribute value used by Saturday and
                                    // Sunday
                                    stopSequenceWeekend = xmlParser.getAttributeIntValue(null, "weekend_stops", 0);

                                    // This uses the same weekend sizing as getStopSequenceSimple:
                                    // a zero or missing weekend_stops keeps the full count.
                                    if (stopSequenceWeekend > 0)
                                        stopSequenceSize = stopSequenceWeekend;
                                }
                                xmlStopSequence = new String[stopSequenceSize];
                            }
                        }
                        else if (processRow && tagName.equalsIgnoreCase("stop_id")) {
                            // If not weekday, skip weekday-only stops
                            if (!getWeekday) {
                                // As in getStopSequenceSimple, weekday_only stops are dropped on
                                // weekends and their events fall through the loop.
                                boolean diamond = xmlParser.getAttributeBooleanValue(null, "weekday_only", false);

                                if (!diamond) {
                                    xmlStopSequence[counter] = xmlParser.nextText();
                                    counter++;
                                }
                            } else {
                                // If weekday, tally all stops and process all of
                                // them
                                xmlStopSequence[counter] = xmlParser.nextText();
                                counter++;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = xmlParser.getName();
                        if (tagName.equalsIgnoreCase("line") && processRow)
                            return xmlStopSequence;

                        break;
                }

                event = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return xmlStopSequence;
    }

    /**
     * Generate NYC Subway string for further consumption against XML *
     */
    public static String fetchNYCSString(Resources res, String route) {
        // An unmatched route returns an empty string. Labels are checked in order and the first
        // match wins.
        String nycsRoute = "";

        if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1))) {
            nycsRoute = "1";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2))) {
            nycsRoute = "2";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))) {
            nycsRoute = "3";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4))) {
            nycsRoute = "4";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5))) {
            nycsRoute = "5";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))) {
            nycsRoute = "6";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) {
            nycsRoute = "7";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a))) {
            nycsRoute = "A";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))) {
            nycsRoute = "B";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c))) {
            nycsRoute = "C";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d))) {
            nycsRoute = "D";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))) {
            nycsRoute = "E";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))) {
            nycsRoute = "F";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) {
            nycsRoute = "G";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j))) {
            nycsRoute = "J";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) {
            nycsRoute = "L";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))) {
            nycsRoute = "M";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))) {
            nycsRoute = "N";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))) {
            nycsRoute = "Q";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))) {
            nycsRoute = "R";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))) {
            nycsRoute = "GS";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))) {
            nycsRoute = "FS";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))) {
            nycsRoute = "H";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_z))) {
            nycsRoute = "Z";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
            // The JZ label maps to the same "J" code as the J label, so both read the same line
            // entry.
            nycsRoute = "J";
        }
        return nycsRoute;
    }

    /**
     * Convert GTFS service calendar code to NYCS standard availability *
     */
    public static String convertNYCSServiceCalendar(String calendarFromGTFS, String transitMode, Resources res) {
        // If subway or Staten Island Railway, return weekday, Saturday, or
        // Sunday
        if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_SUBWAY))
                || transitMode.equalsIgnoreCase(res.getString(STRING_STATEN_ISLAND_RAILWAY))) {
            // Codes are compared ignoring case. Any other code, and every code for modes other
            // than subway and Staten Island Railway, is returned unchanged.
            if (calendarFromGTFS.equalsIgnoreCase("C") || calendarFromGTFS.equalsIgnoreCase("F")
                    || calendarFromGTFS.equalsIgnoreCase("T"))
                calendarFromGTFS = "Weekdays";
            else if (calendarFromGTFS.equalsIgnoreCase("D") || calendarFromGTFS.equalsIgnoreCase("G")
                    || calendarFromGTFS.equalsIgnoreCase("U"))
                calendarFromGTFS = "Saturdays";
            else if (calendarFromGTFS.equalsIgnoreCase("E") || calendarFromGTFS.equalsIgnoreCase("H")
                    || calendarFromGTFS.equalsIgnoreCase("V"))
                calendarFromGTFS = "Sundays";
        }
        return calendarFromGTFS;
    }

    /**
     * Abbreviate a full borough name to its two-letter code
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

        // A name matching no borough label is returned unchanged.
        return fullBorough;
    }

    /**
     * Return the opposite direction of a relevant transit route
     */
    public static String oppositeDirectionMode(String currentDirection) {
        // An unrecognised direction yields an empty string. Matching ignores only case, so any
        // other wording falls through.
        String oppositeDirection = "";

        if (currentDirection.equalsIgnoreCase("Southbound"))
            oppositeDirection = "Northbound";
        else if (currentDirection.equalsIgnoreCase("Northbound"))
            oppositeDirection = "Southbound";
        else if (currentDirection.equalsIgnoreCase("Westbound"))
            oppositeDirection = "Eastbound";
        else if (currentDirection.equalsIgnoreCase("Eastbound"))
            oppositeDirection = "Westbound";
        else if (currentDirection.equalsIgnoreCase("Clockwise"))
            oppositeDirection = "Counterclockwise";
        else if (currentDirection.equalsIgnoreCase("Counterclockwise"))
            oppositeDirection = "Clockwise";

            // Shuttle options
        else if (currentDirection.equalsIgnoreCase("Northbound (Clockwise)"))
            oppositeDirection = "Southbound (Counterclockwise)";
        else if (currentDirection.equalsIgnoreCase("Southbound (Counterclockwise)"))
            oppositeDirection = "Northbound (Clockwise)";

        return oppositeDirection;
    }

    /**
     * Return the Unicode of a relevant transit direction
     */
    public static String getUnicodeDirectionArrow(String direction) {
        // An unknown direction gets an empty string. The plain and shuttle forms of clockwise
        // share one arrow, as do the two counterclockwise forms.
        String unicodeArrow = "";

        // Train options
        if (direction.equalsIgnoreCase("Southbound"))
            unicodeArrow = TransitStopHandler.UNICODE_SOUTHBOUND_ARROW;
        else if (direction.equalsIgnoreCase("Northbound"))
            unicodeArrow = TransitStopHandler.UNICODE_NORTHBOUND_ARROW;
        else if (direction.equalsIgnoreCase("Westbound"))
            unicodeArrow = TransitStopHandler.UNICODE_WESTBOUND_ARROW;
        else if (direction.equalsIgnoreCase("Eastbound"))
            unicodeArrow = TransitStopHandler.UNICODE_EASTBOUND_ARROW;

            // Shuttle options
        else if (direction.equalsIgnoreCase("Clockwise") || direction.equalsIgnoreCase("Northbound (Clockwise)"))
            unicodeArrow = TransitStopHandler.UNICODE_CLOCKWISE_ARROW;
        else if (direction.equalsIgnoreCase("Counterclockwise")
                || direction.equalsIgnoreCase("Southbound (Counterclockwise)"))
            unicodeArrow = TransitStopHandler.UNICODE_COUNTERCLOCKWISE_ARROW;

        return unicodeArrow;
    }

}
