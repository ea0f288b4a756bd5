package com.peldavia.sdk.api.clients.communication;

/**
 * Adds an address string to the client type and workflow ID of the workflow-image request.
 */
public class GetWorkflowImage_Request2 extends GetWorkflowImage_Request {
	private String Address;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}
}
