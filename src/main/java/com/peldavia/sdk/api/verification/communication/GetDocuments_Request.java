/*
 * Holds only the address sent when listing documents through parse_GetDocumentsRequest.
 */
package com.peldavia.sdk.api.verification.communication;

public class GetDocuments_Request
{
    private String Address;

    public GetDocuments_Request()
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
}
