package com.peldavia.sdk.api.clients.communication;

/**
 * Request bean carrying the address, username, password and domain as plain strings. The fields
 * are independent: no setter checks for null or empty text, and the getters return exactly what
 * was set.
 */
public class Login_Request {
	private String Address;
	private String Username;
	private String Password;
	private String Domain;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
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

	public String getDomain()
	{
		return Domain;
	}

	public void setDomain(String value)
	{
		Domain = value;
	}
}
