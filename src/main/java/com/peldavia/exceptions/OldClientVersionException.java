/*
 * Plain checked exception: its message goes straight to Exception's constructor.
 */
package com.peldavia.exceptions;

public class OldClientVersionException extends Exception {
	public OldClientVersionException(String message) {	super(message);}
}
