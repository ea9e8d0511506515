/*
 * Represents one trip of a route along with a list of TransitTripTime entries kept in insertion
 * order, which grows through addTripTime. The three constructors differ only in how that list
 * starts out: empty, presized, or the caller's own list. Each of them sets routeIdAlias to an
 * empty string.
 */
package com.prinovik.schednyc;

import java.util.ArrayList;

public class SingleTransitTrip {

	private String routeId;
	private String serviceId;
	private String tripId;
	private String tripHeadsign;
	private int directionId;
	private ArrayList<TransitTripTime> tripTimesArray;
	private String routeIdAlias;
	
	public void addTripTime(TransitTripTime tripTime) {
		// Recreates the list if it is null, as after setTripTimesArray(null) or after the
		// list-taking constructor was given null.
		if (tripTimesArray == null) {
			tripTimesArray = new ArrayList<TransitTripTime>();
		}
		tripTimesArray.add(tripTime);
	}
	
	public SingleTransitTrip(String _routeId, String _serviceId, String _tripId, String _tripHeadsign, int _directionId) {
		routeId = _routeId;
		serviceId = _serviceId;
		tripId = _tripId;
		tripHeadsign = _tripHeadsign;
		directionId = _directionId;
		tripTimesArray = new ArrayList<TransitTripTime>();
		routeIdAlias = "";
	}

	public SingleTransitTrip(String _routeId, String _serviceId, String _tripId, String _tripHeadsign, int _directionId, int _tripTimesArrayMinCapacity) {
		routeId = _routeId;
		serviceId = _serviceId;
		tripId = _tripId;
		tripHeadsign = _tripHeadsign;
		directionId = _directionId;
		// The capacity only presizes storage, so the list still starts with size 0, and a negative
		// value throws IllegalArgumentException.
		tripTimesArray = new ArrayList<TransitTripTime>(_tripTimesArrayMinCapacity);
		routeIdAlias = "";
	}
	
	public SingleTransitTrip(String _routeId, String _serviceId, String _tripId, String _tripHeadsign, int _directionId, ArrayList<TransitTripTime> _tripTimesArray) {
		routeId = _routeId;
		serviceId = _serviceId;
		tripId = _tripId;
		tripHeadsign = _tripHeadsign;
		directionId = _directionId;
		// Keeps the caller's list itself, so adds through either reference show up in both.
		tripTimesArray = _tripTimesArray;
		routeIdAlias = "";
	}	
	
	public String getRouteId() {
		return routeId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public String getTripId() {
		return tripId;
	}
	public String getTripHeadsign() {
		return tripHeadsign;
	}
	public int getDirectionId() {
		return directionId;
	}
	public void setRouteIdAlias(String routeIdAlias) {
		this.routeIdAlias = routeIdAlias;
	}
	public String getRouteIdAlias() {
		return routeIdAlias;
	}	
	/**
	 * Returns the live list; changes made by the caller alter this trip.
	 */
	public ArrayList<TransitTripTime> getTripTimesArray() {
		return tripTimesArray;
	}
	public void setTripTimesArray(ArrayList<TransitTripTime> _tripTimesArray) {
		tripTimesArray = _tripTimesArray;
	}
	
}
