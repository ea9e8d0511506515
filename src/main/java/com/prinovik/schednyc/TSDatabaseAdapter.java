/*
 * Installs a prebuilt schedule database by joining numbered asset pieces into one file on internal
 * or external storage, then opens it and answers trip, stop-time, stop and saved-schedule queries
 * for the rest of the app. The constructor reads the storage preference and the internal path, and
 * open() (or createDataBase followed by openDataBase) must run before any query, because every
 * query method uses the db field that openDataBase assigns. Query methods turn a transit mode,
 * route and day index into a service letter and a per-route stop-times table name through shared
 * private helpers, then join that table with the trips table by trip_id. Most SQL is built by
 * joining the fragment constants with the caller's ids. Results come back as SingleTransitTrip and
 * TransitTripTime lists, String arrays, counts, or raw cursors that the caller must close.
 */
package com.prinovik.schednyc;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/*
 * Helper class to install, open and query the application's database.
 */ 
public class TSDatabaseAdapter extends SQLiteOpenHelper {
	
	
	/**
	 * Result code: external storage was not mounted when installing the database.
	 */
	public static final int DATABASE_INSTALLATION_EXTERNAL_STORAGE_NOT_MOUNTED = 1;
	
	/**
	 * Result code: the database was installed.
	 */
	public static final int DATABASE_INSTALLATION_INSTALLED = 0;

	/**
	 * Result code: an IOException occurred during installation.
	 */
	public static final int DATABASE_INSTALLATION_IO_EXCEPTION = 2;
	
	/**
	 * Result code: the database was not installed.
	 */
	public static final int DATABASE_INSTALLATION_NOT_INSTALLED = -1;
	
	/**
	 * Whether or not database is stored on internal or external storage device.
	 */
	public static final int DATABASE_LOCATION_EXTERNAL = 1;
	/**
	 * Only these two location constants exist; the adapter itself picks the location from the
	 * boolean dbLocation read from preferences, where true means external storage.
	 */
	public static final int DATABASE_LOCATION_INTERNAL = 2;
	
	/**
	 * The total number of transit stops in the database.
	 */
	public static final int DATABASE_STOPS_COUNT = 494;
	
	/*
	 * SQL Query output variables.
	 */
	private static final String destQuery1 = "SELECT MAX(stop_sequence), stop_id FROM ";
	/**
	 * The query is built as destQuery1 + table + destQuery2 + trip id + closedApostrophe and asks
	 * for the highest stop_sequence of one trip. SQLite returns the bare stop_id from that same
	 * row, so column 1 is the trip's last stop, which is then used as its destination.
	 */
	private static final String destQuery2 = " WHERE trip_id='";

	/*
	 * SQL Query variables for closing strings and apostrophes.
	 */
	private static final String closedApostrophe = "\'";
	
	/*
	 * SQL Query variables for single queries.
	 */
	private static final String stationTripsQueryInner1Mid1 = " WHERE stop_id='";
	/**
	 * These fragments build the per-route query in getTripTimesStoppingAtStation. With table T,
	 * station S and a window from 08:15 to 09:15, the inner part reads SELECT trip_id,
	 * arrival_time FROM T WHERE stop_id='S' AND (arrival_time>='08:15:00' AND
	 * arrival_time<='09:15:00').
	 */
	private static final String stationTripsQueryInner1Mid2 = "\' AND ";
	private static final String stationTripsQueryInner1Pre = "SELECT trip_id, arrival_time FROM ";
	private static final String stationTripsQueryInner1Arrival1 = "(arrival_time>=\'";
	private static final String stationTripsQueryInner1Arrival2 = "\' AND arrival_time<=\'";
	private static final String stationTripsQueryInner1Arrival3 = "\') ";
	/**
	 * This is completed with the route, service letter and direction. For example, route A, letter
	 * F and direction 1 give ... WHERE route_id='A' AND service_id='F' AND direction_id='1'.
	 */
	private static final String stationTripsQueryInner2Pre = "SELECT trip_id, route_id FROM tripsTable WHERE route_id=\'";
	private static final String stationTripsQueryInner2Post1 = "\' AND service_id=\'";
	private static final String stationTripsQueryInner2Post2 = "\' AND direction_id=\'";
	/**
	 * The outer query joins the two inner selects by trip_id and returns trip_id and then
	 * arrival_time, which callers read by column index 0 and 1.
	 */
	private static final String stationTripsQueryOuterPre = "SELECT stopTimes.trip_id, arrival_time FROM (";
	private static final String stationTripsQueryOuterMid1 = ") AS stopTimes JOIN (";
	private static final String stationTripsQueryOuterPost = ") AS trips ON stopTimes.trip_id=trips.trip_id";
	private static final String stationTripsQueryOuterLimit = " LIMIT 6";
	
	
	/*
	 * SQL Query variables for multiple queries.
	 */
	private static final String stationQueryInnerLeft = "SELECT trip_id, arrival_time FROM ";
	/**
	 * Each route adds one branch of the union in the multi-route station queries: SELECT trip_id,
	 * arrival_time FROM its table WHERE stop_id='S' AND arrival_time>='00:00:00'.
	 * stationQueryUnion joins consecutive branches.
	 */
	private static final String stationQueryInnerRight1 = " WHERE stop_id=\'";
	private static final String stationQueryInnerRight2 = "\' AND arrival_time>=\'";
	private static final String stationQueryUnion = " UNION ";
	/**
	 * Opens the trips filter; the route clauses are joined by OR inside its parenthesis.
	 * stationQueryInnerTripsTableClose later closes it and starts the join with the unioned stop
	 * times.
	 */
	private static final String stationQueryInnerTripsTableLeft = "SELECT trip_id, route_id FROM tripsTable WHERE (";
	private static final String stationQueryInnerTripsTableInnerRight1 = "route_id=\'";
	private static final String stationQueryInnerTripsTableInnerRight2 = ") AND service_id=\'";
	private static final String stationQueryInnerTripsTableInnerRight3 = "\' AND direction_id=\'";
	private static final String stationQueryInnerTripsTableClose = ") AS tripsSelected JOIN (";
	/**
	 * The outer select takes trip_id from the unioned stop times and route_id from the trips side,
	 * orders by arrival_time, and gets a LIMIT only when the caller's limit is positive.
	 */
	private static final String stationQueryOuterPre = "SELECT corridorTimes.trip_id AS trip_id, route_id FROM (";
	private static final String stationQueryOuterPost1 = ") AS corridorTimes ON tripsSelected.trip_id=corridorTimes.trip_id ";
	private static final String stationQueryOuterPost2 = "ORDER BY arrival_time ";
	private static final String stationQueryOuterPostLimit = "LIMIT ";

	
	/*
	 * SharedPreferences variable.
	 */
	private SharedPreferences prefs;

    /*
     * Default Date used when converting time strings into Date objects.
     */
	private static final Date DEFAULT_DATE = new GregorianCalendar(0, 0, 0).getTime();
	
	/*
	 * SimpleDateFormat used to convert time strings into Date objects for easier handling.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * Builds the external folder path. The internal path built from it is replaced in the
	 * constructor by the context's own database directory.
	 */
	private static String PACKAGE_NAME = "com.prinovik.schednyc";
	
	/*
	 * The database path on the device to retrieve the database file.
	 */
	private static String INTERNAL_DB_PATH = ("/data/data/" + PACKAGE_NAME + "/databases/");
	
	/*
	 * The database location indicator to determine whether to store database on internal or external storage device.
	 */
	private boolean dbLocation = false;	// False by default for internal storage.
	
	/*
	 * The database path on the external storage device to retrieve the database file.
	 */
	private static String EXTERNAL_DB_PATH = ("Android/data/" + PACKAGE_NAME + "/db");
	
	/*
	 * The database name variable.
	 */
	private static String DB_NAME = "stopsDatabaseDivided.db";
	
	/*
	 * The number of files the database was divided into for storage.
	 */
	private static int DB_PIECES = 16;
	
	/**
	 * Assigned only by openDataBase. Every query, insert and delete method dereferences it, so
	 * each needs an earlier successful open.
	 */
	private SQLiteDatabase db;
	/**
	 * Used to open asset pieces during the copy, to read resources in the station queries, and to
	 * delete the database through the platform.
	 */
	private final Context myContext;
	
	/*
	 * Column values for the routes table.
	 */
	private static final String ROUTES_TABLE_CREATE = "create table routesTable (_id integer primary key autoincrement, " +
			"route_id text not null, " +
			"agency_id text not null, " +
			"route_short_name text not null, " +
			"route_long_name text not null, " +
			"route_desc text not null, " +
			"route_type integer, " +
			"route_url text not null);";
	public static final String ROUTES_TABLE_KEY_ID = "_id";	
	public static final String ROUTES_TABLE_KEY_AGENCY_ID = "agency_id";	
	public static final String ROUTES_TABLE_KEY_ROUTE_DESCRIPTION = "route_desc";	
	public static final String ROUTES_TABLE_KEY_ROUTE_ID = "route_id";	
	public static final String ROUTES_TABLE_KEY_ROUTE_LONG_NAME = "route_long_name";	
	public static final String ROUTES_TABLE_KEY_ROUTE_SHORT_NAME = "route_short_name";	
	public static final String ROUTES_TABLE_KEY_ROUTE_TYPE = "route_type";	
	public static final String ROUTES_TABLE_KEY_ROUTE_URL = "route_url";

	/*
	 * Column values for the stops table.
	 */	
	private static final String STOPS_TABLE_CREATE = "create table stopsTable (_id integer primary key autoincrement, " +
			"stop_id text not null, " +
	  		"stop_name text not null, " +
	  		"stop_lat long, " +
			"stop_lon long, " +
			"location_type integer, " +
			"cross_street text not null, " +
			"borough text not null);";
	public static final String STOPS_TABLE_KEY_ID = "_id";
	public static final String STOPS_TABLE_KEY_STOP_ID = "stop_id";
	public static final String STOPS_TABLE_KEY_STOP_NAME = "stop_name";
	public static final String STOPS_TABLE_KEY_STOP_LATITUDE = "stop_lat";
	public static final String STOPS_TABLE_KEY_STOP_LONGITUDE = "stop_lon";
	public static final String STOPS_TABLE_KEY_LOCATION_TYPE = "location_type";
	public static final String STOPS_TABLE_KEY_STOP_CROSS_STREET = "cross_street";
	public static final String STOPS_TABLE_KEY_STOP_BOROUGH = "borough";
	
	
	/**
	 * The create strings record the column layout of the shipped file. onCreate does nothing, so
	 * the tables in use are the ones inside the copied asset pieces.
	 */
	private static final String TRIPS_TABLE_CREATE = "create table tripsTable (_id integer primary key autoincrement, " +
			"trip_id text not null, " +
			"route_id text not null, " +
			"service_id text not null, " +
			"direction_id integer, " +
	  		"shape_id text not null);";

	/*
	 * Column values for the trips table.
	 */
	public static final String TRIPS_TABLE_KEY_ID = "_id";
	public static final String TRIPS_TABLE_KEY_TRIP_ID = "trip_id";
	public static final String TRIPS_TABLE_KEY_ROUTE_ID = "route_id";
	public static final String TRIPS_TABLE_KEY_SERVICE_ID = "service_id";
	public static final String TRIPS_TABLE_KEY_DIRECTION_ID = "direction_id";
	public static final String TRIPS_TABLE_KEY_SHAPE_ID = "shape_id";
	
	// Table names
	private static final String ROUTES_TABLE = "routesTable";
	private static final String STOPS_TABLE = "stopsTable";
	private static final String TRIPS_TABLE = "tripsTable";
	private static final String STOP_TIMES_TABLE_BASE = "stopTimes";
	/**
	 * Fixed table used by the stop-time inserts and by removeStopTimes. Its name is what
	 * getDividedStopTimesTableName derives for subway route 1 on day index 0: stopTimes + Nycs + 1
	 * + C.
	 */
	private static final String STOP_TIMES_TABLE = "stopTimesNycs1C";
	private static final String STORED_SCHEDULES_TABLE = "storedSchedulesTable";
	private static final String STORED_PARTIAL_SCHEDULES_TABLE = "storedPartialSchedulesTable";
	
	private static final String STOP_TIMES_TABLE_CREATE = "create table " +
			STOP_TIMES_TABLE + " (_id integer primary key autoincrement, " +
			"trip_id text not null, " +
			"arrival_time text not null, " +
			"stop_id text not null, " +
			"stop_sequence integer);";
	
	/*
	 * Column values for the stop_times table.
	 */
	public static final String STOP_TIMES_TABLE_KEY_ID = "_id";
	public static final String STOP_TIMES_TABLE_KEY_TRIP_ID = "trip_id";
	public static final String STOP_TIMES_TABLE_KEY_ARRIVAL_TIME = "arrival_time";
	public static final String STOP_TIMES_TABLE_KEY_STOP_ID = "stop_id";
	public static final String STOP_TIMES_TABLE_KEY_STOP_SEQUENCE = "stop_sequence";
	
	
	/*
	 * Column values for the stored schedules table.
	 */
	public static final String STORED_SCHEDULES_TABLE_KEY_ID = "_id";
	public static final String STORED_SCHEDULES_TABLE_KEY_ROUTE = "route";
	public static final String STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE = "transit_mode";
	public static final String STORED_SCHEDULES_TABLE_KEY_BOROUGH = "borough";
	public static final String STORED_SCHEDULES_TABLE_KEY_DAY = "day";
	public static final String STORED_SCHEDULES_TABLE_KEY_STOP_1 = "stop_1";
	public static final String STORED_SCHEDULES_TABLE_KEY_DIRECTION = "direction";
	public static final String STORED_SCHEDULES_TABLE_KEY_STOP_2 = "stop_2";
	public static final String STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE = "schedule_type";
	
	/*
	 * Column values for the stored partial schedules table.
	 */
	public static final String STORED_PARTIAL_SCHEDULES_TABLE_KEY_ID = "_id";
	public static final String STORED_PARTIAL_SCHEDULES_TABLE_KEY_SCHED_ID = "_id";
	public static final String STORED_PARTIAL_SCHEDULES_TABLE_KEY_STOP = "stop_id";
	
	/*
	 * Database creation SQL statements.
	 */
	private static final String STORED_SCHEDULES_TABLE_CREATE = "create table " +
			STORED_SCHEDULES_TABLE + " (_id integer primary key autoincrement, " +
			"route text not null, " +
			"transit_mode text not null, " +
			"borough text, " +
			"day text not null, " +
			"schedule_type integer, " +
			"stop_1 text, " +
			"stop_2 text, " +
			"direction text);";
	
	private static final String STORED_PARTIAL_SCHEDULES_TABLE_CREATE = "create table " +
			STORED_PARTIAL_SCHEDULES_TABLE + " (_id integer primary key autoincrement, " +
			"_id integer, " +
			"stop_id text not null);";
	
	/*
	 * Extra variables.
	 * Strings used in SQL statements.
	 */
	private static final String TEXT_NOT_NULL_CONT = " text not null, ";
	/**
	 * Passed to SQLiteOpenHelper. copyDataBase separately writes 8 as the file's user version,
	 * which getDbVersion reads back.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * 
	 * @param context - The application Context.
	 */
	public TSDatabaseAdapter(Context context)
	{
		// Registers DB_NAME with the helper, so the getReadableDatabase call in createDataBase
		// creates a file at the context's database path.
		super(context, DB_NAME, null, DATABASE_VERSION);
		myContext = context;
		// Overwrites the static internal path with the parent of the context's database path plus
		// a slash. Because the field is static, every instance shares the value set by the latest
		// construction.
		INTERNAL_DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		prefs = PreferenceManager.getDefaultSharedPreferences(myContext);
		// True selects external storage. checkDataBase rereads the preference, but openDataBase
		// and copyDataBase use this field as it was last read.
		dbLocation = prefs.getBoolean("Database location", false);
	}
	
	/**
	 * 
	 * @throws IOException - When copyDataBase() fails to retrieve the database.
	 * @return int - Whether or not the database was created or already exists.
	 */
	public int createDataBase() throws IOException
	{
		// Starts at NOT_INSTALLED (-1), which is what the caller gets when the database file
		// already opens and nothing is copied.
		int dbCreated = DATABASE_INSTALLATION_NOT_INSTALLED;
		boolean dbExists = checkDataBase();
		if(!dbExists)
		{
			// Opening and closing through the helper first makes it create an empty file, with its
			// directory, at the internal database path, so the copy has a place to write into.
			this.getReadableDatabase().close();
			// Preset to the IO error code, so an IOException from the copy, which is swallowed
			// below, still reports 2.
			dbCreated = DATABASE_INSTALLATION_IO_EXCEPTION;
			try
			{
				dbCreated = copyDataBase();
			}
			catch(IOException e) {/*Simply ignore it*/}
		}
		return dbCreated;
	}
	
	/**
	 * Checks whether the database file can be opened at its configured location.
	 * 
	 * @return boolean - if database file exists.
	 */
	public boolean checkDataBase()
	{
		SQLiteDatabase checkDB = null;
		String myPath = null;
		// Rereads the preference on every call, so a location changed since construction applies
		// here and, through the field, to later opens and copies.
		dbLocation = prefs.getBoolean("Database location", false);
		if(dbLocation)
		{
			// The external path is the storage root followed by /Android/data/<package>/db/ and
			// DB_NAME.
			myPath = Environment.getExternalStorageDirectory().getPath() + "/" + EXTERNAL_DB_PATH + "/" + DB_NAME;
		}
		else
		{
			myPath = INTERNAL_DB_PATH + DB_NAME;
		}
		
		try
		{
			// Opens read-only without localized collators. Any SQLiteException, for example from a
			// missing or unreadable file, leaves checkDB null, so the method returns false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		catch(SQLiteException e)
		{
			//Database doesn't exist.
		}
		if(checkDB != null)
		{
			// The probe handle is closed at once; only the true or false result is kept.
			checkDB.close();
		}
		return (checkDB != null ? true : false);
	}
	
	/**
	 * 
	 * @return - An integer representing the success or failure of the database reinstallation operation.
	 */
	public int reinstallDatabase() throws Error
	{
		// Returns whatever createDataBase reports, and 2 only if createDataBase itself throws.
		// Nothing is copied while the file still opens, so a fresh copy needs the file removed
		// first, for example by deleteDatabase.
		int dbReinstalled = DATABASE_INSTALLATION_IO_EXCEPTION;

		try
		{
			dbReinstalled = createDataBase();
		}
		catch(IOException ioe) {/*Simply ignore it*/}
		
		return dbReinstalled;
	}
	
	/**
	 * 
	 * @throws IOException - In case database retrieval fails.
	 * @return int - Whether or not database installation was successful.
	 */
	private int copyDataBase() throws IOException
	{
		// Stays -1 until the external check. It becomes 1 when external storage is not mounted, or
		// 0 after a full copy.
		int dbCopied = DATABASE_INSTALLATION_NOT_INSTALLED;
		FileOutputStream myOutput = null;
		String outFileName = null;
		// Suffix of the current asset piece. It is overwritten before the first read, so every
		// piece gets a suffix with three digits.
		String dbSplitString = ".0";
		if(dbLocation == false)
		{
			// Internal target is INTERNAL_DB_PATH + DB_NAME, the same file the helper just
			// created; the new stream truncates it.
			outFileName = INTERNAL_DB_PATH + DB_NAME;
			myOutput = new FileOutputStream(outFileName);
			@SuppressWarnings("deprecation")
			StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
			long availableBytes = ((long)(stat.getBlockSize()) * stat.getAvailableBlocks());	// Available space in bytes.
		}
		else
		{
			outFileName = DB_NAME;

			// The external target needs mounted storage. Otherwise code 1 skips the copy below and
			// myOutput stays null.
			if(! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				dbCopied = DATABASE_INSTALLATION_EXTERNAL_STORAGE_NOT_MOUNTED;
			}
			else{
				@SuppressWarnings("deprecation")
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				long availableBytes = ((long)(stat.getBlockSize()) * stat.getAvailableBlocks());
				// Creates Android/data/<package>/db under the storage root when it is absent, so
				// the FileOutputStream can create the file there.
				File dbFile = new File(Environment.getExternalStorageDirectory(), EXTERNAL_DB_PATH);
				if(!dbFile.exists())
				{
					dbFile.mkdirs();
				}
				File dbNameFile = new File(dbFile, outFileName);
				myOutput = new FileOutputStream(dbNameFile);
				
			}
		}
		
		// Runs for -1 (internal, or external and mounted) and skips only the unmounted case (1).
		if(dbCopied <= 0)
		{
			// The database ships as numbered asset pieces that are joined in order.
			for(int i = 1; i <= DB_PIECES; i++)
			{
				// Piece suffixes are built here: i=3 gives .003 and i=12 gives .012, so pieces
				// .001 through .016 are appended in order. The order matters because each piece
				// continues the bytes of the one before it.
				if(i >= 10)
				{
					dbSplitString = ".0" + Integer.toString(i);
				}
				else
				{
					if(i > 0)
						dbSplitString = ".00" + Integer.toString(i);
				}
				// Each asset piece is opened here, streamed onto the same output and closed by
				// copyBytes. A missing piece throws IOException out of this method.
				InputStream myInput = myContext.getAssets().open(DB_NAME+dbSplitString);
				copyBytes(myInput, myOutput);
			}
			// Flushes and syncs before closing, so the file is fully on disk before checkDataBase
			// reopens it.
			myOutput.flush();
			myOutput.getFD().sync();
			myOutput.close();
			dbCopied = DATABASE_INSTALLATION_INSTALLED;
		}
		
		// Once the joined file opens, it is reopened read-write to stamp user version 8. close()
		// then releases both this handle and the helper's.
		if(checkDataBase())
		{
			this.openDataBase();
			db.setVersion(8);
			this.close();
		}
		
		return dbCopied;
	}
	
	/**
	 * Copies all bytes from one stream to another.
	 * @param myInput	The InputStream to copy bytes from.
	 * @param myOutput	The OutputStream to write bytes to.
	 * @throws IOException	In case read() and write() fail.
	 */
	private void copyBytes(InputStream myInput, FileOutputStream myOutput) throws IOException
	{
		// Copies in 1024-byte chunks until read returns -1 at the end of the stream. The input is
		// closed here, while the output stays open for the next piece.
		byte[] buffer = new byte[1024];
		int length;
		while((length = myInput.read(buffer))>0)
		{
			myOutput.write(buffer, 0, length);
		}
		// Flushes and syncs after every piece, so everything written so far is on disk even if a
		// later piece fails.
		myOutput.flush();
		myOutput.getFD().sync();
		myInput.close();
	}

	/**
	 * 
	 * @throws SQLException - If database can't be opened.
	 */
	public void openDataBase() throws SQLException
	{
		// Uses the dbLocation field, not the preference, so it opens wherever the last constructor
		// or checkDataBase read pointed.
		String myPath = null;
		if(dbLocation)
		{
			myPath = Environment.getExternalStorageDirectory().getPath() + "/" + EXTERNAL_DB_PATH + "/" + DB_NAME;
		}
		else
		{
			myPath = INTERNAL_DB_PATH + DB_NAME;
		}
		// Opens read-write. It throws SQLiteException if the file cannot be opened, and db keeps
		// its previous value.
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}
	/**
	 * Returns true once openDataBase has assigned db; close() does not clear the field.
	 */
	public boolean isOpen()
	{
		if(db != null)
			return true;
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase _db)
	{
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion)
	{
	}
	
	@Override
	public synchronized void close()
	{
		// Closes the adapter's own handle first, then lets the helper close its handle, if it has
		// one.
		if(db != null)
			db.close();
		super.close();
	}
	
	public boolean deleteDatabase()
	{
		// Deletes the database file and every non-.db file beside it in the internal directory,
		// and does the same in the external folder when storage is mounted. Returns true if either
		// main file was removed.
		boolean deleted = false;
		
		File dbFile = new File(INTERNAL_DB_PATH + DB_NAME);
		if(dbFile.exists())
			if(dbFile.delete())
				deleted = true;
		File dbDirectory = new File(INTERNAL_DB_PATH);
		String[] dbFileNames = dbDirectory.list();
		int i;
		// list() returns null when the directory does not exist, and then the sweep is skipped.
		if(dbFileNames != null && dbFileNames.length > 0)
		{
			for(i = 0; i < dbFileNames.length; i++)
			{
				// Keep database files, delete everything else.
				if(!dbFileNames[i].endsWith(".db"))
				{
					dbFile = new File(dbDirectory, dbFileNames[i]);
					dbFile.delete();
				}
			}
		}
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			dbFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + EXTERNAL_DB_PATH + "/" + DB_NAME);
			if(dbFile.exists())
			{
				if(dbFile.delete())
				{
					deleted = true;
				}
			}
			dbDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/" + EXTERNAL_DB_PATH + "/");
			dbFileNames = dbDirectory.list();
			if(dbFileNames != null && dbFileNames.length > 0)
			{
				for(i = 0; i < dbFileNames.length; i++)
				{
					if(!dbFileNames[i].endsWith(".db"))
					{
						dbFile = new File(dbDirectory, dbFileNames[i]);
						dbFile.delete();
					}
				}
			}
		}
		
		// The platform delete by name also covers the helper's companion files in the internal
		// directory. Its result does not change the return value.
		myContext.deleteDatabase(DB_NAME);
		return deleted;
	}

	/**
	 * Installs the database if needed and opens it.
	 * 
	 * @throws SQLiteException
	 */
	public void open() throws SQLiteException
	{
		// Installs the database if it is missing, then opens it read-write. An SQLException from
		// the open propagates unchanged.
		try
		{
			createDataBase();
		}
		catch(IOException ioe)
		{
			// Wraps the checked IOException in an unchecked Error, so callers do not have to
			// declare it.
			throw new Error("Unable to create database");
		}
 
		try
		{
			openDataBase();
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
	}
	
	/**
	 * Adds a SingleTransitTrip to the trips table using a SingleTransitTrip object.
	 * 
	 * @param _singleTrip - The SingleTransitTrip object containing information about the trip.
	 * @return long - The result row from inserting transit trip.
	 */
	public long insertTripIntoTripsTable(SingleTransitTrip _singleTrip)
	{
		// Fills one ContentValues keyed by trips-table columns. shape_id is written as an empty
		// string to satisfy its not null column. Returns the new row id, or -1 if the insert
		// fails.
		ContentValues newSingleTripValues = new ContentValues();
		newSingleTripValues.put(TRIPS_TABLE_KEY_TRIP_ID, _singleTrip.getTripId());
		newSingleTripValues.put(TRIPS_TABLE_KEY_ROUTE_ID, _singleTrip.getRouteId());
		newSingleTripValues.put(TRIPS_TABLE_KEY_SERVICE_ID, _singleTrip.getServiceId());
		newSingleTripValues.put(TRIPS_TABLE_KEY_DIRECTION_ID, _singleTrip.getDirectionId());
		newSingleTripValues.put(TRIPS_TABLE_KEY_SHAPE_ID, "");
		return db.insert(TRIPS_TABLE, null, newSingleTripValues);
	}
	
	/**
	 * Same insert with an explicit shape id. The headsign argument is not stored, because the
	 * table has no column for it.
	 */
	public long insertTripIntoTripsTable(String _tripId, String _routeId, String _serviceId,
			String _tripHeadsign, int _directionId, String _shapeId)
	{
		ContentValues newSingleTripValues = new ContentValues();
		newSingleTripValues.put(TRIPS_TABLE_KEY_TRIP_ID, _tripId);
		newSingleTripValues.put(TRIPS_TABLE_KEY_ROUTE_ID, _routeId);
		newSingleTripValues.put(TRIPS_TABLE_KEY_SERVICE_ID, _serviceId);
		newSingleTripValues.put(TRIPS_TABLE_KEY_DIRECTION_ID, _directionId);
		newSingleTripValues.put(TRIPS_TABLE_KEY_SHAPE_ID, _shapeId);
		return db.insert(TRIPS_TABLE, null, newSingleTripValues);
	}
	
	/**
	 * Variant without a shape id, which is stored as an empty string.
	 */
	public long insertTripIntoTripsTable(String _tripId, String _routeId, String _serviceId,
			String _tripHeadsign, int _directionId)
	{
		ContentValues newSingleTripValues = new ContentValues();
		newSingleTripValues.put(TRIPS_TABLE_KEY_TRIP_ID, _tripId);
		newSingleTripValues.put(TRIPS_TABLE_KEY_ROUTE_ID, _routeId);
		newSingleTripValues.put(TRIPS_TABLE_KEY_SERVICE_ID, _serviceId);
		newSingleTripValues.put(TRIPS_TABLE_KEY_DIRECTION_ID, _directionId);
		newSingleTripValues.put(TRIPS_TABLE_KEY_SHAPE_ID, "");
		return db.insert(TRIPS_TABLE, null, newSingleTripValues);
	}
	
	/**
	 * 
	 * @param _singleTime - The TransitTripTime object containing stop times of a transit trip.
	 * @return long - The result row from inserting transit trip time.
	 */
	public long insertStopTimeIntoStopTimesTable(TransitTripTime _singleTime)
	{
		// The arrival time is formatted as HH:mm:ss text, so it compares by string order with the
		// stored times in range queries. The row always goes into the fixed STOP_TIMES_TABLE.
		ContentValues newStopTimeValues = new ContentValues();
		newStopTimeValues.put(STOP_TIMES_TABLE_KEY_TRIP_ID, _singleTime.getTripId());
		newStopTimeValues.put(STOP_TIMES_TABLE_KEY_ARRIVAL_TIME, (String) DateFormat.format("HH:mm:ss", _singleTime.getArrivalTime()));
		newStopTimeValues.put(STOP_TIMES_TABLE_KEY_STOP_ID, _singleTime.getStopId());
		newStopTimeValues.put(STOP_TIMES_TABLE_KEY_STOP_SEQUENCE, _singleTime.getStopSequence());
		return db.insert(STOP_TIMES_TABLE, null, newStopTimeValues);
	}


	/**
	 * Stores the arrival string as given. Departure, pickup and drop-off values are not stored,
	 * because the table has no columns for them.
	 */
	public long insertStopTimeIntoStopTimesTable(String _tripId, String _arrivalTime,
			String _departureTime, String _stopId, int _stopSequence, int _pickupType,
			int _dropoffType)
	{
		ContentValues newStopTimeValues = new ContentValues();
		newStopTimeValues.put(STOP_TIMES_TABLE_KEY_TRIP_ID, _tripId);
		newStopTimeValues.put(STOP_TIMES_TABLE_KEY_ARRIVAL_TIME, _arrivalTime);
		newStopTimeValues.put(STOP_TIMES_TABLE_KEY_STOP_ID, _stopId);
		newStopTimeValues.put(STOP_TIMES_TABLE_KEY_STOP_SEQUENCE, _stopSequence);
		return db.insert(STOP_TIMES_TABLE, null, newStopTimeValues);
	}
	
	/**
	 * 
	 * @param transitStop - The TransitStop object containing the information for a transit stop.
	 * @return long - The result row from inserting transit stop.
	 */
	public long insertStopIntoStopsTable(TransitStop transitStop)
	{
		// Both stop inserts always write location_type as 0.
		ContentValues newStopValues = new ContentValues();
		newStopValues.put(STOPS_TABLE_KEY_STOP_ID, transitStop.getStopId());
		newStopValues.put(STOPS_TABLE_KEY_STOP_NAME, transitStop.getStopName());
		newStopValues.put(STOPS_TABLE_KEY_STOP_LATITUDE, transitStop.getStopLat());
		newStopValues.put(STOPS_TABLE_KEY_STOP_LONGITUDE, transitStop.getStopLon());
		newStopValues.put(STOPS_TABLE_KEY_LOCATION_TYPE, 0);
		newStopValues.put(STOPS_TABLE_KEY_STOP_CROSS_STREET, transitStop.getCrossStreet());
		newStopValues.put(STOPS_TABLE_KEY_STOP_BOROUGH, transitStop.getBorough());
		return db.insert(STOPS_TABLE, null, newStopValues);
	}	
	
	/**
	 * Same stop row built from raw values instead of a TransitStop.
	 */
	public long insertStopIntoStopsTable(String _stopId, String _stopName,
			float _stopLat, float _stopLon, String _crossStreet, String _borough)
	{
		ContentValues newStopValues = new ContentValues();
		newStopValues.put(STOPS_TABLE_KEY_STOP_ID, _stopId);
		newStopValues.put(STOPS_TABLE_KEY_STOP_NAME, _stopName);
		newStopValues.put(STOPS_TABLE_KEY_STOP_LATITUDE, _stopLat);
		newStopValues.put(STOPS_TABLE_KEY_STOP_LONGITUDE, _stopLon);
		newStopValues.put(STOPS_TABLE_KEY_LOCATION_TYPE, 0);
		newStopValues.put(STOPS_TABLE_KEY_STOP_CROSS_STREET, _crossStreet);
		newStopValues.put(STOPS_TABLE_KEY_STOP_BOROUGH, _borough);
		return db.insert(STOPS_TABLE, null, newStopValues);
	}
	
	/**
	 * Writes a full stored-schedule row and returns the new row id, or -1 if the insert fails.
	 */
	public long insertStoredScheduleIntoStoredSchedulesTable(String _route, String _transitMode,
			String _borough, String _day, int _scheduleType, String _stop1, String _stop2, String _direction)
	{
		ContentValues newStopValues = new ContentValues();
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_ROUTE, _route);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE, _transitMode);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_BOROUGH, _borough);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_DAY, _day);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE, _scheduleType);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_STOP_1, _stop1);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_STOP_2, _stop2);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_DIRECTION, _direction);
		return db.insert(STORED_SCHEDULES_TABLE, null, newStopValues);
	}
	
	/**
	 * Short form that leaves borough, stops and direction unset, which the nullable columns allow.
	 */
	public long insertStoredScheduleIntoStoredSchedulesTable(String _route, String _transitMode,
			String _day, int _scheduleType)
	{
		ContentValues newStopValues = new ContentValues();
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_ROUTE, _route);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE, _transitMode);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_DAY, _day);
		newStopValues.put(STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE, _scheduleType);
		return db.insert(STORED_SCHEDULES_TABLE, null, newStopValues);
	}
	
	/**
	 * Returns every stop row with all columns. The caller owns the cursor and must close it.
	 */
	public Cursor getAllStopsCursor()
	{
		Cursor stopsCursor = db.query(STOPS_TABLE, 
			new String[] {STOPS_TABLE_KEY_ID, STOPS_TABLE_KEY_STOP_ID, STOPS_TABLE_KEY_STOP_NAME,
					STOPS_TABLE_KEY_STOP_LATITUDE, STOPS_TABLE_KEY_STOP_LONGITUDE,
					STOPS_TABLE_KEY_LOCATION_TYPE, STOPS_TABLE_KEY_STOP_CROSS_STREET,
					STOPS_TABLE_KEY_STOP_BOROUGH},
			null, null, null, null, null);
		return stopsCursor;
	}

	/**
	 * 
	 * @param _stopId - The String object of the current row's stop's stop_id.
	 * @return TransitStop - The TransitStop object represented by current row stop_id.
	 * @throws SQLException - If there is no matching row value for the current row's _id.
	 */
	public TransitStop getTransitStopFromStopsTable(String _stopId, boolean _stopDownloadSelected,
			boolean _routeDiamond, String _routeBranch) throws SQLException
	{
		TransitStop currentTransitStop;
		// A distinct query matches stop_id as quoted text. If no row matches, the cursor is closed
		// and SQLException is thrown.
		Cursor transitStopCursor = db.query(true, STOPS_TABLE,
				new String[] {STOPS_TABLE_KEY_STOP_ID, STOPS_TABLE_KEY_STOP_NAME,
				STOPS_TABLE_KEY_STOP_LATITUDE, STOPS_TABLE_KEY_STOP_LONGITUDE,
				STOPS_TABLE_KEY_STOP_CROSS_STREET, STOPS_TABLE_KEY_STOP_BOROUGH},
				STOPS_TABLE_KEY_STOP_ID + "=" + "'" + _stopId + "'", null, null, null, null, null);
		if((transitStopCursor.getCount() == 0
				|| !transitStopCursor.moveToFirst()))
		{
			transitStopCursor.close();
			throw new SQLException("No matching stopId found for row: " + _stopId);
		}
		// Columns are looked up by name, so their order in the projection does not matter.
		String stopName = transitStopCursor.getString(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_NAME));
		float stopLatitude = transitStopCursor.getFloat(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_LATITUDE));
		float stopLongitude = transitStopCursor.getFloat(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_LONGITUDE));
		String stopCrossStreet = transitStopCursor.getString(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_CROSS_STREET));
		String stopBorough = transitStopCursor.getString(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_BOROUGH));
		transitStopCursor.close();
		
		// A non-null branch selects the TransitStop constructor that takes the branch string;
		// otherwise the one taking the diamond flag is used.
		if(_routeBranch != null)
		{
			currentTransitStop = new TransitStop(_stopId, stopName, stopCrossStreet, stopBorough, stopLatitude, stopLongitude, _stopDownloadSelected, _routeBranch);			
		}
		else
		{
			currentTransitStop = new TransitStop(_stopId, stopName, stopCrossStreet, stopBorough, stopLatitude, stopLongitude, _stopDownloadSelected, _routeDiamond);
		}
		
		return currentTransitStop;
	}

	public TransitStop getTransitStopFromStopsTable(String _stopId, boolean _stopDownloadSelected) throws SQLException
	{
		TransitStop currentTransitStop;
		// Same lookup without branch or diamond data; it builds the seven-argument TransitStop.
		Cursor transitStopCursor = db.query(false, STOPS_TABLE,
				new String[] {STOPS_TABLE_KEY_STOP_ID, STOPS_TABLE_KEY_STOP_NAME,
				STOPS_TABLE_KEY_STOP_LATITUDE, STOPS_TABLE_KEY_STOP_LONGITUDE,
				STOPS_TABLE_KEY_STOP_CROSS_STREET, STOPS_TABLE_KEY_STOP_BOROUGH},
				STOPS_TABLE_KEY_STOP_ID + "=" + "'" + _stopId + "'", null, null, null, null, null);
		if((transitStopCursor.getCount() == 0
				|| !transitStopCursor.moveToFirst()))
		{
			transitStopCursor.close();
			throw new SQLException("No matching stopId found for row: " + _stopId);
		}
		String stopName = transitStopCursor.getString(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_NAME));
		float stopLatitude = transitStopCursor.getFloat(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_LATITUDE));
		float stopLongitude = transitStopCursor.getFloat(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_LONGITUDE));
		String stopCrossStreet = transitStopCursor.getString(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_CROSS_STREET));
		String stopBorough = transitStopCursor.getString(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_BOROUGH));
		currentTransitStop = new TransitStop(_stopId, stopName, stopCrossStreet, stopBorough, stopLatitude, stopLongitude, _stopDownloadSelected);
		transitStopCursor.close();
		
		return currentTransitStop;
	}
	
	public String getTransitStopStringFromId(String stopId)
	{
		// Returns the stop name, or "Stop <id>" when no row matches. checkDatabaseEntries relies
		// on that fallback text.
		Cursor transitStopCursor =  db.query(false, STOPS_TABLE, new String[] {STOPS_TABLE_KEY_STOP_ID, STOPS_TABLE_KEY_STOP_NAME}, STOPS_TABLE_KEY_STOP_ID + "=" + "'" + stopId + "'", null, null, null, null, null);
		String toReturn;
		if(transitStopCursor.getCount() == 0
			|| !transitStopCursor.moveToFirst())
		{
			toReturn = "Stop " + stopId;
		}
		else
		{
			toReturn = transitStopCursor.getString(transitStopCursor.getColumnIndex(STOPS_TABLE_KEY_STOP_NAME));
		}
		transitStopCursor.close();
		return toReturn;
	}
	
	/**
	 * Gets and returns an ArrayList<SingleTransitTrip> with all trips of a route for the selected day and direction.
	 * 
	 * @param transitMode
	 * @param route
	 * @param selectedDay
	 * @param direction
	 * @return
	 * @throws SQLException
	 */
	public ArrayList<SingleTransitTrip> getAllTransitTripsFromRoute(String transitMode, String route, int selectedDay, boolean direction)
	{
		// Resolves the service letter and the direction, then lists every distinct trip row of the
		// route for them, ordered by _id. Throws SQLException when none match.
		ArrayList<SingleTransitTrip> tsArray = new ArrayList<SingleTransitTrip>();
		
		int serviceDivision = getServiceDivision(transitMode, route);
		String serviceType = getServiceType(selectedDay, serviceDivision);
		
		int selectedDirection = getSelectedDirection(transitMode, direction);
		
		/*
		 * For trips query.
		 */
		String tripsTableName = TRIPS_TABLE;
		String[] tripsSelectCols =
		{
			TRIPS_TABLE_KEY_ID,
			TRIPS_TABLE_KEY_TRIP_ID,
			TRIPS_TABLE_KEY_ROUTE_ID,
			TRIPS_TABLE_KEY_SERVICE_ID,
			TRIPS_TABLE_KEY_DIRECTION_ID
		};
		String tripsWhereSelectionStmt = getMultiRouteSQLString(route);
		
		// Example: route 6, day 0 and direction true give (route_id='6' OR route_id='6X') AND
		// service_id='C' AND direction_id=0, with direction unquoted here.
		tripsWhereSelectionStmt += TRIPS_TABLE_KEY_SERVICE_ID
				+ "=\'" + serviceType + "\'"
				+ " AND " + TRIPS_TABLE_KEY_DIRECTION_ID + "=" + Integer.toString(selectedDirection);
		Cursor tripsCursor = db.query(true, tripsTableName, tripsSelectCols, tripsWhereSelectionStmt, null, null, null, TRIPS_TABLE_KEY_ID, null);
		if((tripsCursor.getCount() == 0
				|| !tripsCursor.moveToFirst()))
		{
			tripsCursor.close();
			throw new SQLException("No matching trips found for parameters: "
					+ "\nROUTE_ID = " + route
					+ "\nSERVICE_ID = " + serviceType
					+ "\nDIRECTION_ID = " + Integer.toString(selectedDirection));
		}
		if(!tripsCursor.isFirst())
			tripsCursor.moveToFirst();
		
		String tripId;
		String tripHeadsign;
		String routeSpecial;
		 
		// Passed to each SingleTransitTrip along with an empty headsign. The trips are created
		// without any stop times.
		int tripTimesCapacity = 71;
		SingleTransitTrip thisTrip;
		do
		{
			// For 6, 7, J, JZ and Z each trip keeps its own route_id, so a 6X or Z trip is
			// labelled as such. Other routes use the requested route name.
			routeSpecial = route;
			if(route.equalsIgnoreCase("6") || route.equalsIgnoreCase("7") || route.equalsIgnoreCase("J") || route.equalsIgnoreCase("JZ") || route.equalsIgnoreCase("Z"))
			{
				routeSpecial = tripsCursor.getString(tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_ROUTE_ID));
			}
			tripId = tripsCursor.getString(tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_TRIP_ID));
			tripHeadsign = "";
			
			thisTrip = new SingleTransitTrip(routeSpecial, serviceType, tripId, tripHeadsign, selectedDirection, tripTimesCapacity);
			tsArray.add(thisTrip);
		}while(tripsCursor.moveToNext());
		
		tripsCursor.close();
		
		return tsArray;
	}


	private int getServiceDivision(String transitMode, String route)
	{
		int serviceDivision = 0; // 1 is routes 1-7 and GS, 2 is other subway routes, 3 is Staten Island Railway, 4 is Staten Island Ferry.
		// Route matching ignores case, and only the exact names listed count for division 1. For
		// example, 6X falls into division 2. Any other mode gives 0, which makes getServiceType
		// return an empty string.
		if(transitMode.equalsIgnoreCase("Staten Island Railway"))
		{
			serviceDivision = 3;
		}
		else if(transitMode.equalsIgnoreCase("Staten Island Ferry"))
		{
			serviceDivision = 4;
		}
		else if(transitMode.equalsIgnoreCase("New York City Subway"))
		{
			if(route.equalsIgnoreCase("1") || route.equalsIgnoreCase("2") || route.equalsIgnoreCase("3") || route.equalsIgnoreCase("4") || route.equalsIgnoreCase("5") || route.equalsIgnoreCase("6") || route.equalsIgnoreCase("7") || route.equalsIgnoreCase("GS"))
				serviceDivision = 1;
			else
				serviceDivision = 2;
		}

		return serviceDivision;
	}

	private String getTransitModeConv(String transitMode)
	{
		// For the subway, stop times table names include this prefix before the route.
		String transitModeConv = "";
		// Any mode other than the subway gets an empty prefix. getDividedStopTimesTableName does
		// not use the prefix for those modes.
		if(transitMode.equalsIgnoreCase("New York City Subway"))
		{
			transitModeConv = "Nycs";
		}
		return transitModeConv;
	}

	private String getServiceType(int inputDay, int serviceDivision)
	{
		String serviceType = "";
		// The day index is shifted by one, and only indices 0, 1 and 2 produce a letter; within
		// each of them the division picks one of four letters. Example: index 1 with division 2
		// becomes case 2 and then G. Any other index or division gives an empty string, which then
		// appears in table names and filters.
		int day = inputDay + 1;
		switch(day)
		{
			case 1:
				switch(serviceDivision)
				{
				case 1:
					serviceType = "C";
					break;
	
				case 2:
					serviceType = "F";
					break;
	
				case 3: // SIR
					serviceType = "T";
					break;
	
				case 4: // SIF
					serviceType = "W";
					break;
	
				default:
					break;
				}
				break;

			case 2:
				switch(serviceDivision)
				{
				case 1:
					serviceType = "D";
					break;
	
				case 2:
					serviceType = "G";
					break;
	
				case 3: // SIR
					serviceType = "U";
					break;
	
				case 4: // SIF
					serviceType = "X";
					break;
	
				default:
					break;
				}
				break;

			case 3:
				switch(serviceDivision)
				{
				case 1:
					serviceType = "E";
					break;
	
				case 2:
					serviceType = "H";
					break;
	
				case 3: // SIR
					serviceType = "V";
					break;
	
				case 4: // SIF
					serviceType = "Y";
					break;
	
				default:
					break;
				}
				break;

			default:
				break;
		}
		return serviceType;
	}

	private String getDividedStopTimesTableName(String transitMode, String transitModeConv, String routeConv, String serviceType)
	{
		String stopTimesTableDivided = "";
		
		// Examples: the ferry gives stopTimesSIF whatever the other arguments are, so nulls are
		// accepted there. The railway with letter T gives stopTimesSIRT, and subway route A with
		// letter F gives stopTimesNycsAF. An unknown mode returns an empty table name.
		if(transitMode.equalsIgnoreCase("Staten Island Ferry"))
		{
			stopTimesTableDivided = "stopTimesSIF";
		}
		else if(transitMode.equalsIgnoreCase("Staten Island Railway"))
		{
			stopTimesTableDivided = "stopTimesSIR" + serviceType;
		}
		else if(transitMode.equalsIgnoreCase("New York City Subway"))
		{
			stopTimesTableDivided = "stopTimes" + transitModeConv + routeConv + serviceType;
		}
		return stopTimesTableDivided;
	}

	private int getSelectedDirection(String transitMode, boolean direction)
	{
		int selectedDirection = 1;
		
		// In both branches true maps to direction 0 and false to 1.
		if(transitMode.equalsIgnoreCase("Staten Island Ferry"))
		{
			if(direction)
				selectedDirection = 0;
		}
		else
		{
			if(direction)
				selectedDirection = 0;
		}

		return selectedDirection;
	}

	/**
	 * Returns the SQL String for a multi-line train based on route string.
	 * 
	 * @param route
	 * @return
	 */
	private String getMultiRouteSQLString(String route)
	{
		String tripsWhereSelectionStmt;
		// Returns a route filter that ends in AND, so the caller can append the service clause
		// directly. Example: 7 gives (route_id='7' OR route_id='7X') AND, and any of J, Z or JZ
		// gives (route_id='J' OR route_id='Z') AND.
		if(route.equalsIgnoreCase("7") || route.equalsIgnoreCase("6"))
		{
			tripsWhereSelectionStmt = "(" + TRIPS_TABLE_KEY_ROUTE_ID
					+ "=\'" + route + "\'"
					+ " OR " + TRIPS_TABLE_KEY_ROUTE_ID + "=\'" + route + "X\') AND ";
		}
		else if(route.equalsIgnoreCase("J") || route.equalsIgnoreCase("Z") || route.equalsIgnoreCase("JZ"))
		{
			tripsWhereSelectionStmt = "(" + TRIPS_TABLE_KEY_ROUTE_ID
					+ "=\'J\'"
					+ " OR " + TRIPS_TABLE_KEY_ROUTE_ID + "=\'Z\') AND ";
		}
		else
		{
			tripsWhereSelectionStmt = TRIPS_TABLE_KEY_ROUTE_ID
					+ "=\'" + route + "\'" + " AND ";
		}
		return tripsWhereSelectionStmt;
	}
	
	/**
	 * Fills ArrayList<TransitTripTime> with the stop times of a trip.
	 * 
	 * @param tripId
	 * @param currentTransitTrip
	 * @param transitMode
	 * @param route
	 * @param day
	 * @throws SQLException
	 */
	public void getTransitTripTimeArray(String tripId, ArrayList<TransitTripTime> currentTransitTrip, String transitMode, String route, int day)
	{
		/*
		 * For stop times query.
		 */
		String stopTimesTableDivided = "";
		String[] stopTimesSelectCols =
		{
			STOP_TIMES_TABLE_KEY_ARRIVAL_TIME,
			STOP_TIMES_TABLE_KEY_STOP_ID,
			STOP_TIMES_TABLE_KEY_STOP_SEQUENCE,
		};
		
		// The ferry check compares against the string resource, and for the ferry only the table
		// name is needed. Other modes derive division, prefix and letter from the route and the
		// day index.
		if(transitMode.equalsIgnoreCase(myContext.getResources().getString(R.string.staten_island_ferry)))
		{
			stopTimesTableDivided = getDividedStopTimesTableName(transitMode, null, null, null);
		}
		else
		{
			int serviceDivision = getServiceDivision(transitMode, route);
			String transitModeConv = getTransitModeConv(transitMode);
			String serviceType = getServiceType(day, serviceDivision);
			
			stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, route.toUpperCase(), serviceType);
		}
		
		String arrivalTimeString;
		String departureTimeString;
		String stopId;
		int stopSequence;
		int dropoffType = 0;
		
		Date arrivalTime;
		Date departureTime;

		// Reads distinct rows of the trip ordered by stop_sequence. If there are none,
		// SQLException is thrown and the list is left unchanged.
		Cursor stopTimesCursor = db.query(true, stopTimesTableDivided, stopTimesSelectCols,
				STOP_TIMES_TABLE_KEY_TRIP_ID + "=\'" + tripId + "\'",
				null, null, null, STOP_TIMES_TABLE_KEY_STOP_SEQUENCE, null);
		if((stopTimesCursor.getCount() == 0
				|| !stopTimesCursor.moveToFirst()))
		{
			stopTimesCursor.close();
			throw new SQLException("No matching stop times found for parameters: "
					+ "\nTRIP_ID = " + tripId);
		}
		
		// The clock is read once, so every stop of the trip is judged against the same moment.
		Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR);
		int month = rightNow.get(Calendar.MONTH);
		int dayDate = rightNow.get(Calendar.DAY_OF_MONTH);
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		do
		{
			arrivalTimeString = stopTimesCursor.getString(stopTimesCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_ARRIVAL_TIME));
			stopId = stopTimesCursor.getString(stopTimesCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_STOP_ID));
			stopSequence = stopTimesCursor.getInt(stopTimesCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_STOP_SEQUENCE));

			// Reset to the fallback date for each row, so a failed parse keeps that value instead
			// of the previous stop's time.
			arrivalTime = DEFAULT_DATE;
			departureTime = DEFAULT_DATE;
			
			// Get departure_time from stopTimesDepartureTable
			Cursor departureTimeCursor = db.query(true, "stopTimesDepartureTable",
					new String[] { "departure_time" }, STOP_TIMES_TABLE_KEY_TRIP_ID
					+ "=\'" + tripId + "\'" + " AND " + STOP_TIMES_TABLE_KEY_STOP_ID + "=\'" + stopId + "\'",
					null, null, null, null, null);
			// Without a departure row, the departure equals the arrival string, which leads to the
			// short TransitTripTime form below.
			if((departureTimeCursor.getCount() == 0
					|| !departureTimeCursor.moveToFirst()))
			{
				departureTimeString = arrivalTimeString;
			}
			else
			{
				departureTimeString = departureTimeCursor.getString(departureTimeCursor.getColumnIndex("departure_time"));
			}
			departureTimeCursor.close();

			/*
			 * Now convert strings to Date objects.
			 */
			try
			{
				// sdf parses the time of day only. Equal strings reuse the same Date, so compareTo
				// below yields 0. A ParseException is printed and the fallback date stays.
				arrivalTime = sdf.parse(arrivalTimeString);
				if(arrivalTimeString.equalsIgnoreCase(departureTimeString))
				{
					departureTime = arrivalTime;
				}
				else
				{
					departureTime = sdf.parse(departureTimeString);
				}
			}
			catch(ParseException e)
			{
				e.printStackTrace();
			}

			/*
			 * Special cases for stations closed during fixed periods.
			 */
			if(transitMode.equalsIgnoreCase("New York City Subway"))
			{
				// For route 1, stops 109 and 138 are marked closed per trip through
				// stopTimesClosedTable, with 109 checked only inside a fixed date window. Stop 106
				// past sequence 10 is marked closed inside another window. A dropoffType of 1
				// marks the stop closed.
				if(route.equalsIgnoreCase("1"))
				{
					if(stopId.equalsIgnoreCase("109"))
					{
						if(year == 2011 || (year == 2012 && (month < Calendar.JUNE || (month == Calendar.JUNE && dayDate < 30))))
							dropoffType = getClosedStatus(stopId, tripId);
					}
					if(stopId.equalsIgnoreCase("106") && stopSequence > 10 &&
							(year == 2012 &&
							((month == Calendar.APRIL && (dayDate > 2 ||
							(dayDate == 2 && hour > 5))) ||
							(month == Calendar.MAY && (dayDate < 18 ||
							(dayDate == 18 && hour < 5)))))
						)
						dropoffType = 1;
					
					if(stopId.equalsIgnoreCase("138"))
						dropoffType = getClosedStatus(stopId, tripId);
				}
				else if(route.equalsIgnoreCase("6") || route.equalsIgnoreCase("6X"))
				{
					// The other routes mark the listed stops closed with 1 while the device date,
					// and for some the hour, falls inside a fixed window. Outside that window the
					// value stays 0.
					if((stopId.equalsIgnoreCase("611")
						|| stopId.equalsIgnoreCase("609"))
						&& (year == 2011 && (month < Calendar.OCTOBER
						|| (month == Calendar.OCTOBER && dayDate < 17))
						)
						)
						dropoffType = 1;
				}
				else if(route.equalsIgnoreCase("D"))
				{
					if(stopId.equalsIgnoreCase("B17")
						&& (year == 2011 && (month < Calendar.OCTOBER
						|| (month == Calendar.OCTOBER && (dayDate < 28 || (dayDate == 28 && hour < 5)))))
						)
						dropoffType = 1;
					
					if(stopId.equalsIgnoreCase("B19") && year == 2011
						&& (month < Calendar.OCTOBER
						|| (month == Calendar.OCTOBER && (dayDate < 24 || (dayDate == 24 && hour < 5)))))
						dropoffType = 1;
				}
				else if(route.equalsIgnoreCase("7") || route.equalsIgnoreCase("7X"))
				{
					if(stopId.equalsIgnoreCase("719")
						&& (year == 2012 && (month < Calendar.APRIL 
						|| (month == Calendar.APRIL && (dayDate < 2 || (dayDate == 2 && hour < 5)))))
						)
						dropoffType = 1;
				}
				else if(route.equalsIgnoreCase("F") || route.equalsIgnoreCase("G"))
				{
					if(stopId.equalsIgnoreCase("F22") && (year == 2012 && (month < Calendar.DECEMBER || 
						(month == Calendar.DECEMBER && ((dayDate < 15) || (dayDate == 15 && hour < 5))))))
						dropoffType = 1;
				}
				else if(route.equalsIgnoreCase("M"))
				{
					// The route M rule appears only in this overload.
					if(stopId.equalsIgnoreCase("M09") && (year == 2012 || (year == 2013 && (month < Calendar.MARCH ||
						(month == Calendar.MARCH && ((dayDate < 15) || (dayDate == 15 && hour < 5)))))))
						dropoffType = 1;
				}
			}
			
			// Closed stops, or stops whose times differ, use the long constructor, which receives
			// dropoffType twice. Otherwise the short form without a departure time is used.
			TransitTripTime thisTransitTripTime;
			/* If arrival_time=departure_time and the stop is served, no departure time is stored. */
			if(arrivalTime.compareTo(departureTime) == 0 && dropoffType == 0)
				thisTransitTripTime = new TransitTripTime(tripId, arrivalTime, stopId, stopSequence);
			else
				thisTransitTripTime = new TransitTripTime(tripId, arrivalTime, departureTime, stopId, stopSequence, dropoffType, dropoffType);
			
			// dropoffType lives outside the loop, so without this reset one closed stop would mark
			// every later stop of the trip as closed.
			dropoffType = 0;
			currentTransitTrip.add(thisTransitTripTime);
		}while(stopTimesCursor.moveToNext());
		
		stopTimesCursor.close();
	}
	
	/**
	 * Fills ArrayList<TransitTripTime> with the stop times of a trip.
	 * 
	 * @param tripId
	 * @param currentTransitTrip
	 * @param transitMode
	 * @param route
	 * @param serviceType
	 * @throws SQLException
	 */
	public void getTransitTripTimeArray(String tripId, ArrayList<TransitTripTime> currentTransitTrip, String transitMode, String route, String serviceType)
	{
		/*
		 * For stop times query.
		 */
		String stopTimesTableDivided = "";
		String[] stopTimesSelectCols =
		{
			STOP_TIMES_TABLE_KEY_ARRIVAL_TIME,
			STOP_TIMES_TABLE_KEY_STOP_ID,
			STOP_TIMES_TABLE_KEY_STOP_SEQUENCE,
		};
		
		if(transitMode.equalsIgnoreCase(myContext.getResources().getString(R.string.staten_island_ferry)))
		{
			stopTimesTableDivided = getDividedStopTimesTableName(transitMode, null, null, null);
		}
		else
		{
			// This overload takes the service letter from the caller instead of deriving it from a
			// day index, so the letter must already match the route's division.
			String transitModeConv = getTransitModeConv(transitMode);
			
			stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, route.toUpperCase(), serviceType);
		}
		
		String arrivalTimeString;
		String departureTimeString;
		String stopId;
		int stopSequence;
		int dropoffType = 0;
		
		Date arrivalTime;
		Date departureTime;

		Cursor stopTimesCursor = db.query(true, stopTimesTableDivided, stopTimesSelectCols,
				STOP_TIMES_TABLE_KEY_TRIP_ID + "=\'" + tripId + "\'",
				null, null, null, STOP_TIMES_TABLE_KEY_STOP_SEQUENCE, null);
		if((stopTimesCursor.getCount() == 0
				|| !stopTimesCursor.moveToFirst()))
		{
			stopTimesCursor.close();
			throw new SQLException("No matching stop times found for parameters: "
					+ "\nTRIP_ID = " + tripId);
		}
		
		// Same per-stop work as the day-index overload. Its closure rules cover routes 1, 6/6X, D,
		// 7/7X and F/G, but not M.
		Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR);
		int month = rightNow.get(Calendar.MONTH);
		int dayDate = rightNow.get(Calendar.DAY_OF_MONTH);
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		do
		{
			arrivalTimeString = stopTimesCursor.getString(stopTimesCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_ARRIVAL_TIME));

			stopId = stopTimesCursor.getString(stopTimesCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_STOP_ID));
			stopSequence = stopTimesCursor.getInt(stopTimesCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_STOP_SEQUENCE));

			arrivalTime = DEFAULT_DATE;
			departureTime = DEFAULT_DATE;
			
			// Get departure_time from stopTimesDepartureTable
			Cursor departureTimeCursor = db.query(true, "stopTimesDepartureTable",
					new String[] { "departure_time" }, STOP_TIMES_TABLE_KEY_TRIP_ID
					+ "=\'" + tripId + "\'" + " AND " + STOP_TIMES_TABLE_KEY_STOP_ID + "=\'" + stopId + "\'",
					null, null, null, null, null);
			if((departureTimeCursor.getCount() == 0
					|| !departureTimeCursor.moveToFirst()))
			{
				departureTimeString = arrivalTimeString;
			}
			else
			{
				departureTimeString = departureTimeCursor.getString(departureTimeCursor.getColumnIndex("departure_time"));
			}
			departureTimeCursor.close();

			/*
			 * Now convert strings to Date objects.
			 */
			try
			{
				arrivalTime = sdf.parse(arrivalTimeString);
				if(arrivalTimeString.equalsIgnoreCase(departureTimeString))
				{
					departureTime = arrivalTime;
				}
				else
				{
					departureTime = sdf.parse(departureTimeString);
				}
			}
			catch(ParseException e)
			{
				e.printStackTrace();
			}

			/*
			 * Special cases for stations closed during fixed periods.
			 */
			if(transitMode.equalsIgnoreCase("New York City Subway"))
			{
				if(route.equalsIgnoreCase("1"))
				{
					if(stopId.equalsIgnoreCase("109") && (year == 2011
							|| (year == 2012 && (month < Calendar.JUNE || (month == Calendar.JUNE && dayDate < 30)))))
						dropoffType = getClosedStatus(stopId, tripId);
					if(stopId.equalsIgnoreCase("106") && stopSequence > 10 &&
							(year == 2012 &&
							((month == Calendar.APRIL && (dayDate > 2 ||
							(dayDate == 2 && hour > 5))) ||
							(month == Calendar.MAY && (dayDate < 18 ||
							(dayDate == 18 && hour < 5)))))
						)
						dropoffType = 1;
						
					if(stopId.equalsIgnoreCase("138"))
						dropoffType = getClosedStatus(stopId, tripId);
				}
				else if(route.equalsIgnoreCase("6") || route.equalsIgnoreCase("6X"))
				{
					if((stopId.equalsIgnoreCase("611")
						|| stopId.equalsIgnoreCase("609"))
						&& (year == 2011 && (month < Calendar.OCTOBER
						|| (month == Calendar.OCTOBER && dayDate < 17))
						)
						)
						dropoffType = 1;
				}
				else if(route.equalsIgnoreCase("D"))
				{
					if(stopId.equalsIgnoreCase("B17")
						&& (year == 2011 && (month < Calendar.OCTOBER
						|| (month == Calendar.OCTOBER && (dayDate < 28 || (dayDate == 28 && hour < 5)))))
						)
						dropoffType = 1;
					
					if(stopId.equalsIgnoreCase("B19") && year == 2011
							&& (month < Calendar.OCTOBER
							|| (month == Calendar.OCTOBER && (dayDate < 24 || (dayDate == 24 && hour < 5)))))
							dropoffType = 1;
				}
				else if(route.equalsIgnoreCase("7") || route.equalsIgnoreCase("7X"))
				{
					if(stopId.equalsIgnoreCase("719") && year == 2012
							&& (month < Calendar.APRIL 
							|| (month == Calendar.APRIL && (dayDate < 2 || (dayDate == 2 && hour < 5))))
							)
							dropoffType = 1;
				}
				else if(route.equalsIgnoreCase("F") || route.equalsIgnoreCase("G"))
				{
					if(stopId.equalsIgnoreCase("F22") && year == 2012 && (month < Calendar.DECEMBER || 
							(month == Calendar.DECEMBER && ((dayDate < 15) || (dayDate == 15 && hour < 5)))))
						dropoffType = 1;
				}
			}
			
			TransitTripTime thisTransitTripTime;
			/* If arrival_time=departure_time and the stop is served, no departure time is stored. */
			if(arrivalTime.compareTo(departureTime) == 0 && dropoffType == 0)
				thisTransitTripTime = new TransitTripTime(tripId, arrivalTime, stopId, stopSequence);
			else
				thisTransitTripTime = new TransitTripTime(tripId, arrivalTime, departureTime, stopId, stopSequence, dropoffType, dropoffType);
			
			dropoffType = 0;	// Reset dropoffType
			currentTransitTrip.add(thisTransitTripTime);
		}
		while(stopTimesCursor.moveToNext());
		
		stopTimesCursor.close();
	}
	
	/**
	 * Returns 1 if the stop is listed as closed for the trip, otherwise 0.
	 * 
	 * @param stopId
	 * @param tripId
	 * @return
	 */
	private int getClosedStatus(String stopId, String tripId)
	{
		// Returns 1 if stopTimesClosedTable has any row for this trip and stop, and 0 if it has
		// none.
		Cursor stationClosedCursor = db.query(true, "stopTimesClosedTable", new String[] { "stop_id" },
				STOP_TIMES_TABLE_KEY_TRIP_ID + "=\'" + tripId + "\'" + " AND " + STOP_TIMES_TABLE_KEY_STOP_ID + "=\'" + stopId + "\'",
				null, null, null, null, null);
		int dropoffType;
		if(stationClosedCursor.getCount() == 0
				|| !stationClosedCursor.moveToFirst())
		{
			dropoffType = 0;
		}
		else
		{
			dropoffType = 1;
		}
		stationClosedCursor.close();
		return dropoffType;
	}

	/**
	 * Returns a trip string matching the stopId and string time, or an empty string if
	 * no trip is found.
	 * 
	 * @param stationId - The String identifier of the transit station.
	 * @param timeString - The earliest arrival time as a "HH:mm:ss" String.
	 * @param transitMode - The String transit mode of the current stop.
	 * @param route - The String transit route of the current stop.
	 * @param day - The int conversion of selected Day to get the current day.
	 * @param direction - The currently-selected direction of the current itinerary.
	 * @return String - The trip_id for the matching trip at given stopId and timeString.
	 */
	public String getTripFromStationTime(String stationId, String timeString, String transitMode, String route, int day, boolean direction)
	{
		String tripToReturn = "";
		String serviceType;
		int selectedDirection;
		String tripsRouteSelectionStmt;

		int serviceDivision;
		String transitModeConv;
		
		serviceDivision = getServiceDivision(transitMode, route);
		transitModeConv = getTransitModeConv(transitMode);
		serviceType = getServiceType(day, serviceDivision);
		
		// Example: subway route A on day 0 gives letter F and table stopTimesNycsAF.
		String stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, route.toUpperCase(), serviceType);
		selectedDirection = getSelectedDirection(transitMode, direction);
		tripsRouteSelectionStmt = getMultiRouteSQLString(route);
		
		// innerSelect compares direction_id as quoted text. outerSelect picks a stop-times row at
		// the station at or after timeString. There is no ORDER BY, so when several rows match,
		// SQLite decides which one comes first.
		String innerSelect = "SELECT trip_id FROM tripsTable WHERE "
				+ tripsRouteSelectionStmt
				+ "service_id=\'"
				+ serviceType + "\'"
				+ " AND direction_id=\'" + selectedDirection + "\'";
		String outerSelect = "SELECT " + stopTimesTableDivided + ".trip_id FROM " + stopTimesTableDivided
				+ " JOIN ("
				+ innerSelect
				+ ") AS tripsTableTrips ON "
				+ stopTimesTableDivided + ".trip_id=tripsTableTrips.trip_id"
				+ " WHERE " + stopTimesTableDivided + ".stop_id=\'" + stationId + "\'"
				+ " AND arrival_time>=\'" + timeString + "\' LIMIT 1";
		
		// The method returns the empty string when no trip matches.
		Cursor cursor = db.rawQuery(outerSelect, null);
		if(cursor.getCount() != 0 && cursor.moveToFirst())
		{
			tripToReturn = cursor.getString(0);
		}
		cursor.close();
		return tripToReturn;
	}
	
	/**
	 * Returns a trip string matching the stopId and string time, or an empty string if
	 * no trip is found.  Tries each route in turn until one yields a trip.
	 * 
	 * @param stationId - The String identifier of the transit station.
	 * @param timeString - The earliest arrival time as a "HH:mm:ss" String.
	 * @param transitMode - The String transit mode of the current stop.
	 * @param routes - The String Array of transit routes of the current stop.
	 * @param direction - The currently-selected direction of the current itinerary.
	 * @return String - The trip_id for the matching trip at given stopId and timeString.
	 */
	public String getTripFromStationTime(String stationId, String timeString, String transitMode, String[] routes, int day, boolean direction)
	{
		String tripToReturn = "";
		
		// Routes are tried in array order, and the loop stops at the first non-empty trip id. Null
		// or empty entries are skipped.
		for(int i = 0; i < routes.length; i++)
		{
			if(routes[i] != null && !routes[i].equalsIgnoreCase(""))
			{
				// Day indices 1 and 2 become cases 2 and 3 in getServiceType.
				if(routes[i].equalsIgnoreCase("B") && (day == 1 || day == 2))	// The B route is skipped on these days.
				{
					tripToReturn = "";
				}
				else
				{
					tripToReturn = getTripFromStationTime(stationId, timeString, transitMode, routes[i], day, direction);
				}
			}

			// A skipped entry leaves the value empty, so the loop only breaks on a real match.
			if(!tripToReturn.equalsIgnoreCase(""))
				break;
		}
		
		return tripToReturn;
	}
	
	/**
	 * 
	 * @param isPoint - Whether current itinerary is Stop-to-Stop or Trip Manager.
	 * @return - The String[] containing the result List Items for the resulting Cursor.
	 */
	public String[] getAllStoredTransitModes(boolean isPoint)
	{
		// When isPoint is false, only rows with schedule_type 0 or 1 count; otherwise the filter
		// is null and all rows are read. The distinct modes come back in an array sized to the row
		// count, or null when there are none.
		String wholeManagerType = null;
		if(!isPoint)
			wholeManagerType = STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE + "<=1";
		Cursor managerCursor = db.query(true, STORED_SCHEDULES_TABLE,
				new String[] {STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE}, wholeManagerType, null, null, null, null, null);
		String[] nextArray;
		int k;

		if(managerCursor.getCount() != 0 && managerCursor.moveToFirst())
		{
			if(!managerCursor.isFirst())
				managerCursor.moveToFirst();

			nextArray = new String[managerCursor.getCount()];
			k = 0;
			do
			{
				nextArray[k] = managerCursor.getString(managerCursor.getColumnIndex(STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE));
				k++;
			}while(managerCursor.moveToNext());
			managerCursor.close();
		}
		else
		{
			managerCursor.close();
			nextArray = null;
		}
		return nextArray;
	}
	
	/**
	 * 
	 * @param isPoint - The boolean of whether current manager is Stop-to-Stop or Trip.
	 * @param transitMode - The String value of the mode selected.
	 * @return - The String[] containing the result List Items for the resulting Cursor.
	 */
	public String[] getAllStoredRoutes(boolean isPoint, String transitMode)
	{
		// Filters by mode, with the same schedule_type limit when isPoint is false. The distinct
		// query is on route and mode, so each route appears once.
		String wholeManagerType = STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE + "=\'" + transitMode + "\'";
		if(!isPoint)
			wholeManagerType += " and " + STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE + "<=1";
		Cursor managerCursor = db.query(true, STORED_SCHEDULES_TABLE,
				new String[] {STORED_SCHEDULES_TABLE_KEY_ROUTE, STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE}, wholeManagerType, null, null, null, null, null);
		String[] nextArray;
		int k;

		if(managerCursor.getCount() != 0 && managerCursor.moveToFirst())
		{
			if(!managerCursor.isFirst())
				managerCursor.moveToFirst();

			nextArray = new String[managerCursor.getCount()];
			k = 0;
			do
			{
				nextArray[k] = managerCursor.getString(managerCursor.getColumnIndex(STORED_SCHEDULES_TABLE_KEY_ROUTE));
				k++;
			}while(managerCursor.moveToNext());
			managerCursor.close();
		}
		else
		{
			managerCursor.close();
			nextArray = null;
		}
		return nextArray;
	}

	/**
	 * 
	 * @param isPoint
	 * @param transitMode
	 * @param route
	 * @return
	 */
	public String[] getAllStoredDays(boolean isPoint, String transitMode, String route)
	{
		// The distinct query includes _id, so every matching row yields an entry, ordered by the
		// autoincrement key. Returns null when there are no rows.
		String wholeManagerType = STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE + "=\'" + transitMode + "\'" + " and " + STORED_SCHEDULES_TABLE_KEY_ROUTE + "=\'" + route + "\'";
		if(!isPoint)
			wholeManagerType += " and " + STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE + "<=1";
		Cursor managerCursor = db.query(true, STORED_SCHEDULES_TABLE,
			new String[] {STORED_SCHEDULES_TABLE_KEY_ID, STORED_SCHEDULES_TABLE_KEY_ROUTE, STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE, STORED_SCHEDULES_TABLE_KEY_DAY},
			wholeManagerType, null, null, null, STORED_SCHEDULES_TABLE_KEY_ID, null);
		String[] nextArray;
		int k;
		
		if(managerCursor.getCount() != 0 && managerCursor.moveToFirst())
		{
			if(!managerCursor.isFirst())
				managerCursor.moveToFirst();

			nextArray = new String[managerCursor.getCount()];
			k = 0;
			do
			{
				nextArray[k] = managerCursor.getString(managerCursor.getColumnIndex(STORED_SCHEDULES_TABLE_KEY_DAY));
				k++;
			}while(managerCursor.moveToNext());
			managerCursor.close();
		}
		else
		{
			managerCursor.close();
			nextArray = null;
		}
		return nextArray;
	}
	
	/**
	 * Gets an array of all trips stopping at a station.
	 * 
	 * @param stationId
	 * @param day
	 * @param direction
	 * @param limit
	 * @param corridor
	 * @throws SQLException
	**/
	public ArrayList<SingleTransitTrip> getTripsStoppingAtStation(String stationId, int day, boolean direction, int limit, String corridor)
	{
		// Builds one query over all routes that serve the station: a trips filter with one OR
		// clause per route, joined to a UNION of each route's stop-times rows at the station from
		// midnight on, ordered by arrival_time. Throws SQLException when nothing matches.
		Resources res = myContext.getResources();
		ArrayList<SingleTransitTrip> tsArray = new ArrayList<SingleTransitTrip>();
		
		String transitMode = "New York City Subway";

		/*
		 * For initial/inner value getting query.
		 */
		String innerQuery;
		
		/*
		 * For trips query.
		 */
		String innerQueryLeft = stationQueryInnerTripsTableLeft;
		
		innerQuery = stationQueryInnerLeft;
		// Stations WH and SG map to the ferry. S-prefixed ids above S05 in string order map to the
		// railway, so S09 qualifies and S04 does not. All other stations get their route list from
		// the station sequence XML.
		String[] routesServed;
		// Special Station Routes
		if(stationId.equalsIgnoreCase("WH") || stationId.equalsIgnoreCase("SG"))
		{
			routesServed = new String[1];
			routesServed[0] = "SIF";
		}
		// Any Staten Island Station
		else if(stationId.startsWith("S") && stationId.compareTo("S05") > 0)
		{
			routesServed = new String[1];
			routesServed[0] = "SI";
		}
		else
		{
			routesServed = TransitStopHandler.getRoutesOfStop(res.getXml(R.xml.nyctsubwaystationseq), res, stationId);
		}

		// The first route decides the mode for every route of the station.
		if(routesServed[0].equalsIgnoreCase("SI"))
			transitMode = "Staten Island Railway";
		else if(routesServed[0].equalsIgnoreCase("SIF"))
			transitMode = "Staten Island Ferry";

		int counter = 0;
		
		// Need to do by services as well, so get Service Type here.
		int serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
		String transitModeConv = getTransitModeConv(transitMode);
		// This first letter, taken from route 0, is used only for the B check on the first pass.
		// Each processed route replaces it, and the last route's letter goes into the final
		// service filter.
		String serviceType = 
				getServiceType(day, serviceDivision);

		int selectedDirection = getSelectedDirection(transitMode, direction);
		// The loop stops at the first null entry, at a Z entry, or when counter reaches the array
		// length.
		while(routesServed[counter] != null && !routesServed[counter].equalsIgnoreCase("Z"))
		{
			// A following Z route is excluded; it is covered together with J.
			if(routesServed[counter+1] != null && routesServed[counter+1].equalsIgnoreCase("Z"))
			{
				// Nulling the Z slot also ends the loop when counter reaches it.
				routesServed[counter+1] = null;
			}

			// Route B is skipped when the letter is G or H, which is division 2 with day index 1
			// or 2.
			if((serviceType.equalsIgnoreCase("G") || serviceType.equalsIgnoreCase("H")) &&
					routesServed[counter].equalsIgnoreCase("B"))
			{
				counter++;
			}
			else
			{
				// Need to do by services as well, so get Service Type here.
				serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
				transitModeConv = getTransitModeConv(transitMode);
				serviceType = getServiceType(day, serviceDivision);

				String stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, routesServed[counter].toUpperCase(), serviceType);
				
				// For Jamaica each route gets its own direction clause. M uses the opposite
				// direction, and J, or JZ with letter F, also admits Z trips in the same
				// direction. For other corridors only the route clause is added.
				if(corridor != null && corridor.equalsIgnoreCase("Jamaica"))
				{
					innerQueryLeft += "("
							+ "route_id=\'" + routesServed[counter].toUpperCase() + "\'"
							+ " AND direction_id=\'";
					int jamaicaSelectedDirection = selectedDirection;
					if(routesServed[counter].equalsIgnoreCase("M"))
					{
						jamaicaSelectedDirection = getSelectedDirection(transitMode, !direction);
					}
					innerQueryLeft += Integer.toString(jamaicaSelectedDirection) + "\')";
					// J also includes Z trips.
					if(routesServed[counter].equalsIgnoreCase("J") || (routesServed[counter].equalsIgnoreCase("JZ") && serviceType.equalsIgnoreCase("F")))
					{
						innerQueryLeft += " OR "
							+ "("
							+ "route_id=\'" + "Z" + "\'"
							+ " AND direction_id=\'"
							+ jamaicaSelectedDirection + "\')";
					}
				}
				else
				{
					innerQueryLeft += "route_id=\'" + routesServed[counter].toUpperCase() + "\'";
				}
				// With letter C, route 6 also admits 6X trips.
				if(routesServed[counter].equalsIgnoreCase("6") && serviceType.equalsIgnoreCase("C"))
				{
					innerQueryLeft += " OR " + "route_id=\'" + routesServed[counter] + "X" + "\'";
				}
				
				// Every processed route adds its own table at this station. The 00:00:00 bound
				// takes the whole day.
				innerQuery += stopTimesTableDivided
						+ stationQueryInnerRight1 + stationId
						+ stationQueryInnerRight2 + "00:00:00" + closedApostrophe;
				counter++;
				// The OR and UNION separators are added only when another non-null route follows.
				if(counter != routesServed.length && routesServed[counter] != null)
				{	
					innerQueryLeft += " OR ";
					innerQuery += stationQueryUnion + stationQueryInnerLeft;
				}
			}

			if(counter >= routesServed.length)
				break;
		}

		// Without a corridor, one direction filter applies to all routes. With any corridor, the
		// direction comes only from the per-route clauses, which only Jamaica adds.
		if(corridor == null)
		{
			innerQueryLeft += ")"
					+ " AND " + TRIPS_TABLE_KEY_SERVICE_ID
					+ "=\'" + serviceType + "\'"
					+ " AND " + TRIPS_TABLE_KEY_DIRECTION_ID + "=\'" + Integer.toString(selectedDirection) + "\'"
					+ stationQueryInnerTripsTableClose;
		}
		else
		{
			innerQueryLeft += ")"
					+ " AND " + TRIPS_TABLE_KEY_SERVICE_ID
					+ "=\'" + serviceType + "\'"
					+ stationQueryInnerTripsTableClose;
		}

		// Example for routes A and C, letter F, direction 1 and limit 5: SELECT
		// corridorTimes.trip_id AS trip_id, route_id FROM (SELECT trip_id, route_id FROM
		// tripsTable WHERE (route_id='A' OR route_id='C') AND service_id='F' AND direction_id='1')
		// AS tripsSelected JOIN (... stopTimesNycsAF ... UNION ... stopTimesNycsCF ...) AS
		// corridorTimes ON ... ORDER BY arrival_time LIMIT 5.
		String fullQuery = stationQueryOuterPre
				+ innerQueryLeft
				+ innerQuery
				+ stationQueryOuterPost1
				+ stationQueryOuterPost2;
		if(limit > 0)
		{
			fullQuery += stationQueryOuterPostLimit
					+ Integer.toString(limit);
		}
		
		Cursor tripsCursor = db.rawQuery(fullQuery, null);
		
		if((tripsCursor.getCount() == 0
				|| !tripsCursor.moveToFirst()))
		{
			tripsCursor.close();
			throw new SQLException("No matching trips found for parameters: "
					+ "\nROUTE_ID = route"
					+ "\nSERVICE_ID = serviceType"
					+ "\nDIRECTION_ID = " + Integer.toString(1));
		}
		
		int tripTimesCapacity = 71;
		String tripId;
		String tripHeadsign;
		String routeSpecial;
		SingleTransitTrip thisTrip;
		int tripCount = tripsCursor.getCount();
		tsArray.ensureCapacity(tripCount);
		do
		{
			// Each trip takes its route from the trips side, so mixed routes keep their own
			// labels, while all of them share the last computed letter.
			routeSpecial = tripsCursor.getString(tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_ROUTE_ID));
			tripId = tripsCursor.getString(tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_TRIP_ID));
			tripHeadsign = "";
			thisTrip = new SingleTransitTrip(routeSpecial, serviceType, tripId, tripHeadsign, selectedDirection, tripTimesCapacity);
			tsArray.add(thisTrip);
		}while(tripsCursor.moveToNext());
		
		tripsCursor.close();
		
		return tsArray;
	}
	
	/**
	 * Similar to getTripsStoppingAtStation, but takes a single route, not a string array, so the SQL query is simple, 1 table.
	 * 
	 * @param route
	 * @param stationId
	 * @param day
	 * @param direction
	 * @param limit
	 * @return
	 * @throws SQLException
	 */
	public ArrayList<SingleTransitTrip> getTripsStoppingAtStationSingleLine(String route, String stationId, int day, boolean direction, int limit)
	{
		myContext.getResources();
		ArrayList<SingleTransitTrip> tsArray = new ArrayList<SingleTransitTrip>();

		String transitMode = "New York City Subway";

		/*
		 * For initial/inner value getting query.
		 */
		String innerQuery;
		
		/*
		 * For trips query.
		 */
		String innerQueryLeft = stationQueryInnerTripsTableLeft;
		
		innerQuery = stationQueryInnerLeft;
		// A single route needs no station routing, no B rule and no corridor handling. Route 6
		// with letter C adds 6X, route J with letter F adds Z, and the query always filters on
		// direction.
		String[] routesServed = new String[1];
		routesServed[0] = route;

		// Need to do by services as well, so get Service Type here.
		int serviceDivision = getServiceDivision(transitMode, routesServed[0]);
		String transitModeConv = getTransitModeConv(transitMode);
		String serviceType = 
				getServiceType(day, serviceDivision);

		serviceDivision = getServiceDivision(transitMode, routesServed[0]);
		transitModeConv = getTransitModeConv(transitMode);
		serviceType = getServiceType(day, serviceDivision);

		String stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, routesServed[0].toUpperCase(), serviceType);
		
		innerQueryLeft += "route_id=\'" + routesServed[0].toUpperCase() + "\'";
	
		if(routesServed[0].equalsIgnoreCase("6") && serviceType.equalsIgnoreCase("C"))
		{
			innerQueryLeft += " OR " + "route_id=\'" + routesServed[0] + "X" + "\'";
		}
		else if(routesServed[0].equalsIgnoreCase("J") && serviceType.equalsIgnoreCase("F"))
		{
			innerQueryLeft += " OR " + "route_id=\'" + "Z" + "\'";
		}
		
		// With only one route there is no UNION; the inner query reads a single table.
		innerQuery += stopTimesTableDivided
					+ stationQueryInnerRight1 + stationId
					+ stationQueryInnerRight2 + "00:00:00" + closedApostrophe;

		int selectedDirection = getSelectedDirection(transitMode, direction);
		innerQueryLeft += ")"
					+ " AND " + TRIPS_TABLE_KEY_SERVICE_ID
					+ "=\'" + serviceType + "\'"
					+ " AND " + TRIPS_TABLE_KEY_DIRECTION_ID + "=\'" + Integer.toString(selectedDirection) + "\'"
					+ stationQueryInnerTripsTableClose;

		String fullQuery = stationQueryOuterPre
				+ innerQueryLeft
				+ innerQuery
				+ stationQueryOuterPost1
				+ stationQueryOuterPost2;
		if(limit > 0)
		{
			fullQuery += stationQueryOuterPostLimit
					+ Integer.toString(limit);
		}
		
		Cursor tripsCursor = db.rawQuery(fullQuery, null);
		
		if((tripsCursor.getCount() == 0
				|| !tripsCursor.moveToFirst()))
		{
			tripsCursor.close();
			throw new SQLException("No matching trips found for parameters: "
					+ "\nROUTE_ID = route"
					+ "\nSERVICE_ID = serviceType"
					+ "\nDIRECTION_ID = " + Integer.toString(1));
		}
		
		int tripTimesCapacity = 71;
		String tripId;
		String tripHeadsign;
		String routeSpecial;
		SingleTransitTrip thisTrip;
		int tripCount = tripsCursor.getCount();
		tsArray.ensureCapacity(tripCount);
		do
		{
			routeSpecial = tripsCursor.getString(tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_ROUTE_ID));
			tripId = tripsCursor.getString(tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_TRIP_ID));
			tripHeadsign = "";
			thisTrip = new SingleTransitTrip(routeSpecial, serviceType, tripId, tripHeadsign, selectedDirection, tripTimesCapacity);
			tsArray.add(thisTrip);
		}while(tripsCursor.moveToNext());
		
		tripsCursor.close();
		
		return tsArray;
	}
	
	/**
	 * Builds the query for all trips stopping at a station and returns its Cursor.
	 * 
	 * @param stationId
	 * @param day
	 * @param direction
	 * @param limit
	 * @return
	 */
	public Cursor getTripsStoppingAtStationCursor(String stationId, int day, boolean direction, int limit)
	{
		// Returns the raw cursor for all routes at the station without service filtering. The
		// trips side filters only by direction, which is bound as a parameter. The caller must
		// close the cursor.
		Resources res = myContext.getResources();
		
		String transitMode = "New York City Subway";

		String innerQuery = stationQueryInnerLeft;
		String[] routesServed;
		// Special Station Routes
		if(stationId.equalsIgnoreCase("WH") || stationId.equalsIgnoreCase("SG"))
		{
			routesServed = new String[1];
			routesServed[0] = "SIF";
		}
		// Any Staten Island Station
		else if(stationId.startsWith("S") && stationId.compareTo("S05") > 0)
		{
			routesServed = new String[1];
			routesServed[0] = "SI";
		}
		else
		{
			routesServed = TransitStopHandler.getRoutesOfStop(res.getXml(R.xml.nyctsubwaystationseq), res, stationId);
		}

		if(routesServed[0].equalsIgnoreCase("SI"))
			transitMode = "Staten Island Railway";
		else if(routesServed[0].equalsIgnoreCase("SIF"))
			transitMode = "Staten Island Ferry";

		int counter = 0;

		int serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
		getTransitModeConv(transitMode);
		getServiceType(day, serviceDivision);
		// Unlike getTripsStoppingAtStation there is no B or Z handling. The loop stops at the
		// first null entry or at the end of the array.
		while(routesServed[counter] != null)
		{
			serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
			String transitModeConv = getTransitModeConv(transitMode);
			String serviceType = getServiceType(day, serviceDivision);

			String stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, routesServed[counter].toUpperCase(), serviceType);
			
			innerQuery += stopTimesTableDivided
					+ stationQueryInnerRight1 + stationId
					+ stationQueryInnerRight2 + "00:00:00" + closedApostrophe;
			counter++;
			if(counter != routesServed.length && routesServed[counter] != null)
			{
				innerQuery += stationQueryUnion + stationQueryInnerLeft;
			}

			if(counter >= routesServed.length)
				break;
		}

		int selectedDirection = getSelectedDirection(transitMode, direction);
		// The trips side reads SELECT trip_id, route_id FROM tripsTable WHERE direction_id=?, then
		// joins the union and orders by arrival_time. The ? receives the direction as text.
		String fullQuery = stationQueryOuterPre
				+ "SELECT trip_id, route_id FROM tripsTable WHERE direction_id=?"
				+ stationQueryInnerTripsTableClose
				+ innerQuery
				+ stationQueryOuterPost1
				+ stationQueryOuterPost2;
		if(limit > 0)
		{
			fullQuery += stationQueryOuterPostLimit
					+ Integer.toString(limit);
		}
		
		return db.rawQuery(fullQuery, new String[] {Integer.toString(selectedDirection)});
	}
	
	/**
	 * Zero-pads both fields and appends :00 seconds, so (7, 5) gives 07:05:00. Hours are not
	 * wrapped: (24, 30) gives 24:30:00, which still sorts after every 23:xx string.
	 */
	private String getTimeString(int hour, int minute)
	{
		String timeString = "";
		if(hour < 10)
			timeString += "0";
		timeString += Integer.toString(hour)
				+ ":";
		if(minute < 10)
			timeString += "0";
		timeString += Integer.toString(minute)
				+ ":00";
		return timeString;
	}
	
	/**
	 * Lists up to six upcoming trips per route at a station within the next hour. Each trip
	 * carries its destination name and a single TransitTripTime for the station. Routes are
	 * queried one at a time, and results are appended in route order.
	 */
	public ArrayList<SingleTransitTrip> getTripTimesStoppingAtStation(String stationId, int day, boolean direction, int limit)
	{
		Resources res = myContext.getResources();
		Calendar timeNow = Calendar.getInstance();
		int timeNowHour = timeNow.get(Calendar.HOUR_OF_DAY);
		int timeNowMinute = timeNow.get(Calendar.MINUTE);
		
		ArrayList<SingleTransitTrip> transitTripArray = new ArrayList<SingleTransitTrip>();

		String transitMode = "New York City Subway";

		/*
		 * For initial/inner value getting query.
		 */
		String innerQuery1;
		String innerQuery2;
		String fullQuery;
		
		String[] routesServed;
		// Special Station Routes
		if(stationId.equalsIgnoreCase("WH") || stationId.equalsIgnoreCase("SG"))
		{
			routesServed = new String[1];
			routesServed[0] = "SIF";
		}
		// Any Staten Island Station
		else if(stationId.startsWith("S") && stationId.compareTo("S05") > 0)
		{
			routesServed = new String[1];
			routesServed[0] = "SI";
		}
		else
		{
			routesServed = TransitStopHandler.getRoutesOfStop(res.getXml(R.xml.nyctsubwaystationseq), res, stationId);
		}

		if(routesServed[0].equalsIgnoreCase("SI"))
			transitMode = "Staten Island Railway";
		else if(routesServed[0].equalsIgnoreCase("SIF"))
			transitMode = "Staten Island Ferry";

		int counter = 0;

		// Need to do by services as well, so get Service Type here.
		int serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
		getTransitModeConv(transitMode);
		String serviceType = 
				getServiceType(day, serviceDivision);

		int selectedDirection = getSelectedDirection(transitMode, direction);
		int tripsCounter = 0;
		do
		{
			innerQuery1 = stationTripsQueryInner1Pre;
			innerQuery2 = stationTripsQueryInner2Pre;
			fullQuery = stationTripsQueryOuterPre;

			// A null route slot ends the method with the trips gathered so far.
			if(routesServed[counter] == null)
				return transitTripArray;

			// Route B is skipped for letters G and H, as in getTripsStoppingAtStation.
			if((serviceType.equalsIgnoreCase("G") || serviceType.equalsIgnoreCase("H")) &&
					routesServed[counter].equalsIgnoreCase("B"))
			{
				counter++;
			}
			else
			{
				// At these stations the M runs in the opposite direction.
				if(routesServed[counter].equalsIgnoreCase("M") && (stationId.equalsIgnoreCase("M11")
						|| stationId.equalsIgnoreCase("M12") || stationId.equalsIgnoreCase("M13")
						|| stationId.equalsIgnoreCase("M14") || stationId.equalsIgnoreCase("M16")
						|| stationId.equalsIgnoreCase("M18")))
				{
					// selectedDirection is reassigned only in these branches, so a later route
					// that matches none of them keeps the value left by the previous route.
					selectedDirection = getSelectedDirection(transitMode, !direction);
				}
				else if(routesServed[counter].equalsIgnoreCase("Z") && (stationId.equalsIgnoreCase("M11")
						|| stationId.equalsIgnoreCase("M12") || stationId.equalsIgnoreCase("M13")
						|| stationId.equalsIgnoreCase("M14") || stationId.equalsIgnoreCase("M16")
						|| stationId.equalsIgnoreCase("M18")))
				{
					selectedDirection = getSelectedDirection(transitMode, direction);
				}
				else if(routesServed[counter].equalsIgnoreCase("SIF"))
				{
					selectedDirection = getSelectedDirection(transitMode, !direction);
				}
				
				// Express and Z routes share the stop times table of their base route.
				String route = routesServed[counter];
				// The table lookup uses the base route (6X to 6, 7X to 7, Z to J), while
				// innerQuery2 keeps the served name. So 6X trips are read from the 6 table but
				// filtered by route_id 6X.
				if(route.equalsIgnoreCase("6X"))
					route = "6";
				else if(route.equalsIgnoreCase("7X"))
					route = "7";
				else if(route.equalsIgnoreCase("Z"))
					route = "J";
					
				serviceDivision = getServiceDivision(transitMode, route);
				String transitModeConv = getTransitModeConv(transitMode);
				serviceType = getServiceType(day, serviceDivision);

				String stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, route.toUpperCase(), serviceType);
				
				// The window runs from now to one hour later: at 08:15 it is 08:15:00 to 09:15:00,
				// and at 23:40 the upper bound is 24:40:00.
				innerQuery1 += 
						stopTimesTableDivided
						+ stationTripsQueryInner1Mid1
						+ stationId
						+ stationTripsQueryInner1Mid2
						+ stationTripsQueryInner1Arrival1
						+ getTimeString(timeNowHour, timeNowMinute)
						+ stationTripsQueryInner1Arrival2
						+ getTimeString(timeNowHour+1, timeNowMinute)
						+ stationTripsQueryInner1Arrival3;
				
				innerQuery2 += routesServed[counter]
						+ stationTripsQueryInner2Post1
						+ serviceType
						+ stationTripsQueryInner2Post2
						+ Integer.toString(selectedDirection)
						+ closedApostrophe;
				
				// Returns the earliest six arrivals first.
				fullQuery += innerQuery1 + stationTripsQueryOuterMid1
						+ innerQuery2 + stationTripsQueryOuterPost
						+ " ORDER BY " + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME
						+ " LIMIT 6";
				
				tripsCounter = 0;
				Cursor tripsCursor = db.rawQuery(fullQuery, null);
				if(tripsCursor.getCount() != 0 && tripsCursor.moveToFirst())
				{
					String destination = "";
					String destinationId = "";
					String tripId;
					String arrivalTime;
					SingleTransitTrip thisTrip;
					Date arrivalTimeDate;
					boolean skipDestString = false;
					int tripCount = tripsCursor.getCount();
					transitTripArray.ensureCapacity(transitTripArray.size() + tripCount);
					do
					{
						tripId = tripsCursor.getString(0);
						arrivalTime = tripsCursor.getString(1);
						
						// The trip's last stop gives its destination; reuse the name when unchanged.
						fullQuery = destQuery1 + stopTimesTableDivided + destQuery2 + tripId + closedApostrophe;
						// One extra query per trip finds its last stop.
						Cursor destQueryCursor = db.rawQuery(fullQuery, null);
						destQueryCursor.moveToFirst();
						
						// When the last stop equals the previous trip's, the destination text from
						// that trip is reused and the lookup is skipped. The flag is cleared right
						// after.
						if(destinationId.equalsIgnoreCase(destQueryCursor.getString(1)))
							skipDestString = true;
						
						destinationId = destQueryCursor.getString(1);
						destQueryCursor.close();
						
						if(!skipDestString)
						{
							String routeServedCurrent = routesServed[counter];
							// A terminal name from TransitStopHandler is preferred. An empty
							// result falls back to the stop name from the stops table.
							String finalDestString = TransitStopHandler.getStationTerminalName(destinationId, routeServedCurrent);
							if(finalDestString.equalsIgnoreCase(""))
								destination = getTransitStopStringFromId(destinationId);
							else
								destination = finalDestString;
						}
						else
							skipDestString = false;

						// Each trip gets capacity 1 and one TransitTripTime at this station with
						// sequence 0.
						thisTrip = new SingleTransitTrip(routesServed[counter].toUpperCase(), serviceType, tripId, destination, selectedDirection, 1);

						// new Date() is the fallback if the arrival string does not parse.
						arrivalTimeDate = new Date();
						try
						{
							arrivalTimeDate = sdf.parse(arrivalTime);
						}
						catch(ParseException e)
						{
							e.printStackTrace();
						}
						TransitTripTime thisTripTime = new TransitTripTime(tripId, arrivalTimeDate, stationId, 0);
						thisTrip.addTripTime(thisTripTime);

						transitTripArray.add(thisTrip);
						tripsCounter++;
					}while(tripsCursor.moveToNext());
				}
				tripsCursor.close();

				// In the 23 o'clock hour, a second query tops the route up to six trips from after
				// midnight. At 23:40 with 2 trips found, tripsLimit is 4 and the window is
				// 00:00:00 to 00:40:00.
				if(timeNowHour >= 23 && tripsCounter < 6)
				{
					int tripsLimit = 6 - tripsCounter;
					if(timeNowHour < 4)
					{
						innerQuery1 = "SELECT trip_id, arrival_time FROM " + stopTimesTableDivided
								+ " WHERE stop_id=\'" + stationId
								+ "\' AND (arrival_time>=\'" + getTimeString(timeNowHour, timeNowMinute)
								+ "\' AND arrival_time<=\'" + getTimeString(timeNowHour+1, timeNowMinute)
								+ "\') ";
					}
					else
					{
						innerQuery1 = "SELECT trip_id, arrival_time FROM " + stopTimesTableDivided
								+ " WHERE stop_id=\'" + stationId
								+ "\' AND (arrival_time>=\'" + getTimeString(0, 0)
								+ "\' AND arrival_time<=\'" + getTimeString(0, timeNowMinute)
								+ "\') ";
					}
					fullQuery = stationTripsQueryOuterPre + innerQuery1
							+ stationTripsQueryOuterMid1 + innerQuery2
							+ stationTripsQueryOuterPost + " ORDER BY " + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME
							+ " LIMIT " + Integer.toString(tripsLimit);
					
					tripsCursor = db.rawQuery(fullQuery, null);
					if(tripsCursor.getCount() != 0 && tripsCursor.moveToFirst())
					{
						String destination = "";
						String destinationId = "";
						String tripId;
						String arrivalTime;
						SingleTransitTrip thisTrip;
						Date arrivalTimeDate;
						boolean skipDestString = false;
						transitTripArray.ensureCapacity(transitTripArray.size() + tripsLimit);
						do
						{
							tripId = tripsCursor.getString(0);
							arrivalTime = tripsCursor.getString(1);

							// The trip's last stop gives its destination; reuse the name when unchanged.
							fullQuery = destQuery1 + stopTimesTableDivided + destQuery2 + tripId + closedApostrophe;
							Cursor destQueryCursor = db.rawQuery(fullQuery, null);
							destQueryCursor.moveToFirst();

							if(destinationId.equalsIgnoreCase(destQueryCursor.getString(1)))
								skipDestString = true;

							destinationId = destQueryCursor.getString(1);
							destQueryCursor.close();

							if(!skipDestString)
							{
								String routeServedCurrent = routesServed[counter];
								String finalDestString = TransitStopHandler.getStationTerminalName(destinationId, routeServedCurrent);
								if(finalDestString.equalsIgnoreCase(""))
									destination = getTransitStopStringFromId(destinationId);
								else
									destination = finalDestString;
							}
							else
								skipDestString = false;

							thisTrip = new SingleTransitTrip(routesServed[counter].toUpperCase(), serviceType, tripId, destination, selectedDirection, 1);
							arrivalTimeDate = new Date();
							try
							{
								arrivalTimeDate = sdf.parse(arrivalTime);
							}
							catch(ParseException e)
							{
								e.printStackTrace();
							}
							TransitTripTime thisTripTime = new TransitTripTime(tripId, arrivalTimeDate, stationId, 0);
							thisTrip.addTripTime(thisTripTime);
							transitTripArray.add(thisTrip);
							tripsCounter++;
						}while(tripsCursor.moveToNext());
					}
					tripsCursor.close();
					// Reset so that the next route's count starts from zero.
					tripsCounter = 0;
				}
				
				// With service type C, the 6 and 7 are queried again as their express routes.
				if(routesServed[counter].equalsIgnoreCase("6") || routesServed[counter].equalsIgnoreCase("7"))
				{
					// With letter C the same slot is rewritten to 6X or 7X and processed again
					// without advancing. On that pass the name no longer equals 6 or 7, so counter
					// advances. Other letters advance at once. The route array entry itself is
					// replaced.
					if(serviceType.equalsIgnoreCase("C"))
					{
						routesServed[counter] = routesServed[counter].concat("X");
					}
					else
					{
						counter++;
					}
				}
				else
				{
					counter++;
				}
			}
		}while(counter < routesServed.length);

		return transitTripArray;
	}

	/**
	 * Returns the stop_sequence for tripsNextDayTable for prompting user to load next day schedule, or -1
	 * if one doesn't exist.
	 * 
	 * @param tripId
	 * @return
	 */
	public int getNextDayStopSequenceFromTrip(String tripId)
	{
		// Returns -1 when the trip has no row in tripsNextDayTable, or when the query raises
		// SQLiteException, for example because that table is absent.
		int stopSequence = -1;
		Cursor cursor = null;
		try
		{
			cursor = db.query("tripsNextDayTable", new String[]{"stop_sequence"}, TRIPS_TABLE_KEY_TRIP_ID + "=\'" + tripId + "\'", null, null, null, null, null);
			if((cursor == null || cursor.getCount() != 0) && cursor.moveToFirst())
			{
				stopSequence = cursor.getInt(cursor.getColumnIndex("stop_sequence"));
			}
			cursor.close();
		}
		catch(SQLiteException qe)
		{
			if(cursor != null)
				cursor.close();
			stopSequence = -1;
		}

		return stopSequence;
	}
	
	/**
	 * Removes all trips of a route and their stop times.
	 * 
	 * @param transitMode
	 * @param routeId
	 * @return the int for the number of rows affected.
	 */
	public int removeAllTripsAndTimesOfRoute(String transitMode, String routeId)
	{
		// Deletes the stop times of every trip of the route before deleting the trip rows, because
		// the trip ids are read from the trips table and would be lost otherwise. Returns the
		// total rows removed from both tables, or 0 if the route has no trips. Only the fixed
		// STOP_TIMES_TABLE is cleared.
		int count = 0;
		Cursor cursor = db.query(true, TRIPS_TABLE, new String[] { TRIPS_TABLE_KEY_TRIP_ID },
				TRIPS_TABLE_KEY_ROUTE_ID + "=\'" + routeId + "\'",
				null, null, null, null, null);
		if(cursor.getCount() == 0
				|| !cursor.moveToFirst())
		{
			count = 0;
			cursor.close();
		}
		else
		{
			if(!cursor.isFirst())
				cursor.moveToFirst();
			String currentTripString;
			do
			{
				currentTripString = cursor.getString(cursor.getColumnIndex(TRIPS_TABLE_KEY_TRIP_ID));
				count += removeStopTimes(currentTripString);
			}while(cursor.moveToNext());
			cursor.close();
			count += removeTrips(routeId);
		}
		return count;
	}
	
	/**
	 * Method removes all rows in the trips table for given route_id.
	 * 
	 * @param routeId
	 * @return the int for the number of rows affected.
	 */
	public int removeTrips(String routeId)
	{
		int count;
		// Deletes every trips row of the route and returns how many were removed.
		String route = TRIPS_TABLE_KEY_ROUTE_ID + "=\'" + routeId + "\'";
		count = db.delete(TRIPS_TABLE, route, null);

		return count;
	}

	/**
	 * Method removes all rows in stop_times table for given trip_id.
	 * 
	 * @param _tripId
	 * @return the int for the number of rows affected.
	 */
	public int removeStopTimes(String _tripId)
	{
		int count;
		// Deletes only from STOP_TIMES_TABLE, not from the per-route stop-times tables.
		String trip =  STOP_TIMES_TABLE_KEY_TRIP_ID + "=\'" + _tripId + "\'";
		count = db.delete(STOP_TIMES_TABLE, trip, null);
		return count;
	}
	
	public int removeStoredScheduleEntries(String route)
	{
		// Removes every stored schedule row for the route across all modes and days, and returns
		// the number of rows deleted.
		String routeString =  STORED_SCHEDULES_TABLE_KEY_ROUTE + "=\'" + route + "\'";
		return db.delete(STORED_SCHEDULES_TABLE, routeString, null);
	}
	
	public boolean checkDatabaseEntries()
	{
		boolean databaseHasEntries = false;
		
		// Probes stop WH: a real name means the stops table is filled, while the "Stop WH"
		// fallback means it is not.
		String testStopId = "WH";
		
		// A missing stop comes back as "Stop " + id.
		if(!getTransitStopStringFromId(testStopId).equalsIgnoreCase("Stop " + testStopId))
			databaseHasEntries = true;
		
		return databaseHasEntries;
	}
	
	public int getTransitStopCount()
	{
		int count = 0;
		Cursor stopCountCursor = null;
		try
		{
			// Counts stop_id values with COUNT and parses the result from text. Returns -1 when
			// the query throws SQLException and 0 when no row comes back.
			stopCountCursor = db.query(STOPS_TABLE, new String[] { "COUNT(" + STOPS_TABLE_KEY_STOP_ID + ")" }, null, null, null, null, null);
			if(stopCountCursor.getCount() != 0 && stopCountCursor.moveToFirst())
			{
				count = Integer.parseInt(stopCountCursor.getString(0));
			}
			stopCountCursor.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			count = -1;
			if(stopCountCursor != null)
				stopCountCursor.close();
		}
		return count;
	}
	
	public int getDbVersion()
	{
		// Reads the user version that copyDataBase stamped as 8.
		return db.getVersion();
	}
	
	public int getDatabaseVersionThroughDummyValue()
	{
		// Defaults to 5 when no DUMMY route row exists, and becomes 0 when the query throws
		// SQLiteException. Otherwise it parses the trip_id from index 6 on; for example, a trip_id
		// of abcdef12 yields 12.
		int versionValue = 5;
		try
		{
			Cursor cursor = db.query(false, TRIPS_TABLE, new String[] { TRIPS_TABLE_KEY_TRIP_ID },
					TRIPS_TABLE_KEY_ROUTE_ID + "=\'DUMMY\'",	// route_id = DUMMY
					null, null, null, null, null);
			if(cursor.getCount() != 0 && cursor.moveToFirst())
				versionValue = Integer.parseInt(cursor.getString(cursor.getColumnIndex(TRIPS_TABLE_KEY_TRIP_ID)).substring(6));// The version follows a six-character prefix in trip_id.
			cursor.close();	
		}
		catch(SQLiteException sqle)
		{
			versionValue = 0;
		}
		
		return versionValue;
	}
}
