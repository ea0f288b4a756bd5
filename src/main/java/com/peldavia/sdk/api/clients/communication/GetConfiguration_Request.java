/*
 * Holds three string fields, address, client type and parameters, each with a plain getter and
 * setter; nothing is checked, and each stays null until set.
 */
package com.peldavia.sdk.api.clients.communication;

public class GetConfiguration_Request {
	private String Address;
	private String ClientType;
	private String Parameters;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}

	public String getClientType()
	{
		return ClientType;
	}

	public void setClientType(String value)
	{
		ClientType = value;
	}

	public String getParameters()
	{
		return Parameters;
	}

	public void setParameters(String value)
	{
		Parameters = value;
	}
}
