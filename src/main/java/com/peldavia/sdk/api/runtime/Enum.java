package com.peldavia.sdk.api.runtime;

/**
 * Base of the SDK's value enumerations: each constant carries the name and the number that the
 * server uses on the wire. ordinal() gives that number, not the declaration position.
 */
public abstract class Enum {
	private final String name;
	private final int value;

	protected Enum(String name, int value)
	{
		this.name = name;
		this.value = value;
	}

	public final int ordinal()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
