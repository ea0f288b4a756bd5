/*
 * Holds four strings, Message, ExceptionMessage, ExceptionType and StackTrace, each with a plain
 * getter and setter.
 */
package com.peldavia.sdk.api.clients.communication;

public class Exception_Response {
	private String Message;
	private String ExceptionMessage;
	private String ExceptionType;
	private String StackTrace;

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String value)
	{
		Message = value;
	}

	public String getExceptionMessage()
	{
		return ExceptionMessage;
	}

	public void setExceptionMessage(String value)
	{
		ExceptionMessage = value;
	}

	public String getExceptionType()
	{
		return ExceptionType;
	}

	public void setExceptionType(String value)
	{
		ExceptionType = value;
	}

	/**
	 * This class does not extend Throwable, so getStackTrace returns only the stored text, not a
	 * Java stack trace array.
	 */
	public String getStackTrace()
	{
		return StackTrace;
	}

	public void setStackTrace(String value)
	{
		StackTrace = value;
	}
}
