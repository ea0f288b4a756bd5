package com.peldavia.sdk.api.clients.communication;

/**
 * Adds a Parent string to the item-list request, on top of the Variables string from Request2.
 */
public class GetItemList_Request3 extends GetItemList_Request2 {
	private String Parent;

	public String getParent()
	{
		return Parent;
	}

	public void setParent(String value)
	{
		Parent = value;
	}
}
