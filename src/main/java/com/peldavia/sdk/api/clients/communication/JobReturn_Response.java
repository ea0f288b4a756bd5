package com.peldavia.sdk.api.clients.communication;

/**
 * Response bean with an int result code, which is 0 until set, and a message string.
 */
public class JobReturn_Response {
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
