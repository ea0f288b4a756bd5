/*
 * Holds a parsed approval reply; Approved stays false and Message stays null when the parser
 * receives a literal null reply.
 */
package com.peldavia.sdk.api.verification.communication;

public class Approve_Response
{
    private boolean Approved;
    private String Message;
    
    public Approve_Response()
    {
    }
	
	public boolean getApproved()
	{
		return Approved;
	}

	public void setApproved(boolean value)
	{
		Approved = value;
	}

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String value)
	{
		Message = value;
	}
}
