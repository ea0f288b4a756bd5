/*
 * Holds the SDK API version label as a public, non-final static string.
 */
package com.peldavia.sdk.api;

public class Properties
{
	public static String Version = "1.41n-27042023-1551";
}
