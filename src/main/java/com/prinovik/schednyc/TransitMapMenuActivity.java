/*
 * Menu of map regions plus a legend entry, where each click becomes an explicit intent. Region
 * clicks carry their TransitMapActivity region code under the "Map part" extra, which
 * TransitMapActivity reads in onCreate to pick its first page. Every handled view shares this
 * activity as its listener and is told apart by its id.
 */
package com.prinovik.schednyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class TransitMapMenuActivity extends Activity implements View.OnClickListener
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// select the interface
		setContentView(R.layout.geomapmenu);

		// The geomapmenu layout must contain each of these ten ids, since the result of
		// findViewById is used without a null check.
		findViewById(R.id.geo_map_bronx_upper).setOnClickListener(this);
		findViewById(R.id.geo_map_bronx_lower).setOnClickListener(this);
		findViewById(R.id.geo_map_upper_manh).setOnClickListener(this);
		findViewById(R.id.geo_map_lower_manh).setOnClickListener(this);
		findViewById(R.id.geo_map_north_brooklyn).setOnClickListener(this);
		findViewById(R.id.geo_map_eastern_queens).setOnClickListener(this);
		findViewById(R.id.geo_map_southern_brooklyn).setOnClickListener(this);
		findViewById(R.id.geo_map_southern_queens).setOnClickListener(this);
		findViewById(R.id.geo_map_staten_island).setOnClickListener(this);
		findViewById(R.id.geo_map_legend_credits).setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{
		Intent intent;
		// A fresh bundle is made for each click, so each intent carries only the one region code
		// put into it.
		Bundle bundle = new Bundle();

		// An id with no matching case falls through the switch and starts nothing.
		switch (v.getId())
		{
			// The region cases differ only in the code they send, e.g. geo_map_bronx_upper sends
			// MAP_PART_BRONX_UPPER (12), which TransitMapActivity shows as spinner position 0.
			case R.id.geo_map_bronx_upper:

				bundle.putInt("Map part", TransitMapActivity.MAP_PART_BRONX_UPPER);

				intent = new Intent(this,
						TransitMapActivity.class);
				intent.putExtras(bundle);

				startActivity(intent);

				break;

			case R.id.geo_map_bronx_lower:

				bundle.putInt("Map part", TransitMapActivity.MAP_PART_BRONX_LOWER);

				intent = new Intent(this,
						TransitMapActivity.class);
				intent.putExtras(bundle);

				startActivity(intent);

				break;

			case R.id.geo_map_upper_manh:

				bundle.putInt("Map part", TransitMapActivity.MAP_PART_MANHATTAN_UPPER);

				intent = new Intent(this,
						TransitMapActivity.class);
				intent.putExtras(bundle);

				startActivity(intent);

				break;
				
			case R.id.geo_map_lower_manh:
				
				bundle.putInt("Map part", TransitMapActivity.MAP_PART_MANHATTAN_LOWER);

				intent = new Intent(this,
						TransitMapActivity.class);
				intent.putExtras(bundle);

				startActivity(intent);
				
				break;
				
			case R.id.geo_map_north_brooklyn:
				
				bundle.putInt("Map part", TransitMapActivity.MAP_PART_BROOKLYN_NORTH);

				intent = new Intent(this,
						TransitMapActivity.class);
				intent.putExtras(bundle);

				startActivity(intent);
				
				break;
				
			case R.id.geo_map_eastern_queens:
				
				bundle.putInt("Map part", TransitMapActivity.MAP_PART_QUEENS_EAST);

				intent = new Intent(this,
						TransitMapActivity.class);
				intent.putExtras(bundle);

				startActivity(intent);
				
				break;
				
			// The southern Brooklyn row sends MAP_PART_BROOKLYN_SOUTH (15), found at position 6 in
			// TransitMapActivity's order table.
			case R.id.geo_map_southern_brooklyn:
				
				bundle.putInt("Map part", TransitMapActivity.MAP_PART_BROOKLYN_SOUTH);

				intent = new Intent(this,
						TransitMapActivity.class);
				intent.putExtras(bundle);

				startActivity(intent);
				
				break;
				
			case R.id.geo_map_southern_queens:
				
				bundle.putInt("Map part", TransitMapActivity.MAP_PART_QUEENS_SOUTH);

				intent = new Intent(this,
						TransitMapActivity.class);
				intent.putExtras(bundle);

				startActivity(intent);
				
				break;
				
			case R.id.geo_map_staten_island:
				
				bundle.putInt("Map part", TransitMapActivity.MAP_PART_STATEN_ISLAND);

				intent = new Intent(this,
						TransitMapActivity.class);
				intent.putExtras(bundle);

				startActivity(intent);
				
				break;
				
			// The legend opens with no extras; the bundle built above is not attached to this
			// intent.
			case R.id.geo_map_legend_credits:
				
				intent = new Intent(this, TransitMapLegendActivity.class);
				startActivity(intent);
				
				break;
		}
	}

}
