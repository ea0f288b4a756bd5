/*
 * Holds a String Address, an int Id, a String URL and a boolean Download, with plain accessors.
 */
package com.peldavia.sdk.api.repository.communication;

public class StopShare_Request
{
    private String Address;
    
    
    public String getAddress()
    {
        return this.Address;
    }
    
    public void setAddress(String value)
    {
        this.Address = value;
    }
    
    private int Id;
    
    
    public int getId()
    {
        return Id;
    }
    
    public void setId(int value)
    {
        Id = value;
    }
    
    /**
     * URL is null until it is set, and nothing here ties it to a value from StartShare_Response.
     */
    private String URL;
    
    
    public String getURL()
    {
        return this.URL;
    }
    
    public void setURL(String value)
    {
        this.URL = value;
    }
    
    /**
     * Download defaults to false until setDownload is called.
     */
    private boolean Download;
    
    
    public boolean getDownload()
    {
        return Download;
    }
    
    public void setDownload(boolean value)
    {
        Download = value;
    }
}
