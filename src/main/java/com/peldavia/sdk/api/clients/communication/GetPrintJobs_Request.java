package com.peldavia.sdk.api.clients.communication;

/**
 * Request bean holding an address and a user ID as plain strings; the setters store values as
 * given, with no checks.
 */
public class GetPrintJobs_Request {
	private String Address;
	private String UserID;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}

	public String getUserID()
	{
		return UserID;
	}

	public void setUserID(String value)
	{
		UserID = value;
	}
}
