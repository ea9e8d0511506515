/*
 * Static lookups and XML readers for a transit schedule app, grouped as helpers for stop, route
 * and station screens. Stop sequences come from XmlPullParser walks over bundled XML resources.
 * Each reader finds the one <line> element whose first attribute matches the requested route or
 * corridor, stores its stop_id texts in an array sized from an attribute, and returns when that
 * line's end tag arrives. Route display names are first turned into the codes the XML uses:
 * fetchNYCSString does this for subway lines, and for bus directions
 * fetchNYCBusInitDirectionString is used, flipped by oppositeDirectionMode when needed. The other
 * methods are stateless tables keyed by route, corridor, stop id or status, plus getServiceDate,
 * which reads the device clock. No field changes after class load, so results depend only on the
 * arguments, the Resources passed in and, for getServiceDate, the current time.
 */
package com.prinovik.schednyc;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * Constants and static helpers that read stop sequences from XML resources, map mode and
 * route names, and convert direction and borough labels.
 */
public class TransitStopHandler {
    /**
     * Resource ids of the mode display names. Methods resolve them through Resources.getString and
     * compare the result with the caller's mode or route text, ignoring case. A caller must
     * therefore pass the same text the string resource holds; letter case does not matter.
     */
    public static final int STRING_NYCT_BUS = R.string.new_york_city_bus;
    public static final int STRING_NYCT_SUBWAY = R.string.new_york_city_subway;
    public static final int STRING_STATEN_ISLAND_FERRY = R.string.staten_island_ferry;
    public static final int STRING_STATEN_ISLAND_RAILWAY = R.string.staten_island_railway;

    /**
     * Resource ids of the bundled XML files. getNYCSDivisionXML returns the first two of these
     * resources directly through R.xml, choosing between them by route.
     */
    public static final int XML_NYCT_STATIONS_ADIV = R.xml.nyctsubwaystationsadiv;
    public static final int XML_NYCT_STATIONS_BDIV = R.xml.nyctsubwaystationsbdiv;
    public static final int XML_NYCT_STATIONS_SEQ = R.xml.nyctsubwaystationseq;
    public static final int XML_NYCT_SUBWAY_ROUTES = R.xml.nyctsubwayroutesbrief;
    public static final int XML_SIR_STATIONS = R.xml.sirstations;
    public static final int XML_SI_FERRY_STATIONS = R.xml.siferryterminals;

    public static final String TRANSIT_MODE_ROUTE_PREFS = "TranModeRoutePrefsFile";

    /**
     * Arrow characters that getUnicodeDirectionArrow returns. The four straight arrows point left,
     * up, down and right for west, north, south and east. The two circular arrows serve both the
     * plain clockwise pair and the combined shuttle labels.
     */
    public static final String UNICODE_WESTBOUND_ARROW = "\u2190";
    public static final String UNICODE_NORTHBOUND_ARROW = "\u2191";
    public static final String UNICODE_SOUTHBOUND_ARROW = "\u2193";
    public static final String UNICODE_EASTBOUND_ARROW = "\u2192";
    public static final String UNICODE_COUNTERCLOCKWISE_ARROW = "\u21BA";
    public static final String UNICODE_CLOCKWISE_ARROW = "\u21BB";

    /**
     * Direction codes for the Rockaway helpers. getRockawayBaseInterval only tests direction == 0,
     * which is ROCKAWAY_DIRECTION_WEST, so every other value, not just 1, selects its second
     * table.
     */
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
        // Reads one route's stop list from a parser the caller supplies and keeps ownership of; it
        // is not closed here. counter is the next free slot in the result. diamondAndBranchCounter
        // is one slot index shared by the diamond array and the two branch arrays, so each flagged
        // stop advances it once, whichever kind of flag it carries. The three array parameters are
        // written only when a stop carries the matching attribute.
        int counter;
        int diamondAndBranchCounter;
        int event;
        String[] xmlStopSequence = null;

        try {
            // Both counters start at zero for every call, so a parser must be positioned at the
            // document start for the indexes to line up with the stops of the line that is read.
            diamondAndBranchCounter = 0;
            counter = 0;
            // Moves past the start-of-document event so the loop begins on the first real event,
            // normally the root element's start tag. getEventType then reports the event just
            // reached.
            xmlParser.next();
            event = xmlParser.getEventType();
            // processRow stays true only between the start and end tags of the matching <line>.
            // Stops are gathered only while it holds, and the method returns when that line
            // closes.
            boolean processRow = false;

            // With a mode equal to neither the bus nor the subway display string, neither flag is
            // set. No <line> can then match, and the method returns null.
            boolean nycs = false;
            boolean nyctBus = false;

            String nycsRoute = "";

            // Bus lines are keyed in the XML by the route text as given, so no conversion is
            // needed for them.
            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_BUS)))
                nyctBus = true;
            // If subway, fetch abbreviated route string for XML reference
            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_SUBWAY))) {
                // Subway lines are keyed by a short code, so the display route is converted first;
                // for example, route s42's display text becomes "GS". An unrecognised route gives
                // "", which matches only a line whose first attribute is empty.
                nycs = true;
                nycsRoute = fetchNYCSString(res, route);
            }

            // Parse through XML file for subway service variation or bus route
            // stops
            while (event != XmlPullParser.END_DOCUMENT) {
                // Only START_TAG and END_TAG events are acted on. Text, comments and other events
                // fall through, and the next() call at the bottom of the loop moves on.
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Element names are compared ignoring case, so <LINE> and <Stop_ID> are
                        // treated the same as the lower-case names.
                        String tagName = xmlParser.getName();

                        // If subway, process through subway routes XML. If bus,
                        // process through bus route XML
                        if (tagName.equalsIgnoreCase("line")) {
                            // Every <line> start resets the flag, so a previous match never leaks
                            // into the next line. The route code is read by position, so it must
                            // be the line element's first attribute.
                            processRow = false;

                            // Attribute for subway
                            String transitRoute = xmlParser.getAttributeValue(0);

                            // Subway lines compare against the converted code and bus lines
                            // against the raw route text, both ignoring case. For example, a bus
                            // route passed as "m15" matches a line whose first attribute is "M15".
                            if (nycs && transitRoute.equalsIgnoreCase(nycsRoute))
                                processRow = true;

                                // Attribute for bus
                            else if (nyctBus && transitRoute.equalsIgnoreCase(route))
                                processRow = true;

                            // The second attribute is read only to be ignored. The size comes from
                            // the third attribute, so attribute order in the XML is part of the
                            // format this method expects.
                            if (processRow) {
                                @SuppressWarnings("unused")
                                String nycsTypicalVariationName = xmlParser.getAttributeValue(1);
                                // Set string array to size of stop sequence
                                int stopSequenceSize = xmlParser.getAttributeIntValue(2, 100);
                                // The array is exactly the count from the third attribute, with
                                // 100 as the fallback value. More stop_id children than that makes
                                // the store below throw ArrayIndexOutOfBoundsException, which is
                                // not caught here. Fewer children leave null entries at the tail.
                                xmlStopSequence = new String[stopSequenceSize];
                            }
                        } else if (processRow && tagName.equalsIgnoreCase("stop_id")) {
                            // Attribute count decides whether the stop carries a flag at all. A
                            // plain stop_id skips straight to storing its text.
                            int attrCount = xmlParser.getAttributeCount();
                            boolean diamondValue;

                            // If more than zero attributes exist
                            // (diamond/branch)
                            if (attrCount > 0) {
                                // Only the first attribute's name is inspected. A stop carrying
                                // both a diamond and a branch attribute is recorded under
                                // whichever one comes first in the XML.
                                String attrString = xmlParser.getAttributeName(0);

                                // Diamond stops are collected only when their value reads as
                                // false. The default passed to getAttributeBooleanValue is true,
                                // so a missing or unreadable value records nothing.
                                if (attrString.equalsIgnoreCase("diamond")) {
                                    // Create an array storing indexes of stops
                                    // missed by Weekend schedules (by diamond
                                    // boolean)
                                    diamondValue = xmlParser.getAttributeBooleanValue(0, true);
                                    // The index stored below is counter before the stop text is
                                    // stored and counter incremented, so it equals this stop's
                                    // position in the result array.
                                    if (!diamondValue) {
                                        // A new array is made only when the caller passed null. It
                                        // holds 10 entries, and the shared counter also advances
                                        // for branch stops, so diamond and branch stops together
                                        // must stay within that size.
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
                                    // The branch value is kept as text beside its index. Slot i of
                                    // the index array and slot i of the type array therefore
                                    // describe the same stop.
                                    String branchValue = xmlParser.getAttributeValue(0);

                                    // Both branch arrays default to 31 slots when null. They share
                                    // the counter with the diamond array, so a slot taken by a
                                    // diamond stop stays 0 or null in the branch arrays.
                                    if (branchStopsIndexesArray == null)
                                        branchStopsIndexesArray = new int[31];
                                    if (branchStopsTypesArray == null)
                                        branchStopsTypesArray = new String[31];

                                    // Stores the stop's position in the result, like the diamond
                                    // case, so callers can look up the stop text by this index.
                                    branchStopsIndexesArray[diamondAndBranchCounter] = counter;
                                    branchStopsTypesArray[diamondAndBranchCounter] = branchValue;
                                    diamondAndBranchCounter++;
                                }
                            }

                            // Every stop of the matching line is stored, flagged or not. nextText
                            // returns the element's text and leaves the parser on the stop_id end
                            // tag, so the loop's following next() steps past it and the END_TAG
                            // case never sees stop_id.
                            xmlStopSequence[counter] = xmlParser.nextText();
                            counter++;
                        }
                        break;
                    // A closing tag matters only for the matching line. All other end tags,
                    // including those of the root element and of non-matching lines, are ignored.
                    case XmlPullParser.END_TAG:
                        tagName = xmlParser.getName();
                        // The matching line's closing tag ends the search at once, so later lines
                        // are never parsed. If two lines share the same route code, only the first
                        // one is read.
                        if (tagName.equalsIgnoreCase("line") && processRow)
                            return xmlStopSequence;

                        break;
                }

                // Advances to the next event. It runs after every handled event, so a branch that
                // consumed text with nextText is followed by the step past that element's end tag.
                event = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse and I/O errors are only logged. The method then returns whatever array exists,
            // which may be null or only partly filled.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the document ends without the matching line closing. This normally means no
        // line matched, so the value is null.
        return xmlStopSequence;
    }

    /**
     * Parse and retrieve subway service variation stop sequence from XML file
     */
    public static String[] getStopSequenceSimple(XmlResourceParser xmlParser, Resources res,
                                                 String transitMode, String route, boolean getWeekday) {
        // Same walk as getStopSequencePublic, but it records no diamond or branch indexes.
        // Instead, getWeekday chooses between the full stop list and a weekend list that leaves
        // out stops flagged weekday_only. The parser belongs to the caller and stays open.
        int counter;
        int event;
        String[] xmlStopSequence = null;

        try {
            counter = 0;
            // Steps off the start-of-document event so the loop starts on the first tag; the loop
            // then advances with next() after each event.
            xmlParser.next();
            event = xmlParser.getEventType();
            boolean processRow = false;

            boolean nycs = false;
            boolean nyctBus = false;

            String nycsRoute = "";

            // Mode detection repeats the other readers: bus lines match the raw route text, subway
            // lines the code from fetchNYCSString, and any other mode matches nothing and yields
            // null.
            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_BUS)))
                nyctBus = true;
            // If subway, fetch abbreviated route string for XML reference
            if (transitMode.equalsIgnoreCase(res.getString(STRING_NYCT_SUBWAY))) {
                // The subway code lookup happens once before parsing, not once per line, so the
                // resource strings are read a single time per call.
                nycs = true;
                nycsRoute = fetchNYCSString(res, route);
            }

            // Parse through XML file for subway service variation or bus route
            // stops
            while (event != XmlPullParser.END_DOCUMENT) {
                // As in the other readers, only start and end tags are handled here; the stop text
                // itself is pulled with nextText inside the stop_id branch.
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlParser.getName();

                        // Each <line> start clears processRow before testing, so only the line
                        // whose first attribute matches collects stops.
                        if (tagName.equalsIgnoreCase("line")) {
                            processRow = false;

                            // The route code is read by position from the first attribute, so
                            // reordering attributes in the XML would break matching.
                            String transitRoute = xmlParser.getAttributeValue(0);

                            if (nycs && transitRoute.equalsIgnoreCase(nycsRoute))
                                processRow = true;
                            else if (nyctBus && transitRoute.equalsIgnoreCase(route))
                                processRow = true;

                            // Sizing happens once, when the matching line starts; every stop_id
                            // after it is written into this one array.
                            if (processRow) {
                                // Default size comes from the third attribute, falling back to
                                // 100, and is used as is for weekday requests.
                                int stopSequenceSize = xmlParser.getAttributeIntValue(2, 100);

                                int stopSequenceWeekend;
                                // Getting the weekend count will come in handy
                                // if the user views the stop sequence on a
                                // Saturday or a Sunday
                                if (!getWeekday) {
                                    // Attribute value used by Saturday and
                                    // Sunday
                                    stopSequenceWeekend = xmlParser.getAttributeIntValue(null, "weekend_stops", 0);

                                    // A positive weekend_stops attribute replaces the size on
                                    // weekend requests. When the attribute is absent,
                                    // getAttributeIntValue returns its default 0 and the full
                                    // count stays. Example: count 40 with weekend_stops 36 and
                                    // four weekday_only stops gives a 36-slot array that is filled
                                    // exactly.
                                    if (stopSequenceWeekend > 0)
                                        stopSequenceSize = stopSequenceWeekend;
                                }
                                // More stored stops than slots would throw
                                // ArrayIndexOutOfBoundsException, which is not caught here. Fewer
                                // stored stops leave null entries at the tail.
                                xmlStopSequence = new String[stopSequenceSize];
                            }
                        }
                        else if (processRow && tagName.equalsIgnoreCase("stop_id")) {
                            // If not weekday, skip weekday-only stops
                            if (!getWeekday) {
                                // Reads weekday_only by name with a default of false, so weekend
                                // requests keep stops that lack the attribute. A skipped stop's
                                // text is never read with nextText; its text and end tag pass
                                // through the loop as events that are ignored.
                                boolean diamond = xmlParser.getAttributeBooleanValue(null, "weekday_only", false);

                                // A stop is kept on weekends unless it is explicitly marked
                                // weekday_only.
                                if (!diamond) {
                                    // counter advances only for kept stops, so the weekend array
                                    // is packed in stop order with no gaps.
                                    xmlStopSequence[counter] = xmlParser.nextText();
                                    counter++;
                                }
                            } else {
                                // If weekday, tally all stops and process all of
                                // them
                                xmlStopSequence[counter] = xmlParser.nextText();
                                // On weekday requests every stop is kept, regardless of flags, and
                                // counter advances for each one.
                                counter++;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = xmlParser.getName();
                        // Returns at the matching line's end tag, before any later line is parsed.
                        if (tagName.equalsIgnoreCase("line") && processRow)
                            return xmlStopSequence;

                        break;
                }

                // Advances to the next event after each handled one, stepping past the stop_id end
                // tags left by nextText.
                event = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            // Errors are logged, and the array built so far, or null, is returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when no line matched before the document ended; the value is then null.
        return xmlStopSequence;
    }

    /**
     * Parse and retrieve bus route stop sequence from XML file *
     */
    public static String[] getBusStopSequenceSimple(XmlResourceParser xmlParser, Resources res,
                                                    String transitMode, String route, boolean selectedDirection, boolean getWeekday) {
        // Reads a subway line like the other readers or, for buses, one <direction> block nested
        // inside the bus line. The literal "New York City Bus" chooses the bus path, separately
        // from the resource string that sets nyctBus. Both must name the same mode for a bus
        // request to be read by direction. getWeekday is not consulted by this method.
        int counter;
        int event;
        String[] xmlStopSequence = null;

        try {
            counter = 0;
            xmlParser.next();
            event = xmlParser.getEventType();
            boolean processRow = false;
            // True only while inside the <direction> element whose first attribute equals the
            // wanted direction. Bus stops are stored only while it holds.
            boolean processDirection = false;

            boolean nycs = false;
            boolean nyctBus = false;

            String nycsRoute = "";

            // As in the other readers, bus routes match the raw route text and subway routes the
            // code from fetchNYCSString.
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

                            // Non-bus lines are sized here from the third attribute, with 70 as
                            // the fallback. Bus lines wait for their <direction> element, which
                            // carries its own count.
                            if (processRow && !transitMode.equalsIgnoreCase("New York City Bus")) {
                                // Set string array to size of stop sequence
                                int stopSequenceSize = xmlParser.getAttributeIntValue(2, 70);
                                // Subway sizing mirrors the other readers but with a smaller
                                // fallback of 70. Overflowing it throws, and unused slots stay
                                // null.
                                xmlStopSequence = new String[stopSequenceSize];
                            }
                        } else if (processRow && tagName.equalsIgnoreCase("direction")) {
                            // The direction name is the first attribute of the <direction>
                            // element, compared below with the wanted direction.
                            String directionXml = xmlParser.getAttributeValue(0);
                            // Get initial bus stop sequence direction
                            String initDirectionString = fetchNYCBusInitDirectionString(res, route);

                            // Flip the direction if user wants to see the
                            // opposite direction
                            if (selectedDirection)
                                initDirectionString = TransitStopHandler.oppositeDirectionMode(initDirectionString);

                            // The starting direction depends only on the route text, from
                            // fetchNYCBusInitDirectionString. selectedDirection true flips it to
                            // the other end. Example: route "B63" starts "Northbound", and with
                            // selectedDirection true the wanted block is "Southbound". The
                            // comparison ignores case.
                            if (directionXml.equalsIgnoreCase(initDirectionString))
                                processDirection = true;
                            else
                                processDirection = false;

                            // Set string array to size of stop sequence
                            int stopSequenceSize = xmlParser.getAttributeIntValue(1, 70);
                            // Every direction element of the matching line replaces the array with
                            // one sized from its second attribute, with 70 as the fallback. For
                            // buses, a non-matching block stores nothing and so leaves counter at
                            // 0, and the matching block then fills its own fresh array from slot
                            // 0.
                            xmlStopSequence = new String[stopSequenceSize];

                        } else if (processRow && tagName.equalsIgnoreCase("stop_id")) {
                            // Subway stops are always stored; bus stops are stored only inside the
                            // wanted direction block.
                            if (!transitMode.equalsIgnoreCase("New York City Bus") || processDirection) {
                                // The flag attributes are only looked up; nothing is recorded for
                                // them in this method.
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

                                // nextText leaves the parser on the stop_id end tag, which the
                                // loop's next() then steps past.
                                xmlStopSequence[counter] = xmlParser.nextText();
                                counter++;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = xmlParser.getName();
                        // Buses return at the end of the wanted direction block, so the other
                        // block is never read. Other modes return at the line's end tag, as the
                        // other readers do.
                        if (transitMode.equalsIgnoreCase("New York City Bus")) {
                            // All three conditions are needed. Without processRow, a direction
                            // block in an earlier non-matching line could end the search, and
                            // without processDirection, the unwanted block's end would.
                            if (tagName.equalsIgnoreCase("direction") && processDirection && processRow)
                                return xmlStopSequence;
                        } else if (tagName.equalsIgnoreCase("line") && processRow)
                            return xmlStopSequence;

                        break;
                }

                // Advances after each event, as in the other readers.
                event = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the bus route is found but no direction name matches, this returns the array from the
        // last direction block, which holds only nulls. If the route is not found at all, the
        // result is null.
        return xmlStopSequence;
    }

    /**
     * Parse and retrieve subway adjacent routes stop sequences from XML file *
     */
    public static String[] getCorridorStopSequenceSimple(Resources res, String corridor, boolean getWeekday) {
        // Reads a corridor's stops from an XML resource this method opens itself. Unlike the other
        // readers it needs no parser argument, and it closes the parser in finally. Weekday and
        // weekend handling matches getStopSequenceSimple.
        int counter;
        int event;
        String[] xmlStopSequence = null;

        // Set XML parser to nyctsubwaystationcorrseq.xml
        XmlResourceParser xmlParser = res.getXml(R.xml.nyctsubwaystationcorrseq);

        // The parser comes from res.getXml positioned before the document start, so the first
        // next() below reaches the first tag.
        try {
            counter = 0;
            // Steps off the start-of-document event before reading the first event type.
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

                            // The corridor text is compared with the line's first attribute
                            // directly, ignoring case. Unlike the route readers, no code
                            // conversion happens, so callers pass exactly the text the XML uses.
                            if (xmlCorridor.equalsIgnoreCase(corridor))
                                processRow = true;

                            // Sizing runs once, at the matching line's start tag.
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

                                    // A positive weekend_stops value replaces the size on weekend
                                    // requests. An absent attribute gives 0, and the full count is
                                    // kept.
                                    if (stopSequenceWeekend > 0)
                                        stopSequenceSize = stopSequenceWeekend;
                                }
                                // Stops beyond the array size would throw, since only the two
                                // checked exceptions are caught. Unused slots stay null.
                                xmlStopSequence = new String[stopSequenceSize];
                            }
                        }
                        else if (processRow && tagName.equalsIgnoreCase("stop_id")) {
                            // If not weekday, skip weekday-only stops
                            if (!getWeekday) {
                                // weekday_only is read by name, defaulting to false, so stops
                                // without it are kept on weekends; counter only moves for stops
                                // that are stored.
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
                        // The early return still runs the finally block, so the parser is closed
                        // on every exit path, including after a parse error.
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
        } finally {
            // Releases the parser this method opened; nothing outside the method holds a reference
            // to it.
            xmlParser.close();
        }
        // null when the corridor names no line in the file.
        return xmlStopSequence;
    }

    /**
     * Generate NYC Subway string for further consumption against XML *
     */
    public static String fetchNYCSString(Resources res, String route) {
        // Maps a route display name to the short code used as the first attribute of subway <line>
        // elements. Each resource is looked up on every call and compared ignoring case, and the
        // first match wins. Unknown routes give "". The routes named j and jz both map to "J", so
        // they read the same XML line, while z keeps its own "Z".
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
            // The three shuttle routes do not use their resource names' letters: s42 becomes "GS",
            // sf "FS" and sr "H".
            nycsRoute = "GS";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))) {
            nycsRoute = "FS";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))) {
            nycsRoute = "H";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_z))) {
            nycsRoute = "Z";
        } else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
            nycsRoute = "J";
        }
        // The returned code is only meaningful for matching subway <line> elements; an empty
        // result matches no line that has a route code.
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
            // Converts only for subway and railway modes, and only the nine listed letters, three
            // per result; the comparison ignores case. Example: "F" becomes "Weekdays" and "u"
            // becomes "Saturdays". Any other mode, or any other code, is returned unchanged.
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
        // The parameter is reused as the result, so unmapped input comes back exactly as given,
        // including its case.
        return calendarFromGTFS;
    }

    /**
     * Abbreviate a full borough name to its two-letter code
     */
    public static String abbreviateBorough(Resources res, String fullBorough) {
        // Replaces a full borough name, in any letter case, with its two-letter code. A name
        // matching none of the five resources comes back unchanged rather than empty.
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

        // Returns the reassigned parameter; unmatched names keep their original case and spelling.
        return fullBorough;
    }

    /**
     * Return the opposite direction of a relevant transit route
     */
    public static String oppositeDirectionMode(String currentDirection) {
        // Swaps each direction with its partner, including the two combined shuttle labels.
        // Matching ignores case, but the result always uses the spelling written here. Example:
        // "northbound" gives "Southbound". An unknown label gives "".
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

        // getBusStopSequenceSimple uses this to flip the starting direction. Every label
        // fetchNYCBusInitDirectionString can return has a partner here.
        return oppositeDirection;
    }

    /**
     * Return the Unicode of a relevant transit direction
     */
    public static String getUnicodeDirectionArrow(String direction) {
        // Maps a direction label to one of the arrow constants. The combined shuttle labels share
        // the circular arrows with plain clockwise and counterclockwise, and unknown labels give
        // "".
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

        // The empty default lets callers concatenate the result with other text even when the
        // label is not recognised.
        return unicodeArrow;
    }



    /**
     * Returns the direction string resource paired with the route's display name. The ferry and
     * railway display names are accepted here too, although fetchNYCSString does not list them.
     */
    public static String fetchNYCSInitDirectionString(Resources res, String route){
        if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_1))){
            return res.getString(R.string.nycs_route_1_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2))){
            return res.getString(R.string.nycs_route_2_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))){
            return res.getString(R.string.nycs_route_3_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_4))){
            return res.getString(R.string.nycs_route_4_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_5))){
            return res.getString(R.string.nycs_route_5_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))){
            return res.getString(R.string.nycs_route_6_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))){
            return res.getString(R.string.nycs_route_7_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a))){
            return res.getString(R.string.nycs_route_a_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))){
            return res.getString(R.string.nycs_route_b_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c))){
            return res.getString(R.string.nycs_route_c_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d))){
            return res.getString(R.string.nycs_route_d_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))){
            return res.getString(R.string.nycs_route_e_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))){
            return res.getString(R.string.nycs_route_f_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))){
            return res.getString(R.string.nycs_route_g_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j))){
            return res.getString(R.string.nycs_route_j_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))){
            return res.getString(R.string.nycs_route_l_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))){
            return res.getString(R.string.nycs_route_m_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))){
            return res.getString(R.string.nycs_route_n_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))){
            return res.getString(R.string.nycs_route_q_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))){
            return res.getString(R.string.nycs_route_r_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))){
            return res.getString(R.string.nycs_route_s42_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))){
            return res.getString(R.string.nycs_route_sf_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))){
            return res.getString(R.string.nycs_route_sr_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_z))){
            return res.getString(R.string.nycs_route_z_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))){
            // jz has no direction resource of its own in this chain and shares route j's.
            return res.getString(R.string.nycs_route_j_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))){
            return res.getString(R.string.staten_island_ferry_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway))){
            return res.getString(R.string.staten_island_railway_direction);
        }
        else{
            // Unknown routes fall back to route 1's direction rather than an empty string, so
            // callers always get a non-empty label from the resources.
            return res.getString(R.string.nycs_route_1_direction);
        }
    }

    /**
     * Only three corridors have their own starting direction. Every other corridor, including
     * unknown text, gets the default resource.
     */
    public static String fetchNYCSInitCorridorDirectionString(Resources res, String corridor){
        if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens))){
            return res.getString(R.string.nycs_corridor_queens_direction);
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern))){
            return res.getString(R.string.nycs_corridor_eastern_direction);
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica))){
            return res.getString(R.string.nycs_corridor_jamaica_direction);
        }
        else{
            return res.getString(R.string.nycs_corridor_direction_default);
        }
    }

    /**
     * Turns a corridor display name into a fixed key without spaces. The keys are literals, so
     * they stay the same whatever text the resources hold. Unknown corridors give "".
     */
    public static String getNYCSCorridorShortName(Resources res, String corridor){
        if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway_seventh))){
            return "BroadwaySeventh";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_lexington))){
            return "Lexington";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eighth))){
            return "Eighth";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_sixth))){
            return "Sixth";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway))){
            return "Broadway";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern))){
            return "Eastern";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_white_plains))){
            return "WhitePlains";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens))){
            return "Queens";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica))){
            return "Jamaica";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_fourth))){
            return "Fourth";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_brighton))){
            return "Brighton";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_cpw))){
            return "CPW";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_culver))){
            return "Culver";
        }

        else{
            return "";
        }
    }

    /**
     * Picks the direction a bus route's stop list starts in, from the route text alone; res is not
     * consulted. The tests run top to bottom and the first hit wins. Exact matches ignore case,
     * but prefix tests with startsWith are case-sensitive. Anything unmatched is "Southbound".
     */
    public static String fetchNYCBusInitDirectionString(Resources res, String route){
        if(route.equalsIgnoreCase("B63")){
            // The two exact routes are tested first, so they never reach the broader prefix tests
            // below.
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("B61")){
            return "Southbound";
        }
        else if(route.startsWith("M34")){
            // Prefix test: "M34A" also starts "Eastbound", but lowercase "m34" does not match here
            // and falls through to the later tests.
            return "Eastbound";
        }
        else if(route.startsWith("S")){
            // Every route beginning with capital S lands in this block. The listed names start
            // "Northbound" and all others "Eastbound", so an S route not in the list, such as
            // "S40", starts east. The combined forms are accepted both with and without the slash.
            if(route.equalsIgnoreCase("S51") || route.equalsIgnoreCase("S5181") || route.equalsIgnoreCase("S51/81") ||
                    route.equalsIgnoreCase("S52") || route.equalsIgnoreCase("S54") || route.equalsIgnoreCase("S56") ||
                    route.equalsIgnoreCase("S57") || route.equalsIgnoreCase("S59") ||
                    route.equalsIgnoreCase("S74") || route.equalsIgnoreCase("S7484") || route.equalsIgnoreCase("S74/84") ||
                    route.equalsIgnoreCase("S76") || route.equalsIgnoreCase("S7686") || route.equalsIgnoreCase("S76/86") ||
                    route.equalsIgnoreCase("S78") || route.equalsIgnoreCase("S79") || route.equalsIgnoreCase("S89")){
                return "Northbound";
            }
            else{
                return "Eastbound";
            }
        }
        else if (route.equalsIgnoreCase("X63") || route.equalsIgnoreCase("X64") || route.equalsIgnoreCase("X68")){
            // These three exact names are tested before the BM, BxM and QM prefixes.
            return "Westbound";
        }
        else if (route.startsWith("BM")){
            // Any route starting with "BM" starts north; these prefixes are case-sensitive.
            return "Northbound";
        }
        else if(route.startsWith("BxM")){
            // Because this BxM test runs before the Bx block, the BxM branch inside that block is
            // reached only by the uppercase "BXM" prefix. "BxM1" returns "Southbound" here, while
            // "BXM1" continues to the Bx block and returns "Northbound".
            return "Southbound";
        }
        else if(route.startsWith("QM")){
            // Routes starting "QM" all start west.
            return "Westbound";
        }
        else if(route.startsWith("Bx") || route.startsWith("BX")){
            // Reached only by uppercase "BXM" names, since mixed-case "BxM" was taken above.
            if(route.startsWith("BxM") || route.startsWith("BXM")){
                return "Northbound";
            }
            else if (route.equalsIgnoreCase("Bx10")){
                // Within the Bx block, Bx10 starts west, the listed routes north, and any other Bx
                // route east; for example, "Bx12" gives "Eastbound".
                return "Westbound";
            }
            else if(route.equalsIgnoreCase("Bx1") || route.equalsIgnoreCase("Bx2") || route.equalsIgnoreCase("Bx7") ||
                    route.equalsIgnoreCase("Bx8") || route.equalsIgnoreCase("Bx9") || route.equalsIgnoreCase("Bx15") ||
                    route.equalsIgnoreCase("Bx17") || route.equalsIgnoreCase("Bx19") || route.equalsIgnoreCase("Bx20") ||
                    route.equalsIgnoreCase("Bx22") || route.equalsIgnoreCase("Bx23") || route.equalsIgnoreCase("Bx27") ||
                    route.equalsIgnoreCase("Bx29") || route.equalsIgnoreCase("Bx31") || route.equalsIgnoreCase("Bx32") ||
                    route.equalsIgnoreCase("Bx34") || route.equalsIgnoreCase("Bx39") || route.equalsIgnoreCase("Bx41") ||
                    route.equalsIgnoreCase("Bx55")){
                return "Northbound";
            }
            else{
                return "Eastbound";
            }
        }
        else if(route.equalsIgnoreCase("M100")){
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("Q50")){
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("N2") || route.equalsIgnoreCase("N8") || route.equalsIgnoreCase("N16") ||
                route.equalsIgnoreCase("N25") || route.equalsIgnoreCase("N40") || route.equalsIgnoreCase("N58") ||
                route.equalsIgnoreCase("N62B") || route.equalsIgnoreCase("N80") || route.equalsIgnoreCase("N81")){
            // N-prefixed names are matched one by one in four direction groups and two
            // counterclockwise cases. An N route missing from all of them falls through to
            // "Southbound".
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("N1") || route.equalsIgnoreCase("N15") || route.equalsIgnoreCase("N23") ||
                route.equalsIgnoreCase("N27") || route.equalsIgnoreCase("N31") || route.equalsIgnoreCase("N35") ||
                route.equalsIgnoreCase("N43") || route.equalsIgnoreCase("N45") || route.equalsIgnoreCase("N50") ||
                route.equalsIgnoreCase("N51") || route.equalsIgnoreCase("N73")){
            return "Southbound";
        }
        else if(route.equalsIgnoreCase("N6") || route.equalsIgnoreCase("N19") || route.equalsIgnoreCase("N22") ||
                route.equalsIgnoreCase("N24") || route.equalsIgnoreCase("N26") || route.equalsIgnoreCase("N36") ||
                route.equalsIgnoreCase("N46") || route.equalsIgnoreCase("N48") || route.equalsIgnoreCase("N70") ||
                route.equalsIgnoreCase("N78")){
            return "Westbound";
        }
        else if(route.equalsIgnoreCase("N4") || route.equalsIgnoreCase("N20") || route.equalsIgnoreCase("N33") ||
                route.equalsIgnoreCase("N54")){
            return "Eastbound";
        }
        else if(route.equalsIgnoreCase("N14") || route.equalsIgnoreCase("N57")){
            // These two routes and N62A are the only ones given a circular direction;
            // oppositeDirectionMode flips it to "Clockwise".
            return "Counterclockwise";
        }
        else if(route.equalsIgnoreCase("N62A")){
            return "Counterclockwise";
        }
        else if(route.equalsIgnoreCase("HOB-33") || route.equalsIgnoreCase("JSQ-33")){
            // Exact names outside the lettered-prefix families, matched ignoring case.
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("NWK-WTC")){
            return "Eastbound";
        }
        else {
            // Default for any other route text, including the empty string and routes like "B1"
            // that match no earlier test.
            return "Southbound";
        }
    }

    /**
     * Routes in the listed group use the nyctsubwaystationsadiv file. Everything else, including
     * unknown routes, the ferry and the railway, gets the nyctsubwaystationsbdiv file.
     */
    public static int getNYCSDivisionXML(Resources res, String route){
        if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) ||
                route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) ||
                route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)) ||
                route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))){
            // The group holds the numbered routes and s42. sf and sr are not in it, so they get
            // the other file.
            return R.xml.nyctsubwaystationsadiv;
        }
        else{
            return R.xml.nyctsubwaystationsbdiv;
        }
    }

    /**
     * Returns a per-route stop count from a fixed table; the first match wins and unknown routes
     * get 75. The ferry and railway display names are accepted here as well.
     */
    public static int fetchNYCSMaxStops(Resources res, String route){
        int numStops = 75;
        if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_1))){
            numStops = 38;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2))){
            numStops = 71;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))){
            numStops = 34;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_4))){
            numStops = 54;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_5))){
            numStops = 55;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))){
            numStops = 38;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))){
            numStops = 21;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a))){
            numStops = 65;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))){
            numStops = 45;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c))){
            numStops = 40;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d))){
            numStops = 41;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))){
            numStops = 34;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))){
            numStops = 45;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))){
            numStops = 21;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j))){
            numStops = 30;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))){
            numStops = 24;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))){
            numStops = 36;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))){
            numStops = 46;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))){
            numStops = 35;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))){
            numStops = 45;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))){
            numStops = 2;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))){
            numStops = 4;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))){
            numStops = 5;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_z))){
            numStops = 23;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))){
            // jz shares route j's count, mirroring its shared XML code "J" in fetchNYCSString.
            numStops = 30;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))){
            numStops = 2;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway))){
            numStops = 22;
        }
        // numStops starts at 75, so any route not in the table returns that value instead of zero.
        return numStops;
    }


    /**
     * Chooses a bullet fill color from either a display name resource or a short code, so "A" and
     * route a's display text give the same color. Groups are tested in order, and unknown text,
     * including bus route names, gets the bus color. Example: "6X" and "<6>" share the 6's color,
     * and "H" shares A, C and E's.
     */
    public static int getNYCSBulletColor(Resources res, String route) {
        int color;

        if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) ||
            route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) ||
            route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)) ||
            route.equalsIgnoreCase("1") ||
            route.equalsIgnoreCase("2") ||
            route.equalsIgnoreCase("3")) {
            // Each group accepts both the resource display names and the bare short codes that
            // appear in the XML and transfer tables.
            color = res.getColor(R.color.NYCS_red);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)) ||
                 route.equalsIgnoreCase("4") ||
                 route.equalsIgnoreCase("5") ||
                 route.equalsIgnoreCase("6") ||
                 route.equalsIgnoreCase("<6>") ||
                 route.equalsIgnoreCase("6X")) {
            color = res.getColor(R.color.NYCS_green);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)) ||
                 route.equalsIgnoreCase("7") ||
                 route.equalsIgnoreCase("<7>") ||
                 route.equalsIgnoreCase("7X")) {
            color = res.getColor(R.color.NYCS_purple);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)) ||
                 route.equalsIgnoreCase("S")) {
            // Covers all three shuttles: the s42, sf and sr display names and the short code "S".
            color = res.getColor(R.color.NYCS_dark_gray);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_e)) ||
                 route.equalsIgnoreCase("A") ||
                 route.equalsIgnoreCase("C") ||
                 route.equalsIgnoreCase("E") ||
                 route.equalsIgnoreCase("H")) {
            // "H", the code fetchNYCSString gives for route sr, lands in this group when passed as
            // a short code. The sr display name itself matched the shuttle group above.
            color = res.getColor(R.color.NYCS_blue);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)) ||
                 route.equalsIgnoreCase("B") ||
                 route.equalsIgnoreCase("F") ||
                 route.equalsIgnoreCase("D") ||
                 route.equalsIgnoreCase("M")) {
            color = res.getColor(R.color.NYCS_orange);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g)) ||
                 route.equalsIgnoreCase("G")) {
            color = res.getColor(R.color.NYCS_light_green);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)) ||
                 route.equalsIgnoreCase("J") ||
                 route.equalsIgnoreCase("Z")) {
            color = res.getColor(R.color.NYCS_brown);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l)) ||
                 route.equalsIgnoreCase("L")) {
            color = res.getColor(R.color.NYCS_gray);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)) ||
                 route.equalsIgnoreCase("N") ||
                 route.equalsIgnoreCase("Q") ||
                 route.equalsIgnoreCase("R")) {
            color = res.getColor(R.color.NYCS_yellow);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)) ||
                 route.equalsIgnoreCase("SIF")) {
            color = res.getColor(R.color.SI_Ferry_orange);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)) ||
                 route.equalsIgnoreCase("SIR") ||
                 route.equalsIgnoreCase("SI")) {
            // Both "SIR" and "SI" short forms map to the railway color, alongside the railway
            // display name.
            color = res.getColor(R.color.SI_Railway_blue);
        }
        else {
            // The bus color is also the result for empty text and any unrecognised code, so every
            // input gets a color.
            color = res.getColor(R.color.mta_bus_color);
        }

        return color;
    }

    /**
     * Text color to draw on the bullet: the N, Q and R group gets black text, the ferry its own
     * blue, and every other route white. It accepts the same strings as getNYCSBulletColor, so a
     * pair of calls stays consistent.
     */
    public static int getNYCSBulletTextColor(Resources res, String route) {
        int color;

        if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)) ||
            route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)) ||
            route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)) ||
            route.equalsIgnoreCase("N") ||
            route.equalsIgnoreCase("Q") ||
            route.equalsIgnoreCase("R")) {
            // Only these six strings get dark text; all subway groups not listed here, and buses,
            // use white.
            color = res.getColor(R.color.black_text);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)) ||
                 route.equalsIgnoreCase("SIF")) {
            color = res.getColor(R.color.SI_Ferry_blue);
        }
        else {
            color = res.getColor(R.color.white_bg);
        }

        return color;
    }

    /* Returns the day of the week whose schedule applies today, mapping holidays to Saturday or Sunday */
    public static int getServiceDate(String transitSystem) {
        // Returns a Calendar day-of-week value, 1 for Sunday through 7 for Saturday, so that on
        // the listed holidays the caller reads a Saturday (7) or Sunday (1) schedule instead of a
        // weekday one. Calendar months start at 0 for January. transitSystem may be null, and then
        // every holiday takes the branch for systems that are not named.
        Calendar c = Calendar.getInstance();
        int dayOfTheMonth = c.get(Calendar.DAY_OF_MONTH);
        int dayOfTheWeek = c.get(Calendar.DAY_OF_WEEK);
        int month = c.get(Calendar.MONTH);
        // DAY_OF_WEEK_IN_MONTH counts which occurrence of its weekday a date is within the month,
        // for example 3 on the third Monday. The February, September and November checks rely on
        // it.
        int monthWeek = c.get(Calendar.DAY_OF_WEEK_IN_MONTH);

        /* Don't do these checks if it's actually Sunday */
        if (dayOfTheWeek != 1) {
            // Null-safe flag reused by most branches below. The February branch repeats its own
            // null check instead.
            boolean hasTransitSystem = transitSystem != null;

            // Only months 0, 1, 4, 6, 8, 10 and 11 have rules; every other month returns the real
            // weekday.
            switch (month) {
                case 0:     // January
                    // Month 0, day 1 maps to 1, the Sunday schedule, for every system on any
                    // weekday except Sunday, which never gets here.
                    if (dayOfTheMonth == 1) { // First day of the year
                        dayOfTheWeek = 1;
                    }
                    else if (dayOfTheMonth == 2) { // New Year's Day observed is a Monday
                        // Day 2 changes only when it is a Monday. The subway system name then gets
                        // Saturday (7), and every other value, including null, gets Sunday (1).
                        if (dayOfTheWeek == 2) { // Monday
                            if (hasTransitSystem &&
                                transitSystem.equalsIgnoreCase("New York City Subway")) {
                                dayOfTheWeek = 7;
                            }
                            else {
                                dayOfTheWeek = 1;
                            }
                        }
                    }
                    break;
                case 1:     // February
                    // Example: the third Monday of month 1 has monthWeek 3 and dayOfTheWeek 2. The
                    // three named systems then run a Saturday (7) schedule and all others Sunday
                    // (1).
                    if (monthWeek == 3 && dayOfTheWeek == 2) { // President's Day, or third Monday in February
                        if (transitSystem != null &&
                            (transitSystem.equalsIgnoreCase("New York City Subway") ||
                             transitSystem.equalsIgnoreCase("New York City Bus") ||
                             transitSystem.equalsIgnoreCase("PATH"))) {
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 4:     // May
                    // A Monday whose day of the month is above 24 is the month's last Monday,
                    // since adding 7 would pass 31: day 27 qualifies, day 20 does not. The named
                    // system gets 7 and others 1.
                    if (dayOfTheMonth > 24 && dayOfTheWeek == 2) { // Memorial Day, or last Monday in May
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) { // PATH runs a Saturday schedule, not a Sunday one
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 6:     // July
                    // On day 4 of month 6, the named system always gets 7.
                    if (dayOfTheMonth == 4) { // Independence Day
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) {
                            dayOfTheWeek = 7;
                        }
                        else {
                            // For other systems, day 4 on a weekday gives 7, but on a Saturday (7)
                            // it gives 1 instead. Sunday never reaches here because of the outer
                            // check.
                            if (dayOfTheWeek != 7) {
                                dayOfTheWeek = 7;
                            }
                            else {
                                dayOfTheWeek = 1;
                            }
                        }
                    }
                    else if (dayOfTheMonth == 3 && dayOfTheWeek == 6) { // 7/3 is a Friday
                        // Day 3 falling on a Friday (6) maps to Saturday for every system, with no
                        // system check.
                        dayOfTheWeek = 7;
                    }
                    else if (dayOfTheMonth == 5 && dayOfTheWeek == 2) { // Independence Day observed is a Monday
                        // Day 5 on a Monday gives Saturday for the named system and Sunday
                        // otherwise.
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) {
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 8:     // September
                    // The first Monday of month 8 has monthWeek 1 and dayOfTheWeek 2. The named
                    // system gets 7 and others 1.
                    if (monthWeek == 1 && dayOfTheWeek == 2) { // Labor Day, or the first Monday in September
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) { // PATH runs a Saturday schedule
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 10:    // November
                    // The fourth Thursday of month 10 has monthWeek 4 and dayOfTheWeek 5. The
                    // named system gets 7 and others 1.
                    if (monthWeek == 4 && dayOfTheWeek == 5) { // Thanksgiving Day, or the fourth Thursday in November
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) { // PATH runs a Saturday schedule, not a Sunday one
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 11:    // December
                    // On day 25 of month 11, the named system always gets 7. Others get 7 unless
                    // the day is a Saturday or a Monday, which give 1. Example: a Wednesday (4)
                    // gives 7, a Monday (2) gives 1.
                    if (dayOfTheMonth == 25) { // Christmas Day
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) { // PATH runs a Saturday schedule
                            dayOfTheWeek = 7;
                        }
                        else if (dayOfTheWeek != 7 &&
                                 dayOfTheWeek != 2) {
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
            }
        }

        // On any other date, and on every Sunday, the real weekday comes back unchanged, so
        // callers can treat 2 to 6 as weekday schedules.
        return dayOfTheWeek;
    }

    /**
     * Builds a short day label for a schedule tab. selectedDay 0 is the weekday row, 1 Saturday
     * and 2 Sunday, matching getStationPreferenceDay. dayPosition picks the previous label when
     * negative, the current one at zero and the next one when positive. Example: selectedDay 1
     * with dayPosition -1 gives "Fri".
     */
    public static String getAdjacentDay(int selectedDay, int dayPosition, boolean useSpanish) {
        String adjacentDay;

        // useSpanish swaps in Spanish abbreviations for the same three-by-three table; the case
        // structure is identical in both branches.
        if (useSpanish) {
            switch (selectedDay) {
                case 2:
                    if (dayPosition < 0) {
                        adjacentDay = "Sáb";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Lun";
                    }
                    else {
                        adjacentDay = "Dom";
                    }
                    break;
                case 1:
                    if (dayPosition < 0) {
                        adjacentDay = "Vie";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Dom";
                    }
                    else {
                        adjacentDay = "Sáb";
                    }
                    break;
                // Any selectedDay other than 1 or 2, including negative values, falls into the
                // weekday row.
                case 0:
                default:
                    if (dayPosition < 0) {
                        adjacentDay = "Do-Ju";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Ma-Sá";
                    }
                    else {
                        adjacentDay = "Lu-Vi";
                    }
                    break;
            }
        }
        else {
            switch (selectedDay) {
                case 2:
                    if (dayPosition < 0) {
                        adjacentDay = "Sat";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Mon";
                    }
                    else {
                        adjacentDay = "Sun";
                    }
                    break;
                case 1:
                    if (dayPosition < 0) {
                        adjacentDay = "Fri";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Sun";
                    }
                    else {
                        adjacentDay = "Sat";
                    }
                    break;
                case 0:
                default:
                    if (dayPosition < 0) {
                        adjacentDay = "Su-Th";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Tu-Sa";
                    }
                    else {
                        adjacentDay = "Mo-Fr";
                    }
                    break;
            }
        }

        // Every path assigns a label, so the result is never null.
        return adjacentDay;
    }

    /**
     * Maps the schedule index to the key segment "WEEK_", "SAT_" or "SUN_". Any other index gives
     * "", which drops the day segment from the key built in getStationPreferenceName.
     */
    private static String getStationPreferenceDay(int selectedDay) {
        String day = "";

        switch (selectedDay) {
            case 0:
                day = "WEEK_";
                break;
            case 1:
                day = "SAT_";
                break;
            case 2:
                day = "SUN_";
                break;
        }

        return day;
    }

    /**
     * false gives "DIR0" and true gives "DIR1". The flag is the same selectedDirection that
     * getStationPreferenceName receives.
     */
    private static String getStationPreferenceDirection(boolean selectedDirection) {
        return (!selectedDirection ?
                "DIR0" :
                "DIR1");
    }

    public static String getStationPreferenceName(Resources res,
                                                  String transitMode,
                                                  String route,
                                                  int selectedDay,
                                                  boolean selectedDirection) {
        // Assembles a preference key from a fixed prefix, a mode or route segment, the day segment
        // and the direction segment. Example: route 1 on Saturday with selectedDirection true
        // gives "PREF_DEFAULT_STATION_ONE_SAT_DIR1".
        String preferenceName = "PREF_DEFAULT_STATION_";

        // Ferry and railway are detected from transitMode before route is looked at. Subway routes
        // are then matched by their display names.
        if (transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {
            preferenceName += "SIF_";
        }
        else if (transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
            preferenceName += "SIR_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1))) {
            preferenceName += "ONE_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2))) {
            preferenceName += "TWO_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))) {
            preferenceName += "THREE_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4))) {
            preferenceName += "FOUR_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5))) {
            preferenceName += "FIVE_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))) {
            preferenceName += "SIX_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) {
            preferenceName += "SEVEN_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))) {
            preferenceName += "S42_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))) {
            preferenceName += "SF_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))) {
            preferenceName += "SR_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a))) {
            preferenceName += "A_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))) {
            preferenceName += "B_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c))) {
            preferenceName += "C_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d))) {
            preferenceName += "D_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))) {
            preferenceName += "E_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))) {
            preferenceName += "F_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) {
            preferenceName += "G_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
            // J, Z and jz share one key segment, so they share one saved station for each day and
            // direction.
            preferenceName += "J_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) {
            preferenceName += "L_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))) {
            preferenceName += "M_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))) {
            preferenceName += "N_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))) {
            preferenceName += "Q_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))) {
            preferenceName += "R_";
        }

        // A route matching nothing adds no segment; for example, day 0 and direction false give
        // "PREF_DEFAULT_STATION_WEEK_DIR0". Such routes share one key per day and direction.
        return preferenceName + getStationPreferenceDay(selectedDay) + getStationPreferenceDirection(selectedDirection);
    }

    /**
     * Returns a fixed stop id for a corridor, one for each value of to; unknown corridors give "".
     */
    public static String getNYCSCorridorCommonStation(Resources res, String corridor, boolean to) {
        String stationCode = "";

        if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway_seventh))) {
            stationCode = (to ? "120" :
                                "137");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_lexington))) {
            stationCode = (to ? "621" :
                                "640");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_sixth))) {
            stationCode = (to ? "D15" :
                                "D21");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eighth))) {
            stationCode = (to ? "A27" :
                                "A34");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway))) {
            stationCode = (to ? "R14" :
                                "R20");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern))) {
            stationCode = (to ? "234" :
                                "239");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens))) {
            stationCode = (to ? "G08" :
                                "G14");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_white_plains))) {
            // For this corridor and jamaica both values of to give the same id, so the flag has no
            // effect there.
            stationCode = (to ? "213" :
                                "213");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica))) {
            stationCode = (to ? "M11" :
                                "M11");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_fourth))) {
            stationCode = (to ? "R31" :
                                "R36");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_brighton))) {
            stationCode = (to ? "D24" :
                    "D40");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_cpw))) {
            stationCode = (to ? "A15" :
                    "A24");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_culver))) {
            stationCode = (to ? "F20" :
                    "F27");
        }

        // The result is a stop id in the form used by the other tables, or "" when the corridor is
        // not listed.
        return stationCode;
    }

    /**
     * Lists the routes for a corridor as short codes, in the order written here. Unknown corridors
     * give an empty array, not null, so callers can loop without a null check.
     */
    public static String[] getNYCSRouteCorridorRoutes(Resources res, String corridor) {
        String[] routes = {};

        if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway_seventh))) {
            routes = new String[] {
                                    "1",
                                    "2",
                                    "3"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_lexington))) {
            routes = new String[] {
                                    "4",
                                    "5",
                                    "6"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_sixth))) {
            routes = new String[] {
                                    "F",
                                    "B",
                                    "D",
                                    "M"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eighth))) {
            routes = new String[] {
                                    "A",
                                    "C",
                                    "E"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway))) {
            routes = new String[] {
                                    "N",
                                    "Q",
                                    "R"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern))) {
            routes = new String[] {
                                    "2",
                                    "3",
                                    "4",
                                    "5"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens))) {
            routes = new String[] {
                                    "E",
                                    "F",
                                    "M",
                                    "R"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_white_plains))) {
            routes = new String[] {
                                    "2",
                                    "5",
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica))) {
            routes = new String[] {
                                    "J",
                                    "M",
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_fourth))) {
            routes = new String[] {
                                    "D",
                                    "N",
                                    "R"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_brighton))) {
            routes = new String[] {
                                    "Q",
                                    "B"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_cpw))) {
            routes = new String[] {
                                    "A",
                                    "B",
                                    "C",
                                    "D"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_culver))) {
            routes = new String[] {
                                    "F",
                                    "G"
                                   };
        }

        // A new array is built on each call, so callers may modify the result freely.
        return routes;
    }


	
	/**
	 * Collects the lines that serve stationId by scanning <line> elements from the start of the
	 * document; the first attribute of each line is its route code. The caller supplies the parser
	 * and keeps ownership of it.
	 */
	public static String[] getRoutesOfStop(XmlResourceParser xmlParser, Resources res, String stationId) {
		// Five slots, filled from index 0. Unused slots stay null, so a stop must appear in at
		// most five lines for every match to fit.
		String routes[] = new String[5]; 
		
		int eventType = -1;
		
		String currentLine = "", xmlStation;
		boolean processLine = false;
		int counter = 0;
		
		try {
			xmlParser.next();
			eventType = xmlParser.getEventType();
			// The loop ends at the document end or at the break below, whichever comes first.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				 if(eventType == XmlPullParser.START_TAG) {
				     
					 String name = xmlParser.getName();

					 // Every <line> start sets processLine again, so a stop found in one line does
					 // not block the next line.
					 if (name.equalsIgnoreCase("line")) {
						 processLine = true;
						 currentLine = xmlParser.getAttributeValue(0);
						 // compareToIgnoreCase orders by character code, and digits sort before
						 // letters. Numeric stop ids such as "127" therefore compare at or below
						 // "999", while lettered ones such as "A27" compare above it. For a
						 // lettered stop, lines whose code sorts at or below "9", the numbered
						 // lines, are skipped.
						 if ((stationId.compareToIgnoreCase("999") > 0)
								&& (currentLine.compareToIgnoreCase("9") <= 0)) {
							 processLine = false;
						 } else if (((stationId.compareToIgnoreCase("999") <= 0)
								&& (currentLine.equalsIgnoreCase("GS") == false)
								&& (currentLine.compareToIgnoreCase("9") > 0))
								|| (currentLine.equalsIgnoreCase("Queens Boulevard"))) {
							 // For a numeric stop, the first lettered line other than "GS" ends
							 // the whole scan, as does a line named "Queens Boulevard" for any
							 // stop. This break leaves the while loop, since no switch encloses
							 // it. Example: for "127", lines "1" to "7" and "GS" are checked, and
							 // reaching "A" stops the loop.
							 break;
						 }
					 } else {
						 // stop_id
						 if (processLine) {
							// Any start tag other than <line> is considered, but only stop_id
							// elements are read.
							name = xmlParser.getName();
							if (name.equalsIgnoreCase("stop_id")) {
								// nextText consumes the stop text and leaves the parser on the
								// stop_id end tag.
								xmlStation = xmlParser.nextText();
								if (xmlStation.equalsIgnoreCase(stationId) == true) {
									routes[counter] = currentLine;
									counter++;
									// Once a line lists the stop, the rest of that line is
									// skipped, so each line adds at most one entry even if the id
									// repeats within it.
									processLine = false;
								}
							}
						 }
					} 
					 
				 }
				 // Only start tags are inspected; every other event is skipped by this step.
				 eventType = xmlParser.next();        
				}
			} catch (XmlPullParserException e) {
				// Errors are logged, and the routes found so far are returned.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		// The array always has length 5. Callers should stop at the first null entry.
		return routes;
	}
	
	/**
	 * Same status-to-color choice as the String overload of getServiceStatusColor, but returned as
	 * hex text from Integer.toHexString. That text has no 0x prefix and drops leading zeros, so an
	 * opaque color 0xFF336699 gives "ff336699". Unlike the int-returning version, an unknown
	 * status here gets the service change color rather than black.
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
			// Any label not matched above, including "Note", gets the service change color here.
			return Integer.toHexString(res.getColor(R.color.service_service_change)); 
		}
	}
	
	/**
	 * Status labels are matched ignoring case. "No data" and any unrecognised label, including
	 * "Note", get black.
	 */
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
			return res.getColor(R.color.black_text); 
		}
	}
	
	/**
	 * Numeric status codes as listed in the comment. Code 5, and any value outside 0 to 6, gets
	 * black, the same as code 6.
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
	 * Normalises a status label's letter case to the spelling written here; for example, "DELAYS"
	 * becomes "Delays". "Note" is accepted here though the color methods have no entry for it, and
	 * unknown labels become "".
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
	 * Localised status text by numeric code, from string resources. Code 5 and any unknown code
	 * give "".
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
	 * Groups routes into corridor display names by route display name. jz and z join j, and the
	 * three shuttles share one entry. The railway returns its own name as passed in, and anything
	 * else gives "".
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
			// z and jz are grouped with j here, matching the shared preference key and bullet
			// color.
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
			// The ferry and every bus route fall through to "".
			return "";
		} 
	}
	
	/**
	 * Same grouping as getCorridorStringFromRoute, returning each group's symbol resource; the
	 * railway again echoes its input.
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
	 * Same grouping, returning each group's brief resource. Here the railway gets "", like unknown
	 * routes.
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
	 * Returns a station name for a short route code and one of that route's listed stop ids.
	 * Routes 2 and 5 share one table, as do 6 and 6X, and 7 and 7X. Any other pair gives "".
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
			// The same stop id can appear under several routes; for example, "250" gives the same
			// name for routes 2, 3 and 4.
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
			// Routes without a table, such as the lettered ones, always give "".
			return "";
		}
	}
	
	/**
	 * Returns a fixed layout: index 0 is a station name, index 1 a location text, and from index 2
	 * on every stop id of the complex. Arrays are four or five long. An id in no complex gives an
	 * empty array, so callers must check the length before reading index 0.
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
			// Empty rather than null, matching the other table methods in this class.
			return new String[] {};
		}
	}

// Maps a stop identifier to shared-station platform notes, their color positions, a common stop id,
// and the transfer station lists.

	
	public static String getSharedStationsPlatformNotes(String stopId, boolean isSpanishLanguageSettingEnabled) {
		
		// Starts from a header line in the chosen language and appends two or three lines for the
		// complex that contains stopId. The id groups are the same ones getSharedStations uses.
		String englishLevelsText = "Station platforms:\n";
		String spanishLevelsText = "Andenes de la estación:\n";
		String levelsText = "";
		
		// The header is chosen once; each branch below appends text in the same language.
		if(isSpanishLanguageSettingEnabled){
			levelsText = spanishLevelsText;
		} else {
			levelsText = englishLevelsText;
		}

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
			// Both language variants are built, and one is appended according to the flag.
			String ferryText = "Ferry Terminal: Staten Island Ferry\nSt. George Station: Staten Island Railway";
			String sIFerryText = "Terminal del ferry: Staten Island Ferry\nTerminal del tren: Staten Island Railway";
			
			if (isSpanishLanguageSettingEnabled) {
				levelsText += sIFerryText;
			} else {
				levelsText += ferryText;
			}				
		} else {				
			// Ids outside every group get this fixed text in place of the header, whatever the
			// language.
			levelsText = new String("Station platform notes 3");
		}
		
		// Lines are separated with \n, so a caller shows them as a multi-line block.
		return levelsText;
	}
	
	
	/**
	 * Only the 112 and A09 group has positions; every other id gives an empty array. The two ints
	 * are returned as written.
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
		// Returns the first id listed for the complex: "A09" gives "112" and "WH" gives "142". Ids
		// in no group come back as given, keeping their original case.
		String simplifiedStopId = stopId;
		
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
		// Matching ignores case, but the ids returned for grouped stops use the spelling written
		// here.
		return simplifiedStopId;
	}
	
	// Stop ids of the transfer station group the stop belongs to; empty if it belongs to none
	public static String[] getTransferStations(String stopId) {
		// Each group lists the stop ids of one complex in a fixed order, and any member returns
		// the whole group, itself included. Example: "d19" matches ignoring case and returns
		// {"132", "D19", "L02"}.
		String[] transferStationsList = {};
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
		// Empty, not null, for a stop in no group.
		return transferStationsList;
	}
	
	// Stop ids of the transfer or shared station group the stop belongs to; only the stop itself if it belongs to none
	public static String[] getTransferStationsFull(String stopId) {
		// Starts as a one-element array holding the input, so a stop in no group still comes back
		// with itself. The same transfer groups as getTransferStations are checked first, then the
		// shared-station groups.
		String[] transferStationsListFull = {stopId};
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
		} else if (stopId.equalsIgnoreCase("629") || stopId.equalsIgnoreCase("R11") || stopId.equalsIgnoreCase("B08")){
			transferStationsListFull = new String[] {"629","R11","B08"};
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
			// The shared-station groups follow the transfer groups. An id in both kinds of group
			// would get the transfer result, since the first true branch wins.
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
		// Never empty and never null.
		return transferStationsListFull;
	}



    /**
     * Maps any stop id of a transfer complex to the string-array resource for that complex. It
     * returns 0 when the stop belongs to none; 0 is never a valid resource id. The groups are the
     * same as in getTransferStations.
     */
    public static int getTransferStationsResource(String stopName){
        int getStationsResourceID = 0;

        if (stopName.equalsIgnoreCase("127") || stopName.equalsIgnoreCase("725") || stopName.equalsIgnoreCase("902") ||
                stopName.equalsIgnoreCase("R16")||stopName.equalsIgnoreCase("A27")) {
            getStationsResourceID = R.array.complex_times_square;
        }
        else if (stopName.equalsIgnoreCase("132") || stopName.equalsIgnoreCase("D19")||stopName.equalsIgnoreCase("L02")) {
            getStationsResourceID = R.array.complex_sixth_seventh_14th;
        }
        else if (stopName.equalsIgnoreCase("229") || stopName.equalsIgnoreCase("418")||stopName.equalsIgnoreCase("A38") ||stopName.equalsIgnoreCase("M22")) {
            getStationsResourceID = R.array.complex_fulton;
        }
        else if (stopName.equalsIgnoreCase("235") || stopName.equalsIgnoreCase("D24")||stopName.equalsIgnoreCase("R31")) {
            getStationsResourceID = R.array.complex_atlantic_pacific;
        }
        else if (stopName.equalsIgnoreCase("639") || stopName.equalsIgnoreCase("M20")||stopName.equalsIgnoreCase("Q01") ||stopName.equalsIgnoreCase("R23")) {
            getStationsResourceID = R.array.complex_canal;
        }
        else if (stopName.equalsIgnoreCase("239") || stopName.equalsIgnoreCase("S04")){
            getStationsResourceID = R.array.complex_franklin_botanic;
        }
        else if (stopName.equalsIgnoreCase("629") || stopName.equalsIgnoreCase("R11")||stopName.equalsIgnoreCase("B08")){
            getStationsResourceID = R.array.complex_lexington_59th;
        }
        else if (stopName.equalsIgnoreCase("635") || stopName.equalsIgnoreCase("L03")||stopName.equalsIgnoreCase("R20")){
            getStationsResourceID = R.array.complex_union_square;
        }
        else if (stopName.equalsIgnoreCase("F09") || stopName.equalsIgnoreCase("G22")||stopName.equalsIgnoreCase("719")){
            getStationsResourceID = R.array.complex_court_square;
        }
        else if (stopName.equalsIgnoreCase("A51") || stopName.equalsIgnoreCase("J27") ||stopName.equalsIgnoreCase("L22")){
            getStationsResourceID = R.array.complex_broadway_junction;
        }
        else if (stopName.equalsIgnoreCase("631") || stopName.equalsIgnoreCase("723")||stopName.equalsIgnoreCase("901")){
            getStationsResourceID = R.array.complex_grand_central;
        }
        else if (stopName.equalsIgnoreCase("D21") || stopName.equalsIgnoreCase("637")){
            getStationsResourceID = R.array.complex_broadway_lafayette;
        }
        else if (stopName.equalsIgnoreCase("630") || stopName.equalsIgnoreCase("F11")){
            getStationsResourceID = R.array.complex_lexington_53rd;
        }
        else if (stopName.equalsIgnoreCase("640") || stopName.equalsIgnoreCase("M21")){
            getStationsResourceID = R.array.complex_brooklyn_bridge;
        }
        else if (stopName.equalsIgnoreCase("710") || stopName.equalsIgnoreCase("G14")){
            getStationsResourceID = R.array.complex_roosevelt_74th;
        }
        else if (stopName.equalsIgnoreCase("724") || stopName.equalsIgnoreCase("D16")){
            getStationsResourceID = R.array.complex_bryant_park;
        }
        else if (stopName.equalsIgnoreCase("A31") || stopName.equalsIgnoreCase("L01")){
            getStationsResourceID = R.array.complex_14th_8th;
        }
        else if (stopName.equalsIgnoreCase("A41") || stopName.equalsIgnoreCase("R29")){
            getStationsResourceID = R.array.complex_jay_street;
        }
        else if (stopName.equalsIgnoreCase("F23") || stopName.equalsIgnoreCase("R33")){
            getStationsResourceID = R.array.complex_4th_9th;
        }
        else if (stopName.equalsIgnoreCase("G29") || stopName.equalsIgnoreCase("L10")){
            getStationsResourceID = R.array.complex_lorimer_metro;
        }
        else if (stopName.equalsIgnoreCase("A45") || stopName.equalsIgnoreCase("S01")){
            getStationsResourceID = R.array.complex_franklin_fulton;
        }
        else if (stopName.equalsIgnoreCase("F15") || stopName.equalsIgnoreCase("M18")){
            getStationsResourceID = R.array.complex_delancey_essex;
        }
        else if (stopName.equalsIgnoreCase("D17") || stopName.equalsIgnoreCase("R17")){
            getStationsResourceID = R.array.complex_34_herald;
        }
        else if (stopName.equalsIgnoreCase("A32") || stopName.equalsIgnoreCase("D20")){
            getStationsResourceID = R.array.complex_w_4_street;
        }
        else if (stopName.equalsIgnoreCase("228") || stopName.equalsIgnoreCase("A36")||stopName.equalsIgnoreCase("E01")){
            getStationsResourceID = R.array.complex_park_place_chambers;
        }

        // Callers should treat 0 as no complex before passing the value to Resources.
        return getStationsResourceID;
    }

    /**
     * Returns "Y" when the stop is listed for the route, "Y/" followed by a qualifier when access
     * is limited, and "" otherwise. Routes 2 and 3 share a list, as do 4 and 6, and A and C. Route
     * codes are matched ignoring case.
     */
    public static String getAccessibleStationStatus(String thisRoute, String stationCode) {
        //search through routes for two possible conditions: always accessible or sometimes accessible

        String accStation = "";

        // Each route block checks its full list first and its qualified single stops after it, so
        // a stop id appears in only one branch per route.
        if (thisRoute.equalsIgnoreCase("1")) {
            if (stationCode.equalsIgnoreCase("104") || stationCode.equalsIgnoreCase("120") || stationCode.equalsIgnoreCase("123")
                    || stationCode.equalsIgnoreCase("124") || stationCode.equalsIgnoreCase("125") || stationCode.equalsIgnoreCase("127")
                    || stationCode.equalsIgnoreCase("128") || stationCode.equalsIgnoreCase("137")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("2") || thisRoute.equalsIgnoreCase("3")) {
            if (stationCode.equalsIgnoreCase("205") || stationCode.equalsIgnoreCase("208") || stationCode.equalsIgnoreCase("211")
                    || stationCode.equalsIgnoreCase("213") || stationCode.equalsIgnoreCase("217") || stationCode.equalsIgnoreCase("221")
                    || stationCode.equalsIgnoreCase("224") || stationCode.equalsIgnoreCase("120") || stationCode.equalsIgnoreCase("123")
                    || stationCode.equalsIgnoreCase("124") || stationCode.equalsIgnoreCase("125") || stationCode.equalsIgnoreCase("127")
                    || stationCode.equalsIgnoreCase("128") || stationCode.equalsIgnoreCase("137") || stationCode.equalsIgnoreCase("232")
                    || stationCode.equalsIgnoreCase("235") || stationCode.equalsIgnoreCase("244") || stationCode.equalsIgnoreCase("247")
                    || stationCode.equalsIgnoreCase("250")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("4") || thisRoute.equalsIgnoreCase("6")) {
            if (stationCode.equalsIgnoreCase("601") || stationCode.equalsIgnoreCase("407") || stationCode.equalsIgnoreCase("414")
                    || stationCode.equalsIgnoreCase("621") || stationCode.equalsIgnoreCase("630") || stationCode.equalsIgnoreCase("631")
                    || stationCode.equalsIgnoreCase("637") || stationCode.equalsIgnoreCase("639") || stationCode.equalsIgnoreCase("640")
                    || stationCode.equalsIgnoreCase("420") || stationCode.equalsIgnoreCase("235") || stationCode.equalsIgnoreCase("244")
                    || stationCode.equalsIgnoreCase("247") || stationCode.equalsIgnoreCase("250")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("423")) {
                // The text after the slash qualifies the "Y" and is written in English whatever
                // the language setting.
                accStation = "Y/Northbound only";
            } else if (stationCode.equalsIgnoreCase("418")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("5")) {
            if (stationCode.equalsIgnoreCase("205") || stationCode.equalsIgnoreCase("208") || stationCode.equalsIgnoreCase("211") ||
                    stationCode.equalsIgnoreCase("213") || stationCode.equalsIgnoreCase("217") || stationCode.equalsIgnoreCase("221") ||
                    stationCode.equalsIgnoreCase("621") || stationCode.equalsIgnoreCase("631") || stationCode.equalsIgnoreCase("639") ||
                    stationCode.equalsIgnoreCase("640") || stationCode.equalsIgnoreCase("420") ||
                    stationCode.equalsIgnoreCase("235") || stationCode.equalsIgnoreCase("244") || stationCode.equalsIgnoreCase("247") ||
                    stationCode.equalsIgnoreCase("250")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("423")) {
                accStation = "Y/Northbound only";
            } else if (stationCode.equalsIgnoreCase("418")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("7")) {
            if (stationCode.equalsIgnoreCase("701") || stationCode.equalsIgnoreCase("707") || stationCode.equalsIgnoreCase("710") ||
                    stationCode.equalsIgnoreCase("712") || stationCode.equalsIgnoreCase("719") || stationCode.equalsIgnoreCase("723") || stationCode.equalsIgnoreCase("725")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("702")) {
                // One stop on route 7 carries a longer qualifier after the slash.
                accStation = "Y/Limited access, game days only; see MTA website";
            }
        } else if (thisRoute.equalsIgnoreCase("A") || thisRoute.equalsIgnoreCase("C")) {
            if (stationCode.equalsIgnoreCase("A02") || stationCode.equalsIgnoreCase("A07") || stationCode.equalsIgnoreCase("A09") ||
                    stationCode.equalsIgnoreCase("A15") || stationCode.equalsIgnoreCase("A24") ||
                    stationCode.equalsIgnoreCase("A27") || stationCode.equalsIgnoreCase("A28") || stationCode.equalsIgnoreCase("A31") ||
                    stationCode.equalsIgnoreCase("A32") || stationCode.equalsIgnoreCase("A41") || stationCode.equalsIgnoreCase("A45") || stationCode.equalsIgnoreCase("A55") ||
                    stationCode.equalsIgnoreCase("H03") || stationCode.equalsIgnoreCase("H15") || stationCode.equalsIgnoreCase("H11")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("A25")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("B")) {
            if (stationCode.equalsIgnoreCase("D11") || stationCode.equalsIgnoreCase("A15") || stationCode.equalsIgnoreCase("A24")
                    || stationCode.equalsIgnoreCase("D15") || stationCode.equalsIgnoreCase("D17") || stationCode.equalsIgnoreCase("D20") || stationCode.equalsIgnoreCase("D21")
                    || stationCode.equalsIgnoreCase("R30") || stationCode.equalsIgnoreCase("D24") || stationCode.equalsIgnoreCase("D26") || stationCode.equalsIgnoreCase("D35")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("D")) {
            if (stationCode.equalsIgnoreCase("D11") || stationCode.equalsIgnoreCase("A15") || stationCode.equalsIgnoreCase("A24")
                    || stationCode.equalsIgnoreCase("D15") || stationCode.equalsIgnoreCase("D17")
                    || stationCode.equalsIgnoreCase("D20") || stationCode.equalsIgnoreCase("D21")
                    || stationCode.equalsIgnoreCase("R30") || stationCode.equalsIgnoreCase("R31")
                    || stationCode.equalsIgnoreCase("B21") || stationCode.equalsIgnoreCase("D43")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("E")) {
            if (stationCode.equalsIgnoreCase("G05") || stationCode.equalsIgnoreCase("G06") || stationCode.equalsIgnoreCase("G07")
                    || stationCode.equalsIgnoreCase("F01") || stationCode.equalsIgnoreCase("F06") || stationCode.equalsIgnoreCase("G14") || stationCode.equalsIgnoreCase("G21") ||
                    stationCode.equalsIgnoreCase("F11") || stationCode.equalsIgnoreCase("A27") || stationCode.equalsIgnoreCase("A28") ||
                    stationCode.equalsIgnoreCase("A31") || stationCode.equalsIgnoreCase("A32")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("A25")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("F")) {
            if (stationCode.equalsIgnoreCase("F01") || stationCode.equalsIgnoreCase("F06") || stationCode.equalsIgnoreCase("G14")
                    || stationCode.equalsIgnoreCase("B04") || stationCode.equalsIgnoreCase("B06") || stationCode.equalsIgnoreCase("B08")
                    || stationCode.equalsIgnoreCase("D15") || stationCode.equalsIgnoreCase("D17")
                    || stationCode.equalsIgnoreCase("D20") || stationCode.equalsIgnoreCase("D21")
                    || stationCode.equalsIgnoreCase("A41") || stationCode.equalsIgnoreCase("F27")
                    || stationCode.equalsIgnoreCase("D43")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("G")) {
            if (stationCode.equalsIgnoreCase("G22") || stationCode.equalsIgnoreCase("F27")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("J")) {
            if (stationCode.equalsIgnoreCase("G05") || stationCode.equalsIgnoreCase("G06") || stationCode.equalsIgnoreCase("M12") || stationCode.equalsIgnoreCase("M16")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("L")) {
            if (stationCode.equalsIgnoreCase("L01") || stationCode.equalsIgnoreCase("L03") || stationCode.equalsIgnoreCase("L17") || stationCode.equalsIgnoreCase("L29")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("M")) {
            if (stationCode.equalsIgnoreCase("G14") || stationCode.equalsIgnoreCase("G21") || stationCode.equalsIgnoreCase("F11")
                    || stationCode.equalsIgnoreCase("D15") || stationCode.equalsIgnoreCase("D17")
                    || stationCode.equalsIgnoreCase("D20") || stationCode.equalsIgnoreCase("D21")
                    || stationCode.equalsIgnoreCase("M01") || stationCode.equalsIgnoreCase("M08")
                    || stationCode.equalsIgnoreCase("M12") || stationCode.equalsIgnoreCase("M16")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("N")) {
            if (stationCode.equalsIgnoreCase("R16") || stationCode.equalsIgnoreCase("R17") || stationCode.equalsIgnoreCase("R20") || stationCode.equalsIgnoreCase("R29") || stationCode.equalsIgnoreCase("R30")
                    || stationCode.equalsIgnoreCase("R31") || stationCode.equalsIgnoreCase("D43")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("R15")) {
                accStation = "Y/Northbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("Q")) {
            if (stationCode.equalsIgnoreCase("R16") || stationCode.equalsIgnoreCase("R17") || stationCode.equalsIgnoreCase("R20") || stationCode.equalsIgnoreCase("R30")
                    || stationCode.equalsIgnoreCase("D24")
                    || stationCode.equalsIgnoreCase("D26") || stationCode.equalsIgnoreCase("D35")
                    || stationCode.equalsIgnoreCase("D43")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("R15")) {
                accStation = "Y/Northbound only";
            } else if (stationCode.equalsIgnoreCase("D32")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("R")) {
            if (stationCode.equalsIgnoreCase("G14") || stationCode.equalsIgnoreCase("G21") || stationCode.equalsIgnoreCase("R16") || stationCode.equalsIgnoreCase("R17") || stationCode.equalsIgnoreCase("R20") || stationCode.equalsIgnoreCase("R29")
                    || stationCode.equalsIgnoreCase("R30")
                    || stationCode.equalsIgnoreCase("R31")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("R15")) {
                accStation = "Y/Northbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("S")) {
            if (stationCode.equalsIgnoreCase("H15") || stationCode.equalsIgnoreCase("S01") || stationCode.equalsIgnoreCase("S03") || stationCode.equalsIgnoreCase("D26")) {
                accStation = "Y";
            } // end "S"
        } else if (thisRoute.equalsIgnoreCase("SIF") || thisRoute.equalsIgnoreCase("Staten Island Ferry") || thisRoute.equalsIgnoreCase("SI\nFerry")) {
            // For the ferry, every stop id gives "Y". Three route spellings are accepted, one of
            // them a two-line label with an embedded newline.
            accStation = "Y";
        } else if (thisRoute.equalsIgnoreCase("SIR") || thisRoute.equalsIgnoreCase("Staten Island Railway") || thisRoute.equalsIgnoreCase("SI\nRwy")){
            // The railway lists four accessible stop ids, and it too is accepted under three
            // spellings.
            if (stationCode.equalsIgnoreCase("S31") || stationCode.equalsIgnoreCase("S25")|| stationCode.equalsIgnoreCase("S19") || stationCode.equalsIgnoreCase("S09")){
                accStation = "Y";
            }
        } // end Staten Island Railway

        // "" means not listed, both for unknown routes and for stops missing from a route's list.
        return accStation;
    }



    /**
     *
     * @param route the transit route to check
     * @param stopId the id of the mta transit stop for current stop
     * @return array of strings of transfer routes or null if no transfer stations
     */
    public static String[] getTransferStationRoutes(String route, String stopId, Resources res) {
        // Returns the transfers shown for a stop on a given route, or null when either argument is
        // null or the stop has none. Each entry is a route code, possibly followed by a space and
        // a qualifier from string resources, or free text after a "CO/" prefix.
        String[] transferStationRoutes = null;

        // Both arguments are checked up front because every branch below calls methods on them.
        if(route == null || stopId == null) {
            return transferStationRoutes;
        }

        // Route codes are matched ignoring case, but the range tests inside each block use
        // case-sensitive compareTo. A lowercase stop id can therefore match an exact test yet miss
        // a range.
        if(route.equalsIgnoreCase("1")) {
            if(stopId.equalsIgnoreCase("106")) {
                transferStationRoutes = new String[] {"CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("112")) {
                transferStationRoutes = new String[] {"A", "C"};
            } else if(stopId.equalsIgnoreCase("117") || stopId.equalsIgnoreCase("118")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("120") || stopId.equalsIgnoreCase("123")) {
                transferStationRoutes = new String[] {"2", "3"};
            } else if(stopId.equalsIgnoreCase("125")) {
                transferStationRoutes = new String[] {"A", "B", "C", "D", "2 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if( (stopId.compareTo("121") >= 0 && stopId.compareTo("122") <= 0) ||
                       (stopId.compareTo("124") >= 0 && stopId.compareTo("126") <= 0) ||
                       (stopId.compareTo("129") >= 0 && stopId.compareTo("131") <= 0) ||
                       (stopId.compareTo("134") >= 0 && stopId.compareTo("136") <= 0) ) {
                // Ranges compare character by character. With three-character ids, "125" also lies
                // inside "124" to "126", but the exact test above catches it first, because the
                // first true branch wins.
                transferStationRoutes = new String[] {"2 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("127")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "S", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("128")) {
                transferStationRoutes = new String[] {"2", "3", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("132")) {
                transferStationRoutes = new String[] {"L", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("133")) {
                transferStationRoutes = new String[] {"2 "+res.getString(R.string.stop_handler_transfer_station_nights_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("137")) {
                transferStationRoutes = new String[] {"2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("142")) {
                transferStationRoutes = new String[] {"R", "N "+res.getString(R.string.stop_handler_transfer_station_nights_only),"CO/Staten Island Ferry"};
            }
        }
        else if(route.equalsIgnoreCase("2")) {
            if(stopId.equalsIgnoreCase("204")) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_peak_dir)};
            } else if(stopId.equalsIgnoreCase("205")) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_peak_dir), "CO/Metro-North"};
            } else if(stopId.compareTo("206") >= 0 && stopId.compareTo("212") <= 0) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_peak_dir)};
            } else if(stopId.equalsIgnoreCase("213")) {
                transferStationRoutes = new String[] {"5"};
            } else if(stopId.compareTo("214") >= 0 && stopId.compareTo("220") <= 0) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_daytime_except_rush_peak)};
            } else if(stopId.equalsIgnoreCase("221")) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_daytime_only)};
            } else if(stopId.equalsIgnoreCase("222")) {
                transferStationRoutes = new String[] {"4", "5 "+res.getString(R.string.stop_handler_transfer_station_daytime_only)};
            } else if(stopId.equalsIgnoreCase("225")) {
                transferStationRoutes = new String[] {"3", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("224") || stopId.equalsIgnoreCase("226") || stopId.equalsIgnoreCase("227")) {
                transferStationRoutes = new String[] {"3"};
            }
            else if(stopId.equalsIgnoreCase("120") || stopId.equalsIgnoreCase("123")) {
                transferStationRoutes = new String[] {"1", "3"};
            } else if(stopId.equalsIgnoreCase("125")) {
                transferStationRoutes = new String[] {"A", "D", "1"};
            } else if(stopId.equalsIgnoreCase("127")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "S", "1", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("128")) {
                transferStationRoutes = new String[] {"1", "3", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("132")) {
                transferStationRoutes = new String[] {"L", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"1", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("133")) {
                transferStationRoutes = new String[] {"1", "CO/PATH"};
            } else if( (stopId.compareTo("121") >= 0 && stopId.compareTo("122") <= 0) ||
                       (stopId.compareTo("124") >= 0 && stopId.compareTo("126") <= 0) ||
                       (stopId.compareTo("129") >= 0 && stopId.compareTo("131") <= 0) ||
                       (stopId.compareTo("134") >= 0 && stopId.compareTo("136") <= 0) ) {
                transferStationRoutes = new String[] {"1"};
            } else if(stopId.equalsIgnoreCase("137")) {
                transferStationRoutes = new String[] {"1", "3"};
            } else if(stopId.equalsIgnoreCase("228")) {
                transferStationRoutes = new String[] {"A", "C", "E", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("229")) {
                transferStationRoutes = new String[] {"A", "C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "3", "4", "5"};
            } else if(stopId.equalsIgnoreCase("230") || stopId.equalsIgnoreCase("231") || stopId.equalsIgnoreCase("233")) {
                transferStationRoutes = new String[] {"3"};
            } else if(stopId.equalsIgnoreCase("232")) {
                transferStationRoutes = new String[] {"R", "N "+res.getString(R.string.stop_handler_transfer_station_nights_only), "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("234")) {
                transferStationRoutes = new String[] {"3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("235")) {
                transferStationRoutes = new String[] {"B", "D", "N", "Q", "R", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("236") || stopId.equalsIgnoreCase("237") || stopId.equalsIgnoreCase("238")) {
                transferStationRoutes = new String[] {"3"};
            } else if(stopId.equalsIgnoreCase("239")) {
                transferStationRoutes = new String[] {"S", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.compareTo("240") >= 0 && stopId.compareTo("247") <= 0) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("250")) {
                transferStationRoutes = new String[] {"3", "4"};
            } else if(stopId.compareTo("248") >= 0 && stopId.compareTo("257") <= 0) {
                // Exact "250" is tested before the "248" to "257" range, so it returns {"3", "4"}
                // while "251" returns {"3"}.
                transferStationRoutes = new String[] {"3"};
            }
        }
        else if(route.equalsIgnoreCase("3")) {
            if(stopId.equalsIgnoreCase("225")) {
                transferStationRoutes = new String[] {"2", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("224") || stopId.equalsIgnoreCase("225") || stopId.equalsIgnoreCase("226") || stopId.equalsIgnoreCase("227")) {
                transferStationRoutes = new String[] {"2"};
            }
            else if(stopId.equalsIgnoreCase("120") || stopId.equalsIgnoreCase("123")) {
                transferStationRoutes = new String[] {"1", "2"};
            } else if(stopId.equalsIgnoreCase("127")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "S", "1", "2", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("128")) {
                transferStationRoutes = new String[] {"1", "2", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("132")) {
                transferStationRoutes = new String[] {"L", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"1", "2", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("137")) {
                transferStationRoutes = new String[] {"1", "2"};
            } else if(stopId.equalsIgnoreCase("228")) {
                transferStationRoutes = new String[] {"A", "C", "E", "2", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("229")) {
                transferStationRoutes = new String[] {"A", "C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "4", "5"};
            } else if(stopId.equalsIgnoreCase("232")) {
                transferStationRoutes = new String[] {"R", "2", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("234")) {
                transferStationRoutes = new String[] {"2", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("235")) {
                transferStationRoutes = new String[] {"B", "D", "N", "Q", "R", "2", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("233") || stopId.equalsIgnoreCase("230") || stopId.equalsIgnoreCase("231") || stopId.equalsIgnoreCase("236") || stopId.equalsIgnoreCase("237") || stopId.equalsIgnoreCase("238")) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("239")) {
                transferStationRoutes = new String[] {"S", "2", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("250")) {
                transferStationRoutes = new String[] {"4"};
            }
        }
        else if(route.equalsIgnoreCase("4")) {
            // Route 4 lists its own stops before the stops it shares with routes 5 and 6 and the
            // Brooklyn section; within each group, exact ids come before ranges.
            if(stopId.equalsIgnoreCase("414")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "D"};
            } else if(stopId.equalsIgnoreCase("415")) {
                transferStationRoutes = new String[] {"2", "5"};
            } else if(stopId.equalsIgnoreCase("416")) {
                transferStationRoutes = new String[] {"5"};
            }

            else if(stopId.equalsIgnoreCase("621")) {
                transferStationRoutes = new String[] {"5", "6", "CO/Metro-North, "+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if( (stopId.compareTo("622") >= 0 && stopId.compareTo("625") <= 0 ) ||
                       stopId.equalsIgnoreCase("627") ||
                       stopId.equalsIgnoreCase("628") ||
                       (stopId.compareTo("632") >= 0 && stopId.compareTo("634") <= 0 ) ||
                       stopId.equalsIgnoreCase("636") ||
                       stopId.equalsIgnoreCase("638")) {
                // Several local-only stops share one answer through a mix of ranges and exact ids,
                // all checked after "621".
                transferStationRoutes = new String[] {"6"};
            } else if(stopId.equalsIgnoreCase("626")) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_same_direction), "6 "+res.getString(R.string.stop_handler_transfer_station_same_direction)};
            } else if(stopId.equalsIgnoreCase("629")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "5", "6"};
            } else if(stopId.equalsIgnoreCase("630")) {
                transferStationRoutes = new String[] {"E", "6"};
            } else if(stopId.equalsIgnoreCase("631")) {
                transferStationRoutes = new String[] {"S", "5", "6", "7", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("635")) {
                transferStationRoutes = new String[] {"L", "N", "Q", "R", "5", "6"};
            } else if(stopId.equalsIgnoreCase("637")) {
                transferStationRoutes = new String[] {"D", "F", "6"};
            } else if(stopId.equalsIgnoreCase("639")) {
                transferStationRoutes = new String[] {"J", "N", "Q", "6"};
            } else if(stopId.equalsIgnoreCase("640")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "5", "6"};
            }
            else if(stopId.equalsIgnoreCase("418")) {
                transferStationRoutes = new String[] {"A", "C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "3", "5"};
            } else if(stopId.equalsIgnoreCase("419")) {
                transferStationRoutes = new String[] {"5"};
            } else if(stopId.equalsIgnoreCase("420")) {
                transferStationRoutes = new String[] {"5", "CO/Staten Island Ferry"};
            } else if(stopId.equalsIgnoreCase("423")) {
                transferStationRoutes = new String[] {"R", "N "+res.getString(R.string.stop_handler_transfer_station_nights_only),"2", "3", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("234")) {
                transferStationRoutes = new String[] {"2", "3", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("235")) {
                transferStationRoutes = new String[] {"B", "D", "N", "Q", "R", "2", "3", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("239")) {
                transferStationRoutes = new String[] {"S", "2", "3", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("250")) {
                transferStationRoutes = new String[] {"3 "+res.getString(R.string.stop_handler_transfer_station_daytime_only)};
            } else if(stopId.compareTo("248") >= 0 && stopId.compareTo("257") <= 0 ) {
                transferStationRoutes = new String[] {"3 "+res.getString(R.string.stop_handler_transfer_station_daytime_only)};
            } else if(stopId.compareTo("236") >= 0 && stopId.compareTo("238") <= 0 ) {
                transferStationRoutes = new String[] {"2"};
            }

        }
        else if(route.equalsIgnoreCase("5")) {
            if(stopId.equalsIgnoreCase("204")) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("205")) {
                transferStationRoutes = new String[] {"2", "CO/Metro-North"};
            } else if(stopId.compareTo("206") >= 0 && stopId.compareTo("212") <= 0 ) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("213")) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.compareTo("214") >= 0 && stopId.compareTo("220") <= 0 ) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("221")) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("222")) {
                transferStationRoutes = new String[] {"2", "4"};
            }

            else if(stopId.equalsIgnoreCase("416")) {
                transferStationRoutes = new String[] {"4"};
            } else if(stopId.equalsIgnoreCase("621")) {
                transferStationRoutes = new String[] {"4", "6", "CO/Metro-North, "+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("626")) {
                transferStationRoutes = new String[] {"4 "+res.getString(R.string.stop_handler_transfer_station_same_direction), "6 "+res.getString(R.string.stop_handler_transfer_station_same_direction) };
            } else if(stopId.equalsIgnoreCase("629")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "6"};
            } else if(stopId.equalsIgnoreCase("631")) {
                transferStationRoutes = new String[] {"S", "4", "6", "7", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("635")) {
                transferStationRoutes = new String[] {"L", "N", "Q", "R", "4", "6"};
            } else if(stopId.equalsIgnoreCase("640")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "4", "6"};
            }

            else if(stopId.equalsIgnoreCase("418")) {
                transferStationRoutes = new String[] {"A", "C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "3", "4"};
            } else if(stopId.equalsIgnoreCase("419")) {
                transferStationRoutes = new String[] {"4"};
            } else if(stopId.equalsIgnoreCase("420")) {
                transferStationRoutes = new String[] {"4", "CO/Staten Island Ferry"};
            } else if(stopId.equalsIgnoreCase("423")) {
                transferStationRoutes = new String[] {"R", "2", "3", "4"};
            } else if(stopId.equalsIgnoreCase("234")) {
                transferStationRoutes = new String[] {"2", "3", "4"};
            } else if(stopId.equalsIgnoreCase("235")) {
                transferStationRoutes = new String[] {"B", "D", "N", "Q", "R", "2", "3", "4", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("239")) {
                transferStationRoutes = new String[] {"S", "2", "3", "4"};
            } else if(stopId.compareTo("240") >= 0 && stopId.compareTo("247") <= 0 ) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("250")) {
                transferStationRoutes = new String[] {"3", "4"};
            } else if(stopId.compareTo("248") >= 0 && stopId.compareTo("257") <= 0 ) {
                transferStationRoutes = new String[] {"3"};
            }
        }
        else if(route.equalsIgnoreCase("6")) {
            if(stopId.equalsIgnoreCase("621")) {
                transferStationRoutes = new String[] {"4", "5", "CO/Metro-North, "+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if( (stopId.compareTo("622") >= 0 && stopId.compareTo("625") <= 0 ) ||
                    stopId.equalsIgnoreCase("627") ||
                    stopId.equalsIgnoreCase("628") ||
                    (stopId.compareTo("632") >= 0 && stopId.compareTo("634") <= 0 ) ||
                    stopId.equalsIgnoreCase("636") ||
                    stopId.equalsIgnoreCase("638")) {
                transferStationRoutes = new String[] {"4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("626")) {
                transferStationRoutes = new String[] {"4 "+res.getString(R.string.stop_handler_transfer_station_same_direction), "5 "+res.getString(R.string.stop_handler_transfer_station_same_direction) };
            } else if(stopId.equalsIgnoreCase("629")) {
                transferStationRoutes = new String[] {"N", "Q", "R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "5"};
            } else if(stopId.equalsIgnoreCase("630")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("631")) {
                transferStationRoutes = new String[] {"S", "4", "5", "7", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("635")) {
                transferStationRoutes = new String[] {"L", "N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R", "4", "5"};
            } else if(stopId.equalsIgnoreCase("637")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("639")) {
                transferStationRoutes = new String[] {"J", "N", "Q", "R", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            }

            else if(stopId.equalsIgnoreCase("640")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "4", "5"};
            }
        }
        else if(route.equalsIgnoreCase("7")) {
            if(stopId.equalsIgnoreCase("701")) {
                transferStationRoutes = new String[] {"CO/LIRR, "+res.getString(R.string.stop_handler_transfer_station_q48)};
            } else if(stopId.equalsIgnoreCase("702")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q48)};
            } else if(stopId.equalsIgnoreCase("705")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q48)};
            } else if(stopId.equalsIgnoreCase("707")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q72)};
            } else if(stopId.equalsIgnoreCase("709")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q33)};
            } else if(stopId.equalsIgnoreCase("710")) {
                transferStationRoutes = new String[] {"E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("712") || stopId.equalsIgnoreCase("720") || stopId.equalsIgnoreCase("721")) {
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("718")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("719")) {
                transferStationRoutes = new String[] {"E", "G", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("723")) {
                transferStationRoutes = new String[] {"S", "4", "5", "6", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("724")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("725")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "S", "1", "2", "3", "CO/Port Authority Bus Terminal"};
            }
        }
        else if(route.equalsIgnoreCase("A")) {
            // Route A's table mixes exact ids with a final "H12" to "H15" range, which "H13" falls
            // into.
            if(stopId.equalsIgnoreCase("A07")) {
                transferStationRoutes = new String[] {"CO/George Washington Bridge Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("A09")) {
                transferStationRoutes = new String[] {"C", "1"};
            } else if(stopId.equalsIgnoreCase("A12")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"C", "D"};
            }
            else if(stopId.equalsIgnoreCase("A15")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"C", "D", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("A24")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"C", "D", "1"};
            }
            else if(stopId.equalsIgnoreCase("A25") || stopId.equalsIgnoreCase("A30") || stopId.equalsIgnoreCase("A33")) {
                transferStationRoutes = new String[] {"E"};
            } else if(stopId.equalsIgnoreCase("A27")) {
                transferStationRoutes = new String[] {"C", "E", "N", "Q", "R", "S", "1", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("A28")) {
                transferStationRoutes = new String[] {"C", "E", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("A31")) {
                transferStationRoutes = new String[] {"C", "E", "L"};
            } else if(stopId.equalsIgnoreCase("A32")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "D", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A34")) {
                transferStationRoutes = new String[] {"C", "E"};
            } else if(stopId.equalsIgnoreCase("A36")) {
                transferStationRoutes = new String[] {"C", "E", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A38")) {
                transferStationRoutes = new String[] {"C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "3", "4", "5"};
            } else if(stopId.equalsIgnoreCase("A40") || stopId.equalsIgnoreCase("A48") || stopId.equalsIgnoreCase("A55")) {
                transferStationRoutes = new String[] {"C"};
            } else if(stopId.equalsIgnoreCase("A41")) {
                transferStationRoutes = new String[] {"C", "F", "R"};
            } else if(stopId.equalsIgnoreCase("A42")) {
                transferStationRoutes = new String[] {"C", "G"};
            } else if(stopId.equalsIgnoreCase("A43")) {
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A46")) {
                transferStationRoutes = new String[] {"C", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A45")) {
                transferStationRoutes = new String[] {"S"};
            } else if(stopId.equalsIgnoreCase("A51")) {
                transferStationRoutes = new String[] {"C", "J", "L", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A65")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q10)};
            } else if(stopId.equalsIgnoreCase("H03")) {
                transferStationRoutes = new String[] {"CO/AirTrain JFK"};
            } else if(stopId.equalsIgnoreCase("H04")) {
                transferStationRoutes = new String[] {"S"};
            } else if(stopId.compareTo("H12") >= 0 && stopId.compareTo("H15") <= 0) {
                transferStationRoutes = new String[] {"S"};
            }
        }
        else if(route.equalsIgnoreCase("B")) {

            if(stopId.equalsIgnoreCase("D11")) {
                transferStationRoutes = new String[] {"D", "4"};
            } else if(stopId.compareTo("D03") >= 0 && stopId.compareTo("D12") <= 0) {
                // "D11" is matched exactly before the "D03" to "D12" range that also contains it,
                // so it gets its own two-entry answer.
                transferStationRoutes = new String[] {"D"};
            } else if(stopId.equalsIgnoreCase("D13")) {
                transferStationRoutes = new String[] {"A", "C", "D"};
            } else if(stopId.equalsIgnoreCase("A15")) {
                transferStationRoutes = new String[] {"A", "C", "D", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("A14") || (stopId.compareTo("A16") >=0 && stopId.compareTo("A22") <= 0)) {
                transferStationRoutes = new String[] {"C"};
            } else if(stopId.equalsIgnoreCase("A24")) {
                transferStationRoutes = new String[] {"A", "C", "D", "1"};
            } else if(stopId.equalsIgnoreCase("D14")) {
                transferStationRoutes = new String[] {"D", "E"};
            } else if(stopId.equalsIgnoreCase("D21")) {
                transferStationRoutes = new String[] {"D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "6"};
            } else if(stopId.equalsIgnoreCase("D20")) {
                transferStationRoutes = new String[] {"A", "C", "D", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D17")) {
                transferStationRoutes = new String[] {"D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "R", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("D16")) {
                transferStationRoutes = new String[] {"D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7"};
            } else if(stopId.equalsIgnoreCase("D15")) {
                transferStationRoutes = new String[] {"D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D22")) {
                transferStationRoutes = new String[] {"D"};
            } else if(stopId.equalsIgnoreCase("R30")) {
                transferStationRoutes = new String[] {"Q", "R"};
            } else if(stopId.equalsIgnoreCase("D24")) {
                transferStationRoutes = new String[] {"D", "N", "Q", "R", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("D25") || stopId.equalsIgnoreCase("D28") ||
                    stopId.equalsIgnoreCase("D31") || stopId.equalsIgnoreCase("D35") ||
                    stopId.equalsIgnoreCase("D39") || stopId.equalsIgnoreCase("D40")) {
                transferStationRoutes = new String[] {"Q"};
            } else if(stopId.equalsIgnoreCase("D26")) {
                transferStationRoutes = new String[] {"Q", "S"};
            }
        }
        else if(route.equalsIgnoreCase("C")) {
            if(stopId.equalsIgnoreCase("A09")) {
                transferStationRoutes = new String[] {"A", "1"};
            } else if(stopId.equalsIgnoreCase("A12")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D"};
            } else if(stopId.equalsIgnoreCase("A15")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("A14") || (stopId.compareTo("A16") >=0 && stopId.compareTo("A22") <= 0)) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("A24")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "1"};
            } else if(stopId.equalsIgnoreCase("A25") || stopId.equalsIgnoreCase("A30") || stopId.equalsIgnoreCase("A33")) {
                transferStationRoutes = new String[] {"E"};
            } else if(stopId.equalsIgnoreCase("A27")) {
                transferStationRoutes = new String[] {"A", "E", "N", "Q", "R", "S", "1", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("A28")) {
                transferStationRoutes = new String[] {"A", "E", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("A31")) {
                transferStationRoutes = new String[] {"A", "E", "L"};
            } else if(stopId.equalsIgnoreCase("A32")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A34")) {
                transferStationRoutes = new String[] {"A", "E"};
            } else if(stopId.equalsIgnoreCase("A36")) {
                transferStationRoutes = new String[] {"A", "E", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A38")) {
                transferStationRoutes = new String[] {"A", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "3", "4", "5"};
            } else if(stopId.equalsIgnoreCase("A40") || stopId.equalsIgnoreCase("A48") || stopId.equalsIgnoreCase("A55")) {
                transferStationRoutes = new String[] {"A"};
            } else if(stopId.equalsIgnoreCase("A41")) {
                transferStationRoutes = new String[] {"A", "F", "R"};
            } else if(stopId.equalsIgnoreCase("A42")) {
                transferStationRoutes = new String[] {"A", "G"};
            } else if(stopId.equalsIgnoreCase("A43")) {
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A46")) {
                transferStationRoutes = new String[] {"A", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A45")) {
                transferStationRoutes = new String[] {"S"};
            } else if(stopId.equalsIgnoreCase("A51")) {
                transferStationRoutes = new String[] {"A", "J", "L", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "CO/LIRR"};
            }
        }
        else if(route.equalsIgnoreCase("D")) {
            // Route D mirrors route B's table but attaches qualifiers to the B entries instead.
            if(stopId.equalsIgnoreCase("D11")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "4"};
            } else if(stopId.compareTo("D03") >= 0 && stopId.compareTo("D12") <= 0) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("D13")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C"};
            } else if(stopId.equalsIgnoreCase("A15")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("A14") || (stopId.compareTo("A16") >=0 && stopId.compareTo("A22") <= 0)) {
                transferStationRoutes = new String[] {"C"};
            } else if(stopId.equalsIgnoreCase("A24")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "1"};
            } else if(stopId.equalsIgnoreCase("D14")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"E"};
            } else if(stopId.equalsIgnoreCase("D21")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("D20")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "R", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("D16")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7"};
            } else if(stopId.equalsIgnoreCase("D15")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D22")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R30")) {
                transferStationRoutes = new String[] {"Q"};
            } else if(stopId.equalsIgnoreCase("R31")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "R", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("R33")) {
                transferStationRoutes = new String[] {"F", "G"};
            } else if(stopId.equalsIgnoreCase("R36")) {
                transferStationRoutes = new String[] {"N", "R"};
            } else if(stopId.equalsIgnoreCase("B16")) {
                transferStationRoutes = new String[] {"N"};
            } else if(stopId.equalsIgnoreCase("D43")) {
                transferStationRoutes = new String[] {"F", "N", "Q"};
            }
        }
        else if(route.equalsIgnoreCase("E")) {
            if(stopId.equalsIgnoreCase("F06")) {
                transferStationRoutes = new String[] {"F", "CO/"+res.getString(R.string.stop_handler_transfer_station_q10)};
            } else if(stopId.compareTo("F01") >= 0 && stopId.compareTo("F07") <= 0) {
                // "F06" gets its own answer first. The rest of "F01" to "F07" shares the
                // single-entry answer.
                transferStationRoutes = new String[] {"F"};
            } else if(stopId.equalsIgnoreCase("G05")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("G06")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "CO/LIRR, AirTrain JFK"};
            } else if(stopId.equalsIgnoreCase("G08")) {
                transferStationRoutes = new String[] {"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("G10")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q72)};
            } else if(stopId.equalsIgnoreCase("G14")) {
                transferStationRoutes = new String[] {"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "7", "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("G21")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R"};
            } else if(stopId.equalsIgnoreCase("F09")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"G", "7"};
            } else if(stopId.equalsIgnoreCase("F11")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "6"};
            } else if(stopId.equalsIgnoreCase("F12")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("A25") || stopId.equalsIgnoreCase("A30") || stopId.equalsIgnoreCase("A33")) {
                transferStationRoutes = new String[] {"C", "A "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("A27")) {
                transferStationRoutes = new String[] {"A", "C", "N", "Q", "R", "S", "1", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("A28")) {
                transferStationRoutes = new String[] {"A", "C", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("A31")) {
                transferStationRoutes = new String[] {"A", "C", "L"};
            } else if(stopId.equalsIgnoreCase("A32")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A34")) {
                transferStationRoutes = new String[] {"A", "C"};
            } else if(stopId.equalsIgnoreCase("E01")) {
                transferStationRoutes = new String[] {"A", "E", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D14")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D"};
            }
        }
        else if(route.equalsIgnoreCase("F")) {
            // Route F's qualifiers vary by stop: several carry resource text for rush hour or
            // weekend-only E service.
            if(stopId.equalsIgnoreCase("F01")) {
                transferStationRoutes = new String[] {"E "+res.getString(R.string.stop_handler_transfer_station_selected_rush_hour), "CO/"+res.getString(R.string.stop_handler_transfer_station_q3)};
            } else if(stopId.equalsIgnoreCase("F03")) {
                transferStationRoutes = new String[] {"E "+res.getString(R.string.stop_handler_transfer_station_selected_rush_hour)};
            } else if(stopId.equalsIgnoreCase("F05") || stopId.equalsIgnoreCase("F07")) {
                transferStationRoutes = new String[] {"E "+res.getString(R.string.stop_handler_transfer_station_evenings_nights_weekends)};
            } else if(stopId.equalsIgnoreCase("F06")) {
                transferStationRoutes = new String[] {"E", "CO/"+res.getString(R.string.stop_handler_transfer_station_q10)};
            } else if(stopId.equalsIgnoreCase("G08")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("G14")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "7", "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("B08")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "4", "5", "6 "+res.getString(R.string.stop_handler_transfer_station_all_with_metrocard)};
            } else if(stopId.equalsIgnoreCase("D15")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D16")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7"};
            } else if(stopId.equalsIgnoreCase("D17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "R", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("D18")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D19")) {
                transferStationRoutes = new String[] {"L", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "1", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D20")) {
                transferStationRoutes =  new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "D", "E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D21")) {
                transferStationRoutes = new String[] { "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("F15")) {
                transferStationRoutes = new String[] {"J", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("A41")) {
            transferStationRoutes = new String[] {"A", "C", "R"};
            } else if(stopId.equalsIgnoreCase("F23")) {
                transferStationRoutes = new String[] {"G", "R", "D "+res.getString(R.string.stop_handler_transfer_station_nights_only), "N "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.compareTo("F20") >= 0 && stopId.compareTo("F27") <= 0) {
                // After the exact "F23" test, the rest of "F20" to "F27" gets the single G
                // transfer.
                transferStationRoutes = new String[] {"G"};
            } else if(stopId.equalsIgnoreCase("D42")) {
                transferStationRoutes = new String[] {"Q"};
            } else if(stopId.equalsIgnoreCase("D43")) {
                transferStationRoutes = new String[] {"D", "N", "Q"};
            }
        }
        else if(route.equalsIgnoreCase("G")) {
            // Route G has six entries, one of them a range shared with route F's table.
            if(stopId.equalsIgnoreCase("G22")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7"};
            } else if(stopId.equalsIgnoreCase("G29")) {
                transferStationRoutes = new String[] {"L"};
            } else if(stopId.equalsIgnoreCase("G36")) {
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A42")) {
                transferStationRoutes = new String[] {"A", "C"};
            } else if(stopId.equalsIgnoreCase("F23")) {
                transferStationRoutes = new String[] {"F", "R", "D "+res.getString(R.string.stop_handler_transfer_station_nights_only), "N "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.compareTo("F20") >= 0 && stopId.compareTo("F27") <= 0) {
                transferStationRoutes = new String[] {"F"};
            }
        }
        else if(route.equalsIgnoreCase("J")) {
            // Route J uses M-prefixed stop ids for part of its list, including one range from
            // "M12" to "M16".
            if(stopId.equalsIgnoreCase("G05")) {
                transferStationRoutes = new String[] {"E"};
            } else if(stopId.equalsIgnoreCase("G06")) {
                transferStationRoutes = new String[] {"E", "CO/LIRR, AirTrain JFK"};
            } else if(stopId.equalsIgnoreCase("J12")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q10)};
            } else if(stopId.equalsIgnoreCase("J27")) {
                transferStationRoutes = new String[] {"A", "C", "L", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("M11")) {
                transferStationRoutes = new String[] {"M"};
            } else if(stopId.compareTo("M12") >= 0 && stopId.compareTo("M16") <= 0) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("M18")) {
                transferStationRoutes = new String[] {"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("M20")) {
                transferStationRoutes = new String[] {"N", "Q", "R", "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("M21")) {
                transferStationRoutes = new String[] {"4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("M22")) {
                transferStationRoutes = new String[] {"A", "C", "2", "3", "4", "5"};
            }
        }
        else if(route.equalsIgnoreCase("L")) {
            // Route L lists exact ids only; no ranges are used.
            if(stopId.equalsIgnoreCase("L01")) {
                transferStationRoutes = new String[] {"A", "C", "E"};
            } else if(stopId.equalsIgnoreCase("L02")) {
                transferStationRoutes = new String[] {"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "1", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("L03")) {
                transferStationRoutes = new String[] {"N", "Q", "R", "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("L10")) {
                transferStationRoutes = new String[] {"G"};
            } else if(stopId.equalsIgnoreCase("L17")) {
                transferStationRoutes = new String[] {"M"};
            } else if(stopId.equalsIgnoreCase("L22")) {
                transferStationRoutes = new String[] {"A", "C", "J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("L24")) {
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("L29")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_b42)};
            }
        }
        else if(route.equalsIgnoreCase("M")) {
            if(stopId.equalsIgnoreCase("M08")) {
                transferStationRoutes = new String[] {"L"};
            } else if(stopId.equalsIgnoreCase("M11") || stopId.equalsIgnoreCase("M16")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.compareTo("M12") >= 0 && stopId.compareTo("M15") <= 0) {
                // The "M12" to "M15" range comes after the exact tests for "M11" and "M16", so
                // those two keep their own two-entry answer.
                transferStationRoutes = new String[] {"J "+res.getString(R.string.stop_handler_transfer_station_all_times_except_peak_rush)};
            } else if(stopId.equalsIgnoreCase("M18")) {
                transferStationRoutes = new String[] {"F", "J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("D15")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F"};
            } else if(stopId.equalsIgnoreCase("D16")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "7"};
            } else if(stopId.equalsIgnoreCase("D17")) {
                transferStationRoutes =  new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "N", "Q", "R", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("D18")) {
                transferStationRoutes = new String[] {"F", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D19")) {
                transferStationRoutes =  new String[] {"F", "L", "1", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D20")) {
                transferStationRoutes =  new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "D", "E", "F", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D21")) {
                transferStationRoutes =  new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "6"};
            } else if(stopId.equalsIgnoreCase("F11")) {
                transferStationRoutes = new String[] {"E", "6"};
            } else if(stopId.equalsIgnoreCase("F12")) {
                transferStationRoutes = new String[] {"E"};
            } else if(stopId.equalsIgnoreCase("F09")) {
                transferStationRoutes =  new String[] {"E", "G", "7"};
            } else if(stopId.equalsIgnoreCase("G21")) {
                transferStationRoutes = new String[] {"E", "R"};
            } else if(stopId.equalsIgnoreCase("G08")) {
                transferStationRoutes = new String[] {"E", "F", "R", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("G14")) {
                transferStationRoutes = new String[] {"E", "F", "R", "7", "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("G10")) {
                transferStationRoutes =  new String[] {"R", "CO/"+res.getString(R.string.stop_handler_transfer_station_q72)};
            } else if( (stopId.compareTo("G09") >= 0 && stopId.compareTo("G13") <= 0) ||
                    (stopId.compareTo("G15") >= 0 && stopId.compareTo("G20") <= 0) ) {
                transferStationRoutes = new String[] {"R"};
            }
        }
        else if(route.equalsIgnoreCase("N")) {
            if(stopId.equalsIgnoreCase("R03")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.compareTo("R01") >= 0 && stopId.compareTo("R08") <= 0) {
                // "R03" is tested before the "R01" to "R08" range that contains it, so its answer
                // has the extra "CO/" entry.
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R09")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"7"};
            } else if(stopId.equalsIgnoreCase("R11")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R"};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R"};
            } else if(stopId.equalsIgnoreCase("R14")) {
                transferStationRoutes = new String[] {"Q", "R"};
            } else if(stopId.equalsIgnoreCase("R15")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R"};
            } else if(stopId.equalsIgnoreCase("R16")) {
                transferStationRoutes = new String[] {"A", "C", "E", "Q", "R", "S", "1", "2", "3", "7"};
            } else if(stopId.equalsIgnoreCase("R17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Q", "R", "CO/PATH, LIRR, Amtrak, NJ Transit"};
            } else if(stopId.equalsIgnoreCase("R20")) {
                transferStationRoutes = new String[] {"L", "Q", "R", "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R18") || stopId.equalsIgnoreCase("R19") || stopId.equalsIgnoreCase("R21") || stopId.equalsIgnoreCase("R22") ) {
                transferStationRoutes = new String[] {"R"};
            } else if(stopId.equalsIgnoreCase("Q01")) {
                transferStationRoutes = new String[] {"J", "Q", "R", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("R23")) {
                transferStationRoutes = new String[] {"J", "Q", "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("R27")) {
                transferStationRoutes = new String[] {"1", "CO/Staten Island Ferry"};
            } else if(stopId.equalsIgnoreCase("R28")) {
                transferStationRoutes = new String[] {"2", "4"};
            } else if(stopId.equalsIgnoreCase("R29")) {
                transferStationRoutes = new String[] {"A", "F"};
            } else if(stopId.equalsIgnoreCase("R30")) {
                transferStationRoutes = new String[] {"D "+res.getString(R.string.stop_handler_transfer_station_nights_only), "Q"};
            } else if(stopId.equalsIgnoreCase("R31")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "Q", "R", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("R33")) {
                transferStationRoutes = new String[] {"F", "G"};
            } else if(stopId.equalsIgnoreCase("R36")) {
                transferStationRoutes = new String[] {"D", "R"};
            } else if(stopId.equalsIgnoreCase("R41")) {
                transferStationRoutes = new String[] {"R"};
            } else if(stopId.equalsIgnoreCase("N04")) {
                transferStationRoutes = new String[] {"D"};
            } else if(stopId.equalsIgnoreCase("D43")) {
                transferStationRoutes = new String[] {"D", "F", "Q"};
            }
        }
        else if(route.equalsIgnoreCase("Q")) {
            // Route Q's table mirrors route N's along the shared stretch, swapping N and Q in the
            // answers.
            if(stopId.equalsIgnoreCase("R03")) {
                transferStationRoutes = new String[] {"N", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.compareTo("R01") >= 0 && stopId.compareTo("R08") <= 0) {
                transferStationRoutes = new String[] {"N"};
            } else if(stopId.equalsIgnoreCase("R09")) {
                transferStationRoutes = new String[] {"N", "7"};
            } else if(stopId.equalsIgnoreCase("R11")) {
                transferStationRoutes = new String[] {"N", "R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"N", "R"};
            } else if(stopId.equalsIgnoreCase("R14")) {
                transferStationRoutes = new String[] {"N", "R"};
            } else if(stopId.equalsIgnoreCase("R15")) {
                transferStationRoutes = new String[] {"N", "R"};
            } else if(stopId.equalsIgnoreCase("R16")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "R", "S", "1", "2", "3", "7"};
            } else if(stopId.equalsIgnoreCase("R17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "R", "CO/PATH, LIRR, Amtrak, NJ Transit"};
            } else if(stopId.equalsIgnoreCase("R20")) {
                transferStationRoutes = new String[] {"L", "N", "R", "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R18") || stopId.equalsIgnoreCase("R19") || stopId.equalsIgnoreCase("R21") || stopId.equalsIgnoreCase("R22") ) {
                transferStationRoutes = new String[] {"R"};
            } else if(stopId.equalsIgnoreCase("Q01")) {
                transferStationRoutes = new String[] {"J", "N", "R", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("R30")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D "+res.getString(R.string.stop_handler_transfer_station_nights_only), "N "+res.getString(R.string.stop_handler_transfer_station_nights_only), "R"};
            } else if(stopId.equalsIgnoreCase("D24")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "N", "R", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("D25") || stopId.equalsIgnoreCase("D28") ||
                    stopId.equalsIgnoreCase("D31") || stopId.equalsIgnoreCase("D35") ||
                    stopId.equalsIgnoreCase("D39") || stopId.equalsIgnoreCase("D40")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D26")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "S"};
            } else if(stopId.equalsIgnoreCase("D42")) {
                transferStationRoutes = new String[] {"F"};
            } else if(stopId.equalsIgnoreCase("D43")) {
                transferStationRoutes = new String[] {"D", "F", "N"};
            }
        }
        else if(route.equalsIgnoreCase("R")) {
            // Route R's table lists the G ranges for the stops it shares with route M before the
            // single stops.
            if(stopId.equalsIgnoreCase("G08")) {
                transferStationRoutes = new String[] {"E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("G10")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/"+res.getString(R.string.stop_handler_transfer_station_q72)};
            } else if( (stopId.compareTo("G09") >= 0 && stopId.compareTo("G13") <= 0) ||
                    (stopId.compareTo("G15") >= 0 && stopId.compareTo("G20") <= 0) ) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("G14")) {
                transferStationRoutes = new String[] {"E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7 "+res.getString(R.string.stop_handler_transfer_station_local_only), "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("G21")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R11")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R14")) {
                transferStationRoutes = new String[] {"N", "Q"};
            } else if(stopId.equalsIgnoreCase("R15")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R16")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "S", "1", "2", "3", "7"};
            } else if(stopId.equalsIgnoreCase("R17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "CO/PATH, LIRR, Amtrak, NJ Transit"};
            } else if(stopId.equalsIgnoreCase("R20")) {
                transferStationRoutes = new String[] {"L", "N", "Q", "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R18") || stopId.equalsIgnoreCase("R19") || stopId.equalsIgnoreCase("R21") || stopId.equalsIgnoreCase("R22") ) {
                transferStationRoutes = new String[] {"N"};
            } else if(stopId.equalsIgnoreCase("R23")) {
                transferStationRoutes = new String[] {"J", "N", "Q", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "6"};
            } else if(stopId.equalsIgnoreCase("R27")) {
                transferStationRoutes = new String[] {"1", "CO/Staten Island Ferry"};
            } else if(stopId.equalsIgnoreCase("R28")) {
                transferStationRoutes = new String[] {"2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R29")) {
                transferStationRoutes = new String[] {"A", "C", "F"};
            } else if(stopId.equalsIgnoreCase("R30")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Q"};
            } else if(stopId.equalsIgnoreCase("R31")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "N", "Q", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("R33")) {
                transferStationRoutes = new String[] {"F", "G"};
            } else if(stopId.equalsIgnoreCase("R36")) {
                transferStationRoutes = new String[] {"D", "N"};
            } else if(stopId.equalsIgnoreCase("R41")) {
                transferStationRoutes = new String[] {"N"};
            }
        }
        else if(route.equalsIgnoreCase("S")) {
            // The shuttle tables cover all three shuttle routes under the single code "S".
            if(stopId.equalsIgnoreCase("901")) {
                transferStationRoutes = new String[] {"4", "5", "6", "7", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("902")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "1", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("S01")) {
                transferStationRoutes = new String[] {"C", "A "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("S04")) {
                transferStationRoutes = new String[] {"2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D26")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Q"};
            } else if(stopId.equalsIgnoreCase("H04")) {
                transferStationRoutes = new String[] {"A"};
            } else if(stopId.compareTo("H12") >= 0 && stopId.compareTo("H15") <= 0) {
                transferStationRoutes = new String[] {"A "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_peak_dir)};
            }
        }
        // Staten Island Ferry to subway stations
        else if (route.equalsIgnoreCase("SIF") || route.equalsIgnoreCase("Staten Island Ferry") || route.equalsIgnoreCase("SI\nFerry")) {
            // The ferry is accepted under its code, its full name and a two-line label with an
            // embedded newline.
            if(stopId.equalsIgnoreCase("WH")) {
                transferStationRoutes = new String[] {"1", "4", "5", "R", "N "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if (stopId.equalsIgnoreCase("SG")) {
                transferStationRoutes = new String[] {"CO/Staten Island Railway"};
            }
        }
        // Staten Island Railway to Staten Island Ferry
        else if (route.equalsIgnoreCase("SIR") || route.equalsIgnoreCase("Staten Island Railway") || route.equalsIgnoreCase("SI\nRwy")) {
            // The railway has one transfer entry; every other railway stop returns null.
            if(stopId.equalsIgnoreCase("S31")) {
                transferStationRoutes = new String[] {"CO/Staten Island Ferry"};
            }
        }
        // null, not an empty array, means no transfers, so callers must check before iterating.
        return transferStationRoutes;
    }

    // Returns the hard-coded service span for a stopID / route pair
    public static String getNYCTServiceSpan(String routeID, String stopID)
    {
        // Returns English service hours for a stop on a route: "" for a null route, otherwise "All
        // times" unless a rule below applies. stopID must be non-null whenever routeID is. Ranges
        // compare stop ids with case-sensitive compareTo, and within each route the first true
        // branch wins.
        String serviceSpan = "";
        if (routeID != null)
        {
            // Every route not listed below, and every stop not caught by a rule, keeps this
            // default.
            serviceSpan = "All times"; // fill in defaults as All times
            if (routeID.equalsIgnoreCase("1")) // <1>
            {
                    if (stopID.equalsIgnoreCase("138")) {
                        serviceSpan = "Station closed";
                    }
            }
            else if (routeID.equalsIgnoreCase("2"))
            {
                // For route 2, "250" falls in "248" to "257" and gets the rush hour text, while
                // "130" falls in "129" to "131" and gets the late-night text.
                if ((stopID.compareTo("248") >= 0) && (stopID.compareTo("257") <= 0)) {
                    serviceSpan = "Selected rush hour trips";
                } else if (((stopID.compareTo("121") >= 0) && (stopID.compareTo("122") <= 0)) ||
                        ((stopID.compareTo("124") >= 0) && (stopID.compareTo("126") <= 0)) ||
                        ((stopID.compareTo("129") >= 0) && (stopID.compareTo("131") <= 0)) ||
                        ((stopID.compareTo("133") >= 0) && (stopID.compareTo("136") <= 0))) {
                    serviceSpan = "Late nights only";
                }
            }
            else if (routeID.equalsIgnoreCase("3"))
            {
                // Route 3 gets one text for two ranges: "228" to "257" and "128" to "137".
                if (((stopID.compareTo("228") >= 0) && (stopID.compareTo("257") <= 0)) ||
                        ((stopID.compareTo("128") >= 0) && (stopID.compareTo("137") <= 0))) {
                    serviceSpan = "All times except late nights";
                }
            }
            else if (routeID.equalsIgnoreCase("4"))
            {
                // Route 4 tests "251" to "257" and "248" to "249" together, leaving "250" at the
                // default "All times".
                if (((stopID.compareTo("251") >= 0) && (stopID.compareTo("257") <= 0)) ||
                        ((stopID.compareTo("248") >= 0) && (stopID.compareTo("249") <= 0))) {
                    serviceSpan = "Late nights and selected rush hour trips";
                } else if ((stopID.compareTo("236") >= 0) && (stopID.compareTo("238") <= 0)) {
                    serviceSpan = "Late nights only";
                } else if (stopID.equalsIgnoreCase("416")) {
                    serviceSpan = "All times; some rush hour trains skip station";
                } else if (((stopID.compareTo("622") >= 0) && (stopID.compareTo("625") <= 0)) ||
                        ((stopID.compareTo("627") >= 0) && (stopID.compareTo("628") <= 0)) ||
                        ((stopID.compareTo("632") >= 0) && (stopID.compareTo("634") <= 0)) ||
                        ((stopID.compareTo("636") >= 0) && (stopID.compareTo("639") <= 0)) ||
                        stopID.equalsIgnoreCase("630")) {
                    serviceSpan = "Late nights only";
                }
            }
            else if (routeID.equalsIgnoreCase("5"))
            {
                // Route 5 checks run in order, and a stop takes the first range it falls in. "240"
                // gives "Weekdays only", "630" gives "All times except nights", and "205" gives
                // the peak direction text.
                if ((stopID.compareTo("248") >= 0) && (stopID.compareTo("257") <= 0)) {
                    serviceSpan = "Selected rush hour trips";
                } else if (((stopID.compareTo("234") >= 0) && (stopID.compareTo("247") <= 0)) ||
                        stopID.equalsIgnoreCase("423")) {
                    serviceSpan = "Weekdays only";
                } else if (((stopID.compareTo("621") >= 0) && (stopID.compareTo("640") <= 0)) ||
                        stopID.equalsIgnoreCase("221") ||
                        stopID.equalsIgnoreCase("222") ||
                        stopID.equalsIgnoreCase("416") ||
                        stopID.equalsIgnoreCase("418") ||
                        stopID.equalsIgnoreCase("419") ||
                        stopID.equalsIgnoreCase("420")) {
                    serviceSpan = "All times except nights";
                } else if ((stopID.compareTo("214") >= 0) && (stopID.compareTo("220") <= 0)) {
                    serviceSpan = "All times except nights; rush hour peak direction trains skip station";
                } else if ((stopID.compareTo("201") >= 0) && (stopID.compareTo("212") <= 0)) {
                    serviceSpan = "Weekday rush hour trips in peak direction";
                }
            }
            else if (routeID.equalsIgnoreCase("6"))
            {
                // Routes 6 and 7 replace the default with their own base text before the stop rule
                // may override it again.
                serviceSpan = "All times; <6> weekday peak direction";
                if (((stopID.compareTo("609") >= 0) && (stopID.compareTo("612") <= 0)) ||
                        ((stopID.compareTo("614") >= 0) && (stopID.compareTo("618") <= 0))) {
                    serviceSpan = "All times; <6> skips this station";
                }
            }
            else if (routeID.equalsIgnoreCase("7"))
            {
                // Route 7 starts with the skipping text and switches to the peak direction text
                // for "718" to "725" and the four listed ids.
                serviceSpan = "All times; <7> skips this station";
                if (((stopID.compareTo("718") >= 0) && (stopID.compareTo("725") <= 0)) ||
                        stopID.equalsIgnoreCase("701") ||
                        stopID.equalsIgnoreCase("702") ||
                        stopID.equalsIgnoreCase("707") ||
                        stopID.equalsIgnoreCase("712")) {
                    serviceSpan = "All times; <7> weekday peak direction";
                }
            }
            else if (routeID.equalsIgnoreCase("A"))
            {
                // For route A, "H13" is in the "H12" to "H15" range and gets the rush hour text.
                // "A64" gets the Euclid Avenue text, and the listed A ids get "Nights only".
                if ((stopID.compareTo("H12") >= 0) && (stopID.compareTo("H15") <= 0)) {
                    serviceSpan = "Selected rush hour trips";
                } else if ((stopID.compareTo("A63") >= 0) && (stopID.compareTo("A65") <= 0)) {
                    serviceSpan = "All times; transfer at Euclid Avenue late nights";
                } else if (((stopID.compareTo("A10") >= 0) && (stopID.compareTo("A11") <= 0)) ||
                        ((stopID.compareTo("A16") >= 0) && (stopID.compareTo("A22") <= 0)) ||
                        ((stopID.compareTo("A43") >= 0) && (stopID.compareTo("A45") <= 0)) ||
                        ((stopID.compareTo("A52") >= 0) && (stopID.compareTo("A54") <= 0)) ||
                        stopID.equalsIgnoreCase("A14") ||
                        stopID.equalsIgnoreCase("A25") ||
                        stopID.equalsIgnoreCase("A30") ||
                        stopID.equalsIgnoreCase("A33") ||
                        stopID.equalsIgnoreCase("A47") ||
                        stopID.equalsIgnoreCase("A49") ||
                        stopID.equalsIgnoreCase("A50")) {
                    serviceSpan = "Nights only";
                }
            }
            else if (routeID.equalsIgnoreCase("B"))
            {
                // Routes B and M start from "Weekdays only" and change it by stop range.
                serviceSpan = "Weekdays only";
                if ((stopID.compareTo("D01") >= 0) && (stopID.compareTo("D12") <= 0)) {
                    serviceSpan = "Weekday rush hours only";
                }
            }
            else if (routeID.equalsIgnoreCase("C"))
            {
                serviceSpan = "All times except nights";
            }
            else if (routeID.equalsIgnoreCase("D"))
            {
                // Route D keeps "All times" except for the two listed groups.
                if (stopID.equalsIgnoreCase("R30") ||
                        ((stopID.compareTo("R32") >= 0) && (stopID.compareTo("R35") <= 0))) {
                    serviceSpan = "Nights only";
                } else if (stopID.equalsIgnoreCase("D06") ||
                        ((stopID.compareTo("D08") >= 0) && (stopID.compareTo("D12") <= 0))) {
                    serviceSpan = "All times except weekday peak rush hours";
                }
            }
            else if (routeID.equalsIgnoreCase("E"))
            {
                // Route E tests two G ranges, then "F01" to "F04", then two single ids.
                if (((stopID.compareTo("G09") >= 0) && (stopID.compareTo("G13") <= 0)) ||
                        ((stopID.compareTo("G15") >= 0) && (stopID.compareTo("G20") <= 0))) {
                    serviceSpan = "Nights only";
                } else if ((stopID.compareTo("F01") >= 0) && (stopID.compareTo("F04") <= 0)) {
                    serviceSpan = "Selected rush hour trips";
                } else if (stopID.equalsIgnoreCase("F05") || stopID.equalsIgnoreCase("F07")) {
                    serviceSpan = "Evenings, nights and weekends only";
                }
            }
            else if (routeID.equalsIgnoreCase("J"))
            {
                // Route J's texts also describe Z, since both are asked about under route J. The
                // M12 to M14 range is tested before the single J ids.
                serviceSpan = "J all times; Z weekday rush hour peak direction";
                if ((stopID.compareTo("M12") >= 0) && (stopID.compareTo("M14") <= 0)) {
                    serviceSpan = "J and Z skip station weekdays during the daytime, " +
                            "AM to Manhattan, PM to Queens; J all other times";
                } else if (stopID.equalsIgnoreCase("J31") ||
                        stopID.equalsIgnoreCase("J29") ||
                        stopID.equalsIgnoreCase("J24") ||
                        stopID.equalsIgnoreCase("J22") ||
                        stopID.equalsIgnoreCase("J19") ||
                        stopID.equalsIgnoreCase("J16") ||
                        stopID.equalsIgnoreCase("J13")) {
                    serviceSpan = "J all times; Z skips station";
                } else if (stopID.equalsIgnoreCase("J30") ||
                        stopID.equalsIgnoreCase("J28") ||
                        stopID.equalsIgnoreCase("J23") ||
                        stopID.equalsIgnoreCase("J21") ||
                        stopID.equalsIgnoreCase("J17") ||
                        stopID.equalsIgnoreCase("J14") ||
                        stopID.equalsIgnoreCase("J12")) {
                    serviceSpan = "J all times except when Z is running; Z weekday rush hour peak direction";
                } else if (stopID.equalsIgnoreCase("M22") || stopID.equalsIgnoreCase("M23")) {
                    serviceSpan = "J weekdays; Z weekday rush hour peak direction";
                }
            }
            else if (routeID.equalsIgnoreCase("M"))
            {
                // Route M widens to "All times" only for "M01" to "M11".
                serviceSpan = "Weekdays only";
                if ((stopID.compareTo("M01") >= 0) && (stopID.compareTo("M11") <= 0)) {
                    serviceSpan = "All times";
                }
            }
            else if (routeID.equalsIgnoreCase("N"))
            {
                // Route N's three night ranges are tested before the single "Q01".
                if (((stopID.compareTo("R23") >= 0) && (stopID.compareTo("R30") <= 0)) ||
                                ((stopID.compareTo("R32") >= 0) && (stopID.compareTo("R35") <= 0)) ||
                                ((stopID.compareTo("R39") >= 0) && (stopID.compareTo("R40") <= 0))
                ) {
                    serviceSpan = "Nights only";
                } else if (stopID.equalsIgnoreCase("Q01")) {
                    serviceSpan = "All times except nights";
                }
            }
            else if (routeID.equalsIgnoreCase("Q"))
            {
                // Route Q narrows to weekdays for "R01" to "R13" and for "R15", leaving "R14" at
                // the default.
                if (((stopID.compareTo("R01") >= 0) && (stopID.compareTo("R13") <= 0)) || stopID.equalsIgnoreCase("R15")) {
                    serviceSpan = "Weekdays only";
                }
            }
            else if (routeID.equalsIgnoreCase("R"))
            {
                // Route R starts from "All times except nights". "R39" and "R40" are tested first,
                // so they keep their own text even though they also lie in "R36" to "R45".
                serviceSpan = "All times except nights";
                if ((stopID.compareTo("R39") >= 0) && (stopID.compareTo("R40") <= 0)) {
                    serviceSpan = "All times; Northbound trains skip station during nights";
                } else if ((stopID.compareTo("R36") >= 0) && (stopID.compareTo("R45") <= 0)) {
                    serviceSpan = "All times";
                } else if ((stopID.compareTo("R23") >= 0) && (stopID.compareTo("R29") <= 0)) {
                    serviceSpan = "Weekdays only";
                }
            }
            else if (routeID.equalsIgnoreCase("S"))
            {
                // Only the two listed shuttle stops narrow the default; any other "S" stop stays
                // "All times".
                if (stopID.equalsIgnoreCase("901") || stopID.equalsIgnoreCase("902")) {
                    serviceSpan = "All times except nights";
                }
            }
        }
        // The text is always English; getNYCTServiceSpanSpanish gives the Spanish version.
        return serviceSpan;
    }

    public static String getNYCTServiceSpanSpanish( String route, String stopId ) {
        String serviceSpanText = "";

        // A null route leaves the empty string. A non-null route needs a non-null stopId for the
        // comparisons below.
        if ( route == null) {
            // no route, leave empty
        } else {
            if ( route.equalsIgnoreCase("1") ) {
                serviceSpanText = "Todos los tiempos";

                if ( stopId.equalsIgnoreCase( "138" ) ) {
                    serviceSpanText = "La estación está cerrado";
                }
            }  else if ( route.equalsIgnoreCase("2") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "248" ) >= 0 && stopId.compareTo( "257" ) <= 0 ) ) {
                    serviceSpanText = "Algunos viajes durante las horas puntas";
                } else if ( ( stopId.compareTo( "121" ) >= 0 && stopId.compareTo( "122" ) <= 0 ) ||
                        ( stopId.compareTo( "124" ) >= 0 && stopId.compareTo( "126" ) <= 0 ) ||
                        ( stopId.compareTo( "129" ) >= 0 && stopId.compareTo( "131" ) <= 0 ) ||
                        ( stopId.compareTo( "133" ) >= 0 && stopId.compareTo( "136" ) <= 0 ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("3") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "228" ) >= 0 && stopId.compareTo( "257" ) <= 0 ) ||
                        ( stopId.compareTo( "128" ) >= 0 && stopId.compareTo( "137" ) <= 0 ) ) {
                    serviceSpanText = "Todos los tiempos menos desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("4") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "251" ) >= 0 && stopId.compareTo( "257" ) <= 0 ) ||
                        ( stopId.compareTo( "248" ) >= 0 && stopId.compareTo( "249" ) <= 0 ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m. y algunos viajes durante las horas puntas";
                } else if ( stopId.compareTo( "236" ) >= 0 && stopId.compareTo( "238" ) <= 0 ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                } else if ( stopId.equalsIgnoreCase( "416" ) ) {
                    serviceSpanText = "Todos los tiempos; algunos viajes durante las horas puntas se saltan la estación";
                }  else if ( ( stopId.compareTo( "622" ) >= 0 && stopId.compareTo( "625" ) <= 0 ) ||
                        ( stopId.compareTo( "627" ) >= 0 && stopId.compareTo( "628" ) <= 0 ) ||
                        ( stopId.compareTo( "632" ) >= 0 && stopId.compareTo( "634" ) <= 0 ) ||
                        ( stopId.compareTo( "636" ) >= 0 && stopId.compareTo( "639" ) <= 0 ) ||
                        stopId.equalsIgnoreCase( "630" ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("5") ) {
                serviceSpanText = "Todos los tiempos";

                if ( stopId.compareTo( "248" ) >= 0 &&
                        stopId.compareTo( "257" ) <= 0 ) {
                    serviceSpanText = "Algunos viajes durante las horas puntas";
                } else if ( ( stopId.compareTo( "234" ) >= 0 &&
                        stopId.compareTo( "247" ) <= 0 ) || stopId.equalsIgnoreCase( "423" ) ) {
                    serviceSpanText = "Sólo lunes a viernes";
                } else if ( ( stopId.compareTo( "621" ) >= 0 &&
                        stopId.compareTo( "640" ) <= 0 ) || stopId.equalsIgnoreCase( "221" ) || stopId.equalsIgnoreCase( "222" ) ||
                        stopId.equalsIgnoreCase( "416" ) || stopId.equalsIgnoreCase( "418" ) ||  stopId.equalsIgnoreCase( "419" ) ||
                        stopId.equalsIgnoreCase( "420" ) ) {
                    serviceSpanText = "Todos los tiempos menos las noches";
                } else if ( stopId.compareTo( "214" ) >= 0 && stopId.compareTo( "220" ) <= 0 ) {
                    serviceSpanText = "Todos los tiempos menos las noches; los trenes de la dirección máxima se saltan la estación durante las horas puntas";
                } else if ( stopId.compareTo( "201" ) >= 0 && stopId.compareTo( "212" ) <= 0 ) {
                    serviceSpanText = "Lunes a viernes durante las horas puntas en la dirección máxima";
                }
            } else if ( route.equalsIgnoreCase("6") ) {
                // Route 6 chooses between two texts here instead of setting a default first, so
                // every stop gets one of the two.
                if ( ( stopId.compareTo( "609" ) >= 0 && stopId.compareTo( "612" ) <= 0 ) ||
                        ( stopId.compareTo( "614" ) >= 0 && stopId.compareTo( "618" ) <= 0 ) ) {
                    serviceSpanText = "Todos los tiempos; trenes de la ruta <6> se saltan la estación lunes a viernes";
                } else {
                    serviceSpanText = "Todos los tiempos; trenes de la ruta <6> en la dirección máxima se saltan lunes a viernes";
                }
            } else if ( route.equalsIgnoreCase("7") ) {
                serviceSpanText = "Todos los tiempos; trenes de la ruta <7> se saltan la estación lunes a viernes";
                if ( ( stopId.compareTo( "718" ) >= 0 && stopId.compareTo( "725" ) <= 0 ) ||
                        stopId.equalsIgnoreCase( "701" ) || stopId.equalsIgnoreCase( "702" ) || stopId.equalsIgnoreCase( "707" ) ||
                        stopId.equalsIgnoreCase( "712" ) ) {
                    serviceSpanText = "Todos los tiempos; trenes de la ruta <7> en la dirección máxima se saltan lunes a viernes";
                }
            } else if ( route.equalsIgnoreCase("A") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "H12" ) >= 0 &&
                        stopId.compareTo( "H15" ) <= 0 ) ) {
                    serviceSpanText = "Algunos viajes durante las horas puntas";
                } else if ( ( stopId.compareTo( "A63" ) >= 0 &&
                        stopId.compareTo( "A65" ) <= 0 ) ) {
                    serviceSpanText = "Todos los tiempos; cambia en la estación Euclid Avenue desde la medianoche hasta las 5:00 a.m.";
                } else if ( ( stopId.compareTo( "A10" ) >= 0 &&
                        stopId.compareTo( "A11" ) <= 0 ) || ( stopId.compareTo( "A16" ) >= 0 &&
                        stopId.compareTo( "A22" ) <= 0 ) || ( stopId.compareTo( "A43" ) >= 0 &&
                        stopId.compareTo( "A45" ) <= 0 ) ||  ( stopId.compareTo( "A52" ) >= 0 &&
                        stopId.compareTo( "A54" ) <= 0 ) || stopId.equalsIgnoreCase( "A14" ) ||
                        stopId.equalsIgnoreCase( "A25" ) || stopId.equalsIgnoreCase( "A30" ) ||
                        stopId.equalsIgnoreCase( "A33" ) || stopId.equalsIgnoreCase( "A47" )  ||
                        stopId.equalsIgnoreCase( "A49" )  || stopId.equalsIgnoreCase( "A50" )) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("B") ) {
                serviceSpanText = "Sólo lunes a viernes";
                if ( stopId.compareTo( "D01" ) >= 0 && stopId.compareTo( "D12" ) <= 0 ) {
                    serviceSpanText = "Sólo lunes a viernes durante las horas puntas";
                }
            }
            else if ( route.equalsIgnoreCase("C") ) {
                serviceSpanText = "Todos los tiempos menos las noches";
            }
            else if ( route.equalsIgnoreCase("D") ) {
                serviceSpanText = "Todos los tiempos";
                if ( stopId.equalsIgnoreCase( "R30" ) ||
                        ( stopId.compareTo( "R32" ) >= 0 && stopId.compareTo( "R35" ) <= 0 ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                }  else if ( stopId.equalsIgnoreCase( "D06" ) ||
                        ( stopId.compareTo( "D08" ) >= 0 && stopId.compareTo( "D12" ) <= 0 ) ) {
                    serviceSpanText = "Todos los tiempos menos lunes a viernes durante las horas puntas en la dirección máxima";
                }
            } else if ( route.equalsIgnoreCase("E") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "G09" ) >= 0 &&
                        stopId.compareTo( "G13" ) <= 0 ) || ( stopId.compareTo( "G15" ) >= 0 &&
                        stopId.compareTo( "G20" ) <= 0 ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                } else if ( stopId.compareTo( "F01" ) >= 0 && stopId.compareTo( "F04" ) <= 0 )  {
                    serviceSpanText = "Algunos viajes durante las horas puntas";
                } else if ( stopId.equalsIgnoreCase( "F05" ) || stopId.equalsIgnoreCase( "F07" ) ) {
                    serviceSpanText = "Solo durante las noches y fines de semana";
                }
            } else if ( route.equalsIgnoreCase("J") ) {
                serviceSpanText = "J todos los tiempos; Z lunes a viernes hacia la dirección máxima durante las horas puntas";
                if ( stopId.compareTo( "M12" ) >= 0 && stopId.compareTo( "M14" ) <= 0 ) {
                    serviceSpanText = "Las rutas J y Z se saltan la estación lunes a viernes por la mañana, a.m. hacia Manhattan, p.m. hacia Queens; J todos los otros tiempos";
                } else if ( stopId.equalsIgnoreCase( "J31" ) || stopId.equalsIgnoreCase( "J29" ) ||  stopId.equalsIgnoreCase( "J24" ) ||
                        stopId.equalsIgnoreCase( "J22" ) ||  stopId.equalsIgnoreCase( "J19" ) || stopId.equalsIgnoreCase( "J16" ) ||  stopId.equalsIgnoreCase( "J13" ) ) {
                    serviceSpanText = "J todos los tiempos; Z se saltan la estación";
                } else if ( stopId.equalsIgnoreCase( "J30" ) || stopId.equalsIgnoreCase( "J28" ) ||
                        stopId.equalsIgnoreCase( "J23" ) || stopId.equalsIgnoreCase( "J21" ) ||
                        stopId.equalsIgnoreCase( "J17" ) || stopId.equalsIgnoreCase( "J14" ) ||
                        stopId.equalsIgnoreCase( "J12" ) ) {
                    serviceSpanText = "J todos los tiempos menos los tiempos, cuando la ruta Z está operando; Z lunes a viernes hacia la dirección máxima durante las horas puntas";
                } else if ( stopId.equalsIgnoreCase( "M22" ) || stopId.equalsIgnoreCase( "M23" ) ) {
                    serviceSpanText = "J lunes a viernes; Z lunes a viernes hacia la dirección máxima durante las horas puntas";
                }
            } else if ( route.equalsIgnoreCase("M") ){
                serviceSpanText = "Sólo lunes a viernes";
                if ( stopId.compareTo( "M01" ) >= 0 && stopId.compareTo( "M11" ) <= 0 ) {
                    serviceSpanText = "Todos los tiempos";
                }
            } else if ( route.equalsIgnoreCase("N") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "R23" ) >= 0 && stopId.compareTo( "R30" ) <= 0 ) ||
                        ( stopId.compareTo( "R32" ) >= 0 && stopId.compareTo( "R35" ) <= 0 ) ||
                        ( stopId.compareTo( "R39" ) >= 0 && stopId.compareTo( "R40" ) <= 0 )) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                } else if (  stopId.equalsIgnoreCase( "Q01" ) ) {
                    serviceSpanText = "Todos los tiempos menos desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("Q") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "R01" ) >= 0 && stopId.compareTo( "R13" ) <= 0 ) ||
                        stopId.equalsIgnoreCase( "R15" ) ) {
                    serviceSpanText = "Sólo lunes a viernes";
                }
            } else if ( route.equalsIgnoreCase("R") ) {
                serviceSpanText = "Todos los tiempos menos desde la medianoche hasta las 5:00 a.m.";

                if ( stopId.compareTo( "R39" ) >= 0 && stopId.compareTo( "R40" ) <= 0 ) {
                    serviceSpanText = "Todos los tiempos; los trenes hacia el norte se saltan la estación desde la medianoche hasta las 5:00 a.m.";
                } else if (  stopId.compareTo( "R36" ) >= 0 && stopId.compareTo( "R45" ) <= 0 ) {
                    serviceSpanText = "Todos los tiempos";
                }  else if ( stopId.compareTo( "R23" ) >= 0 && stopId.compareTo( "R29" ) <= 0 ) {
                    serviceSpanText = "Sólo lunes a viernes";
                }
            } else if ( route.equalsIgnoreCase("S") ) {
                serviceSpanText = "Todos los tiempos";
                if ( stopId.equalsIgnoreCase( "901" ) || stopId.equalsIgnoreCase( "902" )  ) {
                    serviceSpanText = "Todos los tiempos menos desde la medianoche hasta las 5:00 a.m.";
                }
            } else {
                // any other route runs at all times
                serviceSpanText = "Todos los tiempos";
            }
        }

        // "" only when the route is null; every other path assigns Spanish text.
        return serviceSpanText;
    }

    // Stops that do not operate during normal times
    public static boolean isDTempStop ( String stopId ) {
        // True for the listed exact ids and for ids inside the listed ranges. Single ids are
        // compared ignoring case, but ranges use case-sensitive compareTo, so lowercase "d05"
        // falls outside "D01" to "D17".
        boolean retVal = false;

        if ( stopId.equalsIgnoreCase( "A15" ) ||
                stopId.equalsIgnoreCase( "A24" ) ||
                stopId.equalsIgnoreCase( "D43" ) ||
                ( stopId.compareTo( "B12" ) >= 0 &&
                        stopId.compareTo( "B23" ) <= 0 ) ||
                ( stopId.compareTo( "D01" ) >= 0 &&
                        stopId.compareTo( "D17" ) <= 0 ) ||
                ( stopId.compareTo( "D20" ) >= 0 &&
                        stopId.compareTo( "D22" ) <= 0 ) ||
                ( stopId.compareTo( "R30" ) >= 0 &&
                        stopId.compareTo( "R36" ) <= 0 )  ||
                ( stopId.compareTo( "B12" ) >= 0 &&
                        stopId.compareTo( "B23" ) <= 0 ) )
        {
            retVal = true;
        }

        // False for every id not listed, including ids from other routes' prefixes.
        return retVal;
    }

    public static String[] getRockawayShuttleTimesSingleStop( String stopId, int direction, int currentHour, int currentMinute ) {
        String []hoursOfService = new String[4];

        getRockawayBaseInterval( stopId, direction );
        int startHour = 4; //4 a.m.
        int endHour = 0; //midnight is 12, but 12-midnight is 0-midnight (military time)

        return hoursOfService;
    }

    /**
     * Looks up a per-stop value by direction: direction 0 uses the first table and any other value
     * the second. Stops outside H06 to H12 give 0.
     */
    private static int getRockawayBaseInterval( String stopId, int direction ) {
        int baseInterval = 0;

        // direction 0 and the other direction use different intervals per stop
        if ( direction == 0 ) {
            // In the first table the value rises from H11 to H06 and is largest for H12.
            if( stopId.equalsIgnoreCase("H11") ) {
                baseInterval = 11;
            }  else if( stopId.equalsIgnoreCase("H10") ) {
                baseInterval = 14;
            }  else if( stopId.equalsIgnoreCase("H09") ) {
                baseInterval = 15;
            }  else if( stopId.equalsIgnoreCase("H08") ) {
                baseInterval = 16;
            }  else if( stopId.equalsIgnoreCase("H07") ) {
                baseInterval = 18;
            }  else if( stopId.equalsIgnoreCase("H06") ) {
                baseInterval = 20;
            }  else if( stopId.equalsIgnoreCase("H12") ) {
                baseInterval = 25;
            }
        } else {
            // In the second table the order reverses: the value falls from H11 to H06 and is
            // smallest for H12.
            if( stopId.equalsIgnoreCase("H11") ) {
                baseInterval = 43;
            }  else if( stopId.equalsIgnoreCase("H10") ) {
                baseInterval = 41;
            }  else if( stopId.equalsIgnoreCase("H09") ) {
                baseInterval = 39;
            }  else if( stopId.equalsIgnoreCase("H08") ) {
                baseInterval = 38;
            }  else if( stopId.equalsIgnoreCase("H07") ) {
                baseInterval = 36;
            }  else if( stopId.equalsIgnoreCase("H06") ) {
                baseInterval = 35;
            }  else if( stopId.equalsIgnoreCase("H12") ) {
                baseInterval = 30;
            }
        }

        // 0 means the stop is not in either table.
        return baseInterval;
    }

    public static String[] getRockawayShuttleTimesSchedule( String stopId, int direction, int currentHour, int currentMinute ) {
        String []hoursOfService = new String[7];
        return hoursOfService;
    }
}
