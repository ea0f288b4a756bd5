/*
 * Groups a date-time format string, a between flag, and a default, a minimum and a maximum that
 * each pair an int with a companion custom string, all behind plain accessors. dispose resets only
 * the four string fields to null through their setters and leaves the int and boolean fields as
 * they were.
 */
package com.peldavia.sdk.api.clients.communication;

public class DateTimeSettings
{

	private String DatetimeFormat;
	private int DatetimeDefault;
	private String DatetimeDefaultCustom;
	private boolean DatetimeBetween;
	private int DatetimeMax;
	private int DatetimeMin;
	private String DatetimeMaxCustom;
	private String DatetimeMinCustom;




	/**
	 * Because the ints and DatetimeBetween are untouched, getDatetimeMax after dispose still
	 * returns its old value; calling dispose twice has the same effect as once, since each step
	 * just assigns null.
	 */
	public void dispose() {

		setDatetimeFormat(null);
		setDatetimeDefaultCustom(null);

		setDatetimeMaxCustom(null);

		setDatetimeMinCustom(null);

	}

	public String getDatetimeFormat()
	{
		return DatetimeFormat;
	}

	public void setDatetimeFormat(String value)
	{
		DatetimeFormat = value;
	}

	public int getDatetimeDefault()
	{
		return DatetimeDefault;
	}

	public void setDatetimeDefault(int value)
	{
		DatetimeDefault = value;
	}

        public String getDatetimeDefaultCustom()
	{
		return DatetimeDefaultCustom;
	}

        public void setDatetimeDefaultCustom(String value)
	{
		DatetimeDefaultCustom = value;
	}

	public boolean isDatetimeBetween()
	{
		return DatetimeBetween;
	}

	public void setDatetimeBetween(boolean value)
	{
		DatetimeBetween = value;
	}

	public int getDatetimeMax()
	{
		return DatetimeMax;
	}

	public void setDatetimeMax(int value)
	{
		DatetimeMax = value;
	}

	public int getDatetimeMin()
	{
		return DatetimeMin;
	}

	public void setDatetimeMin(int value)
	{
		DatetimeMin = value;
	}

	public String getDatetimeMaxCustom()
	{
		return DatetimeMaxCustom;
	}

	public void setDatetimeMaxCustom(String value)
	{
		DatetimeMaxCustom = value;
	}

        public String getDatetimeMinCustom()
	{
		return DatetimeMinCustom;
	}

	public void setDatetimeMinCustom(String value)
	{
		DatetimeMinCustom = value;
	}
}
