/*
 * Holds the workflow id, path, name and variable data that parse_UpdateVariablesRequest sends
 * along with the address.
 */
package com.peldavia.sdk.api.verification.communication;

public class UpdateVariables_Request
{
    private String Address;
    private int WorkflowId;
    private String Path;
    private String Name;
    /**
     * Data is a String written verbatim as a JSON string, whereas WorkflowId is written as a JSON
     * number.
     */
    private String Data;
    
    public UpdateVariables_Request()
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

	public String getData()
	{
		return Data;
	}

	public void setData(String value)
	{
		Data = value;
	}
}
