/*
 * Checked exception whose sole content is the constructor's message string.
 */
package com.peldavia.exceptions;

public class LoginException extends Exception {
	public LoginException(String message) { super(message); }
}
