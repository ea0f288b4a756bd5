/*
 * Checked exception that stores the caller's message and nothing else.
 */
package com.peldavia.exceptions;

public class UnknownClientException extends Exception {
	public UnknownClientException(String message) { super(message); }
}
