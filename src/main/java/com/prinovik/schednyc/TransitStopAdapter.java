/*
 * Builds each row of a stop list from a TransitStop. getView first corrects a few station names.
 * It then builds a cross-street and borough line with the borough bolded and colored, and fetches
 * service-span, transfer and accessibility text from the stop handler classes by abbreviated route
 * and stop id. Rows are inflated once and reused through a ViewHolder stored as the row's tag, so
 * any branch that hides or recolors a view has to be undone for the next stop that reuses the row.
 * Bus routes matched by prefix can then override the service-span text, its visibility and the
 * route badge background.
 */
package com.prinovik.schednyc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class TransitStopAdapter extends ArrayAdapter<TransitStop> {
	
	/**
	 * Layout inflated into each new row; the same id is also handed to the superclass.
	 */
	int layoutResourceId;   

    public TransitStopAdapter(Context _context, int _resource, List<TransitStop> _items) {
        super(_context, _resource, _items);
        this.layoutResourceId = _resource;
    }

    // Holds the row's views so recycled rows skip the lookups
    
    static class ViewHolder {
	    TextView stationNameStopView;
	    TextView detailsStopView;
	    TextView routeDesignationView;
	    TextView serviceSpanView;
	    /**
	     * The colors the service-span view had when first inflated, kept so a reused row can be
	     * restored after a limited-stop recolor.
	     */
	    ColorStateList serviceSpanColors;
	    TextView transferRoutesView;
	    TextView accesibleNotesView;
	    ImageView accessibleIcon;
	}    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Resources res = getContext().getResources();
        TransitStop selectedTransitStop = getItem(position);
        String stopNameString = selectedTransitStop.getStopName();
        // The startsWith test is a quick first filter; the case-insensitive full comparison
        // decides whether the name is replaced.
        if (stopNameString.startsWith("K") && stopNameString.equalsIgnoreCase("Kosciusko Street")) {
        	//Fix incorrect spelling
        	stopNameString = "Kosciuszko Street";
        }
        if (stopNameString.startsWith("N") && selectedTransitStop.getStopId().equalsIgnoreCase("D31") && stopNameString.equalsIgnoreCase("Newkirk Avenue")) {
        	//Fix station name
        	stopNameString = "Newkirk Plaza";
        }
        if (stopNameString.startsWith("A") &&
        		(selectedTransitStop.getStopId().equalsIgnoreCase("235") || selectedTransitStop.getStopId().equalsIgnoreCase("D24") || selectedTransitStop.getStopId().equalsIgnoreCase("R31")) &&
        		!stopNameString.equalsIgnoreCase("Atlantic Avenue – Barclays Center")) {
        	//Fix station name
        	stopNameString = "Atlantic Avenue – Barclays Center";
        }
        //Do not allow hyphens - use en-dashes in displayed station / stop names
        stopNameString = stopNameString.replace('-','–');
        
        String stopDetailsString = "";
        // The cross street is optional; when it is empty, the details line is only the borough.
        if (!selectedTransitStop.getCrossStreet().equalsIgnoreCase("")) {
            stopDetailsString += "@ " + selectedTransitStop.getCrossStreet() + ", ";
        }
        
        // Offset where the borough begins, so the bold and color spans cover only the borough.
        // Cross street "Main St" gives "@ Main St, " of length 11, and borough "Queens" then spans
        // 11 to 17.
        int detailsLength = stopDetailsString.length();
        String borough = selectedTransitStop.getBorough();
        
        stopDetailsString += borough;
        // Bold borough text
        SpannableStringBuilder spannString = new SpannableStringBuilder(stopDetailsString);
        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
        spannString.setSpan(bss, detailsLength, stopDetailsString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        
        String boroughColor = "";
        // Matching ignores case. An unlisted borough leaves the color empty, so its text is bold
        // but uncolored.
        if (borough.equalsIgnoreCase("Brooklyn")) {
        	boroughColor = "CD7F32";
        } else if ( borough.equalsIgnoreCase("Bronx")) {
        	boroughColor = "3BB08F";
        } else if ( borough.equalsIgnoreCase("Manhattan")) {
        	boroughColor = "8E4585";
        } else if ( borough.equalsIgnoreCase("Queens")) {
        	boroughColor = "1974D2";
        } else if ( borough.equalsIgnoreCase("Staten Island")) {
        	boroughColor = "FFE100";
        }
        
        // Color the borough text when the borough is known
        if (!boroughColor.equalsIgnoreCase("")) {
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#" + boroughColor));
            spannString.setSpan(fcs, detailsLength, stopDetailsString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
         }
        
        String serviceSpan;
        // Devices whose default language is Spanish get the Spanish service-span text; every other
        // language gets the default text.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
        	serviceSpan = TransitStopHandler.getNYCTServiceSpanSpanish(selectedTransitStop.getAbbrevRoute(), selectedTransitStop.getStopId());
        } else {
        	serviceSpan = TransitStopHandler.getNYCTServiceSpan(selectedTransitStop.getAbbrevRoute(), selectedTransitStop.getStopId());
        }
        
        // A null result means no transfers. The text then stays empty and the transfer view is
        // hidden further down.
        String[] transferRoutes = TransitStopHandler.getTransferStationRoutes(selectedTransitStop.getAbbrevRoute(),selectedTransitStop.getStopId(), res);
        String transferRoutesText = "";
		ForegroundColorSpan[] transferColors = null;
		int[] transferColorsStart = null;
		int i;
		boolean connectionFlag = false;
		// Color the first character of each transfer route with its bullet color
		if (transferRoutes != null) {
	        // Parallel arrays holding one color span and one start offset per route; they are
	        // applied only after the whole text is built.
	        transferColors = new ForegroundColorSpan[transferRoutes.length];
        	transferColorsStart = new int[transferRoutes.length];
	        for (i=0; i<transferRoutes.length; i++) {
	        	// An entry prefixed CO/ switches labeling to connections. The flag is never reset,
	        	// so every later entry also gets its own connection label and no bullet color
	        	// lookup.
	        	if (transferRoutes[i].startsWith("CO/")) {
	        		connectionFlag = true;
	        		transferRoutes[i] = transferRoutes[i].substring(3); // Move past string CO/
	        	}
	        	if (connectionFlag) {
	        		transferRoutesText += res.getString(R.string.stop_service_connection) + ": ";
	        	} else if (i == 0) {	        		
	        		// Set connections for Staten Island Ferry stop vs. transfers (below)
	        		if (selectedTransitStop.getAbbrevRoute().equalsIgnoreCase("SI\nFerry")) {
	        			transferRoutesText += res.getString(R.string.stop_service_connection) + ": ";
	        		} else {
	        			transferRoutesText += res.getString(R.string.stop_service_transfer) + ": ";
	        		}
	        	}
	        	// Start offsets point at the first character of the route just appended. For a
	        	// label of length n and routes {"A","C"}, the text becomes label + ": A, C". A
	        	// starts at n+2 (length n+5, minus 1, minus the 2-character separator) and C
	        	// starts at n+5.
	        	if (i == transferRoutes.length-1){
	        		transferRoutesText += transferRoutes[i];
	        		transferColorsStart[i] = transferRoutesText.length()-transferRoutes[i].length();
	        	} else {
	        		transferRoutesText += transferRoutes[i] + ", ";
	        		transferColorsStart[i] = transferRoutesText.length()-transferRoutes[i].length()-2;
	        	}
	        	// Names longer than two characters look up their color by their first two
	        	// characters, trimmed, so "AB3" uses "AB".
	        	if (transferRoutes[i].length() > 2 && !connectionFlag) {
	        		// For the shuttles
	        		transferColors[i] = new ForegroundColorSpan(TransitStopHandler.getNYCSBulletColor(res, transferRoutes[i].substring(0, 2).trim()));
	        	} else if (!connectionFlag){
	        		transferColors[i] = new ForegroundColorSpan(TransitStopHandler.getNYCSBulletColor(res, transferRoutes[i]));
	        	}
	        }
    	}
        SpannableStringBuilder spannTransferString = new SpannableStringBuilder(transferRoutesText);
        if (transferRoutes != null) {
	        // Each span covers exactly one character, the route's first, starting at its recorded
	        // offset.
	        for (i=0; i<transferColors.length; i++) {
	        	spannTransferString.setSpan(
	        			transferColors[i], 
	        			transferColorsStart[i],
	        			transferColorsStart[i]+1,
	        			Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	        }
    	}
        String accessibleNotes = TransitStopHandler.getAccessibleStationStatus(selectedTransitStop.getAbbrevRoute(),selectedTransitStop.getStopId());
        
        RelativeLayout stopsTableRow;
        ViewHolder holder;
        
        // New rows are built once and their child views are looked up into a holder. Reused rows
        // get the holder back from the tag, which assumes convertView was created by this adapter.
        if(convertView == null) {
        	stopsTableRow = new RelativeLayout(getContext());
        	String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater)getContext().getSystemService(inflater);
            // Attached to the row, so the row is the inflated view
            vi.inflate(layoutResourceId, stopsTableRow, true);
            
            holder = new ViewHolder();
            holder.stationNameStopView = (TextView)stopsTableRow.findViewById(R.id.rowTitle);
        	holder.detailsStopView = (TextView)stopsTableRow.findViewById(R.id.rowDetails);
        	holder.routeDesignationView = (TextView)stopsTableRow.findViewById(R.id.routeDesignation);
        	holder.serviceSpanView = (TextView)stopsTableRow.findViewById(R.id.serviceSpan);
        	// Captured before any recoloring, so it holds the layout's own colors.
        	holder.serviceSpanColors = holder.serviceSpanView.getTextColors();
        	holder.transferRoutesView = (TextView)stopsTableRow.findViewById(R.id.rowTransfer);
        	holder.accesibleNotesView = (TextView)stopsTableRow.findViewById(R.id.rowAccessibleNote);
        	holder.accessibleIcon = (ImageView)stopsTableRow.findViewById(R.id.rowAccessible);
        	
        	stopsTableRow.setTag(holder);
        } else {
	        stopsTableRow = (RelativeLayout)convertView;
	        holder = (ViewHolder) stopsTableRow.getTag();
	    }
        
        // Split express route designations (except BxM1 / QM1) onto two lines after the "M"
        if ((selectedTransitStop.getAbbrevRoute().startsWith("BxM") || selectedTransitStop.getAbbrevRoute().startsWith("QM")) &&
        		!(selectedTransitStop.getAbbrevRoute().equalsIgnoreCase("BxM1") || selectedTransitStop.getAbbrevRoute().equalsIgnoreCase("QM1"))) {
        	// Splits on every M but uses only the first two pieces: "BxM10" becomes "BxM\n10" and
        	// "QM2" becomes "QM\n2".
        	String[] dividedAbbrevRoute = selectedTransitStop.getAbbrevRoute().split("M");
        	String splitAbbrevRoute = dividedAbbrevRoute[0] + "M\n" + dividedAbbrevRoute[1];
        	holder.routeDesignationView.setText(splitAbbrevRoute);
    	} else {
    		holder.routeDesignationView.setText(selectedTransitStop.getAbbrevRoute());
    	}
        // Route colors, defaulting to zeros when none are set
        int[] textColors = selectedTransitStop.getTextColors();
        // A stop without colors gets a pair of zeros, so the badge background and text color are
        // both 0, which is fully transparent in Android's ARGB color ints.
        if (textColors == null) {
        	textColors = new int[2];
        }
        holder.routeDesignationView.setBackgroundColor(textColors[0]);
        holder.routeDesignationView.setTextColor(textColors[1]);
        
        holder.stationNameStopView.setText(stopNameString);
        holder.detailsStopView.setText(spannString);
        // serviceSpan is also used for other contexts on this format, so clear out if not needed
        holder.serviceSpanView.setText(serviceSpan);
        // Recycled rows may have hidden or recolored this view in a bus branch below, so it is
        // made visible with its original color before those branches run.
        holder.serviceSpanView.setVisibility(View.VISIBLE);
        holder.serviceSpanView.setTextColor(holder.serviceSpanColors);

        // Bus routes matched by these prefixes and names may replace the service span and badge
        // color; all other routes keep what was set above. The checks run in order, so a school
        // stop takes precedence over the express, diamond, M34 and SBS cases.
        if (selectedTransitStop.getAbbrevRoute().startsWith("B6") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("M34") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("X") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("S4") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("S5") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("S6") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("S7") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("S8") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("S9") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("Bx") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("BX") ||
        		selectedTransitStop.getAbbrevRoute().equalsIgnoreCase("M100") ||
        		selectedTransitStop.getAbbrevRoute().equalsIgnoreCase("Q50")) {
        	
        	// Check if bus stop is a school stop across all stop types which are supported
        	if (TransitStopHandlerBus.isBusStopSchoolStop(selectedTransitStop.getStopId(), selectedTransitStop.getAbbrevRoute())) {
        		// School stops keep the badge color set from the stop's text colors.
        		holder.serviceSpanView.setText(res.getString(R.string.stop_service_school_stop));
        		holder.serviceSpanView.setVisibility(View.VISIBLE);
        	} else if (selectedTransitStop.getAbbrevRoute().startsWith("X") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("BxM") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("QM") ||
        		selectedTransitStop.getAbbrevRoute().startsWith("BM")) {
        		holder.routeDesignationView.setBackgroundColor(res.getColor(R.color.mta_bus_express_color));
        		holder.serviceSpanView.setVisibility(View.GONE);
        	} else {
        		// Diamond stops show the limited-stop phrase in the limited color. The color is
        		// reset earlier in this method each time the row is reused.
        		if (selectedTransitStop.isDiamond()) {
        			String limitedBusPhrase = TransitStopHandlerBus.getLimitedStopBusPhrase(selectedTransitStop.getAbbrevRoute(), res);
        			holder.serviceSpanView.setText(limitedBusPhrase);
        			holder.serviceSpanView.setVisibility(View.VISIBLE);
        			holder.serviceSpanView.setTextColor(res.getColor(R.color.mta_bus_limited_color));
        		} else if (selectedTransitStop.getAbbrevRoute().startsWith("M34")) {
        			// For M34 routes, the stop id selects the branch description and the badge
        			// takes the SBS color.
        			String sbsM34BusPhrase = TransitStopHandlerBus.getM34BranchDescription(selectedTransitStop.getStopId(), res);
        			holder.serviceSpanView.setText(sbsM34BusPhrase);
        			holder.serviceSpanView.setVisibility(View.VISIBLE);
        			holder.routeDesignationView.setBackgroundColor(res.getColor(R.color.mta_bus_sbs_color));
        		} else if (selectedTransitStop.getAbbrevRoute().equalsIgnoreCase("S93") || selectedTransitStop.getAbbrevRoute().equalsIgnoreCase("S89") ||
        				selectedTransitStop.getAbbrevRoute().equalsIgnoreCase("Bx55") || selectedTransitStop.getAbbrevRoute().equalsIgnoreCase("Q50")) {
        			holder.routeDesignationView.setBackgroundColor(res.getColor(R.color.mta_bus_limited_color));
        			holder.serviceSpanView.setVisibility(View.GONE);
        		} else if (selectedTransitStop.getAbbrevRoute().startsWith("S79") || selectedTransitStop.getAbbrevRoute().endsWith("SBS")) {
        			// Select Bus Service routes
        			holder.routeDesignationView.setBackgroundColor(res.getColor(R.color.mta_bus_sbs_color));
    				holder.serviceSpanView.setVisibility(View.GONE);
	        	} else {
	        		// Any other bus route in this group hides the service span.
	        		holder.serviceSpanView.setVisibility(View.GONE);
	        	}
        	}
        }
        // Transfer text is set only when it is non-empty. Otherwise the view is hidden, so a
        // reused row does not show the previous stop's transfers.
        if (transferRoutesText.equalsIgnoreCase("")) {
        	holder.transferRoutesView.setVisibility(View.GONE);
        } else {
        	holder.transferRoutesView.setVisibility(View.VISIBLE);
        	holder.transferRoutesView.setText(spannTransferString);
        }
        // Accessibility status: empty hides both views, "Y" shows only the icon, and anything else
        // marks the name with an asterisk and shows the note.
        if (accessibleNotes.equalsIgnoreCase("")){
        	holder.accesibleNotesView.setVisibility(View.GONE);
        	holder.accessibleIcon.setVisibility(View.GONE);
        } else if (accessibleNotes.equalsIgnoreCase("Y")) {
        	holder.accesibleNotesView.setVisibility(View.GONE);
        	holder.accessibleIcon.setVisibility(View.VISIBLE);
        	holder.accessibleIcon.setBackgroundResource(R.color.wheelchair_blue_color);
        } else {
        	// Replaces the name set earlier, adding the asterisk that points to the note below.
        	holder.stationNameStopView.setText("* " + stopNameString);
        	// Drops the first two characters of the status before display, so "XYabc" is shown as
        	// a bold asterisk followed by "abc".
        	accessibleNotes = accessibleNotes.substring(2);
        	holder.accessibleIcon.setVisibility(View.VISIBLE);
        	holder.accesibleNotesView.setVisibility(View.VISIBLE);
        	holder.accesibleNotesView.setText(Html.fromHtml("<b>*</b>" + " " + accessibleNotes));
        	holder.accessibleIcon.setBackgroundResource(R.color.wheelchair_blue_color);
        }
		return stopsTableRow;
    }
}
