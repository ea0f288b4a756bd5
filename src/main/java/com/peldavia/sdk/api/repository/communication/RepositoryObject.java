/*
 * Base type that holds the fields of both RepositoryFile and RepositoryFolder, plus IsFolder, each
 * with a plain getter and setter. Every field except Id is public, so it can be changed without
 * going through its setter. The subclasses redeclare many of these fields, so a value set through
 * a subclass accessor is not seen in the field declared here.
 */
package com.peldavia.sdk.api.repository.communication;

public class RepositoryObject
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
    
    public int Children;
    
    public int getChildren()
    {
        return Children;
    }
    
    public void setChildren(int value)
    {
        Children = value;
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
    
    /**
     * IsFolder defaults to false. Neither constructor here nor either subclass sets it, so a
     * RepositoryFolder reports false from isFolder unless setIsFolder(true) is called.
     */
    public boolean IsFolder;
    
    public boolean isFolder()
    {
        return IsFolder;
    }
    
    public void setIsFolder(boolean value)
    {
        IsFolder = value;
    }
    
    public RepositoryObject()
    {
    }
    
    /**
     * Clears only Name and ParentName. CreatedDate, ModifiedDate and the numeric fields keep their
     * values, and a subclass override runs in place of this method.
     */
    public void dispose()
    {
        Name = null;
        ParentName = null;
    }
}
