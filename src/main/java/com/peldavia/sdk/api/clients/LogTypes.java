/*
 * Five log levels as named Enum constants, valued 0 to 4 in declaration order.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class LogTypes extends Enum
	{

		public static final LogTypes Information = new LogTypes("Information", 0);
		public static final LogTypes Warning = new LogTypes("Warning", 1);
		public static final LogTypes Error = new LogTypes("Error", 2);
		/**
		 * Detailed and Debug follow Error with values 3 and 4.
		 */
		public static final LogTypes Detailed = new LogTypes("Detailed", 3);
		public static final LogTypes Debug = new LogTypes("Debug", 4);

		protected LogTypes(String name,
				int value)
		{
			super(name, value);
		}
	}
