package com.peldavia.sdk.api.clients.communication;

/**
 * A workflow group's int ID and name; dispose clears only the name, so getId keeps working after
 * it.
 */
public class WorkflowGroupSettings {
	private int Id;
	private String Name;

	public int getId()
	{
		return Id;
	}

	public void setId(int value)
	{
		Id = value;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String value)
	{
		Name = value;
	}

	public void dispose()
	{
		Name = null;
	}
}
