-- PATHSubway.db, the PATH schedule database. The build (package-resources.sh) runs this file with
-- sqlite3 and splits the database into the asset pieces that the app copies.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE stopsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, stop_id TEXT NOT NULL, stop_name TEXT NOT NULL, stop_lat LONG, stop_lon LONG, location_type INTEGER, cross_street TEXT NOT NULL, borough TEXT NOT NULL);
CREATE TABLE tripsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, trip_id TEXT NOT NULL, route_id TEXT NOT NULL, service_id TEXT NOT NULL, direction_id INTEGER, shape_id TEXT NOT NULL, route_alias TEXT);
CREATE TABLE stopTimesDepartureTable (trip_id TEXT, stop_id TEXT, departure_time TEXT);
CREATE TABLE tripsNextDayTable (trip_id TEXT, stop_sequence INTEGER);
-- The version row that the app reads: DUMMY_EXPRESS_2 is version 2.
INSERT INTO tripsTable (trip_id, route_id, service_id, direction_id, shape_id) VALUES ('DUMMY_EXPRESS_2', 'DUMMY_EXPRESS', 'DUMMY', 0, '');
