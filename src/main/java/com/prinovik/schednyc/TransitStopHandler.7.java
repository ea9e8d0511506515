package com.prinovik.schednyc;

import android.content.res.Resources;

/**
 * Static lookup from a route name and a stop id to the transfers listed for that stop. The class
 * has no fields, and every answer is built from the literals below plus localized strings from the
 * Resources passed in. A stop id only means something together with its route. The same id appears
 * under several route blocks with a different list in each; 127, for example, appears under routes
 * 1, 2 and 3. A change to the transfers at one such stop has to be repeated in every route block
 * that lists that id.
 */
public class TransitStopHandler {

    /**
     *
     * @param route the transit route to check
     * @param stopId the id of the mta transit stop for current stop
     * @return array of strings of transfer routes or null if no transfer stations
     */
    public static String[] getTransferStationRoutes(String route, String stopId, Resources res) {
        // Stays null unless some branch below matches, so null is the only "no transfers" answer.
        // It covers an unknown route, a known route with an unlisted stop, and a null argument
        // alike; an empty array is never returned. Every match allocates a fresh array, so a
        // caller may sort or overwrite the result without affecting later calls.
        String[] transferStationRoutes = null;

        // Only route and stopId are checked here. res is dereferenced only in branches that append
        // a localized string. With a null res, route "1" stop "112" still returns {"A", "C"}, but
        // route "1" stop "125" throws NullPointerException.
        if(route == null || stopId == null) {
            return transferStationRoutes;
        }

        // Route names are compared with equalsIgnoreCase, so "a" selects the same block as "A".
        // Each route is tested once in this chain and route names are distinct, so the order of
        // the route blocks does not change any result.
        if(route.equalsIgnoreCase("1")) {
            // Within a route block the stop tests also run top to bottom and the first match wins.
            // Wherever a single id lies inside a later range, its exact test must stay above that
            // range or it will get the range's list instead.
            if(stopId.equalsIgnoreCase("106")) {
                // Each entry has one of three shapes. It can be a bare route symbol, or a route
                // symbol followed by one space and a localized qualifier, as in "2 " plus the
                // nights-only string. It can also be text starting with "CO/" that names
                // connections outside these routes. New entries should keep these shapes, because
                // the symbol and its qualifier are joined into one string here rather than stored
                // apart.
                transferStationRoutes = new String[] {"CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("112")) {
                transferStationRoutes = new String[] {"A", "C"};
            } else if(stopId.equalsIgnoreCase("117") || stopId.equalsIgnoreCase("118")) {
                // The bus connection names come from string resources and so follow the current
                // locale, while rail, ferry and terminal names such as "Metro-North" are fixed
                // literals. The string is looked up on every call. An array already returned keeps
                // the text that was current when it was built.
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("120") || stopId.equalsIgnoreCase("123")) {
                transferStationRoutes = new String[] {"2", "3"};
            } else if(stopId.equalsIgnoreCase("125")) {
                // 125 is tested before the 124–126 range below, so it gets this fuller list. Moved
                // below the range, it would get only the nights-only 2 entry.
                transferStationRoutes = new String[] {"A", "B", "C", "D", "2 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if( (stopId.compareTo("121") >= 0 && stopId.compareTo("122") <= 0) ||
                       (stopId.compareTo("124") >= 0 && stopId.compareTo("126") <= 0) ||
                       (stopId.compareTo("129") >= 0 && stopId.compareTo("131") <= 0) ||
                       (stopId.compareTo("134") >= 0 && stopId.compareTo("136") <= 0) ) {
                // These ranges use String.compareTo, which is lexicographic and case-sensitive,
                // unlike the equalsIgnoreCase tests around them. Longer ids can therefore fall
                // inside a range. "1210" is between "121" and "122" because its third character
                // '1' sorts below '2', so it lands here. "12" sorts before "121" and does not.
                transferStationRoutes = new String[] {"2 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("127")) {
                // 127 and 128 sit between the ranges above without falling in any of them, so
                // their place in the chain does not affect what they return.
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "S", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("128")) {
                transferStationRoutes = new String[] {"2", "3", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("132")) {
                // The qualifier follows the route symbol after a single space inside the same
                // element; "M " plus the weekdays-only string is one entry, not two.
                transferStationRoutes = new String[] {"L", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("133")) {
                // 133 sits just below the 134–136 range and is not part of it, so it keeps this
                // list wherever it is placed.
                transferStationRoutes = new String[] {"2 "+res.getString(R.string.stop_handler_transfer_station_nights_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("137")) {
                transferStationRoutes = new String[] {"2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("142")) {
                transferStationRoutes = new String[] {"R", "N "+res.getString(R.string.stop_handler_transfer_station_nights_only),"CO/Staten Island Ferry"};
            }
        }
        else if(route.equalsIgnoreCase("2")) {
            // The route 2 block holds three id series: 2xx stops of its own, 1xx stops shared with
            // route 1, and 22x–25x stops shared with routes 3, 4 and 5. 204 and 205 sit just below
            // the 206–212 range and do not overlap it.
            if(stopId.equalsIgnoreCase("204")) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_peak_dir)};
            } else if(stopId.equalsIgnoreCase("205")) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_peak_dir), "CO/Metro-North"};
            } else if(stopId.compareTo("206") >= 0 && stopId.compareTo("212") <= 0) {
                // Range test, lexicographic as above. "2100" is in this range, since "2100" sorts
                // after "206" and before "212". "21" is too, since it sorts after "206" and, being
                // a prefix of "212", before it.
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_peak_dir)};
            } else if(stopId.equalsIgnoreCase("213")) {
                // 213 lies between the 206–212 and 214–220 ranges, so it needs its own test; it is
                // the one stop in this run whose 5 entry has no qualifier.
                transferStationRoutes = new String[] {"5"};
            } else if(stopId.compareTo("214") >= 0 && stopId.compareTo("220") <= 0) {
                // The qualifier for 214–220 differs from the one used for 206–212; a stop moved
                // between these ranges changes its displayed qualifier.
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_daytime_except_rush_peak)};
            } else if(stopId.equalsIgnoreCase("221")) {
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_daytime_only)};
            } else if(stopId.equalsIgnoreCase("222")) {
                transferStationRoutes = new String[] {"4", "5 "+res.getString(R.string.stop_handler_transfer_station_daytime_only)};
            } else if(stopId.equalsIgnoreCase("225")) {
                // 225 is tested before the test for 224, 226 and 227, so it alone carries the bus
                // connection entry.
                transferStationRoutes = new String[] {"3", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("224") || stopId.equalsIgnoreCase("226") || stopId.equalsIgnoreCase("227")) {
                transferStationRoutes = new String[] {"3"};
            }
            else if(stopId.equalsIgnoreCase("120") || stopId.equalsIgnoreCase("123")) {
                // From here to the 137 test the ids are 1xx stops shared with route 1. 125 is
                // caught by its own test below, so only 121, 122, 124, 126, 129–131 and 134–136
                // reach the range branch.
                transferStationRoutes = new String[] {"1", "3"};
            } else if(stopId.equalsIgnoreCase("125")) {
                // 125 must stay above the range branch further down, which includes 124–126 and
                // would otherwise give it only {"1"}.
                transferStationRoutes = new String[] {"A", "D", "1"};
            } else if(stopId.equalsIgnoreCase("127")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "S", "1", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("128")) {
                transferStationRoutes = new String[] {"1", "3", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("132")) {
                transferStationRoutes = new String[] {"L", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"1", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("133")) {
                transferStationRoutes = new String[] {"1", "CO/PATH"};
            } else if( (stopId.compareTo("121") >= 0 && stopId.compareTo("122") <= 0) ||
                       (stopId.compareTo("124") >= 0 && stopId.compareTo("126") <= 0) ||
                       (stopId.compareTo("129") >= 0 && stopId.compareTo("131") <= 0) ||
                       (stopId.compareTo("134") >= 0 && stopId.compareTo("136") <= 0) ) {
                // Reached only by ids not matched by the exact tests above; 120, 123 and 125 are
                // already handled.
                transferStationRoutes = new String[] {"1"};
            } else if(stopId.equalsIgnoreCase("137")) {
                transferStationRoutes = new String[] {"1", "3"};
            } else if(stopId.equalsIgnoreCase("228")) {
                transferStationRoutes = new String[] {"A", "C", "E", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("229")) {
                transferStationRoutes = new String[] {"A", "C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "3", "4", "5"};
            } else if(stopId.equalsIgnoreCase("230") || stopId.equalsIgnoreCase("231") || stopId.equalsIgnoreCase("233")) {
                transferStationRoutes = new String[] {"3"};
            } else if(stopId.equalsIgnoreCase("232")) {
                transferStationRoutes = new String[] {"R", "N "+res.getString(R.string.stop_handler_transfer_station_nights_only), "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("234")) {
                transferStationRoutes = new String[] {"3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("235")) {
                transferStationRoutes = new String[] {"B", "D", "N", "Q", "R", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("236") || stopId.equalsIgnoreCase("237") || stopId.equalsIgnoreCase("238")) {
                transferStationRoutes = new String[] {"3"};
            } else if(stopId.equalsIgnoreCase("239")) {
                transferStationRoutes = new String[] {"S", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.compareTo("240") >= 0 && stopId.compareTo("247") <= 0) {
                // The 240–247 range ends below 248, so it does not overlap the 248–257 range or
                // the 250 test that follow.
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("250")) {
                // 250 is tested before the 248–257 range so that it gets {"3", "4"}; below the
                // range it would get only {"3"}.
                transferStationRoutes = new String[] {"3", "4"};
            } else if(stopId.compareTo("248") >= 0 && stopId.compareTo("257") <= 0) {
                // Lexicographic like the other ranges: "2500" falls here because its third
                // character '0' sorts below '7'.
                transferStationRoutes = new String[] {"3"};
            }
        }
        else if(route.equalsIgnoreCase("3")) {
            // 225 is matched first, so it is the only stop in this run that gets the bus
            // connection entry.
            if(stopId.equalsIgnoreCase("225")) {
                transferStationRoutes = new String[] {"2", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("224") || stopId.equalsIgnoreCase("225") || stopId.equalsIgnoreCase("226") || stopId.equalsIgnoreCase("227")) {
                transferStationRoutes = new String[] {"2"};
            }
            else if(stopId.equalsIgnoreCase("120") || stopId.equalsIgnoreCase("123")) {
                // 1xx stops shared with routes 1 and 2. Route 3 lists only 120, 123, 127, 128, 132
                // and 137 from that series; other 1xx ids return null here.
                transferStationRoutes = new String[] {"1", "2"};
            } else if(stopId.equalsIgnoreCase("127")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "S", "1", "2", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("128")) {
                transferStationRoutes = new String[] {"1", "2", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("132")) {
                transferStationRoutes = new String[] {"L", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"1", "2", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("137")) {
                transferStationRoutes = new String[] {"1", "2"};
            } else if(stopId.equalsIgnoreCase("228")) {
                transferStationRoutes = new String[] {"A", "C", "E", "2", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("229")) {
                transferStationRoutes = new String[] {"A", "C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "4", "5"};
            } else if(stopId.equalsIgnoreCase("232")) {
                transferStationRoutes = new String[] {"R", "2", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("234")) {
                transferStationRoutes = new String[] {"2", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("235")) {
                transferStationRoutes = new String[] {"B", "D", "N", "Q", "R", "2", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("233") || stopId.equalsIgnoreCase("230") || stopId.equalsIgnoreCase("231") || stopId.equalsIgnoreCase("236") || stopId.equalsIgnoreCase("237") || stopId.equalsIgnoreCase("238")) {
                // Six single-id tests joined with ||; the order within the condition does not
                // matter, since each is an exact match.
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("239")) {
                transferStationRoutes = new String[] {"S", "2", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("250")) {
                // Route 3 has no 248–257 range, so only 250 in that series returns a list.
                transferStationRoutes = new String[] {"4"};
            }
        }
        else if(route.equalsIgnoreCase("4")) {
            // The route 4 block covers three id series: 41x stops of its own, 6xx stops shared
            // with routes 5 and 6, and 2xx stops shared with routes 2, 3 and 5.
            if(stopId.equalsIgnoreCase("414")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "D"};
            } else if(stopId.equalsIgnoreCase("415")) {
                transferStationRoutes = new String[] {"2", "5"};
            } else if(stopId.equalsIgnoreCase("416")) {
                transferStationRoutes = new String[] {"5"};
            }

            else if(stopId.equalsIgnoreCase("621")) {
                // One "CO/" entry can name several connections separated by ", "; this one joins a
                // literal with a localized bus name.
                transferStationRoutes = new String[] {"5", "6", "CO/Metro-North, "+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if( (stopId.compareTo("622") >= 0 && stopId.compareTo("625") <= 0 ) ||
                       stopId.equalsIgnoreCase("627") ||
                       stopId.equalsIgnoreCase("628") ||
                       (stopId.compareTo("632") >= 0 && stopId.compareTo("634") <= 0 ) ||
                       stopId.equalsIgnoreCase("636") ||
                       stopId.equalsIgnoreCase("638")) {
                // Listed 6xx ids are 622–625, 627, 628, 632–634, 636 and 638. The ids left out of
                // these ranges (626, 629–631, 635, 637, 639, 640) each have their own branch, so
                // no exact test here is shadowed by a range.
                transferStationRoutes = new String[] {"6"};
            } else if(stopId.equalsIgnoreCase("626")) {
                // Both entries carry the same-direction qualifier; each symbol gets its own copy
                // of the localized text.
                transferStationRoutes = new String[] {"5 "+res.getString(R.string.stop_handler_transfer_station_same_direction), "6 "+res.getString(R.string.stop_handler_transfer_station_same_direction)};
            } else if(stopId.equalsIgnoreCase("629")) {
                // Two different qualifiers appear in one array; each is appended to its own
                // symbol.
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "5", "6"};
            } else if(stopId.equalsIgnoreCase("630")) {
                transferStationRoutes = new String[] {"E", "6"};
            } else if(stopId.equalsIgnoreCase("631")) {
                transferStationRoutes = new String[] {"S", "5", "6", "7", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("635")) {
                transferStationRoutes = new String[] {"L", "N", "Q", "R", "5", "6"};
            } else if(stopId.equalsIgnoreCase("637")) {
                transferStationRoutes = new String[] {"D", "F", "6"};
            } else if(stopId.equalsIgnoreCase("639")) {
                transferStationRoutes = new String[] {"J", "N", "Q", "6"};
            } else if(stopId.equalsIgnoreCase("640")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "5", "6"};
            }
            else if(stopId.equalsIgnoreCase("418")) {
                // From here the ids are 41x and 2xx stops shared with the other routes.
                transferStationRoutes = new String[] {"A", "C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "3", "5"};
            } else if(stopId.equalsIgnoreCase("419")) {
                transferStationRoutes = new String[] {"5"};
            } else if(stopId.equalsIgnoreCase("420")) {
                transferStationRoutes = new String[] {"5", "CO/Staten Island Ferry"};
            } else if(stopId.equalsIgnoreCase("423")) {
                transferStationRoutes = new String[] {"R", "N "+res.getString(R.string.stop_handler_transfer_station_nights_only),"2", "3", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("234")) {
                transferStationRoutes = new String[] {"2", "3", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("235")) {
                transferStationRoutes = new String[] {"B", "D", "N", "Q", "R", "2", "3", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("239")) {
                transferStationRoutes = new String[] {"S", "2", "3", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("250")) {
                // 250 and the 248–257 range return equal lists, so for route 4 the order of these
                // two tests does not change the result.
                transferStationRoutes = new String[] {"3 "+res.getString(R.string.stop_handler_transfer_station_daytime_only)};
            } else if(stopId.compareTo("248") >= 0 && stopId.compareTo("257") <= 0 ) {
                transferStationRoutes = new String[] {"3 "+res.getString(R.string.stop_handler_transfer_station_daytime_only)};
            } else if(stopId.compareTo("236") >= 0 && stopId.compareTo("238") <= 0 ) {
                // 236–238 sits between the 235 and 239 tests above and overlaps neither.
                transferStationRoutes = new String[] {"2"};
            }

        }
        else if(route.equalsIgnoreCase("5")) {
            // 204, 205, 213 and 221 each have their own test but return the same {"2"} as the
            // ranges around them, apart from 205's extra "CO/" entry.
            if(stopId.equalsIgnoreCase("204")) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("205")) {
                transferStationRoutes = new String[] {"2", "CO/Metro-North"};
            } else if(stopId.compareTo("206") >= 0 && stopId.compareTo("212") <= 0 ) {
                // Lexicographic range; "21" and "2100" also fall here, as in the route 2 block.
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("213")) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.compareTo("214") >= 0 && stopId.compareTo("220") <= 0 ) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("221")) {
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("222")) {
                transferStationRoutes = new String[] {"2", "4"};
            }

            else if(stopId.equalsIgnoreCase("416")) {
                // 416 and the 6xx ids below are shared with routes 4 and 6.
                transferStationRoutes = new String[] {"4"};
            } else if(stopId.equalsIgnoreCase("621")) {
                transferStationRoutes = new String[] {"4", "6", "CO/Metro-North, "+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("626")) {
                transferStationRoutes = new String[] {"4 "+res.getString(R.string.stop_handler_transfer_station_same_direction), "6 "+res.getString(R.string.stop_handler_transfer_station_same_direction) };
            } else if(stopId.equalsIgnoreCase("629")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "6"};
            } else if(stopId.equalsIgnoreCase("631")) {
                transferStationRoutes = new String[] {"S", "4", "6", "7", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("635")) {
                transferStationRoutes = new String[] {"L", "N", "Q", "R", "4", "6"};
            } else if(stopId.equalsIgnoreCase("640")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "4", "6"};
            }

            else if(stopId.equalsIgnoreCase("418")) {
                // 41x and 2xx ids shared with routes 2, 3 and 4.
                transferStationRoutes = new String[] {"A", "C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "3", "4"};
            } else if(stopId.equalsIgnoreCase("419")) {
                transferStationRoutes = new String[] {"4"};
            } else if(stopId.equalsIgnoreCase("420")) {
                transferStationRoutes = new String[] {"4", "CO/Staten Island Ferry"};
            } else if(stopId.equalsIgnoreCase("423")) {
                transferStationRoutes = new String[] {"R", "2", "3", "4)"};
            } else if(stopId.equalsIgnoreCase("234")) {
                transferStationRoutes = new String[] {"2", "3", "4"};
            } else if(stopId.equalsIgnoreCase("235")) {
                transferStationRoutes = new String[] {"B", "D", "N", "Q", "R", "2", "3", "4", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("239")) {
                transferStationRoutes = new String[] {"S", "2", "3", "4"};
            } else if(stopId.compareTo("240") >= 0 && stopId.compareTo("247") <= 0 ) {
                // The 240–247 range ends below 248 and does not overlap the tests that follow.
                transferStationRoutes = new String[] {"2"};
            } else if(stopId.equalsIgnoreCase("250")) {
                // 250 is tested before the 248–257 range so that it gets {"3", "4"}; below the
                // range it would get only {"3"}.
                transferStationRoutes = new String[] {"3", "4"};
            } else if(stopId.compareTo("248") >= 0 && stopId.compareTo("257") <= 0 ) {
                transferStationRoutes = new String[] {"3"};
            }
        }
        else if(route.equalsIgnoreCase("6")) {
            // 6xx ids shared with routes 4 and 5. 621 lies just below the 622–625 range and is not
            // part of it.
            if(stopId.equalsIgnoreCase("621")) {
                transferStationRoutes = new String[] {"4", "5", "CO/Metro-North, "+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if( (stopId.compareTo("622") >= 0 && stopId.compareTo("625") <= 0 ) ||
                    stopId.equalsIgnoreCase("627") ||
                    stopId.equalsIgnoreCase("628") ||
                    (stopId.compareTo("632") >= 0 && stopId.compareTo("634") <= 0 ) ||
                    stopId.equalsIgnoreCase("636") ||
                    stopId.equalsIgnoreCase("638")) {
                // Same id set as the matching route 4 branch; here every listed stop gets the
                // nights-only qualifier on 4.
                transferStationRoutes = new String[] {"4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("626")) {
                transferStationRoutes = new String[] {"4 "+res.getString(R.string.stop_handler_transfer_station_same_direction), "5 "+res.getString(R.string.stop_handler_transfer_station_same_direction) };
            } else if(stopId.equalsIgnoreCase("629")) {
                transferStationRoutes = new String[] {"N", "Q", "R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "5"};
            } else if(stopId.equalsIgnoreCase("630")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("631")) {
                transferStationRoutes = new String[] {"S", "4", "5", "7", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("635")) {
                transferStationRoutes = new String[] {"L", "N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R", "4", "5"};
            } else if(stopId.equalsIgnoreCase("637")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("639")) {
                transferStationRoutes = new String[] {"J", "N", "Q", "R", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            }

            else if(stopId.equalsIgnoreCase("640")) {
                // 640 is separated from the chain above by a blank line only; it is still part of
                // the same if/else chain.
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "4", "5"};
            }
        }
        else if(route.equalsIgnoreCase("7")) {
            if(stopId.equalsIgnoreCase("701")) {
                // Two connections in one entry, a literal and a localized bus name joined by ", ",
                // shown as a single "CO/" item.
                transferStationRoutes = new String[] {"CO/LIRR, "+res.getString(R.string.stop_handler_transfer_station_q48)};
            } else if(stopId.equalsIgnoreCase("702")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q48)};
            } else if(stopId.equalsIgnoreCase("705")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q48)};
            } else if(stopId.equalsIgnoreCase("707")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q72)};
            } else if(stopId.equalsIgnoreCase("709")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q33)};
            } else if(stopId.equalsIgnoreCase("710")) {
                // This stop mixes subway symbols, a qualified symbol and a bus entry in one array;
                // the "CO/" entry comes last.
                transferStationRoutes = new String[] {"E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("712") || stopId.equalsIgnoreCase("720") || stopId.equalsIgnoreCase("721")) {
                // 712, 720 and 721 share one list.
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("718")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("719")) {
                transferStationRoutes = new String[] {"E", "G", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("723")) {
                transferStationRoutes = new String[] {"S", "4", "5", "6", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("724")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("725")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "S", "1", "2", "3", "CO/Port Authority Bus Terminal"};
            }
        }
        else if(route.equalsIgnoreCase("A")) {
            // Ids in the A block use the letter-plus-two-digit form. The exact tests accept
            // lowercase because of equalsIgnoreCase; the range tests do not, because compareTo is
            // case-sensitive.
            if(stopId.equalsIgnoreCase("A07")) {
                // A single-entry array holding only a "CO/" connection; the stop has no subway
                // transfers listed.
                transferStationRoutes = new String[] {"CO/George Washington Bridge Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("A09")) {
                transferStationRoutes = new String[] {"C", "1"};
            } else if(stopId.equalsIgnoreCase("A12")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"C", "D"};
            }
            else if(stopId.equalsIgnoreCase("A15")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"C", "D", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("A24")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"C", "D", "1"};
            }
            else if(stopId.equalsIgnoreCase("A25") || stopId.equalsIgnoreCase("A30") || stopId.equalsIgnoreCase("A33")) {
                transferStationRoutes = new String[] {"E"};
            } else if(stopId.equalsIgnoreCase("A27")) {
                transferStationRoutes = new String[] {"C", "E", "N", "Q", "R", "S", "1", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("A28")) {
                transferStationRoutes = new String[] {"C", "E", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("A31")) {
                transferStationRoutes = new String[] {"C", "E", "L"};
            } else if(stopId.equalsIgnoreCase("A32")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "D", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A34")) {
                transferStationRoutes = new String[] {"C", "E"};
            } else if(stopId.equalsIgnoreCase("A36")) {
                transferStationRoutes = new String[] {"C", "E", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A38")) {
                transferStationRoutes = new String[] {"C", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "3", "4", "5"};
            } else if(stopId.equalsIgnoreCase("A40") || stopId.equalsIgnoreCase("A48") || stopId.equalsIgnoreCase("A55")) {
                transferStationRoutes = new String[] {"C"};
            } else if(stopId.equalsIgnoreCase("A41")) {
                transferStationRoutes = new String[] {"C", "F", "R"};
            } else if(stopId.equalsIgnoreCase("A42")) {
                transferStationRoutes = new String[] {"C", "G"};
            } else if(stopId.equalsIgnoreCase("A43")) {
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A46")) {
                transferStationRoutes = new String[] {"C", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A45")) {
                transferStationRoutes = new String[] {"S"};
            } else if(stopId.equalsIgnoreCase("A51")) {
                transferStationRoutes = new String[] {"C", "J", "L", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A65")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q10)};
            } else if(stopId.equalsIgnoreCase("H03")) {
                transferStationRoutes = new String[] {"CO/AirTrain JFK"};
            } else if(stopId.equalsIgnoreCase("H04")) {
                transferStationRoutes = new String[] {"S"};
            } else if(stopId.compareTo("H12") >= 0 && stopId.compareTo("H15") <= 0) {
                // Case-sensitive range. "H13" matches, but "h13" does not, because 'h' sorts after
                // 'H' and so after "H15". "h04" still matches the H04 test above through
                // equalsIgnoreCase.
                transferStationRoutes = new String[] {"S"};
            }
        }
        else if(route.equalsIgnoreCase("B")) {

            // D11 is tested before the D03–D12 range so that it gets {"D", "4"}; below the range
            // it would get only {"D"}.
            if(stopId.equalsIgnoreCase("D11")) {
                transferStationRoutes = new String[] {"D", "4"};
            } else if(stopId.compareTo("D03") >= 0 && stopId.compareTo("D12") <= 0) {
                // Lexicographic range. It also accepts "D1", since '1' sorts after '0' and "D1" is
                // a prefix of "D12"; an id such as "D100" falls here too.
                transferStationRoutes = new String[] {"D"};
            } else if(stopId.equalsIgnoreCase("D13")) {
                // D13 is one past the end of the D03–D12 range, so it needs its own test.
                transferStationRoutes = new String[] {"A", "C", "D"};
            } else if(stopId.equalsIgnoreCase("A15")) {
                // A15 is tested on its own, just outside the A16–A22 range below, and is the only
                // A-series stop here that carries the bus connection entry.
                transferStationRoutes = new String[] {"A", "C", "D", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("A14") || (stopId.compareTo("A16") >=0 && stopId.compareTo("A22") <= 0)) {
                // A14 is joined to the A16–A22 range so that both sides of A15 share one list.
                transferStationRoutes = new String[] {"C"};
            } else if(stopId.equalsIgnoreCase("A24")) {
                transferStationRoutes = new String[] {"A", "C", "D", "1"};
            } else if(stopId.equalsIgnoreCase("D14")) {
                transferStationRoutes = new String[] {"D", "E"};
            } else if(stopId.equalsIgnoreCase("D21")) {
                transferStationRoutes = new String[] {"D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "6"};
            } else if(stopId.equalsIgnoreCase("D20")) {
                transferStationRoutes = new String[] {"A", "C", "D", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D17")) {
                transferStationRoutes = new String[] {"D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "R", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("D16")) {
                transferStationRoutes = new String[] {"D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7"};
            } else if(stopId.equalsIgnoreCase("D15")) {
                transferStationRoutes = new String[] {"D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D22")) {
                transferStationRoutes = new String[] {"D"};
            } else if(stopId.equalsIgnoreCase("R30")) {
                // R30 and the D2x–D4x ids below are stops shared with routes Q and N.
                transferStationRoutes = new String[] {"Q", "R"};
            } else if(stopId.equalsIgnoreCase("D24")) {
                transferStationRoutes = new String[] {"D", "N", "Q", "R", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("D25") || stopId.equalsIgnoreCase("D28") ||
                    stopId.equalsIgnoreCase("D31") || stopId.equalsIgnoreCase("D35") ||
                    stopId.equalsIgnoreCase("D39") || stopId.equalsIgnoreCase("D40")) {
                // Six exact ids joined with ||; any other D2x–D4x id not listed here returns null
                // for route B.
                transferStationRoutes = new String[] {"Q"};
            } else if(stopId.equalsIgnoreCase("D26")) {
                transferStationRoutes = new String[] {"Q", "S"};
            }
        }
        else if(route.equalsIgnoreCase("C")) {
            if(stopId.equalsIgnoreCase("A09")) {
                transferStationRoutes = new String[] {"A", "1"};
            } else if(stopId.equalsIgnoreCase("A12")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D"};
            } else if(stopId.equalsIgnoreCase("A15")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("A14") || (stopId.compareTo("A16") >=0 && stopId.compareTo("A22") <= 0)) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("A24")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "1"};
            } else if(stopId.equalsIgnoreCase("A25") || stopId.equalsIgnoreCase("A30") || stopId.equalsIgnoreCase("A33")) {
                transferStationRoutes = new String[] {"E"};
            } else if(stopId.equalsIgnoreCase("A27")) {
                transferStationRoutes = new String[] {"A", "E", "N", "Q", "R", "S", "1", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("A28")) {
                transferStationRoutes = new String[] {"A", "E", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("A31")) {
                transferStationRoutes = new String[] {"A", "E", "L"};
            } else if(stopId.equalsIgnoreCase("A32")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A34")) {
                transferStationRoutes = new String[] {"A", "E"};
            } else if(stopId.equalsIgnoreCase("A36")) {
                transferStationRoutes = new String[] {"A", "E", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A38")) {
                transferStationRoutes = new String[] {"A", "J "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "2", "3", "4", "5"};
            } else if(stopId.equalsIgnoreCase("A40") || stopId.equalsIgnoreCase("A48") || stopId.equalsIgnoreCase("A55")) {
                transferStationRoutes = new String[] {"A"};
            } else if(stopId.equalsIgnoreCase("A41")) {
                transferStationRoutes = new String[] {"A", "F", "R"};
            } else if(stopId.equalsIgnoreCase("A42")) {
                transferStationRoutes = new String[] {"A", "G"};
            } else if(stopId.equalsIgnoreCase("A43")) {
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A46")) {
                transferStationRoutes = new String[] {"A", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A45")) {
                transferStationRoutes = new String[] {"S"};
            } else if(stopId.equalsIgnoreCase("A51")) {
                transferStationRoutes = new String[] {"A", "J", "L", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "CO/LIRR"};
            }
        }
        else if(route.equalsIgnoreCase("D")) {
            // D11 is tested before the D03–D12 range so that it gets the extra 4 entry; below the
            // range it would get only the qualified B entry.
            if(stopId.equalsIgnoreCase("D11")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "4"};
            } else if(stopId.compareTo("D03") >= 0 && stopId.compareTo("D12") <= 0) {
                // Same lexicographic range as in the B block, so "D1" and longer ids such as
                // "D100" also match here.
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("D13")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C"};
            } else if(stopId.equalsIgnoreCase("A15")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.equalsIgnoreCase("A14") || (stopId.compareTo("A16") >=0 && stopId.compareTo("A22") <= 0)) {
                // A14 plus the A16–A22 range; A15 above is outside the range and keeps its fuller
                // list.
                transferStationRoutes = new String[] {"C"};
            } else if(stopId.equalsIgnoreCase("A24")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "1"};
            } else if(stopId.equalsIgnoreCase("D14")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"E"};
            } else if(stopId.equalsIgnoreCase("D21")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("D20")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "R", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("D16")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7"};
            } else if(stopId.equalsIgnoreCase("D15")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D22")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R30")) {
                transferStationRoutes = new String[] {"Q"};
            } else if(stopId.equalsIgnoreCase("R31")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "R", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("R33")) {
                transferStationRoutes = new String[] {"F", "G"};
            } else if(stopId.equalsIgnoreCase("R36")) {
                transferStationRoutes = new String[] {"N", "R"};
            } else if(stopId.equalsIgnoreCase("B16")) {
                transferStationRoutes = new String[] {"N"};
            } else if(stopId.equalsIgnoreCase("D43")) {
                transferStationRoutes = new String[] {"F", "N", "Q"};
            }
        }
        else if(route.equalsIgnoreCase("E")) {
            // F06 is tested before the F01–F07 range so that it gets the bus connection entry;
            // below the range it would get only {"F"}.
            if(stopId.equalsIgnoreCase("F06")) {
                transferStationRoutes = new String[] {"F", "CO/"+res.getString(R.string.stop_handler_transfer_station_q10)};
            } else if(stopId.compareTo("F01") >= 0 && stopId.compareTo("F07") <= 0) {
                // Lexicographic range, also matching ids such as "F0" or "F010".
                transferStationRoutes = new String[] {"F"};
            } else if(stopId.equalsIgnoreCase("G05")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("G06")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "CO/LIRR, AirTrain JFK"};
            } else if(stopId.equalsIgnoreCase("G08")) {
                transferStationRoutes = new String[] {"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("G10")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q72)};
            } else if(stopId.equalsIgnoreCase("G14")) {
                transferStationRoutes = new String[] {"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "7", "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("G21")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R"};
            } else if(stopId.equalsIgnoreCase("F09")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"G", "7"};
            } else if(stopId.equalsIgnoreCase("F11")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "6"};
            } else if(stopId.equalsIgnoreCase("F12")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("A25") || stopId.equalsIgnoreCase("A30") || stopId.equalsIgnoreCase("A33")) {
                // A25, A30 and A33 share one list, with the nights-only qualifier on A.
                transferStationRoutes = new String[] {"C", "A "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("A27")) {
                transferStationRoutes = new String[] {"A", "C", "N", "Q", "R", "S", "1", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("A28")) {
                transferStationRoutes = new String[] {"A", "C", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("A31")) {
                transferStationRoutes = new String[] {"A", "C", "L"};
            } else if(stopId.equalsIgnoreCase("A32")) {
                transferStationRoutes = new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("A34")) {
                transferStationRoutes = new String[] {"A", "C"};
            } else if(stopId.equalsIgnoreCase("E01")) {
                transferStationRoutes = new String[] {"A", "E", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D14")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D"};
            }
        }
        else if(route.equalsIgnoreCase("F")) {
            // F01, F03, F05 and F07 get time-of-day qualifiers on E, and F06 gets a plain E with a
            // bus entry; each has its own exact test, so order among them does not matter.
            if(stopId.equalsIgnoreCase("F01")) {
                transferStationRoutes = new String[] {"E "+res.getString(R.string.stop_handler_transfer_station_selected_rush_hour), "CO/"+res.getString(R.string.stop_handler_transfer_station_q3)};
            } else if(stopId.equalsIgnoreCase("F03")) {
                transferStationRoutes = new String[] {"E "+res.getString(R.string.stop_handler_transfer_station_selected_rush_hour)};
            } else if(stopId.equalsIgnoreCase("F05") || stopId.equalsIgnoreCase("F07")) {
                transferStationRoutes = new String[] {"E "+res.getString(R.string.stop_handler_transfer_station_evenings_nights_weekends)};
            } else if(stopId.equalsIgnoreCase("F06")) {
                transferStationRoutes = new String[] {"E", "CO/"+res.getString(R.string.stop_handler_transfer_station_q10)};
            } else if(stopId.equalsIgnoreCase("G08")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("G14")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "7", "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("B08")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "R", "4", "5", "6 "+res.getString(R.string.stop_handler_transfer_station_all_with_metrocard)};
            } else if(stopId.equalsIgnoreCase("D15")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D16")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7"};
            } else if(stopId.equalsIgnoreCase("D17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "R", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("D18")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D19")) {
                transferStationRoutes = new String[] {"L", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "1", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D20")) {
                transferStationRoutes =  new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "D", "E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D21")) {
                transferStationRoutes = new String[] { "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("F15")) {
                transferStationRoutes = new String[] {"J", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("A41")) {
            transferStationRoutes = new String[] {"A", "C", "R"};
            } else if(stopId.equalsIgnoreCase("F23")) {
                // F23 is tested before the F20–F27 range so that it gets its fuller list; below
                // the range it would get only {"G"}.
                transferStationRoutes = new String[] {"G", "R", "D "+res.getString(R.string.stop_handler_transfer_station_nights_only), "N "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.compareTo("F20") >= 0 && stopId.compareTo("F27") <= 0) {
                transferStationRoutes = new String[] {"G"};
            } else if(stopId.equalsIgnoreCase("D42")) {
                transferStationRoutes = new String[] {"Q"};
            } else if(stopId.equalsIgnoreCase("D43")) {
                transferStationRoutes = new String[] {"D", "N", "Q"};
            }
        }
        else if(route.equalsIgnoreCase("G")) {
            if(stopId.equalsIgnoreCase("G22")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7"};
            } else if(stopId.equalsIgnoreCase("G29")) {
                transferStationRoutes = new String[] {"L"};
            } else if(stopId.equalsIgnoreCase("G36")) {
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("A42")) {
                transferStationRoutes = new String[] {"A", "C"};
            } else if(stopId.equalsIgnoreCase("F23")) {
                // F23 is tested before the F20–F27 range so that it gets its fuller list; below
                // the range it would get only {"F"}.
                transferStationRoutes = new String[] {"F", "R", "D "+res.getString(R.string.stop_handler_transfer_station_nights_only), "N "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.compareTo("F20") >= 0 && stopId.compareTo("F27") <= 0) {
                transferStationRoutes = new String[] {"F"};
            }
        }
        else if(route.equalsIgnoreCase("J")) {
            if(stopId.equalsIgnoreCase("G05")) {
                transferStationRoutes = new String[] {"E"};
            } else if(stopId.equalsIgnoreCase("G06")) {
                transferStationRoutes = new String[] {"E", "CO/LIRR, AirTrain JFK"};
            } else if(stopId.equalsIgnoreCase("J12")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_q10)};
            } else if(stopId.equalsIgnoreCase("J27")) {
                transferStationRoutes = new String[] {"A", "C", "L", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("M11")) {
                // M11 sits just below the M12–M16 range, and M18 just above it; M17 has no test
                // and returns null.
                transferStationRoutes = new String[] {"M"};
            } else if(stopId.compareTo("M12") >= 0 && stopId.compareTo("M16") <= 0) {
                // Lexicographic range including M16; route M handles M16 on its own, but this
                // route does not.
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("M18")) {
                transferStationRoutes = new String[] {"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("M20")) {
                transferStationRoutes = new String[] {"N", "Q", "R", "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("M21")) {
                transferStationRoutes = new String[] {"4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("M22")) {
                transferStationRoutes = new String[] {"A", "C", "2", "3", "4", "5"};
            }
        }
        else if(route.equalsIgnoreCase("L")) {
            if(stopId.equalsIgnoreCase("L01")) {
                transferStationRoutes = new String[] {"A", "C", "E"};
            } else if(stopId.equalsIgnoreCase("L02")) {
                transferStationRoutes = new String[] {"F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "1", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("L03")) {
                transferStationRoutes = new String[] {"N", "Q", "R", "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("L10")) {
                transferStationRoutes = new String[] {"G"};
            } else if(stopId.equalsIgnoreCase("L17")) {
                transferStationRoutes = new String[] {"M"};
            } else if(stopId.equalsIgnoreCase("L22")) {
                transferStationRoutes = new String[] {"A", "C", "J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("L24")) {
                transferStationRoutes = new String[] {"CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("L29")) {
                transferStationRoutes = new String[] {"CO/"+res.getString(R.string.stop_handler_transfer_station_b42)};
            }
        }
        else if(route.equalsIgnoreCase("M")) {
            if(stopId.equalsIgnoreCase("M08")) {
                transferStationRoutes = new String[] {"L"};
            } else if(stopId.equalsIgnoreCase("M11") || stopId.equalsIgnoreCase("M16")) {
                transferStationRoutes = new String[] {"J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.compareTo("M12") >= 0 && stopId.compareTo("M15") <= 0) {
                // The qualifier here differs from the one route J uses for the same ids.
                transferStationRoutes = new String[] {"J "+res.getString(R.string.stop_handler_transfer_station_all_times_except_peak_rush)};
            } else if(stopId.equalsIgnoreCase("M18")) {
                transferStationRoutes = new String[] {"F", "J", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only)};
            } else if(stopId.equalsIgnoreCase("D15")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F"};
            } else if(stopId.equalsIgnoreCase("D16")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "7"};
            } else if(stopId.equalsIgnoreCase("D17")) {
                transferStationRoutes =  new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "N", "Q", "R", "CO/LIRR, Amtrak, NJ Transit, PATH"};
            } else if(stopId.equalsIgnoreCase("D18")) {
                transferStationRoutes = new String[] {"F", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D19")) {
                transferStationRoutes =  new String[] {"F", "L", "1", "2", "3", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D20")) {
                transferStationRoutes =  new String[] {"A", "B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "C", "D", "E", "F", "CO/PATH"};
            } else if(stopId.equalsIgnoreCase("D21")) {
                transferStationRoutes =  new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "6"};
            } else if(stopId.equalsIgnoreCase("F11")) {
                transferStationRoutes = new String[] {"E", "6"};
            } else if(stopId.equalsIgnoreCase("F12")) {
                transferStationRoutes = new String[] {"E"};
            } else if(stopId.equalsIgnoreCase("F09")) {
                transferStationRoutes =  new String[] {"E", "G", "7"};
            } else if(stopId.equalsIgnoreCase("G21")) {
                transferStationRoutes = new String[] {"E", "R"};
            } else if(stopId.equalsIgnoreCase("G08")) {
                transferStationRoutes = new String[] {"E", "F", "R", "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("G14")) {
                transferStationRoutes = new String[] {"E", "F", "R", "7", "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("G10")) {
                // G10 is tested before the G09–G13 range so that it gets the bus connection entry;
                // below the range it would get only {"R"}.
                transferStationRoutes =  new String[] {"R", "CO/"+res.getString(R.string.stop_handler_transfer_station_q72)};
            } else if( (stopId.compareTo("G09") >= 0 && stopId.compareTo("G13") <= 0) ||
                    (stopId.compareTo("G15") >= 0 && stopId.compareTo("G20") <= 0) ) {
                // Two lexicographic ranges with a gap at G14, which is matched on its own above.
                transferStationRoutes = new String[] {"R"};
            }
        }
        else if(route.equalsIgnoreCase("N")) {
            // R03 is tested before the R01–R08 range so that it gets the bus connection entry;
            // below the range it would get only the qualified Q entry.
            if(stopId.equalsIgnoreCase("R03")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.compareTo("R01") >= 0 && stopId.compareTo("R08") <= 0) {
                // Lexicographic range; ids such as "R0" or "R010" also match.
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R09")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"7"};
            } else if(stopId.equalsIgnoreCase("R11")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R"};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R"};
            } else if(stopId.equalsIgnoreCase("R14")) {
                transferStationRoutes = new String[] {"Q", "R"};
            } else if(stopId.equalsIgnoreCase("R15")) {
                transferStationRoutes = new String[] {"Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only),"R"};
            } else if(stopId.equalsIgnoreCase("R16")) {
                transferStationRoutes = new String[] {"A", "C", "E", "Q", "R", "S", "1", "2", "3", "7"};
            } else if(stopId.equalsIgnoreCase("R17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Q", "R", "CO/PATH, LIRR, Amtrak, NJ Transit"};
            } else if(stopId.equalsIgnoreCase("R20")) {
                transferStationRoutes = new String[] {"L", "Q", "R", "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R18") || stopId.equalsIgnoreCase("R19") || stopId.equalsIgnoreCase("R21") || stopId.equalsIgnoreCase("R22") ) {
                // Four exact ids joined with ||; R20 between them has its own test above.
                transferStationRoutes = new String[] {"R"};
            } else if(stopId.equalsIgnoreCase("Q01")) {
                transferStationRoutes = new String[] {"J", "Q", "R", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("R23")) {
                transferStationRoutes = new String[] {"J", "Q", "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("R27")) {
                transferStationRoutes = new String[] {"1", "CO/Staten Island Ferry"};
            } else if(stopId.equalsIgnoreCase("R28")) {
                transferStationRoutes = new String[] {"2", "4"};
            } else if(stopId.equalsIgnoreCase("R29")) {
                transferStationRoutes = new String[] {"A", "F"};
            } else if(stopId.equalsIgnoreCase("R30")) {
                transferStationRoutes = new String[] {"D "+res.getString(R.string.stop_handler_transfer_station_nights_only), "Q"};
            } else if(stopId.equalsIgnoreCase("R31")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "Q", "R", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("R33")) {
                transferStationRoutes = new String[] {"F", "G"};
            } else if(stopId.equalsIgnoreCase("R36")) {
                transferStationRoutes = new String[] {"D", "R"};
            } else if(stopId.equalsIgnoreCase("R41")) {
                transferStationRoutes = new String[] {"R"};
            } else if(stopId.equalsIgnoreCase("N04")) {
                transferStationRoutes = new String[] {"D"};
            } else if(stopId.equalsIgnoreCase("D43")) {
                transferStationRoutes = new String[] {"D", "F", "Q"};
            }
        }
        else if(route.equalsIgnoreCase("Q")) {
            // R03 is tested before the R01–R08 range so that it gets the bus connection entry;
            // below the range it would get only {"N"}.
            if(stopId.equalsIgnoreCase("R03")) {
                transferStationRoutes = new String[] {"N", "CO/"+res.getString(R.string.stop_handler_transfer_station_m60)};
            } else if(stopId.compareTo("R01") >= 0 && stopId.compareTo("R08") <= 0) {
                transferStationRoutes = new String[] {"N"};
            } else if(stopId.equalsIgnoreCase("R09")) {
                transferStationRoutes = new String[] {"N", "7"};
            } else if(stopId.equalsIgnoreCase("R11")) {
                transferStationRoutes = new String[] {"N", "R", "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"N", "R"};
            } else if(stopId.equalsIgnoreCase("R14")) {
                transferStationRoutes = new String[] {"N", "R"};
            } else if(stopId.equalsIgnoreCase("R15")) {
                transferStationRoutes = new String[] {"N", "R"};
            } else if(stopId.equalsIgnoreCase("R16")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "R", "S", "1", "2", "3", "7"};
            } else if(stopId.equalsIgnoreCase("R17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "R", "CO/PATH, LIRR, Amtrak, NJ Transit"};
            } else if(stopId.equalsIgnoreCase("R20")) {
                transferStationRoutes = new String[] {"L", "N", "R", "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R18") || stopId.equalsIgnoreCase("R19") || stopId.equalsIgnoreCase("R21") || stopId.equalsIgnoreCase("R22") ) {
                transferStationRoutes = new String[] {"R"};
            } else if(stopId.equalsIgnoreCase("Q01")) {
                transferStationRoutes = new String[] {"J", "N", "R", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "6", "4 "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("R30")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D "+res.getString(R.string.stop_handler_transfer_station_nights_only), "N "+res.getString(R.string.stop_handler_transfer_station_nights_only), "R"};
            } else if(stopId.equalsIgnoreCase("D24")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "N", "R", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("D25") || stopId.equalsIgnoreCase("D28") ||
                    stopId.equalsIgnoreCase("D31") || stopId.equalsIgnoreCase("D35") ||
                    stopId.equalsIgnoreCase("D39") || stopId.equalsIgnoreCase("D40")) {
                // Six exact ids joined with ||, matching the same set as the route B block but
                // with a qualified B entry.
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D26")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "S"};
            } else if(stopId.equalsIgnoreCase("D42")) {
                transferStationRoutes = new String[] {"F"};
            } else if(stopId.equalsIgnoreCase("D43")) {
                transferStationRoutes = new String[] {"D", "F", "N"};
            }
        }
        else if(route.equalsIgnoreCase("R")) {
            if(stopId.equalsIgnoreCase("G08")) {
                transferStationRoutes = new String[] {"E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("G10")) {
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/"+res.getString(R.string.stop_handler_transfer_station_q72)};
            } else if( (stopId.compareTo("G09") >= 0 && stopId.compareTo("G13") <= 0) ||
                    (stopId.compareTo("G15") >= 0 && stopId.compareTo("G20") <= 0) ) {
                // Two lexicographic ranges with a gap at G14, which is matched on its own below;
                // the G14 test can sit after the ranges because G14 is in neither.
                transferStationRoutes = new String[] {"M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("G14")) {
                // The only place the local-only qualifier is used in this file.
                transferStationRoutes = new String[] {"E", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "7 "+res.getString(R.string.stop_handler_transfer_station_local_only), "CO/"+res.getString(R.string.stop_handler_transfer_station_q33_q47)};
            } else if(stopId.equalsIgnoreCase("G21")) {
                transferStationRoutes = new String[] {"E", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R11")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "F "+res.getString(R.string.stop_handler_transfer_station_with_metrocard), "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R13")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R14")) {
                transferStationRoutes = new String[] {"N", "Q"};
            } else if(stopId.equalsIgnoreCase("R15")) {
                transferStationRoutes = new String[] {"N", "Q "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R16")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "S", "1", "2", "3", "7"};
            } else if(stopId.equalsIgnoreCase("R17")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "F", "M "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "N", "Q", "CO/PATH, LIRR, Amtrak, NJ Transit"};
            } else if(stopId.equalsIgnoreCase("R20")) {
                transferStationRoutes = new String[] {"L", "N", "Q", "4", "5", "6"};
            } else if(stopId.equalsIgnoreCase("R18") || stopId.equalsIgnoreCase("R19") || stopId.equalsIgnoreCase("R21") || stopId.equalsIgnoreCase("R22") ) {
                transferStationRoutes = new String[] {"N"};
            } else if(stopId.equalsIgnoreCase("R23")) {
                transferStationRoutes = new String[] {"J", "N", "Q", "Z "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_only), "6"};
            } else if(stopId.equalsIgnoreCase("R27")) {
                transferStationRoutes = new String[] {"1", "CO/Staten Island Ferry"};
            } else if(stopId.equalsIgnoreCase("R28")) {
                transferStationRoutes = new String[] {"2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("R29")) {
                transferStationRoutes = new String[] {"A", "C", "F"};
            } else if(stopId.equalsIgnoreCase("R30")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Q"};
            } else if(stopId.equalsIgnoreCase("R31")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "D", "N", "Q", "2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "CO/LIRR"};
            } else if(stopId.equalsIgnoreCase("R33")) {
                transferStationRoutes = new String[] {"F", "G"};
            } else if(stopId.equalsIgnoreCase("R36")) {
                transferStationRoutes = new String[] {"D", "N"};
            } else if(stopId.equalsIgnoreCase("R41")) {
                transferStationRoutes = new String[] {"N"};
            }
        }
        else if(route.equalsIgnoreCase("S")) {
            // 901 and 902 are numeric ids, while the others are letter-plus-digits; all are
            // compared as strings.
            if(stopId.equalsIgnoreCase("901")) {
                transferStationRoutes = new String[] {"4", "5", "6", "7", "CO/Metro-North"};
            } else if(stopId.equalsIgnoreCase("902")) {
                transferStationRoutes = new String[] {"A", "C", "E", "N", "Q", "R", "1", "2", "3", "7", "CO/Port Authority Bus Terminal"};
            } else if(stopId.equalsIgnoreCase("S01")) {
                transferStationRoutes = new String[] {"C", "A "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if(stopId.equalsIgnoreCase("S04")) {
                transferStationRoutes = new String[] {"2", "3", "4", "5 "+res.getString(R.string.stop_handler_transfer_station_weekdays_only)};
            } else if(stopId.equalsIgnoreCase("D26")) {
                transferStationRoutes = new String[] {"B "+res.getString(R.string.stop_handler_transfer_station_weekdays_only), "Q"};
            } else if(stopId.equalsIgnoreCase("H04")) {
                transferStationRoutes = new String[] {"A"};
            } else if(stopId.compareTo("H12") >= 0 && stopId.compareTo("H15") <= 0) {
                // Case-sensitive range like the matching one in the A block; "h12" is not matched
                // here.
                transferStationRoutes = new String[] {"A "+res.getString(R.string.stop_handler_transfer_station_weekday_rush_peak_dir)};
            }
        }
        // Staten Island Ferry to subway stations
        else if (route.equalsIgnoreCase("SIF") || route.equalsIgnoreCase("Staten Island Ferry") || route.equalsIgnoreCase("SI\nFerry")) {
            // Three spellings select this block, two with an embedded "\n". A label must match one
            // of them exactly apart from case, so "SI Ferry" with a space returns null. Stop ids
            // WH and SG are letter codes, compared with equalsIgnoreCase like the others.
            if(stopId.equalsIgnoreCase("WH")) {
                transferStationRoutes = new String[] {"1", "4", "5", "R", "N "+res.getString(R.string.stop_handler_transfer_station_nights_only)};
            } else if (stopId.equalsIgnoreCase("SG")) {
                // The entry is a bare "CO/" connection with no route symbol.
                transferStationRoutes = new String[] {"CO/Staten Island Railway"};
            }
        }
        // Staten Island Railway to Staten Island Ferry
        else if (route.equalsIgnoreCase("SIR") || route.equalsIgnoreCase("Staten Island Railway") || route.equalsIgnoreCase("SI\nRwy")) {
            // Three spellings select this block, including "SI\nRwy" with an embedded line break.
            // Only S31 has an entry; every other stop on these names returns null.
            if(stopId.equalsIgnoreCase("S31")) {
                transferStationRoutes = new String[] {"CO/Staten Island Ferry"};
            }
        }
        // Reached by every path except the null-argument return; null here means no branch
        // matched.
        return transferStationRoutes;
    }

}
