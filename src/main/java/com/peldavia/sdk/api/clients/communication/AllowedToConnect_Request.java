/*
 * Carries six string fields, Address, ClientType, Username, Password, Email and Name, as a mutable
 * bean with one getter and setter for each, holding values without checking them.
 */
package com.peldavia.sdk.api.clients.communication;

public class AllowedToConnect_Request
{

	private String Address;
	private String ClientType;
	private String Username;
	/**
	 * Password is kept as an ordinary String like the others; each field stays null until its
	 * setter is called.
	 */
	private String Password;
	private String Email;
	private String Name;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}

	public String getClientType()
	{
		return ClientType;
	}

        public void setClientType(String value)
	{
		ClientType = value;
	}

	public String getUsername()
	{
		return Username;
	}

	public void setUsername(String value)
	{
		Username = value;
	}

	public String getPassword()
	{
		return Password;
	}

	public void setPassword(String value)
	{
		Password = value;
	}

	public String getEmail()
	{
		return Email;
	}

	public void setEmail(String value)
	{
		Email = value;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String value)
	{
		Name = value;
	}
}
