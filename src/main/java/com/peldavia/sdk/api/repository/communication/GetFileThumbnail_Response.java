/*
 * Holds a String Message, a byte array Data and a long Length, each set and read on its own.
 */
package com.peldavia.sdk.api.repository.communication;

public class GetFileThumbnail_Response
{
    private String Message;
    
    
    public String getMessage()
    {
        return this.Message;
    }
    
    public void setMessage(String value)
    {
        this.Message = value;
    }
    
    /**
     * The array reference is stored and returned as given, with no copy, so changes a caller makes
     * to the array show up through getData.
     */
    private byte[] Data;
    
    
    public byte[] getData()
    {
        return this.Data;
    }
    
    public void setData(byte[] value)
    {
        this.Data = value;
    }
    
    /**
     * Length is a separate long that is not computed from Data.length, so the two can differ if
     * only one of them is set.
     */
    private long Length;
    
    
    public long getLength()
    {
        return Length;
    }
    
    public void setLength(long value)
    {
        Length = value;
    }
}
