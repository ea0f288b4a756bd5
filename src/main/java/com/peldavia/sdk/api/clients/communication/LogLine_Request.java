package com.peldavia.sdk.api.clients.communication;

/**
 * Request bean for one log line: an int type, an address and the message text, each stored exactly
 * as set, with no validation or trimming.
 */
public class LogLine_Request {
	private int Type;
	private String Address;
	private String Message;

	public int getType()
	{
		return Type;
	}

	public void setType(int value)
	{
		Type = value;
	}

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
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
