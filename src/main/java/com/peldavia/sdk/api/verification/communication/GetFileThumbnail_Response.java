/*
 * Holds a thumbnail reply: Data carries the bytes decoded from the Base64 Data string, or null if
 * it is absent, and Length holds the reported Length value.
 */
package com.peldavia.sdk.api.verification.communication;

public class GetFileThumbnail_Response
{
    private String Message;
    private byte[] Data;
    private long Length;

    public GetFileThumbnail_Response()
    {
    }
	
	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String value)
	{
		Message = value;
	}

	public byte[] getData()
	{
		return Data;
	}

	public void setData(byte[] value)
	{
		Data = value;
	}

	public long getLength()
	{
		return Length;
	}

	public void setLength(long value)
	{
		Length = value;
	}
}
