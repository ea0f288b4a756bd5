/*
 * Holds an Error string and an int Count with plain accessors; Count reads 0 and Error null until
 * set.
 */
package com.peldavia.sdk.api.clients.communication;

public class DeletePrintJob_Response
{

	private String Error;
	private int Count;

	public String getError()
	{
		return Error;
	}

	public void setError(String value)
	{
		Error = value;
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
