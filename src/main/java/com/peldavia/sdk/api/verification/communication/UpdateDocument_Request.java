/*
 * Holds the address, name, path, file name and document data that parse_UpdateDocumentRequest
 * writes to JSON.
 */
package com.peldavia.sdk.api.verification.communication;

public class UpdateDocument_Request
{
    private String Address;
    private String Name;
    private String Path;
    private String FileName;
    /**
     * Data is a String, not a byte array, and is written verbatim as a JSON string with only JSON
     * escaping applied.
     */
    private String Data;
    
    public UpdateDocument_Request()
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

	public String getName()
	{
		return Name;
	}

	public void setName(String value)
	{
		Name = value;
	}

	public String getPath()
	{
		return Path;
	}

	public void setPath(String value)
	{
		Path = value;
	}

	public String getFileName()
	{
		return FileName;
	}

	public void setFileName(String value)
	{
		FileName = value;
	}

	public String getData()
	{
		return Data;
	}

	public void setData(String value)
	{
		Data = value;
	}
}
