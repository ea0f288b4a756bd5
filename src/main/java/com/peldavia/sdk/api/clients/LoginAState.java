/*
 * Eight login outcomes as named Enum constants, valued 0 to 7 in declaration order.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class LoginAState extends Enum
	{

		public static final LoginAState OK = new LoginAState("OK", 0);
		public static final LoginAState OKNoAutoLogin = new LoginAState("OKNoAutoLogin", 1);
		public static final LoginAState Error = new LoginAState("Error", 2);
		public static final LoginAState LoginError = new LoginAState("LoginError", 3);
		/**
		 * The four card outcomes take values 4 to 7, after the general OK and error results at 0
		 * to 3.
		 */
		public static final LoginAState CardRegister = new LoginAState("CardRegister", 4);
		public static final LoginAState CardUnknown = new LoginAState("CardUnknown", 5);
		public static final LoginAState CardRequirePIN = new LoginAState("CardRequirePIN", 6);
		public static final LoginAState CardError = new LoginAState("CardError", 7);

		protected LoginAState(String name,
				int value)
		{
			super(name, value);
		}
	}
