package com.peldavia.sdk.api.clients.communication;

/**
 * Holds the single result string of a ping, which is null until set.
 */
public class Ping {
	private String Result;

	public String getResult()
	{
		return Result;
	}

	public void setResult(String value)
	{
		Result = value;
	}
}
