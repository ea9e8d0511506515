package com.prinovik.schednyc;

import android.content.res.Resources;
import java.util.Calendar;

/**
 * Static lookups that turn route, corridor, mode and day selections into colors, labels, station
 * codes and preference keys. Every string comparison ignores case.
 */
public class TransitStopHandler {
    /**
     * Branches are tested top to bottom and the first match wins, so a value that fits two groups
     * takes the earlier color. Each group accepts both the resource name and bare codes such as
     * "6X" or "SI". Anything unmatched, including an empty string, gets mta_bus_color. A null
     * route throws on the first comparison.
     */
    public static int getNYCSBulletColor(Resources res, String route) {
        int color;

        if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) ||
            route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) ||
            route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)) ||
            route.equalsIgnoreCase("1") ||
            route.equalsIgnoreCase("2") ||
            route.equalsIgnoreCase("3")) {
            color = res.getColor(R.color.NYCS_red);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)) ||
                 route.equalsIgnoreCase("4") ||
                 route.equalsIgnoreCase("5") ||
                 route.equalsIgnoreCase("6") ||
                 route.equalsIgnoreCase("<6>") ||
                 route.equalsIgnoreCase("6X")) {
            color = res.getColor(R.color.NYCS_green);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)) ||
                 route.equalsIgnoreCase("7") ||
                 route.equalsIgnoreCase("<7>") ||
                 route.equalsIgnoreCase("7X")) {
            color = res.getColor(R.color.NYCS_purple);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr)) ||
                 route.equalsIgnoreCase("S")) {
            color = res.getColor(R.color.NYCS_dark_gray);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_c)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_e)) ||
                 route.equalsIgnoreCase("A") ||
                 route.equalsIgnoreCase("C") ||
                 route.equalsIgnoreCase("E") ||
                 route.equalsIgnoreCase("H")) {
            color = res.getColor(R.color.NYCS_blue);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_d)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_f)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_m)) ||
                 route.equalsIgnoreCase("B") ||
                 route.equalsIgnoreCase("F") ||
                 route.equalsIgnoreCase("D") ||
                 route.equalsIgnoreCase("M")) {
            color = res.getColor(R.color.NYCS_orange);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g)) ||
                 route.equalsIgnoreCase("G")) {
            color = res.getColor(R.color.NYCS_light_green);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)) ||
                 route.equalsIgnoreCase("J") ||
                 route.equalsIgnoreCase("Z")) {
            color = res.getColor(R.color.NYCS_brown);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l)) ||
                 route.equalsIgnoreCase("L")) {
            color = res.getColor(R.color.NYCS_gray);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)) ||
                 route.equalsIgnoreCase("N") ||
                 route.equalsIgnoreCase("Q") ||
                 route.equalsIgnoreCase("R")) {
            color = res.getColor(R.color.NYCS_yellow);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)) ||
                 route.equalsIgnoreCase("SIF")) {
            color = res.getColor(R.color.SI_Ferry_orange);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway)) ||
                 route.equalsIgnoreCase("SIR") ||
                 route.equalsIgnoreCase("SI")) {
            color = res.getColor(R.color.SI_Railway_blue);
        }
        else {
            color = res.getColor(R.color.mta_bus_color);
        }

        return color;
    }

    /**
     * Text color drawn on the bullet from getNYCSBulletColor. The N, Q, R set here matches the
     * NYCS_yellow group there, and the ferry set matches the SI_Ferry_orange group. A route added
     * to one of those groups but not here is drawn with white_bg text.
     */
    public static int getNYCSBulletTextColor(Resources res, String route) {
        int color;

        if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n)) ||
            route.equalsIgnoreCase(res.getString(R.string.nycs_route_q)) ||
            route.equalsIgnoreCase(res.getString(R.string.nycs_route_r)) ||
            route.equalsIgnoreCase("N") ||
            route.equalsIgnoreCase("Q") ||
            route.equalsIgnoreCase("R")) {
            color = res.getColor(R.color.black_text);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry)) ||
                 route.equalsIgnoreCase("SIF")) {
            color = res.getColor(R.color.SI_Ferry_blue);
        }
        else {
            color = res.getColor(R.color.white_bg);
        }

        return color;
    }

    /* Returns the day of the week whose schedule applies today, mapping holidays to Saturday or Sunday */
    public static int getServiceDate(String transitSystem) {
        // The date comes from the device clock and its default time zone.
        Calendar c = Calendar.getInstance();
        int dayOfTheMonth = c.get(Calendar.DAY_OF_MONTH);
        int dayOfTheWeek = c.get(Calendar.DAY_OF_WEEK);
        int month = c.get(Calendar.MONTH);
        // DAY_OF_WEEK_IN_MONTH counts 7-day blocks from the 1st. Days 1-7 give 1, 8-14 give 2,
        // 15-21 give 3 and 22-28 give 4, so pairing it with a weekday test picks the nth such
        // weekday.
        int monthWeek = c.get(Calendar.DAY_OF_WEEK_IN_MONTH);

        /* Don't do these checks if it's actually Sunday */
        if (dayOfTheWeek != 1) {
            // A null transitSystem fails every name test and takes each else branch. That is the
            // Sunday schedule, except on July 3, July 4 and Christmas, whose rules also depend on
            // the weekday.
            boolean hasTransitSystem = transitSystem != null;

            // MONTH is zero-based, so 0 is January and 11 is December. Months without a case keep
            // the real weekday.
            switch (month) {
                case 0:     // January
                    // Every system, including PATH, gets the Sunday schedule on Jan 1.
                    if (dayOfTheMonth == 1) { // First day of the year
                        dayOfTheWeek = 1;
                    }
                    else if (dayOfTheMonth == 2) { // New Year's Day observed is a Monday
                        if (dayOfTheWeek == 2) { // Monday
                            if (hasTransitSystem &&
                                transitSystem.equalsIgnoreCase("New York City Subway")) {
                                dayOfTheWeek = 7;
                            }
                            else {
                                dayOfTheWeek = 1;
                            }
                        }
                    }
                    break;
                case 1:     // February
                    // Block 3 plus Monday means days 15-21, which is always the third Monday.
                    if (monthWeek == 3 && dayOfTheWeek == 2) { // President's Day, or third Monday in February
                        if (transitSystem != null &&
                            (transitSystem.equalsIgnoreCase("New York City Subway") ||
                             transitSystem.equalsIgnoreCase("New York City Bus") ||
                             transitSystem.equalsIgnoreCase("PATH"))) {
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 4:     // May
                    // May has 31 days, so a Monday on the 25th or later is the last Monday (31 - 6
                    // = 25).
                    if (dayOfTheMonth > 24 && dayOfTheWeek == 2) { // Memorial Day, or last Monday in May
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) { // PATH runs a Saturday schedule, not a Sunday one
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 6:     // July
                    // PATH always gets Saturday here. Other systems get Saturday when the 4th
                    // falls Monday to Friday and Sunday when it falls on a Saturday. A Sunday
                    // never reaches this check.
                    if (dayOfTheMonth == 4) { // Independence Day
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) {
                            dayOfTheWeek = 7;
                        }
                        else {
                            if (dayOfTheWeek != 7) {
                                dayOfTheWeek = 7;
                            }
                            else {
                                dayOfTheWeek = 1;
                            }
                        }
                    }
                    else if (dayOfTheMonth == 3 && dayOfTheWeek == 6) { // 7/3 is a Friday
                        dayOfTheWeek = 7;
                    }
                    else if (dayOfTheMonth == 5 && dayOfTheWeek == 2) { // Independence Day observed is a Monday
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) {
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 8:     // September
                    // Block 1 plus Monday means days 1-7, which is the first Monday.
                    if (monthWeek == 1 && dayOfTheWeek == 2) { // Labor Day, or the first Monday in September
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) { // PATH runs a Saturday schedule
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 10:    // November
                    // Block 4 plus Thursday means days 22-28, which is always the fourth Thursday.
                    if (monthWeek == 4 && dayOfTheWeek == 5) { // Thanksgiving Day, or the fourth Thursday in November
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) { // PATH runs a Saturday schedule, not a Sunday one
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
                case 11:    // December
                    // Non-PATH systems get Saturday when the 25th falls Tuesday to Friday, and
                    // Sunday when it falls on a Saturday or Monday.
                    if (dayOfTheMonth == 25) { // Christmas Day
                        if (hasTransitSystem &&
                            transitSystem.equalsIgnoreCase("PATH")) { // PATH runs a Saturday schedule
                            dayOfTheWeek = 7;
                        }
                        else if (dayOfTheWeek != 7 &&
                                 dayOfTheWeek != 2) {
                            dayOfTheWeek = 7;
                        }
                        else {
                            dayOfTheWeek = 1;
                        }
                    }
                    break;
            }
        }

        // The result uses Calendar numbering: 1 = Sunday through 7 = Saturday. A holiday comes
        // back as 7 for a Saturday schedule or 1 for a Sunday one. These are not the 0/1/2
        // selectedDay codes used by getAdjacentDay and getStationPreferenceName.
        return dayOfTheWeek;
    }

    /**
     * selectedDay 0 is the weekday group, 1 is Saturday and 2 is Sunday, and any other value is
     * treated as 0. Only the sign of dayPosition matters. Negative names the day type before the
     * selected one, positive the one after, and zero the selected one. For example, selectedDay 1
     * with dayPosition -3 gives "Fri". The weekday group's neighbors are ranges shifted by one
     * day: "Su-Th" before and "Tu-Sa" after.
     */
    public static String getAdjacentDay(int selectedDay, int dayPosition, boolean useSpanish) {
        String adjacentDay;

        if (useSpanish) {
            switch (selectedDay) {
                case 2:
                    if (dayPosition < 0) {
                        adjacentDay = "Sáb";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Lun";
                    }
                    else {
                        adjacentDay = "Dom";
                    }
                    break;
                case 1:
                    if (dayPosition < 0) {
                        adjacentDay = "Vie";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Dom";
                    }
                    else {
                        adjacentDay = "Sáb";
                    }
                    break;
                case 0:
                default:
                    if (dayPosition < 0) {
                        adjacentDay = "Do-Ju";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Ma-Sá";
                    }
                    else {
                        adjacentDay = "Lu-Vi";
                    }
                    break;
            }
        }
        else {
            switch (selectedDay) {
                case 2:
                    if (dayPosition < 0) {
                        adjacentDay = "Sat";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Mon";
                    }
                    else {
                        adjacentDay = "Sun";
                    }
                    break;
                case 1:
                    if (dayPosition < 0) {
                        adjacentDay = "Fri";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Sun";
                    }
                    else {
                        adjacentDay = "Sat";
                    }
                    break;
                case 0:
                default:
                    if (dayPosition < 0) {
                        adjacentDay = "Su-Th";
                    }
                    else if (dayPosition > 0) {
                        adjacentDay = "Tu-Sa";
                    }
                    else {
                        adjacentDay = "Mo-Fr";
                    }
                    break;
            }
        }

        return adjacentDay;
    }

    /**
     * 0, 1 and 2 map to WEEK_, SAT_ and SUN_. Any other value returns "", so the key has no day
     * segment and all such values share one key.
     */
    private static String getStationPreferenceDay(int selectedDay) {
        String day = "";

        switch (selectedDay) {
            case 0:
                day = "WEEK_";
                break;
            case 1:
                day = "SAT_";
                break;
            case 2:
                day = "SUN_";
                break;
        }

        return day;
    }

    /**
     * false gives DIR0 and true gives DIR1.
     */
    private static String getStationPreferenceDirection(boolean selectedDirection) {
        return (!selectedDirection ?
                "DIR0" :
                "DIR1");
    }

    /**
     * Builds "PREF_DEFAULT_STATION_" followed by a route segment, a day segment and a direction.
     * For example, the nycs_route_1 name with selectedDay 1 and true gives
     * "PREF_DEFAULT_STATION_ONE_SAT_DIR1". Changing any segment's text changes the key, so a value
     * saved under the old key is no longer found through it.
     */
    public static String getStationPreferenceName(Resources res,
                                                  String transitMode,
                                                  String route,
                                                  int selectedDay,
                                                  boolean selectedDirection) {
        String preferenceName = "PREF_DEFAULT_STATION_";

        // transitMode is tested before route, so ferry and railway keys ignore the route. route is
        // only read when the mode matches neither, so a null route passes for those two modes. A
        // null transitMode throws.
        if (transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))) {
            preferenceName += "SIF_";
        }
        else if (transitMode.equalsIgnoreCase(res.getString(R.string.staten_island_railway))) {
            preferenceName += "SIR_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_1))) {
            preferenceName += "ONE_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2))) {
            preferenceName += "TWO_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))) {
            preferenceName += "THREE_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_4))) {
            preferenceName += "FOUR_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_5))) {
            preferenceName += "FIVE_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))) {
            preferenceName += "SIX_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))) {
            preferenceName += "SEVEN_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))) {
            preferenceName += "S42_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))) {
            preferenceName += "SF_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))) {
            preferenceName += "SR_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a))) {
            preferenceName += "A_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))) {
            preferenceName += "B_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c))) {
            preferenceName += "C_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d))) {
            preferenceName += "D_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))) {
            preferenceName += "E_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))) {
            preferenceName += "F_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))) {
            preferenceName += "G_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_z)) ||
                 route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))) {
            preferenceName += "J_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))) {
            preferenceName += "L_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))) {
            preferenceName += "M_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))) {
            preferenceName += "N_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))) {
            preferenceName += "Q_";
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))) {
            preferenceName += "R_";
        }

        // An unmatched route adds no segment. For example, selectedDay 0 with false gives
        // "PREF_DEFAULT_STATION_WEEK_DIR0", a key that every unmatched route shares.
        return preferenceName + getStationPreferenceDay(selectedDay) + getStationPreferenceDirection(selectedDirection);
    }

    /**
     * When to is true the first code of each pair is returned, otherwise the second. The White
     * Plains and Jamaica corridors return the same code either way. An unmatched corridor returns
     * "", and a null corridor throws.
     */
    public static String getNYCSCorridorCommonStation(Resources res, String corridor, boolean to) {
        String stationCode = "";

        if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway_seventh))) {
            stationCode = (to ? "120" :
                                "137");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_lexington))) {
            stationCode = (to ? "621" :
                                "640");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_sixth))) {
            stationCode = (to ? "D15" :
                                "D21");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eighth))) {
            stationCode = (to ? "A27" :
                                "A34");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway))) {
            stationCode = (to ? "R14" :
                                "R20");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern))) {
            stationCode = (to ? "234" :
                                "239");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens))) {
            stationCode = (to ? "G08" :
                                "G14");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_white_plains))) {
            stationCode = (to ? "213" :
                                "213");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica))) {
            stationCode = (to ? "M11" :
                                "M11");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_fourth))) {
            stationCode = (to ? "R31" :
                                "R36");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_brighton))) {
            stationCode = (to ? "D24" :
                    "D40");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_cpw))) {
            stationCode = (to ? "A15" :
                    "A24");
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_culver))) {
            stationCode = (to ? "F20" :
                    "F27");
        }

        return stationCode;
    }

    /**
     * Each call returns a new array, which is empty rather than null for an unmatched corridor.
     * Entries are bare route codes that also match the literal fallbacks in getNYCSBulletColor.
     * They keep the order listed, so the nycs_corridor_sixth list starts with "F". A null corridor
     * throws.
     */
    public static String[] getNYCSRouteCorridorRoutes(Resources res, String corridor) {
        String[] routes = {};

        if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway_seventh))) {
            routes = new String[] {
                                    "1",
                                    "2",
                                    "3"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_lexington))) {
            routes = new String[] {
                                    "4",
                                    "5",
                                    "6"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_sixth))) {
            routes = new String[] {
                                    "F",
                                    "B",
                                    "D",
                                    "M"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eighth))) {
            routes = new String[] {
                                    "A",
                                    "C",
                                    "E"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway))) {
            routes = new String[] {
                                    "N",
                                    "Q",
                                    "R"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern))) {
            routes = new String[] {
                                    "2",
                                    "3",
                                    "4",
                                    "5"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens))) {
            routes = new String[] {
                                    "E",
                                    "F",
                                    "M",
                                    "R"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_white_plains))) {
            routes = new String[] {
                                    "2",
                                    "5",
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica))) {
            routes = new String[] {
                                    "J",
                                    "M",
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_fourth))) {
            routes = new String[] {
                                    "D",
                                    "N",
                                    "R"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_brighton))) {
            routes = new String[] {
                                    "Q",
                                    "B"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_cpw))) {
            routes = new String[] {
                                    "A",
                                    "B",
                                    "C",
                                    "D"
                                   };
        }
        else if (corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_culver))) {
            routes = new String[] {
                                    "F",
                                    "G"
                                   };
        }

        return routes;
    }
}
