/*
 * Carries a client address and the question and workflow ids; the address is null and both ids are
 * zero until their setters run, and no setter checks its value.
 */
package com.peldavia.sdk.api.clients.communication;

public class GetItemList_Request {
	private String ClientAddress;
	private int Questionid;
	private int Workflowid;

	public String getClientAddress()
	{
		return ClientAddress;
	}

	public void setClientAddress(String value)
	{
		ClientAddress = value;
	}

	public int getQuestionid()
	{
		return Questionid;
	}

	public void setQuestionid(int value)
	{
		Questionid = value;
	}

	public int getWorkflowid()
	{
		return Workflowid;
	}

	public void setWorkflowid(int value)
	{
		Workflowid = value;
	}
}
