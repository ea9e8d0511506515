/*
 * Holds one route group's service status and, as it is built, derives two values from the raw
 * strings: a numeric status type matched from the brief text, and a display-ready version of the
 * HTML detail. The constructor calls both helpers, so a null brief or detail string throws a
 * NullPointerException there. The mode type is stored as given and never checked against the mode
 * constants.
 */
package com.prinovik.schednyc;

import java.util.Date;

public class ServiceStatus {
    public static final int MODE_TYPE_NYCT_SUBWAY = 0;
    public static final int MODE_TYPE_NYCT_SIR = 1;
    public static final int MODE_TYPE_NYCT_BUS = 2;
    public static final int MODE_TYPE_LIRR = 3;
    public static final int MODE_TYPE_MNRR = 4;
    
    public static final int STATUS_GOOD_SERVICE = 0;
	public static final int STATUS_PLANNED_WORK = 1;
	public static final int STATUS_SERVICE_CHANGE = 2;
	public static final int STATUS_DELAYS = 3;
	public static final int STATUS_SUSPENDED = 4;
	public static final int STATUS_OTHER = 5;
	public static final int STATUS_NO_DATA = 6;

	private int modeType;
	private String routeGroup;
	private String routeStatusBrief;
	private String routeStatusDetail;
	private String routeStatusDetailFormatted;
	private Date timeStamp;
	private int statusType;
	
	public String getRouteStatusDetailFormatted() {
		return routeStatusDetailFormatted;
	}
	public int getModeType() {
		return modeType;
	}
	public String getRouteGroup() {
		return routeGroup;
	}
	public String getRouteStatusBrief() {
		return routeStatusBrief;
	}
	public String getRouteStatusDetail() {
		return routeStatusDetail;
	}
	public Date getTimeStamp() {
		return timeStamp;
	}
	public int getStatusType() {
		return statusType;
	}
	/**
	 * Replaces the status type derived from the brief text; nothing recomputes it afterwards.
	 */
	public void setStatusType(int statusType) {
		this.statusType = statusType;
	}
	
	public ServiceStatus (int _transitModeType, String _routeGroup, String _routeStatusBrief, String _routeStatusDetail, Date _timeStamp) {
		modeType = _transitModeType;
		routeGroup = _routeGroup;
		routeStatusBrief = _routeStatusBrief;
		routeStatusDetail = _routeStatusDetail;
		// Computed once here from the raw detail; getRouteStatusDetail still returns the
		// unformatted text.
		routeStatusDetailFormatted = convertRouteStatusHtml(_routeStatusDetail);
		timeStamp = _timeStamp;
		setRouteStatusType();
	}
	
	/**
	 * Whole-string, case-insensitive match: "DELAYS" gives STATUS_DELAYS (3), while "Delays
	 * expected" or "Delays " with a trailing space gives STATUS_OTHER (5).
	 */
	private void setRouteStatusType() {
		
		if (routeStatusBrief.equalsIgnoreCase("Good service")) {
			statusType = STATUS_GOOD_SERVICE;
		} else if (routeStatusBrief.equalsIgnoreCase("Planned work")) {
			statusType = STATUS_PLANNED_WORK;
		} else if (routeStatusBrief.equalsIgnoreCase("Service change")) {
			statusType = STATUS_SERVICE_CHANGE;
		} else if (routeStatusBrief.equalsIgnoreCase("Delays")) {
			statusType = STATUS_DELAYS;
		} else if (routeStatusBrief.equalsIgnoreCase("Suspended")) {
			statusType = STATUS_SUSPENDED;
		} else if (routeStatusBrief.equalsIgnoreCase("No data")) {
			statusType = STATUS_NO_DATA;
		} else {
			statusType = STATUS_OTHER;
		}
	}
	
	
	private String convertRouteStatusHtml(String _routeStatusRaw) {
		String retVal;
		
		// An empty detail string skips the replacement chain and comes back empty.
		if (_routeStatusRaw.equalsIgnoreCase("")) {
			retVal = "";
		} else {
			// Replacements run in order, each on the previous result, so the early space-trimming
			// steps let later tag patterns match. For example "< strong >Note</strong>" becomes
			// "<strong >Note</strong>", then "<strong>Note</strong>", then "<B>Note</B>". Later
			// steps force font colours to #000000, collapse runs of spaces and drop html and body
			// tags.
			retVal = _routeStatusRaw
			.replaceAll("[ ]+\\n[ ]+","\n")
			.replaceAll("<[ ]+", "<")	
			.replaceAll("[ ]+>", ">")
			.replaceAll("& nbsp;", "&nbsp;")
			.replaceAll("& amp;", "&amp;")
			.replaceAll("& #", "&#")
			.replaceAll("& mdash;", "&mdash;")
			.replaceAll("& ndash;", "&ndash;")
			.replaceAll("& quot;", "&quot;")
			.replaceAll("<[sS][tT][rR][oO][nN][gG]>", "<B>")
			.replaceAll("</[sS][tT][rR][oO][nN][gG]>", "</B>")
			.replaceAll("font color=#[0-9A-Fa-f][0-9A-Fa-f][0-9A-Fa-f][0-9A-Fa-f][0-9A-Fa-f][0-9A-Fa-f]", "font color=#000000")
			.replaceAll(".gif>", "</B>")
			.replaceAll("D.gif alt=[67] express>", "</B>")
			.replaceAll("</div> </BODY> </HTML> </b>", "</b> </div> </BODY> </HTML>")
			.replaceAll("<div id= [0-9] style=\"display:none;\"> </b>", "</b> <div id= 1 style=\"display:none;\">")
			.replaceAll("[ ][ ]+", " ")
			.replaceAll(" \\.", ".")
			.replaceAll("<tr>","<br /><br /><tr>")
			.replaceAll("<td", "&nbsp;<td")
			.replaceAll("null","")
			.replaceAll("<[/]?[hH][tT][mM][lL]>", "")
			.replaceAll("<[/]?[bB][oO][dD][yY]>", "")
			.replaceAll("\\[ad\\]", "ACCESSIBILITY")					// accessibility designations
			.replaceAll("<img src=http://mta.info/nyct/service/images/h.png>", "[H]")
			;
		}

		return retVal;
	}
}
