/*
 * Extends CommunicationException, so handlers for CommunicationException or IOException also catch
 * it.
 */
package com.peldavia.exceptions;

public class CommandSequenceException extends CommunicationException {	
	public CommandSequenceException(String message) { super(message); }
}
