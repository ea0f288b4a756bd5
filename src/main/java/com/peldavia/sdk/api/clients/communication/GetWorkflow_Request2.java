package com.peldavia.sdk.api.clients.communication;

/**
 * Adds an int group ID, which is 0 until set, to the fields of the workflow request.
 */
public class GetWorkflow_Request2 extends GetWorkflow_Request {
	private int GroupId;

	public int getGroupId()
	{
		return GroupId;
	}

	public void setGroupId(int value)
	{
		GroupId = value;
	}
}
