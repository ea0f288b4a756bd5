package com.peldavia.sdk.api.clients.communication;

/**
 * Response bean for the extended login. It holds an int result and a message, int user, SSO and
 * group IDs, a no-credit flag with a double credit amount, a display name, the username and
 * password, and two strings of authentication and account-map data. It does not extend
 * Login_Response, so code that expects that type cannot take it. Nothing ties NoCredit to Credit,
 * so each is read as it was set.
 */
public class Login_ResponseA {
	private int Result;
	private String Message;
	private int UserID;
	private int SSOID;
	private int GroupID;
	private boolean NoCredit;
	private double Credit;
	private String Name;
	private String Username;
	private String Password;
	private String AuthenticationData;
	private String AccountMapData;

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

	public int getUserID()
	{
		return UserID;
	}

	public void setUserID(int value)
	{
		UserID = value;
	}

	public int getSSOID()
	{
		return SSOID;
	}

	public void setSSOID(int value)
	{
		SSOID = value;
	}

	public int getGroupID()
	{
		return GroupID;
	}

	public void setGroupID(int value)
	{
		GroupID = value;
	}

	/**
	 * The flag defaults to false when it is never set.
	 */
	public boolean getNoCredit()
	{
		return NoCredit;
	}

	public void setNoCredit(boolean value)
	{
		NoCredit = value;
	}

	public double getCredit()
	{
		return Credit;
	}

	/**
	 * The credit is stored as a double with no rounding and no lower bound, so a negative value
	 * passes through unchanged.
	 */
	public void setCredit(double value)
	{
		Credit = value;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String value)
	{
		Name = value;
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

	public String getAuthenticationData()
	{
		return AuthenticationData;
	}

	public void setAuthenticationData(String value)
	{
		AuthenticationData = value;
	}

	public String getAccountMapData()
	{
		return AccountMapData;
	}

	public void setAccountMapData(String value)
	{
		AccountMapData = value;
	}
}
