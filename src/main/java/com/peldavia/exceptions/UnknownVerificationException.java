/*
 * Checked exception; its constructor forwards the given message to Exception.
 */
package com.peldavia.exceptions;

public class UnknownVerificationException extends Exception {
	public UnknownVerificationException(String message) { super(message); }
}
