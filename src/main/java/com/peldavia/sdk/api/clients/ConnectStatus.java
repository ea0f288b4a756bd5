/*
 * Three connection outcomes as named Enum constants, valued 0 to 2 in declaration order.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class ConnectStatus extends Enum
	{

		public static final ConnectStatus NoConnection = new ConnectStatus(
				"NoConnection", 0);
		public static final ConnectStatus Connected = new ConnectStatus(
				"Connected", 1);
		public static final ConnectStatus GeneralFailure = new ConnectStatus(
				"GeneralFailure", 2);

		/**
		 * Protected, so these constants are created only here or in subclasses.
		 */
		protected ConnectStatus(String name,
				int value)
		{
			super(name, value);
		}
	}
