/*
 * Two login results: LoginAccepted with value 0 and LoginDenied with value 1.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class LoginState extends Enum
	{

		public static final LoginState LoginAccepted = new LoginState("LoginAccepted", 0);
		public static final LoginState LoginDenied = new LoginState("LoginDenied", 1);

		protected LoginState(String name,
				int value)
		{
			super(name, value);
		}
	}
