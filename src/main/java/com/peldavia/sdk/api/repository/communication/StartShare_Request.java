/*
 * Holds a String Address, an int Id and a boolean Download, with plain accessors and no checks.
 */
package com.peldavia.sdk.api.repository.communication;

public class StartShare_Request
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
