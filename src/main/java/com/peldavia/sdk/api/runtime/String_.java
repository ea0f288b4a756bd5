package com.peldavia.sdk.api.runtime;

public final class String_ {
	private String_()
	{
	}

	/**
	 * Replaces every occurrence of find, taken literally, not as a regular expression.
	 */
	public static String replace(String source, String find, String replacement)
	{
		return source.replace(find, replacement);
	}
}
