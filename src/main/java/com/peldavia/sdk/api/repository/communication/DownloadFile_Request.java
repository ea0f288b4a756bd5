/*
 * Bundles a String Address with four more values: Id, Revision, Format and Print. They are plain
 * mutable fields behind getters and setters, with no checks on them and no link between them.
 */
package com.peldavia.sdk.api.repository.communication;

public class DownloadFile_Request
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
     * Revision and Format are plain ints that default to 0, and nothing in this class limits their
     * values.
     */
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
     * Print defaults to false until setPrint is called.
     */
    private boolean Print;
    
    
    public boolean getPrint()
    {
        return Print;
    }
    
    public void setPrint(boolean value)
    {
        Print = value;
    }
}
