package com.peldavia.sdk.api.clients.communication;

/**
 * One print job as a bean: an int ID and page count, plus strings for the name, file, type, user
 * ID, creation time and properties. The creation time and properties stay as raw text and are not
 * parsed.
 */
public class PrintJob {
	private int Id;
	private String Name;
	private String File;
	private String Type;
	private String UserID;
	private String Created;
	private String Properties;
	private int Pages;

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

	public String getFile()
	{
		return File;
	}

	public void setFile(String value)
	{
		File = value;
	}

	public String getType()
	{
		return Type;
	}

	public void setType(String value)
	{
		Type = value;
	}

	public String getUserID()
	{
		return UserID;
	}

	public void setUserID(String value)
	{
		UserID = value;
	}

	public String getCreated()
	{
		return Created;
	}

	public void setCreated(String value)
	{
		Created = value;
	}

	public String getProperties()
	{
		return Properties;
	}

	public void setProperties(String value)
	{
		Properties = value;
	}

	public int getPages()
	{
		return Pages;
	}

	public void setPages(int value)
	{
		Pages = value;
	}

	/**
	 * Nulls every string field but leaves Id and Pages, so a disposed job still reports its ID and
	 * page count.
	 */
	public void dispose()
	{
		Name = null;
		File = null;
		Type = null;
		UserID = null;
		Created = null;
		Properties = null;
	}
}
