/*
 * Stores favorite transit routes and stations in two tables of one SQLite database file, and
 * returns them as cursors or as FavoriteRoute and FavoriteStation objects. The nested open helper
 * creates the schema on first use and rebuilds it when the version number changes. The adapter
 * keeps one SQLiteDatabase handle in db, which every insert, delete and query goes through, so
 * callers must call open() first and close() when done. Inserts return the new row id, and deletes
 * report whether any row was removed. Single-row lookups throw SQLException when the id matches
 * nothing.
 */
package com.prinovik.schednyc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Provides functions to store and modify application data in an SQLite database.
 * The database is called faves.db, and it contains these tables:
 * FavoriteRoutes
 * -- primary key _id
 * -- transitSystem
 * -- route
 * -- routeDay
 * FavoriteStations
 * -- primary key _id
 * -- transitSystem
 * -- route
 * -- stationName
 * -- stationId
 * -- crossStreet
 * 
 */
public class FavoritesDBAdapter {
	// Names of fields in the FavoriteRoutes table
	public static final String KEY_ID = "_id";
	public static final String KEY_TRANSIT_SYSTEM = "transitSystem";
	public static final String KEY_ROUTE = "route";
	public static final String KEY_ROUTE_DAY = "routeDay";
	
	// Names of fields in the FavoriteStations table
	public static final String KEY_STATION_NAME = "stationName";
	public static final String KEY_STATION_ID = "stationId"; 
	public static final String KEY_CROSS_STREET = "crossStreet";
	
	private static final String DATABASE_NAME = "faves.db";
	/**
	 * Raising this number makes the helper run onUpgrade on the next open, which drops both tables
	 * and loses every stored favorite.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String FAVORITE_ROUTES_TABLE = "FavoriteRoutes";
	private static final String FAVORITE_STATIONS_TABLE = "FavoriteStations";
	
	private final Context context;
	private favoritesOpenHelper dbHelper;
	/**
	 * Null until open() runs; set by open() and used by every data method.
	 */
	private SQLiteDatabase db;
	
	public FavoritesDBAdapter(Context _context) {
		this.context = _context;
		this.dbHelper = new favoritesOpenHelper(this.context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * If a writable handle cannot be obtained, this falls back to a readable one, so later inserts
	 * and deletes may fail while queries still work; an exception from the readable attempt
	 * propagates to the caller.
	 */
	public void open() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}
	
	public void close() {
		db.close();
	}
	
	/**
	 * Returns the new _id, or -1 if SQLiteDatabase.insert fails, for example when transitSystem or
	 * route is null, since the schema declares both not null.
	 */
	public long insertRouteFavorite(String transitSystem, String route, String routeDays) {
		ContentValues routeInsertValues = new ContentValues();
		routeInsertValues.put(KEY_TRANSIT_SYSTEM, transitSystem);
		routeInsertValues.put(KEY_ROUTE, route);
		routeInsertValues.put(KEY_ROUTE_DAY, routeDays);
		
		return db.insert(FAVORITE_ROUTES_TABLE, null, routeInsertValues); 
	}
	
	/**
	 * Writes the same row as the string overload, with fields read from the FavoriteRoute getters;
	 * no _id is taken from the object, so the database assigns a new one.
	 */
	public long insertRouteFavorite(FavoriteRoute favoriteRouteEntry) {
		ContentValues routeInsertValues = new ContentValues();
		routeInsertValues.put(KEY_TRANSIT_SYSTEM, favoriteRouteEntry.getTransitSystem());
		routeInsertValues.put(KEY_ROUTE, favoriteRouteEntry.getRoute());
		routeInsertValues.put(KEY_ROUTE_DAY, favoriteRouteEntry.getRouteDays());
		
		return db.insert(FAVORITE_ROUTES_TABLE, null, routeInsertValues); 
	}
	
	/**
	 * Only transitSystem and route must be non-null here; station name, station id and cross
	 * street may be null.
	 */
	public long insertStationFavorite(String transitSystem, String stationName, String stationId, String route, String crossStreet) {
		ContentValues stationInsertValues = new ContentValues();
		
		stationInsertValues.put(KEY_TRANSIT_SYSTEM, transitSystem);
		stationInsertValues.put(KEY_STATION_NAME, stationName);
		stationInsertValues.put(KEY_STATION_ID, stationId);
		stationInsertValues.put(KEY_ROUTE, route);
		stationInsertValues.put(KEY_CROSS_STREET, crossStreet);
		
		return db.insert(FAVORITE_STATIONS_TABLE, null, stationInsertValues);
	}
	
	public long insertStationFavorite(FavoriteStation favoriteStationEntry) {
		ContentValues stationInsertValues = new ContentValues();
		
		stationInsertValues.put(KEY_TRANSIT_SYSTEM, favoriteStationEntry.getTransitSystem());
		stationInsertValues.put(KEY_STATION_NAME, favoriteStationEntry.getStationName());
		stationInsertValues.put(KEY_STATION_ID, favoriteStationEntry.getStationId());
		stationInsertValues.put(KEY_ROUTE, favoriteStationEntry.getRoute());
		stationInsertValues.put(KEY_CROSS_STREET, favoriteStationEntry.getCrossStreet());
		
		return db.insert(FAVORITE_STATIONS_TABLE, null, stationInsertValues);
	}
	
	/**
	 * The id is concatenated into the where clause, e.g. 5 gives "_id=5"; returns true only if a
	 * row was deleted.
	 */
	public boolean removeRouteFavorite(long _rowIndex) {
		return db.delete(FAVORITE_ROUTES_TABLE, KEY_ID + "=" + _rowIndex, null) > 0;
	}
	
	/**
	 * Removes every route row matching both values, so duplicates go together; String.valueOf
	 * turns a null argument into the text "null", which then matches only rows storing that text.
	 */
	public boolean removeRouteFavorite(String transitSystem, String route) {
		return db.delete(FAVORITE_ROUTES_TABLE, KEY_TRANSIT_SYSTEM + "=? AND " + KEY_ROUTE + "=?",
				new String[] {String.valueOf(transitSystem), String.valueOf(route)}) > 0;
	}
	
	public boolean removeStationFavorite(long _rowIndex) {
		return db.delete(FAVORITE_STATIONS_TABLE, KEY_ID + "=" + _rowIndex, null) > 0;
	}

	public boolean removeStationFavorite(String transitSystem, String stationId) {
		return db.delete(FAVORITE_STATIONS_TABLE, KEY_TRANSIT_SYSTEM + "=? AND " + KEY_STATION_ID + "=?",
				new String[] {String.valueOf(transitSystem), String.valueOf(stationId)}) > 0;
	}
	
	/**
	 * A null where clause deletes every row; returns false when the table was already empty.
	 */
	public boolean removeAllRouteFavorites() {
		return db.delete(FAVORITE_ROUTES_TABLE, null, null) > 0;
	}
	
	public boolean removeAllStationFavorites() {
		return db.delete(FAVORITE_STATIONS_TABLE, null, null) > 0;
	}
	
	/**
	 * Rows come back in no set order; the caller owns the returned cursor.
	 */
	public Cursor getAllRouteFavoritesCursor() {
		return db.query(FAVORITE_ROUTES_TABLE, new String[] {KEY_ID, KEY_TRANSIT_SYSTEM, KEY_ROUTE, KEY_ROUTE_DAY},
				null, null, null, null, null); 
	}
	
	/**
	 * Sorted by station name, then route, so entries for the same station on different routes sit
	 * next to each other.
	 */
	public Cursor getAllStationFavoritesCursor() {
		return db.query(FAVORITE_STATIONS_TABLE, new String[] {KEY_ID, KEY_TRANSIT_SYSTEM, KEY_STATION_NAME, KEY_STATION_ID, KEY_ROUTE, KEY_CROSS_STREET},
				null, null, null, null, KEY_STATION_NAME+", "+KEY_ROUTE);
	}

	/**
	 * Builds a FavoriteRoute from the row with this _id; the cursor is closed on both the found
	 * and the not-found path.
	 */
	public FavoriteRoute getRouteFavorite(long _rowIndex) throws SQLException {
		Cursor cursor = db.query(true, FAVORITE_ROUTES_TABLE, new String[] {KEY_ID, KEY_TRANSIT_SYSTEM, KEY_ROUTE, KEY_ROUTE_DAY},
								KEY_ID + "=" + _rowIndex, null, null, null, null, null);
		if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
			cursor.close();
			throw new SQLException("No favorite entry for row " + _rowIndex);
		}
		
		// Columns are looked up by name, so the result does not depend on the order of the
		// projection.
		String transitSystem = cursor.getString(cursor.getColumnIndex(KEY_TRANSIT_SYSTEM));
		String route = cursor.getString(cursor.getColumnIndex(KEY_ROUTE));
		String routeDays = cursor.getString(cursor.getColumnIndex(KEY_ROUTE_DAY));
		cursor.close();
		FavoriteRoute favoriteRouteEntry = new FavoriteRoute(transitSystem, route, routeDays);
		
		return favoriteRouteEntry;
	}	
	
	public FavoriteStation getStationFavorite(long _rowIndex) throws SQLException {
		Cursor cursor = db.query(true, FAVORITE_STATIONS_TABLE, new String[] {KEY_ID, KEY_TRANSIT_SYSTEM, KEY_STATION_NAME, KEY_STATION_ID, KEY_ROUTE, KEY_CROSS_STREET},
								KEY_ID + "=" + _rowIndex, null, null, null, null, null);
		if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
			cursor.close();
			throw new SQLException("No favorite entry for row " + _rowIndex);
		}
		
		String transitSystem = cursor.getString(cursor.getColumnIndex(KEY_TRANSIT_SYSTEM));
		String stationName = cursor.getString(cursor.getColumnIndex(KEY_STATION_NAME));
		String stationId = cursor.getString(cursor.getColumnIndex(KEY_STATION_ID));
		String route = cursor.getString(cursor.getColumnIndex(KEY_ROUTE));
		String crossStreet = cursor.getString(cursor.getColumnIndex(KEY_CROSS_STREET));
		cursor.close();
		FavoriteStation favoriteStationEntry = new FavoriteStation(transitSystem, stationName, stationId, route, crossStreet);
		
		return favoriteStationEntry;
	}
	
	/**
	 * Matches the station id across all transit systems; the cursor serves only to test whether
	 * any row exists.
	 */
	public boolean hasStopIdInFavorites(String stopId) {
		boolean hasStopId = false;
		
		Cursor cursor = db.query(false, FAVORITE_STATIONS_TABLE, new String[] {KEY_STATION_ID},
				KEY_STATION_ID + "=?", new String[] {String.valueOf(stopId)}, null, null, null, null);
		if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
			hasStopId = true;
		}
		
		cursor.close();
		return hasStopId;
	}

	/**
	 * SQLiteOpenHelper calls onCreate when the database file does not exist yet, and onUpgrade
	 * when its stored version is below DATABASE_VERSION.
	 */
	private static class favoritesOpenHelper extends SQLiteOpenHelper {
		private static final String ROUTES_TABLE_CREATE =
			"create table " + FAVORITE_ROUTES_TABLE + " (" + KEY_ID + " integer primary key autoincrement, " +
			KEY_TRANSIT_SYSTEM + " text not null, " + KEY_ROUTE + " text not null, " + KEY_ROUTE_DAY + " text);";
		
		/**
		 * Station rows require transitSystem and route; station name, station id and cross street
		 * accept null.
		 */
		private static final String STATIONS_TABLE_CREATE = 
			"create table " + FAVORITE_STATIONS_TABLE + " (" + KEY_ID + " integer primary key autoincrement, " +
			KEY_TRANSIT_SYSTEM + " text not null, " + KEY_ROUTE + " text not null, " + KEY_STATION_NAME + " text, " + KEY_STATION_ID + " text, " + KEY_CROSS_STREET + " text);";
		
		public favoritesOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			_db.execSQL(ROUTES_TABLE_CREATE);
			_db.execSQL(STATIONS_TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
			Log.w("FavoritesDBAdapter","Upgrading from version " + _oldVersion + " to version " + _newVersion + " which will destroy all old data");
			// Dropping and recreating instead of migrating discards all stored favorites on any
			// version change.
			_db.execSQL("DROP TABLE IF EXISTS " + FAVORITE_STATIONS_TABLE + ";");
			_db.execSQL("DROP TABLE IF EXISTS " + FAVORITE_ROUTES_TABLE + ";");
			onCreate(_db);
		}
	}
}
