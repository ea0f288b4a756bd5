package com.peldavia.sdk.api.clients.communication;

/**
 * Settings of a numeric value: default, minimum and maximum ints, a flag to drop each bound, and a
 * regular-expression string. The class only stores these values. Nothing checks that Min is not
 * above Max or that Default lies between them, so callers that enforce the range must read NoMin
 * and NoMax first.
 */
public class NumericSettings {
	private int Default;
	private int Max;
	private int Min;
	private boolean NoMax;
	private boolean NoMin;
	private String RegularExpression;

	public int getDefault()
	{
		return Default;
	}

	public void setDefault(int value)
	{
		Default = value;
	}

	public int getMax()
	{
		return Max;
	}

	public void setMax(int value)
	{
		Max = value;
	}

	public int getMin()
	{
		return Min;
	}

	public void setMin(int value)
	{
		Min = value;
	}

	public boolean isNoMax()
	{
		return NoMax;
	}

	public void setNoMax(boolean value)
	{
		NoMax = value;
	}

	public boolean isNoMin()
	{
		return NoMin;
	}

	public void setNoMin(boolean value)
	{
		NoMin = value;
	}

	public String getRegularExpression()
	{
		return RegularExpression;
	}

	public void setRegularExpression(String value)
	{
		RegularExpression = value;
	}

	/**
	 * Clears only the expression string; the int bounds and the flags keep their values.
	 */
	public void dispose()
	{
		RegularExpression = null;
	}
}
