/*
 * Two login outcomes, LoginAccepted at ordinal 0 and LoginDenied at 1, created through the base
 * class constructor.
 */
package com.peldavia.sdk.api.repository;

public class LoginState extends com.peldavia.sdk.api.runtime.Enum
{
	protected LoginState(String name, int ordinal)
	{
		super(name, ordinal);
	}
	
	public static final LoginState LoginAccepted = new LoginState("LoginAccepted", 0);
	public static final LoginState LoginDenied = new LoginState("LoginDenied", 1);
}
