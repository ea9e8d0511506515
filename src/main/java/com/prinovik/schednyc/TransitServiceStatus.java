/*
 * Read-only record of one line's service status, holding the line name, status text, details, a
 * URL and two dates. Both constructors copy their arguments and then call reformatStrings to tidy
 * the line name and status text for display.
 */
package com.prinovik.schednyc;

import java.util.Date;
import java.util.GregorianCalendar;

public class TransitServiceStatus
{
	public static final int TRANSIT_MODE_NYCT_SUBWAY = 0,
							TRANSIT_MODE_NYCT_BUS = 1,
							TRANSIT_MODE_SIR = 2;
	
	private String lineName;
	private String status;
	private String statusDetails;
	private String statusUrl;
	
	private Date statusDate;
	private Date timeStamp;            // can be a blank date!
	
	public TransitServiceStatus(String _lineName, String _status,
			String _statusDetails, String _statusUrl, Date _statusDate, Date _timeStamp)
	{
		lineName = _lineName;
		status = _status;
		statusDetails = _statusDetails;
		statusUrl = _statusUrl;
		statusDate = _statusDate;
		timeStamp = _timeStamp;
		
		// Must run after the fields are set, since it rewrites lineName and status in place.
		reformatStrings();
	}

	public TransitServiceStatus(String _lineName, String _status,
			String _statusDetails, String _statusUrl, Date _statusDate)
	{
		lineName = _lineName;
		status = _status;
		statusDetails = _statusDetails;
		statusUrl = _statusUrl;
		statusDate = _statusDate;
		// The shorter constructor fills timeStamp with a fixed date built from all-zero calendar
		// fields instead of leaving it null.
		timeStamp = new GregorianCalendar(0, 0, 0).getTime();
		
		reformatStrings();
	}

	public String getLineName()
	{
		return lineName;
	}

	public String getStatus()
	{
		return status;
	}

	public String getStatusDetails()
	{
		return statusDetails;
	}

	public String getStatusUrl()
	{
		return statusUrl;
	}

	public Date getStatusDate()
	{
		return statusDate;
	}

	public Date getTimeStamp()
	{
		return timeStamp;
	}

	
	@Override
	public String toString()
	{
		return "";
	}
	
	
	/**
	 * Only the listed names, ignoring case, are respaced, e.g. "bdfm" becomes "B D F M"; any other
	 * name stays as given, and lineName must not be null.
	 */
	private void reformatStrings()
	{
		// reformat the subway routes so that they are a little more pleasing to the eye.
			if (lineName.equalsIgnoreCase("SIR"))
				lineName = "Staten Island Railway";
			else if (lineName.equalsIgnoreCase("123"))
				lineName = "1 2 3";
			else if (lineName.equalsIgnoreCase("456"))
				lineName = "4 5 6";
			else if (lineName.equalsIgnoreCase("ACE"))
				lineName = "A C E";
			else if (lineName.equalsIgnoreCase("BDFM"))
				lineName = "B D F M";
			else if (lineName.equalsIgnoreCase("JZ"))
				lineName = "J Z";
			else if (lineName.equalsIgnoreCase("NQR"))
				lineName = "N Q R";
		
		// Keeps the first character and lowercases the rest, e.g. "GOOD SERVICE" becomes "Good
		// service"; status must be non-null and at least one character long.
		status = new StringBuilder().append(status.charAt(0)).append(status.substring(1).toLowerCase()).toString();
	}

}
