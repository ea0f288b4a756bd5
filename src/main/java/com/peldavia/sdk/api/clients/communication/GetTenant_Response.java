package com.peldavia.sdk.api.clients.communication;

/**
 * Response bean carrying a single tenant string, which is null until set.
 */
public class GetTenant_Response {
	private String Tenant;

	public String getTenant()
	{
		return Tenant;
	}

	public void setTenant(String value)
	{
		Tenant = value;
	}
}
