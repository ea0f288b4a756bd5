/*
 * Holds four String values, Address, Username, Password and Domain. Each is null until set and is
 * stored exactly as given.
 */
package com.peldavia.sdk.api.repository.communication;

public class Login_Request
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
    
    private String Username;
    
    
    public String getUsername()
    {
        return this.Username;
    }
    
    public void setUsername(String value)
    {
        this.Username = value;
    }
    
    /**
     * Password is kept as a plain String field and is returned unchanged by getPassword.
     */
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
