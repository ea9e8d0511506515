/*
 * Shows FavoriteBusStop items as list rows built from a layout resource, and reuses recycled rows
 * through a ViewHolder. For each position, getView colors the borough label by borough name. It
 * then fills in the stop number, name, borough and route direction text, in Spanish when the
 * default locale's language is Spanish and in English otherwise.
 */
package com.prinovik.schednyc;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class FavoriteBusStopAdapter extends ArrayAdapter<FavoriteBusStop>{
	/**
	 * Layout id inflated for each new row; it must contain the four TextView ids looked up in
	 * getView.
	 */
	int resource;

	public FavoriteBusStopAdapter(Context context, int resource, List<FavoriteBusStop> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		LinearLayout favoriteBusRow;

		FavoriteBusStop current_favorite_bus = getItem(position);
		String tempBusStopName = current_favorite_bus.getStopName();
		String tempBusStopId = current_favorite_bus.getStopId();
		String tempRouteDirection = current_favorite_bus.getRouteDirection();
		String tempBorough = current_favorite_bus.getBorough();
		
		SpannableStringBuilder boroughSpannString = new SpannableStringBuilder(tempBorough);
		String boroughColor;
		// Borough names are matched ignoring case, and any other name keeps the label's text
		// color. A null borough fails here.
		if(tempBorough.equalsIgnoreCase("Brooklyn")){
			boroughColor = "CD7F32";
		}else if(tempBorough.equalsIgnoreCase("Bronx")){
			boroughColor = "3BB08F";
		}else if(tempBorough.equalsIgnoreCase("Manhattan")){
			boroughColor = "8E4585";
		}else if(tempBorough.equalsIgnoreCase("Queens")){
			boroughColor = "1974D2";
		}else if(tempBorough.equalsIgnoreCase("Staten Island")){
			boroughColor = "FFE100";
		}else{
			boroughColor = "";
		}
		
		if(!boroughColor.equalsIgnoreCase("")){
			// A six-digit hex string with a leading # gives an opaque color, and the span covers
			// the whole borough text.
			ForegroundColorSpan boroughColorSpan = new ForegroundColorSpan(Color.parseColor("#"+boroughColor));
			boroughSpannString.setSpan(boroughColorSpan, 0, tempBorough.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		
		ViewHolder holder;
		if (convertView == null) {
			favoriteBusRow = new LinearLayout(getContext());
			String serviceName = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(serviceName);
			// With attachToRoot true, inflate returns the root, so convertView becomes
			// favoriteBusRow; the tag is therefore set on the same view that a later call casts
			// back to LinearLayout.
			convertView = layoutInflater.inflate(resource, favoriteBusRow, true);

			// The holder caches the four TextViews so recycled rows skip findViewById.
			holder = new ViewHolder();
			holder.stopNumberView = (TextView) favoriteBusRow.findViewById(R.id.stop_number);
			holder.stopLocationView = (TextView) favoriteBusRow.findViewById(R.id.stop_location);
			holder.stopBoroughView = (TextView) favoriteBusRow.findViewById(R.id.stop_borough);
			holder.routeDirectionView = (TextView) favoriteBusRow.findViewById(R.id.route_direction);
			convertView.setTag(holder);
		} else {
			// A recycled view must be a row this adapter built, because it is cast to LinearLayout
			// and its tag to ViewHolder.
			favoriteBusRow = (LinearLayout) convertView;
			holder = (ViewHolder) favoriteBusRow.getTag(); 
		}

		String stopNumberText;
		String stopLocation;
		String routeDirection;

		// getLanguage returns a language code, which is compared here ignoring case.
		String language = Locale.getDefault().getLanguage();

		if(language.equalsIgnoreCase("ES")){
			// for three-word route directions, translate the third word into Spanish
			String[] routeDirectionParts = tempRouteDirection.split(" ");
			String tempDirection = tempRouteDirection;
			// Splits on single spaces: a direction of three words keeps the first two and replaces
			// the third with the result of getDirectionSpanish, while any other word count is
			// shown unchanged.
			if(routeDirectionParts.length == 3){
				String spanishDirection = TransitStopHandlerBus.getDirectionSpanish(routeDirectionParts[2], holder.stopNumberView.getResources(), false);
				tempDirection = routeDirectionParts[0] +" "+routeDirectionParts[1]+" "+spanishDirection;
			}
			// Only the stop number prefix and the direction differ from the English branch; name
			// and borough are set the same way.
			stopNumberText = "Parada "+tempBusStopId;
			stopLocation = tempBusStopName;
			routeDirection = tempDirection;

			holder.stopNumberView.setText(stopNumberText);
			holder.stopLocationView.setText(stopLocation);
			holder.stopBoroughView.setText(boroughSpannString);
			holder.routeDirectionView.setText(routeDirection);
		}else{
			stopNumberText = "Stop "+tempBusStopId;
			stopLocation = tempBusStopName;
			routeDirection = tempRouteDirection;
			
			holder.stopNumberView.setText(stopNumberText);
			holder.stopLocationView.setText(stopLocation);
			holder.stopBoroughView.setText(boroughSpannString);
			holder.routeDirectionView.setText(routeDirection);
		}

		return convertView;
	}

	/**
	 * Stored as the row's tag; its fields are set once, when the row is created.
	 */
	static class ViewHolder {
		TextView stopNumberView;
		TextView stopLocationView;
		TextView stopBoroughView;
		TextView routeDirectionView;
	}
}
