/*
 * Subclass of RepositoryObject that declares its own Id, Name, ParentId, ParentName, Children,
 * Hits, CreatedDate and ModifiedDate, and overrides their accessors and dispose. These fields hide
 * the superclass ones: accessor calls use this class's copies, while direct field access follows
 * the reference's static type. Length, Pages and IsFolder are not redeclared and stay in the
 * superclass fields.
 */
package com.peldavia.sdk.api.repository.communication;

public class RepositoryFolder extends RepositoryObject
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
    
    public int Children;
    
    public int getChildren()
    {
        return Children;
    }
    
    public void setChildren(int value)
    {
        Children = value;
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
    
    public RepositoryFolder()
    {
    }
    
    /**
     * This override clears only this class's Name and ParentName. The RepositoryObject fields of
     * the same names keep their values, because super.dispose is not called.
     */
    public void dispose()
    {
        Name = null;
        ParentName = null;
    }
}
