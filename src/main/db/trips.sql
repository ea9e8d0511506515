-- Shared by the bus, PATH and Long Island Bus databases (each reads it after filling its temporary
-- pattern and service tables): builds tripsTable and the temporary stopTimes table from them.
-- Trips every headway minutes over each service day, in departure order.
INSERT INTO tripsTable (trip_id, route_id, service_id, direction_id, shape_id, route_alias)
WITH RECURSIVE departures (route, code, direction, start, last, headway, alias) AS (
    SELECT route, code, direction, first, last, headway, alias FROM service
    UNION ALL SELECT route, code, direction, start + headway, last, headway, alias FROM departures WHERE start + headway <= last)
SELECT route || '_' || code || '_' || printf('%04d', start) || '_' || direction, route, code, direction, route, alias
FROM departures ORDER BY start, route, direction;
CREATE TEMP TABLE stopTimes AS
SELECT t.trip_id AS trip_id, t.route_id AS route, t.service_id AS code, p.stop_id AS stop_id, p.seq AS stop_sequence,
       printf('%02d:%02d:%02d', ((t.start * 60 + p.offset) / 3600) % 24, ((t.start * 60 + p.offset) / 60) % 60, (t.start * 60 + p.offset) % 60) AS arrival_time,
       (t.start * 60 + p.offset) / 86400 AS next_day
FROM (SELECT trip_id, route_id, service_id, direction_id, CAST(substr(trip_id, length(route_id) + length(service_id) + 3, 4) AS INTEGER) AS start
      FROM tripsTable WHERE route_id NOT LIKE 'DUMMY%') AS t
JOIN pattern AS p ON p.route = t.route_id AND p.direction = t.direction_id;
-- A trip that passes midnight, and the first stop it reaches on the next day.
INSERT INTO tripsNextDayTable (trip_id, stop_sequence) SELECT trip_id, MIN(stop_sequence) FROM stopTimes WHERE next_day > 0 GROUP BY trip_id;
