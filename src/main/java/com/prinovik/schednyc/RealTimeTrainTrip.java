/*
 * Holds the realtime state of one train trip at a selected stop, with direction and vehicle status
 * typed by the GTFS-realtime and NYCT extension classes. One constructor sets every field except
 * the current vehicle stop, and the shorter one leaves vehicle status, its timestamp and the delay
 * flag at their Java defaults. Every field has a plain getter and setter, and none of them
 * validates or converts its value, so callers read back exactly what they stored.
 */
package com.prinovik.schednyc;

import com.google.transit.realtime.GtfsRealtime;
import com.google.transit.realtime.GtfsRealtimeNYCT;

public class RealTimeTrainTrip {
	
	private String tripId;
	private String routeId;
	private String startDate;
	private boolean assigned;
	private String nyctTrainId;
	/**
	 * Typed by the NYCT extension of the trip descriptor rather than by core GTFS-realtime.
	 */
	private GtfsRealtimeNYCT.NyctTripDescriptor.Direction direction;
	private String selectedStopId;
	private String scheduledTrack;
	private String actualTrack;
	/**
	 * The arrival and departure times are kept exactly as passed in; this class does no unit
	 * conversion or comparison.
	 */
	private long arrivalTime;
	private long departureTime;
	private String lastStopId;
	private GtfsRealtime.VehiclePosition.VehicleStopStatus vehicleStopStatus;
	/**
	 * No constructor sets this field; it is only filled through setVehicleStopCurrentStop and is
	 * null until then.
	 */
	private String vehicleStopCurrentStop;
	private long vehicleStopTimestamp;
	private boolean delayed;
	
	/**
	 * Full constructor, which also records vehicle stop status, its timestamp and the delay flag;
	 * the current vehicle stop is still left unset.
	 */
	public RealTimeTrainTrip(String tripId, String routeId, String startDate, boolean assigned, String nyctTrainId, GtfsRealtimeNYCT.NyctTripDescriptor.Direction direction, String selectedStopId, String scheduledTrack, String actualTrack, long arrivalTime, long departureTime, String lastStopId, GtfsRealtime.VehiclePosition.VehicleStopStatus vehicleStopStatus, long vehicleStopTimestamp, boolean delayed) {
		
		this.tripId = tripId;
		this.routeId = routeId;
		this.startDate = startDate;
		this.assigned = assigned;
		this.nyctTrainId = nyctTrainId;
		this.direction = direction;
		this.selectedStopId = selectedStopId;
		this.scheduledTrack = scheduledTrack;
		this.actualTrack = actualTrack;
		this.arrivalTime = arrivalTime;
		this.departureTime = departureTime;
		this.lastStopId = lastStopId;
		this.vehicleStopStatus = vehicleStopStatus;
		this.vehicleStopTimestamp = vehicleStopTimestamp;
		this.delayed = delayed;
	}
	
	/**
	 * Shorter constructor: vehicleStopStatus stays null, vehicleStopTimestamp stays 0 and delayed
	 * stays false until the matching setters are called.
	 */
	public RealTimeTrainTrip(String tripId, String routeId, String startDate, boolean assigned, String nyctTrainId, GtfsRealtimeNYCT.NyctTripDescriptor.Direction direction, String selectedStopId, String scheduledTrack, String actualTrack, long arrivalTime, long departureTime, String lastStopId) {
		
		this.tripId = tripId;
		this.routeId = routeId;
		this.startDate = startDate;
		this.assigned = assigned;
		this.nyctTrainId = nyctTrainId;
		this.direction = direction;
		this.selectedStopId = selectedStopId;
		this.scheduledTrack = scheduledTrack;
		this.actualTrack = actualTrack;
		this.arrivalTime = arrivalTime;
		this.departureTime = departureTime;
		this.lastStopId = lastStopId;
	}

	public String getTripId() {
		return tripId;
	}

	public String getRouteId() {
		return routeId;
	}

	public String getStartDate() {
		return startDate;
	}

	public boolean isAssigned() {
		return assigned;
	}

	public String getNyctTrainId() {
		return nyctTrainId;
	}

	public GtfsRealtimeNYCT.NyctTripDescriptor.Direction getDirection() {
		return direction;
	}

	public String getSelectedStopId() {
		return selectedStopId;
	}

	public String getScheduledTrack() {
		return scheduledTrack;
	}

	public String getActualTrack() {
		return actualTrack;
	}

	public long getArrivalTime() {
		return arrivalTime;
	}

	public long getDepartureTime() {
		return departureTime;
	}

	public String getLastStopId() {
		return lastStopId;
	}

	/**
	 * Returns null for objects built with the shorter constructor unless setVehicleStopStatus was
	 * called.
	 */
	public GtfsRealtime.VehiclePosition.VehicleStopStatus getVehicleStopStatus() {
		return vehicleStopStatus;
	}
	
	public long getVehicleStopTimestamp() {
		return vehicleStopTimestamp;
	}

	/**
	 * False by default for objects built with the shorter constructor.
	 */
	public boolean isDelayed() {
		return delayed;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setAssigned(boolean assigned) {
		this.assigned = assigned;
	}

	public void setNyctTrainId(String nyctTrainId) {
		this.nyctTrainId = nyctTrainId;
	}

	public void setDirection(GtfsRealtimeNYCT.NyctTripDescriptor.Direction direction) {
		this.direction = direction;
	}

	public void setSelectedStopId(String selectedStopId) {
		this.selectedStopId = selectedStopId;
	}

	public void setScheduledTrack(String scheduledTrack) {
		this.scheduledTrack = scheduledTrack;
	}

	public void setActualTrack(String actualTrack) {
		this.actualTrack = actualTrack;
	}

	public void setArrivalTime(long arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setDepartureTime(long departureTime) {
		this.departureTime = departureTime;
	}

	public void setLastStopId(String lastStopId) {
		this.lastStopId = lastStopId;
	}

	public void setVehicleStopStatus(GtfsRealtime.VehiclePosition.VehicleStopStatus vehicleStopStatus) {
		this.vehicleStopStatus = vehicleStopStatus;
	}
	
	public void setVehicleStopTimestamp(long vehicleStopTimestamp) {
		this.vehicleStopTimestamp = vehicleStopTimestamp;
	}

	public void setDelayed(boolean delayed) {
		this.delayed = delayed;
	}

	/**
	 * Returns null unless setVehicleStopCurrentStop has been called, because neither constructor
	 * assigns it.
	 */
	public String getVehicleStopCurrentStop() {
		return vehicleStopCurrentStop;
	}

	/**
	 * The only way to fill the current vehicle stop; the value is stored exactly as given, with no
	 * check against the other stop identifiers.
	 */
	public void setVehicleStopCurrentStop(String vehicleStopCurrentStop) {
		this.vehicleStopCurrentStop = vehicleStopCurrentStop;
	}
}
