/*
 * Defines two login outcome constants, accepted with code 0 and denied with code 1, built on the
 * Enum base class.
 */
package com.peldavia.sdk.api.verification;

import com.peldavia.sdk.api.runtime.Enum;

public class LoginState extends Enum
{
    public static final LoginState LoginAccepted = new LoginState("LoginAccepted", 0);
    public static final LoginState LoginDenied = new LoginState("LoginDenied", 1);

	protected LoginState(String text, int value)
	{
		super(text, value);
	}	
}
