package com.peldavia.sdk.api.clients.communication;

/**
 * Extended login request bean. Besides the address, username, password and domain, it carries a
 * card ID, a PIN, a department code, an authority string and a card-registration flag. All values
 * are stored as given, and the flag defaults to false. Nothing here decides which fields a login
 * needs; that choice is left to the caller.
 */
public class Login_RequestA {
	private String Address;
	private String Username;
	private String CardID;
	private String Password;
	private String PIN;
	private boolean RegisteringCard;
	private String DepartmentCode;
	private String Domain;
	private String Authority;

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

	public String getCardID()
	{
		return CardID;
	}

	public void setCardID(String value)
	{
		CardID = value;
	}

	public String getPassword()
	{
		return Password;
	}

	public void setPassword(String value)
	{
		Password = value;
	}

	public String getPIN()
	{
		return PIN;
	}

	public void setPIN(String value)
	{
		PIN = value;
	}

	public boolean getRegisteringCard()
	{
		return RegisteringCard;
	}

	public void setRegisteringCard(boolean value)
	{
		RegisteringCard = value;
	}

	public String getDepartmentCode()
	{
		return DepartmentCode;
	}

	public void setDepartmentCode(String value)
	{
		DepartmentCode = value;
	}

	public String getDomain()
	{
		return Domain;
	}

	public void setDomain(String value)
	{
		Domain = value;
	}

	public String getAuthority()
	{
		return Authority;
	}

	public void setAuthority(String value)
	{
		Authority = value;
	}
}
