/*
 * Holds one configuration string, null until set, with a plain getter and setter.
 */
package com.peldavia.sdk.api.clients.communication;

public class GetConfiguration_Response {
	private String Configuration;

	public String getConfiguration()
	{
		return Configuration;
	}

	public void setConfiguration(String value)
	{
		Configuration = value;
	}
}
