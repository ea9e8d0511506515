-- PATHSubway.db, the PATH schedule database. The build (package-resources.sh) runs this file with
-- sqlite3 and splits the database into the asset pieces that the app copies.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE stopsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, stop_id TEXT NOT NULL, stop_name TEXT NOT NULL, stop_lat LONG, stop_lon LONG, location_type INTEGER, cross_street TEXT NOT NULL, borough TEXT NOT NULL);
CREATE TABLE tripsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, trip_id TEXT NOT NULL, route_id TEXT NOT NULL, service_id TEXT NOT NULL, direction_id INTEGER, shape_id TEXT NOT NULL, route_alias TEXT);
CREATE TABLE stopTimesDepartureTable (trip_id TEXT, stop_id TEXT, departure_time TEXT);
CREATE TABLE tripsNextDayTable (trip_id TEXT, stop_sequence INTEGER);
INSERT INTO stopsTable (stop_id, stop_name, stop_lat, stop_lon, location_type, cross_street, borough) VALUES
('HOB','Hoboken',40.7353,-74.0291,1,'',''),
('CHR','Christopher Street',40.7331,-74.0071,1,'',''),
('9ST','9th Street',40.7342,-73.9989,1,'',''),
('14ST','14th Street',40.7374,-73.9969,1,'',''),
('23ST','23rd Street',40.7429,-73.9928,1,'',''),
('33RD','33rd Street',40.7491,-73.9882,1,'',''),
('JSQ','Journal Square',40.7331,-74.0628,1,'',''),
('GRV','Grove Street',40.7197,-74.043,1,'',''),
('NEW','Newport',40.7268,-74.0339,1,'',''),
('EXP','Exchange Place',40.7164,-74.0329,1,'',''),
('WTC','World Trade Center',40.7127,-74.0119,1,'',''),
('HAR','Harrison',40.7393,-74.1559,1,'',''),
('NWK','Newark',40.7349,-74.1642,1,'','');
-- The version row that the app reads: DUMMY_EXPRESS_2 is version 2.
INSERT INTO tripsTable (trip_id, route_id, service_id, direction_id, shape_id) VALUES ('DUMMY_EXPRESS_2', 'DUMMY_EXPRESS', 'DUMMY', 0, '');
-- Trains run every 20 minutes.
CREATE TEMP TABLE pattern (route TEXT, direction INTEGER, seq INTEGER, stop_id TEXT, offset INTEGER);
INSERT INTO pattern VALUES
('HOB-33',1,1,'HOB',0),
('HOB-33',1,2,'CHR',240),
('HOB-33',1,3,'9ST',360),
('HOB-33',1,4,'14ST',420),
('HOB-33',1,5,'23ST',540),
('HOB-33',1,6,'33RD',660),
('HOB-33',0,1,'33RD',0),
('HOB-33',0,2,'23ST',120),
('HOB-33',0,3,'14ST',240),
('HOB-33',0,4,'9ST',300),
('HOB-33',0,5,'CHR',420),
('HOB-33',0,6,'HOB',660),
('HOB-WTC',1,1,'HOB',0),
('HOB-WTC',1,2,'NEW',240),
('HOB-WTC',1,3,'EXP',420),
('HOB-WTC',1,4,'WTC',600),
('HOB-WTC',0,1,'WTC',0),
('HOB-WTC',0,2,'EXP',180),
('HOB-WTC',0,3,'NEW',360),
('HOB-WTC',0,4,'HOB',600),
('JSQ-33',1,1,'JSQ',0),
('JSQ-33',1,2,'GRV',180),
('JSQ-33',1,3,'NEW',300),
('JSQ-33',1,4,'CHR',600),
('JSQ-33',1,5,'9ST',720),
('JSQ-33',1,6,'14ST',780),
('JSQ-33',1,7,'23ST',900),
('JSQ-33',1,8,'33RD',1020),
('JSQ-33',0,1,'33RD',0),
('JSQ-33',0,2,'23ST',120),
('JSQ-33',0,3,'14ST',240),
('JSQ-33',0,4,'9ST',300),
('JSQ-33',0,5,'CHR',420),
('JSQ-33',0,6,'NEW',720),
('JSQ-33',0,7,'GRV',840),
('JSQ-33',0,8,'JSQ',1020),
('NWK-WTC',1,1,'NWK',0),
('NWK-WTC',1,2,'HAR',240),
('NWK-WTC',1,3,'JSQ',720),
('NWK-WTC',1,4,'GRV',900),
('NWK-WTC',1,5,'EXP',1080),
('NWK-WTC',1,6,'WTC',1260),
('NWK-WTC',0,1,'WTC',0),
('NWK-WTC',0,2,'EXP',180),
('NWK-WTC',0,3,'GRV',360),
('NWK-WTC',0,4,'JSQ',540),
('NWK-WTC',0,5,'HAR',1020),
('NWK-WTC',0,6,'NWK',1260);
CREATE TEMP TABLE service (route TEXT, code TEXT, direction INTEGER, first INTEGER, last INTEGER, headway INTEGER, alias TEXT);
INSERT INTO service VALUES
('HOB-33','1',1,360,1380,20,''),
('HOB-33','2',1,360,1380,20,''),
('HOB-33','3',1,360,1380,20,''),
('HOB-33','1',0,360,1380,20,''),
('HOB-33','2',0,360,1380,20,''),
('HOB-33','3',0,360,1380,20,''),
('HOB-WTC','1',1,360,1380,20,''),
('HOB-WTC','2',1,360,1380,20,''),
('HOB-WTC','3',1,360,1380,20,''),
('HOB-WTC','1',0,360,1380,20,''),
('HOB-WTC','2',0,360,1380,20,''),
('HOB-WTC','3',0,360,1380,20,''),
('JSQ-33','1',1,0,1420,20,''),
('JSQ-33','2',1,0,1420,20,''),
('JSQ-33','3',1,0,1420,20,''),
('JSQ-33','1',0,0,1420,20,''),
('JSQ-33','2',0,0,1420,20,''),
('JSQ-33','3',0,0,1420,20,''),
('NWK-WTC','1',1,0,1420,20,''),
('NWK-WTC','2',1,0,1420,20,''),
('NWK-WTC','3',1,0,1420,20,''),
('NWK-WTC','1',0,0,1420,20,''),
('NWK-WTC','2',0,0,1420,20,''),
('NWK-WTC','3',0,0,1420,20,'');
.read src/main/db/trips.sql
-- One stop-times table for each route and service day, as the app names them.
CREATE TABLE stopTimesPathHob331 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathHob331 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'HOB-33' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathHob332 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathHob332 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'HOB-33' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathHob333 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathHob333 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'HOB-33' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathHobWtc1 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathHobWtc1 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'HOB-WTC' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathHobWtc2 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathHobWtc2 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'HOB-WTC' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathHobWtc3 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathHobWtc3 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'HOB-WTC' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathJsq331 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathJsq331 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'JSQ-33' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathJsq332 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathJsq332 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'JSQ-33' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathJsq333 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathJsq333 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'JSQ-33' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathNwkWtc1 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathNwkWtc1 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'NWK-WTC' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathNwkWtc2 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathNwkWtc2 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'NWK-WTC' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesPathNwkWtc3 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesPathNwkWtc3 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = 'NWK-WTC' AND code = '3' ORDER BY trip_id, stop_sequence;
