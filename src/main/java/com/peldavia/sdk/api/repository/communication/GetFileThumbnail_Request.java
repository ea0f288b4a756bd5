/*
 * Collects a String Address and six int values: Id, Revision, Format, Width, Height and Page. They
 * are held in separate fields with plain accessors and have no defaults beyond Java's zero.
 */
package com.peldavia.sdk.api.repository.communication;

public class GetFileThumbnail_Request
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
    
    private int Revision;
    
    
    public int getRevision()
    {
        return Revision;
    }
    
    public void setRevision(int value)
    {
        Revision = value;
    }
    
    private int Format;
    
    
    public int getFormat()
    {
        return Format;
    }
    
    public void setFormat(int value)
    {
        Format = value;
    }
    
    /**
     * Width and Height are unchecked ints that default to 0, so any range a receiver needs is not
     * enforced here.
     */
    private int Width;
    
    
    public int getWidth()
    {
        return Width;
    }
    
    public void setWidth(int value)
    {
        Width = value;
    }
    
    private int Height;
    
    
    public int getHeight()
    {
        return Height;
    }
    
    public void setHeight(int value)
    {
        Height = value;
    }
    
    /**
     * Page is 0 unless it is set, and nothing here says whether pages count from 0 or 1.
     */
    private int Page;
    
    
    public int getPage()
    {
        return Page;
    }
    
    public void setPage(int value)
    {
        Page = value;
    }
}
