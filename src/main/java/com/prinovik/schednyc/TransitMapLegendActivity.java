package com.prinovik.schednyc;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class TransitMapLegendActivity extends Activity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.geomaplegend);
		
		// this updates the disclaimer in the geographic map legend to parse the code from the acknowledgment.
		TextView disclaimerTextView = (TextView) findViewById(R.id.map_disclaimer);
		// The disclaimer string resource holds HTML markup, which Html.fromHtml turns into styled
		// text.
		disclaimerTextView.setText(Html.fromHtml((String) getResources().getText(R.string.geographic_map_disclaimer)));
	}
}
