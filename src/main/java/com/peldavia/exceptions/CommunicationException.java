/*
 * IOException subclass with a message; any IOException handler catches it.
 */
package com.peldavia.exceptions;

import java.io.IOException;

public class CommunicationException extends IOException {	
	public CommunicationException(String message) { super(message); }
}
