/*
 * Outcomes of a job: OK, Error or NoCredit, valued 0, 1 and 2.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class JobReturnState extends Enum
	{

		public static final JobReturnState OK = new JobReturnState("OK", 0);
		public static final JobReturnState Error = new JobReturnState("Error",
				1);
		/**
		 * NoCredit is an outcome separate from Error, with value 2.
		 */
		public static final JobReturnState NoCredit = new JobReturnState(
				"NoCredit", 2);

		protected JobReturnState(String name,
				int value)
		{
			super(name, value);
		}
	}
