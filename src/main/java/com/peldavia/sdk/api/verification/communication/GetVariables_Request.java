/*
 * Holds the workflow id, path and name that parse_GetVariablesRequest sends, together with the
 * address, to ask for a workflow's variables.
 */
package com.peldavia.sdk.api.verification.communication;

public class GetVariables_Request
{
    private String Address;
    /**
     * An int that defaults to 0 and is written as a JSON number.
     */
    private int WorkflowId;
	private String Path;
	private String Name;

    public GetVariables_Request()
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
}
