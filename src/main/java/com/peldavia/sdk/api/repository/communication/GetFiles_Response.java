/*
 * Holds a raw List of Items together with a String Message, both null until set.
 */
package com.peldavia.sdk.api.repository.communication;

import java.util.List;

public class GetFiles_Response
{
    /**
     * This is a raw List, so the element type is not checked, and callers must cast each item they
     * read.
     */
    private List Items;
    
    
    public List getItems()
    {
        return Items;
    }
    
    public void setItems(List value)
    {
        Items = value;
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
