/*
 * Holds the fields for a document approval request, which JSONApiParser.parse_ApproveRequest
 * copies into JSON under the keys Address, WorkflowId, Name, Path and FileName.
 */
package com.peldavia.sdk.api.verification.communication;

public class Approve_Request
{
    private String Address;
    /**
     * Defaults to 0 when never set, and is sent as a JSON number.
     */
    private int WorkflowId;
    private String Path;
    private String Name;
    private String FileName;

    public Approve_Request()
    {
    }

    public String getAddress()
	{
		return Address;
	}

	public void setAddress(String value)
	{
		Address = value;
	}

	public int getWorkflowId()
	{
		return WorkflowId;
	}

	public void setWorkflowId(int value)
	{
		WorkflowId = value;
	}

	public String getPath()
	{
		return Path;
	}

	public void setPath(String value)
	{
		Path = value;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String value)
	{
		Name = value;
	}

	public String getFileName()
	{
		return FileName;
	}

	public void setFileName(String value)
	{
		FileName = value;
	}
}
