/*
 * Holds one favorite bus stop as five strings, each with a getter and a setter, with no checks on
 * the values.
 */
package com.prinovik.schednyc;

public class FavoriteBusStop {
	private String transitSystem;
	private String stopName;
	private String stopId;
	private String borough;
	private String route_direction;

	/**
	 * Values are stored as given, nulls included; FavoriteBusStopAdapter calls equalsIgnoreCase on
	 * the borough and split on the route direction, so both need to be non-null there.
	 */
	public FavoriteBusStop(String transitSystem, String stopName, String stopId, String borough, String route_direction) {
		this.transitSystem = transitSystem;
		this.stopName = stopName;
		this.stopId = stopId;
		this.borough = borough;
		this.route_direction = route_direction;
	}

	public String getTransitSystem() {
		return transitSystem;
	}

	public String getStopName() {
		return stopName;
	}

	public String getStopId() {
		return stopId;
	}
	
	public String getBorough() {
		return borough;
	}
	
	public String getRouteDirection(){
		return route_direction;
	}
	
	public void setTransitSystem(String transitSystem){
		this.transitSystem = transitSystem;
	}
	
	public void setStopName(String stopName){
		this.stopName = stopName;
	}
	
	public void setStopId(String stopId){
		this.stopId = stopId;
	}
	
	public void setBorough(String borough){
		this.borough = borough;
	}
	
	public void setRouteDirection(String route_direction){
		this.route_direction = route_direction;
	}

}
