/*
 * Two outcomes of a credit operation: OK with value 0 and Error with value 1.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class CreditReturnState extends Enum
	{

		public static final CreditReturnState OK = new CreditReturnState("OK",
				0);
		public static final CreditReturnState Error = new CreditReturnState(
				"Error", 1);

		protected CreditReturnState(String name,
				int value)
		{
			super(name, value);
		}
	}
