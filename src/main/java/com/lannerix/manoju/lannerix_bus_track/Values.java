/*
 * Holds static, mutable trip and tracking state shared across screens: vehicle, cities, stop
 * tables, distances, speeds, trip details and map points.
 */
package com.lannerix.manoju.lannerix_bus_track;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Values {
    public static String Veh_num;
    public static String current_city;
    public static String current_location;
    /**
     * Two-dimensional string tables for upcoming and previous stops; their shape is set by whoever
     * assigns them.
     */
    public static String[][] nextstop_data;
    public static String[][] prestop_data;
    public static String from_city;
    public static String to_city;
    /**
     * Distances and speeds start at 0.0, so an unset value reads as zero rather than failing.
     */
    public static double distance_total = 0.0;
    public static double distance_travel = 0.0;
    public static double distance_remain = 0.0;
    public static double speed_limit = 0.0;
    public static double speed_avg = 0.0;
    public static double speed_current =0.0;



    public static String from_location;
    public static String to_location;
    public static String start_date;
    public static String end_date;
    public static String driver_name;

    /**
     * Map points and point lists start as null, so readers must check before use.
     */
    public static LatLng current_point = null;
    public static LatLng Next_point = null;
    public static LatLng[] pre_latlng=null;
    public static LatLng[] next_latlng=null;
    public static LatLng start_point = null;
    public static LatLng end_point = null;
    public static List<LatLng> polyline_points = null;
    public static List<LatLng> current_points = null;


}
