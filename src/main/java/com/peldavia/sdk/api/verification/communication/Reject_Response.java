/*
 * Holds a parsed rejection reply; Rejected stays false and Message stays null when the parser
 * receives a literal null reply.
 */
package com.peldavia.sdk.api.verification.communication;

public class Reject_Response
{
    private boolean Rejected;
    private String Message;
    
    public Reject_Response()
    {
    }
	
	public boolean getRejected()
	{
		return Rejected;
	}

	public void setRejected(boolean value)
	{
		Rejected = value;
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
