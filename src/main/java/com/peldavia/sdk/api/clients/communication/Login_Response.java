package com.peldavia.sdk.api.clients.communication;

/**
 * Response bean for a login: an int result code, a message, and the username, password and domain
 * as returned. Login_Response2 and Login_Response3 build on it, so any field added here is
 * inherited by both.
 */
public class Login_Response {
	private int Result;
	private String Message;
	private String Username;
	private String Password;
	private String Domain;

	public int getResult()
	{
		return Result;
	}

	public void setResult(int value)
	{
		Result = value;
	}

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String value)
	{
		Message = value;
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
