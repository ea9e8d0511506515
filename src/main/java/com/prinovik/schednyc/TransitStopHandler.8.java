package com.prinovik.schednyc;

public class TransitStopHandler {

    // Returns the hard-coded service span for a stopID / route pair
    public static String getNYCTServiceSpan(String routeID, String stopID)
    {
        // Stays empty only when routeID is null; every non-null route gets at least the default
        // below.
        String serviceSpan = "";
        if (routeID != null)
        {
            // Default for any route not listed below and for any listed route's stops that no
            // branch matches. A non-null routeID with a null stopID throws NullPointerException on
            // every listed route except C, which never reads stopID.
            serviceSpan = "All times"; // fill in defaults as All times
            // Routes match case-insensitively, so "a" selects the A branch.
            if (routeID.equalsIgnoreCase("1")) // <1>
            {
                    if (stopID.equalsIgnoreCase("138")) {
                        serviceSpan = "Station closed";
                    }
            }
            else if (routeID.equalsIgnoreCase("2"))
            {
                // compareTo orders strings character by character, not by number or case. The
                // ranges hold only for stop IDs of the same width and letter case as the bounds.
                // For example, "25" also sorts between "248" and "257", and "h12" does not fall
                // within "H12".."H15", though equalsIgnoreCase matches "h12" against "H12".
                if ((stopID.compareTo("248") >= 0) && (stopID.compareTo("257") <= 0)) {
                    serviceSpan = "Selected rush hour trips";
                } else if (((stopID.compareTo("121") >= 0) && (stopID.compareTo("122") <= 0)) ||
                        ((stopID.compareTo("124") >= 0) && (stopID.compareTo("126") <= 0)) ||
                        ((stopID.compareTo("129") >= 0) && (stopID.compareTo("131") <= 0)) ||
                        ((stopID.compareTo("133") >= 0) && (stopID.compareTo("136") <= 0))) {
                    serviceSpan = "Late nights only";
                }
            }
            else if (routeID.equalsIgnoreCase("3"))
            {
                if (((stopID.compareTo("228") >= 0) && (stopID.compareTo("257") <= 0)) ||
                        ((stopID.compareTo("128") >= 0) && (stopID.compareTo("137") <= 0))) {
                    serviceSpan = "All times except late nights";
                }
            }
            else if (routeID.equalsIgnoreCase("4"))
            {
                // The 4's ranges are disjoint, so the order of these branches does not change the
                // result.
                if (((stopID.compareTo("251") >= 0) && (stopID.compareTo("257") <= 0)) ||
                        ((stopID.compareTo("248") >= 0) && (stopID.compareTo("249") <= 0))) {
                    serviceSpan = "Late nights and selected rush hour trips";
                } else if ((stopID.compareTo("236") >= 0) && (stopID.compareTo("238") <= 0)) {
                    serviceSpan = "Late nights only";
                } else if (stopID.equalsIgnoreCase("416")) {
                    serviceSpan = "All times; some rush hour trains skip station";
                } else if (((stopID.compareTo("622") >= 0) && (stopID.compareTo("625") <= 0)) ||
                        ((stopID.compareTo("627") >= 0) && (stopID.compareTo("628") <= 0)) ||
                        ((stopID.compareTo("632") >= 0) && (stopID.compareTo("634") <= 0)) ||
                        ((stopID.compareTo("636") >= 0) && (stopID.compareTo("639") <= 0)) ||
                        stopID.equalsIgnoreCase("630")) {
                    serviceSpan = "Late nights only";
                }
            }
            else if (routeID.equalsIgnoreCase("5"))
            {
                if ((stopID.compareTo("248") >= 0) && (stopID.compareTo("257") <= 0)) {
                    serviceSpan = "Selected rush hour trips";
                } else if (((stopID.compareTo("234") >= 0) && (stopID.compareTo("247") <= 0)) ||
                        stopID.equalsIgnoreCase("423")) {
                    serviceSpan = "Weekdays only";
                } else if (((stopID.compareTo("621") >= 0) && (stopID.compareTo("640") <= 0)) ||
                        stopID.equalsIgnoreCase("221") ||
                        stopID.equalsIgnoreCase("222") ||
                        stopID.equalsIgnoreCase("416") ||
                        stopID.equalsIgnoreCase("418") ||
                        stopID.equalsIgnoreCase("419") ||
                        stopID.equalsIgnoreCase("420")) {
                    serviceSpan = "All times except nights";
                } else if ((stopID.compareTo("214") >= 0) && (stopID.compareTo("220") <= 0)) {
                    serviceSpan = "All times except nights; rush hour peak direction trains skip station";
                } else if ((stopID.compareTo("201") >= 0) && (stopID.compareTo("212") <= 0)) {
                    serviceSpan = "Weekday rush hour trips in peak direction";
                }
            }
            else if (routeID.equalsIgnoreCase("6"))
            {
                // Every 6 stop gets this text unless the next check overrides it.
                serviceSpan = "All times; <6> weekday peak direction";
                if (((stopID.compareTo("609") >= 0) && (stopID.compareTo("612") <= 0)) ||
                        ((stopID.compareTo("614") >= 0) && (stopID.compareTo("618") <= 0))) {
                    serviceSpan = "All times; <6> skips this station";
                }
            }
            else if (routeID.equalsIgnoreCase("7"))
            {
                // Every 7 stop gets the skip text unless it is in the listed set below.
                serviceSpan = "All times; <7> skips this station";
                if (((stopID.compareTo("718") >= 0) && (stopID.compareTo("725") <= 0)) ||
                        stopID.equalsIgnoreCase("701") ||
                        stopID.equalsIgnoreCase("702") ||
                        stopID.equalsIgnoreCase("707") ||
                        stopID.equalsIgnoreCase("712")) {
                    serviceSpan = "All times; <7> weekday peak direction";
                }
            }
            else if (routeID.equalsIgnoreCase("A"))
            {
                // Letter-prefixed IDs compare the same way, for example "H13" falls within
                // "H12".."H15" because 'H' matches and "13" lies between "12" and "15".
                if ((stopID.compareTo("H12") >= 0) && (stopID.compareTo("H15") <= 0)) {
                    serviceSpan = "Selected rush hour trips";
                } else if ((stopID.compareTo("A63") >= 0) && (stopID.compareTo("A65") <= 0)) {
                    serviceSpan = "All times; transfer at Euclid Avenue late nights";
                } else if (((stopID.compareTo("A10") >= 0) && (stopID.compareTo("A11") <= 0)) ||
                        ((stopID.compareTo("A16") >= 0) && (stopID.compareTo("A22") <= 0)) ||
                        ((stopID.compareTo("A43") >= 0) && (stopID.compareTo("A45") <= 0)) ||
                        ((stopID.compareTo("A52") >= 0) && (stopID.compareTo("A54") <= 0)) ||
                        stopID.equalsIgnoreCase("A14") ||
                        stopID.equalsIgnoreCase("A25") ||
                        stopID.equalsIgnoreCase("A30") ||
                        stopID.equalsIgnoreCase("A33") ||
                        stopID.equalsIgnoreCase("A47") ||
                        stopID.equalsIgnoreCase("A49") ||
                        stopID.equalsIgnoreCase("A50")) {
                    serviceSpan = "Nights only";
                }
            }
            else if (routeID.equalsIgnoreCase("B"))
            {
                // Every B stop gets "Weekdays only" unless it falls in D01..D12.
                serviceSpan = "Weekdays only";
                if ((stopID.compareTo("D01") >= 0) && (stopID.compareTo("D12") <= 0)) {
                    serviceSpan = "Weekday rush hours only";
                }
            }
            else if (routeID.equalsIgnoreCase("C"))
            {
                // The C gets one text for every stop, and it is the only listed route that never
                // reads stopID.
                serviceSpan = "All times except nights";
            }
            else if (routeID.equalsIgnoreCase("D"))
            {
                // D stops outside both sets keep the "All times" default.
                if (stopID.equalsIgnoreCase("R30") ||
                        ((stopID.compareTo("R32") >= 0) && (stopID.compareTo("R35") <= 0))) {
                    serviceSpan = "Nights only";
                } else if (stopID.equalsIgnoreCase("D06") ||
                        ((stopID.compareTo("D08") >= 0) && (stopID.compareTo("D12") <= 0))) {
                    serviceSpan = "All times except weekday peak rush hours";
                }
            }
            else if (routeID.equalsIgnoreCase("E"))
            {
                if (((stopID.compareTo("G09") >= 0) && (stopID.compareTo("G13") <= 0)) ||
                        ((stopID.compareTo("G15") >= 0) && (stopID.compareTo("G20") <= 0))) {
                    serviceSpan = "Nights only";
                } else if ((stopID.compareTo("F01") >= 0) && (stopID.compareTo("F04") <= 0)) {
                    serviceSpan = "Selected rush hour trips";
                } else if (stopID.equalsIgnoreCase("F05") || stopID.equalsIgnoreCase("F07")) {
                    serviceSpan = "Evenings, nights and weekends only";
                }
            }
            else if (routeID.equalsIgnoreCase("J"))
            {
                // Every J stop gets this combined J/Z text unless a branch below matches.
                serviceSpan = "J all times; Z weekday rush hour peak direction";
                if ((stopID.compareTo("M12") >= 0) && (stopID.compareTo("M14") <= 0)) {
                    serviceSpan = "J and Z skip station weekdays during the daytime, " +
                            "AM to Manhattan, PM to Queens; J all other times";
                } else if (stopID.equalsIgnoreCase("J31") ||
                        stopID.equalsIgnoreCase("J29") ||
                        stopID.equalsIgnoreCase("J24") ||
                        stopID.equalsIgnoreCase("J22") ||
                        stopID.equalsIgnoreCase("J19") ||
                        stopID.equalsIgnoreCase("J16") ||
                        stopID.equalsIgnoreCase("J13")) {
                    serviceSpan = "J all times; Z skips station";
                } else if (stopID.equalsIgnoreCase("J30") ||
                        stopID.equalsIgnoreCase("J28") ||
                        stopID.equalsIgnoreCase("J23") ||
                        stopID.equalsIgnoreCase("J21") ||
                        stopID.equalsIgnoreCase("J17") ||
                        stopID.equalsIgnoreCase("J14") ||
                        stopID.equalsIgnoreCase("J12")) {
                    serviceSpan = "J all times except when Z is running; Z weekday rush hour peak direction";
                } else if (stopID.equalsIgnoreCase("M22") || stopID.equalsIgnoreCase("M23")) {
                    serviceSpan = "J weekdays; Z weekday rush hour peak direction";
                }
            }
            else if (routeID.equalsIgnoreCase("M"))
            {
                // Every M stop gets "Weekdays only" unless it falls in M01..M11.
                serviceSpan = "Weekdays only";
                if ((stopID.compareTo("M01") >= 0) && (stopID.compareTo("M11") <= 0)) {
                    serviceSpan = "All times";
                }
            }
            else if (routeID.equalsIgnoreCase("N"))
            {
                if (((stopID.compareTo("R23") >= 0) && (stopID.compareTo("R30") <= 0)) ||
                                ((stopID.compareTo("R32") >= 0) && (stopID.compareTo("R35") <= 0)) ||
                                ((stopID.compareTo("R39") >= 0) && (stopID.compareTo("R40") <= 0))
                ) {
                    serviceSpan = "Nights only";
                } else if (stopID.equalsIgnoreCase("Q01")) {
                    serviceSpan = "All times except nights";
                }
            }
            else if (routeID.equalsIgnoreCase("Q"))
            {
                // R14 is not in this set, so on the Q it keeps the "All times" default.
                if (((stopID.compareTo("R01") >= 0) && (stopID.compareTo("R13") <= 0)) || stopID.equalsIgnoreCase("R15")) {
                    serviceSpan = "Weekdays only";
                }
            }
            else if (routeID.equalsIgnoreCase("R"))
            {
                // Every R stop gets this text unless a branch below matches.
                serviceSpan = "All times except nights";
                // This check must stay ahead of R36..R45, which also contains R39 and R40.
                // Swapped, "R39" would return "All times" instead of the skip text.
                if ((stopID.compareTo("R39") >= 0) && (stopID.compareTo("R40") <= 0)) {
                    serviceSpan = "All times; Northbound trains skip station during nights";
                } else if ((stopID.compareTo("R36") >= 0) && (stopID.compareTo("R45") <= 0)) {
                    serviceSpan = "All times";
                } else if ((stopID.compareTo("R23") >= 0) && (stopID.compareTo("R29") <= 0)) {
                    serviceSpan = "Weekdays only";
                }
            }
            else if (routeID.equalsIgnoreCase("S"))
            {
                // Only 901 and 902 get this text; every other S stop keeps "All times".
                if (stopID.equalsIgnoreCase("901") || stopID.equalsIgnoreCase("902")) {
                    serviceSpan = "All times except nights";
                }
            }
        }
        // Never null, because the result is either the empty string or one of the fixed texts
        // above.
        return serviceSpan;
    }
}
