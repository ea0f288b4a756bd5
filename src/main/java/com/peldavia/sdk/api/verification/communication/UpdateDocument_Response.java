/*
 * Holds an update-document reply; Updated stays false and Message stays null if the parser got a
 * literal null reply.
 */
package com.peldavia.sdk.api.verification.communication;

public class UpdateDocument_Response
{
    private boolean Updated;
    private String Message;
    
    public UpdateDocument_Response()
    {
    }
	
	public boolean getUpdated()
	{
		return Updated;
	}

	public void setUpdated(boolean value)
	{
		Updated = value;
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
