/*
 * Carries an Address, an int UserID and two double amounts, Credit and Cost, with plain accessors
 * that store values unchanged.
 */
package com.peldavia.sdk.api.clients.communication;

public class CreditReturn_Request
{

	private String Address;
	private int UserID;
	/**
	 * Credit and Cost are doubles and start at 0.0 until set.
	 */
	private double Credit;
	private double Cost;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}

	public int getUserID()
	{
		return UserID;
	}

	public void setUserID(int value)
	{
		UserID = value;
	}

	public double getCredit()
	{
		return Credit;
	}

	public void setCredit(double value)
	{
		Credit = value;
	}

	public double getCost()
	{
		return Cost;
	}

	public void setCost(double value)
	{
		Cost = value;
	}
}
