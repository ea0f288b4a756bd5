/*
 * Holds an int Result and a Message string with plain accessors, the same pair of fields as
 * AllowedToConnect_Response.
 */
package com.peldavia.sdk.api.clients.communication;

public class CreditReturn_Response {
	private int Result;
	private String Message;

	public int getResult()
	{
		return Result;
	}

	public void setResult(int value)
	{
		Result = value;
	}

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String value)
	{
		Message = value;
	}
}
