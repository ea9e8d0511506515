package com.prinovik.schednyc;

public class TransitStopHandler {

    /**
     * Maps a route and stop ID to a Spanish service-span text. Each route branch first sets that
     * route's default and then overrides it for listed stops, so only the first matching else-if
     * for a stop takes effect.
     */
    public static String getNYCTServiceSpanSpanish( String route, String stopId ) {
        // The empty string is returned only when route is null; every non-null route ends up with
        // some text.
        String serviceSpanText = "";

        if ( route == null) {
            // no route, leave empty
        } else {
            // Routes match case-insensitively, so "a" and "A" pick the same branch.
            if ( route.equalsIgnoreCase("1") ) {
                serviceSpanText = "Todos los tiempos";

                // From here on stopId must be non-null, since calling equalsIgnoreCase or
                // compareTo on it would throw NullPointerException.
                if ( stopId.equalsIgnoreCase( "138" ) ) {
                    serviceSpanText = "La estación está cerrado";
                }
            }  else if ( route.equalsIgnoreCase("2") ) {
                serviceSpanText = "Todos los tiempos";

                // Range tests use String.compareTo, which orders strings character by character.
                // They hold for three-character IDs: "250" lies between "248" and "257". A
                // two-character "25" also counts as inside, because it sorts after "248" and
                // before "257".
                if ( ( stopId.compareTo( "248" ) >= 0 && stopId.compareTo( "257" ) <= 0 ) ) {
                    serviceSpanText = "Algunos viajes durante las horas puntas";
                } else if ( ( stopId.compareTo( "121" ) >= 0 && stopId.compareTo( "122" ) <= 0 ) ||
                        ( stopId.compareTo( "124" ) >= 0 && stopId.compareTo( "126" ) <= 0 ) ||
                        ( stopId.compareTo( "129" ) >= 0 && stopId.compareTo( "131" ) <= 0 ) ||
                        ( stopId.compareTo( "133" ) >= 0 && stopId.compareTo( "136" ) <= 0 ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("3") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "228" ) >= 0 && stopId.compareTo( "257" ) <= 0 ) ||
                        ( stopId.compareTo( "128" ) >= 0 && stopId.compareTo( "137" ) <= 0 ) ) {
                    serviceSpanText = "Todos los tiempos menos desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("4") ) {
                serviceSpanText = "Todos los tiempos";

                // The two ranges leave out "250", so that stop falls through to the later checks
                // and keeps the default unless one of them matches.
                if ( ( stopId.compareTo( "251" ) >= 0 && stopId.compareTo( "257" ) <= 0 ) ||
                        ( stopId.compareTo( "248" ) >= 0 && stopId.compareTo( "249" ) <= 0 ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m. y algunos viajes durante las horas puntas";
                } else if ( stopId.compareTo( "236" ) >= 0 && stopId.compareTo( "238" ) <= 0 ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                } else if ( stopId.equalsIgnoreCase( "416" ) ) {
                    serviceSpanText = "Todos los tiempos; algunos viajes durante las horas puntas se saltan la estación";
                }  else if ( ( stopId.compareTo( "622" ) >= 0 && stopId.compareTo( "625" ) <= 0 ) ||
                        ( stopId.compareTo( "627" ) >= 0 && stopId.compareTo( "628" ) <= 0 ) ||
                        ( stopId.compareTo( "632" ) >= 0 && stopId.compareTo( "634" ) <= 0 ) ||
                        ( stopId.compareTo( "636" ) >= 0 && stopId.compareTo( "639" ) <= 0 ) ||
                        stopId.equalsIgnoreCase( "630" ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("5") ) {
                serviceSpanText = "Todos los tiempos";

                // This range has to be tested before the "234".."247" weekday branch only for
                // readability. The ranges do not overlap, so their order does not change the
                // result.
                if ( stopId.compareTo( "248" ) >= 0 &&
                        stopId.compareTo( "257" ) <= 0 ) {
                    serviceSpanText = "Algunos viajes durante las horas puntas";
                } else if ( ( stopId.compareTo( "234" ) >= 0 &&
                        stopId.compareTo( "247" ) <= 0 ) || stopId.equalsIgnoreCase( "423" ) ) {
                    serviceSpanText = "Sólo lunes a viernes";
                } else if ( ( stopId.compareTo( "621" ) >= 0 &&
                        stopId.compareTo( "640" ) <= 0 ) || stopId.equalsIgnoreCase( "221" ) || stopId.equalsIgnoreCase( "222" ) ||
                        stopId.equalsIgnoreCase( "416" ) || stopId.equalsIgnoreCase( "418" ) ||  stopId.equalsIgnoreCase( "419" ) ||
                        stopId.equalsIgnoreCase( "420" ) ) {
                    serviceSpanText = "Todos los tiempos menos las noches";
                } else if ( stopId.compareTo( "214" ) >= 0 && stopId.compareTo( "220" ) <= 0 ) {
                    serviceSpanText = "Todos los tiempos menos las noches; los trenes de la dirección máxima se saltan la estación durante las horas puntas";
                } else if ( stopId.compareTo( "201" ) >= 0 && stopId.compareTo( "212" ) <= 0 ) {
                    serviceSpanText = "Lunes a viernes durante las horas puntas en la dirección máxima";
                }
            } else if ( route.equalsIgnoreCase("6") ) {
                // Unlike the other routes, no default is preset here. Both branches assign, so
                // every stop gets one of the two texts.
                if ( ( stopId.compareTo( "609" ) >= 0 && stopId.compareTo( "612" ) <= 0 ) ||
                        ( stopId.compareTo( "614" ) >= 0 && stopId.compareTo( "618" ) <= 0 ) ) {
                    serviceSpanText = "Todos los tiempos; trenes de la ruta <6> se saltan la estación lunes a viernes";
                } else {
                    serviceSpanText = "Todos los tiempos; trenes de la ruta <6> en la dirección máxima se saltan lunes a viernes";
                }
            } else if ( route.equalsIgnoreCase("7") ) {
                serviceSpanText = "Todos los tiempos; trenes de la ruta <7> se saltan la estación lunes a viernes";
                // Starts from the skip-every-weekday text. Only the listed stops get the
                // peak-direction variant instead.
                if ( ( stopId.compareTo( "718" ) >= 0 && stopId.compareTo( "725" ) <= 0 ) ||
                        stopId.equalsIgnoreCase( "701" ) || stopId.equalsIgnoreCase( "702" ) || stopId.equalsIgnoreCase( "707" ) ||
                        stopId.equalsIgnoreCase( "712" ) ) {
                    serviceSpanText = "Todos los tiempos; trenes de la ruta <7> en la dirección máxima se saltan lunes a viernes";
                }
            } else if ( route.equalsIgnoreCase("A") ) {
                serviceSpanText = "Todos los tiempos";

                // compareTo is case-sensitive, unlike the equalsIgnoreCase checks, so
                // letter-prefixed IDs must be upper-case to fall in these ranges.
                if ( ( stopId.compareTo( "H12" ) >= 0 &&
                        stopId.compareTo( "H15" ) <= 0 ) ) {
                    serviceSpanText = "Algunos viajes durante las horas puntas";
                } else if ( ( stopId.compareTo( "A63" ) >= 0 &&
                        stopId.compareTo( "A65" ) <= 0 ) ) {
                    serviceSpanText = "Todos los tiempos; cambia en la estación Euclid Avenue desde la medianoche hasta las 5:00 a.m.";
                } else if ( ( stopId.compareTo( "A10" ) >= 0 &&
                        stopId.compareTo( "A11" ) <= 0 ) || ( stopId.compareTo( "A16" ) >= 0 &&
                        stopId.compareTo( "A22" ) <= 0 ) || ( stopId.compareTo( "A43" ) >= 0 &&
                        stopId.compareTo( "A45" ) <= 0 ) ||  ( stopId.compareTo( "A52" ) >= 0 &&
                        stopId.compareTo( "A54" ) <= 0 ) || stopId.equalsIgnoreCase( "A14" ) ||
                        stopId.equalsIgnoreCase( "A25" ) || stopId.equalsIgnoreCase( "A30" ) ||
                        stopId.equalsIgnoreCase( "A33" ) || stopId.equalsIgnoreCase( "A47" )  ||
                        stopId.equalsIgnoreCase( "A49" )  || stopId.equalsIgnoreCase( "A50" )) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("B") ) {
                serviceSpanText = "Sólo lunes a viernes";
                if ( stopId.compareTo( "D01" ) >= 0 && stopId.compareTo( "D12" ) <= 0 ) {
                    serviceSpanText = "Sólo lunes a viernes durante las horas puntas";
                }
            }
            else if ( route.equalsIgnoreCase("C") ) {
                // stopId is not read for this route or for unlisted routes, so a null stopId goes
                // through without an exception there.
                serviceSpanText = "Todos los tiempos menos las noches";
            }
            else if ( route.equalsIgnoreCase("D") ) {
                serviceSpanText = "Todos los tiempos";
                // R31 is left out between "R30" and "R32".."R35", so it keeps the all-times
                // default.
                if ( stopId.equalsIgnoreCase( "R30" ) ||
                        ( stopId.compareTo( "R32" ) >= 0 && stopId.compareTo( "R35" ) <= 0 ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                }  else if ( stopId.equalsIgnoreCase( "D06" ) ||
                        ( stopId.compareTo( "D08" ) >= 0 && stopId.compareTo( "D12" ) <= 0 ) ) {
                    serviceSpanText = "Todos los tiempos menos lunes a viernes durante las horas puntas en la dirección máxima";
                }
            } else if ( route.equalsIgnoreCase("E") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "G09" ) >= 0 &&
                        stopId.compareTo( "G13" ) <= 0 ) || ( stopId.compareTo( "G15" ) >= 0 &&
                        stopId.compareTo( "G20" ) <= 0 ) ) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                } else if ( stopId.compareTo( "F01" ) >= 0 && stopId.compareTo( "F04" ) <= 0 )  {
                    serviceSpanText = "Algunos viajes durante las horas puntas";
                } else if ( stopId.equalsIgnoreCase( "F05" ) || stopId.equalsIgnoreCase( "F07" ) ) {
                    serviceSpanText = "Solo durante las noches y fines de semana";
                }
            } else if ( route.equalsIgnoreCase("J") ) {
                serviceSpanText = "J todos los tiempos; Z lunes a viernes hacia la dirección máxima durante las horas puntas";
                // "M12".."M14" is tested before the J lists. None of those J IDs falls in this
                // range, so each stop matches at most one branch.
                if ( stopId.compareTo( "M12" ) >= 0 && stopId.compareTo( "M14" ) <= 0 ) {
                    serviceSpanText = "Las rutas J y Z se saltan la estación lunes a viernes por la mañana, a.m. hacia Manhattan, p.m. hacia Queens; J todos los otros tiempos";
                } else if ( stopId.equalsIgnoreCase( "J31" ) || stopId.equalsIgnoreCase( "J29" ) ||  stopId.equalsIgnoreCase( "J24" ) ||
                        stopId.equalsIgnoreCase( "J22" ) ||  stopId.equalsIgnoreCase( "J19" ) || stopId.equalsIgnoreCase( "J16" ) ||  stopId.equalsIgnoreCase( "J13" ) ) {
                    serviceSpanText = "J todos los tiempos; Z se saltan la estación";
                } else if ( stopId.equalsIgnoreCase( "J30" ) || stopId.equalsIgnoreCase( "J28" ) ||
                        stopId.equalsIgnoreCase( "J23" ) || stopId.equalsIgnoreCase( "J21" ) ||
                        stopId.equalsIgnoreCase( "J17" ) || stopId.equalsIgnoreCase( "J14" ) ||
                        stopId.equalsIgnoreCase( "J12" ) ) {
                    serviceSpanText = "J todos los tiempos menos los tiempos, cuando la ruta Z está operando; Z lunes a viernes hacia la dirección máxima durante las horas puntas";
                } else if ( stopId.equalsIgnoreCase( "M22" ) || stopId.equalsIgnoreCase( "M23" ) ) {
                    serviceSpanText = "J lunes a viernes; Z lunes a viernes hacia la dirección máxima durante las horas puntas";
                }
            } else if ( route.equalsIgnoreCase("M") ){
                serviceSpanText = "Sólo lunes a viernes";
                // The default is weekdays only, and the range "M01".."M11" widens that to all
                // times.
                if ( stopId.compareTo( "M01" ) >= 0 && stopId.compareTo( "M11" ) <= 0 ) {
                    serviceSpanText = "Todos los tiempos";
                }
            } else if ( route.equalsIgnoreCase("N") ) {
                serviceSpanText = "Todos los tiempos";

                // "R31" and "R36".."R38" are not in these ranges and keep the all-times default.
                if ( ( stopId.compareTo( "R23" ) >= 0 && stopId.compareTo( "R30" ) <= 0 ) ||
                        ( stopId.compareTo( "R32" ) >= 0 && stopId.compareTo( "R35" ) <= 0 ) ||
                        ( stopId.compareTo( "R39" ) >= 0 && stopId.compareTo( "R40" ) <= 0 )) {
                    serviceSpanText = "Desde la medianoche hasta las 5:00 a.m.";
                } else if (  stopId.equalsIgnoreCase( "Q01" ) ) {
                    serviceSpanText = "Todos los tiempos menos desde la medianoche hasta las 5:00 a.m.";
                }
            } else if ( route.equalsIgnoreCase("Q") ) {
                serviceSpanText = "Todos los tiempos";

                if ( ( stopId.compareTo( "R01" ) >= 0 && stopId.compareTo( "R13" ) <= 0 ) ||
                        stopId.equalsIgnoreCase( "R15" ) ) {
                    serviceSpanText = "Sólo lunes a viernes";
                }
            } else if ( route.equalsIgnoreCase("R") ) {
                serviceSpanText = "Todos los tiempos menos desde la medianoche hasta las 5:00 a.m.";

                if ( stopId.compareTo( "R39" ) >= 0 && stopId.compareTo( "R40" ) <= 0 ) {
                    serviceSpanText = "Todos los tiempos; los trenes hacia el norte se saltan la estación desde la medianoche hasta las 5:00 a.m.";
                } else if (  stopId.compareTo( "R36" ) >= 0 && stopId.compareTo( "R45" ) <= 0 ) {
                    serviceSpanText = "Todos los tiempos";
                }  else if ( stopId.compareTo( "R23" ) >= 0 && stopId.compareTo( "R29" ) <= 0 ) {
                    serviceSpanText = "Sólo lunes a viernes";
                }
            } else if ( route.equalsIgnoreCase("S") ) {
                serviceSpanText = "Todos los tiempos";
                if ( stopId.equalsIgnoreCase( "901" ) || stopId.equalsIgnoreCase( "902" )  ) {
                    serviceSpanText = "Todos los tiempos menos desde la medianoche hasta las 5:00 a.m.";
                }
            } else {
                // any other route runs at all times
                serviceSpanText = "Todos los tiempos";
            }
        }

        return serviceSpanText;
    }

    // Stops that do not operate during normal times
    public static boolean isDTempStop ( String stopId ) {
        boolean retVal = false;

        // stopId must be non-null. A15, A24 and D43 match in any case, but the ranges compare
        // case-sensitively, so "b15" is not counted as inside "B12".."B23".
        if ( stopId.equalsIgnoreCase( "A15" ) ||
                stopId.equalsIgnoreCase( "A24" ) ||
                stopId.equalsIgnoreCase( "D43" ) ||
                ( stopId.compareTo( "B12" ) >= 0 &&
                        stopId.compareTo( "B23" ) <= 0 ) ||
                ( stopId.compareTo( "D01" ) >= 0 &&
                        stopId.compareTo( "D17" ) <= 0 ) ||
                ( stopId.compareTo( "D20" ) >= 0 &&
                        stopId.compareTo( "D22" ) <= 0 ) ||
                ( stopId.compareTo( "R30" ) >= 0 &&
                        stopId.compareTo( "R36" ) <= 0 )  ||
                ( stopId.compareTo( "B12" ) >= 0 &&
                        stopId.compareTo( "B23" ) <= 0 ) )
        {
            retVal = true;
        }

        return retVal;
    }

    public static String[] getRockawayShuttleTimesSingleStop( String stopId, int direction, int currentHour, int currentMinute ) {
        String []hoursOfService = new String[4];

        getRockawayBaseInterval( stopId, direction );
        int startHour = 4; //4 a.m.
        int endHour = 0; //midnight is 12, but 12-midnight is 0-midnight (military time)

        return hoursOfService;
    }

    /**
     * Returns a per-stop value from one of two tables. Only direction 0 selects the first table,
     * and any other value (1, -1, 2) selects the second. A null stopId throws, and a stop other
     * than H06 to H12 returns 0.
     */
    private static int getRockawayBaseInterval( String stopId, int direction ) {
        int baseInterval = 0;

        // direction 0 and the other direction use different intervals per stop
        if ( direction == 0 ) {
            // In this table the values rise from H11 (11) to H12 (25). In the other table they
            // fall from H11 (43) to H12 (30).
            if( stopId.equalsIgnoreCase("H11") ) {
                baseInterval = 11;
            }  else if( stopId.equalsIgnoreCase("H10") ) {
                baseInterval = 14;
            }  else if( stopId.equalsIgnoreCase("H09") ) {
                baseInterval = 15;
            }  else if( stopId.equalsIgnoreCase("H08") ) {
                baseInterval = 16;
            }  else if( stopId.equalsIgnoreCase("H07") ) {
                baseInterval = 18;
            }  else if( stopId.equalsIgnoreCase("H06") ) {
                baseInterval = 20;
            }  else if( stopId.equalsIgnoreCase("H12") ) {
                baseInterval = 25;
            }
        } else {
            if( stopId.equalsIgnoreCase("H11") ) {
                baseInterval = 43;
            }  else if( stopId.equalsIgnoreCase("H10") ) {
                baseInterval = 41;
            }  else if( stopId.equalsIgnoreCase("H09") ) {
                baseInterval = 39;
            }  else if( stopId.equalsIgnoreCase("H08") ) {
                baseInterval = 38;
            }  else if( stopId.equalsIgnoreCase("H07") ) {
                baseInterval = 36;
            }  else if( stopId.equalsIgnoreCase("H06") ) {
                baseInterval = 35;
            }  else if( stopId.equalsIgnoreCase("H12") ) {
                baseInterval = 30;
            }
        }

        return baseInterval;
    }

    public static String[] getRockawayShuttleTimesSchedule( String stopId, int direction, int currentHour, int currentMinute ) {
        String []hoursOfService = new String[7];
        return hoursOfService;
    }
}
