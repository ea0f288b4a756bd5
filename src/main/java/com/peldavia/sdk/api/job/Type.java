/*
 * Constants whose names and ordinals 1 to 7 match the first seven Color constants, yet each is a
 * separate object of this class, so a Type value is never a Color value.
 */
package com.peldavia.sdk.api.job;

/**
 * 
 *	Scanner color mode
 */
public class Type extends com.peldavia.sdk.api.runtime.Enum {
	public static final Type Auto = new Type("Auto",1);
	public static final Type BlackWhite = new Type("BlackWhite",2);
	public static final Type Grayscale4 = new Type("Grayscale4",3);
	public static final Type Grayscale8 = new Type("Grayscale8",4);
	public static final Type Color = new Type("Color",5);
	public static final Type AutoBlackWhite = new Type("AutoBlackWhite",6);
	public static final Type Default = new Type("Default",7);
	protected Type(String name, int ordinal) {
		super(name, ordinal);
	}
}
