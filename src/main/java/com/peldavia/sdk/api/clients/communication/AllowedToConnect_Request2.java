/*
 * Holds the same six string fields as AllowedToConnect_Request plus Model, SN, MACAddress and an
 * Accounting flag, each read and written through its own plain getter and setter. The class does
 * not extend AllowedToConnect_Request, so the two types are not interchangeable in Java even
 * though they share fields.
 */
package com.peldavia.sdk.api.clients.communication;

public class AllowedToConnect_Request2
{

	private String Address;
	private String ClientType;
	private String Username;
	private String Password;
	private String Email;
	private String Name;
	private String Model;
	private String SN;
	private String MACAddress;
	/**
	 * A primitive boolean, so Accounting reads false until set and cannot be null, unlike the
	 * string fields; its getter uses the is prefix.
	 */
	private boolean Accounting;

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

	public String getModel()
	{
		return Model;
	}

	public void setModel(String value)
	{
		Model = value;
	}

	public String getSN()
	{
		return SN;
	}

	public void setSN(String value)
	{
		SN = value;
	}

	public String getMACAddress()
	{
		return MACAddress;
	}

	public void setMACAddress(String value)
	{
		MACAddress = value;
	}

	public boolean isAccounting()
	{
		return Accounting;
	}

	public void setAccounting(boolean value)
	{
		Accounting = value;
	}
}
