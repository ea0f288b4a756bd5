package com.peldavia.sdk.api.clients.communication;

/**
 * Response bean describing one workflow image: its int ID, its name, its last-write date kept as
 * text, a long length and the raw icon bytes.
 */
public class GetWorkflowImage_Response {
	private int WorkflowId;
	private String Name;
	private String LastWriteDate;
	private long Length;
	private byte[] Icon;

	public int getWorkflowId()
	{
		return WorkflowId;
	}

	public void setWorkflowId(int value)
	{
		WorkflowId = value;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String value)
	{
		Name = value;
	}

	public String getLastWriteDate()
	{
		return LastWriteDate;
	}

	public void setLastWriteDate(String value)
	{
		LastWriteDate = value;
	}

	public long getLength()
	{
		return Length;
	}

	public void setLength(long value)
	{
		Length = value;
	}

	public byte[] getIcon()
	{
		return Icon;
	}

	/**
	 * The array is kept by reference, not copied, so later writes to the caller's array show
	 * through getIcon.
	 */
	public void setIcon(byte[] value)
	{
		Icon = value;
	}
}
