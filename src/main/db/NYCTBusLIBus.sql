-- NYCTBusLIBus.db, the Long Island Bus schedule database. The build (package-resources.sh) runs this file with
-- sqlite3 and splits the database into the asset pieces that the app copies.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE stopsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, stop_id TEXT NOT NULL, stop_name TEXT NOT NULL, stop_lat LONG, stop_lon LONG, location_type INTEGER, cross_street TEXT NOT NULL, borough TEXT NOT NULL);
CREATE TABLE tripsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, trip_id TEXT NOT NULL, route_id TEXT NOT NULL, service_id TEXT NOT NULL, direction_id INTEGER, shape_id TEXT NOT NULL, route_alias TEXT);
CREATE TABLE stopTimesDepartureTable (trip_id TEXT, stop_id TEXT, departure_time TEXT);
CREATE TABLE tripsNextDayTable (trip_id TEXT, stop_sequence INTEGER);
INSERT INTO stopsTable (stop_id, stop_name, stop_lat, stop_lon, location_type, cross_street, borough) VALUES
('9','Jamaica 165 St Terminal',0,0,1,'',''),
('60','Hempstead Transit Center',0,0,1,'',''),
('22','Flushing Main St',0,0,1,'','');
-- Buses run every hour; trips carry the route name the timetable shows.
CREATE TEMP TABLE pattern (route TEXT, direction INTEGER, seq INTEGER, stop_id TEXT, offset INTEGER);
INSERT INTO pattern VALUES
('4257',1,1,'4918',0),
('4257',0,1,'4918',0),
('4258',1,1,'236',0),
('4258',1,2,'5',900),
('4258',0,1,'5',0),
('4258',0,2,'236',900),
('4260',1,1,'245',0),
('4260',1,2,'28',900),
('4260',0,1,'28',0),
('4260',0,2,'245',900),
('4261',1,1,'283',0),
('4261',1,2,'9',900),
('4261',0,1,'9',0),
('4261',0,2,'283',900),
('4262',1,1,'5',0),
('4262',1,2,'1998',900),
('4262',0,1,'1998',0),
('4262',0,2,'5',900),
('4263',1,1,'29',0),
('4263',0,1,'29',0),
('4264',1,1,'283',0),
('4264',1,2,'60',900),
('4264',0,1,'60',0),
('4264',0,2,'283',900),
('4265',1,1,'283',0),
('4265',1,2,'60',900),
('4265',0,1,'60',0),
('4265',0,2,'283',900),
('4267',1,1,'266',0),
('4267',1,2,'22',900),
('4267',0,1,'22',0),
('4267',0,2,'266',900),
('4268',1,1,'6190',0),
('4268',1,2,'200',900),
('4268',0,1,'200',0),
('4268',0,2,'6190',900),
('4269',1,1,'430',0),
('4269',1,2,'9',900),
('4269',0,1,'9',0),
('4269',0,2,'430',900),
('4270',1,1,'437',0),
('4270',1,2,'6039',900),
('4270',0,1,'6039',0),
('4270',0,2,'437',900),
('4271',1,1,'6039',0),
('4271',1,2,'9',900),
('4271',0,1,'9',0),
('4271',0,2,'6039',900),
('4272',1,1,'1981',0),
('4272',1,2,'44',900),
('4272',0,1,'44',0),
('4272',0,2,'1981',900),
('4273',1,1,'4923',0),
('4273',1,2,'9',900),
('4273',0,1,'9',0),
('4273',0,2,'4923',900),
('4274',1,1,'418',0),
('4274',1,2,'60',900),
('4274',0,1,'60',0),
('4274',0,2,'418',900),
('4276',1,1,'2249',0),
('4276',1,2,'2318',900),
('4276',0,1,'2318',0),
('4276',0,2,'2249',900),
('4277',1,1,'277',0),
('4277',1,2,'61',900),
('4277',0,1,'61',0),
('4277',0,2,'277',900),
('4278',1,1,'283',0),
('4278',1,2,'60',900),
('4278',0,1,'60',0),
('4278',0,2,'283',900),
('4279',1,1,'4690',0),
('4279',1,2,'25',900),
('4279',0,1,'25',0),
('4279',0,2,'4690',900),
('4281',1,1,'2689',0),
('4281',1,2,'60',900),
('4281',0,1,'60',0),
('4281',0,2,'2689',900),
('4282',1,1,'310',0),
('4282',1,2,'22',900),
('4282',0,1,'22',0),
('4282',0,2,'310',900),
('4283',1,1,'310',0),
('4283',1,2,'34',900),
('4283',0,1,'34',0),
('4283',0,2,'310',900),
('4284',1,1,'106',0),
('4284',1,2,'2814',900),
('4284',0,1,'2814',0),
('4284',0,2,'106',900),
('4285',1,1,'328',0),
('4285',1,2,'333',900),
('4285',1,3,'110',1800),
('4285',1,4,'60',2700),
('4285',0,1,'60',0),
('4285',0,2,'110',900),
('4285',0,3,'333',1800),
('4285',0,4,'328',2700),
('4286',1,1,'2960',0),
('4286',1,2,'2847',900),
('4286',0,1,'2847',0),
('4286',0,2,'2960',900),
('4287',1,1,'343',0),
('4287',1,2,'117',900),
('4287',0,1,'117',0),
('4287',0,2,'343',900),
('4289',1,1,'283',0),
('4289',1,2,'119',900),
('4289',0,1,'119',0),
('4289',0,2,'283',900),
('4290',1,1,'3303',0),
('4290',0,1,'3303',0),
('4291',1,1,'3344',0),
('4291',1,2,'3304',900),
('4291',0,1,'3304',0),
('4291',0,2,'3344',900),
('4292',1,1,'22',0),
('4292',0,1,'22',0),
('4293',1,1,'8022',0),
('4293',0,1,'8022',0),
('4297',1,1,'364',0),
('4297',1,2,'60',900),
('4297',0,1,'60',0),
('4297',0,2,'364',900),
('4298',1,1,'258',0),
('4298',1,2,'35',900),
('4298',0,1,'35',0),
('4298',0,2,'258',900),
('4299',1,1,'333',0),
('4299',1,2,'6039',900),
('4299',0,1,'6039',0),
('4299',0,2,'333',900),
('4300',1,1,'261',0),
('4300',1,2,'5946',900),
('4300',0,1,'5946',0),
('4300',0,2,'261',900),
('4301',1,1,'261',0),
('4301',1,2,'5946',900),
('4301',0,1,'5946',0),
('4301',0,2,'261',900);
CREATE TEMP TABLE service (route TEXT, code TEXT, direction INTEGER, first INTEGER, last INTEGER, headway INTEGER, alias TEXT);
INSERT INTO service VALUES
('4257','1',1,300,1380,60,'N1'),
('4257','2',1,360,1320,60,'N1'),
('4257','3',1,480,1200,60,'N1'),
('4257','1',0,300,1380,60,'N1'),
('4257','2',0,360,1320,60,'N1'),
('4257','3',0,480,1200,60,'N1'),
('4258','1',1,300,1380,60,'N2'),
('4258','2',1,360,1320,60,'N2'),
('4258','3',1,480,1200,60,'N2'),
('4258','1',0,300,1380,60,'N2'),
('4258','2',0,360,1320,60,'N2'),
('4258','3',0,480,1200,60,'N2'),
('4260','1',1,300,1380,60,'N4'),
('4260','2',1,360,1320,60,'N4'),
('4260','3',1,480,1200,60,'N4'),
('4260','1',0,300,1380,60,'N4'),
('4260','2',0,360,1320,60,'N4'),
('4260','3',0,480,1200,60,'N4'),
('4261','1',1,300,1380,60,'N6'),
('4261','2',1,360,1320,60,'N6'),
('4261','3',1,480,1200,60,'N6'),
('4261','1',0,300,1380,60,'N6'),
('4261','2',0,360,1320,60,'N6'),
('4261','3',0,480,1200,60,'N6'),
('4262','1',1,300,1380,60,'N8'),
('4262','2',1,360,1320,60,'N8'),
('4262','3',1,480,1200,60,'N8'),
('4262','1',0,300,1380,60,'N8'),
('4262','2',0,360,1320,60,'N8'),
('4262','3',0,480,1200,60,'N8'),
('4263','1',1,300,1380,60,'N14'),
('4263','2',1,360,1320,60,'N14'),
('4263','3',1,480,1200,60,'N14'),
('4263','1',0,300,1380,60,'N14'),
('4263','2',0,360,1320,60,'N14'),
('4263','3',0,480,1200,60,'N14'),
('4264','1',1,300,1380,60,'N15'),
('4264','2',1,360,1320,60,'N15'),
('4264','3',1,480,1200,60,'N15'),
('4264','1',0,300,1380,60,'N15'),
('4264','2',0,360,1320,60,'N15'),
('4264','3',0,480,1200,60,'N15'),
('4265','1',1,300,1380,60,'N16'),
('4265','2',1,360,1320,60,'N16'),
('4265','3',1,480,1200,60,'N16'),
('4265','1',0,300,1380,60,'N16'),
('4265','2',0,360,1320,60,'N16'),
('4265','3',0,480,1200,60,'N16'),
('4267','1',1,300,1380,60,'N19'),
('4267','2',1,360,1320,60,'N19'),
('4267','3',1,480,1200,60,'N19'),
('4267','1',0,300,1380,60,'N19'),
('4267','2',0,360,1320,60,'N19'),
('4267','3',0,480,1200,60,'N19'),
('4268','1',1,300,1380,60,'N20'),
('4268','2',1,360,1320,60,'N20'),
('4268','3',1,480,1200,60,'N20'),
('4268','1',0,300,1380,60,'N20'),
('4268','2',0,360,1320,60,'N20'),
('4268','3',0,480,1200,60,'N20'),
('4269','1',1,300,1380,60,'N22'),
('4269','2',1,360,1320,60,'N22'),
('4269','3',1,480,1200,60,'N22'),
('4269','1',0,300,1380,60,'N22'),
('4269','2',0,360,1320,60,'N22'),
('4269','3',0,480,1200,60,'N22'),
('4270','1',1,300,1380,60,'N23'),
('4270','2',1,360,1320,60,'N23'),
('4270','3',1,480,1200,60,'N23'),
('4270','1',0,300,1380,60,'N23'),
('4270','2',0,360,1320,60,'N23'),
('4270','3',0,480,1200,60,'N23'),
('4271','1',1,300,1380,60,'N24'),
('4271','2',1,360,1320,60,'N24'),
('4271','3',1,480,1200,60,'N24'),
('4271','1',0,300,1380,60,'N24'),
('4271','2',0,360,1320,60,'N24'),
('4271','3',0,480,1200,60,'N24'),
('4272','1',1,300,1380,60,'N25'),
('4272','2',1,360,1320,60,'N25'),
('4272','3',1,480,1200,60,'N25'),
('4272','1',0,300,1380,60,'N25'),
('4272','2',0,360,1320,60,'N25'),
('4272','3',0,480,1200,60,'N25'),
('4273','1',1,300,1380,60,'N26'),
('4273','2',1,360,1320,60,'N26'),
('4273','3',1,480,1200,60,'N26'),
('4273','1',0,300,1380,60,'N26'),
('4273','2',0,360,1320,60,'N26'),
('4273','3',0,480,1200,60,'N26'),
('4274','1',1,300,1380,60,'N27'),
('4274','2',1,360,1320,60,'N27'),
('4274','3',1,480,1200,60,'N27'),
('4274','1',0,300,1380,60,'N27'),
('4274','2',0,360,1320,60,'N27'),
('4274','3',0,480,1200,60,'N27'),
('4276','1',1,300,1380,60,'N31'),
('4276','2',1,360,1320,60,'N31'),
('4276','3',1,480,1200,60,'N31'),
('4276','1',0,300,1380,60,'N31'),
('4276','2',0,360,1320,60,'N31'),
('4276','3',0,480,1200,60,'N31'),
('4277','1',1,300,1380,60,'N33'),
('4277','2',1,360,1320,60,'N33'),
('4277','3',1,480,1200,60,'N33'),
('4277','1',0,300,1380,60,'N33'),
('4277','2',0,360,1320,60,'N33'),
('4277','3',0,480,1200,60,'N33'),
('4278','1',1,300,1380,60,'N35'),
('4278','2',1,360,1320,60,'N35'),
('4278','3',1,480,1200,60,'N35'),
('4278','1',0,300,1380,60,'N35'),
('4278','2',0,360,1320,60,'N35'),
('4278','3',0,480,1200,60,'N35'),
('4279','1',1,300,1380,60,'N36'),
('4279','2',1,360,1320,60,'N36'),
('4279','3',1,480,1200,60,'N36'),
('4279','1',0,300,1380,60,'N36'),
('4279','2',0,360,1320,60,'N36'),
('4279','3',0,480,1200,60,'N36'),
('4281','1',1,300,1380,60,'N40'),
('4281','2',1,360,1320,60,'N40'),
('4281','3',1,480,1200,60,'N40'),
('4281','1',0,300,1380,60,'N40'),
('4281','2',0,360,1320,60,'N40'),
('4281','3',0,480,1200,60,'N40'),
('4282','1',1,300,1380,60,'N43'),
('4282','2',1,360,1320,60,'N43'),
('4282','3',1,480,1200,60,'N43'),
('4282','1',0,300,1380,60,'N43'),
('4282','2',0,360,1320,60,'N43'),
('4282','3',0,480,1200,60,'N43'),
('4283','1',1,300,1380,60,'N45'),
('4283','2',1,360,1320,60,'N45'),
('4283','3',1,480,1200,60,'N45'),
('4283','1',0,300,1380,60,'N45'),
('4283','2',0,360,1320,60,'N45'),
('4283','3',0,480,1200,60,'N45'),
('4284','1',1,300,1380,60,'N46'),
('4284','2',1,360,1320,60,'N46'),
('4284','3',1,480,1200,60,'N46'),
('4284','1',0,300,1380,60,'N46'),
('4284','2',0,360,1320,60,'N46'),
('4284','3',0,480,1200,60,'N46'),
('4285','1',1,300,1380,60,'N48'),
('4285','2',1,360,1320,60,'N48'),
('4285','3',1,480,1200,60,'N48'),
('4285','1',0,300,1380,60,'N48'),
('4285','2',0,360,1320,60,'N48'),
('4285','3',0,480,1200,60,'N48'),
('4286','1',1,300,1380,60,'N50'),
('4286','2',1,360,1320,60,'N50'),
('4286','3',1,480,1200,60,'N50'),
('4286','1',0,300,1380,60,'N50'),
('4286','2',0,360,1320,60,'N50'),
('4286','3',0,480,1200,60,'N50'),
('4287','1',1,300,1380,60,'N51'),
('4287','2',1,360,1320,60,'N51'),
('4287','3',1,480,1200,60,'N51'),
('4287','1',0,300,1380,60,'N51'),
('4287','2',0,360,1320,60,'N51'),
('4287','3',0,480,1200,60,'N51'),
('4289','1',1,300,1380,60,'N54'),
('4289','2',1,360,1320,60,'N54'),
('4289','3',1,480,1200,60,'N54'),
('4289','1',0,300,1380,60,'N54'),
('4289','2',0,360,1320,60,'N54'),
('4289','3',0,480,1200,60,'N54'),
('4290','1',1,300,1380,60,'N57'),
('4290','2',1,360,1320,60,'N57'),
('4290','3',1,480,1200,60,'N57'),
('4290','1',0,300,1380,60,'N57'),
('4290','2',0,360,1320,60,'N57'),
('4290','3',0,480,1200,60,'N57'),
('4291','1',1,300,1380,60,'N58'),
('4291','2',1,360,1320,60,'N58'),
('4291','3',1,480,1200,60,'N58'),
('4291','1',0,300,1380,60,'N58'),
('4291','2',0,360,1320,60,'N58'),
('4291','3',0,480,1200,60,'N58'),
('4292','1',1,300,1380,60,'N62A'),
('4292','2',1,360,1320,60,'N62A'),
('4292','3',1,480,1200,60,'N62A'),
('4292','1',0,300,1380,60,'N62A'),
('4292','2',0,360,1320,60,'N62A'),
('4292','3',0,480,1200,60,'N62A'),
('4293','1',1,300,1380,60,'N62B'),
('4293','2',1,360,1320,60,'N62B'),
('4293','3',1,480,1200,60,'N62B'),
('4293','1',0,300,1380,60,'N62B'),
('4293','2',0,360,1320,60,'N62B'),
('4293','3',0,480,1200,60,'N62B'),
('4297','1',1,300,1380,60,'N70'),
('4297','2',1,360,1320,60,'N70'),
('4297','3',1,480,1200,60,'N70'),
('4297','1',0,300,1380,60,'N70'),
('4297','2',0,360,1320,60,'N70'),
('4297','3',0,480,1200,60,'N70'),
('4298','1',1,300,1380,60,'N73'),
('4298','2',1,360,1320,60,'N73'),
('4298','3',1,480,1200,60,'N73'),
('4298','1',0,300,1380,60,'N73'),
('4298','2',0,360,1320,60,'N73'),
('4298','3',0,480,1200,60,'N73'),
('4299','1',1,300,1380,60,'N78'),
('4299','2',1,360,1320,60,'N78'),
('4299','3',1,480,1200,60,'N78'),
('4299','1',0,300,1380,60,'N78'),
('4299','2',0,360,1320,60,'N78'),
('4299','3',0,480,1200,60,'N78'),
('4300','1',1,300,1380,60,'N80'),
('4300','2',1,360,1320,60,'N80'),
('4300','3',1,480,1200,60,'N80'),
('4300','1',0,300,1380,60,'N80'),
('4300','2',0,360,1320,60,'N80'),
('4300','3',0,480,1200,60,'N80'),
('4301','1',1,300,1380,60,'N81'),
('4301','2',1,360,1320,60,'N81'),
('4301','3',1,480,1200,60,'N81'),
('4301','1',0,300,1380,60,'N81'),
('4301','2',0,360,1320,60,'N81'),
('4301','3',0,480,1200,60,'N81');
.read src/main/db/trips.sql
-- One stop-times table for each route and service day, as the app names them.
CREATE TABLE stopTimesLIB42571 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42571 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4257' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42572 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42572 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4257' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42573 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42573 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4257' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42581 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42581 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4258' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42582 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42582 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4258' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42583 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42583 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4258' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42601 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42601 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4260' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42602 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42602 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4260' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42603 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42603 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4260' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42611 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42611 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4261' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42612 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42612 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4261' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42613 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42613 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4261' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42621 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42621 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4262' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42622 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42622 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4262' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42623 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42623 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4262' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42631 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42631 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4263' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42632 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42632 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4263' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42633 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42633 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4263' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42641 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42641 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4264' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42642 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42642 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4264' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42643 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42643 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4264' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42651 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42651 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4265' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42652 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42652 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4265' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42653 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42653 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4265' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42671 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42671 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4267' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42672 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42672 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4267' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42673 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42673 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4267' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42681 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42681 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4268' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42682 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42682 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4268' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42683 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42683 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4268' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42691 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42691 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4269' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42692 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42692 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4269' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42693 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42693 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4269' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42701 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42701 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4270' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42702 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42702 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4270' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42703 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42703 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4270' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42711 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42711 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4271' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42712 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42712 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4271' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42713 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42713 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4271' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42721 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42721 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4272' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42722 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42722 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4272' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42723 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42723 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4272' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42731 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42731 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4273' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42732 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42732 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4273' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42733 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42733 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4273' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42741 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42741 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4274' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42742 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42742 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4274' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42743 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42743 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4274' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42761 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42761 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4276' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42762 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42762 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4276' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42763 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42763 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4276' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42771 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42771 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4277' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42772 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42772 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4277' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42773 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42773 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4277' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42781 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42781 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4278' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42782 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42782 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4278' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42783 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42783 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4278' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42791 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42791 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4279' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42792 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42792 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4279' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42793 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42793 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4279' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42811 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42811 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4281' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42812 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42812 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4281' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42813 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42813 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4281' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42821 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42821 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4282' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42822 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42822 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4282' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42823 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42823 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4282' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42831 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42831 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4283' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42832 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42832 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4283' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42833 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42833 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4283' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42841 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42841 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4284' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42842 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42842 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4284' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42843 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42843 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4284' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42851 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42851 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4285' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42852 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42852 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4285' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42853 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42853 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4285' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42861 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42861 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4286' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42862 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42862 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4286' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42863 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42863 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4286' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42871 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42871 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4287' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42872 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42872 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4287' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42873 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42873 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4287' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42891 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42891 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4289' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42892 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42892 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4289' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42893 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42893 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4289' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42901 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42901 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4290' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42902 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42902 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4290' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42903 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42903 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4290' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42911 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42911 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4291' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42912 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42912 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4291' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42913 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42913 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4291' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42921 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42921 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4292' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42922 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42922 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4292' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42923 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42923 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4292' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42931 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42931 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4293' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42932 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42932 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4293' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42933 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42933 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4293' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42971 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42971 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4297' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42972 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42972 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4297' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42973 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42973 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4297' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42981 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42981 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4298' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42982 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42982 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4298' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42983 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42983 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4298' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42991 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42991 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4299' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42992 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42992 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4299' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB42993 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB42993 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4299' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB43001 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB43001 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4300' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB43002 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB43002 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4300' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB43003 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB43003 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4300' AND code = '3' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB43011 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB43011 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4301' AND code = '1' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB43012 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB43012 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4301' AND code = '2' ORDER BY trip_id, stop_sequence;
CREATE TABLE stopTimesLIB43013 (_id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL, arrival_time TEXT NOT NULL, stop_id TEXT NOT NULL, stop_sequence INTEGER);
INSERT INTO stopTimesLIB43013 (trip_id, arrival_time, stop_id, stop_sequence) SELECT trip_id, arrival_time, stop_id, stop_sequence FROM stopTimes WHERE route = '4301' AND code = '3' ORDER BY trip_id, stop_sequence;
