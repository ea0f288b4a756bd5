/*
 * Adds an int index and count, both zero until set and unchecked, to everything inherited from
 * GetItemList_Request3.
 */
package com.peldavia.sdk.api.clients.communication;

public class GetItemListWithRange_Request extends GetItemList_Request3 {
	private int Index;
	private int Count;

	public int getIndex()
	{
		return Index;
	}

	public void setIndex(int value)
	{
		Index = value;
	}

	public int getCount()
	{
		return Count;
	}

	public void setCount(int value)
	{
		Count = value;
	}
}
