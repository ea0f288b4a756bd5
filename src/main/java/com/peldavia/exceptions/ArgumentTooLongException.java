/*
 * Checked exception extending Exception directly; it holds nothing beyond a message.
 */
package com.peldavia.exceptions;

public class ArgumentTooLongException extends Exception {	
	public ArgumentTooLongException(String message) { super(message); }
}
