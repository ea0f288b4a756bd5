/*
 * Pairs a String Address with an int Id; the accessors only store and return these values.
 */
package com.peldavia.sdk.api.repository.communication;

public class DeleteFolder_Request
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
     * Id is 0 until it is set, and nothing here checks its range.
     */
    private int Id;
    
    
    public int getId()
    {
        return Id;
    }
    
    public void setId(int value)
    {
        Id = value;
    }
}
