package com.peldavia.sdk.api.clients.communication;

/**
 * Request bean pairing an address string with an int client value; the client reads as 0 until it
 * is set.
 */
public class GetWorkflowGroup_Request {
	private String Address;
	private int Client;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}

	public int getClient()
	{
		return Client;
	}

	public void setClient(int value)
	{
		Client = value;
	}
}
