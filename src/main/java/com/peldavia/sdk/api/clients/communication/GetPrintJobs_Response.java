package com.peldavia.sdk.api.clients.communication;

/**
 * Response bean carrying only an error string, which is null until set.
 */
public class GetPrintJobs_Response {
	private String Error;

	public String getError()
	{
		return Error;
	}

	public void setError(String value)
	{
		Error = value;
	}
}
