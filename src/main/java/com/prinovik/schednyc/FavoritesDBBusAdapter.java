/*
 * Stores favorite bus stops in a single table of their own SQLite database file, kept apart from
 * the rail favorites, and returns them as a cursor or as FavoriteBusStop objects. The nested open
 * helper creates the table on first use and drops and recreates it when the version changes.
 * open() must run before any other method, because each uses the db handle it sets, and close()
 * releases that handle.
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
 * The database is called favesBus.db, and it contains these tables:
 * FavoriteStations
 * -- primary key _id
 * -- transitSystem
 * -- stopName
 * -- stopId
 * -- borough
 * -- route_direction
 * 
 */
public class FavoritesDBBusAdapter {
	// Names of fields in the FavoriteStations table
	public static final String KEY_ID = "_id";
	public static final String KEY_TRANSIT_SYSTEM = "transitSystem";
	public static final String KEY_BUS_STOP_NAME = "stopName";
	public static final String KEY_BUS_STOP_ID = "stopId"; 
	public static final String KEY_BOROUGH = "borough";
	public static final String KEY_ROUTE_DIRECTION = "route_direction";
	
	/**
	 * A separate file from the other favorites database, so its FavoriteStations table, though it
	 * shares that name, holds different columns without clashing.
	 */
	private static final String DATABASE_NAME = "favesBus.db";
	private static final int DATABASE_VERSION = 1;
	private static final String FAVORITE_STATIONS_TABLE = "FavoriteStations";
	
	private final Context context;
	private favoritesOpenHelper dbHelper;
	private SQLiteDatabase db;
	
	public FavoritesDBBusAdapter(Context _context) {
		this.context = _context;
		this.dbHelper = new favoritesOpenHelper(this.context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public void open() throws SQLiteException {
		try {
			// Falls back to a read-only handle if a writable one cannot be obtained; inserts and
			// deletes may then fail while queries still work.
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}
	
	public void close() {
		db.close();
	}

	/**
	 * Returns the new _id, or -1 if the insert fails, for example when transitSystem, stopName or
	 * stopId is null, since all three are declared not null.
	 */
	public long insertStationFavorite(String transitSystem, String stopName, String stopId, String borough, String route_direction) {
		ContentValues stationInsertValues = new ContentValues();
		
		stationInsertValues.put(KEY_TRANSIT_SYSTEM, transitSystem);
		stationInsertValues.put(KEY_BUS_STOP_NAME, stopName);
		stationInsertValues.put(KEY_BUS_STOP_ID, stopId);
		stationInsertValues.put(KEY_BOROUGH, borough);
		stationInsertValues.put(KEY_ROUTE_DIRECTION, route_direction);
		
		return db.insert(FAVORITE_STATIONS_TABLE, null, stationInsertValues);
	}
	
	/**
	 * Copies the five getter values into a new row; the database assigns the _id.
	 */
	public long insertStationFavorite(FavoriteBusStop favoriteStationEntry) {
		ContentValues stationInsertValues = new ContentValues();
		
		stationInsertValues.put(KEY_TRANSIT_SYSTEM, favoriteStationEntry.getTransitSystem());
		stationInsertValues.put(KEY_BUS_STOP_NAME, favoriteStationEntry.getStopName());
		stationInsertValues.put(KEY_BUS_STOP_ID, favoriteStationEntry.getStopId());
		stationInsertValues.put(KEY_BOROUGH, favoriteStationEntry.getBorough());
		stationInsertValues.put(KEY_ROUTE_DIRECTION, favoriteStationEntry.getRouteDirection());
		
		return db.insert(FAVORITE_STATIONS_TABLE, null, stationInsertValues);
	}
	
	public boolean removeStationFavorite(long _rowIndex) {
		return db.delete(FAVORITE_STATIONS_TABLE, KEY_ID + "=" + _rowIndex, null) > 0;
	}

	/**
	 * Both values go in as bound arguments, and a null becomes the text "null" through
	 * String.valueOf; every matching row is removed.
	 */
	public boolean removeStationFavorite(String transitSystem, String stopId) {
		return db.delete(FAVORITE_STATIONS_TABLE, KEY_TRANSIT_SYSTEM + "=? AND " + KEY_BUS_STOP_ID + "=?",
				new String[] {String.valueOf(transitSystem), String.valueOf(stopId)}) > 0;
	}
	
	/**
	 * Returns false when there were no rows to delete.
	 */
	public boolean removeAllStationFavorites() {
		return db.delete(FAVORITE_STATIONS_TABLE, null, null) > 0;
	}
	
	/**
	 * Ordered by stopId as text, so "10" sorts before "9".
	 */
	public Cursor getAllStationFavoritesCursor() {
		return db.query(FAVORITE_STATIONS_TABLE, new String[] {KEY_ID, KEY_TRANSIT_SYSTEM, KEY_BUS_STOP_NAME, KEY_BUS_STOP_ID, KEY_BOROUGH, KEY_ROUTE_DIRECTION},
				null, null, null, null, KEY_BUS_STOP_ID);
	}
	
	/**
	 * Throws SQLException after closing the cursor when no row has this _id; otherwise copies the
	 * five columns into a new FavoriteBusStop.
	 */
	public FavoriteBusStop getStationFavorite(long _rowIndex) throws SQLException {
		Cursor cursor = db.query(true, FAVORITE_STATIONS_TABLE, new String[] {KEY_ID, KEY_TRANSIT_SYSTEM, KEY_BUS_STOP_NAME, KEY_BUS_STOP_ID, KEY_BOROUGH, KEY_ROUTE_DIRECTION},
								KEY_ID + "=" + _rowIndex, null, null, null, null, null);
		if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
			cursor.close();
			throw new SQLException("No favorite entry for row " + _rowIndex);
		}
		
		String transitSystem = cursor.getString(cursor.getColumnIndex(KEY_TRANSIT_SYSTEM));
		String stopName = cursor.getString(cursor.getColumnIndex(KEY_BUS_STOP_NAME));
		String stopId = cursor.getString(cursor.getColumnIndex(KEY_BUS_STOP_ID));
		String borough = cursor.getString(cursor.getColumnIndex(KEY_BOROUGH));
		String route_direction = cursor.getString(cursor.getColumnIndex(KEY_ROUTE_DIRECTION));
		FavoriteBusStop favoriteStationEntry = new FavoriteBusStop(transitSystem, stopName, stopId, borough, route_direction);
		cursor.close();
		
		return favoriteStationEntry;
	}
	
	/**
	 * True if any row has this stop id, whatever its transit system.
	 */
	public boolean hasStopIdInFavorites(String stopId) {
		boolean hasStopId = false;
		
		Cursor cursor = db.query(false, FAVORITE_STATIONS_TABLE, new String[] {KEY_BUS_STOP_ID},
				KEY_BUS_STOP_ID + "=?", new String[] {String.valueOf(stopId)}, null, null, null, null);
		if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
			hasStopId = true;
		}
		
		cursor.close();
		return hasStopId;
	}

	private static class favoritesOpenHelper extends SQLiteOpenHelper {
		
		/**
		 * Unlike the rail stations table, this one has no route column, and stop name and stop id
		 * are required.
		 */
		private static final String STATIONS_TABLE_CREATE = 
			"create table " + FAVORITE_STATIONS_TABLE + " (" + KEY_ID + " integer primary key autoincrement, " +
			KEY_TRANSIT_SYSTEM + " text not null, " + KEY_BUS_STOP_NAME + " text not null, " + KEY_BUS_STOP_ID + " text not null, " + KEY_BOROUGH + " text, " + KEY_ROUTE_DIRECTION + " text);";
		
		public favoritesOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			_db.execSQL(STATIONS_TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
			Log.w("FavoritesDBAdapter","Upgrading from version " + _oldVersion + " to version " + _newVersion + " which will destroy all old data");
			// A version change discards every stored bus-stop favorite before onCreate recreates
			// the empty table.
			_db.execSQL("DROP TABLE IF EXISTS " + FAVORITE_STATIONS_TABLE + ";");
			onCreate(_db);
		}
	}
}
