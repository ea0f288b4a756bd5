/*
 * Holds one document entry of a listing reply; JSONApiParser.mapTo_VerificationDocument fills
 * every field except CustomData from one JSON array element. dispose nulls each reference field
 * and drops CustomData, while Id and Broken keep their values.
 */
package com.peldavia.sdk.api.verification.communication;

import java.util.List;

public class VerificationDocument
{
	private int Id;
    private boolean Broken;
    private String Name;
    private String FileName;
    /**
     * FileSize is a String, so sizes arrive as text rather than numbers.
     */
    private String FileSize;
    private String Path;
    private String Date;
    /**
     * WorkflowId is a String here, read from a JSON string, while the request classes hold
     * WorkflowId as an int.
     */
    private String WorkflowId;
    private String Workflow;
    /**
     * The parser never fills CustomData; it stays null until setCustomData is called.
     */
    private List  CustomData;
    
    public VerificationDocument()
    {
    }
	public void dispose()
	{
		Name = null;
        FileName = null;
        FileSize = null;
        Path = null;
        Date = null;
        WorkflowId = null;
        Workflow = null;
		// clear() empties the list before the reference is dropped, so any other holder of the
		// same list instance also sees it emptied.
		if (CustomData != null)
			CustomData.clear();
        CustomData = null;
	}
	
	//
    //Id
    //
    public int getId()
	{
		return Id;
	}

	public void setId(int value)
	{
		Id = value;
	}
	//
    //Broken
    //
	public boolean getBroken()
	{
		return Broken;
	}

	public void setBroken(boolean value)
	{
		Broken = value;
	}
    //
    //Name
    //
	public String getName()
	{
		return Name;
	}

	public void setName(String value)
	{
		Name = value;
	}
    //
    //Filename
    //
	public String getFileName()
	{
		return FileName;
	}

	public void setFileName(String value)
	{
		FileName = value;
	}

    //
    //Filesize
    //
	public String getFileSize()
	{
		return FileSize;
	}

	public void setFileSize(String value)
	{
		FileSize = value;
	}
    //
    //Path
    //
	public String getPath()
	{
		return Path;
	}

	public void setPath(String value)
	{
		Path = value;
	}
    //
    //Date
    //
	public String getDate()
	{
		return Date;
	}

	public void setDate(String value)
	{
		Date = value;
	}
    //
    //WorkflowId
    //
	public String getWorkflowId()
	{
		return WorkflowId;
	}

	public void setWorkflowId(String value)
	{
		WorkflowId = value;
	}
    //
    //Workflow
    //
	public String getWorkflow()
	{
		return Workflow;
	}

	public void setWorkflow(String value)
	{
		Workflow = value;
	}
	
	public List getCustomData()
	{
		return CustomData;
	}

	public void setCustomData(List value)
	{
		CustomData = value;
	}
}
