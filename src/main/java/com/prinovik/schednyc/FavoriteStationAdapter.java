package com.prinovik.schednyc;

import android.content.Context;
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

import java.util.List;

/**
 * Renders each favorite station as a row: a colored route list, the cross street with a colored
 * bold borough, and the station name. Rows are recycled through ViewHolder.
 */
public class FavoriteStationAdapter extends ArrayAdapter<FavoriteStation> {

	int resource;
	
    public FavoriteStationAdapter(Context context,
            int resource,
            List<FavoriteStation> items) {
    	
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout favoritesView;

        FavoriteStation selectedStation = getItem(position);

        // The route information for the current position
        //    Could either be one or multiple routes
        String route = selectedStation.getRoute();

        // Get the stop name and clean it up!
        String stationName = selectedStation.getStationName();
		String crossStreet = selectedStation.getCrossStreet();

		// Build a spannable string
		// This will allow us to "highlight" certain routes
		String[] indivRoutes = route.split(",");
		
		// Clean up the stop name
		//   Remove up to two leading "0"s if any
		if (stationName.startsWith("0")) {
			// The offset form checks the second character, so "007" becomes "7", while "0007"
			// keeps one zero as "07". A lone "0" ends up empty.
			if (stationName.startsWith("0", 1)) {
				stationName = stationName.substring(2);
			} else {
				stationName = stationName.substring(1);
			}
		}
		
		stationName = stationName.replace('-', '\u2013');

		SpannableStringBuilder boroughSpannString = new SpannableStringBuilder(crossStreet);
		StyleSpan boroughBoldSpan = new StyleSpan(Typeface.BOLD);
		
		String[] crossStreetSplit = crossStreet.split(",");
		String borough = "";
		String boroughColor = "";
		// split returns an empty array when the text holds only commas; the borough then stays
		// empty and the text keeps the label's color.
		if (crossStreetSplit.length > 0) {
			borough = crossStreetSplit[crossStreetSplit.length-1].trim();
		}
		
		if (borough.equalsIgnoreCase("Brooklyn")) { 
			boroughColor = "CD7F32";
		} else if (borough.equalsIgnoreCase("Bronx")) { 
			boroughColor = "3BB08F";
		} else if (borough.equalsIgnoreCase("Manhattan")) { 
			boroughColor = "8E4585"; 
		} else if (borough.equalsIgnoreCase("Queens")) { 
			boroughColor = "1974D2";
		} else if (borough.equalsIgnoreCase("Staten Island")) { 
			boroughColor = "FFE100"; 
		} else {
			boroughColor = "";
		}

		if (boroughColor.equalsIgnoreCase("") == false) {
			// Highlight only the borough way on the right
			ForegroundColorSpan boroughColorSpan = new ForegroundColorSpan(Color.parseColor("#" + boroughColor));
			// The span covers the last borough.length() characters, so the borough must end the
			// text. For "Main St, Queens" (15 chars) and "Queens", it runs from 9 to 15.
			boroughSpannString.setSpan(boroughColorSpan, crossStreet.length()-borough.length(), crossStreet.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			boroughSpannString.setSpan(boroughBoldSpan, crossStreet.length()-borough.length(), crossStreet.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		} 

		// Create the array of bullet colors
		ForegroundColorSpan[] routeColors = null;
		int[] routeColorsStart = null;
		
		String routesText = "";
		if (indivRoutes != null) {
			
			// Create a foreground color span per route serviced
			routeColors = new ForegroundColorSpan[indivRoutes.length];
			
			// Track the begin index of each route serviced in the route text
			routeColorsStart = new int[indivRoutes.length];

			
			for (int i = 0; i < indivRoutes.length; i++) {
				indivRoutes[i] = indivRoutes[i].trim();
				
				// Don't add the comma to the last route
				if (i == indivRoutes.length-1) { 
					routesText += indivRoutes[i];	
					routeColorsStart[i] = routesText.length() - indivRoutes[i].length();

				} else {
					routesText += indivRoutes[i] + ", ";
					// Subtracting 2 skips the ", " just appended, leaving the index of this
					// route's first character.
					routeColorsStart[i] = routesText.length() - indivRoutes[i].length() - 2;
				}
				
				
				// For a parenthesized route like "(A)", the span starts after the "(" and only the
				// one character after it is used for the color lookup; the parentheses stay in the
				// text.
				if (indivRoutes[i].startsWith("(")) {
					routeColorsStart[i] = routeColorsStart[i] + 1;
					
					indivRoutes[i] =  indivRoutes[i].substring(1,2);
				} 
					
				// Set the color of the bullet and set the span between the start and end index of the route in the route text (that has already been constructed)
				// So if routes are L,1,2, then
				//   L will have a span starting on index 0 and ending on index 1
				//   1 will have a span starting on index 3 and ending on index 4
				//   2 will have a span starting on index 6 and ending on index 7
				routeColors[i] = new ForegroundColorSpan(TransitStopHandler.getNYCSBulletColor(getContext().getResources(), indivRoutes[i]));
			}
		}
		
		// Create a spannable string from the information
		SpannableStringBuilder spannTransferString = new SpannableStringBuilder(routesText);
		if (routeColors != null) {
			for (int i = 0; i < routeColors.length; i++) {
				

				// Assume the route spans 1 character
				int spanLength = 1;
			
				// SIR (first route) and the SI Ferry (last route) are special cases and span multiple characters
				int siFerry = routesText.indexOf("Staten Island Ferry");
				// 21 and 19 are the lengths of "Staten Island Railway" and "Staten Island Ferry".
				// The railway is colored only as the first route and the ferry only as the last;
				// every other route colors just its first character.
				int siRwy = routesText.indexOf("Staten Island Railway");
				
				if (i == 0 &&  (siRwy >= 0)) {
					spanLength = 21;
					spannTransferString.setSpan(routeColors[i], routeColorsStart[i], routeColorsStart[i]+spanLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				
				} else if (i == routeColors.length-1 && (siFerry >= 0)) {
					spanLength = 19;
					spannTransferString.setSpan(routeColors[i], routeColorsStart[i], routeColorsStart[i]+spanLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				} else {
					spanLength = 1;			
					spannTransferString.setSpan(routeColors[i], routeColorsStart[i], routeColorsStart[i]+spanLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
				
			}
		}
		
        // New rows wrap the inflated layout in a LinearLayout and cache its views in the tag; a
        // recycled convertView must be such a row, since it is cast and its tag read as a
        // ViewHolder.
        if (convertView == null) {
        	LinearLayout listViewRow = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(inflater);
            vi.inflate(resource, listViewRow, true);

            ViewHolder holder = new ViewHolder();

            holder.routeServedView = (TextView)listViewRow.findViewById(R.id.stationRouteServedText);
            holder.stationCrossStreetView = (TextView)listViewRow.findViewById(R.id.stationCrossStreetText);
            holder.stationTitleView = (TextView)listViewRow.findViewById(R.id.stationFavText);

            favoritesView = listViewRow;
            favoritesView.setTag(holder);
        } else {
            favoritesView = (LinearLayout)convertView;
        }

        ViewHolder holder = (ViewHolder)favoritesView.getTag();
        
        // Set the text of the favorites view
        holder.routeServedView.setText(spannTransferString);
        holder.stationCrossStreetView.setText(boroughSpannString);
        holder.stationTitleView.setText(stationName);
        


        return favoritesView;
    }

    static class ViewHolder {
        TextView routeServedView;
        TextView stationCrossStreetView;
        TextView stationTitleView;
    }
}
