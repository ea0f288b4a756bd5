/*
 * Named integer constants for client kinds, each built on the runtime Enum base from a display
 * name and a value.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class ClientTypes extends Enum
	{

		/**
		 * Unknown takes -1, the only negative value; the entries that follow run from 1 to 19 in
		 * declaration order.
		 */
		public static final ClientTypes Unknown = new ClientTypes("Unknown", -1);
		public static final ClientTypes PC = new ClientTypes("PC", 1);
		public static final ClientTypes OpenAPI = new ClientTypes("OpenAPI", 2);
		public static final ClientTypes Toshiba = new ClientTypes("Toshiba", 3);
		public static final ClientTypes Ricoh = new ClientTypes("Ricoh", 4);
		public static final ClientTypes Xerox = new ClientTypes("Xerox", 5);
		public static final ClientTypes Sharp = new ClientTypes("Sharp", 6);
		public static final ClientTypes Samsung = new ClientTypes("Samsung", 7);
		public static final ClientTypes Kyocera = new ClientTypes("Kyocera", 8);
		public static final ClientTypes Lexmark = new ClientTypes("Lexmark", 9);
		public static final ClientTypes PCPro = new ClientTypes("PCPro", 10);
		public static final ClientTypes Printer = new ClientTypes("Printer", 11);
		public static final ClientTypes Canon = new ClientTypes("Canon", 12);
		public static final ClientTypes OKIEWB = new ClientTypes("OKIEWB", 13);
		public static final ClientTypes Mobile = new ClientTypes("Mobile", 14);
		public static final ClientTypes OKI = new ClientTypes("OKI", 15);
		public static final ClientTypes Plustek = new ClientTypes("Plustek", 16);
		public static final ClientTypes HP = new ClientTypes("HP", 17);
		public static final ClientTypes Brother = new ClientTypes("Brother", 18);
		public static final ClientTypes FujiFilm = new ClientTypes("FujiFilm", 19);
		/**
		 * Web takes 0 although it is declared last, so declaration order does not match value
		 * order.
		 */
		public static final ClientTypes Web = new ClientTypes("Web", 0);

		/**
		 * The protected constructor lets only this class and its subclasses create new constants.
		 */
		protected ClientTypes(String name,
				int value)
		{
			super(name, value);
		}
	}
