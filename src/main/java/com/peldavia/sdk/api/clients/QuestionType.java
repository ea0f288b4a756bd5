/*
 * Kinds of question input as named Enum constants, with fourteen entries valued 0 to 13 in
 * declaration order.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class QuestionType extends Enum
	{

		public static final QuestionType Typed = new QuestionType("Typed", 0);
		public static final QuestionType Selected = new QuestionType("Selected", 1);
		public static final QuestionType SearchWhileTyping = new QuestionType("SearchWhileTyping", 2);
		public static final QuestionType TypedOrSelected = new QuestionType("TypedOrSelected", 3);
		public static final QuestionType Password = new QuestionType("Password", 4);
		public static final QuestionType Label = new QuestionType("Label", 5);
		public static final QuestionType Numeric = new QuestionType("Numeric", 6);
		/**
		 * Date, DateTime and Time are not adjacent: Time has value 12, after MultipleSelect and
		 * the two selection kinds that use a filter or a tree.
		 */
		public static final QuestionType Date = new QuestionType("Date", 7);
		public static final QuestionType DateTime = new QuestionType("DateTime", 8);
		public static final QuestionType MultipleSelect = new QuestionType("MultipleSelect", 9);
		public static final QuestionType SelectedWithFilter = new QuestionType("SelectedWithFilter", 10);
		public static final QuestionType SelectedWithTree = new QuestionType("SelectedWithTree", 11);
		public static final QuestionType Time = new QuestionType("Time", 12);
		public static final QuestionType Toggle = new QuestionType("Toggle", 13);

		/**
		 * Protected, so new question kinds can be added only by this class or a subclass.
		 */
		protected QuestionType(String name,
				int value)
		{
			super(name, value);
		}
	}
