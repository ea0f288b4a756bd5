/*
 * Holds a String Address, an int Parent and a String Filter, with plain accessors and no checks.
 */
package com.peldavia.sdk.api.repository.communication;

public class GetFiles_Request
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
    
    private int Parent;
    
    
    public int getParent()
    {
        return Parent;
    }
    
    public void setParent(int value)
    {
        Parent = value;
    }
    
    /**
     * Filter is null until it is set.
     */
    private String Filter;
    
    
    public String getFilter()
    {
        return Filter;
    }
    
    public void setFilter(String value)
    {
        Filter = value;
    }
}
