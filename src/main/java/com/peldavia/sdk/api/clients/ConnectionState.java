/*
 * Six connection states as named Enum constants, valued 0 to 5 in declaration order.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class ConnectionState extends Enum
	{

		public static final ConnectionState NoConnection = new ConnectionState(
				"NoConnection", 0);
		/**
		 * Three of the states allow the client: plainly, with a required login, or as
		 * ClientAllowedSSO, which has value 5 and is declared after GeneralFailure.
		 */
		public static final ConnectionState ClientAllowed = new ConnectionState(
				"ClientAllowed", 1);
		public static final ConnectionState ClientAllowedLoginRequired = new ConnectionState(
				"ClientAllowedLoginRequired", 2);
		public static final ConnectionState ClientNotAllowed = new ConnectionState(
				"ClientNotAllowed", 3);
		public static final ConnectionState GeneralFailure = new ConnectionState(
				"GeneralFailure", 4);
		public static final ConnectionState ClientAllowedSSO = new ConnectionState(
				"ClientAllowedSSO", 5);

		protected ConnectionState(String name,
				int value)
		{
			super(name, value);
		}
	}
