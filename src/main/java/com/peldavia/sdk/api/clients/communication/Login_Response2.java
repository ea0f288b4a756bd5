package com.peldavia.sdk.api.clients.communication;

/**
 * Extends the login response with the user's e-mail address and home folder, both as strings;
 * Login_Response3 adds a tenant on top.
 */
public class Login_Response2 extends Login_Response {
	private String UserEmail;
	private String UserHomeFolder;

	public String getUserEmail()
	{
		return UserEmail;
	}

	public void setUserEmail(String value)
	{
		UserEmail = value;
	}

	public String getUserHomeFolder()
	{
		return UserHomeFolder;
	}

	public void setUserHomeFolder(String value)
	{
		UserHomeFolder = value;
	}
}
