/*
 * Holds a String Address and a String Query, both null until set and stored as given.
 */
package com.peldavia.sdk.api.repository.communication;

public class Search_Request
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
    
    private String Query;
    
    
    public String getQuery()
    {
        return this.Query;
    }
    
    public void setQuery(String value)
    {
        this.Query = value;
    }
}
