package com.peldavia.sdk.api.clients.communication;

/**
 * Request bean naming a workflow by its int ID together with a client type string; the ID is 0 and
 * the type is null until set.
 */
public class GetWorkflowImage_Request {
	private String ClientType;
	private int WorkflowId;

	public String getClientType()
	{
		return ClientType;
	}

	public void setClientType(String value)
	{
		ClientType = value;
	}

	public int getWorkflowId()
	{
		return WorkflowId;
	}

	public void setWorkflowId(int value)
	{
		WorkflowId = value;
	}
}
