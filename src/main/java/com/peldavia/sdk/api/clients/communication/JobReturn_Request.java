package com.peldavia.sdk.api.clients.communication;

/**
 * Request bean describing one job for the server. It holds string identifiers for the address,
 * client, user, policy, project and job number. It also holds the job type, color mode and page
 * count as ints, credit and cost as doubles, and a duplex flag. Every setter stores the value as
 * given without range checks, so negative pages or costs pass through.
 */
public class JobReturn_Request {
	private String Address;
	private String ClientID;
	private String UserID;
	private String PolicyID;
	private String Project;
	private String JobNr;
	private int JobType;
	private int ColorMode;
	private int Pages;
	/**
	 * Credit and cost are doubles, so amounts can carry binary rounding; for example, 0.1 plus 0.2
	 * gives 0.30000000000000004.
	 */
	private double Credit;
	private double Cost;
	private boolean Duplex;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}

	public String getClientID()
	{
		return ClientID;
	}

	public void setClientID(String value)
	{
		ClientID = value;
	}

	public String getUserID()
	{
		return UserID;
	}

	public void setUserID(String value)
	{
		UserID = value;
	}

	public String getPolicyID()
	{
		return PolicyID;
	}

	public void setPolicyID(String value)
	{
		PolicyID = value;
	}

	public String getProject()
	{
		return Project;
	}

	public void setProject(String value)
	{
		Project = value;
	}

	public String getJobNr()
	{
		return JobNr;
	}

	public void setJobNr(String value)
	{
		JobNr = value;
	}

	public int getJobType()
	{
		return JobType;
	}

	public void setJobType(int value)
	{
		JobType = value;
	}

	public int getColorMode()
	{
		return ColorMode;
	}

	public void setColorMode(int value)
	{
		ColorMode = value;
	}

	public int getPages()
	{
		return Pages;
	}

	public void setPages(int value)
	{
		Pages = value;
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

	public boolean isDuplex()
	{
		return Duplex;
	}

	public void setDuplex(boolean value)
	{
		Duplex = value;
	}
}
