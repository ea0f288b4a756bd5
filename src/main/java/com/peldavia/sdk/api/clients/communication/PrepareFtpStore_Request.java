package com.peldavia.sdk.api.clients.communication;

/**
 * Request bean naming an address, an FTP base file string and an int workflow ID. The accessors
 * spell it Workflowid, with a lowercase i, unlike WorkflowId in GetWorkflowImage_Request.
 */
public class PrepareFtpStore_Request {
	private String Address;
	private String FtpBaseFile;
	private int Workflowid;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}

	public String getFtpBaseFile()
	{
		return FtpBaseFile;
	}

	public void setFtpBaseFile(String value)
	{
		FtpBaseFile = value;
	}

	public int getWorkflowid()
	{
		return Workflowid;
	}

	public void setWorkflowid(int value)
	{
		Workflowid = value;
	}
}
