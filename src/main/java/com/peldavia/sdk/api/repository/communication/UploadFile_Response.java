/*
 * Carries two String values, Id and Message, which are both null until they are set.
 */
package com.peldavia.sdk.api.repository.communication;

public class UploadFile_Response
{
    /**
     * Id is a String here, while the request classes use int Id fields, so a caller that needs a
     * number has to parse it.
     */
    private String Id;
    
    
    public String getId()
    {
        return this.Id;
    }
    
    public void setId(String value)
    {
        this.Id = value;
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
