/*
 * Holds a String Address and two ints, Id and DocumentTypeId, with plain accessors.
 */
package com.peldavia.sdk.api.repository.communication;

public class GetProperties_Request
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
     * DocumentTypeId defaults to 0 and is not validated.
     */
    private int DocumentTypeId;
    
    
    public int getDocumentTypeId()
    {
        return DocumentTypeId;
    }
    
    public void setDocumentTypeId(int value)
    {
        DocumentTypeId = value;
    }
}
