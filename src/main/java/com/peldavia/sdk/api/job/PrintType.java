package com.peldavia.sdk.api.job;

/**
 * Content kinds for a job as fixed constants, each built from its field name and an ordinal from 1
 * to 7.
 */
public class PrintType extends com.peldavia.sdk.api.runtime.Enum {
	public static final PrintType Auto = new PrintType("Auto",1);
	public static final PrintType Text = new PrintType("Text",2);
	public static final PrintType TextAndPhoto = new PrintType("TextAndPhoto",3);
	public static final PrintType Printed = new PrintType("Printed",4);
	public static final PrintType Mixed = new PrintType("Mixed",5);
	public static final PrintType Photo = new PrintType("Photo",6);
	public static final PrintType Graphics = new PrintType("Graphics",7);
	
	/**
	 * Protected constructor, so values beyond this set can come only from this package or a
	 * subclass.
	 */
	protected PrintType(String name, int ordinal) {
		super(name, ordinal);
	}
}
