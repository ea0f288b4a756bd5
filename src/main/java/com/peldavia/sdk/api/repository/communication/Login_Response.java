/*
 * Holds an int Result and four Strings: Message, Username, Password and Domain. Each has a plain
 * getter and setter.
 */
package com.peldavia.sdk.api.repository.communication;

public class Login_Response
{
    /**
     * Result is an int that defaults to 0, and this class gives no meaning to its values.
     */
    private int Result;
    
    public int getResult()
    {
        return Result;
    }
    
    public void setResult(int value)
    {
        Result = value;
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
    
    /**
     * Username, Password and Domain here are separate from any Login_Request, because nothing in
     * this class copies values across.
     */
    private String Username;
    
    public String getUsername()
    {
        return this.Username;
    }
    
    public void setUsername(String value)
    {
        this.Username = value;
    }
    
    private String Password;
    
    public String getPassword()
    {
        return this.Password;
    }
    
    public void setPassword(String value)
    {
        this.Password = value;
    }
    
    private String Domain;
    
    public String getDomain()
    {
        return this.Domain;
    }
    
    public void setDomain(String value)
    {
        this.Domain = value;
    }
}
