/*
 * Holds one favorite station as five mutable strings (transit system, station name, station id,
 * route and cross street), each set by the constructor and replaceable through its own setter.
 */
package com.prinovik.schednyc;

public class FavoriteStation {
	
	private String transitSystem;
	private String stationName;
	private String stationId;
	/**
	 * FavoriteStationAdapter splits this value at commas into separate routes, so one station can
	 * carry several.
	 */
	private String route;
	/**
	 * FavoriteStationAdapter treats the text after the last comma as the borough and colors it.
	 */
	private String crossStreet;
	
	public FavoriteStation(String transitSystem, String stationName, String stationId, String route, String crossStreet) {
		this.transitSystem = transitSystem;
		this.stationName = stationName;
		this.stationId = stationId;
		this.route = route;
		this.crossStreet = crossStreet;
	}

	public String getTransitSystem() {
		return this.transitSystem;
	}
	
	public String getStationName() {
		return this.stationName;
	}
	
	public String getStationId() {
		return this.stationId;
	}
	
	public String getRoute() {
		return this.route;
	}
	
	public String getCrossStreet() {
		return this.crossStreet;
	}

	public void setTransitSystem(String newTransitSystem) {
		this.transitSystem = newTransitSystem;
	}

	public void setStationName(String newStationName) {
		this.stationName = newStationName;
	}

	public void setStationId(String newStationId) {
		this.stationId = newStationId;
	}
	
	public void setRoute(String newRoute) {
		this.route = newRoute;
	}
	
	public void setCrossStreet(String newCrossStreet) {
		this.crossStreet = newCrossStreet;
	}
}
