/*
 * Installs the app's database in the background while keeping a status notification up to date.
 * onStartCommand sets a shared-preference lock, reads the reinstall and bus options from the
 * intent extras, and starts BuildStopsDatabaseTableTask unless one is still running. The task
 * copies or recreates the database through TSDatabaseAdapter and loads stops from four XML
 * resources. It then adds stored-schedule rows for the subway routes, the Staten Island Railway
 * and the ferry, and optionally creates the express and Long Island bus databases. Its errorCode
 * field decides the final notification text and preferences in onPostExecute, which also clears
 * the lock and stops the service.
 */
package com.prinovik.schednyc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.text.DecimalFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DatabaseInstallService extends Service {

	
	/**
	 * Preference key set true at each onStartCommand and set false in onPostExecute after every
	 * outcome, success or failure.
	 */
	public static final String DATABASE_INSTALL_LOCK =
			"Database Install Lock";

	/**
	 * The same id is used for every notify call, so each progress message replaces the previous
	 * notification instead of adding another.
	 */
	public static final int NOTIFICATION_ID = 1;
	private Notification notification;
	private NotificationManager notificationManager;

	/**
	 * Creates the adapter and the notification once per service instance; the title, text and
	 * intent are filled in later by onStartCommand and by each progress update.
	 */
	public void onCreate() {
		tsDatabaseAdapter = new TSDatabaseAdapter(this.getApplicationContext());

		int icon = R.drawable.station_notification;
		CharSequence tickerText = "SchedNYC: Installing database";
		long when = System.currentTimeMillis();

		notification = new Notification(icon, tickerText, when);

	}

	public IBinder onBind(Intent arg0) {
		return null; // returns null because binding/bound services do not
						// apply to this service
	}

	/**
	 * Task started by the most recent accepted start request; a new one is started only when this
	 * is null or has FINISHED, so repeated starts during an install do not run a second task.
	 */
	private BuildStopsDatabaseTableTask lastLookup = null;
	private String notificationService = Context.NOTIFICATION_SERVICE;
	/**
	 * Built in onStartCommand and reused for every later notification update, so tapping the
	 * notification opens TransitSchedulerApp.
	 */
	private PendingIntent contentIntent = null;
	private TSDatabaseAdapter tsDatabaseAdapter;
	private SharedPreferences prefs = null;
	
	/**
	 * Taken from the intent extras and read by the task in doInBackground and onPostExecute; both
	 * stay false when the intent has no extras.
	 */
	private boolean installExpress = false;
	private boolean installNassau = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// The lock is written and committed before any other check, so it is true even when a task
		// is already running and no new one starts.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(DATABASE_INSTALL_LOCK, true);
		editor.commit();

		boolean reinstall = false;
		Bundle b = intent.getExtras();

		// Missing extras, or missing keys, leave reinstall false, so the task takes the
		// new-install path.
		if (b != null){
			reinstall = b.getBoolean("Reinstall Boolean");
			installExpress = b.getBoolean("Install Express Bus");
			installNassau = b.getBoolean("Install Nassau Bus");
		}
		if (lastLookup == null
				|| lastLookup.getStatus().equals(AsyncTask.Status.FINISHED)) {

			Context context = getApplicationContext();
			CharSequence contentTitle = "My notification";
			CharSequence contentText = "Hello world";
			Intent notificationIntent = new Intent(this, TransitSchedulerApp.class);
			
			contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

			// The ongoing flag keeps the notification from being cleared while the install runs;
			// onPostExecute replaces it.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notificationManager = (NotificationManager) getSystemService(notificationService);
			
			if(tsDatabaseAdapter == null){
				tsDatabaseAdapter = new TSDatabaseAdapter(this.getApplicationContext());
			}
			lastLookup = new BuildStopsDatabaseTableTask();

			lastLookup
					.execute(reinstall);

		}
		// START_REDELIVER_INTENT makes the system restart the service with the same intent if it
		// is killed before stopSelf, so the options are read again.
		return START_REDELIVER_INTENT;

	}

	/**
	 * Runs the install off the main thread: progress strings reach the notification through
	 * onProgressUpdate, and errorCode carries the result from doInBackground to onPostExecute.
	 */
	private class BuildStopsDatabaseTableTask extends
			AsyncTask<Boolean, String, Void> {
		Resources res = DatabaseInstallService.this.getResources();
		/**
		 * Counts stop_id tags across all four XML files, because it is a task field that is never
		 * reset between putIntoDatabase calls.
		 */
		int internalCounter = 0;
		/**
		 * Divisor for the load percentage; for example, after 100 stop ids the message shows 100 /
		 * 495 * 100 = 20.2, formatted as 20%.
		 */
		final static int XML_ENTRIES_LIMIT = 495;
		/**
		 * Result codes read in onPostExecute: 2 and 1 are copy failures with their own messages,
		 * -1 is a general failure, -10 is a bus database failure, and any other value takes the
		 * success branch.
		 */
		int errorCode = -1;

		@Override
		protected void onPreExecute() {
			// set the notification and notify the notificationManager
			// this will set the notification to scroll and say the database is
			// being installed
			notificationManager.notify(NOTIFICATION_ID, notification);
		}

		@Override
		protected Void doInBackground(Boolean... params) {
			try {

				// params[0] is the reinstall flag from onStartCommand; false means a fresh
				// install, and true deletes the existing database before copying again.
				if (params[0] == false) {
					//new install
					publishProgress("Step 1 of 2: Copying database (~1 min)");

					errorCode = tsDatabaseAdapter.createDataBase();
				} else {
					//reinstall database
					publishProgress("Deleting existing database");
					tsDatabaseAdapter.deleteDatabase();
					publishProgress("Step 1 of 2: Copying database (~1 min)");
					errorCode = tsDatabaseAdapter.reinstallDatabase();
				}

				// Any value of zero or below from the copy step counts as success here; a positive
				// value skips all loading and goes to the else branch.
				if (errorCode <= 0) { //no error occurred, database installed properly
					// The database is opened before the stop and schedule inserts below, which all
					// write through this adapter.
					tsDatabaseAdapter.openDataBase();

					XmlResourceParser xmlParser;

					// putIntoDatabase parses each resource to its end and then closes it, so a
					// fresh parser is fetched for every file.
					xmlParser = res.getXml(R.xml.nyctsubwaystationsadiv);
					putIntoDatabase(xmlParser);

					xmlParser = res.getXml(R.xml.nyctsubwaystationsbdiv);

					putIntoDatabase(xmlParser);

					xmlParser = res.getXml(R.xml.sirstations);
					putIntoDatabase(xmlParser);

					xmlParser = res.getXml(R.xml.siferryterminals);
					putIntoDatabase(xmlParser);

					String nyctSubwaySystem = "";

					nyctSubwaySystem = res.getString(R.string.nycs_route_1);
					// Each call adds weekday, Saturday and Sunday rows for one route, except the B
					// route, which gets only a weekday row.
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_2);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_3);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_4);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_5);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_6);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_7);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_a);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_b);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_c);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_d);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_e);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_f);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_g);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_jz);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_l);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_m);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_n);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_q);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_r);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_s42);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_sf);
					insertStoredScheduleEntries(nyctSubwaySystem);

					nyctSubwaySystem = res.getString(R.string.nycs_route_sr);
					insertStoredScheduleEntries(nyctSubwaySystem);

					// From this point success is never negative, because every failed insert above
					// throws. That RuntimeException is caught below.
					long success = -1;

					// Railway and ferry rows pass the same string as both of the first two
					// arguments, while subway rows pass the route and then the subway name.
					success = tsDatabaseAdapter
							.insertStoredScheduleIntoStoredSchedulesTable(
									res.getString(R.string.staten_island_railway),
									res.getString(R.string.staten_island_railway),
									res.getString(R.string.select_weekday), 0);
					if (success < 0) {
						throw new RuntimeException(
								"Row not inserted into database");
					}

					success = tsDatabaseAdapter
							.insertStoredScheduleIntoStoredSchedulesTable(
									res.getString(R.string.staten_island_railway),
									res.getString(R.string.staten_island_railway),
									res.getString(R.string.select_saturday), 0);
					if (success < 0) {
						throw new RuntimeException(
								"Row not inserted into database");
					}

					success = tsDatabaseAdapter
							.insertStoredScheduleIntoStoredSchedulesTable(
									res.getString(R.string.staten_island_railway),
									res.getString(R.string.staten_island_railway),
									res.getString(R.string.select_sunday), 0);
					if (success < 0) {
						throw new RuntimeException(
								"Row not inserted into database");
					}

					success = tsDatabaseAdapter
							.insertStoredScheduleIntoStoredSchedulesTable(
									res.getString(R.string.staten_island_ferry),
									res.getString(R.string.staten_island_ferry),
									res.getString(R.string.select_weekday), 0);
					if (success < 0) {
						throw new RuntimeException(
								"Row not inserted into database");
					}

					success = tsDatabaseAdapter
							.insertStoredScheduleIntoStoredSchedulesTable(
									res.getString(R.string.staten_island_ferry),
									res.getString(R.string.staten_island_ferry),
									res.getString(R.string.select_saturday), 0);
					if (success < 0) {
						throw new RuntimeException(
								"Row not inserted into database");
					}

					success = tsDatabaseAdapter
							.insertStoredScheduleIntoStoredSchedulesTable(
									res.getString(R.string.staten_island_ferry),
									res.getString(R.string.staten_island_ferry),
									res.getString(R.string.select_sunday), 0);
					if (success < 0) {
						throw new RuntimeException(
								"Row not inserted into database");
					}
					
					// A bus database is created only when requested and when checkDataBase reports
					// none present; if one already exists it is left as it is, and errorCode keeps
					// the subway result.
					if(installExpress && success >= 0){
						publishProgress("Installing Express Bus database");
						
						TSDatabaseAdapter2 bus = new TSDatabaseAdapter2(DatabaseInstallService.this.getApplicationContext(), "NYCTBusExpress.db");
						if(!bus.checkDataBase()){
							bus.close();
							errorCode = bus.createDataBase();
							bus.close();
							// A positive code ends the task here, so the Long Island bus database
							// is not attempted; onPostExecute shows its own message for 2 and 1,
							// and any other positive code reaches its final else branch.
							if(errorCode > 0){
								if(errorCode == 2){
									publishProgress("IO Exception");
									return null;
								}else if(errorCode == 1){
									publishProgress("External Storage not mounted");
								}
								return null;
							}
							// A -1 from the bus copy is remapped so that onPostExecute shows the
							// express bus message instead of the subway failure text.
							if(errorCode == -1){
								errorCode = -10;
							}
						}
					}
					if(installNassau && success >= 0){
						publishProgress("Installing Long Island Bus database");
						
						TSDatabaseAdapter2 bus = new TSDatabaseAdapter2(DatabaseInstallService.this.getApplicationContext(), "NYCTBusLIBus.db");
						if(!bus.checkDataBase()){
							bus.close();
							// Saves the express result before errorCode is overwritten; for
							// example, an express result of -10 followed by a Nassau result of 0
							// still ends as -10.
							int expressCode = errorCode;
							errorCode = bus.createDataBase();
							bus.close();
							if(errorCode > 0){
								if(errorCode == 2){
									publishProgress("IO Exception");
								}else if(errorCode == 1){
									publishProgress("External Storage not mounted");
								}
							}
							// Same remapping as the express bus branch, and an express failure is
							// kept. This branch is last, so no early return is needed.
							if(errorCode == -1 || (errorCode <= 0 && expressCode == -10)){
								errorCode = -10;
							}
						}
					}
				} else {
					// copying the database failed
					tsDatabaseAdapter.close();
					// Only codes 2 and 1 get a progress message here; onPostExecute sets the final
					// text for every code.
					if (errorCode == 2) {
						publishProgress("IO Exception");
					} else if (errorCode == 1) {
						publishProgress("External Storage not mounted");
					}
				}

			} catch (XmlPullParserException e) {
				// After any exception, errorCode is set to -1 and onPostExecute still runs and
				// reports a problem.
				e.printStackTrace();
				errorCode = -1;
			} catch (IOException e) {
				e.printStackTrace();
				errorCode = -1;
			} catch (SQLException e) {
				e.printStackTrace();
				errorCode = -1;
			} catch (RuntimeException e) {
				e.printStackTrace();
				errorCode = -1;
			}
			return null;
		}

		/**
		 * Runs on the main thread for each publishProgress call, shows only the first string, and
		 * reuses the same notification and intent.
		 */
		protected void onProgressUpdate(String... message) {
			notification.setLatestEventInfo(getApplicationContext(),
					"SchedNYC Database Install", message[0], contentIntent);
			notificationManager.notify(NOTIFICATION_ID, notification);
			super.onProgressUpdate(message);
		}

		protected void onPostExecute(Void result) {
			// Closes the adapter on every outcome, including after the copy-failure branch in
			// doInBackground has already closed it.
			tsDatabaseAdapter.close();
			// set notification and allow it to be cleared
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			if (errorCode == 2) {
				// IO Exception
				notification.setLatestEventInfo(getApplicationContext(),
						"SchedNYC Database Install",
						"An IO Exception has been encountered. The database has not been installed.", contentIntent);

			} else if (errorCode == 1) {
				// SD card not mounted
				notification
						.setLatestEventInfo(
								getApplicationContext(),
								"SchedNYC Database Install",
								"The SD Card is not mounted. The database cannot be installed.",
								contentIntent);
				// prefs is normally set by onStartCommand; the null check lets this branch load it
				// if it was not set.
				if (prefs == null) {
					prefs = PreferenceManager.getDefaultSharedPreferences(DatabaseInstallService.this.getApplicationContext());
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("Show first install",
						true);
				editor.putBoolean("Database location", false);
				editor.commit();
			} else if (errorCode == -1) {
				// other error
				notification
						.setLatestEventInfo(
								getApplicationContext(),
								"SchedNYC Database Install",
								"A problem has occurred and the subway database has not been installed.",
								contentIntent);
			}else if(errorCode == -10){
				// Reached when either bus copy returns -1, or when the Long Island copy succeeds
				// after an express failure; the text names the express bus in every case.
				notification
				.setLatestEventInfo(
						getApplicationContext(),
						"SchedNYC Database Install",
						"A problem has occurred and the express bus database has not been installed.",
						contentIntent);
			
			} else {
				// everything installed properly, then do the following
				notification.setLatestEventInfo(getApplicationContext(),
						"SchedNYC Database Install",
						"The database has been installed.", contentIntent);

				if (prefs == null) {
					prefs = PreferenceManager.getDefaultSharedPreferences(DatabaseInstallService.this.getApplicationContext());
				}
				SharedPreferences.Editor editor = prefs.edit();
				// Written only on success, together with a flag for each bus database that was
				// requested; the bus flags are never cleared here.
				editor.putInt("Database date", 8);
				if(installExpress){
					editor.putBoolean("Express database installed", true);
				}
				if(installNassau){
					editor.putBoolean("Nassau database installed", true);
				}
				editor.commit();
			}
			notificationManager.notify(NOTIFICATION_ID, notification);
			
			if (prefs == null) {
				prefs = PreferenceManager.getDefaultSharedPreferences(DatabaseInstallService.this.getApplicationContext());
			}
			SharedPreferences.Editor editor = prefs.edit();
			// The lock is released on every outcome, after the result notification is posted and
			// before stopSelf ends the service.
			editor.putBoolean(DATABASE_INSTALL_LOCK, false);
			editor.commit();
			
			//terminate the service
			stopSelf();
		}


		/**
		 * Throws on the first failed insert; doInBackground catches this as a RuntimeException and
		 * sets errorCode to -1.
		 */
		private void insertStoredScheduleEntries(String nyctSubwaySystem)
				throws RuntimeException {
			// Weekday Schedule
			long success = -1;
			success = tsDatabaseAdapter
					.insertStoredScheduleIntoStoredSchedulesTable(
							nyctSubwaySystem,
							res.getString(R.string.new_york_city_subway),
							res.getString(R.string.select_weekday), 0);
			if (success < 0) {
				throw new RuntimeException("Row not inserted into database");
			}

			// The B route match ignores case and compares against the resource string; for that
			// route only the weekday row above is added.
			if (!nyctSubwaySystem.equalsIgnoreCase(res
					.getString(R.string.nycs_route_b))) {

				// Saturday Schedule
				success = tsDatabaseAdapter
						.insertStoredScheduleIntoStoredSchedulesTable(
								nyctSubwaySystem,
								res.getString(R.string.new_york_city_subway),
								res.getString(R.string.select_saturday), 0);
				if (success < 0) {
					throw new RuntimeException("Row not inserted into database");
				}

				// Sunday Schedule
				success = tsDatabaseAdapter
						.insertStoredScheduleIntoStoredSchedulesTable(
								nyctSubwaySystem,
								res.getString(R.string.new_york_city_subway),
								res.getString(R.string.select_sunday), 0);
				if (success < 0) {
					throw new RuntimeException("Row not inserted into database");
				}
			}
		}

		private void putIntoDatabase(XmlResourceParser xmlParser)
				throws XmlPullParserException, IOException {

			// These values are not reset between rows, so a row missing a tag is inserted with the
			// value from the previous row, or with the initial empty string or 0.
			String stopId = "";
			String stopName = "";
			String crossStreet = "";
			String boroughXML = "";
			float stopLat = 0;
			float stopLon = 0;
			int eventType = -1;

			try {
			xmlParser.next(); // advance the parser before reading the first event
			eventType = xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_DOCUMENT) {
				} else if (eventType == XmlPullParser.START_TAG) {
					String tagName = xmlParser.getName();

					// Row start tags need no action; values are collected from the child tags, and
					// the stop is inserted at the row's end tag.
					if (tagName.equalsIgnoreCase("row")) {

					} else if (tagName.equalsIgnoreCase("stop_id")) {
						// nextText moves the parser to this element's end tag, so the loop's next
						// call reads the element that follows.
						stopId = xmlParser.nextText();

						internalCounter++;
						// Progress is published only on every 20th stop, which limits how often
						// the notification is updated.
						if (internalCounter % 20 == 0) {
							DecimalFormat df = new DecimalFormat("##");
							publishProgress("Step 2 of 2: Loading stops: "
									+ df.format((double) internalCounter
											/ XML_ENTRIES_LIMIT * 100) + "%");
						}
					} else if (tagName.equalsIgnoreCase("stop_name")) {
						String xmlText = xmlParser.nextText();
						stopName = xmlText;
					} else if (tagName.equalsIgnoreCase("cross_street")) {
						String xmlText = xmlParser.nextText();
						crossStreet = xmlText;
					} else if (tagName.equalsIgnoreCase("borough")) {
						String xmlText = xmlParser.nextText();
						boroughXML = xmlText;
					} else if (tagName.equalsIgnoreCase("stop_lat")) {
						String xmlText = xmlParser.nextText();
						String tempString = xmlText;
						// Text that is not a number throws NumberFormatException, which
						// doInBackground catches as a RuntimeException.
						stopLat = Float.parseFloat(tempString);
					} else if (tagName.equalsIgnoreCase("stop_lon")) {
						String xmlText = xmlParser.nextText();
						String tempString = xmlText;
						stopLon = Float.parseFloat(tempString);
					}

				} else if (eventType == XmlPullParser.END_TAG) {
					String closeTagName = xmlParser.getName();
					// The stop is written when a row closes, using whatever values were read last.
					if (closeTagName.equalsIgnoreCase("row")) {
						tsDatabaseAdapter.insertStopIntoStopsTable(stopId,
								stopName, stopLat, stopLon,
								crossStreet, boroughXML);
					}
				}
				eventType = xmlParser.next();
			}
			} finally {
				// The parser is closed even when parsing or parseFloat throws, before the
				// exception reaches doInBackground.
				xmlParser.close();
			}
		}
	}
}
