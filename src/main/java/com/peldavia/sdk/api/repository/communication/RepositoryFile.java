/*
 * Subclass of RepositoryObject that declares its own Id, Name, ParentId, ParentName, Length, Hits,
 * Pages, CreatedDate and ModifiedDate, and overrides their accessors and dispose. Java fields are
 * not overridden, so each of these hides the superclass field of the same name. Accessor calls on
 * a RepositoryFile use this class's copies even through a RepositoryObject reference. Direct
 * access such as obj.Name follows the reference's static type. Children and IsFolder are not
 * redeclared, so they still live in the superclass fields.
 */
package com.peldavia.sdk.api.repository.communication;

public class RepositoryFile extends RepositoryObject
{
    private int Id;
    
    public int getId()
    {
        return Id;
    }
    
    public void setId(int value)
    {
        Id = value;
    }
    
    public String Name;
    
    public String getName()
    {
        return Name;
    }
    
    public void setName(String value)
    {
        Name = value;
    }
    
    public int ParentId;
    
    public int getParentId()
    {
        return ParentId;
    }
    
    public void setParentId(int value)
    {
        ParentId = value;
    }
    
    public String ParentName;
    
    public String getParentName()
    {
        return ParentName;
    }
    
    public void setParentName(String value)
    {
        ParentName = value;
    }
    
    public int Length;
    
    public int getLength()
    {
        return Length;
    }
    
    public void setLength(int value)
    {
        Length = value;
    }
    
    public int Hits;
    
    public int getHits()
    {
        return Hits;
    }
    
    public void setHits(int value)
    {
        Hits = value;
    }
    
    public int Pages;
    
    public int getPages()
    {
        return Pages;
    }
    
    public void setPages(int value)
    {
        Pages = value;
    }
    
    public String CreatedDate;
    
    public String getCreatedDate()
    {
        return CreatedDate;
    }
    
    public void setCreatedDate(String value)
    {
        CreatedDate = value;
    }
    
    public String ModifiedDate;
    
    public String getModifiedDate()
    {
        return ModifiedDate;
    }
    
    public void setModifiedDate(String value)
    {
        ModifiedDate = value;
    }
    
    public RepositoryFile()
    {
    }
    
    /**
     * This override clears only this class's Name and ParentName. The hidden RepositoryObject
     * fields keep their values, because super.dispose is not called.
     */
    public void dispose()
    {
        Name = null;
        ParentName = null;
    }
}
