/*
 * Holds the parameters of a thumbnail request, which parse_GetThumbnailRequest writes to JSON;
 * every numeric field defaults to 0 when unset.
 */
package com.peldavia.sdk.api.verification.communication;

public class GetFileThumbnail_Request
{
    private String Address;
    private int Id;
	private int Revision;
	/**
	 * Format is a plain int; the ImageFormat constants use codes 0 to 3 for Png, Jpg, Tif and Pdf.
	 */
	private int Format;
	/**
	 * Width, Height and Page are sent as JSON numbers, e.g. a Width of 120 becomes "Width":120.
	 */
	private int Width;
	private int Height;
	private int Page;
	private String Path;
	private String Name;
	/**
	 * Serialized under the key Filename, with a lowercase n, unlike the FileName field of the
	 * other requests.
	 */
	private String Filename;

    public GetFileThumbnail_Request()
    {
    }

    public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}

	public int getId()
	{
		return Id;
	}

	public void setId(int value)
	{
		Id = value;
	}

	public int getRevision()
	{
		return Revision;
	}

	public void setRevision(int value)
	{
		Revision = value;
	}

	public int getFormat()
	{
		return Format;
	}

	public void setFormat(int value)
	{
		Format = value;
	}

	public int getWidth()
	{
		return Width;
	}

	public void setWidth(int value)
	{
		Width = value;
	}

	public int getHeight()
	{
		return Height;
	}

	public void setHeight(int value)
	{
		Height = value;
	}

	public int getPage()
	{
		return Page;
	}

	public void setPage(int value)
	{
		Page = value;
	}

	public String getPath()
	{
		return Path;
	}

	public void setPath(String value)
	{
		Path = value;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String value)
	{
		Name = value;
	}

	public String getFilename()
	{
		return Filename;
	}

	public void setFilename(String value)
	{
		Filename = value;
	}
}
