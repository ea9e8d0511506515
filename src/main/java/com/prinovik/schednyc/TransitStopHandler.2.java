package com.prinovik.schednyc;

import android.content.res.Resources;

/**
 * Static lookups keyed by route or corridor name. Most names are compared case-insensitively
 * against string resources fetched on every call, so the resource values decide which branch
 * matches. A null name throws NullPointerException, because equalsIgnoreCase is called on it.
 */
public class TransitStopHandler {

    /**
     * Returns the initial direction label for a subway, ferry or railway route. Matching is
     * case-insensitive, and the first resource that matches wins.
     */
    public static String fetchNYCSInitDirectionString(Resources res, String route){
        if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_1))){
            return res.getString(R.string.nycs_route_1_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2))){
            return res.getString(R.string.nycs_route_2_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))){
            return res.getString(R.string.nycs_route_3_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_4))){
            return res.getString(R.string.nycs_route_4_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_5))){
            return res.getString(R.string.nycs_route_5_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))){
            return res.getString(R.string.nycs_route_6_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))){
            return res.getString(R.string.nycs_route_7_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a))){
            return res.getString(R.string.nycs_route_a_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))){
            return res.getString(R.string.nycs_route_b_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c))){
            return res.getString(R.string.nycs_route_c_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d))){
            return res.getString(R.string.nycs_route_d_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))){
            return res.getString(R.string.nycs_route_e_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))){
            return res.getString(R.string.nycs_route_f_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))){
            return res.getString(R.string.nycs_route_g_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j))){
            return res.getString(R.string.nycs_route_j_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))){
            return res.getString(R.string.nycs_route_l_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))){
            return res.getString(R.string.nycs_route_m_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))){
            return res.getString(R.string.nycs_route_n_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))){
            return res.getString(R.string.nycs_route_q_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))){
            return res.getString(R.string.nycs_route_r_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))){
            return res.getString(R.string.nycs_route_s42_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))){
            return res.getString(R.string.nycs_route_sf_direction);
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))){
            return res.getString(R.string.nycs_route_sr_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_z))){
            return res.getString(R.string.nycs_route_z_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))){
            // The jz route has no direction string of its own and reuses the j direction.
            return res.getString(R.string.nycs_route_j_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))){
            return res.getString(R.string.staten_island_ferry_direction);
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway))){
            return res.getString(R.string.staten_island_railway_direction);
        }
        else{
            return res.getString(R.string.nycs_route_1_direction);
        }
    }

    /**
     * Only three corridors have their own direction string. Every other corridor, including
     * unknown ones, gets the shared default.
     */
    public static String fetchNYCSInitCorridorDirectionString(Resources res, String corridor){
        if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens))){
            return res.getString(R.string.nycs_corridor_queens_direction);
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern))){
            return res.getString(R.string.nycs_corridor_eastern_direction);
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica))){
            return res.getString(R.string.nycs_corridor_jamaica_direction);
        }
        else{
            return res.getString(R.string.nycs_corridor_direction_default);
        }
    }

    /**
     * Maps a corridor's resource name to a fixed short key. An unmatched corridor returns an empty
     * string rather than null, so callers must handle "" as "no corridor".
     */
    public static String getNYCSCorridorShortName(Resources res, String corridor){
        if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway_seventh))){
            return "BroadwaySeventh";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_lexington))){
            return "Lexington";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eighth))){
            return "Eighth";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_sixth))){
            return "Sixth";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_broadway))){
            return "Broadway";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_eastern))){
            return "Eastern";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_white_plains))){
            return "WhitePlains";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_queens))){
            return "Queens";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_jamaica))){
            return "Jamaica";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_fourth))){
            return "Fourth";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_brighton))){
            return "Brighton";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_cpw))){
            return "CPW";
        }
        else if(corridor.equalsIgnoreCase(res.getString(R.string.nycs_corridor_culver))){
            return "Culver";
        }

        else{
            return "";
        }
    }

    /**
     * Branch order matters here. The first match wins, and the startsWith checks are
     * case-sensitive while the equalsIgnoreCase checks are not. Any route that matches nothing
     * returns "Southbound", so this method never returns null for a non-null route.
     */
    public static String fetchNYCBusInitDirectionString(Resources res, String route){
        if(route.equalsIgnoreCase("B63")){
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("B61")){
            return "Southbound";
        }
        else if(route.startsWith("M34")){
            return "Eastbound";
        }
        else if(route.startsWith("S")){
            if(route.equalsIgnoreCase("S51") || route.equalsIgnoreCase("S5181") || route.equalsIgnoreCase("S51/81") ||
                    route.equalsIgnoreCase("S52") || route.equalsIgnoreCase("S54") || route.equalsIgnoreCase("S56") ||
                    route.equalsIgnoreCase("S57") || route.equalsIgnoreCase("S59") ||
                    route.equalsIgnoreCase("S74") || route.equalsIgnoreCase("S7484") || route.equalsIgnoreCase("S74/84") ||
                    route.equalsIgnoreCase("S76") || route.equalsIgnoreCase("S7686") || route.equalsIgnoreCase("S76/86") ||
                    route.equalsIgnoreCase("S78") || route.equalsIgnoreCase("S79") || route.equalsIgnoreCase("S89")){
                return "Northbound";
            }
            else{
                return "Eastbound";
            }
        }
        else if (route.equalsIgnoreCase("X63") || route.equalsIgnoreCase("X64") || route.equalsIgnoreCase("X68")){
            return "Westbound";
        }
        else if (route.startsWith("BM")){
            return "Northbound";
        }
        else if(route.startsWith("BxM")){
            return "Southbound";
        }
        else if(route.startsWith("QM")){
            return "Westbound";
        }
        else if(route.startsWith("Bx") || route.startsWith("BX")){
            // Only uppercase "BXM" prefixes reach this branch. Names starting with "BxM" were
            // already taken by the earlier startsWith("BxM") check and return Southbound, so
            // "BxM1" and "BXM1" give different directions.
            if(route.startsWith("BxM") || route.startsWith("BXM")){
                return "Northbound";
            }
            else if (route.equalsIgnoreCase("Bx10")){
                return "Westbound";
            }
            else if(route.equalsIgnoreCase("Bx1") || route.equalsIgnoreCase("Bx2") || route.equalsIgnoreCase("Bx7") ||
                    route.equalsIgnoreCase("Bx8") || route.equalsIgnoreCase("Bx9") || route.equalsIgnoreCase("Bx15") ||
                    route.equalsIgnoreCase("Bx17") || route.equalsIgnoreCase("Bx19") || route.equalsIgnoreCase("Bx20") ||
                    route.equalsIgnoreCase("Bx22") || route.equalsIgnoreCase("Bx23") || route.equalsIgnoreCase("Bx27") ||
                    route.equalsIgnoreCase("Bx29") || route.equalsIgnoreCase("Bx31") || route.equalsIgnoreCase("Bx32") ||
                    route.equalsIgnoreCase("Bx34") || route.equalsIgnoreCase("Bx39") || route.equalsIgnoreCase("Bx41") ||
                    route.equalsIgnoreCase("Bx55")){
                return "Northbound";
            }
            else{
                return "Eastbound";
            }
        }
        else if(route.equalsIgnoreCase("M100")){
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("Q50")){
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("N2") || route.equalsIgnoreCase("N8") || route.equalsIgnoreCase("N16") ||
                route.equalsIgnoreCase("N25") || route.equalsIgnoreCase("N40") || route.equalsIgnoreCase("N58") ||
                route.equalsIgnoreCase("N62B") || route.equalsIgnoreCase("N80") || route.equalsIgnoreCase("N81")){
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("N1") || route.equalsIgnoreCase("N15") || route.equalsIgnoreCase("N23") ||
                route.equalsIgnoreCase("N27") || route.equalsIgnoreCase("N31") || route.equalsIgnoreCase("N35") ||
                route.equalsIgnoreCase("N43") || route.equalsIgnoreCase("N45") || route.equalsIgnoreCase("N50") ||
                route.equalsIgnoreCase("N51") || route.equalsIgnoreCase("N73")){
            return "Southbound";
        }
        else if(route.equalsIgnoreCase("N6") || route.equalsIgnoreCase("N19") || route.equalsIgnoreCase("N22") ||
                route.equalsIgnoreCase("N24") || route.equalsIgnoreCase("N26") || route.equalsIgnoreCase("N36") ||
                route.equalsIgnoreCase("N46") || route.equalsIgnoreCase("N48") || route.equalsIgnoreCase("N70") ||
                route.equalsIgnoreCase("N78")){
            return "Westbound";
        }
        else if(route.equalsIgnoreCase("N4") || route.equalsIgnoreCase("N20") || route.equalsIgnoreCase("N33") ||
                route.equalsIgnoreCase("N54")){
            return "Eastbound";
        }
        else if(route.equalsIgnoreCase("N14") || route.equalsIgnoreCase("N57")){
            return "Counterclockwise";
        }
        else if(route.equalsIgnoreCase("N62A")){
            return "Counterclockwise";
        }
        else if(route.equalsIgnoreCase("HOB-33") || route.equalsIgnoreCase("JSQ-33")){
            return "Northbound";
        }
        else if(route.equalsIgnoreCase("NWK-WTC")){
            return "Eastbound";
        }
        else {
            return "Southbound";
        }
    }

    /**
     * Returns an XML resource id. Routes 1 through 7 and s42 map to the adiv file. Every other
     * route, including unknown names, maps to the bdiv file.
     */
    public static int getNYCSDivisionXML(Resources res, String route){
        if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_1)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_2)) ||
                route.equalsIgnoreCase(res.getString(R.string.nycs_route_3)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_4)) ||
                route.equalsIgnoreCase(res.getString(R.string.nycs_route_5)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_6)) ||
                route.equalsIgnoreCase(res.getString(R.string.nycs_route_7)) || route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))){
            return R.xml.nyctsubwaystationsadiv;
        }
        else{
            return R.xml.nyctsubwaystationsbdiv;
        }
    }

    /**
     * Returns a fixed stop count per route. The j and jz routes both give 30, and s42 and the
     * ferry both give 2.
     */
    public static int fetchNYCSMaxStops(Resources res, String route){
        // An unmatched route keeps this default of 75. That is larger than every listed count (the
        // highest is 71 for route 2), so an unknown route never gets a smaller limit than a known
        // one.
        int numStops = 75;
        if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_1))){
            numStops = 38;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_2))){
            numStops = 71;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_3))){
            numStops = 34;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_4))){
            numStops = 54;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_5))){
            numStops = 55;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_6))){
            numStops = 38;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_7))){
            numStops = 21;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_a))){
            numStops = 65;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_b))){
            numStops = 45;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_c))){
            numStops = 40;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_d))){
            numStops = 41;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_e))){
            numStops = 34;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_f))){
            numStops = 45;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_g))){
            numStops = 21;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_j))){
            numStops = 30;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_l))){
            numStops = 24;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_m))){
            numStops = 36;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_n))){
            numStops = 46;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_q))){
            numStops = 35;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_r))){
            numStops = 45;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.nycs_route_s42))){
            numStops = 2;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_sf))){
            numStops = 4;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_sr))){
            numStops = 5;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_z))){
            numStops = 23;
        }
        else if(route.equalsIgnoreCase(res.getString(R.string.nycs_route_jz))){
            numStops = 30;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_ferry))){
            numStops = 2;
        }
        else if (route.equalsIgnoreCase(res.getString(R.string.staten_island_railway))){
            numStops = 22;
        }
        return numStops;
    }

}
