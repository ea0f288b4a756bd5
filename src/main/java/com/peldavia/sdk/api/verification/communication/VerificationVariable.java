/*
 * Holds one workflow variable; mapTo_VerificationVariable fills Key, Value and User, while Name,
 * Default and Type are set only by callers through their setters.
 */
package com.peldavia.sdk.api.verification.communication;

public class VerificationVariable
{
    private String Key;
    private String Name;
    private String Default;
    private String Value;
    private String Type;
    /**
     * Defaults to false and is set from the JSON User flag.
     */
    private boolean User;
    
    public VerificationVariable()
    {
    }
    
    /**
     * Nulls every String field; User keeps its current value.
     */
    public void dispose()
    {
        Type = null;
        Value = null;
        Default = null;
        Name = null;
        Key = null;
    }
    
	//
    // Key
    //
	public String getKey()
	{
		return Key;
	}

	public void setKey(String value)
	{
		Key = value;
	}

    //
    // Name
    //
	public String getName()
	{
		return Name;
	}

	public void setName(String value)
	{
		Name = value;
	}

    //
    // Default
    //
	public String getDefault()
	{
		return Default;
	}

	public void setDefault(String value)
	{
		Default = value;
	}

    //
    // Value
    //
	public String getValue()
	{
		return Value;
	}

	public void setValue(String value)
	{
		Value = value;
	}

    //
    // Type
    //
	public String getType()
	{
		return Type;
	}

	public void setType(String value)
	{
		Type = value;
	}

    //
    // User
    //
	public boolean getUser()
	{
		return User;
	}

	public void setUser(boolean value)
	{
		User = value;
	}
}
