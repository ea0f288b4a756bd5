/*
 * Choices for the latest selectable date, as named Enum constants.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class DateMaxSelect extends Enum
	{

		/**
		 * max date is not set
		 */
		public static final DateMaxSelect NoMax = new DateMaxSelect("NoMax",
				-999);
		/**
		 * Yesterday, Today and Tomorrow take -1, 0 and 1; NoMax and SelectDate use -999 and 999,
		 * outside that range.
		 */
		public static final DateMaxSelect Yesterday = new DateMaxSelect(
				"Yesterday", -1);
		public static final DateMaxSelect Today = new DateMaxSelect("Today", 0);
		public static final DateMaxSelect Tomorrow = new DateMaxSelect(
				"Tomorrow", 1);
		public static final DateMaxSelect SelectDate = new DateMaxSelect(
				"SelectDate", 999);

		protected DateMaxSelect(String name,
				int value)
		{
			super(name, value);
		}
	}
