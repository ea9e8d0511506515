/*
 * Holds one vehicle's predicted arrival at a stop as plain fields: its route, direction, position,
 * distance and stop count from the call, and display text. Four constructors fill overlapping
 * subsets of the fields, and the setters, which store values with no checks, fill the rest later.
 * Three getters (origin stop id, situation reference number, situation text) turn null into an
 * empty string. Every other getter returns the field as stored, null included. Arrays passed in or
 * returned are the same objects the caller holds, so changes on either side show through.
 */
package com.prinovik.schednyc;

public class SIRIStop {
    /**
     * Kept as text exactly as passed; nothing here parses it.
     */
    private String recordedTimeString;
    private String routeId;
    private int directionGtfs;
    private String headsignGtfs;
    private float lat;
    private float lon;
    private String vehicleId;
    private int visitNumber;
    private boolean vehicleAtStop;
    /**
     * No constructor sets this; it stays null until setVehicleIdSystem is called.
     */
    private String vehicleIdSystem;
    private float callDistanceAlongRoute;
    private float distanceFromCall;
    private int stopsFromCall;

    /**
     * Ready-made display text supplied by the caller; it is not derived here from distanceFromCall
     * or stopsFromCall.
     */
    private String presentableDistance;
    /**
     * The prediction arrives already split into a minute part and a second part, stored
     * independently and never normalised here, so a second value of 75 stays 75.
     */
    private int predictionMinute;
    private int predictionSecond;
    /**
     * Starts at 0, and the constructor that takes no scheduled time leaves it at 0.
     */
    private long scheduledTime = 0;
    private String originStopId;
    /**
     * Stored by reference through setNextBusFlags, which every constructor calls; no length is
     * enforced.
     */
    private boolean[] nextBusFlags;

    /**
     * Not set by any constructor, so it starts false until setShowCurrently is called.
     */
    private boolean showCurrently;

    /**
     * The stop id and name sequences are filled only by the longest constructor or their setters
     * and are null otherwise; nothing here checks that the two arrays have equal length.
     */
    private String[] stopIdSequence;
    private String[] stopNameSequence;

    /**
     * Filled only by the longest constructor or the setters; limitedRouteStops is reached through
     * getLimitedStops and setLimitedStops, not under its own name.
     */
    private int[] schoolStops;
    private int[] limitedRouteStops;

    /**
     * Like the two progress strings below, set only through its setter and null until then.
     */
    private String originAimedDepartureTimeString;

    private String progressRateString;
    private String progressStatusString;

    /**
     * situationText has no constructor parameter, and situationReferenceNumber is taken only by
     * the two longer constructors; both getters report null as an empty string.
     */
    private String situationText;
    private String situationReferenceNumber;

    /**
     * Form without situation or sequence data: those fields stay null, while scheduledTime takes
     * the argument.
     */
    public SIRIStop(String _recordedTimeString, String _routeId, int _directionGtfs, String _headsignGtfs, float _lat, float _lon, 
    		String _vehicleId, int _visitNumber, boolean _vehicleAtStop, float _callDistanceAlongRoute, float _distanceFromCall, 
    		int _stopsFromCall, String _presentableDistance, int _predictionMinute, int _predictionSecond, 
    		boolean[] _nextBusFlags, long _scheduledTime, String _originStopId) {
    	recordedTimeString = _recordedTimeString;
    	routeId = _routeId;
    	directionGtfs = _directionGtfs;
    	headsignGtfs = _headsignGtfs;
    	lat = _lat;
    	lon = _lon;
    	vehicleId = _vehicleId;
    	visitNumber = _visitNumber;
    	vehicleAtStop = _vehicleAtStop;
    	callDistanceAlongRoute = _callDistanceAlongRoute;
    	distanceFromCall = _distanceFromCall;
    	stopsFromCall = _stopsFromCall;
    	presentableDistance = _presentableDistance;
    	predictionMinute = _predictionMinute;
    	predictionSecond = _predictionSecond;
    	// Goes through the public setter rather than a field write; the array is kept by
    	// reference, not copied.
    	setNextBusFlags(_nextBusFlags);
    	scheduledTime = _scheduledTime;
    	originStopId = _originStopId;
    }    
    /**
     * Same as the previous constructor plus a situation reference number; the sequence and
     * stop-list arrays stay null.
     */
    public SIRIStop(String _recordedTimeString, String _routeId, int _directionGtfs, String _headsignGtfs, float _lat, float _lon, 
    		String _vehicleId, int _visitNumber, boolean _vehicleAtStop, float _callDistanceAlongRoute, float _distanceFromCall, 
    		int _stopsFromCall, String _presentableDistance, int _predictionMinute, int _predictionSecond, 
    		boolean[] _nextBusFlags, long _scheduledTime, String _originStopId, String _situationReferenceNumber) {
    	recordedTimeString = _recordedTimeString;
    	routeId = _routeId;
    	directionGtfs = _directionGtfs;
    	headsignGtfs = _headsignGtfs;
    	lat = _lat;
    	lon = _lon;
    	vehicleId = _vehicleId;
    	visitNumber = _visitNumber;
    	vehicleAtStop = _vehicleAtStop;
    	callDistanceAlongRoute = _callDistanceAlongRoute;
    	distanceFromCall = _distanceFromCall;
    	stopsFromCall = _stopsFromCall;
    	presentableDistance = _presentableDistance;
    	predictionMinute = _predictionMinute;
    	predictionSecond = _predictionSecond;
    	setNextBusFlags(_nextBusFlags);
    	scheduledTime = _scheduledTime;
    	originStopId = _originStopId;
    	situationReferenceNumber = _situationReferenceNumber;
    }  
    /**
     * Longest form: adds the stop id and name sequences and the two int stop lists, with
     * _limitedStops landing in limitedRouteStops.
     */
    public SIRIStop(String _recordedTimeString, String _routeId, int _directionGtfs, String _headsignGtfs, float _lat, float _lon, 
    		String _vehicleId, int _visitNumber, boolean _vehicleAtStop, float _callDistanceAlongRoute, float _distanceFromCall, 
    		int _stopsFromCall, String _presentableDistance, int _predictionMinute, int _predictionSecond, 
    		boolean[] _nextBusFlags, long _scheduledTime, String _originStopId, String _situationReferenceNumber, 
    		String[] _stopIdSequence, String[] _stopNameSequence, int[] _schoolStops, int[] _limitedStops) {
    	recordedTimeString = _recordedTimeString;
    	routeId = _routeId;
    	directionGtfs = _directionGtfs;
    	headsignGtfs = _headsignGtfs;
    	lat = _lat;
    	lon = _lon;
    	vehicleId = _vehicleId;
    	visitNumber = _visitNumber;
    	vehicleAtStop = _vehicleAtStop;
    	callDistanceAlongRoute = _callDistanceAlongRoute;
    	distanceFromCall = _distanceFromCall;
    	stopsFromCall = _stopsFromCall;
    	presentableDistance = _presentableDistance;
    	predictionMinute = _predictionMinute;
    	predictionSecond = _predictionSecond;
    	setNextBusFlags(_nextBusFlags);
    	scheduledTime = _scheduledTime;
    	originStopId = _originStopId;   
    	situationReferenceNumber = _situationReferenceNumber;
    	
    	// All four arrays are kept by reference, so later edits by the caller change this object
    	// too.
    	stopIdSequence = _stopIdSequence;
    	stopNameSequence = _stopNameSequence;
    	schoolStops = _schoolStops;
    	limitedRouteStops = _limitedStops;
    }
    
    /**
     * Short form with no scheduled time or situation reference: scheduledTime keeps its initial 0,
     * and the reference number stays null, which getSituationReferenceNumber reports as an empty
     * string.
     */
    public SIRIStop(String _recordedTimeString, String _routeId, int _directionGtfs, String _headsignGtfs, float _lat, float _lon, 
    		String _vehicleId, int _visitNumber, boolean _vehicleAtStop, float _callDistanceAlongRoute, float _distanceFromCall, 
    		int _stopsFromCall, String _presentableDistance, int _predictionMinute, int _predictionSecond, 
    		boolean[] _nextBusFlags, String _originStopId) {
    	recordedTimeString = _recordedTimeString;
    	routeId = _routeId;
    	directionGtfs = _directionGtfs;
    	headsignGtfs = _headsignGtfs;
    	lat = _lat;
    	lon = _lon;
    	vehicleId = _vehicleId;
    	visitNumber = _visitNumber;
    	vehicleAtStop = _vehicleAtStop;
    	callDistanceAlongRoute = _callDistanceAlongRoute;
    	distanceFromCall = _distanceFromCall;
    	stopsFromCall = _stopsFromCall;
    	presentableDistance = _presentableDistance;
    	predictionMinute = _predictionMinute;
    	predictionSecond = _predictionSecond;
    	setNextBusFlags(_nextBusFlags);
    	originStopId = _originStopId;
    }    
    
	public String getRecordedTimeString() {
    	return recordedTimeString;
    }
    public String getRouteId() {
    	return routeId;
    }
    public int getDirectionGtfs() {
    	return directionGtfs;
    }
    public String getHeadsignGtfs() {
    	return headsignGtfs;
    }
    public float getLat() {
    	return lat;
    }
    public float getLon() {
    	return lon;
    }
    public String getVehicleId() {
    	return vehicleId;
    }
    public int getVisitNumber() {
    	return visitNumber;
    }
    public boolean isVehicleAtStop() {
    	return vehicleAtStop;
    }
    public float getCallDistanceAlongRoute() {
    	return callDistanceAlongRoute;
    }
    public float getDistanceFromCall() {
    	return distanceFromCall;
    }
    public int getStopsFromCall() {
    	return stopsFromCall;
    }
    public int getPredictionMinute() {
    	return predictionMinute;
    }
    public int getPredictionSecond() {
    	return predictionSecond;
    }
    public void setRecordedTimeString(String recordedTimeString) {
    	this.recordedTimeString = recordedTimeString;
    }
    public void setRouteId(String routeId) {
    	this.routeId = routeId;
    }
    public void setDirectionGtfs(int directionGtfs) {
    	this.directionGtfs = directionGtfs;
    }
    public void setHeadsignGtfs(String headsignGtfs) {
    	this.headsignGtfs = headsignGtfs;
    }
    public void setLat(float lat) {
    	this.lat = lat;
    }
    public void setLon(float lon) {
    	this.lon = lon;
    }
    public void setVehicleId(String vehicleId) {
    	this.vehicleId = vehicleId;
    }
    public void setVisitNumber(int visitNumber) {
    	this.visitNumber = visitNumber;
    }
    public void setVehicleAtStop(boolean vehicleAtStop) {
    	this.vehicleAtStop = vehicleAtStop;
    }
    public void setCallDistanceAlongRoute(float callDistanceAlongRoute) {
    	this.callDistanceAlongRoute = callDistanceAlongRoute;
    }
    public void setDistanceFromCall(float distanceFromCall) {
    	this.distanceFromCall = distanceFromCall;
    }
    public void setStopsFromCall(int stopsFromCall) {
    	this.stopsFromCall = stopsFromCall;
    }
    public void setPredictionMinute(int predictionMinute) {
    	this.predictionMinute = predictionMinute;
    }
    public void setPredictionSecond(int predictionSecond) {
    	this.predictionSecond = predictionSecond;
    }
	/**
	 * Stores the caller's array itself; null is accepted, and getNextBusFlags then returns null.
	 */
	public void setNextBusFlags(boolean[] nextBusFlags) {
		this.nextBusFlags = nextBusFlags;
	}
	public boolean[] getNextBusFlags() {
		return nextBusFlags;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}
	public long getScheduledTime() {
		return scheduledTime;
	}
	public void setOriginStopId(String stopId) {
		originStopId = stopId;
	}
	/**
	 * A null origin stop id, for example one passed to a constructor, comes back as an empty
	 * string, so callers never see null here.
	 */
	public String getOriginStopId() {
		String retVal;
		if (originStopId == null) {
			retVal = "";
		} else {
			retVal = originStopId;
		}
		return retVal;
	}
	public boolean isShowCurrently() {
		return showCurrently;
	}
	public void setShowCurrently(boolean show) {
		showCurrently = show;
	}
	
	/**
	 * Null becomes an empty string, so a missing reference and a stored empty one can't be told
	 * apart here.
	 */
	public String getSituationReferenceNumber() {
		String retVal = "";
		
		if (situationReferenceNumber != null) {
			retVal = situationReferenceNumber;
		}
		
		return retVal;
	}
	public void setSituationReferenceNumber(String situationReferenceNumber) {
		this.situationReferenceNumber = situationReferenceNumber;
	}
	
	public String getSituationText() {
		String retVal = "";
		
		if (situationText != null) {
			retVal = situationText;
		}
		
		return retVal;
	}
	public void setSituationText(String situationText) {
		this.situationText = situationText;
	}	
		
	/**
	 * The array getters hand back the stored arrays themselves, possibly null.
	 */
	public String[] getStopIdSequence() {
		return stopIdSequence;
	}
	public String[] getStopNameSequence() {
		return stopNameSequence;
	}
	public int[] getSchoolStops() {
		return schoolStops;
	}
	/**
	 * Reads limitedRouteStops; the getter and setter names drop the word Route.
	 */
	public int[] getLimitedStops() {
		return limitedRouteStops;
	}

	public void setStopIdSequence(String[] stopIdSequence) {
		this.stopIdSequence = stopIdSequence;
	}
	public void setStopNameSequence(String[] stopNameSequence) {
		this.stopNameSequence = stopNameSequence;
	}
	public void setSchoolStops(int[] schoolStops) {
		this.schoolStops = schoolStops;
	}
	public void setLimitedStops(int[] limitedStops) {
		limitedRouteStops = limitedStops;
	}
	
	public String getPresentableDistance() {
		return presentableDistance;
	}
	public void setPresentableDistance(String presentableDistance) {
		this.presentableDistance = presentableDistance;
	}
	
	public String getProgressRateString() {
		return progressRateString;
	}
	public void setProgressRateString(String progressRateString) {
		this.progressRateString = progressRateString;
	}
	public String getProgressStatusString() {
		return progressStatusString;
	}
	public void setProgressStatusString(String progressStatusString) {
		this.progressStatusString = progressStatusString;
	}

	public String getOriginAimedDepartureTimeString() {
		return originAimedDepartureTimeString;
	}
	public void setOriginAimedDepartureTimeString(String originAimedDepartureTimeString) {
		this.originAimedDepartureTimeString = originAimedDepartureTimeString;
	}
	public String getVehicleIdSystem() {
		return vehicleIdSystem;
	}
	public void setVehicleIdSystem(String vehicleIdSystem) {
		this.vehicleIdSystem = vehicleIdSystem;
	}
	
}
