/*
 * Holds one trip's time at one stop: trip id, arrival and departure times, stop id, sequence and
 * pickup and drop-off types. All of them are set at construction and only read through getters.
 */
package com.prinovik.schednyc;

public class TransitTripTime {
	private String tripId;
	private java.util.Date arrivalTime;
	private java.util.Date departureTime;
	private String stopId;
	private int stopSequence;
	private int pickupType, dropoffType;
	
	public TransitTripTime(String _tripId, java.util.Date _arrivalTime, java.util.Date _departureTime, String _stopId, int _stopSequence, int _pickupType, int _dropoffType) {
		tripId = _tripId;
		arrivalTime = _arrivalTime;
		departureTime = _departureTime;
		stopId = _stopId;
		stopSequence = _stopSequence;
		pickupType = _pickupType;
		dropoffType = _dropoffType;
	}
	
	/**
	 * Short form for a stop with a single time. The departure is the same Date object as the
	 * arrival, and both types are 0.
	 */
	public TransitTripTime(String _tripId, java.util.Date _arrivalTime, String _stopId, int _stopSequence) {
		tripId = _tripId;
		arrivalTime = _arrivalTime;
		departureTime = arrivalTime;
		stopId = _stopId;
		stopSequence = _stopSequence;
		pickupType = 0; //default value
		dropoffType = 0; //default value
	}
	
	public String getTripId(){
		return tripId;
	}
	
	public java.util.Date getArrivalTime() {
		return arrivalTime;
	}
	
	public java.util.Date getDepartureTime() {
		return departureTime;
	}
	
	public String getStopId() {
		return stopId;
	}
	
	public int getStopSequence() {
		return stopSequence;
	}
	
	public int getPickupType(){
		return pickupType;
	}
	
	public int getDropoffType(){
		return dropoffType;
	}
	
	/**
	 * Date.equals compares millisecond values. A null arrival throws NullPointerException, and the
	 * short constructor always yields true when its arrival is non-null.
	 */
	public boolean arrivalEqualsDeparture() {
		return arrivalTime.equals(departureTime);
	}
}
