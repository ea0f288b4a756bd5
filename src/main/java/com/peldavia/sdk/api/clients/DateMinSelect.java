/*
 * Choices for the earliest selectable date, as named Enum constants.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class DateMinSelect extends Enum
	{

		/**
		 * min date is not set
		 */
		public static final DateMinSelect NoMin = new DateMinSelect("NoMin",
				-999);
		/**
		 * Yesterday, Today and Tomorrow take -1, 0 and 1; NoMin and SelectDate use -999 and 999,
		 * outside that range.
		 */
		public static final DateMinSelect Yesterday = new DateMinSelect(
				"Yesterday", -1);
		public static final DateMinSelect Today = new DateMinSelect("Today", 0);
		public static final DateMinSelect Tomorrow = new DateMinSelect(
				"Tomorrow", 1);
		public static final DateMinSelect SelectDate = new DateMinSelect(
				"SelectDate", 999);

		protected DateMinSelect(String name,
				int value)
		{
			super(name, value);
		}
	}
