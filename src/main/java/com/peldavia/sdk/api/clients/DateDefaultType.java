/*
 * Choices for a date field's default, as named Enum constants.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class DateDefaultType extends Enum
	{

		/**
		 * no default date
		 */
		public static final DateDefaultType NoDefault = new DateDefaultType(
				"NoDefault", -999);
		/**
		 * Yesterday, Today and Tomorrow take -1, 0 and 1, while NoDefault and SelectDate sit
		 * outside that range at -999 and 999.
		 */
		public static final DateDefaultType Yesterday = new DateDefaultType(
				"Yesterday", -1);
		public static final DateDefaultType Today = new DateDefaultType(
				"Today", 0);
		public static final DateDefaultType Tomorrow = new DateDefaultType(
				"Tomorrow", 1);
		public static final DateDefaultType SelectDate = new DateDefaultType(
				"SelectDate", 999);

		protected DateDefaultType(String name,
				int value)
		{
			super(name, value);
		}
	}
