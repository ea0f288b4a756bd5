/*
 * String keys and integer codes for account-map and authentication data, all public static final,
 * so they are compile-time constants.
 */
package com.peldavia.sdk.api.clients;

public class Constants
	{

		/**
		 * The "Type" key pairs with the integer codes below: -1 for none, then 0, 1 and 2 for the
		 * basic, standard and quote kinds.
		 */
		public static final String ACCOUNTMAP_DATA_KEY_TYPE = "Type";
		public static final int ACCOUNTMAP_DATA_KEY_TYPE_NONE = -1;
		public static final int ACCOUNTMAP_DATA_KEY_TYPE_BASIC = 0;
		public static final int ACCOUNTMAP_DATA_KEY_TYPE_STANDARD = 1;
		public static final int ACCOUNTMAP_DATA_KEY_TYPE_QUOTE = 2;
	
		/**
		 * Section: Authentication Constants 
		 */
		public static final String AUTHENTICATION_DATA_GROUP_KONICAMINOLTA = "Functions_OpenAPI";
		/**
		 * Group names for authentication data; each string value differs from its constant's name.
		 */
		public static final String AUTHENTICATION_DATA_GROUP_KYOCERA = "Functions_Kyocera";
		public static final String AUTHENTICATION_DATA_GROUP_TOSHIBA = "Functions_Toshiba";
	
		/**
		 * Each authentication key's value is its constant's suffix in camel case, e.g.
		 * ALLOWSCANTOUSB maps to "AllowScanToUsb".
		 */
		public static final String AUTHENTICATION_DATA_KEY_ALLOWBWCOPY = "AllowBWCopy";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWBWPRINT = "AllowBWPrint";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWCOLORCOPY = "AllowColorCopy";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWCOLORPRINT = "AllowColorPrint";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWCOLORSEND = "AllowColorSend";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWCOPY = "AllowCopy";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWFAX = "AllowFax";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWPRINT = "AllowPrint";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWSCAN = "AllowScan";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWPRINTSEND = "AllowPrintSend";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWBOX = "AllowBox";
		public static final String AUTHENTICATION_DATA_KEY_ALLOWSCANTOUSB = "AllowScanToUsb";
	}
