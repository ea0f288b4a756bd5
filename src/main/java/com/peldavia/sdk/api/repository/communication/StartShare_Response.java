/*
 * Carries two String values, URL and Message, which are both null until they are set.
 */
package com.peldavia.sdk.api.repository.communication;

public class StartShare_Response
{
    private String URL;
    
    
    public String getURL()
    {
        return this.URL;
    }
    
    public void setURL(String value)
    {
        this.URL = value;
    }
    
    private String Message;
    
    
    public String getMessage()
    {
        return this.Message;
    }
    
    public void setMessage(String value)
    {
        this.Message = value;
    }
}
