/*
 * Checked exception that carries only the message passed to its constructor.
 */
package com.peldavia.exceptions;

public class ApproveVerificationException extends Exception {
	public ApproveVerificationException(String message) { super(message); }
}
