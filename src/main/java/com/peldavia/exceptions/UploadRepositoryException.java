/*
 * Checked exception that keeps only a message and has no cause constructor.
 */
package com.peldavia.exceptions;

public class UploadRepositoryException extends Exception {	
	public UploadRepositoryException(String message) { super(message); }
}
