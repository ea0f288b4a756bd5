/*
 * Holds a String Address, an int Parent and a String Name, with plain accessors and no checks.
 */
package com.peldavia.sdk.api.repository.communication;

public class UploadFile_Request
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
    
    /**
     * Parent is a primitive int, so it reads 0 until setParent is called.
     */
    private int Parent;
    
    
    public int getParent()
    {
        return this.Parent;
    }
    
    public void setParent(int value)
    {
        this.Parent = value;
    }
    
    private String Name;
    
    
    public String getName()
    {
        return this.Name;
    }
    
    public void setName(String value)
    {
        this.Name = value;
    }
}
