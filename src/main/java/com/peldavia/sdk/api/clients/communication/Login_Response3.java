package com.peldavia.sdk.api.clients.communication;

/**
 * Adds a tenant string to the login response and its e-mail and home-folder fields.
 */
public class Login_Response3 extends Login_Response2 {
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
