package com.peldavia.sdk.api.clients.communication;

/**
 * Key and value string pair; dispose nulls both, so the getters return null after it.
 */
public class ItemList {
	private String Key;
	private String Value;

	public String getKey()
	{
		return Key;
	}

	public void setKey(String value)
	{
		Key = value;
	}

	public String getValue()
	{
		return Value;
	}

	public void setValue(String value)
	{
		Value = value;
	}

	public void dispose()
	{
		Key = null;
		Value = null;
	}
}
