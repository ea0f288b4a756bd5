/*
 * Holds a single String Message, which is null until setMessage is called.
 */
package com.peldavia.sdk.api.repository.communication;

public class StopShare_Response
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
}
