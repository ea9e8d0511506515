package com.prinovik.schednyc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds list rows for station outages. Colors, icons and translations match on the full borough
 * and equipment names set by StationOutage.
 */
public class StationOutageAdapter extends ArrayAdapter<StationOutage>{
	int resource;
	
	public StationOutageAdapter(Context _context, int _resource, List<StationOutage> _items) {
		super(_context, _resource, _items);
		// This layout id is inflated into each newly created row.
		resource = _resource;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		Resources res = this.getContext().getResources();
		
		TextView stationDetailsView, stationTitleView, stationDateView;
		LinearLayout stationOutageView;
		ImageView equipmentBarImg, accessBarImgImageView;
		
		StationOutage item = getItem(position);
		
		//format outage date in month date format
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM d");
		//day month format
		SimpleDateFormat sdfES = new SimpleDateFormat("d MMMM");
		
		String estimatedReturnString;
		Date estimatedReturn = item.getEstimatedReturn();
		Date todaysDate = Calendar.getInstance().getTime();
		
		// A day is 86,400,000 ms, which fits in an int. Integer division truncates toward zero: 23
		// hours ahead gives 0 and 47 hours gives 1. A return time already past gives zero or a
		// negative count.
		long timeDifference = (estimatedReturn.getTime() - todaysDate.getTime()) / (1000 * 60 * 60 * 24); //# of days estimated return from now
		
		// Spanish puts the day before the month.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES"))
			estimatedReturnString = res.getString(R.string.station_outage_adapter_estimated_return) + ": " + sdfES.format(item.getEstimatedReturn());
		else
			estimatedReturnString = res.getString(R.string.station_outage_adapter_estimated_return) + ": " + sdf.format(item.getEstimatedReturn());
		
		// Zero and negative counts both show as under one day.
		if (timeDifference < 1) //within one day
			estimatedReturnString += " (<1 " + res.getString(R.string.station_outage_adapter_day) + ")";
		else if (timeDifference == 1) //one day
			estimatedReturnString += " (" + timeDifference + " " + res.getString(R.string.station_outage_adapter_day) + ")";
		else if (timeDifference >= 14){ //convert days to weeks
			timeDifference = timeDifference / 7;
			estimatedReturnString += " (" + timeDifference + " " + res.getString(R.string.station_outage_adapter_weeks) + ")";
		}else //multiple days
			estimatedReturnString += " (" + timeDifference + " " + res.getString(R.string.station_outage_adapter_days) + ")";
		
		
		String trainRoute = item.getTrainRoute();
		final String[] trainRouteInd = trainRoute.split("/");
		for (int i = 0; i < trainRouteInd.length; i++) {
			
		}
		
		//reformat trainroutes
		String trainRouteFmt = "";
		String[] trainRoutes = trainRoute.trim().split("/");
		String[] trainRoutesColors = new String[trainRoutes.length];
		
			for (int i = 0; i < trainRoutes.length; i++){
				if (trainRoutes[i].equalsIgnoreCase("v"))
					trainRoutes[i] = "M"; //rename train "v" to "M"
				
				// Colors are looked up after the V-to-M rename and kept per route for the span
				// loop below.
				trainRoutesColors[i] = this.getNYCSBulletColor(trainRoutes[i]);
				
				if (trainRoutes.length == 1) { //if only one subway line
					// Spanish puts the train word before the routes, and English puts it after.
					if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES"))
						trainRouteFmt = res.getString(R.string.station_outage_adapter_train) + " " + trainRoutes[i];
					else
						trainRouteFmt = trainRoutes[i] + " " +  res.getString(R.string.station_outage_adapter_train);
				}else { //multiple subway lines
					if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
						if (i == 0)
							trainRouteFmt = res.getString(R.string.station_outage_adapter_trains) + " ";
						trainRouteFmt += trainRoutes[i];
						if (i != trainRoutes.length - 1)
							trainRouteFmt += ", ";
					}else {
						if (i == trainRoutes.length - 1)
							trainRouteFmt += trainRoutes[i] + " " + res.getString(R.string.station_outage_adapter_trains);
						else
							trainRouteFmt += trainRoutes[i] + ", ";
					}
				}
					
					
			}
		
		String stationBorough = item.getBorough();
		// The borough's length is also the index of the comma after it, which ends the borough
		// color span.
		int stationBoroughLength = stationBorough.length(); 
		//translate equipment type to spanish (otherwise, just uses original string)
		String equipmentTypeTrans;
		String equipmentType = item.getEquipmentType();
		
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) { 
			if (equipmentType.equalsIgnoreCase("Escalator"))
				equipmentTypeTrans = "Escalera mecánica";
			else if (equipmentType.equalsIgnoreCase("Elevator"))
				equipmentTypeTrans = "Ascensor";
			else if (equipmentType.equalsIgnoreCase("Moving walkway"))
				equipmentTypeTrans = "Pasillo mecánico";
			else
				equipmentTypeTrans = equipmentType;
		}else
			equipmentTypeTrans = equipmentType;
		
		// All span offsets below are counted against this exact layout. Any change to ", ", "\n"
		// or " " here must be mirrored in that arithmetic.
		final String stationDetails = stationBorough + ", " + trainRouteFmt + "\n" + equipmentTypeTrans + " " + item.getEquipment() + " (" + item.getServing() + ")";
				
		final String stationTitle = item.getStationName(); //get station name
		
		//dynamically accounts for different length borough names
		final int borough_index = stationBoroughLength; //index after last char of station borough

		//color the borough name (CD7F32 Brooklyn, 3BB08F Bronx, 8E4585 Manhattan, 1974D2 Queens)
		String borough_color = "";
		
		if (stationBorough.equalsIgnoreCase("Brooklyn"))
			borough_color = "CD7F32";
		else if (stationBorough.equalsIgnoreCase("Bronx"))
			borough_color = "3BB08F";
		else if (stationBorough.equalsIgnoreCase("Manhattan"))
			borough_color = "8E4585";
		else if (stationBorough.equalsIgnoreCase("Queens"))
			borough_color = "1974D2";
		
		// Worked English example: "Queens, E, M " + word + "\n" + type. Here borough_index is 6, E
		// sits at 8 and M at 11, and the loop ends at 14. With a train word of length L, the
		// equipment type starts at 14 + L.
		int trainRouteIndStart = borough_index + 2; //offset a bit after the "borough, " index
		
		//if text is in spanish, do additional offset
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
			int trainsLength;
			if (trainRoutes.length == 1) {
				trainsLength = res.getString(R.string.station_outage_adapter_train).length();
			}else
				trainsLength = res.getString(R.string.station_outage_adapter_trains).length();
			
			// In Spanish the route list is preceded by the train word and a space.
			trainRouteIndStart = trainRouteIndStart + trainsLength + 1;
		}
		
		final SpannableStringBuilder spannString = new SpannableStringBuilder(stationDetails); //text to display
		
		StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD); //bold text
		
		spannString.setSpan(bss, 0, stationDetails.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		// Boroughs outside the four full names get no color span, since "#" alone would not parse.
		if (!borough_color.equalsIgnoreCase("")) { //valid color
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#" + borough_color)); //color text
			spannString.setSpan(fcs, 0, borough_index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		
		//color the train routes, according to train routes' colors

		int trainRouteIndEnd; //equals start index + length of train route
		
		for (int i = 0; i < trainRoutes.length; i++) {
			//color train
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#" + trainRoutesColors[i])); //color text
			trainRouteIndEnd = trainRouteIndStart + trainRoutes[i].length();
			spannString.setSpan(fcs, trainRouteIndStart, trainRouteIndEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
			// The +2 skips the ", " between routes.
			trainRouteIndStart += trainRoutes[i].length() + 2; //next train
		}
		
		//underline the equipment type
		UnderlineSpan underline = new UnderlineSpan();
		
		// After the loop the index sits two past the last route. In Spanish the last route is
		// followed only by "\n", so stepping back one lands on the equipment type. In English it
		// is followed by " " + train word + "\n". The loop's +2 already covers the space and the
		// newline, so only the word's length is added.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) //if language is spanish, -1 offset
			trainRouteIndStart--;
		else {
			//last (+2) is due to loop incrementation above
			if (trainRoutes.length == 1)
				trainRouteIndStart += res.getString(R.string.station_outage_adapter_train).length();
			else
				trainRouteIndStart += res.getString(R.string.station_outage_adapter_trains).length();
		}
		
		spannString.setSpan(underline, trainRouteIndStart, trainRouteIndStart + equipmentTypeTrans.length() , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		//format estimated return date as bold green text
		SpannableStringBuilder spannReturnString = new SpannableStringBuilder(estimatedReturnString);
		spannReturnString.setSpan(bss, 0, estimatedReturnString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		spannReturnString.setSpan(new ForegroundColorSpan(Color.parseColor("#1E6916")), 0, estimatedReturnString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		 // Casting convertView to LinearLayout assumes recycled rows came from this method, which
		 // always wraps the inflated layout in a LinearLayout.
		 if (convertView == null) {  
             stationOutageView = new LinearLayout(getContext());  
             String inflater = Context.LAYOUT_INFLATER_SERVICE;  
             LayoutInflater vi = (LayoutInflater)getContext().getSystemService(inflater);  
             vi.inflate(resource, stationOutageView, true);  
         } else{  
        	 stationOutageView = (LinearLayout) convertView;  
         }  
        
		 stationTitleView = (TextView) stationOutageView.findViewById(R.id.rowTitle);  
         stationDetailsView = (TextView) stationOutageView.findViewById(R.id.rowDetails);
         stationDateView = (TextView) stationOutageView.findViewById(R.id.rowDate);
             
         stationTitleView.setText(stationTitle);  
         stationDetailsView.setText(spannString);
         stationDateView.setText(spannReturnString);
         
         //switch image according to subway access & type
         equipmentBarImg = (ImageView) stationOutageView.findViewById(R.id.equipmentTypeBarImg);
         accessBarImgImageView = (ImageView) stationOutageView.findViewById(R.id.rowAccessible);
        
         // The icon is chosen from the untranslated equipment type, so it does not depend on the
         // locale.
         if (equipmentType.equalsIgnoreCase("Escalator")) { 
        	 equipmentBarImg.setImageDrawable(res.getDrawable(R.drawable.sym_escalator40)); //set barImg (the big image)
        	 equipmentBarImg.setBackgroundResource(R.color.escalator_color); //set bg color
        	 accessBarImgImageView.setVisibility(View.GONE);  //set no wheelchair thing
         }else if (equipmentType.equalsIgnoreCase("Elevator")) {
        	 // ADA and other elevators share one icon. They differ only in background color and in
        	 // whether the wheelchair badge shows.
        	 if (item.isAda()) { //blue color & wheelchair icon
	        	 equipmentBarImg.setImageDrawable(res.getDrawable(R.drawable.sym_elevator40a));
	        	 equipmentBarImg.setBackgroundResource(R.color.wheelchair_blue_color);
	        	 accessBarImgImageView.setVisibility(View.VISIBLE); //set as visible
	        	 accessBarImgImageView.setBackgroundResource(R.color.wheelchair_blue_color);
        	 } else { //no wheelchair, gray
        		 equipmentBarImg.setImageDrawable(res.getDrawable(R.drawable.sym_elevator40a));
	        	 equipmentBarImg.setBackgroundResource(R.color.elevator_color);
	        	 accessBarImgImageView.setVisibility(View.GONE); //don't show wheelchair
        	 }
         }else if (equipmentType.equalsIgnoreCase("Moving walkway")) { 
        	 equipmentBarImg.setImageDrawable(res.getDrawable(R.drawable.sym_walkway40)); //set barImg (the big image)
        	 equipmentBarImg.setBackgroundResource(R.color.walkway_color); //set bg color
        	 accessBarImgImageView.setVisibility(View.GONE);  //set no wheelchair thing
         }
        
        return stationOutageView;
        
	}
	
	/**
	 * Return color of the NYCS bullet symbol of a particular route.
	 * @param route corresponding to subway line (e.g. 1, A, S, etc)
	 * @return String color in hex code (without the # in front) (e.g. "FF6E19").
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
}
