/*
 * Shows the subway trunk corridors as collapsible sections and fills in the timetable choices for
 * whichever one the user opens. Tapping a corridor header stores its name in openedCorridor, hides
 * every other section and toggles the tapped one. It then reads that corridor's borough sequence
 * from an XML resource and writes it into six day/direction rows, highlighting the rows for
 * today's service day. Tapping any row starts WholeRouteVMActivity with a bundle built from
 * openedCorridor, dayArray and directionArray. openedCorridor is kept across recreation through
 * the saved instance state.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CorridorScheduleChoicesActivity extends Activity implements View.OnClickListener
{	
	/**
	 * Request codes passed to startActivityForResult for the schedule viewer and the settings
	 * screen.
	 */
	private static final int CORRIDOR_SCHEDULE_VIEWER_SUBACTIVITY = 1;
	private static final int PREFERENCES_SUBACTIVITY = 2;
	private static final int MENU_PREFERENCES = Menu.FIRST;
	/**
	 * Order matters: onClick passes dayPosition 0, 1 or 2, which selects Weekdays, Saturdays or
	 * Sundays from this array.
	 */
	static private String [] dayArray = {"Weekdays", "Saturdays", "Sundays"};
	/**
	 * Ids of the collapsible section of each corridor; used both to find the section to fill and
	 * to hide every other section.
	 */
	static private int [] corridorLayoutViews = {R.id.BroadwaySeventhChoices, R.id.LexingtonChoices, R.id.EighthChoices,
		R.id.SixthChoices, R.id.BroadwayChoices, R.id.EasternChoices, R.id.WhitePlainsChoices, R.id.JamaicaChoices,
		R.id.FourthChoices, R.id.BrightonChoices, R.id.CPWChoices, R.id.QueensChoices, R.id.CulverChoices};
	private Resources res;
	/**
	 * Per-instance because setRouteOnClickListeners overwrites both slots each time a corridor
	 * opens; slot 0 is the corridor's initial direction and slot 1 its opposite.
	 */
	private String [] directionArray = {"Southbound", "Northbound"};
	/**
	 * Empty until a header is tapped or a saved state supplies a name; setRouteOnClickListeners
	 * treats empty as the Broadway–Seventh corridor.
	 */
	private String openedCorridor = "";
    
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routecorridorschedulemenu);
        res = getResources();
        // Must run before any click can reach onClick, so a restored corridor name is in place for
        // the bundle.
        restoreInstance(savedInstanceState);
        setStaticOnClickListeners();
    }
    
    private void setStaticOnClickListeners() {
    	((TextView) findViewById(R.id.BroadwaySeventhTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.LexingtonTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.EighthTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.SixthTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.BroadwayTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.EasternTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.WhitePlainsTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.JamaicaTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.FourthTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.BrightonTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.CPWTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.QueensTextView)).setOnClickListener(this);
    	((TextView) findViewById(R.id.CulverTextView)).setOnClickListener(this);
    }
    
    /**
     * Copies only the corridor name back; the key matches the one written in onSaveInstanceState,
     * and a missing key leaves the empty default.
     */
    private void restoreInstance(Bundle previousState)
    {
        if (previousState != null) {
            String tempString = previousState.getString("Opened Corridor");
            if (tempString != null)
                openedCorridor = tempString;
        }
    }

    //Fill in the schedule timetable choices of the selected trunk corridor:
    private void setRouteOnClickListeners(int visibleId)
    {
    	//Get today's service day:
		int todayDay = TransitStopHandler.getServiceDate("New York City Subway");
    	// Falls back to the Broadway–Seventh corridor, so the lookups below always receive a
    	// non-empty name.
    	if (openedCorridor == null || openedCorridor.equalsIgnoreCase(""))
    		openedCorridor = res.getString(R.string.nycs_corridor_broadway_seventh);
    	// The direction strings come from TransitStopHandler rather than the fixed labels.
    	// Position 0 in onClick therefore sends the corridor's initial direction, even for rows
    	// whose ids say southbound.
    	directionArray[0] = TransitStopHandler.fetchNYCSInitCorridorDirectionString(res, openedCorridor);
    	directionArray[1] = TransitStopHandler.oppositeDirectionMode(directionArray[0]);
		XmlResourceParser xmlParser = res.getXml(R.xml.nyctsubwaystationcorrseq);
		int eventType;
		String tagName = null;
		boolean processRecord = false;
		String [] boroughs = null;
		// Next free slot in boroughs; each borough tag inside the matching line fills one slot.
		int boroughTagIndex = 0;
		
		//Retrieve the boroughs the selected corridor runs through:
		String corridorShortName = TransitStopHandler.getNYCSCorridorShortName(res, openedCorridor);
		try {
			xmlParser.next();
			eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if(eventType == XmlPullParser.START_DOCUMENT) {
					//Nothing to do at the start of the document
				}
				else if(eventType == XmlPullParser.START_TAG) {
					tagName = xmlParser.getName();
					// A line tag starts a record only when its corridorname attribute equals the
					// corridor's short name, ignoring case. Child tags of other lines are skipped
					// because processRecord stays false.
					if(tagName.equalsIgnoreCase("line")) {
						String xmlCorridorName = xmlParser.getAttributeValue(null, "corridorname");
						if (xmlCorridorName.equalsIgnoreCase(corridorShortName))
							processRecord = true;
					}
					else if(processRecord) {
						 if(tagName.equalsIgnoreCase("borough_order")) {
							 	// The count attribute sets the array size, so the number of
							 	// borough tags that follow must not exceed it.
							 	int boroughCount = xmlParser.getAttributeIntValue(0, 1); //Attribute number is 0 for 'count'. Default value is 1.
							 	boroughs = new String [boroughCount];
						}
						else if(tagName.equalsIgnoreCase("borough")) {
							boroughs[boroughTagIndex] = xmlParser.nextText();
							boroughTagIndex++;
						}
					}
				}
				else if(eventType == XmlPullParser.END_TAG) {
					tagName = xmlParser.getName();
					// Stops at the end of the matching line, so later lines in the file are never
					// scanned.
					if(tagName.equalsIgnoreCase("line") && processRecord) {
						break;
					}
				}
				eventType = xmlParser.next();
			}
			// Reached only when parsing ends without an exception.
			xmlParser.close();
		} catch(SQLiteException sqle) {
		
		} catch (XmlPullParserException xppe) {
			xppe.printStackTrace();
		} catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
    	
        FrameLayout expandLayout = null;
	    // Finds the section whose id matches the tapped header; the timetable rows are looked up
	    // inside its first child.
	    for (int i=0; i<corridorLayoutViews.length; i++)
	    {
	    	if (corridorLayoutViews[i] == visibleId)
	    	{
	    		expandLayout = (FrameLayout) findViewById(corridorLayoutViews[i]);
	    		break;
	    	}
	    }
	    
	    // The weekday rows are highlighted when today is neither Calendar.SATURDAY nor
	    // Calendar.SUNDAY. These two calls must come before the weekend ones, because the weekend
	    // calls rewrite entries of the shared boroughs array in place. For example, on a Saturday
	    // only the two Saturday rows get the yellow background.
	    setTimetableTextViewAreas((TextView) expandLayout.getChildAt(0).findViewById(R.id.weekday_southbound),
	    		(TextView) expandLayout.getChildAt(0).findViewById(R.id.weekday_southbound_boroughs),
	    		"Weekday", "Southbound", boroughs, todayDay != Calendar.SATURDAY && todayDay != Calendar.SUNDAY);
	    setTimetableTextViewAreas((TextView) expandLayout.getChildAt(0).findViewById(R.id.weekday_northbound),
	    		(TextView) expandLayout.getChildAt(0).findViewById(R.id.weekday_northbound_boroughs),
	    		"Weekday", "Northbound", boroughs, todayDay != Calendar.SATURDAY && todayDay != Calendar.SUNDAY);
	    setTimetableTextViewAreas((TextView) expandLayout.getChildAt(0).findViewById(R.id.saturday_southbound),
	    		(TextView) expandLayout.getChildAt(0).findViewById(R.id.saturday_southbound_boroughs),
	    		"Saturday", "Southbound", boroughs, todayDay == Calendar.SATURDAY);
	    setTimetableTextViewAreas((TextView) expandLayout.getChildAt(0).findViewById(R.id.sunday_southbound),
	    		(TextView) expandLayout.getChildAt(0).findViewById(R.id.sunday_southbound_boroughs),
	    		"Sunday", "Southbound", boroughs, todayDay == Calendar.SUNDAY);
	    setTimetableTextViewAreas((TextView) expandLayout.getChildAt(0).findViewById(R.id.saturday_northbound),
	    		(TextView) expandLayout.getChildAt(0).findViewById(R.id.saturday_northbound_boroughs),
	    		"Saturday", "Northbound", boroughs, todayDay == Calendar.SATURDAY);
	    setTimetableTextViewAreas((TextView) expandLayout.getChildAt(0).findViewById(R.id.sunday_northbound),
	    		(TextView) expandLayout.getChildAt(0).findViewById(R.id.sunday_northbound_boroughs),
	    		"Sunday", "Northbound", boroughs, todayDay == Calendar.SUNDAY);
    }

    //Toggle the corridor layout whose id matches.
    //Any other NYC Subway corridor layout is hidden:
    private boolean setLayoutVisibility(int visibleId)
    {
        // Becomes true only when this call makes the target section visible; closing an open
        // section returns false.
        boolean wasOpened = false;
        
        for(int i=0; i<corridorLayoutViews.length; i++)
        {
            FrameLayout expandLayout = (FrameLayout) findViewById(corridorLayoutViews[i]);
            if (visibleId == corridorLayoutViews[i])
            {
            	// isShown is false when the section or any ancestor is hidden, so a tap on a
            	// closed section opens it and a tap on an open one collapses it.
            	if(!expandLayout.isShown())
                {
                    expandLayout.setVisibility(FrameLayout.VISIBLE);
                    expandLayout.setFocusable(true);
                    wasOpened = true;
                }
                else
                {
                	expandLayout.setVisibility(FrameLayout.GONE);
                }
            }
            else if (expandLayout.isShown())
            {
            	//If say the Brighton corridor route layout is visible in our view, and the user clicks
            	//on the Culver Line route layout accidentally, he/she will see an empty area unless we
            	//set the Brighton corridor route layout to GONE and the Culver corridor route layout
            	//to VISIBLE.
                expandLayout.setVisibility(FrameLayout.GONE);
            }
        }
        
        return wasOpened;
    }

	/**
	 * Makes both views visible and highlights them when showToday is set. It then joins the
	 * borough names with arrows and registers this activity as the click listener for both views.
	 */
	private void setTimetableTextViewAreas(TextView dayDirectionTV, TextView boroughsTV, String day,
			String direction, String [] boroughs, boolean showToday) {
		if (!dayDirectionTV.isShown())
			dayDirectionTV.setVisibility(TextView.VISIBLE);
		if (!boroughsTV.isShown())
			boroughsTV.setVisibility(TextView.VISIBLE);
		if (showToday) {
			dayDirectionTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
			boroughsTV.setBackgroundColor(res.getColor(R.color.header_yellow_color));
		}
		// For Saturday and Sunday rows, certain labels are blanked or shortened, e.g. "Brooklyn
		// (4, 5)" becomes "Brooklyn (4)" and "Bronx (B)" becomes "". Blank entries are skipped
		// when the string is built. The change is written into the caller's array, so every later
		// call sees the edited names.
		if (day.equalsIgnoreCase("Saturday") || day.equalsIgnoreCase("Sunday"))
		{
			for (int i=0; i<boroughs.length; i++)
			{
				if (boroughs[i].equalsIgnoreCase("Queens (M)"))
					boroughs[i] = "";
				else if (boroughs[i].equalsIgnoreCase("Queens (F, M)"))
					boroughs[i] = "Queens (F)";
				else if (boroughs[i].equalsIgnoreCase("Bronx (B, D)"))
					boroughs[i] = "Bronx (D)";
				else if (boroughs[i].equalsIgnoreCase("Bronx (B)"))
					boroughs[i] = "";
				else if (boroughs[i].equalsIgnoreCase("Queens (Q)"))
					boroughs[i] = "";
				else if (boroughs[i].equalsIgnoreCase("Brooklyn (F, M, R)"))
					boroughs[i] = "Brooklyn (F, R)";
				else if (boroughs[i].equalsIgnoreCase("Brooklyn (4, 5)"))
					boroughs[i] = "Brooklyn (4)";
			}
		}
		String boroughString = "";
		// Northbound walks the array backwards. For {"Bronx", "Manhattan"}, northbound gives
		// "Manhattan&rarr; Bronx" and southbound gives "Bronx&rarr; Manhattan". An arrow is added
		// only when the next entry in walking order is non-blank.
		if (direction.equalsIgnoreCase("Northbound"))
		{
			for (int i=boroughs.length-1; i>=0; i--)
			{
				if (!boroughs[i].equalsIgnoreCase(""))
				{
					boroughString += boroughs[i];
					if (i>0 && !boroughs[i-1].equalsIgnoreCase(""))
						boroughString += "&rarr; ";
				}
			}
		}
		else
		{
			for (int i=0; i<boroughs.length; i++)
			{
				if (!boroughs[i].equalsIgnoreCase(""))
				{
					boroughString += boroughs[i];
					if (i<boroughs.length-1 && !boroughs[i+1].equalsIgnoreCase(""))
						boroughString += "&rarr; ";
				}
			}
		}
		// Html.fromHtml turns the &rarr; entities into arrow characters.
		boroughsTV.setText(Html.fromHtml(boroughString));
		// Lets onClick map taps on either the label or the borough line to the same day/direction
		// pair.
		dayDirectionTV.setOnClickListener(this);
		boroughsTV.setOnClickListener(this);
	}
	
	@Override protected void onSaveInstanceState(Bundle outState) {
		  super.onSaveInstanceState(outState);
		  // Stored under the key that restoreInstance reads back when the activity is recreated.
		  if (openedCorridor != null)
			  outState.putString("Opened Corridor", openedCorridor);
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		// The item id is MENU_PREFERENCES, which onOptionsItemSelected matches to open the
		// settings screen.
		menu.add(0, MENU_PREFERENCES, Menu.NONE, "Settings").setIcon(R.drawable.ic_menu_preferences);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        
        // Only the settings item is handled; any other item returns false.
        switch (item.getItemId()) {
        case MENU_PREFERENCES:
            Intent iPreferences = new Intent(this, SchedPreferences.class);
            startActivityForResult(iPreferences, PREFERENCES_SUBACTIVITY);
            return true;
        }
        return false;
	}

	@Override
	public void onClick(View v) {
		Intent i;
		Bundle bundle = new Bundle();
		// Timetable rows map to a (day index, direction index) pair for setVMBundleAndIntent; a
		// label and its borough view share one case. Header cases set openedCorridor first,
		// because setRouteOnClickListeners reads it to pick the borough data and directions.
		// Visibility is toggled before the rows are filled.
		switch(v.getId()) {
			case R.id.weekday_southbound:
			case R.id.weekday_southbound_boroughs:
				// Every row case builds the viewer bundle from the current openedCorridor and
				// directionArray, so a row reflects the corridor most recently opened.
				i = new Intent(this, WholeRouteVMActivity.class);
	            setVMBundleAndIntent(i, bundle, 0, 0);
				break;
			case R.id.weekday_northbound:
			case R.id.weekday_northbound_boroughs:
				i = new Intent(this, WholeRouteVMActivity.class);
				setVMBundleAndIntent(i, bundle, 0, 1);
				break;
			case R.id.saturday_southbound:
			case R.id.saturday_southbound_boroughs:
				i = new Intent(this, WholeRouteVMActivity.class);
				setVMBundleAndIntent(i, bundle, 1, 0);
				break;
			case R.id.saturday_northbound:
			case R.id.saturday_northbound_boroughs:
				i = new Intent(this, WholeRouteVMActivity.class);
				setVMBundleAndIntent(i, bundle, 1, 1);
				break;
			case R.id.sunday_southbound:
			case R.id.sunday_southbound_boroughs:
				i = new Intent(this, WholeRouteVMActivity.class);
				setVMBundleAndIntent(i, bundle, 2, 0);
				break;
			case R.id.sunday_northbound:
			case R.id.sunday_northbound_boroughs:
				i = new Intent(this, WholeRouteVMActivity.class);
				setVMBundleAndIntent(i, bundle, 2, 1);
				break;
			case R.id.BroadwaySeventhTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_broadway_seventh);
        		setLayoutVisibility(R.id.BroadwaySeventhChoices);
	    		setRouteOnClickListeners(R.id.BroadwaySeventhChoices);
	    		break;
			case R.id.LexingtonTextView:
        		openedCorridor = res.getString(R.string.nycs_corridor_lexington);
        		setLayoutVisibility(R.id.LexingtonChoices);
        		setRouteOnClickListeners(R.id.LexingtonChoices);
	    		break;
			case R.id.EighthTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_eighth);
				setLayoutVisibility(R.id.EighthChoices);
        		setRouteOnClickListeners(R.id.EighthChoices);
        		break;
			case R.id.SixthTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_sixth);
	    		setLayoutVisibility(R.id.SixthChoices);
        		setRouteOnClickListeners(R.id.SixthChoices);
	    		break;
			case R.id.BroadwayTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_broadway);
	    		setLayoutVisibility(R.id.BroadwayChoices);
        		setRouteOnClickListeners(R.id.BroadwayChoices);
	    		break;
			case R.id.EasternTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_eastern);
				setLayoutVisibility(R.id.EasternChoices);
        		setRouteOnClickListeners(R.id.EasternChoices);
        		break;
			case R.id.WhitePlainsTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_white_plains);
        		setLayoutVisibility(R.id.WhitePlainsChoices);
        		setRouteOnClickListeners(R.id.WhitePlainsChoices);
	    		break;
			case R.id.JamaicaTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_jamaica);		
        		setLayoutVisibility(R.id.JamaicaChoices);
        		setRouteOnClickListeners(R.id.JamaicaChoices);
	    		break;
			case R.id.FourthTextView:
        		openedCorridor = res.getString(R.string.nycs_corridor_fourth);
		    	setLayoutVisibility(R.id.FourthChoices);
        		setRouteOnClickListeners(R.id.FourthChoices);
		    	break;
			case R.id.BrightonTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_brighton);
        		setLayoutVisibility(R.id.BrightonChoices);
        		setRouteOnClickListeners(R.id.BrightonChoices);
	    		break;
			case R.id.CPWTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_cpw);
				setLayoutVisibility(R.id.CPWChoices);
	    		setRouteOnClickListeners(R.id.CPWChoices);
	    		break;
			case R.id.QueensTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_queens);
        		setLayoutVisibility(R.id.QueensChoices);
        		setRouteOnClickListeners(R.id.QueensChoices);
	    		break;
			case R.id.CulverTextView:
				openedCorridor = res.getString(R.string.nycs_corridor_culver);
	    		setLayoutVisibility(R.id.CulverChoices);
        		setRouteOnClickListeners(R.id.CulverChoices);
	    		break;
		}
	}
	
	/**
	 * Packs the corridor, both lookup arrays, the chosen entries and their indices, then starts
	 * the schedule viewer for a result. Example: saturday_northbound passes (1, 1), giving Day
	 * "Saturdays" and Direction directionArray[1], the opposite of the corridor's initial
	 * direction.
	 */
	private void setVMBundleAndIntent(Intent i, Bundle bundle, int dayPosition, int directionPosition) {
		bundle.putString("Route Corridor", openedCorridor);
		bundle.putStringArray("Day Array", dayArray);
        bundle.putString("Day", dayArray[dayPosition]);
        bundle.putInt("Day Index", dayPosition); //Note that dayArray[0] contains 'Weekdays'
        bundle.putStringArray("Direction Array", directionArray);
        bundle.putString("Direction", directionArray[directionPosition]);
        bundle.putInt("Direction Index", directionPosition);
        // Fixed schedule type value sent with every request from this screen.
        bundle.putInt("Schedule Type", 2);
        i = new Intent(this, WholeRouteVMActivity.class);
        i.putExtras(bundle);
        startActivityForResult(i, CORRIDOR_SCHEDULE_VIEWER_SUBACTIVITY);
	}
}
