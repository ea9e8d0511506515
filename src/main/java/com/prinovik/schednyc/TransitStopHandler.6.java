package com.prinovik.schednyc;

/**
 * Static lookups keyed by stop-code strings. Every comparison ignores case, and no state is kept
 * between calls.
 */
public class TransitStopHandler {

    /**
     * Maps any stop code in a multi-station complex to that complex's string-array resource, so
     * every member code of one complex returns the same id. A null stopName throws
     * NullPointerException because it is the receiver of every comparison.
     */
    public static int getTransferStationsResource(String stopName){
        // Zero means no match. Generated Android resource ids are never zero, so callers can test
        // for it before loading an array.
        int getStationsResourceID = 0;

        // Branches are tried top to bottom and the first hit wins. A code added to two groups
        // would only ever reach the earlier one.
        if (stopName.equalsIgnoreCase("127") || stopName.equalsIgnoreCase("725") || stopName.equalsIgnoreCase("902") ||
                stopName.equalsIgnoreCase("R16")||stopName.equalsIgnoreCase("A27")) {
            getStationsResourceID = R.array.complex_times_square;
        }
        else if (stopName.equalsIgnoreCase("132") || stopName.equalsIgnoreCase("D19")||stopName.equalsIgnoreCase("L02")) {
            getStationsResourceID = R.array.complex_sixth_seventh_14th;
        }
        else if (stopName.equalsIgnoreCase("229") || stopName.equalsIgnoreCase("418")||stopName.equalsIgnoreCase("A38") ||stopName.equalsIgnoreCase("M22")) {
            getStationsResourceID = R.array.complex_fulton;
        }
        else if (stopName.equalsIgnoreCase("235") || stopName.equalsIgnoreCase("D24")||stopName.equalsIgnoreCase("R31")) {
            getStationsResourceID = R.array.complex_atlantic_pacific;
        }
        else if (stopName.equalsIgnoreCase("639") || stopName.equalsIgnoreCase("M20")||stopName.equalsIgnoreCase("Q01") ||stopName.equalsIgnoreCase("R23")) {
            getStationsResourceID = R.array.complex_canal;
        }
        else if (stopName.equalsIgnoreCase("239") || stopName.equalsIgnoreCase("S04")){
            getStationsResourceID = R.array.complex_franklin_botanic;
        }
        else if (stopName.equalsIgnoreCase("629") || stopName.equalsIgnoreCase("R11")||stopName.equalsIgnoreCase("B08")){
            getStationsResourceID = R.array.complex_lexington_59th;
        }
        else if (stopName.equalsIgnoreCase("635") || stopName.equalsIgnoreCase("L03")||stopName.equalsIgnoreCase("R20")){
            getStationsResourceID = R.array.complex_union_square;
        }
        else if (stopName.equalsIgnoreCase("F09") || stopName.equalsIgnoreCase("G22")||stopName.equalsIgnoreCase("719")){
            getStationsResourceID = R.array.complex_court_square;
        }
        else if (stopName.equalsIgnoreCase("A51") || stopName.equalsIgnoreCase("J27") ||stopName.equalsIgnoreCase("L22")){
            getStationsResourceID = R.array.complex_broadway_junction;
        }
        else if (stopName.equalsIgnoreCase("631") || stopName.equalsIgnoreCase("723")||stopName.equalsIgnoreCase("901")){
            getStationsResourceID = R.array.complex_grand_central;
        }
        else if (stopName.equalsIgnoreCase("D21") || stopName.equalsIgnoreCase("637")){
            getStationsResourceID = R.array.complex_broadway_lafayette;
        }
        else if (stopName.equalsIgnoreCase("630") || stopName.equalsIgnoreCase("F11")){
            getStationsResourceID = R.array.complex_lexington_53rd;
        }
        else if (stopName.equalsIgnoreCase("640") || stopName.equalsIgnoreCase("M21")){
            getStationsResourceID = R.array.complex_brooklyn_bridge;
        }
        else if (stopName.equalsIgnoreCase("710") || stopName.equalsIgnoreCase("G14")){
            getStationsResourceID = R.array.complex_roosevelt_74th;
        }
        else if (stopName.equalsIgnoreCase("724") || stopName.equalsIgnoreCase("D16")){
            getStationsResourceID = R.array.complex_bryant_park;
        }
        else if (stopName.equalsIgnoreCase("A31") || stopName.equalsIgnoreCase("L01")){
            getStationsResourceID = R.array.complex_14th_8th;
        }
        else if (stopName.equalsIgnoreCase("A41") || stopName.equalsIgnoreCase("R29")){
            getStationsResourceID = R.array.complex_jay_street;
        }
        else if (stopName.equalsIgnoreCase("F23") || stopName.equalsIgnoreCase("R33")){
            getStationsResourceID = R.array.complex_4th_9th;
        }
        else if (stopName.equalsIgnoreCase("G29") || stopName.equalsIgnoreCase("L10")){
            getStationsResourceID = R.array.complex_lorimer_metro;
        }
        else if (stopName.equalsIgnoreCase("A45") || stopName.equalsIgnoreCase("S01")){
            getStationsResourceID = R.array.complex_franklin_fulton;
        }
        else if (stopName.equalsIgnoreCase("F15") || stopName.equalsIgnoreCase("M18")){
            getStationsResourceID = R.array.complex_delancey_essex;
        }
        else if (stopName.equalsIgnoreCase("D17") || stopName.equalsIgnoreCase("R17")){
            getStationsResourceID = R.array.complex_34_herald;
        }
        else if (stopName.equalsIgnoreCase("A32") || stopName.equalsIgnoreCase("D20")){
            getStationsResourceID = R.array.complex_w_4_street;
        }
        else if (stopName.equalsIgnoreCase("228") || stopName.equalsIgnoreCase("A36")||stopName.equalsIgnoreCase("E01")){
            getStationsResourceID = R.array.complex_park_place_chambers;
        }

        // Still 0 for a code outside every complex, including an empty string, since no branch
        // assigns in that case.
        return getStationsResourceID;
    }

    /**
     * Returns "" when the route is not listed or the station has no entry for it. Otherwise it
     * returns "Y", or "Y/" followed by a qualifier such as a single direction. The answer depends
     * on the route as well as the code: "423" is "Y/Northbound only" on 4, 5 and 6 but "" on 1. A
     * null thisRoute always throws. A null stationCode throws on every listed route except the
     * ferry branch, which never reads it.
     */
    public static String getAccessibleStationStatus(String thisRoute, String stationCode) {
        //search through routes for two possible conditions: always accessible or sometimes accessible

        String accStation = "";

        // Routes that share a branch share one station list: 2 and 3, 4 and 6, A and C. Route 5
        // has its own list, which overlaps 4 and 6 without matching them.
        if (thisRoute.equalsIgnoreCase("1")) {
            if (stationCode.equalsIgnoreCase("104") || stationCode.equalsIgnoreCase("120") || stationCode.equalsIgnoreCase("123")
                    || stationCode.equalsIgnoreCase("124") || stationCode.equalsIgnoreCase("125") || stationCode.equalsIgnoreCase("127")
                    || stationCode.equalsIgnoreCase("128") || stationCode.equalsIgnoreCase("137")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("2") || thisRoute.equalsIgnoreCase("3")) {
            if (stationCode.equalsIgnoreCase("205") || stationCode.equalsIgnoreCase("208") || stationCode.equalsIgnoreCase("211")
                    || stationCode.equalsIgnoreCase("213") || stationCode.equalsIgnoreCase("217") || stationCode.equalsIgnoreCase("221")
                    || stationCode.equalsIgnoreCase("224") || stationCode.equalsIgnoreCase("120") || stationCode.equalsIgnoreCase("123")
                    || stationCode.equalsIgnoreCase("124") || stationCode.equalsIgnoreCase("125") || stationCode.equalsIgnoreCase("127")
                    || stationCode.equalsIgnoreCase("128") || stationCode.equalsIgnoreCase("137") || stationCode.equalsIgnoreCase("232")
                    || stationCode.equalsIgnoreCase("235") || stationCode.equalsIgnoreCase("244") || stationCode.equalsIgnoreCase("247")
                    || stationCode.equalsIgnoreCase("250")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("4") || thisRoute.equalsIgnoreCase("6")) {
            // The plain "Y" list is checked before the direction-limited codes. A code placed in
            // both would always get plain "Y", and its qualifier would never be returned.
            if (stationCode.equalsIgnoreCase("601") || stationCode.equalsIgnoreCase("407") || stationCode.equalsIgnoreCase("414")
                    || stationCode.equalsIgnoreCase("621") || stationCode.equalsIgnoreCase("630") || stationCode.equalsIgnoreCase("631")
                    || stationCode.equalsIgnoreCase("637") || stationCode.equalsIgnoreCase("639") || stationCode.equalsIgnoreCase("640")
                    || stationCode.equalsIgnoreCase("420") || stationCode.equalsIgnoreCase("235") || stationCode.equalsIgnoreCase("244")
                    || stationCode.equalsIgnoreCase("247") || stationCode.equalsIgnoreCase("250")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("423")) {
                accStation = "Y/Northbound only";
            } else if (stationCode.equalsIgnoreCase("418")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("5")) {
            // This is not the 4/6 list. Adding a station to one of these two lists does not update
            // the other.
            if (stationCode.equalsIgnoreCase("205") || stationCode.equalsIgnoreCase("208") || stationCode.equalsIgnoreCase("211") ||
                    stationCode.equalsIgnoreCase("213") || stationCode.equalsIgnoreCase("217") || stationCode.equalsIgnoreCase("221") ||
                    stationCode.equalsIgnoreCase("621") || stationCode.equalsIgnoreCase("631") || stationCode.equalsIgnoreCase("639") ||
                    stationCode.equalsIgnoreCase("640") || stationCode.equalsIgnoreCase("420") ||
                    stationCode.equalsIgnoreCase("235") || stationCode.equalsIgnoreCase("244") || stationCode.equalsIgnoreCase("247") ||
                    stationCode.equalsIgnoreCase("250")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("423")) {
                accStation = "Y/Northbound only";
            } else if (stationCode.equalsIgnoreCase("418")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("7")) {
            if (stationCode.equalsIgnoreCase("701") || stationCode.equalsIgnoreCase("707") || stationCode.equalsIgnoreCase("710") ||
                    stationCode.equalsIgnoreCase("712") || stationCode.equalsIgnoreCase("719") || stationCode.equalsIgnoreCase("723") || stationCode.equalsIgnoreCase("725")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("702")) {
                accStation = "Y/Limited access, game days only; see MTA website";
            }
        } else if (thisRoute.equalsIgnoreCase("A") || thisRoute.equalsIgnoreCase("C")) {
            // The H-prefixed codes are listed here alongside the A codes, so they report "Y" when
            // asked for route A or C.
            if (stationCode.equalsIgnoreCase("A02") || stationCode.equalsIgnoreCase("A07") || stationCode.equalsIgnoreCase("A09") ||
                    stationCode.equalsIgnoreCase("A15") || stationCode.equalsIgnoreCase("A24") ||
                    stationCode.equalsIgnoreCase("A27") || stationCode.equalsIgnoreCase("A28") || stationCode.equalsIgnoreCase("A31") ||
                    stationCode.equalsIgnoreCase("A32") || stationCode.equalsIgnoreCase("A41") || stationCode.equalsIgnoreCase("A45") || stationCode.equalsIgnoreCase("A55") ||
                    stationCode.equalsIgnoreCase("H03") || stationCode.equalsIgnoreCase("H15") || stationCode.equalsIgnoreCase("H11")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("A25")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("B")) {
            if (stationCode.equalsIgnoreCase("D11") || stationCode.equalsIgnoreCase("A15") || stationCode.equalsIgnoreCase("A24")
                    || stationCode.equalsIgnoreCase("D15") || stationCode.equalsIgnoreCase("D17") || stationCode.equalsIgnoreCase("D20") || stationCode.equalsIgnoreCase("D21")
                    || stationCode.equalsIgnoreCase("R30") || stationCode.equalsIgnoreCase("D24") || stationCode.equalsIgnoreCase("D26") || stationCode.equalsIgnoreCase("D35")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("D")) {
            if (stationCode.equalsIgnoreCase("D11") || stationCode.equalsIgnoreCase("A15") || stationCode.equalsIgnoreCase("A24")
                    || stationCode.equalsIgnoreCase("D15") || stationCode.equalsIgnoreCase("D17")
                    || stationCode.equalsIgnoreCase("D20") || stationCode.equalsIgnoreCase("D21")
                    || stationCode.equalsIgnoreCase("R30") || stationCode.equalsIgnoreCase("R31")
                    || stationCode.equalsIgnoreCase("B21") || stationCode.equalsIgnoreCase("D43")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("E")) {
            if (stationCode.equalsIgnoreCase("G05") || stationCode.equalsIgnoreCase("G06") || stationCode.equalsIgnoreCase("G07")
                    || stationCode.equalsIgnoreCase("F01") || stationCode.equalsIgnoreCase("F06") || stationCode.equalsIgnoreCase("G14") || stationCode.equalsIgnoreCase("G21") ||
                    stationCode.equalsIgnoreCase("F11") || stationCode.equalsIgnoreCase("A27") || stationCode.equalsIgnoreCase("A28") ||
                    stationCode.equalsIgnoreCase("A31") || stationCode.equalsIgnoreCase("A32")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("A25")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("F")) {
            if (stationCode.equalsIgnoreCase("F01") || stationCode.equalsIgnoreCase("F06") || stationCode.equalsIgnoreCase("G14")
                    || stationCode.equalsIgnoreCase("B04") || stationCode.equalsIgnoreCase("B06") || stationCode.equalsIgnoreCase("B08")
                    || stationCode.equalsIgnoreCase("D15") || stationCode.equalsIgnoreCase("D17")
                    || stationCode.equalsIgnoreCase("D20") || stationCode.equalsIgnoreCase("D21")
                    || stationCode.equalsIgnoreCase("A41") || stationCode.equalsIgnoreCase("F27")
                    || stationCode.equalsIgnoreCase("D43")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("G")) {
            if (stationCode.equalsIgnoreCase("G22") || stationCode.equalsIgnoreCase("F27")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("J")) {
            if (stationCode.equalsIgnoreCase("G05") || stationCode.equalsIgnoreCase("G06") || stationCode.equalsIgnoreCase("M12") || stationCode.equalsIgnoreCase("M16")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("L")) {
            if (stationCode.equalsIgnoreCase("L01") || stationCode.equalsIgnoreCase("L03") || stationCode.equalsIgnoreCase("L17") || stationCode.equalsIgnoreCase("L29")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("M")) {
            if (stationCode.equalsIgnoreCase("G14") || stationCode.equalsIgnoreCase("G21") || stationCode.equalsIgnoreCase("F11")
                    || stationCode.equalsIgnoreCase("D15") || stationCode.equalsIgnoreCase("D17")
                    || stationCode.equalsIgnoreCase("D20") || stationCode.equalsIgnoreCase("D21")
                    || stationCode.equalsIgnoreCase("M01") || stationCode.equalsIgnoreCase("M08")
                    || stationCode.equalsIgnoreCase("M12") || stationCode.equalsIgnoreCase("M16")) {
                accStation = "Y";
            }
        } else if (thisRoute.equalsIgnoreCase("N")) {
            // The N, Q and R branches each mark "R15" as northbound only. A change to that
            // station's status has to be made in all three.
            if (stationCode.equalsIgnoreCase("R16") || stationCode.equalsIgnoreCase("R17") || stationCode.equalsIgnoreCase("R20") || stationCode.equalsIgnoreCase("R29") || stationCode.equalsIgnoreCase("R30")
                    || stationCode.equalsIgnoreCase("R31") || stationCode.equalsIgnoreCase("D43")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("R15")) {
                accStation = "Y/Northbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("Q")) {
            if (stationCode.equalsIgnoreCase("R16") || stationCode.equalsIgnoreCase("R17") || stationCode.equalsIgnoreCase("R20") || stationCode.equalsIgnoreCase("R30")
                    || stationCode.equalsIgnoreCase("D24")
                    || stationCode.equalsIgnoreCase("D26") || stationCode.equalsIgnoreCase("D35")
                    || stationCode.equalsIgnoreCase("D43")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("R15")) {
                accStation = "Y/Northbound only";
            } else if (stationCode.equalsIgnoreCase("D32")) {
                accStation = "Y/Southbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("R")) {
            if (stationCode.equalsIgnoreCase("G14") || stationCode.equalsIgnoreCase("G21") || stationCode.equalsIgnoreCase("R16") || stationCode.equalsIgnoreCase("R17") || stationCode.equalsIgnoreCase("R20") || stationCode.equalsIgnoreCase("R29")
                    || stationCode.equalsIgnoreCase("R30")
                    || stationCode.equalsIgnoreCase("R31")) {
                accStation = "Y";
            } else if (stationCode.equalsIgnoreCase("R15")) {
                accStation = "Y/Northbound only";
            }
        } else if (thisRoute.equalsIgnoreCase("S")) {
            if (stationCode.equalsIgnoreCase("H15") || stationCode.equalsIgnoreCase("S01") || stationCode.equalsIgnoreCase("S03") || stationCode.equalsIgnoreCase("D26")) {
                accStation = "Y";
            } // end "S"
        } else if (thisRoute.equalsIgnoreCase("SIF") || thisRoute.equalsIgnoreCase("Staten Island Ferry") || thisRoute.equalsIgnoreCase("SI\nFerry")) {
            // The ferry matches on the route alone, so every stationCode yields "Y", including one
            // not known anywhere else.
            accStation = "Y";
        } else if (thisRoute.equalsIgnoreCase("SIR") || thisRoute.equalsIgnoreCase("Staten Island Railway") || thisRoute.equalsIgnoreCase("SI\nRwy")){
            // Besides the short code, the full name and a two-line label containing "\n" are
            // accepted, as for the ferry. Any other spelling falls through to "".
            if (stationCode.equalsIgnoreCase("S31") || stationCode.equalsIgnoreCase("S25")|| stationCode.equalsIgnoreCase("S19") || stationCode.equalsIgnoreCase("S09")){
                accStation = "Y";
            }
        } // end Staten Island Railway

        // Unchanged from its initial "" unless one of the route and station checks above matched.
        return accStation;
    }




}
