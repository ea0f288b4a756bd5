package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

/**
 * Comparison operators on value1 and value2. IsValorized and IsNotValorized test value1 alone. The
 * numbers run 0 to 11 in alphabetical order of the names; keep them when adding an operator, which
 * takes 12.
 */
public class ConditionalOperand extends Enum
	{

		/**
		 * checks if value1 contains value2
		 */
		public static final ConditionalOperand Contains = new ConditionalOperand(
				"Contains", 0);
		/**
		 * checks if value1 ends with value2
		 */
		public static final ConditionalOperand EndsWith = new ConditionalOperand(
				"EndsWith", 1);
		/**
		 * checks if value1 equals value2
		 */
		public static final ConditionalOperand Equal = new ConditionalOperand(
				"Equal", 2);
		/**
		 * checks if value1 is greater than value2
		 */
		public static final ConditionalOperand GreaterThan = new ConditionalOperand(
				"GreaterThan", 3);
		/**
		 * checks if value1 is not valorized
		 */
		public static final ConditionalOperand IsNotValorized = new ConditionalOperand(
				"IsNotValorized", 4);
		/**
		 * checks if value1 is valorized
		 */
		public static final ConditionalOperand IsValorized = new ConditionalOperand(
				"IsValorized", 5);
		/**
		 * checks if value1 is less than value2
		 */
		public static final ConditionalOperand LessThan = new ConditionalOperand(
				"LessThan", 6);
		/**
		 * checks if value1 matches regular expression value2
		 */
		public static final ConditionalOperand MatchRegexp = new ConditionalOperand(
				"MatchRegexp", 7);
		/**
		 * checks if value1 not contains value2
		 */
		public static final ConditionalOperand NotContains = new ConditionalOperand(
				"NotContains", 8);
		/**
		 * checks if value1 not equals value2
		 */
		public static final ConditionalOperand NotEqual = new ConditionalOperand(
				"NotEqual", 9);
		/**
		 * checks if value1 not matches regular expression value2
		 */
		public static final ConditionalOperand NotMatchRegexp = new ConditionalOperand(
				"NotMatchRegexp", 10);
		/**
		 * checks if value1 starts with value2
		 */
		public static final ConditionalOperand StartsWith = new ConditionalOperand(
				"StartsWith", 11);

		protected ConditionalOperand(String name,
				int value)
		{
			super(name, value);
		}
	}
