/*
 * Checked exception holding just a message, outside the IOException hierarchy.
 */
package com.peldavia.exceptions;

public class EncryptionException extends Exception {	
	public EncryptionException(String message) { super(message); }
}
