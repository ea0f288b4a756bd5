package com.peldavia.sdk.api.clients.communication;

/**
 * Extends the item-list request with one more string, Variables, which is stored and returned
 * unchanged.
 */
public class GetItemList_Request2 extends GetItemList_Request {
	private String Variables;

	public String getVariables()
	{
		return Variables;
	}

	public void setVariables(String value)
	{
		Variables = value;
	}
}
