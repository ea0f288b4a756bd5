package com.peldavia.sdk.api.repository.communication;

/**
 * A repository property held as an int ID with a name string and a value string. dispose nulls
 * both strings but not the ID. Afterwards getName and getValue return null, while getId still
 * returns the old number.
 */
public class RepositoryProperty
{
    private int Id;
    private String Name;
    private String Value;
    
    public int getId()
    {
        return this.Id;
    }
    
    public void setId(int value)
    {
        this.Id = value;
    }
    
    public String getName()
    {
        return this.Name;
    }
    
    public void setName(String value)
    {
        this.Name = value;
    }
    
    public String getValue()
    {
        return this.Value;
    }
    
    public void setValue(String value)
    {
        this.Value = value;
    }
    
    public void dispose()
    {
        this.Name = null;
        this.Value = null;
    }
}
