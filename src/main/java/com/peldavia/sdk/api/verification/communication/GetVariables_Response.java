/*
 * Holds a variables reply made of a message and a raw, untyped Items list whose element type is
 * never checked.
 */
package com.peldavia.sdk.api.verification.communication;

import java.util.List;

public class GetVariables_Response
{
	private String Message;
	private List Items;
	
	public GetVariables_Response()
    {
    }

	public List getItems()
	{
		return Items;
	}

	public void setItems(List value)
	{
		Items = value;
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
