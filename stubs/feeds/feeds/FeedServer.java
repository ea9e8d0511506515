// Stand-in for the transit feeds that the app reads and that can't be reached here: the subway
// GTFS-realtime feed, Bus Time SIRI stop monitoring and the OneBusAway schedule for a stop,
// NextBus predictions, the service status document and the elevator and escalator outages
// document. One HTTP server on 127.0.0.1; the app reaches it through the JVM's proxy settings
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so each request arrives with its full URL.
// Every answer is computed from the request and the data files in stubs/feeds/data, with times
// relative to now.
package feeds;

import com.google.transit.realtime.GtfsRealtime.Alert;
import com.google.transit.realtime.GtfsRealtime.EntitySelector;
import com.google.transit.realtime.GtfsRealtime.FeedEntity;
import com.google.transit.realtime.GtfsRealtime.FeedHeader;
import com.google.transit.realtime.GtfsRealtime.FeedMessage;
import com.google.transit.realtime.GtfsRealtime.TripDescriptor;
import com.google.transit.realtime.GtfsRealtime.TripUpdate;
import com.google.transit.realtime.GtfsRealtime.TripUpdate.StopTimeEvent;
import com.google.transit.realtime.GtfsRealtime.TripUpdate.StopTimeUpdate;
import com.google.transit.realtime.GtfsRealtime.VehiclePosition;
import com.google.transit.realtime.GtfsRealtimeNYCT;
import com.google.transit.realtime.GtfsRealtimeNYCT.NyctStopTimeUpdate;
import com.google.transit.realtime.GtfsRealtimeNYCT.NyctTripDescriptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedServer {
    private static final int BUS_STOP_MINUTES = 2;
    private static final int BUS_STOP_METRES = 400;
    /** How long a bus waits at its first stop before it leaves: the feed's layover. */
    private static final int LAYOVER_MINUTES = 5;

    private final File data;
    private HttpServer server;

    public FeedServer(File data) {
        this.data = data;
    }

    /** Starts on 127.0.0.1 at the given port (0 for a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/feeds/data");
        System.out.println("Transit feed stand-in on 127.0.0.1:" + new FeedServer(data).start(port));
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        Map<String, String> query = new HashMap<String, String>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                // Values are kept as sent, without the percent-decoding a real server applies. A
                // repeated name keeps its last value, and a pair with no '=' or an empty name is
                // dropped.
                if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        long now = System.currentTimeMillis();
        byte[] body = null;
        String type = "text/xml; charset=utf-8";
        if ("datamine.mta.info".equals(host) && path.equals("/mta_esi.php")) {
            body = subwayFeed(now).toByteArray();
            type = "application/octet-stream";
        } else if ("bustime.mta.info".equals(host) && path.equals("/api/siri/stop-monitoring.xml")) {
            body = utf8(stopMonitoring(query.get("MonitoringRef"), now));
        } else if ("bustime.mta.info".equals(host) && path.startsWith("/api/where/schedule-for-stop/MTA_") && path.endsWith(".xml")) {
            String stop = path.substring("/api/where/schedule-for-stop/MTA_".length(), path.length() - 4);
            String schedule = stopSchedule(stop, now);
            body = schedule == null ? null : utf8(schedule);
        } else if ("webservices.nextbus.com".equals(host) && path.equals("/service/publicXMLFeed") && "predictions".equals(query.get("command"))) {
            body = utf8(predictions(query.get("a"), query.get("stopId"), now));
        } else if ("mta.info".equals(host) && path.equals("/status/serviceStatus.txt")) {
            body = utf8(serviceStatus(now));
        } else if ("mta.info".equals(host) && path.equals("/developers/data/nyct/nyct_ene.xml")) {
            body = utf8(outages(now));
        }
        if (body == null) {
            body = utf8("Not found");
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(data, file).toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
        }
        return rows;
    }

    /**
     * Calendar.getInstance() uses the JVM's default time zone, so every day boundary and formatted
     * date here follows that zone, where the MTA's own documents give New York local times.
     */
    private static long midnight(long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- Subway GTFS-realtime ----

    /** The trains of each line and direction that run within the next hour, one every headway. */
    FeedMessage subwayFeed(long now) throws IOException {
        long nowSeconds = now / 1000;
        long midnight = midnight(now) / 1000;
        FeedMessage.Builder feed = FeedMessage.newBuilder()
                .setHeader(FeedHeader.newBuilder().setGtfsRealtimeVersion("1.0").setTimestamp(nowSeconds));
        Map<String, List<String>> tripsByLine = new HashMap<String, List<String>>();
        List<String[]> alerts = new ArrayList<String[]>();
        int entityId = 0;
        for (String[] row : rows("subway.txt")) {
            if (row[0].equals("alert")) {
                alerts.add(row);
                continue;
            }
            String route = row[0];
            String direction = row[1];
            long headway = Long.parseLong(row[2]) * 60;
            String track = row[3];
            String[] stops = row[4].split(",");
            long runTime = Long.parseLong(stops[stops.length - 1].split(":")[1]) * 60;
            List<String> trips = new ArrayList<String>();
            tripsByLine.put(route + "|" + direction, trips);
            // Every departure from the origin whose train is still running now, up to an hour ahead.
            for (long start = (nowSeconds - runTime) / headway * headway; start <= nowSeconds + 3600; start += headway) {
                if (start + runTime < nowSeconds) continue;
                long startOfDay = start - midnight;
                String tripId = String.format("%06d_%s..%s", startOfDay * 100 / 60, route, direction);
                String origin = stops[0].split(":")[0];
                String destination = stops[stops.length - 1].split(":")[0];
                TripDescriptor trip = TripDescriptor.newBuilder().setTripId(tripId).setRouteId(route)
                        .setStartDate(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(start * 1000)))
                        .setExtension(GtfsRealtimeNYCT.nyctTripDescriptor, NyctTripDescriptor.newBuilder()
                                .setTrainId(String.format("0%s %02d%02d %s/%s", route, startOfDay / 3600 % 24, startOfDay / 60 % 60, origin, destination))
                                .setIsAssigned(start <= nowSeconds)
                                .setDirection(direction.equals("S") ? NyctTripDescriptor.Direction.SOUTH : NyctTripDescriptor.Direction.NORTH)
                                .build())
                        .build();
                TripUpdate.Builder update = TripUpdate.newBuilder().setTrip(trip);
                String nextStop = null;
                long nextTime = 0;
                for (String stop : stops) {
                    long time = start + Long.parseLong(stop.split(":")[1]) * 60;
                    if (time < nowSeconds) continue;
                    String stopId = stop.split(":")[0] + direction;
                    if (nextStop == null) {
                        nextStop = stopId;
                        nextTime = time;
                    }
                    // Each departure is a fixed 30 seconds after its arrival, and the scheduled
                    // and actual tracks are always the same, where the real NYCT feed reports
                    // these separately as trains run.
                    update.addStopTimeUpdate(StopTimeUpdate.newBuilder().setStopId(stopId)
                            .setArrival(StopTimeEvent.newBuilder().setTime(time))
                            .setDeparture(StopTimeEvent.newBuilder().setTime(time + 30))
                            .setExtension(GtfsRealtimeNYCT.nyctStopTimeUpdate, NyctStopTimeUpdate.newBuilder()
                                    .setScheduledTrack(track).setActualTrack(track).build()));
                }
                feed.addEntity(FeedEntity.newBuilder().setId(String.valueOf(++entityId)).setTripUpdate(update));
                trips.add(tripId);
                if (start <= nowSeconds) {
                    // The stop status is judged only from the time to the next stop (30 seconds or
                    // less is stopped, 90 or less is incoming), not from a reported train
                    // position.
                    VehiclePosition.VehicleStopStatus status = nextTime - nowSeconds <= 30 ? VehiclePosition.VehicleStopStatus.STOPPED_AT
                            : nextTime - nowSeconds <= 90 ? VehiclePosition.VehicleStopStatus.INCOMING_AT
                            : VehiclePosition.VehicleStopStatus.IN_TRANSIT_TO;
                    feed.addEntity(FeedEntity.newBuilder().setId(String.valueOf(++entityId)).setVehicle(VehiclePosition.newBuilder()
                            .setTrip(trip).setStopId(nextStop).setCurrentStatus(status).setTimestamp(nowSeconds)));
                }
            }
        }
        // Alerts come after the trips they name, as the app reads them.
        for (String[] alert : alerts) {
            List<String> trips = tripsByLine.get(alert[1] + "|" + alert[2]);
            if (trips == null) continue;
            Alert.Builder delayed = Alert.newBuilder();
            for (String tripId : trips) {
                delayed.addInformedEntity(EntitySelector.newBuilder().setTrip(TripDescriptor.newBuilder().setTripId(tripId)));
            }
            feed.addEntity(FeedEntity.newBuilder().setId(String.valueOf(++entityId)).setAlert(delayed));
        }
        return feed.build();
    }

    // ---- Buses: SIRI, NextBus, OneBusAway ----

    /** One bus route in one direction, and its trips of today. */
    private static class BusLine {
        String route, lineRef, agency, direction, color, textColor;
        int headway, first, last;
        String[] vehicles, stopIds, names, lats, lons;

        BusLine(String[] row) {
            route = row[0];
            lineRef = row[1];
            agency = row[2];
            direction = row[3];
            headway = Integer.parseInt(row[4]);
            first = minutes(row[5]);
            last = minutes(row[6]);
            color = row[7];
            textColor = row[8];
            vehicles = row[9].split(",");
            String[] stops = row[10].split(";");
            stopIds = new String[stops.length];
            lats = new String[stops.length];
            lons = new String[stops.length];
            names = new String[stops.length];
            for (int i = 0; i < stops.length; i++) {
                String[] parts = stops[i].split(":", 4);
                stopIds[i] = parts[0];
                lats[i] = parts[1];
                lons[i] = parts[2];
                names[i] = parts[3];
            }
        }

        static int minutes(String hhmm) {
            return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
        }

        int indexOf(String stopId) {
            for (int i = 0; i < stopIds.length; i++) {
                if (stopIds[i].equals(stopId)) return i;
            }
            return -1;
        }

        String prefix() {
            return lineRef.substring(0, lineRef.indexOf('_') + 1);
        }

        String destination() {
            return names[names.length - 1];
        }
    }

    private List<BusLine> busLinesAt(String stopId) throws IOException {
        List<BusLine> lines = new ArrayList<BusLine>();
        for (String[] row : rows("buses.txt")) {
            BusLine line = new BusLine(row);
            if (stopId != null && line.indexOf(stopId) >= 0) lines.add(line);
        }
        return lines;
    }

    /**
     * The buses on their way to the stop: started trips that have not yet passed it, and the bus
     * on layover at the first stop, the only one that carries its scheduled departure, as Bus Time's.
     */
    String stopMonitoring(String stopId, long now) throws IOException {
        long midnight = midnight(now);
        double nowMinutes = (now - midnight) / 60000.0;
        SimpleDateFormat siriTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Siri xmlns=\"http://www.siri.org.uk/siri\">\n<ServiceDelivery>\n")
                .append("<ResponseTimestamp>").append(siriTime.format(new Date(now))).append("</ResponseTimestamp>\n<StopMonitoringDelivery>\n");
        for (BusLine line : busLinesAt(stopId)) {
            int stop = line.indexOf(stopId);
            // Yesterday's late trips still run after midnight.
            for (int trip = 0, start = line.first - 1440; start <= line.last; trip++, start += line.headway) {
                if (start > line.last - 1440 && start < line.first) continue;
                // Buses advance one stop every BUS_STOP_MINUTES, with stops BUS_STOP_METRES apart,
                // and a position is a straight line between two stops' coordinates, where Bus Time
                // reports GPS positions and measured distances.
                double progress = (nowMinutes - start) / BUS_STOP_MINUTES;
                boolean layover = progress < 0;
                if (progress * BUS_STOP_MINUTES < -LAYOVER_MINUTES || progress > stop) continue;
                if (layover) progress = 0;
                int passed = (int) Math.floor(progress);
                int next = Math.min(passed + 1, line.stopIds.length - 1);
                double fraction = progress - passed;
                double lat = Double.parseDouble(line.lats[passed]) + fraction * (Double.parseDouble(line.lats[next]) - Double.parseDouble(line.lats[passed]));
                double lon = Double.parseDouble(line.lons[passed]) + fraction * (Double.parseDouble(line.lons[next]) - Double.parseDouble(line.lons[passed]));
                double distance = (stop - progress) * BUS_STOP_METRES;
                int stopsAway = Math.max(0, stop - passed - 1);
                String presentable = distance < 50 ? "at stop" : stopsAway == 0 ? "approaching" : stopsAway == 1 ? "1 stop away" : stopsAway + " stops away";
                xml.append("<MonitoredStopVisit>\n<RecordedAtTime>").append(siriTime.format(new Date(now))).append("</RecordedAtTime>\n")
                        .append("<MonitoredVehicleJourney>\n<LineRef>").append(line.lineRef).append("</LineRef>\n")
                        .append("<DirectionRef>").append(line.direction).append("</DirectionRef>\n")
                        .append("<PublishedLineName>").append(line.route).append("</PublishedLineName>\n")
                        .append("<OriginRef>").append(line.prefix()).append(line.stopIds[0]).append("</OriginRef>\n")
                        .append("<DestinationRef>").append(line.prefix()).append(line.stopIds[line.stopIds.length - 1]).append("</DestinationRef>\n")
                        .append("<DestinationName>").append(escape(line.destination())).append("</DestinationName>\n")
                        .append(layover ? "<OriginAimedDepartureTime>" + siriTime.format(new Date(midnight + start * 60000L)) + "</OriginAimedDepartureTime>\n"
                                + "<ProgressRate>noProgress</ProgressRate>\n<ProgressStatus>layover</ProgressStatus>\n" : "<ProgressRate>normalProgress</ProgressRate>\n")
                        .append("<VehicleLocation><Longitude>").append(String.format(Locale.US, "%.6f", lon)).append("</Longitude><Latitude>")
                        .append(String.format(Locale.US, "%.6f", lat)).append("</Latitude></VehicleLocation>\n")
                        .append("<VehicleRef>").append(line.prefix()).append(line.vehicles[trip % line.vehicles.length]).append("</VehicleRef>\n")
                        .append("<MonitoredCall><Extensions><Distances>\n<PresentableDistance>").append(presentable).append("</PresentableDistance>\n")
                        .append("<DistanceFromCall>").append(String.format(Locale.US, "%.1f", distance)).append("</DistanceFromCall>\n")
                        .append("<StopsFromCall>").append(stopsAway).append("</StopsFromCall>\n")
                        .append("<CallDistanceAlongRoute>").append(stop * BUS_STOP_METRES).append("</CallDistanceAlongRoute>\n")
                        .append("</Distances></Extensions>\n<StopPointRef>").append(line.prefix()).append(stopId).append("</StopPointRef></MonitoredCall>\n")
                        .append("</MonitoredVehicleJourney>\n</MonitoredStopVisit>\n");
            }
        }
        return xml.append("</StopMonitoringDelivery>\n</ServiceDelivery>\n</Siri>\n").toString();
    }

    /** NextBus predictions for the agency's routes at the stop within the next hour. */
    String predictions(String agency, String stopId, long now) throws IOException {
        long midnight = midnight(now);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<body copyright=\"stand-in\">\n");
        for (BusLine line : busLinesAt(stopId)) {
            if (!line.agency.equals(agency)) continue;
            int stop = line.indexOf(stopId);
            xml.append("<predictions routeTag=\"").append(line.route).append("\" stopTag=\"").append(stopId).append("\">\n<direction title=\"")
                    .append(escape(line.destination())).append("\">\n");
            // Yesterday's late trips still run after midnight.
            for (int trip = 0, start = line.first - 1440; start <= line.last; trip++, start += line.headway) {
                if (start > line.last - 1440 && start < line.first) continue;
                long arrival = midnight + (start + stop * BUS_STOP_MINUTES) * 60000L;
                if (arrival < now || arrival > now + 3600000L) continue;
                long seconds = (arrival - now) / 1000;
                // isScheduleBased and delayed are always false here, where NextBus sets them for
                // each prediction.
                xml.append("<prediction epochTime=\"").append(arrival).append("\" seconds=\"").append(seconds).append("\" minutes=\"").append(seconds / 60)
                        .append("\" isDeparture=\"").append(stop == 0).append("\" affectedByLayover=\"").append(midnight + start * 60000L > now)
                        .append("\" isScheduleBased=\"false\" delayed=\"false\" vehicle=\"").append(line.vehicles[trip % line.vehicles.length]).append("\"/>\n");
            }
            xml.append("</direction>\n</predictions>\n");
        }
        return xml.append("</body>\n").toString();
    }

    /** Today's departures at the stop for each route that serves it; null (a 404) for an unknown stop. */
    String stopSchedule(String stopId, long now) throws IOException {
        List<BusLine> lines = busLinesAt(stopId);
        if (lines.isEmpty()) return null;
        long midnight = midnight(now);
        StringBuilder routes = new StringBuilder();
        StringBuilder schedules = new StringBuilder();
        List<String> listed = new ArrayList<String>();
        for (BusLine line : lines) {
            if (!listed.contains(line.lineRef)) {
                listed.add(line.lineRef);
                routes.append("<route><id>").append(line.lineRef).append("</id><shortName>").append(line.route).append("</shortName><color>")
                        .append(line.color).append("</color><textColor>").append(line.textColor).append("</textColor></route>\n");
            }
            int stop = line.indexOf(stopId);
            schedules.append("<stopRouteSchedule><routeId>").append(line.lineRef).append("</routeId><stopRouteDirectionSchedules>\n")
                    .append("<stopRouteDirectionSchedule><tripHeadsign>").append(escape(line.destination())).append("</tripHeadsign><scheduleStopTimes>\n");
            for (int start = line.first; start <= line.last; start += line.headway) {
                schedules.append("<scheduleStopTime><departureTime>").append(midnight + (start + stop * BUS_STOP_MINUTES) * 60000L)
                        .append("</departureTime><stopId>MTA_").append(stopId).append("</stopId></scheduleStopTime>\n");
            }
            schedules.append("</scheduleStopTimes></stopRouteDirectionSchedule>\n</stopRouteDirectionSchedules></stopRouteSchedule>\n");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>\n<version>2</version>\n<code>200</code>\n<currentTime>" + now
                + "</currentTime>\n<text>OK</text>\n<data>\n<references>\n<routes>\n" + routes + "</routes>\n</references>\n<entry>\n<date>" + midnight
                + "</date>\n<stopId>MTA_" + stopId + "</stopId>\n<stopRouteSchedules>\n" + schedules + "</stopRouteSchedules>\n</entry>\n</data>\n</response>\n";
    }

    // ---- Service status and outages ----

    /** The status document, its sections in the data's order, every line dated now. */
    String serviceStatus(long now) throws IOException {
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(now));
        String time = new SimpleDateFormat("hh:mma", Locale.US).format(new Date(now));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<service>\n<responsecode>0</responsecode>\n<timestamp>")
                .append(new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US).format(new Date(now))).append("</timestamp>\n");
        String section = null;
        for (String[] row : rows("status.txt")) {
            if (!row[0].equals(section)) {
                if (section != null) xml.append("</").append(section).append(">\n");
                section = row[0];
                xml.append("<").append(section).append(">\n");
            }
            xml.append("<line><name>").append(escape(row[1])).append("</name><status>").append(row[2]).append("</status><text>")
                    .append(escape(row[3])).append("</text><Date>").append(date).append("</Date><Time>").append(time).append("</Time></line>\n");
        }
        if (section != null) xml.append("</").append(section).append(">\n");
        return xml.append("</service>\n").toString();
    }

    /** The outages, each begun and ending the data's number of hours from now. */
    String outages(long now) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        String[] tags = {"station", "borough", "trainno", "equipment", "equipmenttype", "serving", "ADA", "reason", "isupcomingoutage", "ismaintenanceoutage"};
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<NYCOutages>\n<responsecode>0</responsecode>\n<outagecount>");
        List<String[]> rows = rows("outages.txt");
        xml.append(rows.size()).append("</outagecount>\n");
        for (String[] row : rows) {
            xml.append("<outage>");
            for (int i = 0; i < tags.length; i++) {
                xml.append("<").append(tags[i]).append(">").append(escape(row[i])).append("</").append(tags[i]).append(">");
            }
            xml.append("<outagedate>").append(format.format(new Date(now - Long.parseLong(row[10]) * 3600000L))).append("</outagedate>")
                    .append("<estimatedreturntoservice>").append(format.format(new Date(now + Long.parseLong(row[11]) * 3600000L)))
                    .append("</estimatedreturntoservice></outage>\n");
        }
        return xml.append("</NYCOutages>\n").toString();
    }
}
