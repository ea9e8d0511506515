/*
 * Wraps a prebuilt transit schedule SQLite database that ships as numbered asset pieces.
 * createDataBase, or open, checks whether the file exists at the internal or external path chosen
 * by a shared preference. If it does not, the pieces are copied and joined into one file, and
 * openDataBase then opens it read-write into the db field that every query, insert and delete
 * method uses, so open must run first. Query methods turn a transit mode, route and day into a
 * service type, pick a per-route stop-times table by name, and build SQL that joins tripsTable
 * with those tables to list trips, stop times and next departures at stations. Smaller helpers
 * insert rows, delete a route's data, count stops and read version markers from the trips table.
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

public class TSDatabaseAdapter2 extends SQLiteOpenHelper
{	
	/**
	 * Version handed to the SQLiteOpenHelper superclass; copyDataBase separately writes its own
	 * user version into the copied file with setVersion.
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Database kinds chosen from the file name in copyDataBase; each kind fixes how many asset
	 * pieces are joined into the file.
	 */
	public static final int DATABASE_TYPE_EXPRESS = 1;
	public static final int DATABASE_TYPE_NASSAU = 2;
	public static final int DATABASE_TYPE_PATH = 3;

	/**
	 * Result codes of createDataBase, copyDataBase and reinstallDatabase. NOT_INSTALLED (-1) is
	 * also what createDataBase returns when the file already exists, because no copy is attempted
	 * then.
	 */
	public static final int DATABASE_INSTALLATION_INSTALLED = 0;
	public static final int DATABASE_INSTALLATION_EXTERNAL_STORAGE_NOT_MOUNTED = 1;
	public static final int DATABASE_INSTALLATION_IO_EXCEPTION = 2;
	public static final int DATABASE_INSTALLATION_NOT_INSTALLED = -1;
  
	/**
	 * Used to build the internal and external storage paths below.
	 */
	private static String PACKAGE_NAME = "com.prinovik.schednyc";
	
	// Path to the internal storage database directory
	private static String INTERNAL_DB_PATH =
	     "/data/data/" + PACKAGE_NAME + "/databases/";
	
	// Path to the external storage database directory, relative to the external storage root
	private static String EXTERNAL_DB_PATH = "Android/data/" + PACKAGE_NAME + "/db";
	
	public static final int DATABASE_LOCATION_EXTERNAL = 1;
	public static final int DATABASE_LOCATION_INTERNAL = 2;
	
	/**
	 * These parts concatenate into file names: base + express + extension gives NYCTBusExpress.db,
	 * and base + DB_NAME_LI + extension gives NYCTBusLIBus.db, the names copyDataBase compares
	 * against.
	 */
	private static String DB_NAME_BASE = "NYCTBus";
	private static String DB_NAME_EXTENSION =".db";
	
	private static String DB_NAME_EXPRESS = "Express";
	private static String DB_NAME_LI = "LIBus";
	
	/**
	 * Shared column suffix that ends with a comma and a space, so it can only sit before another
	 * column definition in a CREATE statement.
	 */
	private static final String TEXT_NOT_NULL_CONT = " text not null, ";
    
    /**
     * Column name constants are reused by callers as cursor keys and by the queries below, so a
     * rename must still match the columns in the shipped database file.
     */
    private static final String STOPS_TABLE = "stopsTable";
    public static final String STOPS_TABLE_KEY_ID = "_id";
    public static final String STOPS_TABLE_KEY_STOP_ID = "stop_id";
    public static final String STOPS_TABLE_KEY_STOP_NAME = "stop_name";
    public static final String STOPS_TABLE_KEY_STOP_LATITUDE = "stop_lat";
    public static final String STOPS_TABLE_KEY_STOP_LONGITUDE = "stop_lon";
    public static final String STOPS_TABLE_KEY_LOCATION_TYPE = "location_type";
    public static final String STOPS_TABLE_KEY_STOP_CROSS_STREET = "cross_street";
    public static final String STOPS_TABLE_KEY_STOP_BOROUGH = "borough";
    
    /**
     * DDL for the stops table; onCreate is empty, so the tables actually used come from the copied
     * asset file rather than from these strings.
     */
    private static final String STOPS_TABLE_CREATE = "create table " +
			STOPS_TABLE + " (" +
			STOPS_TABLE_KEY_ID + " integer primary key autoincrement, " +
			STOPS_TABLE_KEY_STOP_ID + " text not null, " +
			STOPS_TABLE_KEY_STOP_NAME + " text not null, " +
			STOPS_TABLE_KEY_STOP_LATITUDE + " long, " +
			STOPS_TABLE_KEY_STOP_LONGITUDE + " long, " +
			STOPS_TABLE_KEY_LOCATION_TYPE + " integer, " +
			STOPS_TABLE_KEY_STOP_CROSS_STREET + TEXT_NOT_NULL_CONT +
			STOPS_TABLE_KEY_STOP_BOROUGH + " text not null" +
			");";
    
    /**
     * Fixed stop-times table that the TransitTripTime and string insert methods and
     * removeStopTimes write to; the query methods instead read per-route tables named by
     * getDividedStopTimesTableName.
     */
    private static final String STOP_TIMES_TABLE = "stopTimesNycs1C";
    
    /**
     * Prefix of the per-route stop-times tables, e.g. stopTimes + Nycs + A + F gives
     * stopTimesNycsAF.
     */
    private static final String STOP_TIMES_TABLE_BASE = "stopTimes";
    public static final String STOP_TIMES_TABLE_KEY_ID = "_id";
    public static final String STOP_TIMES_TABLE_KEY_TRIP_ID = "trip_id";
    public static final String STOP_TIMES_TABLE_KEY_ARRIVAL_TIME = "arrival_time";
    public static final String STOP_TIMES_TABLE_KEY_STOP_ID = "stop_id";
    public static final String STOP_TIMES_TABLE_KEY_STOP_SEQUENCE = "stop_sequence";
    
    private static final String STOP_TIMES_TABLE_CREATE = "create table " + STOP_TIMES_TABLE + " (" +
	STOP_TIMES_TABLE_KEY_ID + " integer primary key autoincrement, " +
	STOP_TIMES_TABLE_KEY_TRIP_ID + " text not null, " +
	STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + " text not null, " +
	STOP_TIMES_TABLE_KEY_STOP_ID + " text not null, " +
	STOP_TIMES_TABLE_KEY_STOP_SEQUENCE + " integer" +
	");";
    
    private static final String TRIPS_TABLE = "tripsTable";
    public static final String TRIPS_TABLE_KEY_ID = "_id";
    public static final String TRIPS_TABLE_KEY_TRIP_ID = "trip_id";
    public static final String TRIPS_TABLE_KEY_ROUTE_ID = "route_id";
    public static final String TRIPS_TABLE_KEY_SERVICE_ID = "service_id";
    public static final String TRIPS_TABLE_KEY_DIRECTION_ID = "direction_id";
    public static final String TRIPS_TABLE_KEY_SHAPE_ID = "shape_id";
    
    private static final String TRIPS_TABLE_CREATE = "create table " + TRIPS_TABLE + " (" +
	TRIPS_TABLE_KEY_ID + " integer primary key autoincrement, " +
	TRIPS_TABLE_KEY_TRIP_ID + " text not null, " +
	TRIPS_TABLE_KEY_ROUTE_ID + " text not null, " +
	TRIPS_TABLE_KEY_SERVICE_ID + " text not null, " +
	TRIPS_TABLE_KEY_DIRECTION_ID + " integer, " +
	TRIPS_TABLE_KEY_SHAPE_ID + " text not null" +
	");";
    
    /**
     * Schedules the user saved; the getAllStored* methods filter schedule_type with <= 1 when
     * isPoint is false.
     */
    private static final String STORED_SCHEDULES_TABLE = "storedSchedulesTable";
    
    public static final String STORED_SCHEDULES_TABLE_KEY_ID = "_id";
    public static final String STORED_SCHEDULES_TABLE_KEY_ROUTE = "route";
    public static final String STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE = "transit_mode";
    public static final String STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE = "schedule_type";
    public static final String STORED_SCHEDULES_TABLE_KEY_BOROUGH = "borough";
    public static final String STORED_SCHEDULES_TABLE_KEY_DAY = "day";
    public static final String STORED_SCHEDULES_TABLE_KEY_STOP_1 = "stop_1";
    public static final String STORED_SCHEDULES_TABLE_KEY_STOP_2 = "stop_2";
    public static final String STORED_SCHEDULES_TABLE_KEY_DIRECTION = "direction";
    
    private static final String STORED_SCHEDULES_TABLE_CREATE = "create table " + STORED_SCHEDULES_TABLE + " (" + 
    	STORED_SCHEDULES_TABLE_KEY_ID + " integer primary key autoincrement, " +
    	STORED_SCHEDULES_TABLE_KEY_ROUTE + TEXT_NOT_NULL_CONT +
    	STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE + TEXT_NOT_NULL_CONT +
    	STORED_SCHEDULES_TABLE_KEY_BOROUGH + " text, " + 
    	STORED_SCHEDULES_TABLE_KEY_DAY + TEXT_NOT_NULL_CONT +
    	STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE + " integer, " +
    	STORED_SCHEDULES_TABLE_KEY_STOP_1 + " text, " +
    	STORED_SCHEDULES_TABLE_KEY_STOP_2 + " text, " +
    	STORED_SCHEDULES_TABLE_KEY_DIRECTION + " text" +
    	");";
    
    private static final String STORED_PARTIAL_SCHEDULES_TABLE = "storedPartialSchedulesTable";
    public static final String STORED_PARTIAL_SCHEDULES_TABLE_KEY_ID = "_id";
    public static final String STORED_PARTIAL_SCHEDULES_TABLE_KEY_SCHED_ID = "_id";
    public static final String STORED_PARTIAL_SCHEDULES_TABLE_KEY_STOP = "stop_id";
    
    private static final String STORED_PARTIAL_SCHEDULES_TABLE_CREATE = "create table " + 
    	STORED_PARTIAL_SCHEDULES_TABLE + " (" +
    	STORED_PARTIAL_SCHEDULES_TABLE_KEY_ID + " integer primary key autoincrement, " +
    	STORED_PARTIAL_SCHEDULES_TABLE_KEY_SCHED_ID + " integer, " +
    	STORED_PARTIAL_SCHEDULES_TABLE_KEY_STOP + " text not null" +
    	");";
    
    private static final String ROUTES_TABLE = "routesTable";
    public static final String ROUTES_TABLE_KEY_ID = "_id";
    public static final String ROUTES_TABLE_KEY_ROUTE_ID = "route_id";
    public static final String ROUTES_TABLE_KEY_AGENCY_ID = "agency_id";
    public static final String ROUTES_TABLE_KEY_ROUTE_SHORT_NAME = "route_short_name";
    public static final String ROUTES_TABLE_KEY_ROUTE_LONG_NAME = "route_long_name";
    public static final String ROUTES_TABLE_KEY_ROUTE_DESCRIPTION = "route_desc";
    public static final String ROUTES_TABLE_KEY_ROUTE_TYPE = "route_type";
    public static final String ROUTES_TABLE_KEY_ROUTE_URL = "route_url";
    
    private static final String ROUTES_TABLE_CREATE = "create table " + ROUTES_TABLE + " (" +
	ROUTES_TABLE_KEY_ID + " integer primary key autoincrement, " +
	ROUTES_TABLE_KEY_ROUTE_ID + TEXT_NOT_NULL_CONT + 
	ROUTES_TABLE_KEY_AGENCY_ID + TEXT_NOT_NULL_CONT + 
	ROUTES_TABLE_KEY_ROUTE_SHORT_NAME + TEXT_NOT_NULL_CONT + 
	ROUTES_TABLE_KEY_ROUTE_LONG_NAME + TEXT_NOT_NULL_CONT + 
	ROUTES_TABLE_KEY_ROUTE_DESCRIPTION + TEXT_NOT_NULL_CONT + 
	ROUTES_TABLE_KEY_ROUTE_TYPE + " integer, " +
	ROUTES_TABLE_KEY_ROUTE_URL + " text not null" +
	");";
    
    /**
     * Date built from year, month and day all zero; stop times keep it when their text cannot be
     * parsed.
     */
    private static final Date DEFAULT_DATE = new GregorianCalendar(0, 0, 0).getTime();
    /**
     * Parses and formats HH:mm:ss strings; one static instance is shared by every adapter and
     * every method below.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    
	/**
	 * Used for assets, resources, preferences and Context.deleteDatabase.
	 */
	private final Context myContext;
	
	/**
	 * Read in the constructor, and read again on each checkDataBase call.
	 */
	private SharedPreferences prefs;
	/**
	 * True stores and opens the database under external storage, false under the app's internal
	 * database directory; it mirrors the Database location preference.
	 */
	private boolean dbLocation = false;
	/**
	 * File name given to the constructor; it is also the prefix of the asset piece names.
	 */
	private String databaseName = "";
	
    /**
     * Single quote used to wrap literal values pasted into SQL strings.
     */
    private final static String closedApostrophe = "'";
    
    /**
     * With destQuery2 and a trip id this forms SELECT MAX(stop_sequence), stop_id FROM <table>
     * WHERE trip_id='<id>'; SQLite returns the stop_id from the row holding the maximum, which is
     * the trip's last stop.
     */
    private final static String destQuery1 = "SELECT MAX(stop_sequence), stop_id FROM ";
    private final static String destQuery2 = " WHERE trip_id=" + closedApostrophe;
    
	/**
	 * Handle set by openDataBase and used by every query and insert; it is null until then, so
	 * calling those methods earlier ends in a NullPointerException.
	 */
	private SQLiteDatabase db;
	
	public TSDatabaseAdapter2(Context context, String _databaseName)
	{		
		// The helper is registered under the same file name, so getReadableDatabase in
		// createDataBase creates the empty file at the default database path.
		super(context, _databaseName, null, DATABASE_VERSION);
		
		myContext = context;
		// Replaces the static default with the directory Android uses for this app's databases;
		// the field is static, so every instance shares the last value written.
		INTERNAL_DB_PATH = context.getDatabasePath(_databaseName).getParent() + "/";
		databaseName = _databaseName;

		// Initial location read; checkDataBase rereads the preference so a changed setting takes
		// effect on the next check.
		prefs = PreferenceManager.getDefaultSharedPreferences(myContext);
        dbLocation = prefs.getBoolean("Database location", false);
	}
	
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
 	public int createDataBase() throws IOException{
    	// Stays NOT_INSTALLED when the file already exists and nothing is copied.
    	int installResponse = DATABASE_INSTALLATION_NOT_INSTALLED;
    	 	
    	boolean dbExist = checkDataBase();
 
    	if(!dbExist){
 	       //By calling this method and empty database will be created into the default system path
          //of our application so we are gonna be able to overwrite that database with our database.
    		this.getReadableDatabase().close();
    		// Preset so that an IOException from copyDataBase, which is swallowed below, still
    		// yields the IO_EXCEPTION code.
    		installResponse = DATABASE_INSTALLATION_IO_EXCEPTION;
        	try {
        		installResponse = copyDataBase();
        	} catch (IOException e) {
        	} 
    	}
    	return installResponse;
    }
 
    /**
     * Check if the database already exist so we don't need to copy the database again!
     * @return true if database exists, false otherwise.
     */
    public boolean checkDataBase(){
    	// Becomes true only when the file at the current path opens.
    	boolean installed = false;
    	SQLiteDatabase checkDB = null;
    	// Refreshes the location from preferences so the path matches the current setting;
    	// copyDataBase and openDataBase then use this value.
    	dbLocation = prefs.getBoolean("Database location", false);
    	 
		String myPath;
		
		if (this.dbLocation == true)
		{
			myPath = Environment.getExternalStorageDirectory().getPath() + "/" + 
				EXTERNAL_DB_PATH + "/" + databaseName;
		} 
		else 
		{
			myPath = INTERNAL_DB_PATH + databaseName;
		}
		
		// Opened read-only with NO_LOCALIZED_COLLATORS, so no locale collation is set up on the
		// copied file; a missing or unreadable file raises SQLiteException, which counts as not
		// installed.
		try{
		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY | 
			SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	} catch (SQLiteException e){
    		// Database does not exist yet
    	}
    	// A non-null handle means the open succeeded; it is closed at once because only existence
    	// matters here.
    	if (checkDB != null)
    	{
    		checkDB.close();
    	}
    	if (checkDB != null)
    	{
    		installed = true;
    	}
    	return installed;
    }
    
    /*
     * Installs the database again if it is missing
     */
    public int reinstallDatabase() throws Error
    {
    	// Returned when createDataBase throws.
    	int installationResponse = DATABASE_INSTALLATION_IO_EXCEPTION;
    	try {
    		// Copies only when checkDataBase finds no file, so an existing file yields
    		// NOT_INSTALLED rather than a fresh copy.
    		installationResponse = createDataBase();
    	} catch (IOException e) {
    	}
    	return installationResponse;
    }
    
    public boolean checkDatabaseTables()
    {
    	// Performs no check and always returns false.
    	return false;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering ByteStream.
     * @throws IOException
     * 
     * Returns one of the DATABASE_INSTALLATION_* values
     */
    private int copyDataBase() throws IOException{ 
    	
        //Open the target db file as the output stream
    	FileOutputStream myOutput = null;
    	String outFileName = "";
    	// Starts at -1 and becomes EXTERNAL_STORAGE_NOT_MOUNTED (1) when the external target is
    	// unavailable; the copy block below runs only while it is 0 or less.
    	int dbCopied = -1;
    	
    	// If we are going with the internal database
    	if (this.dbLocation == false)
    	{
      	   // Internal target: the directory exists because createDataBase called
      	   // getReadableDatabase before this, which created the empty file there.
      	   outFileName = INTERNAL_DB_PATH + databaseName;
    	   myOutput = new FileOutputStream(outFileName);
    	   
    	   StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
    	   
    	   long bytesAvailable = stat.getBlockSize() * stat.getAvailableBlocks();
    	}
    	else // Store on the external disk
    	{
    		// On external storage the file name is relative to the db directory created below.
    		outFileName = databaseName;

    		// When storage is not mounted, myOutput stays null and the copy block is skipped,
    		// leaving the returned code at 1.
    		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    		{
    			dbCopied = DATABASE_INSTALLATION_EXTERNAL_STORAGE_NOT_MOUNTED;
    	    	
    		} else
    		{
    			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
    			long bytesAvailable = stat.getBlockSize() * stat.getAvailableBlocks();
    			
        		File externalDb = new File (Environment.getExternalStorageDirectory(), EXTERNAL_DB_PATH);
        		if (!externalDb.exists())
    			{
    				// mkdirs creates Android/data/<package>/db and any missing parent directories.
    				externalDb.mkdirs();
        		}
    			
        		File externalDbOutput = new File(externalDb, outFileName);
        		myOutput = new FileOutputStream(externalDbOutput);
        	}
    	}
    	
    	int totalDbParts;
    	int databasePart = 1;
    	int databaseType = DATABASE_TYPE_EXPRESS;
		String dbSplitString = ".0";
    	
  	   	// Picks the type by exact file name, ignoring case; any other name keeps
  	   	// DATABASE_TYPE_EXPRESS and so joins 6 pieces.
  	   	if (this.databaseName.equalsIgnoreCase(DB_NAME_BASE + DB_NAME_EXPRESS + DB_NAME_EXTENSION))
		{
			databaseType = DATABASE_TYPE_EXPRESS;
		} else if (this.databaseName.equalsIgnoreCase(DB_NAME_BASE + DB_NAME_LI + DB_NAME_EXTENSION))
		{
			databaseType = DATABASE_TYPE_NASSAU;
		} else if (this.databaseName.equalsIgnoreCase("PATHSubway" + DB_NAME_EXTENSION))
		{
			databaseType = DATABASE_TYPE_PATH;
		}
  	   	
  	   	// The asset database is split into numbered pieces
  	   	switch (databaseType)
  	   	{
  	   		// Piece counts: express 6, Nassau 12, PATH 1.
  	   		case DATABASE_TYPE_EXPRESS:
  	   			totalDbParts = 6;
  	   			break;
  	   		case DATABASE_TYPE_NASSAU:
  	   			totalDbParts = 12;
  	   			break;
  	   		case DATABASE_TYPE_PATH:
  	   			totalDbParts = 1;
  	   			break;
			default:
 				totalDbParts = 3;
 				break;
  	   	}
		
    	// Runs while dbCopied is still -1, that is, whenever a target stream was opened.
    	if (dbCopied <= 0)
    	{
    		// Becomes true only after every piece is written and synced; otherwise the finally
    		// block deletes the partial file so a later checkDataBase does not find a broken
    		// database.
    		boolean partsCopied = false;
    		try {
    		while (databasePart <= totalDbParts)
    		{
    			// The suffix is a dot plus three digits: parts 1 to 9 give .001 to .009 and parts
    			// 10 to 12 give .010 to .012, so NYCTBusLIBus.db is read from NYCTBusLIBus.db.001
    			// through NYCTBusLIBus.db.012.
    			if (databasePart >= 10)
    			{
    				dbSplitString = ".0" + Integer.toString(databasePart);
    			} else if (databasePart > 0)
    			{
    				dbSplitString = ".00" + Integer.toString(databasePart);
    			}
 
    			// Every piece is appended to the same output stream in order, so the pieces must
    			// concatenate byte for byte into the whole database file; a missing piece throws
    			// IOException from open.
    			InputStream myInput = myContext.getAssets().open(this.databaseName + dbSplitString);
    			try {
    				copyBytes(myInput, myOutput);
    			} finally {
    				myInput.close();
    			}
    			databasePart++;
    		}
    		
    		myOutput.flush();
    		// sync forces the bytes to storage before the file is reopened as a database below.
    		myOutput.getFD().sync();
    		partsCopied = true;
    		} finally {
    			myOutput.close();
    			// The path rebuilt here names the file the stream wrote to, in either location.
    			if (!partsCopied)
    				new File(this.dbLocation ? Environment.getExternalStorageDirectory().getPath() + "/" +
    					EXTERNAL_DB_PATH + "/" + databaseName : outFileName).delete();
    		}

    		// Reached only when the try finished, because any exception propagates after the
    		// finally block.
    		dbCopied = DATABASE_INSTALLATION_INSTALLED;
    	}
    	
	   	// Opens the fresh copy read-write, stamps its user version as 8, and closes it; close also
	   	// closes the helper's own handle from getReadableDatabase.
	   	if (checkDataBase())
	   	{
	        openDataBase();
	        db.setVersion(8);
	   		close();
	   	}
 
 	    // One of the DATABASE_INSTALLATION_* codes.
 	    return dbCopied;
    }
    
    /**
     * Copies in 1024-byte chunks until read returns 0 or -1, then flushes and syncs the output
     * after each piece.
     */
    private void copyBytes(InputStream myInput, FileOutputStream myOutput) throws IOException
    {
	    //Transfer bytes from the inputfile to the outputfile
	    byte[] buffer = new byte[1024];
	    int length;
	    
	    while ((length = myInput.read(buffer))>0){
	    	myOutput.write(buffer, 0, length);
	    }
	    
	    //Close the input stream
	    myOutput.flush();
	    myOutput.getFD().sync();
	    myInput.close();
    }
 
    /**
     * Builds the same path as checkDataBase from dbLocation but does not reread the preference, so
     * it uses the value from the constructor or the last checkDataBase call. Throws SQLException
     * when the file cannot be opened.
     */
    public void openDataBase() throws SQLException{
    	String myPath;
    	
    	if (this.dbLocation == true)
		{
			myPath = Environment.getExternalStorageDirectory().getPath() + "/" + 
				EXTERNAL_DB_PATH + "/" + databaseName;
		} 
		else 
		{
			myPath = INTERNAL_DB_PATH + databaseName;
		}
    	
    	db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE | 
    		SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    
    /**
     * True once openDataBase has assigned db.
     */
    public boolean isOpen()
    {
    	if (db == null)
    		return false;
    	else
    		return true;
    }
 
    @Override
	public synchronized void close(){
    	if(db != null)
    	{    		
    		db.close();
    	}
    	    	
		super.close();
	}
    
	/**
	 * Empty: the tables come from the copied asset file, not from the CREATE strings.
	 */
	@Override
	public void onCreate(SQLiteDatabase _db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
	}
	
	public boolean deleteDatabase()
    {
    	boolean returnValue = false;
     	// The result becomes true if either the internal or the external database file is deleted.
     	File dbFile = new File(INTERNAL_DB_PATH + databaseName);
		if (dbFile.exists())
		{
			if (dbFile.delete())
				returnValue = true;
		}
		
		// Remove leftover non-database files from the internal directory
		File internalDirectory = new File(INTERNAL_DB_PATH);
		// list returns null for a missing directory, which the check below handles. Files such as
		// NYCTBusExpress.db-journal do not end in .db and are removed.
		String[] internalFileList = internalDirectory.list();
		if ((internalFileList != null) && (internalFileList.length > 0))
		{
			for(int i = 0; i < internalFileList.length; i++) 
			{
				if (!internalFileList[i].endsWith(".db"))
				{
					File nonDbFile = new File(internalDirectory, internalFileList[i]);
					nonDbFile.delete();
				}
			}
		}

		// External copies are touched only when storage is mounted.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File dbFile1 = new File(Environment.getExternalStorageDirectory().getPath() + 
					"/" + EXTERNAL_DB_PATH + "/" + databaseName);
			if (dbFile1.exists())
			{
				if (dbFile1.delete())
					returnValue = true;
			}
			
			File externalDirectory = new File(Environment.getExternalStorageDirectory().getPath() + 
					"/" + EXTERNAL_DB_PATH + "/");
			String[] externalFileList = externalDirectory.list();
			if ((externalFileList != null) && (externalFileList.length > 0))
			{
				for(int i = 0; i < externalFileList.length; i++) 
				{
					if (!externalFileList[i].endsWith(".db"))
					{
						File nonDbFile = new File(externalDirectory, externalFileList[i]);
						nonDbFile.delete();
					}
				}
			}
		}
		
		// Also lets Context delete the file and its companion files at the default database path.
		myContext.deleteDatabase(databaseName);

    	return returnValue;
    }
	
	public void open() throws SQLiteException {
    	// Open the database.
    	try {
        	// Copies the database first if it is missing; the return code is ignored, so a failed
        	// copy shows up only when openDataBase throws.
        	createDataBase();
    	} catch (IOException ioe) {
        	// A checked IOException becomes an unchecked Error.
        	throw new Error("Unable to create database");
    	}
 
    	try {
			openDataBase();
    	} catch (SQLException sqle) {
			// Rethrown unchanged, so callers see the SQLException from openDataBase.
			throw sqle;
    	}
	}
	
	/**
	 * Each insert returns the new row id, or -1 when SQLite rejects the row; db must already be
	 * open. shape_id is written as empty text to satisfy its not-null column.
	 */
	public long insertTripIntoTripsTable(SingleTransitTrip _singleTrip)
    {   	
    	ContentValues newSingleTripValues = new ContentValues();
    	
    	newSingleTripValues.put(TRIPS_TABLE_KEY_TRIP_ID, _singleTrip.getTripId());
    	newSingleTripValues.put(TRIPS_TABLE_KEY_ROUTE_ID, _singleTrip.getRouteId());    	
    	newSingleTripValues.put(TRIPS_TABLE_KEY_SERVICE_ID, _singleTrip.getServiceId());    	
    	newSingleTripValues.put(TRIPS_TABLE_KEY_DIRECTION_ID, _singleTrip.getDirectionId());
    	newSingleTripValues.put(TRIPS_TABLE_KEY_SHAPE_ID, "");
    	
		return (long)db.insert(TRIPS_TABLE, null, newSingleTripValues);
    }
	
	/**
	 * Overload that stores the given shape id.
	 */
	public long insertTripIntoTripsTable(String _tripId, String _routeId, String _serviceId, String _tripHeadsign, int _directionId,
			String _shapeId)
    {   	
    	ContentValues newSingleTripValues = new ContentValues();
    	
    	newSingleTripValues.put(TRIPS_TABLE_KEY_TRIP_ID, _tripId);
    	newSingleTripValues.put(TRIPS_TABLE_KEY_ROUTE_ID, _routeId);    	
    	newSingleTripValues.put(TRIPS_TABLE_KEY_SERVICE_ID, _serviceId);    	
    	newSingleTripValues.put(TRIPS_TABLE_KEY_DIRECTION_ID, _directionId);
    	newSingleTripValues.put(TRIPS_TABLE_KEY_SHAPE_ID, _shapeId);
    	
		return (long)db.insert(TRIPS_TABLE, null, newSingleTripValues);
    }
	
	/**
	 * Same as the overload above but writes an empty shape_id.
	 */
	public long insertTripIntoTripsTable(String _tripId, String _routeId, String _serviceId, String _tripHeadsign, int _directionId)
    {   	
    	ContentValues newSingleTripValues = new ContentValues();
    	
    	newSingleTripValues.put(TRIPS_TABLE_KEY_TRIP_ID, _tripId);
    	newSingleTripValues.put(TRIPS_TABLE_KEY_ROUTE_ID, _routeId);    	
    	newSingleTripValues.put(TRIPS_TABLE_KEY_SERVICE_ID, _serviceId);    	
    	newSingleTripValues.put(TRIPS_TABLE_KEY_DIRECTION_ID, _directionId);
    	newSingleTripValues.put(TRIPS_TABLE_KEY_SHAPE_ID, "");
    	
		return (long)db.insert(TRIPS_TABLE, null, newSingleTripValues);
    }
    
    /**
     * Writes to the fixed STOP_TIMES_TABLE; the arrival Date is formatted as HH:mm:ss text such as
     * 07:05:00, the form the text comparisons in the queries expect.
     */
    public long insertStopTimeIntoStopTimesTable(TransitTripTime _singleTime)
    {
    	ContentValues newStopTimeValues = new ContentValues();
    	
    	newStopTimeValues.put(STOP_TIMES_TABLE_KEY_TRIP_ID, _singleTime.getTripId());
    	newStopTimeValues.put(STOP_TIMES_TABLE_KEY_ARRIVAL_TIME, (String) DateFormat.format("HH:mm:ss", _singleTime.getArrivalTime()));
    	newStopTimeValues.put(STOP_TIMES_TABLE_KEY_STOP_ID, _singleTime.getStopId());
    	newStopTimeValues.put(STOP_TIMES_TABLE_KEY_STOP_SEQUENCE, _singleTime.getStopSequence());
    	
		return (long)db.insert(STOP_TIMES_TABLE, null, newStopTimeValues);
    }
    
    /**
     * Stores trip, arrival text, stop and sequence.
     */
    public long insertStopTimeIntoStopTimesTable(String _tripId, String _arrivalTime, String _departureTime, String _stopId, int _stopSequence,
    		int _pickupType, int _dropoffType)
    {
    	ContentValues newStopTimeValues = new ContentValues();
    	
    	newStopTimeValues.put(STOP_TIMES_TABLE_KEY_TRIP_ID, _tripId);
    	newStopTimeValues.put(STOP_TIMES_TABLE_KEY_ARRIVAL_TIME, _arrivalTime);
    	newStopTimeValues.put(STOP_TIMES_TABLE_KEY_STOP_ID, _stopId);
    	newStopTimeValues.put(STOP_TIMES_TABLE_KEY_STOP_SEQUENCE, _stopSequence);
    	
		return (long)db.insert(STOP_TIMES_TABLE, null, newStopTimeValues);
    }
    
    /**
     * location_type is written as 0.
     */
    public long insertStopIntoStopsTable(TransitStop transitStop)
    {
    	ContentValues newStopValues = new ContentValues();
    	
    	newStopValues.put(STOPS_TABLE_KEY_STOP_ID, transitStop.getStopId());
    	newStopValues.put(STOPS_TABLE_KEY_STOP_NAME, transitStop.getStopName());
    	newStopValues.put(STOPS_TABLE_KEY_STOP_LATITUDE, transitStop.getStopLat());
    	newStopValues.put(STOPS_TABLE_KEY_STOP_LONGITUDE, transitStop.getStopLon());
    	newStopValues.put(STOPS_TABLE_KEY_LOCATION_TYPE, 0);
    	newStopValues.put(STOPS_TABLE_KEY_STOP_CROSS_STREET, transitStop.getCrossStreet());
    	newStopValues.put(STOPS_TABLE_KEY_STOP_BOROUGH, transitStop.getBorough());
    	
		return (long)db.insert(STOPS_TABLE, null, newStopValues);
    }
    
    public long insertStopIntoStopsTable(String _stopId, String _stopName, long _stopLat, long _stopLon,
    		String _crossStreet, String _borough)
    {
    	ContentValues newStopValues = new ContentValues();
    	
    	newStopValues.put(STOPS_TABLE_KEY_STOP_ID, _stopId);
    	newStopValues.put(STOPS_TABLE_KEY_STOP_NAME, _stopName);
    	newStopValues.put(STOPS_TABLE_KEY_STOP_LATITUDE, _stopLat);
    	newStopValues.put(STOPS_TABLE_KEY_STOP_LONGITUDE, _stopLon);
    	newStopValues.put(STOPS_TABLE_KEY_LOCATION_TYPE, 0);
    	newStopValues.put(STOPS_TABLE_KEY_STOP_CROSS_STREET, _crossStreet);
    	newStopValues.put(STOPS_TABLE_KEY_STOP_BOROUGH, _borough);
    	
		return (long)db.insert(STOPS_TABLE, null, newStopValues);
    }
    
    /**
     * Fills every stored-schedule column from the arguments.
     */
    public long insertStoredScheduleIntoStoredSchedulesTable(String _route, String _transitMode, String _borough, 
    		String _day, int _scheduleType, String _stop1, String _stop2, String _direction)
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
    	
		return (long)db.insert(STORED_SCHEDULES_TABLE, null, newStopValues);
    }
    
    /**
     * The short overload leaves borough, stops and direction NULL, which those columns allow.
     */
    public long insertStoredScheduleIntoStoredSchedulesTable(String _route, String _transitMode, String _day, int _scheduleType)
    {
    	ContentValues newStopValues = new ContentValues();
    	
    	newStopValues.put(STORED_SCHEDULES_TABLE_KEY_ROUTE, _route);
    	newStopValues.put(STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE, _transitMode);
    	newStopValues.put(STORED_SCHEDULES_TABLE_KEY_DAY, _day);
    	newStopValues.put(STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE, _scheduleType);
    	
		return (long)db.insert(STORED_SCHEDULES_TABLE, null, newStopValues);
    }
    
    /**
     * Returns an open cursor over every stop row, including _id; the caller must close it.
     */
    public Cursor getAllStopsCursor()
    {
    	return db.query(STOPS_TABLE,
				new String[] {STOPS_TABLE_KEY_ID, STOPS_TABLE_KEY_STOP_ID, STOPS_TABLE_KEY_STOP_NAME,
    		STOPS_TABLE_KEY_STOP_LATITUDE, STOPS_TABLE_KEY_STOP_LONGITUDE,
    		STOPS_TABLE_KEY_LOCATION_TYPE, STOPS_TABLE_KEY_STOP_CROSS_STREET,
    		STOPS_TABLE_KEY_STOP_BOROUGH}, null, null, null, null, null);
    }
    
    public TransitStop getTransitStopFromStopsTable(String _stopId, boolean _stopDownloadSelected,
    		boolean _routeDiamond, String _routeBranch) 
	throws SQLException
	{	
    	float foundStopLatitude;
    	float foundStopLongitude;
    	String foundStopName, foundStopCrossStreet, foundStopBorough;
    	TransitStop thisStop;
    	
		// Distinct query on stop_id; only the first matching row is read.
		Cursor cursor = db.query(true, STOPS_TABLE,	
				new String[] {STOPS_TABLE_KEY_STOP_ID, STOPS_TABLE_KEY_STOP_NAME,
    		STOPS_TABLE_KEY_STOP_LATITUDE, STOPS_TABLE_KEY_STOP_LONGITUDE,
    		STOPS_TABLE_KEY_STOP_CROSS_STREET,
    		STOPS_TABLE_KEY_STOP_BOROUGH}, STOPS_TABLE_KEY_STOP_ID + "=?", 
				new String[] {_stopId}, null, null, null, null);
		
		// Throws SQLException, after closing the cursor, when the stop id is absent.
		if ((cursor.getCount() == 0) || !cursor.moveToFirst())
		{
			cursor.close();
			throw new SQLException("No matching stopId found for row: " + _stopId);
		}
		
		foundStopName = cursor.getString(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_NAME));			
		// Coordinates are read back as float.
		foundStopLatitude = cursor.getFloat(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_LATITUDE));
		foundStopLongitude = cursor.getFloat(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_LONGITUDE));
		foundStopCrossStreet = cursor.getString(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_CROSS_STREET));
		foundStopBorough = cursor.getString(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_BOROUGH));
		
		cursor.close();
		
		// A non-null route branch selects the branch constructor; otherwise the diamond flag is
		// passed.
		if (_routeBranch != null)
		{
			thisStop = new TransitStop(_stopId, foundStopName, foundStopCrossStreet, foundStopBorough, 
					foundStopLatitude, foundStopLongitude, _stopDownloadSelected, _routeBranch);
		} else {
			thisStop = new TransitStop(_stopId, foundStopName, foundStopCrossStreet, foundStopBorough, 
					foundStopLatitude, foundStopLongitude, _stopDownloadSelected, _routeDiamond);
		}
		
		return thisStop;
	}
    
    public TransitStop getTransitStopFromStopsTable(String _stopId, boolean _stopDownloadSelected) 
	throws SQLException
	{	
    	float foundStopLatitude;
    	float foundStopLongitude;
    	String foundStopName, foundStopCrossStreet, foundStopBorough;
    	TransitStop thisStop;
    	
		// Same lookup as the overload above without DISTINCT; the plain constructor gets no branch
		// or diamond data.
		Cursor cursor = db.query(false, STOPS_TABLE,	
				new String[] {STOPS_TABLE_KEY_STOP_ID, STOPS_TABLE_KEY_STOP_NAME,
    		STOPS_TABLE_KEY_STOP_LATITUDE, STOPS_TABLE_KEY_STOP_LONGITUDE,
    		STOPS_TABLE_KEY_STOP_CROSS_STREET,
    		STOPS_TABLE_KEY_STOP_BOROUGH}, STOPS_TABLE_KEY_STOP_ID + "=?", 
				new String[] {_stopId}, null, null, null, null);
		
		// Throws SQLException, after closing the cursor, when the stop id is absent.
		if ((cursor.getCount() == 0) || !cursor.moveToFirst())
		{
			cursor.close();
			throw new SQLException("No matching stopId found for row: " + _stopId);
		}
		
		foundStopName = cursor.getString(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_NAME));			
		foundStopLatitude = cursor.getFloat(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_LATITUDE));
		foundStopLongitude = cursor.getFloat(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_LONGITUDE));
		foundStopCrossStreet = cursor.getString(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_CROSS_STREET));
		foundStopBorough = cursor.getString(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_BOROUGH));
		
		thisStop = new TransitStop(_stopId, foundStopName, foundStopCrossStreet, foundStopBorough, 
		foundStopLatitude, foundStopLongitude, _stopDownloadSelected);		
		
		cursor.close();
		
		return thisStop;
	}
    
    public String getTransitStopStringFromId(String stopId)
    {
    	String foundStopName;
    	
		// Never throws for a missing stop: returns Stop followed by the id, so stop WH gives Stop
		// WH, which checkDatabaseEntries relies on.
		Cursor cursor = db.query(false, STOPS_TABLE,	
				new String[] {STOPS_TABLE_KEY_STOP_ID, STOPS_TABLE_KEY_STOP_NAME},
				STOPS_TABLE_KEY_STOP_ID + "=?", 
				new String[] {stopId}, null, null, null, null);
		
		if ((cursor.getCount() == 0) || !cursor.moveToFirst())
			foundStopName = "Stop " + stopId;
		else
			foundStopName = cursor.getString(cursor.getColumnIndex(STOPS_TABLE_KEY_STOP_NAME));			
		
		cursor.close();
		
		return foundStopName;
    }

    /**
     * Lists a route's trips for a day and direction as SingleTransitTrip objects without stop
     * times. Example: New York City Subway, route 6, day 0, rawDirection true gives division 1,
     * service C, direction 0 and the filter (route_id=? OR route_id=?) AND service_id='C' AND
     * direction_id=0 with arguments 6 and 6X.
     */
    public ArrayList<SingleTransitTrip> getAllTransitTripsFromRoute(String transitMode, 
    		String route, int selectedDay, boolean rawDirection)
    {
    	int serviceDivision, selectedDirection;
    	String serviceType;
    	ArrayList<SingleTransitTrip> tsArray = new ArrayList<SingleTransitTrip>();
    	String tripsWhereSelectionStmt;

    	String[] tripsSelectCols = new String[] {"_id", TRIPS_TABLE_KEY_TRIP_ID,
    			TRIPS_TABLE_KEY_ROUTE_ID, TRIPS_TABLE_KEY_SERVICE_ID,
    			TRIPS_TABLE_KEY_DIRECTION_ID};
    	Cursor tripsCursor;
    	
    	serviceDivision = getServiceDivision(transitMode, route);
    	serviceType = getServiceType(selectedDay, serviceDivision);
    	
    	selectedDirection = getSelectedDirection(transitMode, rawDirection);
    	
    	// Get list of trips
    	tripsWhereSelectionStmt = getMultiRouteSQLString(route);
    	
    	tripsWhereSelectionStmt = tripsWhereSelectionStmt + TRIPS_TABLE_KEY_SERVICE_ID + "=" + 
			closedApostrophe + serviceType + closedApostrophe + " AND " + 
			TRIPS_TABLE_KEY_DIRECTION_ID + "=" + 
			(Integer.toString(selectedDirection));
    	
    	// Long Island Bus trips are ordered by trip_id, all others by row _id.
    	if (transitMode.equalsIgnoreCase("Long Island Bus"))
    	{
    		tripsCursor = db.query(true, TRIPS_TABLE, tripsSelectCols, tripsWhereSelectionStmt,
    				getMultiRouteSQLArgs(route), null, null, TRIPS_TABLE_KEY_TRIP_ID, null);
    	} else {
    		tripsCursor = db.query(true, TRIPS_TABLE, tripsSelectCols, tripsWhereSelectionStmt,
    			getMultiRouteSQLArgs(route), null, null, TRIPS_TABLE_KEY_ID, null);
    	}
    	    	
  		// Throws SQLException naming the route, service and direction when nothing matches.
  		if ((tripsCursor.getCount() == 0) || !tripsCursor.moveToFirst())
		{
			tripsCursor.close();
			throw new SQLException("No matching trips found for parameters: \n" +
				"ROUTE_ID = " + route + "\n" +
				"SERVICE_ID = " + serviceType + "\n" +
				"DIRECTION_ID = " + (Integer.toString(selectedDirection)));
		}
	
		// Just in case!
		if (!tripsCursor.isFirst())
			tripsCursor.moveToFirst();
  		
		do
	   	{
			String routeSpecial = route;
	   		int routeAliasForTripSpecific;
	   		
	   		// Shared trip lists carry their own route id
	   		if (route.equalsIgnoreCase("6") || route.equalsIgnoreCase("7") ||
	   				route.equalsIgnoreCase("J") || route.equalsIgnoreCase("JZ") || 
	   				route.equalsIgnoreCase("Z"))
	   		{
	   			// For these routes each trip keeps its own route_id, so a request for 6 can return
	   			// trips tagged 6X and one for J trips tagged Z.
	   			routeAliasForTripSpecific = tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_ROUTE_ID);
			   	routeSpecial = tripsCursor.getString(routeAliasForTripSpecific);
	   		}
	   		
			String tripId = tripsCursor.getString(tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_TRIP_ID));
			
			// Capacity value handed to every trip built here.
			int maxCapacity = 71;
			
			SingleTransitTrip thisTrip = new SingleTransitTrip(routeSpecial, serviceType, tripId, 
					"", selectedDirection, maxCapacity);
	   		tsArray.add(thisTrip);
	    } while (tripsCursor.moveToNext());
  		
  		tripsCursor.close();
  		
  		return tsArray;
    }
    
    // 1: NYCS numbered lines and GS
    // 2: NYCS lettered lines
    // 3: SIR
    // 4: SIF
    // 5: NYC Bus
    // 6: Long Island Bus
    // 7: PATH
    private int getServiceDivision(String transitMode, String route)
    {
    	// Unmatched modes stay 0, for which getServiceType returns empty text. Mode names compare
    	// ignoring case.
    	int serviceDivision = 0;
    	
    	if (transitMode.equalsIgnoreCase("Staten Island Railway"))
    	{
    		serviceDivision = 3;
    	} else if (transitMode.equalsIgnoreCase("Staten Island Ferry"))
    	{
    		serviceDivision = 4;
    	} else if (transitMode.equalsIgnoreCase("New York City Subway"))
    	{
    		// Numbered routes and GS give division 1; every other subway route gives 2.
    		if (route.equalsIgnoreCase("1") || route.equalsIgnoreCase("2") || 
    				route.equalsIgnoreCase("3") || route.equalsIgnoreCase("4") ||
    				route.equalsIgnoreCase("5") || route.equalsIgnoreCase("6") || 
    				route.equalsIgnoreCase("7") || route.equalsIgnoreCase("GS"))
        	{
        		serviceDivision = 1;
        	} else
        	{
        		serviceDivision = 2;
        	}
    	} else if (transitMode.equalsIgnoreCase("New York City Bus"))
    	{
    		serviceDivision = 5;
    	} else if (transitMode.equalsIgnoreCase("Long Island Bus"))
    	{
    		serviceDivision = 6;
    	} else if (transitMode.equalsIgnoreCase("PATH"))
    	{
    		serviceDivision = 7;
    	}
    	
    	return serviceDivision;
    }
    
    private String getTransitModeConv(String transitMode)
    {
    	// Maps a mode to the middle part of stop-times table names; Staten Island modes and
    	// unknown ones give empty text.
    	String transitModeConv = "";
    	
    	if (transitMode.equalsIgnoreCase("New York City Subway") ||
    			transitMode.equalsIgnoreCase("New York City Bus"))
    	{
    		transitModeConv = "Nycs";
    	} else if (transitMode.equalsIgnoreCase("Long Island Bus"))
    	{
    		transitModeConv = "LIB";
    	} else if (transitMode.equalsIgnoreCase("PATH"))
    	{
    		transitModeConv = "Path";
    	}
    	
    	return transitModeConv;
    }
    
    private String getServiceType(int inputDay, int serviceDivision)
    {
    	String serviceType = "";

    	// The day is shifted by one, so day 0 maps to case 1, 1 to 2 and 2 to 3; any other day
    	// yields empty text. Example: day 1 on a lettered subway route (division 2) gives G.
    	switch (inputDay+1)
    	{
    		case 1:
    			switch (serviceDivision)
    	    	{
    				case 1:
    					serviceType = "C"; break;
    				case 2:
    					serviceType = "F"; break;
    				case 3:
    					serviceType = "T"; break;
    				case 4:
    					serviceType = "W"; break;
    				case 5:
    					serviceType = "EZ"; break;
    				case 6:
    					serviceType = "1"; break;
    				case 7:
    					serviceType = "1"; break;
    			}break;
        	case 2:
        		switch (serviceDivision)
    	    	{
    				case 1:
    					serviceType = "D"; break;
    				case 2:
    					serviceType = "G"; break;
    				case 3:
    					serviceType = "U"; break;
    				case 4:
    					serviceType = "X"; break;
    				case 5:
    					serviceType = "AD"; break;
    				case 6:
    					serviceType = "2"; break;
    				case 7:
    					serviceType = "2"; break;
    			}break;
    		case 3:
            	switch (serviceDivision)
    	    	{
    				case 1:
    					serviceType = "E"; break;
    				case 2:
    					serviceType = "H"; break;
    				case 3:
    					serviceType = "V"; break;
    				case 4:
    					serviceType = "Y"; break;
    				case 5:
    					serviceType = "DZ"; break;
    				case 6:
    					serviceType = "3"; break;
    				case 7:
    					serviceType = "3"; break;
    			}break;
    	}
    	    	
    	return serviceType;
    }
    
    private String getDividedStopTimesTableName(String transitMode, String transitModeConv, String routeConv,
    		String serviceType)
    {
		String stopTimesTableDivided = "";
    	String serviceTable, pathDbRoute;
	
		// The ferry uses one table for every day and ignores the other arguments, so
		// getTransitTripTimeArray can pass nulls.
		if (transitMode.equalsIgnoreCase("Staten Island Ferry"))
		{
			stopTimesTableDivided = STOP_TIMES_TABLE_BASE + "SIF";
		} else if (transitMode.equalsIgnoreCase("Staten Island Railway"))
		{
			stopTimesTableDivided = STOP_TIMES_TABLE_BASE + "SIR" + serviceType;
		} else if (transitMode.equalsIgnoreCase("New York City Subway"))
		{
			// Example: New York City Subway, Nycs, route A, service F gives stopTimesNycsAF.
			stopTimesTableDivided = STOP_TIMES_TABLE_BASE + transitModeConv + routeConv + serviceType;
		} else if (transitMode.equalsIgnoreCase("New York City Bus"))
		{
			// Bus tables are grouped by service: AD uses suffix D, DE or DZ uses E, anything else
			// C; e.g. route B41 with service AD gives stopTimesNycsB41D.
			if (serviceType.equalsIgnoreCase("AD"))
        	{
        		serviceTable = "D";
        	} else if (serviceType.equalsIgnoreCase("DE") || serviceType.equalsIgnoreCase("DZ"))
        	{
        		serviceTable = "E";
        	} else serviceTable = "C";
			
			stopTimesTableDivided = STOP_TIMES_TABLE_BASE + transitModeConv + routeConv +  serviceTable;
		} else if (transitMode.equalsIgnoreCase("Long Island Bus"))
		{
			stopTimesTableDivided = STOP_TIMES_TABLE_BASE + transitModeConv + routeConv + serviceType;
		} else if (transitMode.equalsIgnoreCase("PATH"))
		{
			// PATH route names are shortened first, so HOB-33 with service 1 gives
			// stopTimesPathHob331.
			pathDbRoute = getPathSubwayString(routeConv);
			
			stopTimesTableDivided = STOP_TIMES_TABLE_BASE + transitModeConv + pathDbRoute + serviceType;
		}
		
		// Unknown modes return empty text as the table name.
		return stopTimesTableDivided;
    }
    
    private String getPathSubwayString(String pathRoute)
	{
    	// Unlisted routes come back unchanged.
    	if (pathRoute.equalsIgnoreCase("HOB-33"))
			pathRoute = "Hob33";
		else if (pathRoute.equalsIgnoreCase("HOB-WTC"))
			pathRoute = "HobWtc";
		else if (pathRoute.equalsIgnoreCase("JSQ-33"))
			pathRoute = "Jsq33";
		else if (pathRoute.equalsIgnoreCase("NWK-WTC"))
			pathRoute = "NwkWtc";
		
    	return pathRoute;
	}
    
    private int getSelectedDirection(String transitMode, boolean rawDirection)
    {
    	// For every mode, rawDirection true gives direction 0 and false gives 1.
    	int selectedDirection = 1;
    	
    	if (transitMode.equalsIgnoreCase("Staten Island Ferry")) 
    	{
			if (rawDirection == true)
				selectedDirection = 0;
    	} else
    	{
    		if (rawDirection == true)
    			selectedDirection = 0;
    	} 
    	
    	return selectedDirection;
    }
    
    private String getMultiRouteSQLString(String route)
    {
    	// Returns the route part of a trips filter, always ending in AND so a service clause can
    	// follow; its placeholders must match getMultiRouteSQLArgs. Routes 6 and 7 also admit the
    	// express variant; J, Z and JZ embed J and Z as literals with no placeholders.
    	String selection;
    	
    	if (route.equalsIgnoreCase("7") || route.equalsIgnoreCase("6"))
    	{
	    	selection = "(" +
	    	TRIPS_TABLE_KEY_ROUTE_ID + "=? OR " +
	    	TRIPS_TABLE_KEY_ROUTE_ID + "=?)" +
	    	" AND ";
    	} else if (route.equalsIgnoreCase("J") || route.equalsIgnoreCase("Z") || 
    			route.equalsIgnoreCase("JZ"))
    	{
	    	selection = "(" +
	    	TRIPS_TABLE_KEY_ROUTE_ID + "=" + closedApostrophe + "J" + closedApostrophe + " OR " +
	    	TRIPS_TABLE_KEY_ROUTE_ID + "=" + closedApostrophe + "Z" + closedApostrophe + ")" +
	    	" AND ";
    	} else
    	{
    		selection = TRIPS_TABLE_KEY_ROUTE_ID + "=? AND ";
    	}
    	
    	return selection;
    }
    
    private String[] getMultiRouteSQLArgs(String route)
    {
    	// Example: route 7 gives {7, 7X}, J gives an empty array and A gives {A}.
    	if (route.equalsIgnoreCase("7") || route.equalsIgnoreCase("6"))
    		return new String[] {route, route + "X"};
    	else if (route.equalsIgnoreCase("J") || route.equalsIgnoreCase("Z") || 
    			route.equalsIgnoreCase("JZ"))
    		return new String[0];
    	else
    		return new String[] {route};
    }
	
	/**
	 * Appends one TransitTripTime per stop of a trip, in stop_sequence order, to the caller's
	 * list; throws SQLException when the trip has no rows in its stop-times table.
	 */
	public void getTransitTripTimeArray(String tripId, ArrayList<TransitTripTime> currentTransitTrip,
			String transitMode, String route, int day)
	{
		String stopTimesTableDivided = "";
		Cursor stopTimesCursor;
		String[] stopTimesSelectCols = new String[] {STOP_TIMES_TABLE_KEY_ARRIVAL_TIME,
				STOP_TIMES_TABLE_KEY_STOP_ID, STOP_TIMES_TABLE_KEY_STOP_SEQUENCE};
		TransitTripTime thisTransitTripTime;
		int serviceDivision;
		String transitModeConv, serviceType;
		Date arrivalTime = DEFAULT_DATE;
		Date departureTime = DEFAULT_DATE;
		String arrivalTimeString, departureTimeString, stopId;
		int stopSequence;
		Cursor departureTimeCursor;
		int forceDropOffDate = 0;
		
		// The ferry is detected here by the localized resource string, while the table helper
		// compares against the literal mode name.
		if (transitMode.equalsIgnoreCase(myContext.getResources().getString(R.string.staten_island_ferry)))
		{
			stopTimesTableDivided = getDividedStopTimesTableName(transitMode, null, null, null);
		} else
		{
			serviceDivision = getServiceDivision(transitMode, route);
			transitModeConv = getTransitModeConv(transitMode);
			serviceType = getServiceType(day, serviceDivision);
			
			stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, route.toUpperCase(),
					serviceType);
		}
		
    	stopTimesCursor = db.query(true, stopTimesTableDivided, stopTimesSelectCols, 
		STOP_TIMES_TABLE_KEY_TRIP_ID + "=?", new String[] {tripId},
			null, null, STOP_TIMES_TABLE_KEY_STOP_SEQUENCE, null);
    	
    	if ((stopTimesCursor.getCount() == 0) || !stopTimesCursor.moveToFirst())
		{
			stopTimesCursor.close();
			throw new SQLException("No matching stop times found for parameters: \n" +
				"TRIP_ID = " + tripId);
		}
    	
    	// Current date, used for temporary subway station closures
		Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR);
		int month = rightNow.get(Calendar.MONTH);
		int dayDate = rightNow.get(Calendar.DAY_OF_MONTH);
    	
    	// Hour of day, used with the date so some closure windows end at a fixed hour.
    	int dayVal = rightNow.get(Calendar.HOUR_OF_DAY);
    		    	
    	do
    	{
    		arrivalTimeString = stopTimesCursor.getString(stopTimesCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_ARRIVAL_TIME));
    		stopId = stopTimesCursor.getString(stopTimesCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_STOP_ID));
    		stopSequence = stopTimesCursor.getInt(stopTimesCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_STOP_SEQUENCE));
    		
    		arrivalTime = DEFAULT_DATE;
			departureTime = DEFAULT_DATE;
			
			// Departure times live in a separate table; a stop without a row there departs at its
			// arrival time.
			departureTimeCursor = db.query(true, "stopTimesDepartureTable", new String[] {"departure_time"},
			"trip_id=? AND stop_id=?", new String[] {tripId, stopId},
				null, null, null, null);
			
			if ((departureTimeCursor.getCount() == 0) || !departureTimeCursor.moveToFirst())
			{
				departureTimeString = arrivalTimeString;
			} else {
				departureTimeString = departureTimeCursor.getString(departureTimeCursor.getColumnIndex("departure_time"));
			}
			departureTimeCursor.close();
			
    		// Empty times become 00:00:01 so parsing succeeds.
    		if (arrivalTimeString.equalsIgnoreCase(""))
    			arrivalTimeString = "00:00:01";
    		if (departureTimeString.equalsIgnoreCase(""))
				departureTimeString = "00:00:01";
    		
    		try {
    			arrivalTime = sdf.parse(arrivalTimeString);
    			// Equal strings reuse the parsed arrival, so the two dates compare equal below.
    			if (arrivalTimeString.equalsIgnoreCase(departureTimeString))
    				departureTime = arrivalTime;
    			else
    				departureTime = sdf.parse(departureTimeString);
    		} catch (ParseException e) {
    			// On a parse failure the affected time stays DEFAULT_DATE.
    			e.printStackTrace();
    		}
    		
    		// Subway closures: for listed stations on listed routes, forceDropOffDate is set to 1
    		// while the current date lies inside a fixed window, or read from
    		// stopTimesClosedTable.
    		if (transitMode.equalsIgnoreCase("New York City Subway"))
    		{
    			if (route.equalsIgnoreCase("1"))
    			{
					// Station 109 on route 1 takes its closed status from stopTimesClosedTable
					// only inside a fixed date window.
					if (stopId.equalsIgnoreCase("109"))
					{
						if ((year == 2011) || (year == 2012 && ((month < Calendar.JUNE) ||
								(month == Calendar.JUNE && dayDate < 30))))
						{
							forceDropOffDate = getClosedStatus(stopId, tripId);
						}
					}
					
	    			// Station 106 is forced closed only for stops after sequence 10 and inside a
	    			// fixed window.
	    			if (stopId.equalsIgnoreCase("106") && stopSequence > 10 && year == 2012 && 
	    				((month == Calendar.APRIL && (dayDate > 22 || dayDate == 2 && dayVal > 5)) ||
	    					month == Calendar.MAY && (dayDate < 18 || dayDate == 18 && dayVal < 5)))
	    			{
	    				forceDropOffDate = 1;
	    			}
					
	    			// Station 138 on route 1 always takes its closed status from
	    			// stopTimesClosedTable.
	    			if (stopId.equalsIgnoreCase("138"))
	    			{
	    				forceDropOffDate = getClosedStatus(stopId, tripId);
	    			}
    			} else if (route.equalsIgnoreCase("6") || (route.equalsIgnoreCase("6X")))
    			{
    				// On 6 and 6X, stations 611 and 609 are forced closed inside a fixed window.
    				if ((stopId.equalsIgnoreCase("611") || stopId.equalsIgnoreCase("609")) && 
    					year == 2011 && (month < Calendar.OCTOBER || 
    						month == Calendar.OCTOBER && dayDate < 17))
    				{
    					forceDropOffDate = 1;
    				}
				} else if (route.equalsIgnoreCase("D"))
				{
    				// On D, stations B17 and B19 each have their own window ending at a set hour.
    				if (stopId.equalsIgnoreCase("B17") && 
    					year == 2011 && (month < Calendar.OCTOBER || 
    						month == Calendar.OCTOBER && (dayDate < 28 || dayDate == 28 && dayVal < 5)))
    				{
    					forceDropOffDate = 1;
    				}
    				if (stopId.equalsIgnoreCase("B19") && 
        					year == 2011 && (month < Calendar.OCTOBER || 
        						month == Calendar.OCTOBER && (dayDate < 24 || dayDate == 24 && dayVal < 5)))
    				{
    					forceDropOffDate = 1;
    				}
				} else if (route.equalsIgnoreCase("7"))
				{
					// On 7, station 719 is forced closed inside a fixed window.
					if (stopId.equalsIgnoreCase("719") && 
						year == 2012 && (month < Calendar.APRIL || 
							month == Calendar.APRIL && (dayDate < 2 || dayDate == 2 && dayVal < 5)))
					{
						forceDropOffDate = 1;
					}
				} else if (route.equalsIgnoreCase("F") || (route.equalsIgnoreCase("G")))
				{
					// On F and G, station F22 is forced closed inside a fixed window.
					if (stopId.equalsIgnoreCase("F22") && 
						(year == 2011 || year == 2012 && (month < Calendar.OCTOBER || 
							month == Calendar.OCTOBER && (dayDate < 15 || dayDate == 15 && dayVal < 5))))
					{
						forceDropOffDate = 1;
					}
				}
			}
    		
    		// Only a stop with equal arrival and departure and no forced closure uses the short
    		// constructor; otherwise both times are kept and the closure flag fills both of the
    		// last two arguments.
    		if ((arrivalTime.compareTo(departureTime) == 0) && (forceDropOffDate == 0))
    		{
    			thisTransitTripTime = new TransitTripTime(tripId, arrivalTime, stopId, stopSequence);
    		} else
    		{
    			thisTransitTripTime = new TransitTripTime(tripId, arrivalTime, departureTime, stopId, stopSequence,
    					forceDropOffDate, forceDropOffDate);
    		}
    		
    		// Reset for each stop so a closure flag never carries over to the next row.
    		forceDropOffDate = 0;
    		
			currentTransitTrip.add(thisTransitTripTime);
    	} while (stopTimesCursor.moveToNext());
    	
    	stopTimesCursor.close();
	}
	
	private int getClosedStatus(String stopId, String tripId)
	{
		Cursor stationClosedCursor;
		int dropoffType;
		
		// Returns 1 when stopTimesClosedTable lists this trip at this stop, otherwise 0.
		stationClosedCursor = db.query(true, "stopTimesClosedTable", new String[] {"stop_id"},
		"trip_id=? AND stop_id=?", new String[] {tripId, stopId}, null, null, null, null);
			
		if ((stationClosedCursor.getCount() == 0) || !stationClosedCursor.moveToFirst())
			dropoffType = 0;
		else
			dropoffType = 1;
		
		stationClosedCursor.close();
		
		return dropoffType;
	}
    
    public String getTripFromStationTime(String stationId, String timeString, String transitMode, String route, int day, boolean rawDirection)
    {
    	// Finds the first trip of a route serving a station at or after a time, or empty text.
    	// Times are compared as text, so they must use the HH:mm:ss form, e.g. 08:30:00.
    	String stopTimesTableDivided = "";
    	String innerSelect, outerSelect;
		int serviceDivision, selectedDirection;
		String transitModeConv, serviceType, tripsRouteSelectionStmt;
		Cursor cursor;
		String tripToReturn = "";
		
		serviceDivision = getServiceDivision(transitMode, route);
    	transitModeConv = getTransitModeConv(transitMode);
    	serviceType = getServiceType(day, serviceDivision);
    	
    	stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, 
    			route.toUpperCase(), serviceType);
    	selectedDirection = getSelectedDirection(transitMode, rawDirection);
    	// Get list of trips
    	tripsRouteSelectionStmt = getMultiRouteSQLString(route);
    	
    	// Selects the route's trip ids for the service and direction; direction_id is compared
    	// with a quoted value such as '0'.
    	innerSelect = "SELECT " + TRIPS_TABLE_KEY_TRIP_ID + " FROM " +
	    	TRIPS_TABLE + " WHERE " + tripsRouteSelectionStmt +
			TRIPS_TABLE_KEY_SERVICE_ID + "=" + closedApostrophe +
			serviceType + closedApostrophe + " AND " +
			TRIPS_TABLE_KEY_DIRECTION_ID + "=" + "'" + selectedDirection + "'";
    	
    	// Joins those trips with the route's stop-time rows at the station whose arrival_time is
    	// at or after the given time.
    	outerSelect = "SELECT " + stopTimesTableDivided + "." + TRIPS_TABLE_KEY_TRIP_ID +
    		" FROM " + stopTimesTableDivided + " JOIN (" + innerSelect + ") AS tripsTableTrips"+
    		" ON " + stopTimesTableDivided + "." + TRIPS_TABLE_KEY_TRIP_ID +
    			"=tripsTableTrips." + STOP_TIMES_TABLE_KEY_TRIP_ID + " WHERE " + 
    		stopTimesTableDivided + "." + STOP_TIMES_TABLE_KEY_STOP_ID + "=? AND " + 
			STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + ">=?";
    	
    	// Bus and PATH results are ordered by arrival time
    	if (transitMode.equalsIgnoreCase("Long Island Bus") ||
    			transitMode.equalsIgnoreCase("New York City Bus") ||
    			transitMode.equalsIgnoreCase("PATH"))
    	{
    		outerSelect = outerSelect + " ORDER BY " + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + " LIMIT 1";
    	} else
    		outerSelect = outerSelect + " LIMIT 1";
    	
    	// Placeholders appear route ones first, then station, then time, so the arguments are
    	// packed in that order: route A gives {A, station, time}, route J gives {station, time}.
    	// Modes other than bus and PATH use LIMIT 1 without ORDER BY and take whichever matching
    	// row SQLite returns first.
    	String[] routeArgs = getMultiRouteSQLArgs(route);
    	String[] queryArgs = new String[routeArgs.length + 2];
    	System.arraycopy(routeArgs, 0, queryArgs, 0, routeArgs.length);
    	queryArgs[routeArgs.length] = stationId;
    	queryArgs[routeArgs.length + 1] = timeString;
    	
		cursor = db.rawQuery(outerSelect, queryArgs);
    	
    	// Empty text when nothing matches.
    	if (cursor.getCount() != 0 && cursor.moveToFirst())
    	{
    		tripToReturn = cursor.getString(0);
    	}
    	cursor.close();
    	
		return tripToReturn;
    }
    
    public String getTripFromStationTime(String stationId, String timeString, String transitMode, String[] routes, int day, boolean rawDirection)
    {
    	String returnTrip = "";

    	// Tries each route in array order and returns the first non-empty trip; null or empty
    	// entries are skipped, and route B is skipped when day is 1 or 2.
    	for (int i = 0; i < routes.length; i++)
		{
			if (routes[i] != null && !routes[i].equalsIgnoreCase(""))
			{
    			if (routes[i].equalsIgnoreCase("B") && (day == 1 || day == 2))
    				returnTrip = "";
    			else
					returnTrip = getTripFromStationTime(stationId, timeString, transitMode, routes[i], day, rawDirection);
			}
			if (!returnTrip.equalsIgnoreCase(""))
				break;
		}
    	
    	return returnTrip;
    }
    
    public String[] getAllStoredTransitModes(boolean isPoint)
    {
    	String[] transitModes;
    	// With isPoint false only rows whose schedule_type is 1 or less count; with isPoint true
    	// every row counts.
    	String wholeManagerType = null;
    	
    	if (isPoint == false)
    		wholeManagerType = STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE + "<=" + "1";
    	
    	Cursor cursor = db.query(true, STORED_SCHEDULES_TABLE,
			new String[] {STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE}, wholeManagerType,
			null, null, null, null, null);
    	
    	// Returns null, not an empty array, when no rows match.
    	if (cursor.getCount() != 0 && cursor.moveToFirst())
    	{
    		if (!cursor.isFirst())
    			cursor.moveToFirst();
    		
    		// The array is sized from the cursor count, so each distinct row fills one slot.
    		transitModes = new String[cursor.getCount()];
    		
    		int counter = 0;
    		
    		do
    		{
    			transitModes[counter] = cursor.getString(cursor.getColumnIndex(
    					STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE));    			
    			counter++;    			
    		} while (cursor.moveToNext());
    		
    	} else transitModes = null;
    	cursor.close();
    	
    	return transitModes;
    }
    
    public String[] getAllStoredRoutes(boolean isPoint, String transitMode)
    {
    	String[] routes;
 
    	// Distinct over route and transit mode, so each stored route appears once for the given
    	// mode; null when none match.
    	String wholeManagerType = STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE + "=?";
    	
    	if (isPoint == false)
    		wholeManagerType += " and " + STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE + "<=" + "1";
    	
    	Cursor cursor = db.query(true, STORED_SCHEDULES_TABLE,
			new String[] {STORED_SCHEDULES_TABLE_KEY_ROUTE, 
				STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE},
				wholeManagerType,
			new String[] {transitMode}, null, null, null, null);
    	
    	if (cursor.getCount() != 0 && cursor.moveToFirst())
    	{
    		if (!cursor.isFirst())
    			cursor.moveToFirst();
    		
    		routes = new String[cursor.getCount()];
    		
    		int counter = 0;
    		
    		do
    		{
    			routes[counter] = cursor.getString(cursor.getColumnIndex(
    					STORED_SCHEDULES_TABLE_KEY_ROUTE));
    			counter++;
    		} while (cursor.moveToNext());
    		
    	} else routes = null;
    	cursor.close();
    	
    	return routes;
    }
    
    public String[] getAllStoredDays(boolean isPoint, String transitMode, String route)
    {
    	String[] days;
 
    	// Selecting _id makes each row distinct, so a day stored twice appears twice; results
    	// follow insertion order through _id. Returns null when none match.
    	String wholeManagerType = STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE + "=? and " +
    			STORED_SCHEDULES_TABLE_KEY_ROUTE + "=?";
    	
    	if (isPoint == false)
    		wholeManagerType += " and " + STORED_SCHEDULES_TABLE_KEY_SCHEDULE_TYPE + "<=" + "1";
    	
    	Cursor cursor = db.query(true, STORED_SCHEDULES_TABLE,
			new String[] {STORED_SCHEDULES_TABLE_KEY_ID, 
				STORED_SCHEDULES_TABLE_KEY_ROUTE, 
				STORED_SCHEDULES_TABLE_KEY_TRANSIT_MODE,
				STORED_SCHEDULES_TABLE_KEY_DAY},
				wholeManagerType,
			new String[] {transitMode, route}, null, null, STORED_SCHEDULES_TABLE_KEY_ID, null);
    	
    	if (cursor.getCount() != 0 && cursor.moveToFirst())
    	{
    		if (!cursor.isFirst())
    			cursor.moveToFirst();
    		
    		days = new String[cursor.getCount()];
    		
    		int counter = 0;
    		
    		do
    		{
    			days[counter] = cursor.getString(cursor.getColumnIndex(
    					STORED_SCHEDULES_TABLE_KEY_DAY));
    			counter++;
    		} while (cursor.moveToNext());
    		
    	} else days = null;
    	cursor.close();
    	
    	return days;
    }
    
    public ArrayList<SingleTransitTrip> getTripsStoppingAtStation(String stationId, int day, boolean direction, int limit, String corridor)
    {
    	// Returns trips of every route serving a station in arrival order, optionally capped by
    	// limit. One SQL statement joins the trips of all those routes with the UNION of their
    	// stop-time rows at the station, and throws SQLException when nothing matches.
    	String[] routesServed;
    	Resources res = myContext.getResources();
    	ArrayList<SingleTransitTrip> tripTimes = new ArrayList<SingleTransitTrip>();
    	String transitMode;
    	String fullQuery;
    	String innerQueryLeft = "SELECT trip_id, route_id FROM tripsTable WHERE (";
    	String innerQuery = "SELECT trip_id, arrival_time FROM ";
    	String outerQuery;
    	int counter, serviceDivision, selectedDirection;
    	String transitModeConv, serviceType;
    	String tripId;
    	Cursor tripsCursor;
    	int maxCapacity;
   		int wegwiho;
   		String stopTimesTableDivided;
   		ArrayList<String> stationArgs = new ArrayList<String>();
    	
    	// Stations WH and SG are served only by SIF; ids starting with S that sort after S05 as
    	// text, such as S09, are served only by SI.
    	if (stationId.equalsIgnoreCase("WH") || stationId.equalsIgnoreCase("SG"))
    	{
    		routesServed = new String[1];
    		routesServed[0] = "SIF";
    	} else if (stationId.startsWith("S") && stationId.compareTo("S05") > 0)
    	{
    		routesServed = new String[1];
    		routesServed[0] = "SI";
    	} else
    	{
    		routesServed = TransitStopHandler.getRoutesOfStop(
            		res.getXml(R.xml.nyctsubwaystationseq), res, stationId);
    	}
    	
    	transitMode = "New York City Subway";
    	// The transit mode is taken from the first route only.
    	if (routesServed[0].equalsIgnoreCase("SI"))
		{
			transitMode = "Staten Island Railway";
		} else if (routesServed[0].equalsIgnoreCase("SIF")) 
		{
			transitMode = "Staten Island Ferry";
		} 
    	counter = 0;
    	serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
		transitModeConv = getTransitModeConv(transitMode);
		serviceType = getServiceType(day, serviceDivision);
		selectedDirection = getSelectedDirection(transitMode, direction);
	
    	// Build one query joining the trips with the UNION of every route's stop times
    		while (routesServed[counter] != null && !routesServed[counter].equalsIgnoreCase("Z"))
    		{    			
    			// The loop ends at a null entry or at Z; a Z right after the current route is
    			// cleared in the array, so Z never gets its own query.
    			if (counter + 1 < routesServed.length && routesServed[counter+1] != null &&
    					routesServed[counter+1].equalsIgnoreCase("Z"))
    				routesServed[counter+1] = null;
    			
    			// The B is skipped for service types G and H
	    			if ((serviceType.equalsIgnoreCase("G") || serviceType.equalsIgnoreCase("H")) &&
	    					routesServed[counter].equalsIgnoreCase("B"))
	    			{
	    				counter++;
		    			if (counter >= routesServed.length)
	    					break;
	    			} else {
	        			// Service type is recomputed per route, and the value left by the last
	        			// route is what the closing clause and the returned trips use.
	        			serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
						transitModeConv = getTransitModeConv(transitMode);
						serviceType = getServiceType(day, serviceDivision);
								
						stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, 
								routesServed[counter].toUpperCase(), serviceType);
						
    	    			// Get list of trips
    	    			if (corridor != null && corridor.equalsIgnoreCase("Jamaica"))
						{
    	    				// In the Jamaica corridor each route term carries its own direction.
    	    				// Example with routes J then M and direction true: (route_id='J' AND
    	    				// direction_id='0') OR (route_id='Z' AND direction_id='0') OR
    	    				// (route_id='M' AND direction_id='1'), since M takes the opposite
    	    				// direction.
    	    				innerQueryLeft = innerQueryLeft + "(" + TRIPS_TABLE_KEY_ROUTE_ID + "=" +
    		    				closedApostrophe + routesServed[counter].toUpperCase() + closedApostrophe + " AND " + 
    		    	    	TRIPS_TABLE_KEY_DIRECTION_ID + "=" + closedApostrophe;

	    	    			int selectedDirectionM = selectedDirection;
	    	    			if (routesServed[counter].equalsIgnoreCase("M"))
	    	    				selectedDirectionM = getSelectedDirection(transitMode, !direction);
	    	    					    			
    	    				innerQueryLeft = innerQueryLeft + Integer.toString(selectedDirectionM) + closedApostrophe + ")";
    	    				
    	    				if (routesServed[counter].equalsIgnoreCase("J") || routesServed[counter].equalsIgnoreCase("JZ") && serviceType.equalsIgnoreCase("F"))
    	    				{
    	    					innerQueryLeft = innerQueryLeft + " OR " +
    	    		    				"(" + TRIPS_TABLE_KEY_ROUTE_ID + "=" +
    	    		    				closedApostrophe + "Z" +
    	    		    				closedApostrophe + " AND " + 
    	    		    	    		TRIPS_TABLE_KEY_DIRECTION_ID + "=" +
    	    		    	    		closedApostrophe + (Integer.toString(selectedDirectionM)) +
    	    		    	    		closedApostrophe + ")";    	    					
    	    				}
						} else
    	    			{
    	    				// Outside the corridor only route ids are OR'd here; the direction is
    	    				// added once at the end.
    	    				innerQueryLeft = innerQueryLeft + TRIPS_TABLE_KEY_ROUTE_ID + "=" + closedApostrophe +
    	    					routesServed[counter].toUpperCase() + closedApostrophe;
    	    			}

    	    			
    	    			// On service type C route 6 also matches 6X trips.
    	    			if (routesServed[counter].equalsIgnoreCase("6") && serviceType.equalsIgnoreCase("C"))
    	    			{
    	    				innerQueryLeft = innerQueryLeft + " OR " +
    	    					TRIPS_TABLE_KEY_ROUTE_ID + "=" + closedApostrophe +
    	    					routesServed[counter] + "X" +
    	    					closedApostrophe;
    	    			}
    	    			
    	    			// Each stop-times select has one station placeholder, so stationArgs gets
    	    			// one copy of the id per route, in the same order.
    	    			innerQuery = innerQuery + stopTimesTableDivided +
    	    					" WHERE " + STOP_TIMES_TABLE_KEY_STOP_ID + "=" +
    	    					"? AND " + 
  	    				STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + ">=" +
    	    			closedApostrophe + "00:00:00" + closedApostrophe;
    	    			stationArgs.add(stationId);
    	    			counter++;
    	    			// Stops when the routes run out; otherwise the next route's trips are
    	    			// joined with OR and its stop times with UNION.
    	    			if (counter == routesServed.length || routesServed[counter] == null)
    	    				break;
    	    			
    	    			innerQueryLeft += " OR ";
    	    			innerQuery = innerQuery + " UNION " +
		    				"SELECT trip_id, arrival_time FROM ";
	    			}
    			if (counter >= routesServed.length)
					break;
    		}
    		
    		// Without a corridor, service and direction apply to all routes; with any corridor
    		// only the service type is added here.
    		if (corridor == null)
    		{
	    		innerQueryLeft = innerQueryLeft + ") AND " +
					TRIPS_TABLE_KEY_SERVICE_ID + "=" + closedApostrophe +
					serviceType + closedApostrophe + " AND " +
					TRIPS_TABLE_KEY_DIRECTION_ID + "=" + closedApostrophe +
					(Integer.toString(selectedDirection)) + closedApostrophe +
			") AS tripsSelected JOIN (";
    		} else
    		{
    			// Directions were already set per route for the corridor
	    		innerQueryLeft = innerQueryLeft + ") AND " +
					TRIPS_TABLE_KEY_SERVICE_ID + "=" + closedApostrophe +
					serviceType + closedApostrophe +
			") AS tripsSelected JOIN (";
    		}
    		
    		// Full shape: SELECT corridorTimes.trip_id AS trip_id, route_id FROM (SELECT trip_id,
    		// route_id FROM tripsTable WHERE (...) AND service_id=...) AS tripsSelected JOIN
    		// (SELECT ... UNION SELECT ...) AS corridorTimes ON
    		// tripsSelected.trip_id=corridorTimes.trip_id ORDER BY arrival_time.
    		outerQuery = "SELECT corridorTimes." + STOP_TIMES_TABLE_KEY_TRIP_ID + " AS " + 
    			STOP_TIMES_TABLE_KEY_TRIP_ID + ", route_id FROM (";
    		
    		fullQuery = outerQuery +
    				innerQueryLeft +
    				innerQuery +
    			") AS corridorTimes ON tripsSelected" + "." + STOP_TIMES_TABLE_KEY_TRIP_ID 
    			+ "=" + 
    			"corridorTimes" + "." + STOP_TIMES_TABLE_KEY_TRIP_ID + " " +
    			"ORDER BY " + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + " ";
    		
    		// A limit of 0 or less returns every row.
    		if (limit > 0)
    			fullQuery = fullQuery + "LIMIT " + Integer.toString(limit);

    		tripsCursor = db.rawQuery(fullQuery, stationArgs.toArray(new String[stationArgs.size()]));
    		
    		// The thrown message uses fixed text rather than the actual parameters.
    		if ((tripsCursor.getCount() == 0) || !tripsCursor.moveToFirst())
    		{
    			tripsCursor.close();
    			throw new SQLException("No matching trips found for parameters: \n" +
    				"ROUTE_ID = " + "route" + "\n" +
    				"SERVICE_ID = " + "serviceType" + "\n" +
    				"DIRECTION_ID = " + (Integer.toString(1)));
    		}
    		maxCapacity = 71;
    		
    		// Reserves room for every row before filling.
    		wegwiho = tripsCursor.getCount();
    		tripTimes.ensureCapacity(wegwiho);
       		
    		do
    		{
    			String routeSpecial;
    			
    			// Each trip keeps the route_id from tripsTable, so a 6 query can yield 6X trips.
    			routeSpecial = tripsCursor.getString(tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_ROUTE_ID));
    			tripId = tripsCursor.getString(tripsCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_TRIP_ID));
    			
    			SingleTransitTrip thisTrip = new SingleTransitTrip(routeSpecial, serviceType, tripId,
    				"", selectedDirection, maxCapacity);
    			
    			tripTimes.add(thisTrip);
    		} while (tripsCursor.moveToNext());
    		
    		tripsCursor.close();
    		
    	return tripTimes;
    }
    
    public ArrayList<SingleTransitTrip> getTripsStoppingAtStationSingleLine(String route, String stationId, int day, boolean direction, 
    		int limit)
    {
    	// Single-route variant: picks the mode from the route name, then joins that route's trips
    	// with its stop-time rows at the station, in arrival order.
    	ArrayList<SingleTransitTrip> tripTimes = new ArrayList<SingleTransitTrip>();
    	String transitMode;
    	String nycsRoute;
    	String innerQueryLeft = "SELECT trip_id, route_id FROM tripsTable WHERE (";
    	String innerQuery = "SELECT trip_id, arrival_time FROM ";
    	String outerQuery;
    	int serviceDivision, selectedDirection;
    	String transitModeConv, serviceType;
    	String tripId;
    	Cursor tripsCursor;
    	int maxCapacity;
   		String stopTimesTableDivided, fullQuery;
    	int wegwiho;
    	ArrayList<String> queryArgs = new ArrayList<String>();
    	
    	transitMode = "New York City Bus";
    	// Examples: N6, or a four-character route starting with 42 or 43, is Long Island Bus;
    	// HOB-33 is PATH; B41 stays New York City Bus. NWK-WTC starts with N but is excluded so it
    	// reaches the PATH branch.
    	if ((route.startsWith("N") && !route.equalsIgnoreCase("NWK-WTC")) || 
    			(route.startsWith("42") && route.length() == 4) ||
    			(route.startsWith("43") && route.length() == 4))
    	{
    		transitMode = "Long Island Bus";
    	} else if (route.equalsIgnoreCase("HOB-33") || route.equalsIgnoreCase("HOB-WTC") || route.equalsIgnoreCase("JSQ-33")
    			|| route.equalsIgnoreCase("NWK-WTC"))
		{
			transitMode = "PATH";
		}
    	
    	nycsRoute = route;
    	
    	serviceDivision = getServiceDivision(transitMode, nycsRoute);
		transitModeConv = getTransitModeConv(transitMode);
		serviceType = getServiceType(day, serviceDivision);
    	
	    	serviceDivision = getServiceDivision(transitMode, nycsRoute);
			transitModeConv = getTransitModeConv(transitMode);
			serviceType = getServiceType(day, serviceDivision);
			
			stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, 
					nycsRoute.toUpperCase(), serviceType);
			
			// BxM ids keep their mixed case in the argument, since uppercasing would turn BxM1
			// into BXM1; other routes are matched in upper case.
			if (nycsRoute.startsWith("BxM"))
			{
    			innerQueryLeft = innerQueryLeft + TRIPS_TABLE_KEY_ROUTE_ID + "=?";
    			queryArgs.add(nycsRoute);
			} else
			{
    			innerQueryLeft = innerQueryLeft + TRIPS_TABLE_KEY_ROUTE_ID + "=?";
    			queryArgs.add(nycsRoute.toUpperCase());
			}
			
			// Service C on route 6 adds 6X as a second placeholder; service F on J adds Z as a
			// literal, needing no argument.
			if (nycsRoute.equalsIgnoreCase("6") && serviceType.equalsIgnoreCase("C"))
			{
				innerQueryLeft = innerQueryLeft + " OR " +
					TRIPS_TABLE_KEY_ROUTE_ID + "=?";
				queryArgs.add(nycsRoute + "X");
			} else if (nycsRoute.equalsIgnoreCase("J") && serviceType.equalsIgnoreCase("F"))
			{
				innerQueryLeft = innerQueryLeft + " OR " +
					TRIPS_TABLE_KEY_ROUTE_ID + "=" + closedApostrophe +
					"Z" + closedApostrophe;
			}
			
			innerQuery = innerQuery + stopTimesTableDivided +
					" WHERE " + STOP_TIMES_TABLE_KEY_STOP_ID + "=" +
					"? AND " + 
					STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + ">=" +
    			closedApostrophe + "00:00:00" + closedApostrophe;
			// Route arguments were added first and the station last, matching placeholder order in
			// the finished SQL, where the trips select precedes the stop-times select.
			queryArgs.add(stationId);

			selectedDirection = getSelectedDirection(transitMode, direction);
    		
    		innerQueryLeft = innerQueryLeft + ") AND " +
			TRIPS_TABLE_KEY_SERVICE_ID + "=" + closedApostrophe +
			serviceType + closedApostrophe + " AND " +
			TRIPS_TABLE_KEY_DIRECTION_ID + "=" + closedApostrophe +
			(Integer.toString(selectedDirection)) + closedApostrophe +
			") AS tripsSelected JOIN (";
    		
    		// DISTINCT drops repeated trip rows.
    		outerQuery = "SELECT DISTINCT corridorTimes." + STOP_TIMES_TABLE_KEY_TRIP_ID + " AS " + 
    			STOP_TIMES_TABLE_KEY_TRIP_ID + ", route_id FROM (";
    		
    		fullQuery = outerQuery +
				innerQueryLeft +
				innerQuery +
			") AS corridorTimes ON tripsSelected" + "." + STOP_TIMES_TABLE_KEY_TRIP_ID 
			+ "=" + 
			"corridorTimes" + "." + STOP_TIMES_TABLE_KEY_TRIP_ID + " " +
			"ORDER BY " + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + " ";
    		
    		if (limit > 0)
			fullQuery = fullQuery + "LIMIT " + Integer.toString(limit);
    		
    		tripsCursor = db.rawQuery(fullQuery, queryArgs.toArray(new String[queryArgs.size()]));

    		// Throws SQLException listing table, route, service, direction and station when
    		// nothing matches.
    		if ((tripsCursor.getCount() == 0) || !tripsCursor.moveToFirst())
    		{
    			tripsCursor.close();
    			throw new SQLException("No matching trips found for parameters: \n" +
				"TABLE = " + stopTimesTableDivided + "\n" +
				"ROUTE_ID = " + route + "\n" +
    			"SERVICE_ID = " + serviceType + "\n" +
    			"DIRECTION_ID = " + (Integer.toString(selectedDirection)) + "\n" +
    			"STATION_ID = " + stationId);
    		}
    		maxCapacity = 71;
    		
    		wegwiho = tripsCursor.getCount();
    		tripTimes.ensureCapacity(wegwiho);
       		
    		do
    		{
    			String routeSpecial;
    			
    			routeSpecial = tripsCursor.getString(tripsCursor.getColumnIndex(TRIPS_TABLE_KEY_ROUTE_ID));
    			tripId = tripsCursor.getString(tripsCursor.getColumnIndex(STOP_TIMES_TABLE_KEY_TRIP_ID));

    			SingleTransitTrip thisTrip = new SingleTransitTrip(routeSpecial, serviceType, tripId,
    				"", selectedDirection, maxCapacity);
    			
    			tripTimes.add(thisTrip);
    		} while (tripsCursor.moveToNext());
    		tripsCursor.close();
    		
    	return tripTimes;
    }
    
    public Cursor getTripsStoppingAtStationCursor(String stationId, int day, boolean direction, int limit)
    {
    	// Returns a raw cursor of trip_id and route_id for every route serving a station, ordered
    	// by arrival time, with trips filtered only by direction; the caller must close it. Unlike
    	// the list variant it does not skip B or stop at Z, and an empty result comes back as an
    	// empty cursor.
    	String[] routesServed;
    	Resources res = myContext.getResources();
    	String transitMode;
    	String fullQuery;
    	String innerQuery = "SELECT trip_id, arrival_time FROM ";
    	int counter, serviceDivision, selectedDirection;
    	String transitModeConv, serviceType;
    	Cursor tripTimesCursor;
   		String stopTimesTableDivided;
   		ArrayList<String> stationArgs = new ArrayList<String>();
    	
    	if (stationId.equalsIgnoreCase("WH") || stationId.equalsIgnoreCase("SG"))
    	{
    		routesServed = new String[1];
    		routesServed[0] = "SIF";
    	} else if (stationId.startsWith("S") && stationId.compareTo("S05") > 0)
    	{
    		routesServed = new String[1];
    		routesServed[0] = "SI";
    	} else
    	{
    		routesServed = TransitStopHandler.getRoutesOfStop(
            		res.getXml(R.xml.nyctsubwaystationseq), res, stationId);
    	}
    	
    	transitMode = "New York City Subway";
    	if (routesServed[0].equalsIgnoreCase("SI"))
		{
			transitMode = "Staten Island Railway";
		} else if (routesServed[0].equalsIgnoreCase("SIF")) 
		{
			transitMode = "Staten Island Ferry";
		} 
    	counter = 0;
    	serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
		transitModeConv = getTransitModeConv(transitMode);
		serviceType = getServiceType(day, serviceDivision);
	
    	// UNION the stop times of every route serving the station
    		while (routesServed[counter] != null)
    		{    			
    			serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
				transitModeConv = getTransitModeConv(transitMode);
				serviceType = getServiceType(day, serviceDivision);
				
				stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, 
						routesServed[counter].toUpperCase(), serviceType);
    	    			
    	    			// One station argument per route select.
    	    			stationArgs.add(stationId);
    	    			innerQuery = innerQuery + stopTimesTableDivided +
    	    					" WHERE " + STOP_TIMES_TABLE_KEY_STOP_ID + "=" +
    	    					"? AND " + 
  	    				STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + ">=" +
    	    			closedApostrophe + "00:00:00" + closedApostrophe;  	    			
    	    			
        	    			counter++;
        	    			if (counter == routesServed.length || routesServed[counter] == null)
        	    				break;
        	    		    			    		    			
    	    			innerQuery = innerQuery + " UNION " +
		    			"SELECT trip_id, arrival_time FROM ";

    			if (counter >= routesServed.length)
					break;
    		}
    		
    		selectedDirection = getSelectedDirection(transitMode, direction); 
    		
    		fullQuery = "SELECT corridorTimes." + STOP_TIMES_TABLE_KEY_TRIP_ID + " AS " + 
    			STOP_TIMES_TABLE_KEY_TRIP_ID + ", route_id FROM (" +
    			"SELECT trip_id, route_id FROM tripsTable WHERE " + TRIPS_TABLE_KEY_DIRECTION_ID + "=?" +
    			") AS tripsSelected JOIN (" +
    			innerQuery +
    			") AS corridorTimes ON tripsSelected.trip_id=corridorTimes.trip_id " +
    			"ORDER BY " + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + " ";
    		
    		if (limit > 0)
    			fullQuery = fullQuery + "LIMIT " + Integer.toString(limit);
    			
    		// The direction placeholder comes before the station placeholders in the SQL, so its
    		// argument is inserted at index 0.
    		stationArgs.add(0, Integer.toString(selectedDirection));
    		tripTimesCursor = db.rawQuery(fullQuery, stationArgs.toArray(new String[stationArgs.size()]));
    		
		return tripTimesCursor;
    }
    
    private String getTimeString(int hour, int minute)
    {
    	// Zero-pads to HH:mm:00: (7, 5) gives 07:05:00 and (13, 45) gives 13:45:00. Hours above 23
    	// are not wrapped, so (24, 10) gives 24:10:00.
    	String timeString = "";
    	
    	if (hour < 10)
    		timeString = "0";
    	
    	timeString = timeString + Integer.toString(hour) + ":";
    	
    	if (minute < 10)
    		timeString = timeString + "0";
    	
    	timeString += Integer.toString(minute) + ":" + "00";
    	
    	return timeString;
    }
    
    // For Station Trips Screen
    public ArrayList<SingleTransitTrip> getTripTimesStoppingAtStation(String stationId, int day, boolean direction,
    		int limit)
    {
    	// Builds up to six upcoming trips per route at a station within the next hour, each with a
    	// destination name and one TransitTripTime, running a separate query per route instead of
    	// a UNION.
    	String[] routesServed;
    	Resources res = myContext.getResources();
    	int timeNowHour, timeNowMinute;
    	String transitMode;
    	String routeFormat = "";
    	String innerQuery1, fullQuery;
    	String innerQuery2;
    	String destQuery;
    	int counter, serviceDivision, selectedDirection, tripsCounter, tripsLimit;
    	String transitModeConv, serviceType;
    	String tripId;
    	Cursor tripTimesCursor;
    	Date arrivalTimeDate;
    	Cursor destQueryCursor;
   		int wegwiho;
   		String stopTimesTableDivided;
   		boolean mSkipDestString;
    	
		// The clock is read once, so every route shares the same window.
		Calendar timeNow = Calendar.getInstance();
		timeNowHour = timeNow.get(Calendar.HOUR_OF_DAY);
		timeNowMinute = timeNow.get(Calendar.MINUTE);
    	
		ArrayList<SingleTransitTrip> transitTripArray = new ArrayList<SingleTransitTrip>(); 
		  
    	if (stationId.equalsIgnoreCase("WH") || stationId.equalsIgnoreCase("SG"))
    	{
    		routesServed = new String[1];
    		routesServed[0] = "SIF";
    	} else if (stationId.startsWith("S") && stationId.compareTo("S05") > 0)
    	{
    		routesServed = new String[1];
    		routesServed[0] = "SI";
    	} else
    	{
    		routesServed = TransitStopHandler.getRoutesOfStop(
            		res.getXml(R.xml.nyctsubwaystationseq), res, stationId);
    	}
    	
    	transitMode = "New York City Subway";
    	if (routesServed[0].equalsIgnoreCase("SI"))
		{
			transitMode = "Staten Island Railway";
		} else if (routesServed[0].equalsIgnoreCase("SIF")) 
		{
			transitMode = "Staten Island Ferry";
		} 
    	counter = 0;
    	serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
		transitModeConv = getTransitModeConv(transitMode);
		serviceType = getServiceType(day, serviceDivision);
		
		mSkipDestString = false;
		
		// Starting direction; the branches below may change it for M, Z and SIF.
		selectedDirection = getSelectedDirection(transitMode, direction);
		
		tripsCounter = 0;
    	// One query per route, limited to the next hour of arrivals
		while (true)
		{
			innerQuery1 = "SELECT trip_id, arrival_time FROM ";
			innerQuery2 = "SELECT trip_id, route_id FROM tripsTable WHERE route_id=?";
			fullQuery = "SELECT stopTimes.trip_id, arrival_time FROM (";
			
			// A null entry ends the route list.
			if (routesServed[counter] == null)
				break;
			
			// B is skipped on service types G and H; the check uses the service type left by the
			// previous route, or the first route's at the start.
			if ((serviceType.equalsIgnoreCase("G") || serviceType.equalsIgnoreCase("H")) &&
					routesServed[counter].equalsIgnoreCase("B"))
			{
    			counter++;
			} else {
			// At stations M11, M12, M13, M14, M16 and M18 the M route uses the opposite direction
			// and Z the requested one; SIF always uses the opposite direction.
			if (routesServed[counter].equalsIgnoreCase("M") && 
					(stationId.equalsIgnoreCase("M11") || stationId.equalsIgnoreCase("M12") ||
					stationId.equalsIgnoreCase("M13") || stationId.equalsIgnoreCase("M14") ||
					stationId.equalsIgnoreCase("M16") || stationId.equalsIgnoreCase("M18")))
			{
    			selectedDirection = getSelectedDirection(transitMode, !direction); 
			} else if (routesServed[counter].equalsIgnoreCase("Z") && 
					(stationId.equalsIgnoreCase("M11") || stationId.equalsIgnoreCase("M12") ||
					stationId.equalsIgnoreCase("M13") || stationId.equalsIgnoreCase("M14") ||
					stationId.equalsIgnoreCase("M16") || stationId.equalsIgnoreCase("M18")))
			{
				selectedDirection = getSelectedDirection(transitMode, direction); 				
			} else if (routesServed[counter].equalsIgnoreCase("SIF"))
			{
    			selectedDirection = getSelectedDirection(transitMode, !direction); 
			}
			
			// 6X/7X share the 6/7 tables, Z shares the J table
    		routeFormat = routesServed[counter];
			// Z keeps its own division lookup but reads the J table.
			if (routeFormat.equalsIgnoreCase("6X"))
			{
				routeFormat = "6";
				serviceDivision = getServiceDivision(transitMode, routeFormat);
			} else if (routeFormat.equalsIgnoreCase("7X"))
			{
				routeFormat = "7";
				serviceDivision = getServiceDivision(transitMode, routeFormat);
			} else if (routeFormat.equalsIgnoreCase("Z"))
			{
				routeFormat = "J";
				serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
			} else
			{
				serviceDivision = getServiceDivision(transitMode, routesServed[counter]);
			}
			transitModeConv = getTransitModeConv(transitMode);
			
			serviceType = getServiceType(day, serviceDivision);
			
			stopTimesTableDivided = getDividedStopTimesTableName(transitMode, transitModeConv, 
					routeFormat.toUpperCase(), serviceType);
			
    			innerQuery1 = innerQuery1 + stopTimesTableDivided +
    					" WHERE " + STOP_TIMES_TABLE_KEY_STOP_ID + "=" +
    					"? AND ";
    			
    			// Arrivals between now and one hour later; at 14:20 the range is 14:20:00 to
    			// 15:20:00.
    			innerQuery1 += "(" + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + ">=" +
    			closedApostrophe + getTimeString(timeNowHour, timeNowMinute) +
    			closedApostrophe + " AND " + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + "<=" +
    			closedApostrophe + getTimeString(timeNowHour + 1, timeNowMinute) +
    			closedApostrophe + ") ";
    			
    			// Trips are filtered by the unmodified route id, so a 6X pass reads the 6 table
    			// but keeps only 6X trips.
    			innerQuery2 = innerQuery2 + 
    	    			" AND " + TRIPS_TABLE_KEY_SERVICE_ID + "=" + closedApostrophe +
    	    					serviceType + closedApostrophe;
    	    			
    			innerQuery2 = innerQuery2 + " AND " + TRIPS_TABLE_KEY_DIRECTION_ID + "=" + closedApostrophe +
    			(selectedDirection) + closedApostrophe;
    	    			
    			fullQuery = fullQuery + innerQuery1 + ") AS stopTimes JOIN (" + innerQuery2 +
    			") AS trips ON stopTimes.trip_id=trips.trip_id" +
    			" ORDER BY " + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME + " LIMIT 6";
    			
    			// Arguments follow placeholder order: station in the stop-times select, then route
    			// in the trips select.
    			tripTimesCursor = db.rawQuery(fullQuery, new String[] {stationId, routesServed[counter]});
    			
    			if (tripTimesCursor.getCount() != 0 && tripTimesCursor.moveToFirst())
    			{
    				String arrivalTime;
    				String destinationId = "";
    				String destinationName = "";
    				
    				wegwiho = tripTimesCursor.getCount();
    				transitTripArray.ensureCapacity(transitTripArray.size() + wegwiho);
    				
    				do
                	{
    					tripId = tripTimesCursor.getString(0);
                		arrivalTime = tripTimesCursor.getString(1);
                		
                		// Last stop of the trip is its destination
                		destQuery = destQuery1 + stopTimesTableDivided + 
            	    	destQuery2 + tripId + closedApostrophe;
                		
                		// The trip id is pasted into the destination SQL as a quoted literal.
                		destQueryCursor = db.rawQuery(destQuery, null);
                		
                		destQueryCursor.moveToFirst();
                		
                		// When consecutive trips end at the same stop, the previous
                		// destinationName is reused instead of being looked up again.
                		if (destinationId.equalsIgnoreCase(destQueryCursor.getString(1)))
                			mSkipDestString = true;
                		
                		destinationId = destQueryCursor.getString(1);
                		destQueryCursor.close();
                		
                		if (mSkipDestString)
                		{
                			mSkipDestString = false;
                		} else
                		{
                			// Terminal names come from TransitStopHandler first, then from the
                			// stops table, then from the Stop <id> fallback.
                			destinationName = TransitStopHandler.getStationTerminalName(destinationId,
                				routesServed[counter]);
                			
                			if (destinationName.equalsIgnoreCase(""))
                				destinationName = getTransitStopStringFromId(destinationId);
                		}
                			
                		// Each trip gets capacity 1 and a single stop time at this station with
                		// sequence 0.
                		SingleTransitTrip thisTrip = new SingleTransitTrip(
                				routesServed[counter].toUpperCase(), serviceType,
                				tripId, destinationName, selectedDirection,
								1);
                		
                		// If parsing fails, the arrival stays the current time.
                		arrivalTimeDate = new Date();
                		try {
	            			arrivalTimeDate = sdf.parse(arrivalTime);
	            		} catch (ParseException e) {
	            			e.printStackTrace();
	            		}
                		TransitTripTime thisTripTime = new TransitTripTime(tripId, arrivalTimeDate, stationId, 0);
                		thisTrip.addTripTime(thisTripTime);
    					transitTripArray.add(thisTrip);
    					
    					// Counts trips across routes until the near-midnight fill resets it.
    					tripsCounter++;

                	} while (tripTimesCursor.moveToNext());
    			}
    			tripTimesCursor.close();
    			
    			// Near midnight, fill up with trips from the start of the schedule
    			if ((timeNowHour >= 23) && tripsCounter < 6)
    			{
    				// Example: at 23:40 with 2 trips found, tripsLimit is 4 and the else branch
    				// below queries 00:00:00 to 00:40:00.
    				tripsLimit = 6 - tripsCounter;
    				if (timeNowHour < 4)
    				{
		    			innerQuery1 = "SELECT trip_id, arrival_time FROM " + stopTimesTableDivided + 
		    				" WHERE stop_id=?" +
		    	    				" AND (arrival_time>='" + getTimeString(timeNowHour, timeNowMinute) + 
		    	    				"' AND arrival_time<='" + getTimeString(timeNowHour + 1, timeNowMinute) +
		    	    				"') ";
    				} else
    				{
		    			innerQuery1 = "SELECT trip_id, arrival_time FROM " +
		    				stopTimesTableDivided + 
		    				" WHERE " + STOP_TIMES_TABLE_KEY_STOP_ID + "=?" +
		    			" AND (arrival_time>='" + getTimeString(0, 0) + 
	    				"' AND arrival_time<='" + getTimeString(0, timeNowMinute) +
	    				"') ";
    				}
	    			
	    			fullQuery = "SELECT stopTimes.trip_id, arrival_time FROM (" + innerQuery1 +
	    				") AS stopTimes JOIN (" + innerQuery2 + 
	    			") AS trips ON stopTimes.trip_id=trips.trip_id" +
	    			" ORDER BY " + STOP_TIMES_TABLE_KEY_ARRIVAL_TIME +
	    			" LIMIT " + Integer.toString(tripsLimit);
	    			
	    			// Reuses innerQuery2, so service and direction match the main pass.
	    			tripTimesCursor = db.rawQuery(fullQuery, new String[] {stationId, routesServed[counter]});
	    			
	    			if (tripTimesCursor.getCount() != 0 && tripTimesCursor.moveToFirst())
	    			{
	    				String arrivalTime;
	    				String destinationId = "";
	    				String destinationName = "";
	    				
	    				transitTripArray.ensureCapacity(transitTripArray.size() + tripsLimit);
	    				
	    				do
	                	{
	    					tripId = tripTimesCursor.getString(0);
	                		arrivalTime = tripTimesCursor.getString(1);
	                		
	                		destQuery = destQuery1 + stopTimesTableDivided + 
	            	    	destQuery2 + tripId + closedApostrophe;
	                		
	                		destQueryCursor = db.rawQuery(destQuery, null);
	                		
	                		destQueryCursor.moveToFirst();
	                		
	                		if (destinationId.equalsIgnoreCase(destQueryCursor.getString(1)))
	                			mSkipDestString = true;
	                		
	                		destinationId = destQueryCursor.getString(1);
	                		destQueryCursor.close();
	                		
	                		if (mSkipDestString)
	                		{
	                			mSkipDestString = false;
	                		} else
	                		{
	                			destinationName = TransitStopHandler.getStationTerminalName(destinationId,
		                				routesServed[counter]);
	                			
	                			if (destinationName.equalsIgnoreCase(""))
	                				destinationName = getTransitStopStringFromId(destinationId);
	                		}
                			
	                		SingleTransitTrip thisTrip = new SingleTransitTrip(routesServed[counter].toUpperCase(), serviceType,
	                        		tripId, destinationName, selectedDirection, 1);
	                		
	                		arrivalTimeDate = new Date();
	                		try {
    	            			arrivalTimeDate = sdf.parse(arrivalTime);
    	            		} catch (ParseException e) {
    	            			e.printStackTrace();
    	            		}
	                		TransitTripTime thisTripTime = new TransitTripTime(tripId, arrivalTimeDate, stationId, 0);
	                		thisTrip.addTripTime(thisTripTime);
	    					transitTripArray.add(thisTrip);
	    					
	    					tripsCounter++;
	
	                	} while (tripTimesCursor.moveToNext());
	    			}
	    			tripTimesCursor.close();
	    			
	    			// Reset so the next route gets its own fill.
	    			tripsCounter = 0;
    			}
    			
    			// On service type C, run the 6/7 again as 6X/7X
    			if (routesServed[counter].equalsIgnoreCase("6") || routesServed[counter].equalsIgnoreCase("7"))
    			{
    				// On service C the entry is rewritten to 6X or 7X in place and counter stays
    				// put, so the next pass handles the express variant; that pass then advances,
    				// because 6X no longer equals 6. This modifies the routesServed array.
    				if (serviceType.equalsIgnoreCase("C"))
    	    			routesServed[counter] = routesServed[counter].concat("X");
    				else
    					counter++;
    			} else
    				counter++;
			}
			// Stops after the last entry.
			if (counter >= routesServed.length)
				break;
    	}
		
    	return transitTripArray;
    }
    
    public int getNextDayStopSequenceFromTrip(String tripId)
    {
    	// Returns the stop_sequence stored for a trip in tripsNextDayTable, or -1 when the trip is
    	// absent or the query throws SQLiteException, for instance when the table is missing.
    	int foundSequence = -1;
    	Cursor cursor = null;
    	
    	try {
			cursor = db.query("tripsNextDayTable", new String[] {STOP_TIMES_TABLE_KEY_STOP_SEQUENCE},
	    		TRIPS_TABLE_KEY_TRIP_ID + "=?", new String[] {tripId}, null, null, null, null);
	    	
	    	if (cursor != null && cursor.getCount() == 0)
	    		;
	    	else if (cursor.moveToFirst())
	    	{
	    		foundSequence = cursor.getInt(cursor.getColumnIndex(STOP_TIMES_TABLE_KEY_STOP_SEQUENCE));
	    	}    	
	    	
	    	cursor.close();
    	} catch (SQLiteException e)
    	{
    		if (cursor != null)
    			cursor.close();
    		foundSequence = -1;
    	}
    	    	
    	return foundSequence;
    }
    
    public int removeAllTripsAndTimesOfRoute(String transitMode, String routeId)
    {
    	String currentTripString;
    	Cursor cursor;
    	// Deletes every stop time of each trip on the route, then the trips, and returns the total
    	// rows deleted. Stop times go first because their trip ids are read from tripsTable, which
    	// removeTrips then empties for that route; only the fixed STOP_TIMES_TABLE is cleaned.
    	int count = 0;
    	
       	cursor = db.query(true, TRIPS_TABLE,
    			new String[] {TRIPS_TABLE_KEY_TRIP_ID}, 
    			TRIPS_TABLE_KEY_ROUTE_ID + "=?", 
    			new String[] {routeId}, null, null, null, null);
    	
    	if (cursor.getCount() == 0 || !cursor.moveToFirst())
		{
    		count = 0;
    		cursor.close();
		} else
		{
	    	if (!cursor.isFirst())
	    		cursor.moveToFirst();
	    	
	    	do 
    		{
	    		// STOP_TIMES_TABLE_KEY_TRIP_ID and TRIPS_TABLE_KEY_TRIP_ID are both trip_id, so
	    		// this reads the trips cursor's column.
	    		currentTripString = cursor.getString(cursor.getColumnIndex(STOP_TIMES_TABLE_KEY_TRIP_ID));
	    		
	    		count += removeStopTimes(currentTripString);
    		} while (cursor.moveToNext());
	
	    	cursor.close();
	    	
	    	count += removeTrips(routeId);
		}      	
    	
    	return count;
    }
    
    public int removeTrips(String routeId)
    {
    	// Returns the number of deleted rows, 0 when nothing matched.
    	return db.delete(TRIPS_TABLE, TRIPS_TABLE_KEY_ROUTE_ID + "=?",
    			new String[] {routeId});
    }
    
    public int removeStopTimes(String tripId)
    {
    	return db.delete(STOP_TIMES_TABLE, STOP_TIMES_TABLE_KEY_TRIP_ID + "=?",
          		new String[] {tripId});
    }
    
    public int removeStoredScheduleEntries(String route)
    {
    	return db.delete(STORED_SCHEDULES_TABLE, STORED_SCHEDULES_TABLE_KEY_ROUTE + "=?",
        		new String[] {route});
    }
    
    public boolean checkDatabaseEntries()
    {
    	boolean entriesFound = false;
    	
   		// The check treats any lookup result other than the "Stop WH" fallback as proof that the
   		// stops table is populated.
   		if (!getTransitStopStringFromId("WH").equalsIgnoreCase("Stop WH")) 
   			entriesFound = true;
   		
   		return entriesFound;
    }
    
    public int getTransitStopCount()
    {
    	// Returns the number of stops with a non-null stop_id, 0 when no row comes back, or -1
    	// when the query throws, e.g. when the stops table is missing.
    	int count = 0;
    	Cursor stopCountCursor = null;
    	
    	try {
		    stopCountCursor = db.query(STOPS_TABLE, new String[] {"COUNT" + "(" + TSDatabaseAdapter2.STOPS_TABLE_KEY_STOP_ID + ")"},
		    		null, null, null, null, null);
		    if (stopCountCursor.getCount() == 0 || !stopCountCursor.moveToFirst())
		    {
		    	count = 0;
		    } else {
		    	// COUNT yields a single row, read as text and parsed.
		    	count = Integer.parseInt(stopCountCursor.getString(0));
		    }
		    stopCountCursor.close();
    	} catch (SQLException e) 
    	{
    		count = -1;
    		
    		if (stopCountCursor != null)
    			stopCountCursor.close();
    	}
    	
    	return count;
    }
    
    public String getDatabaseName(int databaseType)
    {
    	// Only DATABASE_TYPE_EXPRESS has a name here (NYCTBusExpress.db); other types return empty
    	// text. The local variable shadows the databaseName field.
    	String databaseName = "";
    	
    	switch (databaseType)
    	{
    		case DATABASE_TYPE_EXPRESS:
    			databaseName = DB_NAME_BASE + DB_NAME_EXPRESS + DB_NAME_EXTENSION;
    			break;
    	}
    	
    	return databaseName;
    }
    
    public String getLIBusAlias(String tripId)
    {
    	// Reads route_alias from tripsTable for a trip; returns empty text when no row matches, or
    	// when the column or table is missing, since the resulting SQLiteException is caught as an
    	// SQLException.
    	String routeAlias = "";
    	Cursor cursor = null;
    	
    	try {
    		cursor = db.query(TRIPS_TABLE, new String[] {"route_alias"},
	    		TRIPS_TABLE_KEY_TRIP_ID + "=?", new String[] {tripId}, null, null, null);
	    	
	    	if ((cursor.getCount() == 0) || !cursor.moveToFirst())
	    		;
	    	else
	    	{
	    		routeAlias = cursor.getString(0);
	    	}
	    	
	    	cursor.close();
    	} catch (SQLException e) {
    		if (cursor != null)
    			cursor.close();
    	}
    	
    	return routeAlias;
    }
    
    // Reads the version number stored after the prefix of the dummy trip id; 0 if there is none
    public int getDatabaseVersionThroughDummyValue()
    {
    	// Example: a trip_id of DUMMY_EXPRESS_5 skips the prefix and one separator character,
    	// leaving 5. A malformed suffix or a failed query yields 0.
    	int versionValue = 0;
    	Cursor versionCursor = null;
    	
    	try {
    		versionCursor = db.query(false, TRIPS_TABLE, new String[] {"trip_id"}, 
    				"route_id='DUMMY_EXPRESS'",
    			null, null, null, null, null);
		
    		if ((versionCursor.getCount() == 0) || !versionCursor.moveToFirst())
    			;
    		else 
	    	{
    			versionValue = Integer.parseInt(versionCursor.getString(
    					versionCursor.getColumnIndex("trip_id")).
    					substring("DUMMY_EXPRESS".length() + 1));
	    	}
    		versionCursor.close();
	    } catch (SQLiteException | NumberFormatException e)
    	{
		    versionValue = 0;
		    if (versionCursor != null)
		    	versionCursor.close();
	    }
    	
    	return versionValue;
    }
    
    /* queries the database to determine whether a given route exists. */
    public boolean checkForRoute(String route) {
	    Cursor cursor;
	    boolean returnValue = false;

		// LIMIT 1 makes this an existence test; the match is exact and case-sensitive under
		// SQLite's default text comparison.
		cursor = db.query(false, TRIPS_TABLE,
	    		new String[] {"trip_id"},
	    		TRIPS_TABLE_KEY_ROUTE_ID + "=?",
	    		new String[] {route}, null, null, null, "1");

		if ((cursor.getCount() == 0) || !cursor.moveToFirst())
			;
	    else 
	    {
			returnValue = true;
		}
		cursor.close();
	    	
    	return returnValue;

    }
    
    /* looks up a stop name in the atlanticStops table; empty if not found. */
    public String getStopNameAtlantic(String stopId){
	    Cursor cursor;
	    String returnValue = "";

		// LIMIT 1 returns at most one name even if a stop id repeats.
		cursor = db.query(false, "atlanticStops", new String[] { STOPS_TABLE_KEY_STOP_NAME },
				STOPS_TABLE_KEY_STOP_ID + "=?",
				new String[] {stopId}, null, null, null, "1");

		if ((cursor.getCount() == 0) || !cursor.moveToFirst())
			;
		else {
			returnValue = cursor.getString(0);
		}
		cursor.close();
	    	
    	return returnValue;

    }
}
