/*
 * Holds the fields for a document rejection request; parse_RejectRequest writes them under the
 * same keys the approve builder uses: Address, WorkflowId, Name, Path and FileName.
 */
package com.peldavia.sdk.api.verification.communication;

public class Reject_Request
{
    private String Address;
    /**
     * An int that defaults to 0 and is sent as a JSON number, e.g. 12 becomes "WorkflowId":12.
     */
    private int WorkflowId;
    private String Path;
    private String Name;
    private String FileName;
    
    public Reject_Request()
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
	
	public void setWorkflowId(int value)
	{
		WorkflowId = value;
	}
	
	public int getWorkflowId()
	{
		return WorkflowId;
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
