/*
 * Message-only checked exception extending Exception, outside the IOException hierarchy.
 */
package com.peldavia.exceptions;

public class UnknownRepositoryException extends Exception {	
	public UnknownRepositoryException(String message) { super(message); }
}
