/*
 * Builds the list rows for live and scheduled bus arrivals at one stop, turning each SIRIStop item
 * into headsign, route badge, status, distance, nearby-stop, bus model and notice text. getView
 * strips the agency prefix from the route and finds or claims a slot for the base route in the
 * parallel per-route arrays. On first use it fills that slot by parsing a borough XML
 * stop-sequence resource (getNewStopIdSequence) and matching those ids against a raw CSV stop list
 * (getNewStopNameSequence). It then walks back from the adapter's stop by the vehicle's stop
 * count, skipping school stops or stepping between limited stops, to name the stop the bus is
 * near. Slot contents last for the adapter's lifetime, while setStopId changes the reference stop
 * used by rows bound afterwards.
 */
package com.prinovik.schednyc;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SIRIStopAdapter extends ArrayAdapter<SIRIStop> {
	/**
	 * Layout id passed to the constructors; getView inflates it into a new LinearLayout when it
	 * has no view to reuse.
	 */
	int resource;
	
	/**
	 * Slot table: each non-null entry is a base route, and its index selects the matching entry in
	 * the four array sets below. getView claims slots in the order routes first appear, up to 50.
	 */
	private String[] routesFound = new String[50];
	/**
	 * Per slot, the ordered stop ids of one route direction; null or empty means getView must
	 * build it.
	 */
	private String[][] stopIdArraySet = new String[50][];
	/**
	 * Per slot, stop names aligned index for index with stopIdArraySet; an entry is "" when its id
	 * was not found in the stop file.
	 */
	private String[][] stopNameArraySet = new String[50][];
	/**
	 * Per slot, positions within the stop id sequence that are marked as school stops; getView
	 * scans them from last to first.
	 */
	private int[][] schoolStopsArraySet = new int[50][];
	/**
	 * Per slot, positions served by the limited variant, built in ascending order; getView steps
	 * backwards through this list.
	 */
	private int[][] limitedStopsArraySet = new int[50][];
	/**
	 * Stop the list is shown for; its position in each sequence is the starting point of every
	 * row's near-stop calculation.
	 */
	private String stopId = "";
	
	/**
	 * Classification of the status line; getView uses it to choose the status colour and the
	 * format of the distance line.
	 */
	private final static int PRESENTABLE_DISTANCE_TYPE_MILES_AWAY = 0;
	private final static int PRESENTABLE_DISTANCE_TYPE_STOPS_AWAY = 1;
	private final static int PRESENTABLE_DISTANCE_TYPE_APPROACHING = 2;
	private final static int PRESENTABLE_DISTANCE_TYPE_AT_STOP = 3;
	
	/**
	 * "#" prints no fraction digits, so 328.08 ft shows as "328".
	 */
	private static DecimalFormat feetFormat = new DecimalFormat("#");
	/**
	 * Up to two fraction digits with trailing zeros dropped, so 0.5 mi shows as "0.5" and 0.1136
	 * mi as "0.11".
	 */
	private static DecimalFormat milesFormat = new DecimalFormat("#.##");
	
	/**
	 * Feet per metre; the item's distance is multiplied by this, so it is treated as metres.
	 */
	private final static float METER_FEET = 3.28084f;
	
	/**
	 * No sequences are seeded here, so getView builds every route's stop list from the resources.
	 */
	public SIRIStopAdapter(Context _context, int _resource, List<SIRIStop> _items) {
		super(_context, _resource, _items);
		resource = _resource;
	}
	
	/**
	 * Seeds slot 0 with a ready stop sequence for initialRoute, so getView skips resource parsing
	 * for that route and leaves its school and limited positions null.
	 */
	public SIRIStopAdapter(Context _context, int _resource, List<SIRIStop> _items,
			String[] _stopIdSequence, String[] _stopNameSequence, String _stopId,
			String initialRoute) {
		super(_context, _resource, _items);
		resource = _resource;
		stopIdArraySet[0] = _stopIdSequence;
		stopNameArraySet[0] = _stopNameSequence;
		stopId = _stopId;
		routesFound[0] = initialRoute;
	}
	
	/**
	 * Same as the previous constructor, but also seeds the school and limited positions for slot
	 * 0, which getView then uses unchanged.
	 */
	public SIRIStopAdapter(Context _context, int _resource, List<SIRIStop> _items,
			String[] _stopIdSequence, String[] _stopNameSequence, String _stopId,
			int[] _schoolStops, int[] _limitedRouteStops, String initialRoute) {
		super(_context, _resource, _items);
		resource = _resource;
		stopIdArraySet[0] = _stopIdSequence;
		stopNameArraySet[0] = _stopNameSequence;
		stopId = _stopId;
		schoolStopsArraySet[0] = _schoolStops;
		limitedStopsArraySet[0] = _limitedRouteStops;
		routesFound[0] = initialRoute;
	}
	
	/**
	 * Affects only rows bound after the call; slots that are already built keep their sequences,
	 * because only the starting position depends on this id.
	 */
	public void setStopId(String _stopId) {
		stopId = _stopId;
	}
	
	/**
	 * Binds one arrival row in this order: normalise the route id, pick the per-route slot, build
	 * its stop data if needed, compute which stop the bus is near, then format the status,
	 * distance, location, model and notice into a reused or new row view.
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout siriListView;
        
        Resources res = getContext().getResources();
        SIRIStop item = getItem(position);
        String gtfsHeadsign = item.getHeadsignGtfs();
        
        String gtfsRoute = item.getRouteId();
        // "MTA NYCT_" is 9 characters and "MTABC_" is 6; any other id of 10 or more characters
        // also loses its first 9. For example, "MTA NYCT_B63" becomes "B63". Null becomes "" so
        // the later startsWith checks can run.
        if (gtfsRoute == null) {
        	gtfsRoute = "";
        } else if (gtfsRoute.startsWith("MTA NYCT_")) {
        	gtfsRoute = gtfsRoute.substring(9);
        } else if (gtfsRoute.startsWith("MTABC_")) {
        	gtfsRoute = gtfsRoute.substring(6);
        } else if (gtfsRoute.length() >= 10) {
			gtfsRoute = gtfsRoute.substring(9);
		}
        
        // The base route keys the slot table, so variants that share a base share one stop
        // sequence; isLimited switches the near-stop walk to the limited positions.
        String gtfsProcessRoute = TransitStopHandlerBus.getBaseBusRoute(gtfsRoute);
        boolean isLimited = TransitStopHandlerBus.isBusRouteLimited(gtfsRoute);
        
        // Linear scan that returns the slot already holding this base route (case-insensitive) or
        // claims the first empty slot. If all 50 slots hold other routes, processIndex stays 0.
        int r = 0;
        int processIndex = 0;
        while (r < routesFound.length) {
	        if ((routesFound[r] == null) || (routesFound[r].equalsIgnoreCase(""))) {
	        	routesFound[r] = gtfsProcessRoute;
	        	processIndex = r;
	        	break;
	        } else {
	        	if (routesFound[r].equalsIgnoreCase(gtfsProcessRoute)) {
	        		processIndex = r;
	        		break;
	        	}
	        }
	        r++;
        }
        
        int selectedDirectionGtfs = item.getDirectionGtfs();
        
    	// first check if this stops list has already been created, if not will create it
    	if (stopIdArraySet[processIndex] == null || !(stopIdArraySet[processIndex].length > 0)) {
			String[][] prepArray = getNewStopIdSequence(gtfsProcessRoute, selectedDirectionGtfs, 
					schoolStopsArraySet[processIndex], limitedStopsArraySet[processIndex]);
			// A null sequence becomes an empty array, which still counts as unbuilt, so the parse
			// is tried again on the next row for this route.
			stopIdArraySet[processIndex] = (prepArray[0] != null) ? prepArray[0] : new String[0];
			int q;
			if (prepArray[1] != null && prepArray[1].length > 0) {
				schoolStopsArraySet[processIndex] = new int[prepArray[1].length];
				for (q = 0; q < prepArray[1].length; q++) {
					schoolStopsArraySet[processIndex][q] = Integer.parseInt(prepArray[1][q]);
				}
			}
			if (prepArray[2] != null && prepArray[2].length > 0) {
				limitedStopsArraySet[processIndex] = new int[prepArray[2].length];
				for (q = 0; q < prepArray[2].length; q++) {
					limitedStopsArraySet[processIndex][q] = Integer.parseInt(prepArray[2][q]);
				}
			}
			// Names are matched against the id array just stored, so both arrays have the same
			// length for slots built here.
			stopNameArraySet[processIndex] = getNewStopNameSequence(stopIdArraySet[processIndex], gtfsProcessRoute);
			
		}
		
		
		String[] stopIdSequence = stopIdArraySet[processIndex];
		String[] stopNameSequence = stopNameArraySet[processIndex];
		int[] schoolStops = schoolStopsArraySet[processIndex];
		int[] limitedStops = limitedStopsArraySet[processIndex];
		
		String vehicleId = item.getVehicleId();
		
		int predictMin = item.getPredictionMinute();
		int predictSec = item.getPredictionSecond();
		
		boolean[] nextBusFlags = item.getNextBusFlags();
		
		int stopsFromCall = item.getStopsFromCall();
		
		String presentableDistance = item.getPresentableDistance();
		
		// fetch origin scheduled departure time
		String originAimedDepartureTime =
			item.getOriginAimedDepartureTimeString();
		
		String progressRate = item.getProgressRateString();
		String progressStatus = item.getProgressStatusString();
		
		// Converted to feet once. For example, 400 m gives about 1312 ft, which the status branch
		// below shows as 0.25 mi.
		float distanceFromCallFeet = (item.getDistanceFromCall()) * METER_FEET;
		
		String originId = item.getOriginStopId();
		
		// Looked up from the vehicle id in the bus model table; a non-numeric or unmatched id
		// yields the localised unknown text.
		String busModel = getBusModelDescription("", vehicleId);
		
		String situationText = item.getSituationText();

		item.isShowCurrently();
		
		// determine which stop id to display
		int stopIdSequencePosition = getStopIdSequencePosition(stopIdSequence);
		// Limited route: find the current position in limitedStops and step back stopsFromCall
		// entries, clamped to the first entry. For example, with limitedStops {0,3,7,10}, position
		// 10 and 2 stops away, entry 3 minus 2 is entry 1, giving position 3. A position that is
		// not in the list is left unchanged.
		if (isLimited) {
			if (stopsFromCall >= 0 && limitedStops != null) {
				int limitedIndex = 0;
				while (limitedIndex < limitedStops.length) {
					if (stopIdSequencePosition == limitedStops[limitedIndex]) {
						limitedIndex -= stopsFromCall;
						if (limitedIndex < 0) {
							limitedIndex = 0;
						}
						stopIdSequencePosition = limitedStops[limitedIndex];
						break;
					}
					limitedIndex++;
				}
			}
		} else {
			// Regular route: the plain estimate is stopsFromCall positions earlier; a negative
			// count keeps the current position.
			int stopIdSequencePositionConv = stopIdSequencePosition;
			if (stopsFromCall >= 0) {
				stopIdSequencePositionConv = stopIdSequencePosition - stopsFromCall;
			}

			// school bus schedule
			if (schoolStops != null && schoolStops.length > 0) {
				int limitIndexPos = schoolStops.length - 1;
				while (limitIndexPos >= 0) {
					
					if (!(schoolStops[limitIndexPos] > stopIdSequencePosition)) {
						if (schoolStops[limitIndexPos] <= stopIdSequencePosition && schoolStops[limitIndexPos] >= stopIdSequencePositionConv) {
							stopIdSequencePositionConv -= 1;
						} else {
							if (schoolStops[limitIndexPos] < stopIdSequencePositionConv) {
								break;
							}
						}
					}
					limitIndexPos -= 1;
				}
			}
			
			// correct m34 forks for origin stop id
			if (gtfsRoute.startsWith("M34") && stopsFromCall > 0) {
				if (originId.equalsIgnoreCase("405286") || originId.equalsIgnoreCase("803131")) {
					if (stopIdSequencePosition > 17 && stopIdSequencePositionConv <= 17) {
						stopIdSequencePositionConv -= 5;
					}
					
					if (stopIdSequencePosition > 4 && stopIdSequencePositionConv <= 4) {
						stopIdSequencePositionConv -= 2;
					}
				}
				
				if (originId.equalsIgnoreCase("404951")) {
					if (stopIdSequencePosition > 14 && stopIdSequencePositionConv <= 14) {
						stopIdSequencePositionConv -= 5;
					}
					
					if (stopIdSequencePosition > 2 && stopIdSequencePositionConv <= 2) {
						stopIdSequencePositionConv -= 2;
					}
				}
			}
				
			// Subtractions above can go below the first stop, so the result is clamped to 0.
			if (stopIdSequencePositionConv < 0) {
				stopIdSequencePositionConv = 0;
			}
			stopIdSequencePosition = stopIdSequencePositionConv;
		}
			
		// A negative count takes the position from the origin stop id instead. The scan has no
		// break, so the last matching index wins, and a null origin or null entry resets it to 0.
		// The loop is bounded by the name array, which has the same length as the id array when
		// this adapter builds both.
		if (stopsFromCall < 0) {
			// determine index
			int i = 0;
			while (i < stopNameSequence.length) {
				if (originId != null && stopIdSequence[i] != null) {
					if (stopIdSequence[i].equalsIgnoreCase(originId)) {
						stopIdSequencePosition = i;
					}
				} else {
					stopIdSequencePosition = 0;
				}
				i++;
			}
		}
				
		if (stopIdSequencePosition < 0) {
			stopIdSequencePosition = 0;
		}
		
        // Reuses the recycled row when given; otherwise inflates the layout into a new
        // LinearLayout, which is why a recycled view is cast to LinearLayout.
        if (convertView == null) {
    	    siriListView = new LinearLayout(getContext());
    	    String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(inflater);
            vi.inflate(resource, siriListView, true);
        } else {
        	siriListView = (LinearLayout) convertView;
        }
        
        String busStatusText;
        int presentableDistanceType;
        // Classifies the feed's distance phrase. "< 1 stop away" must be tested before "stop
        // away", which it contains, while "stops away" does not contain "stop away". Anything else
        // falls to the measured distance: 1000 ft or more is shown in miles (2640 ft gives "0.5"),
        // and less is shown as whole feet.
        if (presentableDistance.equalsIgnoreCase("approaching")) {
        	busStatusText = res.getString(R.string.siri_adapter_approaching);
        	presentableDistanceType = PRESENTABLE_DISTANCE_TYPE_APPROACHING;
        } else {
        	if (presentableDistance.equalsIgnoreCase("at stop")) {
        		busStatusText = res.getString(R.string.siri_adapter_at_stop);
        		presentableDistanceType = PRESENTABLE_DISTANCE_TYPE_AT_STOP;
        	} else {
        		if (presentableDistance.contains("stops away")) {
        			busStatusText = Integer.toString(stopsFromCall) + " " + res.getString(R.string.siri_adapter_stop_away_multiple);
        			presentableDistanceType = PRESENTABLE_DISTANCE_TYPE_STOPS_AWAY;
        		} else {
        			if (presentableDistance.contains("< 1 stop away")) {
        				busStatusText = "<1 " + res.getString(R.string.siri_adapter_stop_away_single);
        				presentableDistanceType = PRESENTABLE_DISTANCE_TYPE_STOPS_AWAY;
        			} else {
        				if (presentableDistance.contains("stop away")) {
        					busStatusText = Integer.toString(stopsFromCall) + " " + res.getString(R.string.siri_adapter_stop_away_single);
        					presentableDistanceType = PRESENTABLE_DISTANCE_TYPE_STOPS_AWAY;
        				} else {
        					float distanceFromCallMiles;
        					if (distanceFromCallFeet >= 1000) {
        						distanceFromCallMiles = distanceFromCallFeet / 5280f;
        						// Exact float equality, so only a distance of exactly 5280 ft uses
        						// the singular label.
        						if (distanceFromCallMiles == 1) {
        							busStatusText = milesFormat.format(distanceFromCallMiles)
        								+ " " + res.getString(R.string.siri_adapter_miles_away_single);
        						} else {
        							busStatusText = milesFormat.format(distanceFromCallMiles)
        								+ " " + res.getString(R.string.siri_adapter_miles_away_multiple);
        						}
        					} else {
        						busStatusText = feetFormat.format(distanceFromCallFeet)
        							+ " " + res.getString(R.string.siri_adapter_feet_away_multiple);
        					}
        					presentableDistanceType = PRESENTABLE_DISTANCE_TYPE_MILES_AWAY;
        				}
        			}
        		}
        	}
        }
        
        // Minutes are appended only when both parts are non-negative; 0 minutes shows as "<1 min".
        if (predictMin >= 0 && predictSec >= 0) {
        	if (predictMin < 1) {
        		busStatusText += ", " + "<1" + " min";
        	} else {
        		busStatusText += ", " + Integer.toString(predictMin) + " min";
        	}
        }
        
        // Flags 0 to 3 add the departure, layover-based, scheduled and delayed labels in that
        // order, joined by commas inside one pair of parentheses. For example, flags
        // true,false,false,true give " (departure, delayed)" in the resource text. The buffer
        // stays empty when no flag is set, and the scheduled branch below tests for that.
        StringBuilder busStatusAdditionBuffer = new StringBuilder("");
        if (nextBusFlags != null && nextBusFlags.length > 1
        		&& (nextBusFlags[0] || nextBusFlags[1] || nextBusFlags[2] || nextBusFlags[3])) {
        	busStatusAdditionBuffer.append(" (");
    		if (nextBusFlags[0]) {
    			busStatusAdditionBuffer.append(res.getString(R.string.siri_adapter_departure));
    			if (nextBusFlags[1] || nextBusFlags[2] || nextBusFlags[3]) {
    				busStatusAdditionBuffer.append(", ");
    			}
    		}
    		
    		if (nextBusFlags[1]) {
    			busStatusAdditionBuffer.append(res.getString(R.string.siri_adapter_time_based_on_layover));
    			if (nextBusFlags[2] || nextBusFlags[3]) {
    				busStatusAdditionBuffer.append(", ");
    			}
    		}
    		
    		if (nextBusFlags[2]) {
    			busStatusAdditionBuffer.append(res.getString(R.string.siri_adapter_scheduled));
    			if (nextBusFlags[3]) {
    				busStatusAdditionBuffer.append(", ");
    			}
    		}
    		
    		if (nextBusFlags[3]) {
    			busStatusAdditionBuffer.append(res.getString(R.string.siri_adapter_delayed));
    		}
    		
    		busStatusAdditionBuffer.append(")");
            busStatusText += busStatusAdditionBuffer.toString();
        }
        
        
        TextView busHeadsignView = (TextView) siriListView.findViewById(R.id.bus_headsign);
        TextView busNumberView = (TextView) siriListView.findViewById(R.id.bus_number);
        TextView busStatusView = (TextView) siriListView.findViewById(R.id.bus_status);
        TextView busDistanceView = (TextView) siriListView.findViewById(R.id.bus_distance);
        TextView busLocationView = (TextView) siriListView.findViewById(R.id.bus_location);
        
        TextView routeTextView = (TextView) siriListView.findViewById(R.id.route_text);
        
        View busModelLineView = siriListView.findViewById(R.id.divideLineModel);
        TextView busModelTextView = (TextView) siriListView.findViewById(R.id.bus_model);
        
        View busNoticeLineView = siriListView.findViewById(R.id.divideLineNotice);
        TextView busNoticeTextView = (TextView) siriListView.findViewById(R.id.bus_notice);

        // Badge colour precedence: express prefixes first, then SBS-style routes (M34, S79, or an
        // "SBS" or "+" suffix), then limited routes or headsigns starting LTD or LIMITED, and
        // otherwise the default bus colour.
        if (gtfsRoute.startsWith("X") || gtfsRoute.startsWith("BxM") || gtfsRoute.startsWith("BXM")
				|| gtfsRoute.startsWith("QM") || gtfsRoute.startsWith("BM")) {
        	routeTextView.setBackgroundColor(res.getColor(R.color.mta_bus_express_color));
        	busNumberView.setBackgroundColor(res.getColor(R.color.mta_bus_express_color));
		} else {
			if (gtfsRoute.startsWith("M34") || gtfsRoute.startsWith("S79")
					|| gtfsRoute.endsWith("SBS") || gtfsRoute.endsWith("+")) {
				routeTextView.setBackgroundColor(res.getColor(R.color.mta_bus_sbs_color));
	        	busNumberView.setBackgroundColor(res.getColor(R.color.mta_bus_sbs_color));
			} else {
	        	if (gtfsRoute.startsWith("S9") || gtfsRoute.startsWith("S8")
	        			|| gtfsHeadsign.startsWith("LTD") || gtfsHeadsign.startsWith("LIMITED")) {
					routeTextView.setBackgroundColor(res.getColor(R.color.mta_bus_limited_color));
		        	busNumberView.setBackgroundColor(res.getColor(R.color.mta_bus_limited_color));
	        	} else {
					routeTextView.setBackgroundColor(res.getColor(R.color.mta_bus_color));
		        	busNumberView.setBackgroundColor(res.getColor(R.color.mta_bus_color));
				}
			}
        }
        
        
		// Headsign reads "to <headsign>" with "via <street>" on the line below, using the
		// published street name for the stripped route.
		busHeadsignView.setText(res.getString(R.string.siri_adapter_to) + " "
				+ gtfsHeadsign + "\n" + res.getString(R.string.siri_adapter_via)
				+ " " + TransitStopHandlerBus.getPublishedRouteNameStreet(gtfsRoute));
		
		setRouteTextView(gtfsRoute, routeTextView);
		
		// The vehicle id goes on a second line under the short bus label when it is present.
		if (vehicleId.equalsIgnoreCase("")) {
			busNumberView.setText(res.getString(R.string.siri_adapter_bus_shortened));
		} else {
			busNumberView.setText(res.getString(R.string.siri_adapter_bus_shortened) + "\n" + vehicleId);
		}
		
		// A negative stop count marks a row without a tracked position, so the distance and
		// location lines are hidden and only a minutes status is shown.
		if (stopsFromCall < 0) {
    		busDistanceView.setVisibility(View.GONE);
    		busLocationView.setVisibility(View.GONE);

    		// Layover rows append the feed's raw distance phrase after the status.
    		if (progressStatus != null && progressStatus.equalsIgnoreCase("layover")) {
    			busStatusView.setText(busStatusText + ", " + presentableDistance);
    		} else {
    			float lon = item.getLon();
    			
    			String scheduledTime = "";
    			// A longitude of exactly 0 marks an item without a live position, so its scheduled
    			// epoch milliseconds are shown as a clock time in the default zone and locale.
    			if (lon == 0f) { // indicate that this is a scheduled time and not a live arrival
    				SimpleDateFormat sdfScheduledTime = new SimpleDateFormat("h:mm a");
            		long epochTime = item.getScheduledTime();
            		Date epochTimeDate = new Date(epochTime);
            		scheduledTime = sdfScheduledTime.format(epochTimeDate);
            	}
    			
    			// With no flag labels the row reads "N min (time) Scheduled". With labels it reads
    			// "N min (time) (labels)", and the time parentheses are dropped when there is no
    			// scheduled time.
    			if (busStatusAdditionBuffer.toString().equalsIgnoreCase("")) {
    				busStatusView.setText(Integer.toString(predictMin) + " min" + " (" + scheduledTime
        					+ ") " + res.getString(R.string.siri_adapter_scheduled_capital));
    			} else {
    				if (scheduledTime.equalsIgnoreCase("")) {
    					busStatusView.setText(Integer.toString(predictMin) + " min "
    							+ busStatusAdditionBuffer.toString());
    				} else {
        				busStatusView.setText(Integer.toString(predictMin) + " min" + " (" + scheduledTime
            					+ ") " + busStatusAdditionBuffer.toString());
    				}
    				
    			}
    		}
    	} else {
    		// Live row: a miles-type status shows in royal blue, while stop-count, approaching and
    		// at-stop statuses show in red.
    		busStatusView.setText(busStatusText);
    		
    		if (presentableDistanceType == PRESENTABLE_DISTANCE_TYPE_MILES_AWAY) {
    			busStatusView.setTextColor(res.getColor(R.color.header_royal_blue_color));
    		} else {
    			busStatusView.setTextColor(res.getColor(R.color.header_red_color));
    		}
    		
    		// The second line adds to the status. A miles status gets the stop count, and
    		// approaching gets feet plus stops (feet alone at 0 stops). The rest get miles above
    		// 500 ft (600 ft gives "0.11") or whole feet otherwise.
    		if (presentableDistanceType == PRESENTABLE_DISTANCE_TYPE_MILES_AWAY) {
    			if (stopsFromCall == 1) {
    				busDistanceView.setText("(" + Integer.toString(stopsFromCall) + " "
    						+ res.getString(R.string.siri_adapter_stop_single) + ")");
    			} else {
    				busDistanceView.setText("(" + Integer.toString(stopsFromCall) + " "
    						+ res.getString(R.string.siri_adapter_stop_multiple) + ")");
    			}
    		} else {
    			if (presentableDistanceType == PRESENTABLE_DISTANCE_TYPE_APPROACHING) {
    				if (stopsFromCall == 1) {
    	    			busDistanceView.setText("(" +
    	    					feetFormat.format(distanceFromCallFeet) + " " + res.getString(R.string.siri_adapter_feet)
    	    					+ ", 1 " + res.getString(R.string.siri_adapter_stop_single) + ")");
    	    		} else {
    	    			if (stopsFromCall == 0) {
    	    				busDistanceView.setText("(" +
                					feetFormat.format(distanceFromCallFeet) + " "
                					+ res.getString(R.string.siri_adapter_feet) + ")");
    	    			} else {
    	    				busDistanceView.setText("(" +
                					feetFormat.format(distanceFromCallFeet) + " "
                					+ res.getString(R.string.siri_adapter_feet) + ", " + Integer.toString(stopsFromCall) + " "
            						+ res.getString(R.string.siri_adapter_stop_multiple) + ")");
    	    			}
    	    		}
    			} else {
    				if (distanceFromCallFeet > 500) {
    					float distanceFromCallMiles = distanceFromCallFeet / 5280f;
    					busDistanceView.setText("(" +
    							milesFormat.format(distanceFromCallMiles) + " " + res.getString(R.string.siri_adapter_miles)
    							+ ")");
    				} else {
    					busDistanceView.setText("(" +
    							feetFormat.format(distanceFromCallFeet) + " " + res.getString(R.string.siri_adapter_feet) + ")");
    				}
    			}
    		}
    		
    		// Location block: an optional not-moving line, a previous-trip or layover note, and
    		// the origin's scheduled departure. The nearby stop name follows only when the bus is
    		// on neither a previous trip nor a layover.
    		String preBusLocationString = "";
    		boolean prevTripFlag = false;
    		boolean layoverFlag = false;
    		// These are substring tests, so a status holding both markers sets both flags.
    		if (progressStatus != null && progressStatus.contains("prevTrip")) {
    			prevTripFlag = true;
    		}
    		
    		if (progressStatus != null && progressStatus.contains("layover")) {
    			layoverFlag = true;
    		}
    		
    		if (progressRate.equalsIgnoreCase("noProgress")) {
    			preBusLocationString += res.getString(R.string.siri_adapter_not_moving) + "\n";
    		}
    		
    		if (prevTripFlag && layoverFlag) {
    			preBusLocationString += res.getString(R.string.siri_adapter_location_prevtrip_and_layover);
    		} else {
    			if (prevTripFlag) {
    				preBusLocationString += res.getString(R.string.siri_adapter_location_prevtrip);
    			} else {
    				if (layoverFlag) {
    					preBusLocationString += res.getString(R.string.siri_adapter_location_layover);
    				}
    			}
    		}
    		
    		if (originAimedDepartureTime != null && !originAimedDepartureTime.equalsIgnoreCase("")) {
    			String aimedDepartureTime = "";
    			// Parsed and reformatted as "h:mm a"; if parsing fails, the label is still
    			// appended, followed by an empty time.
    			SimpleDateFormat isoTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    			SimpleDateFormat sdfScheduledTime = new SimpleDateFormat("h:mm a");
    			try {
					Date aimedDepartureTimeDate = isoTime.parse(originAimedDepartureTime);
					aimedDepartureTime = sdfScheduledTime.format(aimedDepartureTimeDate);
				} catch (ParseException e) {
				}
    			preBusLocationString += "\n" + res.getString(R.string.siri_adapter_origin_scheduled_departure)
    				+ " " + aimedDepartureTime;
    		}
    		
    		String busLocationString = "";
    		if (!prevTripFlag && !layoverFlag) {
    			// The index guard covers seeded or partially built name arrays; an out-of-range
    			// position shows an empty name.
    			busLocationString = res.getString(R.string.siri_adapter_currently_near)
    				+ ": " + (stopIdSequencePosition < stopNameSequence.length ? stopNameSequence[stopIdSequencePosition] : "");
    		}
    		
    		// Without a stop line, the trailing newline from the not-moving line would leave a
    		// blank line, so it is trimmed.
    		if (busLocationString.equalsIgnoreCase("")) {
    			if (preBusLocationString.endsWith("\n")) {
    				preBusLocationString = preBusLocationString.substring(0, preBusLocationString.length() - 1);
    			}
    		}
    		
    		SpannableStringBuilder locationSpannString = new SpannableStringBuilder(
    				preBusLocationString + busLocationString);
    		StyleSpan distanceTextBoldSpan = new StyleSpan(Typeface.BOLD);
    		
    		// Bold runs from the start through the near label plus one character, the colon. For
    		// example, an empty prefix and the label "Near" bold "Near:", 5 characters. With no
    		// stop line the whole text is bold.
    		if (!(busLocationString.equalsIgnoreCase(""))) {
    			int boldEndIndex = preBusLocationString.length()
    				+ res.getString(R.string.siri_adapter_currently_near).length() + 1;
    			locationSpannString.setSpan(distanceTextBoldSpan, 0, boldEndIndex,
    					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    		} else {
    			locationSpannString.setSpan(distanceTextBoldSpan, 0, locationSpannString.length(),
    					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    		}
    		
    		busLocationView.setText(locationSpannString);
    		
    		busDistanceView.setVisibility(View.VISIBLE);
    		busLocationView.setVisibility(View.VISIBLE);
    	}
        
        // The model lookup falls back to the unknown text, so this row shows that text when the
        // vehicle id matches no range.
        if (busModel != null && !busModel.equalsIgnoreCase("")) {
        	busModelLineView.setVisibility(View.VISIBLE);
        	busModelTextView.setVisibility(View.VISIBLE);
        	String busModelString = res.getString(R.string.siri_adapter_bus_model);
        	SpannableStringBuilder boroughSpannString = new SpannableStringBuilder(
    				busModelString + " " + busModel);
    		StyleSpan boroughBoldSpan = new StyleSpan(Typeface.BOLD);
    		boroughSpannString.setSpan(boroughBoldSpan, 0, busModelString.length(),
    				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    		busModelTextView.setText(boroughSpannString);
        } else {
        	busModelLineView.setVisibility(View.GONE);
        	busModelTextView.setVisibility(View.GONE);
        }
        
        // The notice label is bold red, and the situation text after it keeps the default style.
        if (situationText != null && !situationText.equalsIgnoreCase("")) {
        	busNoticeLineView.setVisibility(View.VISIBLE);
        	busNoticeTextView.setVisibility(View.VISIBLE);
        	String serviceNotice = res.getString(R.string.siri_adapter_service_notice);
        	SpannableStringBuilder boroughSpannString = new SpannableStringBuilder(
    				serviceNotice + " " + situationText);
    		StyleSpan boroughBoldSpan = new StyleSpan(Typeface.BOLD);
    		ForegroundColorSpan boroughColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
    		boroughSpannString.setSpan(boroughBoldSpan, 0, serviceNotice.length(),
    				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    		boroughSpannString.setSpan(boroughColorSpan, 0, serviceNotice.length(),
    				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    		busNoticeTextView.setText(boroughSpannString);
        } else {
        	busNoticeLineView.setVisibility(View.GONE);
        	busNoticeTextView.setVisibility(View.GONE);
        }
        
        return siriListView;
    }
	
	
	/**
	 * Case-insensitive linear search for the adapter's stop id where the first match wins. No
	 * match, or an empty array, gives 0, the same as a match at the first stop.
	 */
	private int getStopIdSequencePosition(String[] stopIdSequence) {
		int sequencePosition = 0;
		int i = 0;
		while (i < stopIdSequence.length) {
			if (stopIdSequence[i] != null && stopIdSequence[i].equalsIgnoreCase(stopId)) {
				sequencePosition = i;
				break;
			}
			i++;
		}
		return sequencePosition;
	}
	

	/**
	 * Parses the borough stop-sequence XML chosen by route prefix and returns three arrays: the
	 * ordered stop ids of the matching line and direction, then school and limited positions as
	 * decimal strings. A <line> tag's first attribute names the route, a <direction> tag's first
	 * attribute names the direction and its second gives the array size, and each <stop_id>
	 * element's text is one id.
	 */
	private String[][] getNewStopIdSequence(String routeIdGtfs, int directionGtfs,
			int[] schoolStopsIndexes, int[] limitedStopsIndexes) {
		ArrayList<Integer> schoolStopsIndexesArray = new ArrayList<Integer>();
		ArrayList<Integer> limitedStopsIndexesArray = new ArrayList<Integer>();
		int counter = 0;
		
		String[] stopNameSequence = null;
		
		XmlResourceParser xmlParser;
		// Order matters: "BxM" and "BXM" are tested before "Bx" and "BX", and "Bx" before "B". Any
		// prefix not listed uses the si file.
		if (routeIdGtfs.startsWith("BxM") || routeIdGtfs.startsWith("BXM")) {
        	xmlParser = getContext().getResources().getXml(R.xml.express_mtabus_stop_seq);
        } else {
        	if (routeIdGtfs.startsWith("X")) {
	        	xmlParser = getContext().getResources().getXml(R.xml.express_nyct_stop_seq);
	        } else {
	        	if (routeIdGtfs.startsWith("Bx") || routeIdGtfs.startsWith("BX")) {
		        	xmlParser = getContext().getResources().getXml(R.xml.bronx_stop_seq);
		        } else {
		        	if (routeIdGtfs.startsWith("B")) {
		        		xmlParser = getContext().getResources().getXml(R.xml.brooklyn_stop_seq);
		        	} else {
		        		if (routeIdGtfs.startsWith("Q")) {
		        			xmlParser = getContext().getResources().getXml(R.xml.queens_stop_seq);
		        		} else {
		        			if (routeIdGtfs.startsWith("M")) {
		        				xmlParser = getContext().getResources().getXml(R.xml.manhattan_stop_seq);
		        			} else {
		        				xmlParser = getContext().getResources().getXml(R.xml.si_stop_seq);
		        			}
		        		}
		        	}
	        	}
	        }
        }
		
		// Express X routes skip the school and limited markers entirely, so their position arrays
		// come back empty.
		boolean skipSchoolLimited = false;
		if (routeIdGtfs.startsWith("X")) {
			skipSchoolLimited = true;
		}
		
		int eventType;
		try {
			xmlParser.next();
			eventType = xmlParser.getEventType();
			boolean processRow = false;
			boolean processDirection = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tagName = xmlParser.getName();
					// A <line> tag resets the match. Its first attribute must equal the route,
					// apart from the listed aliases, such as any M34 variant for "M34" or
					// "BX12-SBS" for "BX12+".
					if (tagName.equalsIgnoreCase("line")) {
						processRow = false;
						String transitRoute = xmlParser.getAttributeValue(0);
						if (transitRoute.equalsIgnoreCase(routeIdGtfs)
								|| (routeIdGtfs.equalsIgnoreCase("M34") && transitRoute.startsWith("M34"))
								|| (routeIdGtfs.equalsIgnoreCase("BX4A") && transitRoute.equalsIgnoreCase("BX4"))
								|| (routeIdGtfs.equalsIgnoreCase("BX12+") && transitRoute.equalsIgnoreCase("BX12-SBS"))
								|| (routeIdGtfs.equalsIgnoreCase("BX41+") && transitRoute.equalsIgnoreCase("BX41-SBS")))
						{
							processRow = true;
						}
					} else {
						if (processRow && tagName.equalsIgnoreCase("direction")) {
							String directionXml = xmlParser.getAttributeValue(0);
							// The wanted direction label is the route's initial direction, flipped
							// for direction 0 on express routes and for direction 1 on all others.
							String initDirectionString = 
								TransitStopHandlerBus.fetchNYCBusInitDirectionString(getContext().getResources(), routeIdGtfs);
							if (routeIdGtfs.startsWith("X") || routeIdGtfs.startsWith("BxM") || routeIdGtfs.startsWith("BXM")) {
								if (directionGtfs == 0) {
									initDirectionString = TransitStopHandlerBus.oppositeDirectionMode(initDirectionString);
								}
							} else {
								if (directionGtfs == 1) {
									initDirectionString = TransitStopHandlerBus.oppositeDirectionMode(initDirectionString);
								}
							}
							
							if (directionXml.equalsIgnoreCase(initDirectionString)) {
								processDirection = true;
							} else {
								processDirection = false;
							}
							// The second attribute sizes the array, or 70 if it is absent or not
							// an int. The array is reallocated at each direction of the matching
							// line, so the one kept belongs to the last direction read before
							// parsing ends.
							int stopSequenceSize = xmlParser.getAttributeIntValue(1, 70);
							stopNameSequence = new String[stopSequenceSize];
						} else {
							if (processRow && tagName.equalsIgnoreCase("stop_id")) {
								if (processDirection) {
									int attrIndex = 0;
									int attrCount = xmlParser.getAttributeCount();
									if (attrCount > 0) {
										// Scans the attributes: "schoolstop" records the current
										// counter as a school position and "shared" records it as
										// a limited position. "shared" ends the scan, so
										// attributes after it are ignored.
										do
										{
											String attrString = xmlParser.getAttributeName(attrIndex);
											if (!skipSchoolLimited) {
												if (attrString.equalsIgnoreCase("schoolstop")) {
													schoolStopsIndexesArray.add(new Integer(counter));
												}
											}
											
											if (!skipSchoolLimited) {
												if (attrString.equalsIgnoreCase("shared")) {
													limitedStopsIndexesArray.add(new Integer(counter));
													break;
												}
											}
											
											if (attrString.equalsIgnoreCase("diamond")) {
												// parse diamond stops when necessary
											} else {
												if (attrString.equalsIgnoreCase("branch")) {
													// parse line branch when necessary
												}
											}
										} while (++attrIndex < attrCount);
									}
									// nextText reads the element's text as the stop id and moves
									// to its end tag; counter then becomes the next position.
									stopNameSequence[counter] = xmlParser.nextText();
									counter++;
								}
							}
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String tagName = xmlParser.getName();
					if (tagName.equalsIgnoreCase("direction"))
					{
						// Closing the matched direction of the matched line ends parsing early.
						if (processDirection && processRow) {
							break;
						}
					}
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The parser is closed after success and after either caught exception; a failed parse
			// returns whatever was collected so far.
			xmlParser.close();
		}
		
		// The lists are turned into strings, which getView parses back into ints; for express
		// routes both arrays stay empty.
		String[] schoolStopsIndexesString = new String[schoolStopsIndexesArray.size()];
		String[] limitedStopsIndexesString = new String[limitedStopsIndexesArray.size()];
		if (!skipSchoolLimited) {
			int p = 0;
			while (p < schoolStopsIndexesArray.size()) {
				schoolStopsIndexesString[p] = Integer.toString(schoolStopsIndexesArray.get(p));
				p++;
			}
			p = 0;
			while (p < limitedStopsIndexesArray.size()) {
				limitedStopsIndexesString[p] = Integer.toString(limitedStopsIndexesArray.get(p));
				p++;
			}
		}
		
		String[][] returnArray = new String[][]{
				stopNameSequence, schoolStopsIndexesString, limitedStopsIndexesString};
		return returnArray;
	}
	

	/**
	 * Fills names for the given ids from a raw CSV chosen by route; each row's first six
	 * characters are compared to the ids and column 1 is the name. Each row fills at most one
	 * still-unfound entry, and reading stops once every entry is found. For example, ids
	 * {"400001","400002"} and the row "400002,Main St" set index 1 to "Main St".
	 */
	private String[] getNewStopNameSequence(String[] newStopIdSequence, String designatedRoute) {
		int[] stopsFound = new int[newStopIdSequence.length];
		int stopsRemaining = newStopIdSequence.length;
		
		String[] stopNameSequence = new String[newStopIdSequence.length];
		
		InputStream is;
		BufferedReader stopsFileBuf;
		InputStreamReader isReader;
		
		is = null;
		int i;
		i = 0;
		// Every entry starts as "", so ids absent from the file show an empty name.
		while (i < stopsRemaining) {
			stopNameSequence[i] = "";
			i++;
		}
		
		try {
			// File choice: the BM, BxM and QM routes and the four named routes use
			// stops_mtabus_new, and express X routes use a per-route file. After that come Staten
			// Island, Bronx (plus M100), Manhattan, Brooklyn and Queens by prefix, with
			// stops_mtabus_new as the fallback. "M100" is caught before the general "M" test.
			if (designatedRoute.startsWith("BM") || designatedRoute.startsWith("BxM")
					|| designatedRoute.startsWith("BXM") || designatedRoute.startsWith("QM")
					|| designatedRoute.equalsIgnoreCase("B100")
					|| designatedRoute.equalsIgnoreCase("B103")
					|| designatedRoute.equalsIgnoreCase("Bx23")
					|| designatedRoute.equalsIgnoreCase("Q50")) {
				is = getContext().getResources().openRawResource(R.raw.stops_mtabus_new);
			} else {
				if (designatedRoute.startsWith("X")) {
					// getExpressResource returns -1 for non-X routes, but this branch only passes
					// X routes.
					int selectedStopsResource = getExpressResource(designatedRoute);
					is = getContext().getResources().openRawResource(selectedStopsResource);
				} else {
					if (designatedRoute.startsWith("S")) {
						is = getContext().getResources().openRawResource(R.raw.stops_statenisland_new);
					} else {
						if (designatedRoute.startsWith("BX") || designatedRoute.startsWith("Bx")
								|| designatedRoute.equalsIgnoreCase("M100")) {
							is = getContext().getResources().openRawResource(R.raw.stops_bronx_new);
						} else {
							if (designatedRoute.startsWith("M")) {
								is = getContext().getResources().openRawResource(R.raw.stops_manhattan_new);
							} else {
								if (designatedRoute.startsWith("B")) {
									is = getContext().getResources().openRawResource(R.raw.stops_brooklyn_new);
								} else {
									if (designatedRoute.startsWith("Q")) {
										is = getContext().getResources().openRawResource(R.raw.stops_queens_new);
									} else {
										is = getContext().getResources().openRawResource(R.raw.stops_mtabus_new);
									}
								}
							}
						}
					}
				}
				
			}
			isReader = new InputStreamReader(is);
			stopsFileBuf = new BufferedReader(isReader);
			
			String currentLine;
			boolean flagMatch = false;
			while ((currentLine = stopsFileBuf.readLine()) != null) {
				i = 0;
				// Header row is skipped.
				if (!currentLine.startsWith("stop_id")) {
					if (stopsRemaining != 0) {
						i = 0;
						while (i < newStopIdSequence.length) {
							if (stopsFound[i] != 1) {
								// Only the row's first six characters are compared, so only
								// six-character ids can match.
								flagMatch = currentLine.substring(0, 6).equalsIgnoreCase(newStopIdSequence[i]);
								if (flagMatch) {
									stopsFound[i] = 1;
									break;
								}
							}
							i++;
						}
						// After the inner break, i still indexes the matched entry, so the name
						// lands in the right slot.
						if (flagMatch) {
							stopsRemaining--;
							String[] stopSegment = currentLine.split(",");
							String stopName = stopSegment[1];
							stopNameSequence[i] = stopName;
							flagMatch = false;
							i = 0;
						}
					} else {
						break;
					}
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether reading finished or failed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
		return stopNameSequence;
	}
	
	
	/**
	 * Picks the stop file for an express X route: X27, X37, X28 and X38 use the Brooklyn file,
	 * X63, X64 and X68 the Queens file, and any other X route the Staten Island file. A non-X
	 * route gives -1.
	 */
	private int getExpressResource(String route) {
		int selectedStopsResource = -1;
		if (route.equalsIgnoreCase("X27") || route.equalsIgnoreCase("X37")
				|| route.equalsIgnoreCase("X28") || route.equalsIgnoreCase("X38"))
		{
			selectedStopsResource = R.raw.stops_brooklyn_new;
		} else {
			if (route.equalsIgnoreCase("X63")
					|| route.equalsIgnoreCase("X64")
					|| route.equalsIgnoreCase("X68")
					|| route.equalsIgnoreCase("X38"))
			{
				selectedStopsResource = R.raw.stops_queens_new;
			} else {
				if (route.startsWith("X")) {
					selectedStopsResource = R.raw.stops_statenisland_new;
				}
			}
		}
		return selectedStopsResource;
	}
	
	
	/**
	 * Single-id lookup in the same route-selected CSV: returns column 1 of the first non-header
	 * row whose first six characters equal the id, or "" if there is none.
	 */
	private String getStopNameFromStopId(String stopId, String gtfsRoute) {
		String stopName = "";
		InputStream is;
		BufferedReader stopsFileBuf;
		InputStreamReader isReader;
		
		try {
			if (gtfsRoute.startsWith("BM") || gtfsRoute.startsWith("BxM") || gtfsRoute.startsWith("BXM")
					|| gtfsRoute.startsWith("QM")
					|| gtfsRoute.equalsIgnoreCase("B100")
					|| gtfsRoute.equalsIgnoreCase("B103")
					|| gtfsRoute.equalsIgnoreCase("Bx23")
					|| gtfsRoute.equalsIgnoreCase("Q50")) {
				is = getContext().getResources().openRawResource(R.raw.stops_mtabus_new);
			} else {
				if (gtfsRoute.startsWith("X")) {
					int selectedStopsResource = getExpressResource(gtfsRoute);
					is = getContext().getResources().openRawResource(selectedStopsResource);
				} else {
					if (gtfsRoute.startsWith("S")) {
						is = getContext().getResources().openRawResource(R.raw.stops_statenisland_new);
					} else {
						if (gtfsRoute.startsWith("Bx") || gtfsRoute.startsWith("BX")
								|| gtfsRoute.equalsIgnoreCase("M100")) {
							is = getContext().getResources().openRawResource(R.raw.stops_bronx_new);
						} else {
							if (gtfsRoute.startsWith("M")) {
								is = getContext().getResources().openRawResource(R.raw.stops_manhattan_new);
							} else {
								if (gtfsRoute.startsWith("B")) {
									is = getContext().getResources().openRawResource(R.raw.stops_brooklyn_new);
								} else {
									if (gtfsRoute.startsWith("Q")) {
										is = getContext().getResources().openRawResource(R.raw.stops_queens_new);
									} else {
										is = getContext().getResources().openRawResource(R.raw.stops_mtabus_new);
									}
								}
							}
						}
					}
				}
			}
			isReader = new InputStreamReader(is);
			stopsFileBuf = new BufferedReader(isReader);
			
			String currentLine;
			while ((currentLine = stopsFileBuf.readLine()) != null) {
				if (!currentLine.startsWith("stop_id")) {
					boolean flagMatch = currentLine.substring(0, 6).equalsIgnoreCase(stopId);
					if (flagMatch)
					{
						String[] stopSegment = currentLine.split(",");
						stopName = stopSegment[1];
						break;
					}
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return stopName;
	}
	
	
	/**
	 * Badge text: SBS routes get a two-line label, with M34A tested before M34. An upper-case "BX"
	 * prefix is shown as "Bx", and a four-character M10x route is split after the "M", so "M101"
	 * gives "M" over "101". Anything else is shown as is.
	 */
	private void setRouteTextView(String selectedRoute, TextView routeTextView) {
		if (selectedRoute.startsWith("M34A")) {
			routeTextView.setText("M34A-\nSBS");
		} else {
			if (selectedRoute.startsWith("M34")) {
				routeTextView.setText("M34-\nSBS");
			} else {
				if (selectedRoute.startsWith("S79")) {
					routeTextView.setText("S79-\nSBS");
				} else {
					if (selectedRoute.equalsIgnoreCase("BX12+") || selectedRoute.equalsIgnoreCase("BX12-SBS")) {
						routeTextView.setText("Bx12-\nSBS");
					} else {
						if (selectedRoute.equalsIgnoreCase("BX41+") || selectedRoute.equalsIgnoreCase("BX41-SBS")) {
							routeTextView.setText("Bx41-\nSBS");
						} else {
							if (selectedRoute.startsWith("BX")) {
								routeTextView.setText("Bx" + selectedRoute.substring(2));
							} else {
								if (selectedRoute.length() == 4 && selectedRoute.startsWith("M10")) {
									routeTextView.setText("M\n" + selectedRoute.substring(1));
								} else {
									routeTextView.setText(selectedRoute);
								}
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Finds the bus model for a fleet number in a raw CSV whose first column is a number or a
	 * "low-high" range. On a match it joins columns 2 and 3, an optional description (column 4, or
	 * column 5 when the default language is Spanish), and column 1 in parentheses. For example,
	 * the row "1000-1099,2010,Maker,Model,Low Floor" and bus 1050 give "Maker Model Low Floor
	 * (2010)".
	 */
	private String getBusModelDescription(String agency, String busNumber) {
		String busModel = "unknown";
		boolean isSpanish = false;
		String currentLanguage = Locale.getDefault().getLanguage();
		if (currentLanguage.equalsIgnoreCase("ES")) {
			busModel = "desconocido";
			isSpanish = true;
		}
		if (busNumber == null || busNumber.equalsIgnoreCase("")) {
			return busModel;
		} else {
			InputStream is = null;
			try {
				// A non-numeric bus number throws here and is caught below, leaving the default
				// text.
				int busNumberInt = Integer.parseInt(busNumber);
				
				is = getContext().getResources().openRawResource(R.raw.busmodels);
				InputStreamReader isReader = new InputStreamReader(is);
				BufferedReader textFileBuf = new BufferedReader(isReader);
				
				String[] currentBusModelLine = null;
				String currentLine;
				String[] currentBusModelRange;
				int busModelRangeLow;
				int busModelRangeHigh;
				boolean busModelFound = false;
				
				while ((currentLine = textFileBuf.readLine()) != null) {
					// Header row is skipped.
					if (currentLine.startsWith("Number")) {
						continue;
					}
					
					currentBusModelLine = currentLine.split(",");
					currentBusModelRange = currentBusModelLine[0].split("-");
					
					busModelRangeLow = Integer.parseInt(currentBusModelRange[0]);
					busModelRangeHigh = busModelRangeLow; // if there is only one in the line
					if (currentBusModelRange.length > 1) {
						busModelRangeHigh = Integer.parseInt(currentBusModelRange[1]);
					}
					
					// The range is inclusive and the first matching row wins.
					if (busModelRangeLow <= busNumberInt && busModelRangeHigh >= busNumberInt) {
						busModelFound = true;
						break;
					}
				}
				
				if (currentBusModelLine != null & busModelFound) {
					StringBuilder strBuilder = new StringBuilder();
					strBuilder.append(currentBusModelLine[2]).append(" ")
						.append(currentBusModelLine[3]).append(" ");
					
					if (currentBusModelLine.length > 4 && !currentBusModelLine[4].equalsIgnoreCase("")) {
						if (isSpanish) {
							// This one English description has a fixed Spanish rendering; other
							// descriptions take their Spanish text from column 5.
							if (currentBusModelLine[4].equalsIgnoreCase("Hybrid-Electric Low Floor")) {
								strBuilder.append("piso semi-bajo de h\u00ed" + "bri" + "do " + "el" + "\u00e9ctrico ");
							} else {
								strBuilder.append(currentBusModelLine[5]).append(" ");
							}
						} else {
							strBuilder.append(currentBusModelLine[4]).append(" ");
						}
					}
					
					strBuilder.append("(").append(currentBusModelLine[1]).append(")");
					busModel = strBuilder.toString();
				}
				
			} catch (NumberFormatException e) {
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
			
		}
		return busModel;
	}
	
}
