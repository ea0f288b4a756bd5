/*
 * Checked exception that carries a message only, with no extra fields.
 */
package com.peldavia.exceptions;

public class RegularExpressionException extends Exception {	
	public RegularExpressionException(String message) { super(message); }
}
